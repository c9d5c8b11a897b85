package unnamed;

/**
 * The device channel a script configures (op 3202): its id and setting, kept for the host.
 */
public class ChannelBridge {
	static int channel;
	static int setting;

	static void configure(int channel, int setting, int guard) {
		ChannelBridge.channel = channel;
		ChannelBridge.setting = setting;
	}
}
