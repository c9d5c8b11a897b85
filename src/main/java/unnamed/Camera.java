package unnamed;

/**
 * Static state shared by several classes.
 */
public class Camera
{
	/** The server tick an NPC is stamped with when it appears, read times 2009752845. */
	static int tick;
	// the camera position and angles (UiController.updateCameraTarget)
	/** Read x130611919, x-2011348113 and x-1531834981. */
	static int cameraX;
	static int cameraY;
	static int cameraZ;
	/** Read x340683139. */
	static int cameraPitch;
	/** Read x433204117. */
	static int yaw;

	// the world view the camera follows (PlayerSync), stored times -491256489
	static int worldViewId;
}
