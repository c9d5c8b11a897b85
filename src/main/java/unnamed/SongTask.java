package unnamed;

/**
 * A step of the music's work (swap songs, wait, fade, stop) run from ActorRegistry.commands.
 * execute runs one cycle's share and returns true once the task is done; the other four names
 * run it the same way.
 */
public abstract class SongTask {

	SongTask parent;
	String name;

	SongTask(SongTask parent) {
		this.parent = parent;
	}

	/**
	 * guard must be above 1228964320.
	 */
	public abstract boolean execute(int guard);

	public boolean run() {
		return this.execute(1228964321);
	}

	public boolean perform() {
		return this.execute(1228964321);
	}

	public boolean apply() {
		return this.execute(1228964321);
	}

	public boolean process() {
		return this.execute(1228964321);
	}
}
