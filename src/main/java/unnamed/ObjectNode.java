package unnamed;

/**
 * An object lying on a tile (a ground item): its id (read times 993264681), its amount (type,
 * read times -1292745957), orientation, scene offsets and flags. A tile's objects are a
 * LinkedQueue in WorldView.objects.
 */
public class ObjectNode extends Node3
{
	int id;
	int type;
	int typeKey;
	int orientation;
	int sceneX;
	int sceneY;
	int crawl;
	boolean dynamic;

	void setTypeKey(int key)
	{
		this.typeKey = key;
	}

	void setOrientation(int orientation, int check)
	{
		this.orientation = orientation;
	}

	/** A zone update changed the amount. */
	void update(int count, int check)
	{
		this.type = count * -1489346797;
	}
}
