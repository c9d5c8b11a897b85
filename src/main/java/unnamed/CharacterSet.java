package unnamed;

/**
 * The character sets text can be written in.
 */
public class CharacterSet {
	static final CharacterSet LATIN1 = new CharacterSet();
}
