package unnamed;

/**
 * An archive handle that the client releases at shutdown.
 */
public class SoundBank {
	static Archive archive;
}
