package unnamed;

/**
 * The switch for ByteStore.updateTarget's ctrl+shift tile click: while on, that click sends a walk to the
 * hovered world-map tile instead of an object click. Off until script op 3500 turns it on.
 */
public class World2 {

	static boolean enabled;

	static boolean isEnabled(int guard) {
		return enabled;
	}

	// client-script ops 3500-3599 (LazyValue.dispatchByRange): 3500 turns the switch on or
	// off (1 or 0 from the int stack; ByteStore.updateTarget reads it through isEnabled, nothing else
	// writes it). Any other op answers 2 and the interpreter fails the script there.
	static int runOpcode(int op, ClientScript script, boolean primary, byte guard) {
		if (op != 3500) {
			return 2;
		}
		enabled = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447] == 1;
		return 1;
	}
}
