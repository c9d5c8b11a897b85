package unnamed;

/**
 * The varp setting's music volume (0..255) is the stored options' (PreferencesStore.voiceVolume,
 * which script ops set too); songs playing take it at once.
 */
public class MusicPlayer {

	MusicPlayer() throws Throwable {
		throw new Error();
	}

	static void setVolume(int volume, int guard) {
		GameContext.preferences.setVoiceVolume(volume, 0);
	}

	static void apply(int volume) {
		for (int i = 0; i < ActorRegistry.slots.size(); ++i) {
			ActorSlot slot = (ActorSlot) ActorRegistry.slots.get(i);
			if (slot != null) {
				slot.spawner.setVolumeLocked(volume, 0);
			}
		}
	}
}
