package unnamed;

/**
 * Script keys: a target id above the low 8 bits, the script id in them (the layout of the
 * category keys ClientScript.loadScriptFromAnySource builds).
 */
public class HashUtil {

	static int packKey(int targetId, int scriptId, int guard) {
		return (targetId << 8) + scriptId;
	}

	HashUtil() {
	}
}
