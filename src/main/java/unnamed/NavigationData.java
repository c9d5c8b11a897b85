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
	 * its collision; tiles outside the view are left out there. For a template map chunk is the
	 * template (client.regionChunks: level in bits 24-25, chunk x 14-23, chunk y 3-13, rotation
	 * 1-2) of the view's chunk at regionX, regionY on plane, else -1: only the template chunk's
	 * locs go in, moved into the view's chunk turned by its rotation (Orientation), and turned with it.
	 */
	static void placeLocs(WorldView view, byte[] data, int regionX, int regionY, int plane, int chunk)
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
				int level = position >> 12 & 3;
				int x = position >> 6 & 63;
				int y = position & 63;
				int rotation = attributes & 3;
				if (-1 != chunk)
				{
					if (level != (chunk >> 24 & 3) || x >> 3 != (chunk >> 14 & 7) || y >> 3 != (chunk >> 3 & 7))
					{
						continue;
					}

					LocDefinition2 definition = LocDefinitions.get(objectId, 884882342);
					int turn = chunk >> 1 & 3;
					int chunkX = Orientation.transformCoordinate(x & 7, y & 7, turn, definition.sizeX * -442152137, definition.sizeY * 64993453, rotation);
					y = Orientation.transformCoordinateInverse(x & 7, y & 7, turn, definition.sizeX * -442152137, definition.sizeY * 64993453, rotation);
					x = chunkX;
					level = plane;
					rotation = rotation + turn & 3;
				}

				TileSync.applyTileAction(view, level, client.objectLayers[type], x + regionX, y + regionY, objectId, type, rotation, 0, 0);
			}
		}
	}
}
