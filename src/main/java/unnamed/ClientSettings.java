package unnamed;

/**
 * Switches of the disk cache: directIo reads entries straight from the data file's CacheFile,
 * legacyRead reads them through DataStore.readEntry. DataStore reads the switches and nothing
 * sets them: both stay false.
 */
public class ClientSettings {
	boolean directIo;
	boolean legacyRead;
}
