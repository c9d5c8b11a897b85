package unnamed;

/**
 * Drops the title screen's sprites so that they are loaded again, for the world picked.
 */
public class TitleLoader {

	static void reload(int guard) {
		TitleSprites.left = null;
		TitleSprites.leftArrow = null;
		TitleSprites.rightArrow = null;
	}
}
