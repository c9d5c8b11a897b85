package unnamed;

/**
 * The client's window mode (client.resizable, TextureCache.getScale): the default one is the
 * fixed-size window (1).
 */
public class ScreenMode {

	static void applyDefault(int guard) {
		client.resizable = false;
	}
}
