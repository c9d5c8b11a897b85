package unnamed;

/**
 * A path followed over time: it starts at a cycle and lasts a number of cycles. progress is the
 * share of that time gone, 0 to 1; subclasses give the position and value along the path.
 */
public abstract class PathSegment {

	int startCycle;
	int duration;

	PathSegment(int startCycle, int duration) {
		this.startCycle = startCycle;
		this.duration = duration;
	}

	double progress(int guard) {
		if (this.duration <= 0) {
			return 1.0D;
		}
		double t = (double) (client.cycle - this.startCycle) / (double) this.duration;
		return t < 0.0D ? 0.0D : (t > 1.0D ? 1.0D : t);
	}

	public abstract int currentX(int guard);

	public abstract int currentXB();

	public abstract int currentXC();

	public abstract int currentY(int guard);

	public abstract int currentYB();

	public abstract int currentValue(byte guard);

	public abstract int currentValueB();

	public abstract int currentValueC();
}
