package unnamed;

/**
 * A world view: the main world or one moving world entity's own small world. Holds its id, its
 * base tile, its size and level, the NPCs and players in it and the indices of the NPCs in use,
 * its tile flags and heights and its collision maps. Int fields are held encoded.
 */
public class WorldView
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
}
