package unnamed;

/**
 * Camera keys: key 13 (escape) held while the camera updates closes what the interface shows.
 */
public class CameraKeys {

	static void onKey13Pressed(int guard) {
		client.resetInterface((byte) 0);
	}
}
