package unnamed;

/**
 * Title-screen audio: the cache of loaded music samples, and the volume applied after the
 * title screen's sound toggle.
 */
public class Sampler {
	static LruCache cache = new LruCache(64);

	static void clearCache(int guard) {
		LruCache.clear(cache);
	}

	/** Tells the host the music volume changed after the toggle. */
	static void updateVolume(byte guard) {
		GameContext.preferences.postMusicVolumeChanged(0);
	}
}
