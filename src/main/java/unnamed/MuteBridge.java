package unnamed;

/**
 * The world list's header stars ("sl_stars"), loaded on first draw.
 */
public class MuteBridge {
	static LoadedEntry[] stars;

	// cleared by ParamUtil.clearReferences (no caller); nothing sets it yet
	static Object muteState;

	// client-script ops 4100-4199, as LazyValue.dispatchByRange hands them on. Nothing
	// in the client reads state that one of these ops alone would write, so each answers 2 and the
	// interpreter fails the script there (Quaternion.runScript).
	static int runOpcode(int op, ClientScript script, boolean primary, int guard) {
		return 2;
	}
}
