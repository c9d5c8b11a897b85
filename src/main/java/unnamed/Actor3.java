package unnamed;

/**
 * An animated actor: the state of its current sequence (frame, timer, loops), of its queued
 * sequence and of its spot animations. Players (SceneNode) and NPCs (Npc) are Actor3s.
 */
public class Actor3 extends Actor2
{
	boolean animating;
	// The pose sequence's frame, its timer and the loops done.
	int frame;
	int frameTimer;
	int loopCounter;
	// The queued (action) sequence, its frame, timer, loops and delay.
	int queuedAnim = -129722357;
	int secondFrame;
	int secondTimer;
	int secondLoop;
	int queueDelay;
	// The steps still to walk when the queued sequence began (0 after a forced move).
	int queueTimer;
	int spotAnimCount;
	// Spot animations by slot; spotAnimCount (read times -1325828101) counts them.
	final EntryTable spotAnimations = new EntryTable(4);
	// Hitsplats: up to four shown at once, each a type and value (and a second pair), and the
	// cycle it stops showing.
	final int[] hitTypes = new int[4];
	final int[] hitValues = new int[4];
	final int[] hitTypes2 = new int[4];
	final int[] hitValues2 = new int[4];
	final int[] hitEndCycles = new int[4];
	// Health bars: id, start cycle, duration, health at the start and at the end.
	final int[] barIds = {-1, -1, -1, -1};
	final int[] barStartCycles = new int[4];
	final int[] barDurations = new int[4];
	final int[] barHealths = new int[4];
	final int[] barTargets = new int[4];

	EntryTable getSpotAnimations(int check)
	{
		return this.spotAnimations;
	}

	/**
	 * Sets the spot animation in a slot: id (65535 removes it), its height and the delay before
	 * it starts.
	 */
	void applyBounds(int slot, int id, int height, int delay, int check)
	{
		SpotAnimation old = (SpotAnimation) this.spotAnimations.get(slot);
		if (null != old)
		{
			Node3.removeStatic(old);
			this.spotAnimCount -= 786365235;
		}

		if (65535 != id)
		{
			this.spotAnimations.put(new SpotAnimation(id, height, client.cycle * -449024203 + delay, 0), slot);
			this.spotAnimCount += 786365235;
		}
	}

	/**
	 * Shows a hitsplat from cycle + delay for 70 cycles, in the first slot whose hitsplat is
	 * over (or the oldest one).
	 */
	void applyEffect(int type, int value, int type2, int value2, int cycle, int delay, int check)
	{
		int slot = 0;
		for (int i = 0; i < 4; ++i)
		{
			if (this.hitEndCycles[i] <= cycle)
			{
				slot = i;
				break;
			}

			if (this.hitEndCycles[i] < this.hitEndCycles[slot])
			{
				slot = i;
			}
		}

		this.hitTypes[slot] = type;
		this.hitValues[slot] = value;
		this.hitTypes2[slot] = type2;
		this.hitValues2[slot] = value2;
		this.hitEndCycles[slot] = cycle + delay + 70;
	}

	/**
	 * Shows health bar id: health goes from health to target over duration cycles, starting
	 * delay cycles after cycle. A bar with the same id is replaced.
	 */
	void applyGraphic(int id, int cycle, int duration, int delay, int health, int target, int check)
	{
		int slot = -1;
		for (int i = 0; i < 4; ++i)
		{
			if (this.barIds[i] == id || (-1 == slot && -1 == this.barIds[i]))
			{
				slot = i;
			}
		}

		if (-1 == slot)
		{
			slot = 0;
		}

		this.barIds[slot] = id;
		this.barStartCycles[slot] = cycle + delay;
		this.barDurations[slot] = duration;
		this.barHealths[slot] = health;
		this.barTargets[slot] = target;
	}

	/** Removes health bar id. */
	void applyState(int id, int check)
	{
		for (int i = 0; i < 4; ++i)
		{
			if (this.barIds[i] == id)
			{
				this.barIds[i] = -1;
			}
		}
	}

	/** Stops the queued (action) sequence. */
	void resetAnimation(int check)
	{
		this.queuedAnim = -129722357;
		this.secondFrame = 0;
		this.secondTimer = 0;
		this.secondLoop = 0;
	}

	/** A new facing takes effect: the turn counter starts again. */
	static void refreshRotation(Actor2 actor, int check)
	{
		actor.turnCounter = 0;
	}
}
