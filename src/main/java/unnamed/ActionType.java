package unnamed;

/**
 * The kinds of zone update ActionPacketHandler.handleActionPacket reads, one per incoming
 * zone-update packet, and two of the changes they make to the current world view.
 */
public class ActionType
{
	static final ActionType ADD_EVENT = new ActionType(0);
	static final ActionType OBJECT_ANIMATION = new ActionType(1);
	static final ActionType SPAWN_PARTICLE = new ActionType(2);
	static final ActionType UPDATE_NODE = new ActionType(3);
	static final ActionType TILE_UPDATE = new ActionType(4);
	static final ActionType CONFIG_UPDATE = new ActionType(5);
	static final ActionType SET_ENTRY_WITH_OPTIONS = new ActionType(6);
	static final ActionType CLEAR_ENTRY = new ActionType(7);
	static final ActionType SPAWN_PROJECTILE = new ActionType(8);
	static final ActionType QUEUE_EVENT = new ActionType(9);
	static final ActionType SET_ENTRY = new ActionType(10);
	static final ActionType ADD_SCENE_OBJECT = new ActionType(11);
	static final ActionType SPAWN_ITEM = new ActionType(12);
	static final ActionType SPAWN_DECOR = new ActionType(13);

	static final ActionType[] VALUES = {ADD_EVENT, OBJECT_ANIMATION, SPAWN_PARTICLE, UPDATE_NODE, TILE_UPDATE, CONFIG_UPDATE, SET_ENTRY_WITH_OPTIONS, CLEAR_ENTRY, SPAWN_PROJECTILE, QUEUE_EVENT, SET_ENTRY, ADD_SCENE_OBJECT, SPAWN_ITEM, SPAWN_DECOR};

	final int id;

	/** The kind with this id (0-13, the order above), which the dispatcher maps its packet types to. */
	static ActionType byId(int id)
	{
		return VALUES[id];
	}

	ActionType(int id)
	{
		this.id = id;
	}

	/**
	 * Sets the animation of the location of the given layer on the tile, when there is one.
	 * Returns whether there was.
	 */
	static boolean animateObject(int level, int x, int y, int type, int rotation, int layer, int animation, int check)
	{
		SceneObject loc = ObjectLoader.find(SceneState.worldView, level, x, y, layer, 0);
		if (null == loc)
		{
			return false;
		}

		loc.animation = animation * -1374274653;
		client.logger.info("loc {} on tile {},{} plays sequence {}", loc.id * 1755676369, x, y, animation);
		return true;
	}

	/** Removes the first ground object with the given id from the tile. */
	static void updateTile(int level, int x, int y, int id, int value, int check)
	{
		LinkedQueue objects = SceneState.worldView.objects[level][x][y];
		if (null == objects)
		{
			return;
		}

		for (Node3 node = objects.first(); null != node; node = objects.next())
		{
			if (node instanceof ObjectNode && (id & 0x7fff) == ((ObjectNode) node).id * 993264681)
			{
				Node3.removeStatic(node);
				SceneRenderer.refreshTile(level, x, y, 0); // the tile's pile
				return;
			}
		}
	}
}
