package unnamed;

/**
 * Static holder of display and input settings that several classes share.
 */
public class ColorDefaults {
	/** When set, mouse button 4 does not count as a left click on the title screen. */
	static boolean buttonFourIgnored;
	// the camera focal point's y, stored times 829669169 (read x-199280175; ComponentCanvas.updateCamera)
	static int cameraY;

	ColorDefaults() throws Throwable {
		throw new Error();
	}

	/** The palette the sprite decoder shares among the sprites of one group. */
	static int[] colors;
}
