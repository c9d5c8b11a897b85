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
}
