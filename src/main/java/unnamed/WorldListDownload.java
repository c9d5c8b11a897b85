package unnamed;

/**
 * The world-list download in progress (WorldEntry.loadWorldList), null when none is.
 */
public class WorldListDownload {
	static FetchTask worldListCache;

	WorldListDownload() {
	}
}
