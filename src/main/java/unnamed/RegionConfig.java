package unnamed;

/** Holds the scale the interface root is drawn at, stored times the inverse of 886392145. */
public class RegionConfig
{
	static int scale;
}
