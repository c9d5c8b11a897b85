package unnamed;

/**
 * The font the right-click menu is measured and drawn with (DescriptorReader.computeLayout); set
 * when the fonts load.
 */
public class MenuFont {
	static Font3 font;

	MenuFont() {
	}
}
