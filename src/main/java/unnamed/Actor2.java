package unnamed;

/**
 * An actor standing in a world view: a player or an NPC. Holds its fine position (1/128 tile),
 * its orientation and turning, its movement sequences and whom it faces or interacts with.
 * Int fields are held encoded as their readers expect.
 */
public class Actor2
{
	/** Set while player sync runs, so that changes are not reported as events. */
	static boolean syncInProgress;
	/** Set while an update must not post host events. */
	static boolean skipEvents;

	// Fine position; read as tileX * 1044338629 and tileY * -44433783.
	int tileX;
	int tileY;
	// Size in tiles, read as size * -2132848751.
	int size = 1387352433;
	int flags;
	// Encoded defaults: each reads back as -1, or 32 for the turn speed.
	int currentOrientation;
	int targetOrientation;
	int turnSpeed = -1746029280;
	int turnCounter;
	boolean instantTurn;
	int interactingIndex = 2101797351;
	boolean pendingInteractClear;
	int faceTileX = 263720753;
	int faceTileY = -336180895;
	int faceDirection = 1544151197;
	int faceTimer;
	// The path of tiles still to walk, newest first.
	int[] pathX = new int[10];
	int[] pathY = new int[10];
	int pathLength;
	// Forced move: start and end tiles, start and end cycles, direction.
	int moveStartX;
	int moveStartY;
	int moveEndX;
	int moveEndY;
	int queueStart;
	int queueEnd;
	int moveDirection;
	// The pose (movement) sequence.
	int animationId = 1936388343;
	int idleSequence = 791670963;
	int walkSequence = -891061965;
	int turnLeftSequence = 1545595325;
	int turnRightSequence = 539058845;

	/** Called when the interacting index changes; the base actor has nothing to tell. */
	void updateInteracting(int check)
	{
	}
}
