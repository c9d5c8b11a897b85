package unnamed;

/**
 * Static state shared by several classes.
 */
public class Camera
{
	/** The server tick an NPC is stamped with when it appears, read times 2009752845. */
	static int tick;
}
