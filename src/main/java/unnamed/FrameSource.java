package unnamed;

/**
 * Where instrument patches get their samples: synthesised sound effects (group id of the effects
 * archive, file 0), kept once made, and Vorbis samples of the samples archive.
 */
public class FrameSource {

	/** The store the client opened at start. */
	static FrameSource current;
	Archive effects;
	Archive samples;
	/** Clips made so far, by effect id. */
	static LruCache cache = new LruCache(64);

	FrameSource(Archive effects, Archive samples) {
		this.effects = effects;
		this.samples = samples;
	}

	/**
	 * The effect's PCM clip, or null when the effect is not there (yet).
	 */
	SerialRecord fetchBytes(int id, int guard) {
		SerialRecord clip = (SerialRecord) LruCache.get(cache, id);
		if (clip == null) {
			SoundClip sound = SoundClip.loadSound(this.effects, id, 0);
			if (sound == null) {
				return null;
			}
			clip = sound.toClip();
			LruCache.put(cache, clip, id);
		}
		return clip;
	}

	/**
	 * A Vorbis sample; with no stream decoder for whole samples here it is always unset, so the
	 * patch that needs it stays pending.
	 */
	LazyValue fetchValue(int id, int guard) {
		return new LazyValue((CodebookTable) null);
	}
}
