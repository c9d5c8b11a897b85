package unnamed;

/**
 * The session ActionPacketHandler.checkClientState asks whether it is ready; the client has one,
 * always ready.
 */
public class ClientSession {
	static final ClientSession instance = new ClientSession();

	boolean isReady(byte guard) {
		return true;
	}
}
