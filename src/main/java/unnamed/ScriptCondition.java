package unnamed;

/**
 * Static holder of state several areas read. animating: while set, KeyboardBuffer only lists key
 * presses and releases and neither queues them nor marks them held (false by default).
 */
public class ScriptCondition {

	static boolean animating;

	ScriptCondition() {
	}
}
