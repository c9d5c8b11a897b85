package unnamed;

/**
 * A sound an animation frame may start: the effect id, its weight among the frame's sounds, and
 * flags whose low five bits are the range in tiles it is heard within (0: a plain sound effect,
 * gated by the sound-effect volume; else an area sound, gated by the area-sound volume). spawn
 * queues it (client.eventIds), which SoundEffects.playQueued drains.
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
	 * Queues the sound once, at once, for an actor at fine position x, y (128 units a tile): the
	 * local player's own sounds are heard at the sound-effect volume (position 0), another actor's
	 * at its tile within the sound's range. Nothing is queued while 50 wait.
	 */
	static void spawn(FrameSound sound, int x, int y, boolean local, int guard) {
		int i = client.eventCount * 744192101;
		if (i >= 50) {
			return;
		}
		client.eventIds[i] = sound.id;
		client.eventSources[i] = null;
		client.eventPositions[i] = local ? 0 : ((x >> 7) << 16) + ((y >> 7) << 8) + (sound.flags * 1384611761 & 31);
		client.eventRepeats[i] = 1;
		client.eventDelays[i] = 0;
		client.eventParams[i] = 0;
		client.eventCount -= 751928979;
		client.onEventQueued(-1);
	}
}
