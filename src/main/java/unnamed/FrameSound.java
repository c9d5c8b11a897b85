package unnamed;

/**
 * A sound an animation frame may start: the effect id, its weight among the frame's sounds, and
 * flags whose low five bits say which volume setting gates it (0 sound effects, else area
 * sounds). spawn plays it on the client's PCM stream.
 */
public class FrameSound {

	int id;
	/** Read times 940153151. */
	int weight;
	/** Read times 1384611761. */
	int flags;

	FrameSound(int id, int weight, int flags) {
		this.id = id;
		this.weight = weight * 172283583;
		this.flags = flags * 1695639889;
	}

	/**
	 * Plays the sound at the volume its kind has (the position only picks nothing yet: every
	 * sound plays at full balance). Nothing plays without a PCM stream or sample store.
	 */
	static void spawn(FrameSound sound, int x, int y, boolean local, int guard) {
		if (FrameSource.current == null || ModeFlag.cache == null || ModeFlag.cache.buffers[0] == null) {
			return;
		}
		SerialRecord clip = FrameSource.current.fetchBytes(sound.id, 0);
		int volume = (sound.flags * 1384611761 & 31) == 0 ? SoundEffects.volume : AreaSounds.volume;
		ModeFlag.cache.buffers[0].play(clip, volume * 2);
	}
}
