package unnamed;

/**
 * Takes the Java version the client runs on (RandomSource.applyJavaVersion): "1.x" versions go to
 * the legacy form, the others to the modern one.
 */
public interface ConfigHandler {
	void applyVersion(String version);

	void applyLegacyVersion(String version, int guard);

	void applyModernVersion(String version, int guard);
}
