package unnamed;

/**
 * Three caches that the client empties at shutdown.
 */
public class AnimationSequence implements net.runelite.api.Animation {
	static LruCache primaryCache = new LruCache(64);
	static LruCache secondaryCache = new LruCache(64);
	static LruCache tertiaryCache = new LruCache(64);

	// what PlayerAppearance asks of a sequence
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

	// the sequence definition the actor animation (ModelDefinition2) and frame posing
	// (ProofOfWork.resolveTile) read, decoded by AnimationCache.loadAnimation
	/** Frames: group << 16 | file of each frame, and how many cycles each shows. */
	int[] frameIds;
	int[] frameLengths;
	/** Overlay frames drawn over the base ones, or null. */
	int[] overlayFrameIds;
	/** Frames from the end a loop goes back (stored times -1639473167); -1 plays once. */
	int loopOffset = 1639473167;
	boolean looping;
	/** Loops before the sequence ends (stored times 161375481). */
	int loopCount = 99 * 161375481;
	/** Stored times 1866622477. */
	int priority = 5 * 1866622477;
	/** Whether the actor counts as animating while it plays. */
	boolean animating = true;
	/** The skeletal animation this sequence plays (MayaAnimation), -1 for a frame sequence. */
	int skeletalId = -1;
	int skeletalFrameCount;

	/**
	 * Reads the opcode stream: 0 ends; 1 frames (count, lengths, file ids, group ids as unsigned
	 * shorts); 2 loop offset; 5 priority; 8 loop count; 9 not animating; 12 overlay frames
	 * (count, file ids, group ids); 13 skeletal animation id (int) and frame count (short);
	 * 14 looping; 15 replay mode (byte); 16 frame sounds (count byte, then each: frame and effect id
	 * as unsigned shorts, weight and flags as bytes).
	 */
	void decode(PacketBuffer2 buffer) {
		while (true) {
			int opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				int count = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0);
				this.frameLengths = new int[count];
				this.frameIds = new int[count];
				for (int i = 0; i < count; ++i) {
					this.frameLengths[i] = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0);
				}
				for (int i = 0; i < count; ++i) {
					this.frameIds[i] = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0);
				}
				for (int i = 0; i < count; ++i) {
					this.frameIds[i] |= PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0) << 16;
				}
			} else if (opcode == 2) {
				this.loopOffset = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0) * -1639473167;
			} else if (opcode == 5) {
				this.priority = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1) * 1866622477;
			} else if (opcode == 8) {
				this.loopCount = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1) * 161375481;
			} else if (opcode == 9) {
				this.animating = false;
			} else if (opcode == 12) {
				int count = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1);
				this.overlayFrameIds = new int[count];
				for (int i = 0; i < count; ++i) {
					this.overlayFrameIds[i] = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0);
				}
				for (int i = 0; i < count; ++i) {
					this.overlayFrameIds[i] |= PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0) << 16;
				}
			} else if (opcode == 13) {
				this.skeletalId = buffer.readInt((short) 0);
				this.skeletalFrameCount = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0);
			} else if (opcode == 14) {
				this.looping = true;
			} else if (opcode == 15) {
				this.mode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1) * 1954327485;
			} else if (opcode == 16) {
				int count = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1);
				this.entriesByKey = new java.util.HashMap();
				for (int i = 0; i < count; ++i) {
					int frame = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0);
					int id = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0);
					int weight = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1);
					int flags = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1);
					java.util.ArrayList sounds = (java.util.ArrayList) this.entriesByKey.get(frame);
					if (sounds == null) {
						sounds = new java.util.ArrayList();
						this.entriesByKey.put(frame, sounds);
					}
					sounds.add(new FrameSound(id, weight, flags));
				}
			} else {
				throw new IllegalStateException("sequence opcode " + opcode);
			}
		}
	}

	/** Whether the sequence plays a skeletal animation rather than frames. */
	boolean isSkeletal(int guard) {
		return this.skeletalId >= 0;
	}

	/** The frames a skeletal sequence runs through. */
	int getFrameCount(int guard) {
		return this.skeletalFrameCount;
	}

	/**
	 * The model posed by the skeletal animation at the frame; the model unchanged while the
	 * animation is still loading.
	 */
	Model2 applySkeletal(Model2 model, int frame, int guard) {
		MayaAnimation animation = AnimationCache.loadSkeletal(this.skeletalId);
		if (animation == null || !animation.isLoaded(1447380670)) {
			return model;
		}
		Model2 posed = Model2.copyForAnimation(model, true);
		posed.animateSkeletal(animation, frame);
		return posed;
	}

	// the sounds each frame may start (frame -> ArrayList of FrameSound, opcode 16), null when none
	java.util.HashMap entriesByKey;

	// what the server asking again for the playing sequence does (ChainedComparator's NPC
	// animation block): 0 nothing, 1 restarts it, 2 resets its loop count; stored times 1954327485
	int mode;
	/** State flags, read times 60028421: the sequence is ready while they are not negative. */
	int flags;

	/** Throws when the sequence has neither frames nor a skeletal animation to play. */
	void validate() {
		if (this.frameIds == null && this.skeletalId == -1) {
			throw new IllegalStateException("empty sequence");
		}
	}

	// TimeUtils.updateMovement steps a forced move's frames only through a frame table
	/** True when the sequence has no frame table to step through (skeletal, or not loaded). */
	boolean isFinished(int guard) {
		return null == this.frameLengths;
	}
}
