package unnamed;

/**
 * The colours a player's overhead text can take, by colour id (WidgetGroup): yellow, red, green,
 * cyan, purple and white.
 */
public class Palette2 {
	static final int[] colors = { 0xffff00, 0xff0000, 0x00ff00, 0x00ffff, 0xff00ff, 0xffffff };
}
