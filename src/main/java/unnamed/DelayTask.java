package unnamed;

/**
 * Waits a number of cycles before the next song task runs.
 */
public class DelayTask extends SongTask {

	int remaining;

	DelayTask(SongTask parent, int cycles) {
		super(parent);
		this.name = "DelayTask";
		this.remaining = cycles;
	}

	@Override
	public boolean execute(int guard) {
		if (guard <= 1228964320) {
			throw new IllegalStateException();
		}
		return --this.remaining <= 0;
	}
}
