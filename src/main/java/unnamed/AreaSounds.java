package unnamed;

/**
 * The varp setting's area-sound volume (0..127; 0 silences sounds placed in the world) is the
 * stored options'.
 */
public class AreaSounds {

	AreaSounds() throws Throwable {
		throw new Error();
	}

	static void setVolume(int volume, int guard) {
		GameContext.preferences.setAreaVolume(volume, 0);
	}
}
