package unnamed;

/**
 * The world view whose map data was read last (ClanChannelImpl.applyMapData).
 */
public class CurrentWorldView {
	static WorldView view;
}
