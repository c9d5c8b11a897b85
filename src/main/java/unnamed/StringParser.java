package unnamed;

/**
 * Reads numbers typed in chat commands.
 */
public class StringParser {

	/** The decimal number text holds; text that is not one throws NumberFormatException. */
	static int parseBase(String text, short guard) {
		return Integer.parseInt(text);
	}

	StringParser() {
	}
}
