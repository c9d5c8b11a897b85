package unnamed;

/**
 * Puts a location (scenery) on a tile of a world view: into the view's scene under its layer,
 * and into the collision map of its level when its definition blocks.
 */
public class LocSpawner
{
	/**
	 * Spawns location id with shape type and rotation at (x, y): drawn on renderPlane, colliding
	 * on plane (through map). Walls (shapes 0-3) set wall flags, ground decoration of collision
	 * type 1 blocks its tile, other shapes block their footprint (turned by the rotation).
	 */
	static void spawn(WorldView view, int plane, int renderPlane, int x, int y, int id, int type, int rotation, int extra, CollisionMap2 map, int check)
	{
		LocDefinition2 definition = LocDefinitions.get(id, 884882342);
		int layer = client.objectLayers[type];
		long tag = (long) (x & 0x7f) | (long) (y & 0x7f) << 7 | 2L << 14 | ((long) id & 0xffffffffL) << 17 | ((long) (view.id * -654168689) & 0x7ffL) << 49;
		view.scene.add(layer, renderPlane, x, y, tag, type | rotation << 6);
		if (null == definition || 0 == definition.collisionType * 482809959)
		{
			return;
		}

		if (ClientCache.WALL == layer)
		{
			map.addWallFlags(x, y, type, rotation, definition.collisionFlag, (byte) 0);
		}
		else if (ClientCache.GROUND_DECOR == layer)
		{
			if (1 == definition.collisionType * 482809959)
			{
				map.setBlockedTile(x, y);
			}
		}
		else if (ClientCache.OBJECT == layer)
		{
			int sizeX = definition.sizeX * -442152137;
			int sizeY = definition.sizeY * 64993453;
			if (1 == rotation || 3 == rotation)
			{
				int swap = sizeX;
				sizeX = sizeY;
				sizeY = swap;
			}

			map.blockAreaChecked(x, y, sizeX, sizeY, definition.collisionFlag, -2042285315);
		}
	}
}
