package unnamed;

/**
 * Switches of the disk cache, read from the client's parameters at start: directIo reads entries
 * straight from the data file's CacheFile, legacyRead reads them through DataStore.readEntry.
 */
public class ClientSettings {
	boolean directIo;
	boolean legacyRead;
}
