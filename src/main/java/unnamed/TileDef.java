package unnamed;

/**
 * A kind a world view keeps per id (SceneGraph's typeMap, falling back to DEFAULT); the three
 * skin kinds are the ones the player appearance offers.
 */
public class TileDef
{
	static final TileDef DEFAULT = new TileDef(0);
	static final TileDef SKIN_A = new TileDef(1);
	static final TileDef SKIN_B = new TileDef(2);
	static final TileDef SKIN_C = new TileDef(3);

	final int id;

	TileDef(int id)
	{
		this.id = id;
	}
}
