package unnamed;

/**
 * A flag TileCoordinate.isFlagSet reads.
 */
public class FlagHolder
{
	boolean flag;
}
