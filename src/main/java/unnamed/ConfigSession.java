package unnamed;

/**
 * What a ResourceLoader's config is for: its group, channel and variant.
 */
public class ConfigSession {
	String group;
	String channel;
	String variant;

	static void configure(ConfigSession session, String group, String channel, String variant, int guard) {
		session.group = group;
		session.channel = channel;
		session.variant = variant;
	}
}
