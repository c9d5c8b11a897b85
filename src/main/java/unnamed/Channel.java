package unnamed;

/**
 * A channel and who holds it, at what priority (Rectangle.assign).
 */
public class Channel {
	ChannelUser user;
	Priority priority;

	void clear() {
		user = null;
		priority = null;
	}
}
