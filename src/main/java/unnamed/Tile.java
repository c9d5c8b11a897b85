package unnamed;

/**
 * A kind of tile whose definitions come from an archive the client sets at start
 * (UpdateBundle.setGlobalSink).
 */
public class Tile
{
	static Archive archive;

	Tile()
	{
	}

	// the per-tile field ChatLineList.setTileField sets (stored times 10382483)
	int tileField;
}
