package unnamed;

/**
 * The title screen's sprites: the left half of the background and the world list's page arrows.
 */
public class TitleSprites {
	static SpriteImage left;
	static LoadedEntry leftArrow;
	static LoadedEntry rightArrow;

	TitleSprites() throws Throwable {
		throw new Error();
	}
}
