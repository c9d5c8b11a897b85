package unnamed;

import net.runelite.api.Actor;

/**
 * An actor standing in a world view: a player or an NPC. Holds its fine position (1/128 tile),
 * its orientation and turning, its movement sequences and whom it faces or interacts with.
 * Int fields are held encoded as their readers expect.
 */
public class Actor2 implements Actor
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
	// The speed of each step of the path.
	ScaleFactor[] moveTypes = new ScaleFactor[10];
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
	int walkSequence = -456638517;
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
			if (actor instanceof Actor3 && ((Actor3) actor).queueTimer * 557903775 > 0)
			{
				((Actor3) actor).queueTimer -= -365925281; // a step the queued sequence waits for is walked
			}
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

	/**
	 * Puts the actor at local tile (x, y). A teleport, or a tile more than two away from the path
	 * head, clears the path and moves the fine position at once; otherwise the tile is added to
	 * the head of the path, so the actor walks there.
	 */
	final void placeAt(int x, int y, boolean teleport, byte check)
	{
		if (!teleport)
		{
			int dx = x - this.pathX[0];
			int dy = y - this.pathY[0];
			if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8)
			{
				this.pushPath(x, y);
				return;
			}
		}

		this.pathLength = 0;
		this.pathX[0] = x;
		this.pathY[0] = y;
		int half = 64 * (this.size * -2132848751);
		this.tileX = (half + this.pathX[0] * 128) * 1146359565;
		this.tileY = (half + this.pathY[0] * 128) * -1893541959;
	}

	/** Walks one tile in a direction (0-7, as ConfigData.STEP_X/STEP_Y give it). */
	final void step(int direction)
	{
		this.pushPath(this.pathX[0] + ConfigData.STEP_X[direction], this.pathY[0] + ConfigData.STEP_Y[direction]);
	}

	/** Puts a tile at the head of the path; the path keeps at most nine tiles to walk. */
	final void pushPath(int x, int y)
	{
		if (this.pathLength * -3955027 < 9)
		{
			this.pathLength += 372157733;
		}

		for (int i = this.pathLength * -3955027; i > 0; --i)
		{
			this.pathX[i] = this.pathX[i - 1];
			this.pathY[i] = this.pathY[i - 1];
			this.moveTypes[i] = this.moveTypes[i - 1];
		}

		this.pathX[0] = x;
		this.pathY[0] = y;
	}

	// RouteSegment.getEntryTable (no caller) reads it; nothing fills it
	EntryTable entryTable;
}
