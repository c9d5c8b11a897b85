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

	// who is told of the ignore list's name-link records (DescriptorReader); the start sets it
	/** A name an ignore-list update links is taken off the friends list (not told to the server). */
	static NameReceiver receiver = (name, added, guard) -> {
		if (SocialState.instance != null) {
			SocialState.instance.removeFriendAndNotify(name, added, guard);
		}
	};

	// a ground item's count changed (ActionPacketHandler UPDATE_NODE): the tile's pile is made again
	static void update(int level, int x, int y, int id, int count, int guard) {
		SceneRenderer.refreshTile(level, x, y, guard);
	}
}
