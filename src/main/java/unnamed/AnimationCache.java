package unnamed;

/**
 * Sequence definitions by id, from the config archive's sequence group (one file per sequence),
 * and the skeletal animations they play, from Registry2's archives.
 */
public class AnimationCache {
	/** The config archive group that holds the sequences. */
	static final int GROUP = 12;
	static Archive archive;
	static final LruCache skeletal = new LruCache(100);

	/**
	 * The sequence with this id; one with no file decodes as the defaults.
	 */
	static AnimationSequence loadAnimation(int id, int guard) {
		AnimationSequence sequence = (AnimationSequence) LruCache.get(AnimationSequence.primaryCache, id);
		if (sequence != null) {
			return sequence;
		}
		sequence = new AnimationSequence();
		byte[] data = archive == null ? null : archive.getFile(GROUP, id, (byte) 0);
		if (data != null) {
			sequence.decode(new PacketBuffer2(data));
		}
		LruCache.put(AnimationSequence.primaryCache, sequence, id);
		return sequence;
	}

	/**
	 * The skeletal animation with this id (its curves load on worker threads), or null without
	 * the archives.
	 */
	static MayaAnimation loadSkeletal(int id) {
		MayaAnimation animation = (MayaAnimation) LruCache.get(skeletal, id);
		if (animation == null && Registry2.archive != null && Registry2.fallback != null) {
			animation = MayaAnimation.create(Registry2.archive, Registry2.fallback, id, false);
			if (animation != null) {
				LruCache.put(skeletal, animation, id);
			}
		}
		return animation;
	}
}
