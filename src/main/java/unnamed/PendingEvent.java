package unnamed;

/**
 * A spot animation a zone update plays on a tile: its id, level, fine position and height, and
 * the cycle it starts. It waits in WorldView.events (RestThreadFactory.drainQueue calls these
 * PendingRequest / pendingRequests), which advances it each cycle and draws it until it has
 * played through. Fields are held encoded as drainQueue reads them.
 */
public class PendingEvent extends Node3
{
	final int id;
	int level;
	int posX;
	int posY;
	int posZ;
	int startCycle;
	boolean finished;
	// The frame being shown and the cycles spent on it.
	int frame;
	int frameTime;

	PendingEvent(int id, int level, int x, int y, int z, int delay, int cycle)
	{
		this.id = id;
		this.level = level * 2454639;
		this.posX = x * 1183740679;
		this.posY = y * -617890511;
		this.posZ = z * 1239575021;
		this.startCycle = (cycle + delay) * -1501508789;
	}

	/**
	 * Advances the animation by cycles: it is finished once it has played its last frame, or at
	 * once when its spot animation has no sequence.
	 */
	void update(int cycles, int check)
	{
		int sequenceId = ModelDefinition2.getInstance(this.id).overlayId * 425218609;
		AnimationSequence sequence = -1 == sequenceId ? null : AnimationCache.loadAnimation(sequenceId, 0);
		if (null == sequence || null == sequence.frameLengths)
		{
			this.finished = true;
			return;
		}

		for (this.frameTime += cycles; this.frameTime > sequence.frameLengths[this.frame]; )
		{
			this.frameTime -= sequence.frameLengths[this.frame];
			if (++this.frame >= sequence.frameLengths.length)
			{
				this.finished = true;
				return;
			}
		}
	}
}
