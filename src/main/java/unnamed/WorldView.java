package unnamed;

/**
 * A world view: the main world or one moving world entity's own small world. Holds its id, its
 * base tile, its size and level, the NPCs and players in it and the indices of the NPCs in use,
 * its tile flags, heights and collision maps, and the scene its contents are drawn through. Int
 * fields are held encoded: id read times -654168689, baseX times -1670285575, baseY times
 * 1186505997, sizeX times -1436000011, sizeY times 780525675, level times 2049252501.
 */
public class WorldView extends Node3 implements net.runelite.api.WorldView
{
	int id;
	int baseX;
	int baseY;
	int sizeX;
	int sizeY;
	int level;
	final Npc[] npcs = new Npc[65536];
	final int[] npcIndices = new int[65536];
	int npcCount;
	// The players in this view, by index (FriendManager calls the table nodes).
	final SceneNode[] players = new SceneNode[2048];
	final SceneNode[] nodes = this.players;
	final SceneNode[] entities = this.players;
	// The moving world entities in this view, by the id of their own world view.
	final PathedWorldEntity[] views = new PathedWorldEntity[2048];
	// Ground objects (items) on each tile, by level, and events queued by zone updates.
	final LinkedQueue[][][] objects;
	final LinkedQueue events = new LinkedQueue();
	// Projectiles in flight in this view.
	final java.util.ArrayList<ActiveProjectile> projectiles = new java.util.ArrayList<>();
	final byte[][][] tileFlags;
	final int[][][] tileHeights;
	// The scene cycle that last drew an NPC on each tile.
	final int[][] tileCycles;
	final CollisionMap2[] collisionMaps;
	final ClientCache scene;
	final ToggleMode mode;

	/**
	 * A view of levels levels of sizeX by sizeY tiles. Tile heights have one more row and column,
	 * for the far corners.
	 */
	WorldView(int id, int levels, int sizeX, int sizeY, ToggleMode mode)
	{
		this.id = id * 68964719;
		this.level = 0;
		this.sizeX = sizeX * -2066134179;
		this.sizeY = sizeY * -1063007165;
		this.mode = mode;
		this.tileFlags = new byte[levels][sizeX][sizeY];
		this.tileHeights = new int[levels][sizeX + 1][sizeY + 1];
		this.tileCycles = new int[sizeX][sizeY];
		this.objects = new LinkedQueue[levels][sizeX][sizeY];
		this.collisionMaps = new CollisionMap2[levels];
		for (int i = 0; i < levels; ++i)
		{
			this.collisionMaps[i] = new CollisionMap2(sizeX, sizeY);
		}

		this.scene = new ClientCache(levels, sizeX, sizeY, this.tileHeights);
	}

	/** The view with the given id among the client's views; -1 is the main view. */
	static WorldView get(int id)
	{
		return (WorldView) client.worldViews.entries.get(id);
	}

	/** Called when the NPC slot at index is filled or emptied; the view keeps no other index of NPCs. */
	void refreshNpc(int index)
	{
	}

	/** Called when the player at index gains or loses its node in this view (the caller has set the table); the view keeps no other index of players. */
	void invalidate(int index)
	{
	}

	/**
	 * Empties the view: no NPCs or players, flat tiles with no flags, free collision maps.
	 */
	void reset(int check)
	{
		java.util.Arrays.fill(this.npcs, null);
		java.util.Arrays.fill(this.players, null);
		this.npcCount = 0;
		for (int level = 0; level < this.tileFlags.length; ++level)
		{
			for (int x = 0; x < this.tileFlags[level].length; ++x)
			{
				java.util.Arrays.fill(this.tileFlags[level][x], (byte) 0);
			}

			for (int x = 0; x < this.tileHeights[level].length; ++x)
			{
				java.util.Arrays.fill(this.tileHeights[level][x], 0);
			}

			CollisionMap2.initEdgeFlags(this.collisionMaps[level], -1499444123);
		}
	}

	/**
	 * A zone update put amount of object id on tile (x, y) of the current view's level: it goes
	 * on top of the tile's objects.
	 */
	static void spawn(int level, int x, int y, int id, int amount, short check)
	{
		WorldView view = SceneState.worldView;
		ObjectNode node = new ObjectNode();
		node.id = id * -700327911;
		node.type = amount * -1489346797;
		if (null == view.objects[level][x][y])
		{
			view.objects[level][x][y] = new LinkedQueue();
		}

		LinkedQueue.addLast(view.objects[level][x][y], node);
		SceneRenderer.refreshTile(level, x, y, 0); // the tile's pile
	}

	// the tile "Walk here" picked in this view (ColorUtil2 action 23)
	final TileSelector tileSelector = new TileSelector();
}
