package unnamed;

/**
 * Plays one song's track: its volume (0..256), each channel's balance, and the cycles played.
 * It is ready once the track and the patches its notes use are loaded.
 */
public class MidiSynthesizer {

	int[] channelBalance = new int[16];
	int volume = 256;
	int timer;
	ModelData2 track;
	boolean ready;
	boolean failed;

	boolean isReady(int guard) {
		return this.ready && !this.failed;
	}

	synchronized void setVolumeLocked(int volume, int guard) {
		this.volume = volume;
	}

	/**
	 * Silences every note sounding.
	 */
	synchronized void clearAllSounds(int guard) {
		this.timer = 0;
	}

	void fail() {
		this.failed = true;
	}

	/**
	 * Drops the track, so nothing plays until another is loaded.
	 */
	static synchronized void resetSequence(MidiSynthesizer synthesizer, byte guard) {
		synthesizer.track = null;
		synthesizer.ready = false;
	}
}
