package unnamed;

/**
 * A map element's name label: its text, its size in pixels and the font it was measured with.
 */
public class LabelInfo {
	final String text;
	/** Stored times the inverse of -289017001. */
	final int width;
	/** Stored times the inverse of -640122131. */
	final int height;
	final FontKey font;

	LabelInfo(String text, int width, int height, FontKey font) {
		this.text = text;
		this.width = width * 1046915175;
		this.height = height * -667407643;
		this.font = font;
	}
}
