package unnamed;

/**
 * A receiver of keyboard events: KeyInput hands each key press, release, typed character and
 * focus change to every receiver it holds, in client key codes (0 to 111). Each method returns
 * whether the receiver took the event. The numbered forms are further copies the receivers keep.
 */
public interface bb {

	boolean pressKey(int keyCode, int modifiers);

	boolean releaseKey(int keyCode, byte dummy);

	boolean enqueueChar(char c, int dummy);

	boolean onFocusChange(boolean focused, int dummy);

	boolean onFlagChanged(boolean flag);

	boolean queueChar(char c);

	boolean pushChar(char c);

	boolean offerChar(char c);

	boolean pressKeyOne(int keyCode);

	boolean pressKeyTwo(int keyCode);

	boolean pressKeyThree(int keyCode);

	boolean releaseOne(int keyCode);

	boolean releaseKeyIndexed(int keyCode);

	boolean releaseKeyQueued(int keyCode);
}
