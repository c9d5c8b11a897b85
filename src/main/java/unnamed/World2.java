package unnamed;

/**
 * The switch for ByteStore.updateTarget's ctrl+shift tile click: while on, that click sends a walk to the
 * hovered world-map tile instead of an object click. Off unless something turns it on.
 */
public class World2 {

	static boolean enabled;

	static boolean isEnabled(int guard) {
		return enabled;
	}

	// scripts: client-script ops 3500-3599, as LazyValue.dispatchByRange hands them on. No
	// first-commit code reads state that one of these ops alone would write, so each answers 2 and the
	// interpreter fails the script there (Quaternion.runScript).
	static int runOpcode(int op, ClientScript script, boolean primary, byte guard) {
		return 2;
	}
}
