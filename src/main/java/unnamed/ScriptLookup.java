package unnamed;

/**
 * Finds the client script stored for a key (ClientScript.loadScriptFromAnySource): the script
 * group whose name is the key's decimal text, as loadScriptByArchive finds a script by its id.
 */
public class ScriptLookup {

	static ClientScript lookup(int key, int scriptId, int guard) {
		return ClientScript.loadScriptByArchive(key, guard);
	}

	ScriptLookup() {
	}
}
