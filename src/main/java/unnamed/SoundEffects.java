package unnamed;

/**
 * Plays the queued sound effects at the stored options' sound-effect volume (0..127; 0 silences
 * effects), which the varp setting sets too.
 */
public class SoundEffects {

	SoundEffects() throws Throwable {
		throw new Error();
	}

	static void setVolume(int volume, int guard) {
		PreferencesStore.setSoundEffectVolumeStatic(GameContext.preferences, volume, (byte) 0);
	}

	/**
	 * Drains the sound queue (client.eventIds) once a cycle: each entry's delay counts down; when
	 * it is out the effect is taken from its archive (FrameSource.fetchBytes; one its archive does
	 * not hold leaves the queue, one still loading waits) and played on the PCM stream, at the
	 * sound-effect volume for position 0, else at the area-sound volume falling off with the local
	 * player's distance (the larger of the two axes, in tiles) from the packed tile: full on it,
	 * nothing from range + 1 tiles away. Each repeat after the first waits for the last to end.
	 */
	static void playQueued() {
		for (int i = 0; i < client.eventCount * 744192101; ++i) {
			if (client.eventDelays[i] > 0) {
				--client.eventDelays[i];
				continue;
			}
			SerialRecord clip = (SerialRecord) client.eventSources[i];
			if (clip == null) {
				Archive effects = FrameSource.current == null ? null : FrameSource.current.effects;
				if (effects != null && effects.fileData != null && !effects.isValid(client.eventIds[i], 0)) {
					remove(i--);
					continue;
				}
				clip = effects == null ? null : FrameSource.current.fetchBytes(client.eventIds[i], 0);
				if (clip == null) {
					continue;
				}
				client.eventSources[i] = clip;
			}
			int volume = volumeAt(client.eventPositions[i]);
			if (volume > 0 && ModeFlag.cache != null && ModeFlag.cache.buffers[0] != null) {
				ModeFlag.cache.buffers[0].play(clip, volume * 2);
			}
			if (--client.eventRepeats[i] > 0) {
				client.eventDelays[i] = (clip.data.length * 1000 / clip.hash + client.CYCLE_MILLIS - 1) / client.CYCLE_MILLIS;
			} else {
				remove(i--);
			}
		}
	}

	/** The volume (0..127) a sound at the packed position is heard at. */
	static int volumeAt(int position) {
		if (position == 0) {
			return GameContext.preferences.getSoundEffectVolumeRaw(0);
		}
		Actor2 player = Selection.localPlayer;
		if (player == null) {
			return 0;
		}
		int range = position & 255;
		int distance = Math.max(Math.abs((position >> 16) - player.pathX[0]), Math.abs((position >> 8 & 255) - player.pathY[0]));
		return Math.max(0, GameContext.preferences.getAreaVolumeRaw(1048848) * (range + 1 - distance) / (range + 1));
	}

	/** Takes entry i out of the queue; the later ones move up. */
	static void remove(int i) {
		int count = client.eventCount * 744192101 - 1;
		for (int j = i; j < count; ++j) {
			client.eventIds[j] = client.eventIds[j + 1];
			client.eventSources[j] = client.eventSources[j + 1];
			client.eventPositions[j] = client.eventPositions[j + 1];
			client.eventRepeats[j] = client.eventRepeats[j + 1];
			client.eventDelays[j] = client.eventDelays[j + 1];
			client.eventParams[j] = client.eventParams[j + 1];
		}
		client.eventCount = count * -751928979;
	}
}
