package unnamed;

/**
 * The key of a script with no target or category (ClientScript.loadScriptFromAnySource tries it
 * last): -2 above the low 8 bits, beside the category keys' -3 and below.
 */
public class StringHasher {

	static int defaultKey(int scriptId, byte guard) {
		return (-2 << 8) + scriptId;
	}

	StringHasher() {
	}
}
