package unnamed;

import java.util.ArrayList;

/**
 * A world view's scene: what its tiles hold for drawing. Each tile of each level has at most one
 * wall, wall decoration, object and ground decoration, each known by its tag (0 = none) with an
 * info byte (shape in the low five bits, rotation in bits 6-7). Actors are submitted again each
 * cycle. The ground heights are the view's own tile heights.
 */
public class ClientCache
{
	static final int WALL = 0;
	static final int WALL_DECOR = 1;
	static final int OBJECT = 2;
	static final int GROUND_DECOR = 3;

	final int levels;
	final int sizeX;
	final int sizeY;
	// [kind][level][x][y]
	final long[][][][] tags;
	final byte[][][][] infos;
	// Each location as ObjectLoader.find gives it: its id and the animation it plays (-1 for its own).
	final SceneObject[][][][] locs;
	final int[][][] heights;
	final int[][][] tileHeights;
	// A tile whose flag equals -flagMask is marked for the probe in progress.
	final int[][][] flags;
	int flagMask;
	// The view this scene draws and the tile its origin stands on.
	int worldViewId;
	int originX;
	int originY;
	// What is drawn this cycle, as it was submitted (actors and tile spot animations).
	final ArrayList<Entity> entities = new ArrayList<>();
	boolean hasPending;
	int pendingValue;
	int pendingExtra;
	int activeValue;
	int activeExtra;

	ClientCache(int levels, int sizeX, int sizeY, int[][][] heights)
	{
		this.levels = levels;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.tags = new long[4][levels][sizeX][sizeY];
		this.infos = new byte[4][levels][sizeX][sizeY];
		this.locs = new SceneObject[4][levels][sizeX][sizeY];
		this.heights = heights;
		this.tileHeights = heights;
		this.flags = new int[levels][sizeX][sizeY];
	}

	boolean isValidTile(int level, int x, int y)
	{
		return level >= 0 && level < this.levels && x >= 0 && y >= 0 && x < this.sizeX && y < this.sizeY;
	}

	/** Clears the tile's probe mark. */
	void prepareTile(int level, int x, int y)
	{
		if (this.isValidTile(level, x, y))
		{
			this.flags[level][x][y] = 0;
		}
	}

	/**
	 * Whether the fine point (x, y) at height lies on or above the ground: heights grow downward,
	 * so a point is clear when its height is not greater than the ground's there. Points off the
	 * scene are clear.
	 */
	static boolean isFlatAt(ClientCache scene, int x, int height, int y)
	{
		int tileX = x >> 7;
		int tileY = y >> 7;
		if (tileX < 0 || tileY < 0 || tileX >= scene.sizeX || tileY >= scene.sizeY)
		{
			return true;
		}

		int level = 0;
		int fineX = x & 127;
		int fineY = y & 127;
		int[][] ground = scene.heights[level];
		int south = (128 - fineX) * ground[tileX][tileY] + fineX * ground[tileX + 1][tileY] >> 7;
		int north = (128 - fineX) * ground[tileX][tileY + 1] + fineX * ground[tileX + 1][tileY + 1] >> 7;
		return height <= ((128 - fineY) * south + fineY * north >> 7);
	}

	long tag(int kind, int level, int x, int y)
	{
		return this.isValidTile(level, x, y) ? this.tags[kind][level][x][y] : 0L;
	}

	long wallTag(int level, int x, int y)
	{
		return this.tag(WALL, level, x, y);
	}

	long wallDecorTag(int level, int x, int y)
	{
		return this.tag(WALL_DECOR, level, x, y);
	}

	long objectTag(int level, int x, int y)
	{
		return this.tag(OBJECT, level, x, y);
	}

	long groundDecorTag(int level, int x, int y)
	{
		return this.tag(GROUND_DECOR, level, x, y);
	}

	/** The info byte of the location with this tag on the tile, or -1 when none has it. */
	int getTagInfo(int level, int x, int y, long tag)
	{
		for (int kind = 0; kind < 4; ++kind)
		{
			if (0L != tag && this.tag(kind, level, x, y) == tag)
			{
				return this.infos[kind][level][x][y] & 255;
			}
		}

		return -1;
	}

	/** Puts a location of a kind on a tile, in place of any there. */
	void add(int kind, int level, int x, int y, long tag, int info)
	{
		if (this.isValidTile(level, x, y))
		{
			this.tags[kind][level][x][y] = tag;
			this.infos[kind][level][x][y] = (byte) info;
			this.locs[kind][level][x][y] = 0L == tag ? null : new SceneObject(ObjectIdCodec.idOf(tag));
		}
	}

	void remove(int kind, int level, int x, int y)
	{
		this.add(kind, level, x, y, 0L, 0);
	}

	static void removeWall(ClientCache scene, int level, int x, int y)
	{
		scene.remove(WALL, level, x, y);
	}

	void removeWallDecor(int level, int x, int y)
	{
		this.remove(WALL_DECOR, level, x, y);
	}

	void removeObject(int level, int x, int y)
	{
		this.remove(OBJECT, level, x, y);
	}

	void removeGroundDecor(int level, int x, int y)
	{
		this.remove(GROUND_DECOR, level, x, y);
	}

	/**
	 * Submits an actor to be drawn this cycle at fine (x, y) and height, with its orientation
	 * and tag. Returns false when the point is off the scene.
	 */
	static boolean submitEntity(ClientCache scene, int level, int x, int y, int height, int radius, Object entity, int orientation, long tag, int drawMode)
	{
		if (!scene.isValidTile(level, x >> 7, y >> 7))
		{
			return false;
		}

		scene.entities.add(new Entity(level, x, y, height, radius, entity, orientation, tag));
		return true;
	}

	/** A submitted thing: its level, fine position, height, radius, orientation and pick tag. */
	static final class Entity
	{
		final int level;
		final int x;
		final int y;
		final int height;
		final int radius;
		final Object entity;
		final int orientation;
		final long tag;

		Entity(int level, int x, int y, int height, int radius, Object entity, int orientation, long tag)
		{
			this.level = level;
			this.x = x;
			this.y = y;
			this.height = height;
			this.radius = radius;
			this.entity = entity;
			this.orientation = orientation;
			this.tag = tag;
		}
	}

	/** Starts a new cycle: the actors submitted before are dropped. */
	void reset()
	{
		this.entities.clear();
	}

	// each tile's pile of ground items (SceneRenderer.refreshTile builds it from the view's
	// objects on the tile), [level][x][y], null for none
	Pile[][][] piles;
	// the particle effects zone updates started (ParticleSpawner.spawn), until their end cycle
	final ArrayList<ParticleSpawner> particles = new ArrayList<>();
	// the config updates zone updates put on tiles (Config.apply), by tile (level << 16 | x << 8 | y):
	// the tile's last one
	final java.util.HashMap<Integer, TileConfig> configs = new java.util.HashMap<>();

	/** A tile's config update: the config id, its extra byte and the cycle it holds from. */
	static final class TileConfig
	{
		final int id;
		final int extra;
		final int fromCycle;

		TileConfig(int id, int extra, int fromCycle)
		{
			this.id = id;
			this.extra = extra;
			this.fromCycle = fromCycle;
		}
	}

	/** A tile's ground items as they lie: the last put on top, then the two before it, with the pile's tag and height. */
	static final class Pile
	{
		ObjectNode top;
		ObjectNode middle;
		ObjectNode bottom;
		long tag;
		int height;
	}

	Pile pile(int level, int x, int y)
	{
		return null == this.piles || !this.isValidTile(level, x, y) ? null : this.piles[level][x][y];
	}

	// the task cursor RandomSource.resetTask clears (-1: no task)
	int taskIndex;
	boolean taskActive;

	// occlusion (PackedKey.isAreaClear, VarcStore.isTileFlagged): each tile's last test,
	// +cycle visible and -cycle hidden this cycle; the renderer stand-in draws no occluders, so a
	// point is always visible (cycle starts at 1, so an untested tile's 0 reads neither)
	int cycle = 1;
	int[][][] tileCycles;

	boolean checkTile(int level, int x, int y)
	{
		if (null == this.tileCycles)
		{
			this.tileCycles = new int[this.levels][this.sizeX + 1][this.sizeY + 1];
		}
		return this.tileCycles[level][x][y] != -this.cycle;
	}

	static boolean isPointVisible(ClientCache cache, int x, int y, int z)
	{
		return true;
	}

	// the minimap's floor (ResourceGroup.buildMinimap): each tile's colour as the map
	// loader sets it ([level][x][y], 0 for none), drawn 4 by 4 pixels
	int[][][] minimapColors;

	void drawMinimapTile(int[] pixels, int offset, int stride, int level, int x, int y)
	{
		int color = this.minimapColors != null && this.isValidTile(level, x, y) ? this.minimapColors[level][x][y] : 0;
		for (int row = 0; row < 4; ++row)
		{
			java.util.Arrays.fill(pixels, offset + row * stride, offset + row * stride + 4, color);
		}
	}

	// ByteStore.tryWalkTo (no caller). The stand-in scene holds no path finder, so no walk is
	// ever accepted here.
	int walkFlags;

	boolean checkWalk(int x, int y, int width, int height, boolean confirmed) {
		return walkTo(walkFlags, x, y, width, height, confirmed);
	}

	boolean walkTo(int flags, int x, int y, int width, int height, boolean confirmed) {
		return false;
	}

	/** Submits something drawn this cycle at a fine point and height (RestThreadFactory's spot animations). */
	static boolean submit(ClientCache scene, int level, int x, int y, int height, int radius, Object entity, int orientation, long tag, boolean flag)
	{
		return submitEntity(scene, level, x, y, height, radius, entity, orientation, tag, 0);
	}

	// LazyValue.drawOverlayText adds options only for a node
	// that is there
	static boolean isValid(SceneNode node, boolean unused) {
		return node != null;
	}
}
