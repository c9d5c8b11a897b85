package unnamed;

/**
 * A decoding context: the buffer values are read from, the values they add up to, and a priority
 * (ContainerStore.updateSlot, TokenBase.getPriority).
 */
public class Config {
	PacketBuffer2 buffer;
	int[] values;
	/** Read x-556958301. */
	int priority;

	// ui2: MenuActionHelper.resetState (no caller) stamps the context's state
	State state;

	static class State {
		int stamp;
	}

	void init() {
		this.state = new State();
	}

	// coord: the zone update ActionPacketHandler calls CONFIG_UPDATE (id, delay and a byte on a tile);
	// no line of the first commit says what it shows, so it has no effect
	static void apply(int level, int x, int y, int extra, int delay, int id, int guard) {
	}
}
