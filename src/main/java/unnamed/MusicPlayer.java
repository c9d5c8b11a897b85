package unnamed;

/**
 * The music volume (0..255) the varp setting chose; songs playing take it at once.
 */
public class MusicPlayer {

	static int volume = 255;

	MusicPlayer() throws Throwable {
		throw new Error();
	}

	static void setVolume(int volume, int guard) {
		MusicPlayer.volume = volume;
		for (int i = 0; i < ActorRegistry.slots.size(); ++i) {
			ActorSlot slot = (ActorSlot) ActorRegistry.slots.get(i);
			if (slot != null) {
				slot.spawner.setVolumeLocked(volume, 0);
			}
		}
	}
}
