package unnamed;

/**
 * The area-sound volume (0..127) the varp setting chose; 0 silences sounds placed in the world.
 */
public class AreaSounds {

	static int volume = 127;

	AreaSounds() throws Throwable {
		throw new Error();
	}

	static void setVolume(int volume, int guard) {
		AreaSounds.volume = volume;
	}
}
