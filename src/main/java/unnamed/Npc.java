package unnamed;

/**
 * A non-player character in a world view's npcs table.
 */
public class Npc extends Actor3
{
	// Forced move: start and end tiles, cycles and direction.
	int moveStartX;
	int moveStartY;
	int moveEndX;
	int moveEndY;
	int moveStartCycle;
	int moveEndCycle;
	int moveDirection;
	// The path of tiles still to walk.
	int[] pathX = new int[10];
	int[] pathY = new int[10];
}
