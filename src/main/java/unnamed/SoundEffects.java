package unnamed;

/**
 * The sound-effect volume (0..127) the varp setting chose; 0 silences effects.
 */
public class SoundEffects {

	static int volume = 127;

	SoundEffects() throws Throwable {
		throw new Error();
	}

	static void setVolume(int volume, int guard) {
		SoundEffects.volume = volume;
	}
}
