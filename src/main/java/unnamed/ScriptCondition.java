package unnamed;

/**
 * Static holder of state several areas read. animating: while set, KeyboardBuffer only lists key
 * presses and releases and neither queues them nor marks them held (false by default).
 */
public class ScriptCondition {

	static boolean animating;

	ScriptCondition() {
	}

	/** The selected spell's component id, read as counter * -1027343517 (spell-on-X actions). */
	static int counter;

	// the login screen's way back to the username and password form
	static void resetChatState(boolean clearResponse, byte guard) {
		LoginFlow.proceed(clearResponse, guard);
	}
}
