package unnamed;

/**
 * The character sets text can be written in.
 */
public class CharacterSet {
	static final CharacterSet LATIN1 = new CharacterSet();
	// the collation that compares names from their last character (IntToken.compareStrings)
	static final CharacterSet REVERSE = new CharacterSet();
}
