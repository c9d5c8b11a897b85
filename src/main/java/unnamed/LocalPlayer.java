package unnamed;

/**
 * The mouse pick box's middle height (ItemAction.updateCamera), stored times -505173425.
 */
public class LocalPlayer {
	static int midY;
}
