package unnamed;

/**
 * Makes the PCM players the client opens (CacheManager.createStream).
 */
public class StreamConfig {

	static StreamConfig factory = new StreamConfig();

	PcmPlayer create(int guard) {
		return new PcmPlayer();
	}
}
