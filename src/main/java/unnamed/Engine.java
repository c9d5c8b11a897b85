package unnamed;

/**
 * Tells whether the date of birth screen may send: every one of its 8 digits is typed.
 */
public class Engine {

	static boolean isReady(int guard) {
		for (String digit : DateFields.codeDigits) {
			if (digit == null) {
				return false;
			}
		}
		return true;
	}
}
