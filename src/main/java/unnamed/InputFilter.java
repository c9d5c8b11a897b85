package unnamed;

/**
 * Sees each character typed into the username field before the field's own checks take it; no
 * character is filtered beyond those checks.
 */
public class InputFilter {

	static void onChar(char c, int guard) {
	}
}
