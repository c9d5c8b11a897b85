package unnamed;

/**
 * Where the renderer centres the tiles it draws (::settilerendermode 0 or 1): on the camera or on
 * its target.
 */
public enum RenderModeValues {
	CAMERA,
	TARGET;

	static RenderModeValues current = CAMERA;
}
