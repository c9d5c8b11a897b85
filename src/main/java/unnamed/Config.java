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

	// MenuActionHelper.resetState (no caller) stamps the context's state
	State state;

	static class State {
		int stamp;
	}

	void init() {
		this.state = new State();
	}

	// the zone update CONFIG_UPDATE (ActionPacketHandler): config id with an extra byte on a
	// tile, holding once delay cycles have passed. Nothing in the client says what it shows, so
	// the view's scene keeps it as the tile's config (ClientCache.configs), a later one replacing it.
	static void apply(int level, int x, int y, int extra, int delay, int id, int guard) {
		SceneState.worldView.scene.configs.put(level << 16 | x << 8 | y, new ClientCache.TileConfig(id, extra, client.cycle * -449024203 + delay));
	}
}
