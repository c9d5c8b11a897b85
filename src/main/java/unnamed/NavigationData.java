package unnamed;

/**
 * The map regions the last region packet named: for each, its four key ints, the archive groups of
 * its map and location files, and those files once loaded; and the view they are loaded into. The region ids themselves are kept in
 * TextureCache.buffer.
 */
public class NavigationData
{
	static int[][] regionKeys;
	static int[] mapArchiveIds;
	static int[] locArchiveIds;
	static byte[][] mapFiles;
	static byte[][] locFiles;
	/** The view those regions are loaded into, and its chunk templates (null for a plain map). */
	static WorldView view;
	static int[][][] chunks;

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
		for (int idDelta = buffer.readExtendedSmart(587119874); 0 != idDelta; idDelta = buffer.readExtendedSmart(587119874))
		{
			objectId += idDelta;
			int position = 0;
			for (int positionDelta = buffer.readSmart((byte) 2); 0 != positionDelta; positionDelta = buffer.readSmart((byte) 2))
			{
				position += positionDelta - 1;
				int attributes = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -53);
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

	/**
	 * Reads one region's map file into the view, before its locs are placed: for each level, then
	 * each column x and row y of the region's 64 by 64 tiles, a run of attribute opcodes ended by
	 * 0: 1 the height (one byte, in steps of 8 upward: heights grow downward), 2 the tile flags
	 * (one byte; 2 on level 1 lifts the tile's locs a level, 8 and 16 leave it off its level's
	 * minimap), 3 the underlay and 4 the overlay id (one byte each, floor definitions of config
	 * groups 1 and 4). A tile with no opcode is flat and bare. regionX, regionY, plane and chunk
	 * are as for placeLocs: a template chunk takes only its template's tiles, turned with it.
	 * Underlay and overlay ids go in one higher (0: none) in RandomTask.tiles and
	 * RandomSource.sceneHeights, the floor arrays BaseModel.initTileArrays made for the new map.
	 */
	static void placeTerrain(WorldView view, byte[] data, int regionX, int regionY, int plane, int chunk)
	{
		PacketBuffer2 buffer = new PacketBuffer2(data);
		for (int level = 0; level < 4; ++level)
		{
			for (int x = 0; x < 64; ++x)
			{
				for (int y = 0; y < 64; ++y)
				{
					int height = 0;
					int flags = 0;
					int underlay = 0;
					int overlay = 0;
					for (int opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -53); 0 != opcode; opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -53))
					{
						int value = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -53);
						if (1 == opcode)
						{
							height = value;
						}
						else if (2 == opcode)
						{
							flags = value;
						}
						else if (3 == opcode)
						{
							underlay = value + 1;
						}
						else if (4 == opcode)
						{
							overlay = value + 1;
						}
					}

					int toLevel = level;
					int toX = x + regionX;
					int toY = y + regionY;
					if (-1 != chunk)
					{
						if (level != (chunk >> 24 & 3) || x >> 3 != (chunk >> 14 & 7) || y >> 3 != (chunk >> 3 & 7))
						{
							continue;
						}

						int turn = chunk >> 1 & 3;
						toX = regionX + Orientation.transformCoordinate(x & 7, y & 7, turn, 1, 1, 0);
						toY = regionY + Orientation.transformCoordinateInverse(x & 7, y & 7, turn, 1, 1, 0);
						toLevel = plane;
					}

					if (toX >= 0 && toY >= 0 && toX < view.tileFlags[toLevel].length && toY < view.tileFlags[toLevel][0].length)
					{
						view.tileHeights[toLevel][toX][toY] = -8 * height;
						view.tileFlags[toLevel][toX][toY] = (byte) flags;
						RandomTask.tiles[toLevel][toX][toY] = (short) underlay;
						RandomSource.sceneHeights[toLevel][toX][toY] = (short) overlay;
					}
				}
			}
		}
	}

	/**
	 * Gives each tile of the view its minimap colour (ClientCache.minimapColors, drawn by
	 * ResourceGroup.buildMinimap): its overlay's colour (AppUtils.getColor), else its underlay's
	 * (the definition's hue, saturation and lightness through the client's palette), else 0.
	 */
	static void paintMinimap(WorldView view)
	{
		int[][][] colors = new int[view.tileFlags.length][view.tileFlags[0].length][view.tileFlags[0][0].length];
		for (int level = 0; level < colors.length; ++level)
		{
			for (int x = 0; x < colors[level].length; ++x)
			{
				for (int y = 0; y < colors[level][x].length; ++y)
				{
					int underlay = RandomTask.tiles[level][x][y];
					int overlay = RandomSource.sceneHeights[level][x][y];
					int color = 0;
					if (0 != underlay)
					{
						Overlay definition = Overlay.getCachedOverlay(underlay - 1);
						int chroma = definition.chroma * -660163557;
						int hue = definition.getHue() * 256 / chroma & 255;
						color = ColorUtil.palette[Model.adjustLightnessClamped(UpdateOperation.packRegion(hue, definition.getSaturation(), definition.getLightness(), (byte) -1), 96)];
					}

					if (0 != overlay)
					{
						color = AppUtils.getColor(overlay - 1, color, (byte) 1) & 0xffffff;
					}

					colors[level][x][y] = color;
				}
			}
		}

		view.scene.minimapColors = colors;
	}
}
