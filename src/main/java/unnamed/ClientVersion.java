package unnamed;

/**
 * The format version of world-map tile data: the first byte of each region's tile block must
 * equal CURRENT's version.
 */
public class ClientVersion {
	static final ClientVersion CURRENT = new ClientVersion(0);

	/** Stored times -816077135; read it times -1906777519. */
	final int version;

	ClientVersion(int version) {
		this.version = version * -816077135;
	}

	// ColorUtil2 action 25 (a spell chosen): the spell component's flags go whole as the
	// selection's target mask; nothing in the client says which of their bits name the targets, and
	// nothing reads the mask back (Strings.selectionValue)
	static int getTargetMask(int flags, int guard) {
		return flags;
	}

	// client-script ops 2800-2899, as LazyValue.dispatchByRange hands them on. Nothing
	// in the client reads state that one of these ops alone would write, so each answers 2 and the
	// interpreter fails the script there (Quaternion.runScript).
	static int runOpcode(int op, ClientScript script, boolean primary, int guard) {
		return 2;
	}
}
