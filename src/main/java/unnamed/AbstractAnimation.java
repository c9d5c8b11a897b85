package unnamed;

/**
 * Carries a moving world entity's position along one leg, from where it stands to a queued
 * target.
 */
public abstract class AbstractAnimation
{
	/** Starts a leg from position toward target at time. */
	abstract void begin(TileCoordinate position, Target target, int time, int check);

	/**
	 * Moves position along the leg for time; queued is how many moves wait. True once position
	 * has reached the target.
	 */
	abstract boolean advance(TileCoordinate position, int time, int queued, byte check);

	/** The world moved by (dx, dy) tiles; the leg moves with it. */
	abstract void translate(int dx, int dy, int check);
}
