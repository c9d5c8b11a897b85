package unnamed;

/**
 * Holds the palette of the sprites the sprite decoder read last (ModelLoader2.decodeArchive):
 * entry 0 is transparent.
 */
public class Settings
{
	static int[] palette;
	/** The option that lets a held middle button turn the camera (ComponentCanvas.updateCamera); on, as nothing in the client turns it off. */
	static boolean mouseCamera = true;
}
