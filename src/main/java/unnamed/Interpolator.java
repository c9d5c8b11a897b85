package unnamed;

/**
 * Moves in a straight line at a steady speed: four fine units (1/32 tile) a cycle, one more per
 * further queued move so that a backlog is caught up. The orientation becomes the target's when
 * the leg ends.
 */
public class Interpolator extends AbstractAnimation
{
	static final int SPEED = 4;
	int targetX;
	int targetY;
	int targetIndex;
	int lastTime;

	@Override
	void begin(TileCoordinate position, Target target, int time, int check)
	{
		this.targetX = target.position.getRawX((byte) 0);
		this.targetY = target.position.getRawY(0);
		this.targetIndex = target.position.getIndex((byte) 0);
		this.lastTime = time;
	}

	@Override
	boolean advance(TileCoordinate position, int time, int queued, byte check)
	{
		int cycles = Math.max(1, time - this.lastTime);
		this.lastTime = time;
		int step = cycles * (SPEED + Math.max(0, queued - 1));
		int x = position.getRawX((byte) 0);
		int y = position.getRawY(0);
		int dx = Math.max(-step, Math.min(step, this.targetX - x));
		int dy = Math.max(-step, Math.min(step, this.targetY - y));
		position.setPosition(x + dx, y + dy, (byte) 0);
		if (x + dx == this.targetX && y + dy == this.targetY)
		{
			position.setIndex(this.targetIndex, 0);
			return true;
		}

		return false;
	}

	@Override
	void translate(int dx, int dy, int check)
	{
		this.targetX += dx * TileCoordinate.TILE_SIZE;
		this.targetY += dy * TileCoordinate.TILE_SIZE;
	}
}
