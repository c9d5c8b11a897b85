package unnamed;

/**
 * One queued move of a moving world entity: the position to reach and the client cycle at which
 * the move was queued.
 */
public class Target
{
	final TileCoordinate position = new TileCoordinate();
	int stamp;
}
