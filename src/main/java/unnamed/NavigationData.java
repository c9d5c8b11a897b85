package unnamed;

/**
 * The map regions the last region packet named: for each, its four key ints, the archive groups of
 * its map and location files, and those files once loaded. The region ids themselves are kept in
 * TextureCache.buffer.
 */
public class NavigationData
{
	static int[][] regionKeys;
	static int[] mapArchiveIds;
	static int[] locArchiveIds;
	static byte[][] mapFiles;
	static byte[][] locFiles;

	NavigationData()
	{
	}

	/**
	 * Takes the old map's locs and their collision out of the view when a region packet moves it,
	 * before zone updates for the new map arrive.
	 */
	static void clearLocs(WorldView view)
	{
		for (int level = 0; level < view.collisionMaps.length; ++level)
		{
			CollisionMap2.initEdgeFlags(view.collisionMaps[level], -1499444123);
			for (long[][][] layer : view.scene.tags)
			{
				for (long[] column : layer[level])
				{
					java.util.Arrays.fill(column, 0L);
				}
			}
		}
	}

	/**
	 * Places the locs of one region's loc file in the view, read as ColorUtil2.readRegionFlags reads
	 * it; regionX and regionY are the region's first tile relative to the view's base. The bits of
	 * a position above the tile are its level, and the attribute byte holds the shape above the
	 * rotation. Each loc goes in through TileSync.applyTileAction, as a zone update spawns one, with
	 * its collision; tiles outside the view are left out there.
	 */
	static void placeLocs(WorldView view, byte[] data, int regionX, int regionY)
	{
		PacketBuffer2 buffer = new PacketBuffer2(data);
		int objectId = -1;
		for (int idDelta = buffer.readLargeSmart(587119874); 0 != idDelta; idDelta = buffer.readLargeSmart(587119874))
		{
			objectId += idDelta;
			int position = 0;
			for (int positionDelta = buffer.readSmart((byte) 2); 0 != positionDelta; positionDelta = buffer.readSmart((byte) 2))
			{
				position += positionDelta - 1;
				int attributes = PacketBuffer2.readUnsignedByte(buffer, (byte) -53);
				int type = attributes >> 2;
				TileSync.applyTileAction(view, position >> 12 & 3, client.objectLayers[type], (position >> 6 & 63) + regionX, (position & 63) + regionY, objectId, type, attributes & 3, 0, 0);
			}
		}
	}
}
