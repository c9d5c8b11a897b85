package unnamed;

/**
 * Static state shared by several classes.
 */
public class Config2
{
	/** The base tile X that NPC-info offsets are added to (the local player's tile), read times 877858037. */
	static int baseX;
}
