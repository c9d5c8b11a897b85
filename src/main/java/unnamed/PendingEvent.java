package unnamed;

/**
 * A spot animation a zone update plays on a tile: its id, level, fine position and height, the
 * delay before it starts and the cycle it was queued. It waits in WorldView.events.
 */
public class PendingEvent extends Node3
{
	final int id;
	final int level;
	final int x;
	final int y;
	final int z;
	final int startCycle;

	PendingEvent(int id, int level, int x, int y, int z, int delay, int cycle)
	{
		this.id = id;
		this.level = level;
		this.x = x;
		this.y = y;
		this.z = z;
		this.startCycle = cycle + delay;
	}
}
