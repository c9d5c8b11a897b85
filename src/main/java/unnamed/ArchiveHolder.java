package unnamed;

/**
 * Static holder of the archive ConfigDefinition.setArchive hands over.
 */
public class ArchiveHolder {
	static Archive archive;
}
