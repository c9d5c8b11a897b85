package unnamed;

/**
 * Where instrument patches get their samples: synthesised sound effects (group id of the effects
 * archive, file 0), kept once made, and Vorbis samples of the samples archive (14).
 */
public class FrameSource {

	/** The store the client opened at start. */
	static FrameSource current;
	Archive effects;
	Archive vorbis;
	/** Clips made so far, by effect id. */
	static LruCache cache = new LruCache(64);

	FrameSource(Archive effects, Archive vorbis) {
		this.effects = effects;
		this.vorbis = vorbis;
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

	/** Vorbis samples read so far, by sample id (each decodes the first time its PCM is asked for). */
	static LruCache values = new LruCache(64);

	/**
	 * A Vorbis sample of the samples archive (group id, file 0), read once the set-up all samples
	 * share (group 0, file 0) is in: it decodes to PCM when first asked for (CodebookTable.build).
	 * Unset while either is not there (yet), so the patch that needs it stays pending.
	 */
	LazyValue fetchValue(int id, int guard) {
		LazyValue value = (LazyValue) LruCache.get(values, id);
		if (value != null) {
			return value;
		}
		synchronized (CodebookTable.class) {
			if (CodebookTable.codebooks == null) {
				byte[] setUp = this.vorbis.getFile(0, 0, (byte) 0);
				if (setUp == null) {
					return new LazyValue((CodebookTable) null);
				}
				CodebookTable.setUp(setUp);
			}
		}
		byte[] data = this.vorbis.getFile(id, 0, (byte) 0);
		if (data == null) {
			return new LazyValue((CodebookTable) null);
		}
		value = new LazyValue(new CodebookTable(data));
		LruCache.put(values, value, id);
		return value;
	}

	/** Effects' PCM as 16-bit ints by id (SoundEffect.loadSamples), filled by prepare. */
	int[][] samples = new int[0][];

	/**
	 * Makes the PCM of effects first..last (inclusive) into samples; a missing effect stays null.
	 */
	void prepare(int first, int last, int guard) {
		if (last >= this.samples.length) {
			this.samples = java.util.Arrays.copyOf(this.samples, last + 1);
		}
		for (int id = Math.max(0, first); id <= last; ++id) {
			SerialRecord clip = this.fetchBytes(id, guard);
			if (clip != null) {
				int[] pcm = new int[clip.data.length];
				for (int i = 0; i < pcm.length; ++i) {
					pcm[i] = clip.data[i] << 8;
				}
				this.samples[id] = pcm;
			}
		}
	}

	// client-script ops 2700-2799, as LazyValue.dispatchByRange hands them on. Nothing
	// in the client reads state that one of these ops alone would write, so each answers 2 and the
	// interpreter fails the script there (Quaternion.runScript).
	static int runOpcode(int op, ClientScript script, boolean primary, short guard) {
		return 2;
	}

	// client-script ops 3000-3199, as LazyValue.dispatchByRange hands them on: 3181 and 3182
	// set and read the device's first option (hide username, which the login screen reads) and are
	// held by ObjectCache.executeOp beside its 3200 forms, so they go there. Any other op answers 2
	// and the interpreter fails the script there (Quaternion.runScript).
	static int runSecondaryOpcode(int op, ClientScript script, boolean primary, int guard) {
		if (op == 3181 || op == 3182) {
			return ObjectCache.executeOp(op, script, primary, 1139670283);
		}
		return 2;
	}
}
