package unnamed;

/**
 * The archives the client opens at start, by what they hold.
 */
public class Archives {
	/** The title and interface sprites. */
	static Archive SPRITE_ARCHIVE;

	/** The map regions' files. */
	static Archive maps;
}
