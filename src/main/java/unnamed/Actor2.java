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

	/** A tile faced once is let go, so the actor turns freely again. */
	static void refreshFacing(Actor2 actor, int check)
	{
		if (-1 != actor.faceTileX * 915871279 && -1 != actor.faceTileY * 811066719)
		{
			actor.faceTileX = 263720753;
			actor.faceTileY = -336180895;
		}
	}

	/**
	 * Moves the actor for this cycle: before a forced move's start cycle it slides to the start
	 * tile, until its end cycle it slides to the end tile, and otherwise it walks its path.
	 */
	static void prepareActor(WorldView view, Actor2 actor, int check)
	{
		int now = client.cycle * -449024203;
		if (actor.queueStart * -1481667593 > now)
		{
			CollisionMap.updateActorPosition(actor, 0);
		}
		else if (actor.queueEnd * 1577237363 >= now && actor instanceof Actor3)
		{
			TimeUtils.updateMovement((Actor3) actor, 0);
		}
		else
		{
			stepPath(actor);
		}
	}

	/**
	 * Walks toward the oldest tile of the path, four fine units a cycle (eight when more than two
	 * tiles wait), and drops that tile once the actor stands on its centre.
	 */
	static void stepPath(Actor2 actor)
	{
		int length = actor.pathLength * -3955027;
		if (length <= 0)
		{
			return;
		}

		int half = 64 * (actor.size * -2132848751);
		int targetX = actor.pathX[length - 1] * 128 + half;
		int targetY = actor.pathY[length - 1] * 128 + half;
		int x = actor.tileX * 1044338629;
		int y = actor.tileY * -44433783;
		int speed = length > 2 ? 8 : 4;
		int dx = Math.max(-speed, Math.min(speed, targetX - x));
		int dy = Math.max(-speed, Math.min(speed, targetY - y));
		if (0 != dx || 0 != dy)
		{
			actor.targetOrientation = 192889551 * ((int) (Math.atan2(-dx, -dy) * 325.94932345220167D) & 2047);
		}

		actor.tileX = (x + dx) * 1146359565;
		actor.tileY = (y + dy) * -1893541959;
		if (x + dx == targetX && y + dy == targetY)
		{
			actor.pathLength -= 372157733;
		}
	}

	/** Ends the actor's cycle: a face timer runs down. */
	static void finishActor(WorldView view, Actor2 actor, int check)
	{
		if (actor.faceTimer * 1053384727 > 0)
		{
			actor.faceTimer -= -85338201;
		}
	}
}
