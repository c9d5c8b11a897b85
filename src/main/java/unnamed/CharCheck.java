package unnamed;

/**
 * An archive handle that the client releases at shutdown.
 */
public class CharCheck {
	static Archive archive;
}
