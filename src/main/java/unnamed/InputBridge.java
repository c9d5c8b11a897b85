package unnamed;

/**
 * The scene size a script asks the device for (op 3220), kept for the next scene build.
 */
public class InputBridge {
	static int width;
	static int height;

	static void rebuildScene(int width, int height, short guard) {
		InputBridge.width = width;
		InputBridge.height = height;
	}
}
