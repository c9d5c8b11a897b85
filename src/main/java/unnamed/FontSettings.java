package unnamed;

/**
 * The font a text component draws with: the font's id, its line height and its baseline (read as
 * fontId * 887651347, lineHeight * 1120993141, baseline * 1023470549).
 */
public class FontSettings {

	int fontId;
	int lineHeight;
	int baseline;

	FontSettings() {
	}
}
