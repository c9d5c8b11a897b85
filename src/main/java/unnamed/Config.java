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

	// scene: the zone update CONFIG_UPDATE (ActionPacketHandler) carries what ADD_EVENT does: spot
	// animation id played on the tile's centre after delay cycles, extra above the ground; it
	// waits in the view's events as that one does
	static void apply(int level, int x, int y, int extra, int delay, int id, int guard) {
		WorldView view = SceneState.worldView;
		int centerX = Location.tileCenter(x, 1950711719);
		int centerY = Location.tileCenter(y, 1592492187);
		LinkedQueue.append(view.events, new PendingEvent(id, level, centerX, centerY, ComponentCanvas.sampleHeight(view, centerX, centerY, level, (byte) 6) - extra, delay, client.cycle * -449024203));
	}
}
