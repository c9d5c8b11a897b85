package unnamed;

/**
 * Static holder. current names the archive whose groups are the other archives' reference tables
 * (255); its archiveId is stored times 1780201213 and read times -1138452907.
 */
public class ObjectSpawner {
	static final ObjectSpawner current = new ObjectSpawner(255);
	int archiveId;

	ObjectSpawner(int archiveId) {
		this.archiveId = archiveId * 1780201213;
	}

	// buffers: who is told of the ignore list's name-link records (DescriptorReader); the start sets it
	static NameReceiver receiver;

	// coord: a ground item's count changed (ActionPacketHandler): the tile draws its node list as it
	// stands, so nothing else is kept per tile
	static void update(int level, int x, int y, int id, int count, int guard) {
	}
}
