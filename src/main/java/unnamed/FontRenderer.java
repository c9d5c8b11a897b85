package unnamed;

/**
 * Text output helpers: the base64 alphabet TextCodec.encodeBase64 writes with.
 */
public class FontRenderer {
	static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	FontRenderer() {
	}
}
