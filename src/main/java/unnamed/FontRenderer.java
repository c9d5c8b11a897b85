package unnamed;

/**
 * Text output helpers: the base64 alphabet TextCodec.encodeBase64 writes with.
 */
public class FontRenderer {
	static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	FontRenderer() {
	}

	// the world list's header texts
	static void drawString(Font3 font, String text, int x, int y, int color, int shadow)
	{
		font.drawText(text, x, y, color, shadow);
	}
}
