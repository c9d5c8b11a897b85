package unnamed;

/**
 * An archive handle that the client releases at shutdown.
 */
public class ResourceQueue {
	static Archive archive;
}
