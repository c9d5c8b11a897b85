package unnamed;

/**
 * Holder of the game message TextRange.reportError posts to the chat box (type 30).
 */
public class MessageSource {

	static String current = "";

	MessageSource() {
	}
}
