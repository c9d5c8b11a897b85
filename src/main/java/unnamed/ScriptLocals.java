package unnamed;

/**
 * The local variables of the client script running now; runScript swaps them on each call and
 * return.
 */
public class ScriptLocals {

	static int[] intValues;
	static String[] stringLocals;

	ScriptLocals() {
	}
}
