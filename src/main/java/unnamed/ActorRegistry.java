package unnamed;

import java.util.ArrayList;

/**
 * Static holder of the music state: the songs asked for, the songs playing, the queue of song
 * tasks the cycle runs, the listeners told when a song stops, and the fade timings of the last
 * request (in cycles).
 */
public class ActorRegistry {

	/** Songs asked for (ActorSlot), in play order; pendingSlots is the same list. */
	static final ArrayList actors = new ArrayList();
	static final ArrayList pendingSlots = actors;
	/** Songs playing (ActorSlot). */
	static ArrayList slots = new ArrayList();
	/** Song tasks (SongTask); the first runs each cycle until it is done. */
	static ArrayList commands = new ArrayList();
	static ArrayList queued = new ArrayList();
	/** Listeners (Widget3) told of each song that stops. */
	static ArrayList entries = new ArrayList();
	/** Read times 1151624493. */
	static int startDelay;
	/** Read times 2077797037. */
	static int startDuration;
	/** Read times 959714837. */
	static int endDelay;
	/** Read times 709477055. */
	static int endDuration;
	static int elapsed;
	static int step;
	static Archive primaryArchive;
	static Archive tertiaryArchive;
	static ArrayList sourceList;

	ActorRegistry() throws Throwable {
		throw new Error();
	}

	/**
	 * Runs the first song task; a task that reports done leaves the queue. Then of the songs
	 * playing, those asked for after the first are not heard (they play on in step, silent, until
	 * a swap brings one first); songs no longer asked for stay as they were. Called once a cycle.
	 */
	static void runCommands() {
		if (!commands.isEmpty()) {
			SongTask task = (SongTask) commands.get(0);
			if (task == null || task.execute(1228964321)) {
				commands.remove(0);
			}
		}
		for (int i = 0; i < slots.size(); ++i) {
			ActorSlot slot = (ActorSlot) slots.get(i);
			int order = actors.indexOf(slot);
			if (slot != null && order >= 0) {
				slot.spawner.heard = order == 0;
			}
		}
	}
}
