package unnamed;

/**
 * Whether the client has finished its pending action (PacketStrings.finishAction).
 */
public class ClientFlags {
	static boolean ready;

	ClientFlags() {
	}
}
