package unnamed;

/**
 * A saved call frame of a running client script (Quaternion.runScript opcode 40 saves one,
 * opcode 21 restores it), and the holder of the int stack's size.
 */
public class ClientConfig {

	/** Entries on ChatManager.intStack: read as intStackSize * 688799447. */
	static int intStackSize;
	/** The calling script. */
	ClientScript script;
	/** Position of the call in the calling script: read as pc * 1296451257. */
	int pc = -1 * -678305911;
	int[] intLocals;
	String[] stringLocals;

	ClientConfig() {
	}
}
