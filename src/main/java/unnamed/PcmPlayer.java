package unnamed;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

/**
 * Plays 16-bit PCM at the shared rate (mono or stereo) on the machine's audio line, or on the
 * AudioDevice stand-in where the machine has none. Each run (the shared Task calls it every
 * 10 ms) mixes the clips playing into samples, a block of 256 frames, and writes it out.
 */
public class PcmPlayer {

	/** Read times 323263577; 0 means no sound. */
	static int rate;
	static boolean stereo;
	static ScheduledExecutorService executor;
	int[] samples;
	/** Read times -474399613. */
	int requestedSize;
	/** Read times -1048911801. */
	int capacity;
	AudioFormat format;
	SourceDataLine line;
	byte[] bytes;
	/** Clips playing (Sample). */
	final ArrayList clips = new ArrayList();
	/** The music's player (slot 1): the songs playing (ActorSlot), whose notes it mixes. */
	ArrayList songs;

	/**
	 * Sets up the 16-bit signed little-endian format at the shared rate.
	 */
	void init(int guard) {
		this.format = new AudioFormat((float) (rate * 323263577), 16, stereo ? 2 : 1, true, false);
		this.bytes = new byte[256 * (stereo ? 4 : 2)];
	}

	/**
	 * Opens the audio line with room for size frames; without an audio device the stand-in takes
	 * the bytes.
	 */
	void open(int size, int guard) {
		try {
			this.line = AudioSystem.getSourceDataLine(this.format);
			this.line.open(this.format, size * (stereo ? 4 : 2));
			this.line.start();
		} catch (Exception | LinkageError e) {
			this.line = null;
		}
	}

	/**
	 * Starts a clip: its 8-bit samples are played from the start at volume (0..256), resampled
	 * from the clip's rate to the player's.
	 */
	synchronized void play(SerialRecord clip, int volume) {
		if (clip != null && clip.data != null && clip.data.length > 0) {
			this.clips.add(new Sample(clip, volume, rate * 323263577));
		}
	}

	/**
	 * Mixes one block of every clip playing (InputHandler.pumpAudio) and, on the music's player, of
	 * every song's notes (MidiSynthesizer.play), and writes it out; finished clips leave.
	 */
	synchronized void run() {
		int frames = 256;
		int channels = stereo ? 2 : 1;
		for (int i = 0; i < frames * channels; ++i) {
			this.samples[i] = 0;
		}
		int outRate = rate * 323263577;
		for (int c = this.clips.size() - 1; c >= 0; --c) {
			Sample sample = (Sample) this.clips.get(c);
			InputHandler.pumpAudio(sample, this.samples, 0, ((SerialRecord) sample.sound).data.length, frames, outRate);
			if (sample.finished) {
				this.clips.remove(c);
			}
		}
		if (this.songs != null) {
			for (Object song : this.songs.toArray()) {
				if (song != null) {
					((ActorSlot) song).spawner.play(this.samples, frames, outRate);
				}
			}
		}
		for (int i = 0; i < frames * channels; ++i) {
			int value = this.samples[i];
			if ((value + 32768 & ~65535) != 0) {
				value = value >> 31 ^ 32767;
			}
			this.bytes[i * 2] = (byte) value;
			this.bytes[i * 2 + 1] = (byte) (value >> 8);
		}
		if (this.line != null) {
			this.line.write(this.bytes, 0, frames * channels * 2);
		} else {
			AudioDevice.write(this.songs != null ? 1 : 0, this.bytes, 0, frames * channels * 2);
		}
	}
}
