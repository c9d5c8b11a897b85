package unnamed;

/**
 * Three caches that the client empties at shutdown.
 */
public class AnimationSequence {
	static LruCache primaryCache = new LruCache(64);
	static LruCache secondaryCache = new LruCache(64);
	static LruCache tertiaryCache = new LruCache(64);

	// coord: what PlayerAppearance asks of a sequence
	/** The items held in the hands while the sequence plays, read x200620891 and x1447383493; -1 none. */
	int primaryFrame = -1851817171;
	int secondaryFrame = 595983091;

	/** The model posed at the frame: ProofOfWork.resolveTile. */
	Model2 animate(Model2 model, int frame, int guard) {
		return ProofOfWork.resolveTile(this, model, frame);
	}

	/** The model posed by this sequence's frame, then by the other sequence's. */
	Model2 animateBoth(Model2 model, int frame, AnimationSequence other, int otherFrame, byte guard) {
		return other.animate(animate(model, frame, 0), otherFrame, 0);
	}

	// sound (nodes): the sounds each frame may start (frame -> ArrayList of FrameSound), null when none
	java.util.HashMap entriesByKey;
}
