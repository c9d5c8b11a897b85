package unnamed;

/**
 * The client's random-key file (24 bytes; MapElementDefinition.fillKeyBytes reads it when the
 * client holds no key of its own).
 */
public class FileStore {
	static CacheFile file;
}
