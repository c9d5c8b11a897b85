package unnamed;

/**
 * A loc a zone update attaches to a player for a while (SPAWN_ITEM): loc id of its type, rotation
 * and layer on tile (x, y), from the start cycle to the end cycle, with the offsets and bounds the
 * update names. The player holds it (SceneNode.attachedLoc) until its end cycle
 * (client.submitPlayers).
 */
public class ItemSpawner {
	final LocDefinition2 definition;
	final int level;
	final int x;
	final int y;
	final int type;
	final int rotation;
	final int layer;
	final int startCycle;
	final int endCycle;
	final int offsetX;
	final int offsetY;
	final int minOffset;
	final int maxOffset;

	ItemSpawner(LocDefinition2 definition, int level, int x, int y, int type, int rotation, int layer, int startCycle, int endCycle, int offsetX, int offsetY, int minOffset, int maxOffset) {
		this.definition = definition;
		this.level = level;
		this.x = x;
		this.y = y;
		this.type = type;
		this.rotation = rotation;
		this.layer = layer;
		this.startCycle = startCycle;
		this.endCycle = endCycle;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.minOffset = minOffset;
		this.maxOffset = maxOffset;
	}

	/** The cycles are counted from now. */
	static void spawn(int level, int x, int y, int type, int rotation, int layer, int startCycle, int endCycle, int id, int offsetX, int offsetY, int minOffset, int maxOffset, SceneNode entity, int guard) {
		int now = client.cycle * -449024203;
		entity.attachedLoc = new ItemSpawner(LocDefinitions.get(id, 0), level, x, y, type, rotation, layer, now + startCycle, now + endCycle, offsetX, offsetY, minOffset, maxOffset);
	}
}
