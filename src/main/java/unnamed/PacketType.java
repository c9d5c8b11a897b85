/*
 * Declares the client's outgoing packet types as constants, each pairing an opcode with a payload
 * length, and gathers them in ALL so that a type can be found from its opcode. The constructor
 * stores both numbers multiplied by a constant, and getOpcode and getLength multiply by other
 * constants to read them, so callers go through the getters rather than the raw fields. The
 * opcodes run from 0 to 63, each used once.
 */
package unnamed;

/**
 * An outgoing packet type: its opcode (sent ISAAC-ciphered as the first byte) and its payload
 * length, -1 for a payload whose first byte is its length, written by the sender. Both are kept in
 * an encoded form. The game-server stand-in reads the same table.
 */
public class PacketType {
	/**
	 * A length of 0 means the packet is its opcode byte alone, so KEEPALIVE and LOGOUT carry
	 * nothing after it.
	 */
	public static final PacketType KEEPALIVE = new PacketType(0, 0);
	public static final PacketType LOGOUT = new PacketType(1, 0);
	public static final PacketType WINDOW_MODE = new PacketType(2, 5);
	public static final PacketType SESSION_UPDATE = new PacketType(3, 5);
	/**
	 * These name-carrying types use -1 because a name's length varies, so a reader takes the first
	 * payload byte as the count before reading the rest.
	 */
	public static final PacketType FRIEND_ADD = new PacketType(4, -1);
	public static final PacketType FRIEND_REMOVE = new PacketType(5, -1);
	public static final PacketType IGNORE_REMOVE = new PacketType(6, -1);
	public static final PacketType NAME_LOOKUP = new PacketType(7, -1);
	public static final PacketType NAME_WITH_VALUE = new PacketType(8, -1);
	public static final PacketType NAME_INPUT = new PacketType(9, -1);
	public static final PacketType nameRequest = new PacketType(10, -1);
	public static final PacketType command = new PacketType(11, -1);
	public static final PacketType notice = new PacketType(12, 1);
	public static final PacketType entryAction = new PacketType(13, -1);
	public static final PacketType CLAN_MEMBER_ACTION = new PacketType(14, -1);
	public static final PacketType INTERFACE_CLICK = new PacketType(15, -1);
	public static final PacketType UPDATE_APPEARANCE = new PacketType(16, -1);
	public static final PacketType IF_BUTTON = new PacketType(17, 4);
	public static final PacketType IF_BUTTONT = new PacketType(18, 16);
	// a component op (ColorUtil2.runComponentOp): op byte, component int, child and item shorts
	public static final PacketType IF_BUTTONX = new PacketType(61, 9);
	// a dialog's continue (ColorUtil2.resumeDialog): component int, child short
	public static final PacketType RESUME_DIALOG = new PacketType(62, 6);
	// "Walk here" (TileSelector.walk): the tile (x, y shorts, the view's base added) and the run flag (a byte)
	public static final PacketType MOVE_GAMECLICK = new PacketType(63, 5);
	/**
	 * The declaration order jumps here, since opcodes 61 to 63 are declared above, but ALL stays
	 * in opcode order and ends with IF_BUTTONX, RESUME_DIALOG and MOVE_GAMECLICK. Their lengths
	 * are the sums of their fields: 1 + 4 + 2 + 2 = 9, 4 + 2 = 6 and 2 + 2 + 1 = 5.
	 */
	public static final PacketType OBJECT_CLICK = new PacketType(19, 4);
	public static final PacketType TILE_CLICK = new PacketType(20, 9);
	public static final PacketType TARGET_PATH = new PacketType(21, 22);
	public static final PacketType SET_HEADING = new PacketType(22, 1);
	public static final PacketType EXAMINE_LOC = new PacketType(23, 2);
	public static final PacketType EXAMINE_NPC = new PacketType(24, 2);
	public static final PacketType EXAMINE_OBJ = new PacketType(25, 6);
	/**
	 * The five OPLOC types share one 7-byte length and differ only in opcode (26 to 30), so the
	 * opcode alone tells them apart on the wire.
	 */
	public static final PacketType OPLOC1 = new PacketType(26, 7);
	public static final PacketType OPLOC2 = new PacketType(27, 7);
	public static final PacketType OPLOC3 = new PacketType(28, 7);
	public static final PacketType OPLOC4 = new PacketType(29, 7);
	public static final PacketType OPLOC5 = new PacketType(30, 7);
	public static final PacketType OPLOCT = new PacketType(31, 15);
	public static final PacketType OPLOCU = new PacketType(32, 15);
	public static final PacketType OPNPC1 = new PacketType(33, 3);
	public static final PacketType OPNPC2 = new PacketType(34, 3);
	public static final PacketType OPNPC3 = new PacketType(35, 3);
	public static final PacketType OPNPC4 = new PacketType(36, 3);
	public static final PacketType OPNPC5 = new PacketType(37, 3);
	public static final PacketType OPNPCT = new PacketType(38, 11);
	public static final PacketType OPNPCU = new PacketType(39, 11);
	public static final PacketType OPOBJ1 = new PacketType(40, 7);
	public static final PacketType OPOBJ2 = new PacketType(41, 7);
	public static final PacketType OPOBJ3 = new PacketType(42, 7);
	public static final PacketType OPOBJ4 = new PacketType(43, 7);
	public static final PacketType OPOBJ5 = new PacketType(44, 7);
	public static final PacketType OPOBJT = new PacketType(45, 15);
	public static final PacketType OPOBJU = new PacketType(46, 15);
	public static final PacketType OPPLAYER1 = new PacketType(47, 3);
	public static final PacketType OPPLAYER2 = new PacketType(48, 3);
	public static final PacketType OPPLAYER3 = new PacketType(49, 3);
	public static final PacketType OPPLAYER4 = new PacketType(50, 3);
	public static final PacketType OPPLAYER5 = new PacketType(51, 3);
	public static final PacketType OPPLAYER6 = new PacketType(52, 3);
	public static final PacketType OPPLAYER7 = new PacketType(53, 3);
	public static final PacketType OPPLAYER8 = new PacketType(54, 3);
	public static final PacketType OPPLAYERT = new PacketType(55, 11);
	public static final PacketType OPPLAYERU = new PacketType(56, 11);
	public static final PacketType playerAction1 = new PacketType(57, 3);
	public static final PacketType playerAction4 = new PacketType(58, 3);
	public static final PacketType playerAction6 = new PacketType(59, 3);
	/**
	 * A new type takes the next free opcode, 64, and must be appended to ALL at that index, or a
	 * lookup by opcode lands on the wrong type or runs past the array.
	 */
	public static final PacketType playerAction7 = new PacketType(60, 3);
	/** Every type, indexed by opcode. */
	public static final PacketType[] ALL = {KEEPALIVE, LOGOUT, WINDOW_MODE, SESSION_UPDATE, FRIEND_ADD, FRIEND_REMOVE, IGNORE_REMOVE, NAME_LOOKUP, NAME_WITH_VALUE, NAME_INPUT, nameRequest, command, notice, entryAction, CLAN_MEMBER_ACTION, INTERFACE_CLICK, UPDATE_APPEARANCE, IF_BUTTON, IF_BUTTONT, OBJECT_CLICK, TILE_CLICK, TARGET_PATH, SET_HEADING, EXAMINE_LOC, EXAMINE_NPC, EXAMINE_OBJ, OPLOC1, OPLOC2, OPLOC3, OPLOC4, OPLOC5, OPLOCT, OPLOCU, OPNPC1, OPNPC2, OPNPC3, OPNPC4, OPNPC5, OPNPCT, OPNPCU, OPOBJ1, OPOBJ2, OPOBJ3, OPOBJ4, OPOBJ5, OPOBJT, OPOBJU, OPPLAYER1, OPPLAYER2, OPPLAYER3, OPPLAYER4, OPPLAYER5, OPPLAYER6, OPPLAYER7, OPPLAYER8, OPPLAYERT, OPPLAYERU, playerAction1, playerAction4, playerAction6, playerAction7, IF_BUTTONX, RESUME_DIALOG, MOVE_GAMECLICK};
	static int cameraZ;
	int opcode;
	int length;

	/**
	 * Both fields hold the products, not the plain numbers, so any code that writes them directly
	 * must use these same multipliers for the getters to read them back.
	 */
	PacketType(int opcode, int length) {
		this.opcode = opcode * 1672002419;
		this.length = length * 319368903;
	}

	public int getOpcode() {
		return opcode * -616177221;
	}

	/**
	 * For the variable-length types this answers -1, so a sender checks for that before using it
	 * as a byte count and writes the length byte itself.
	 */
	public int getLength() {
		return length * -1544080649;
	}
}
