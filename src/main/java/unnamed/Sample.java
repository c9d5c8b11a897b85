package unnamed;

/**
 * A PCM clip playing on the mixer: the clip (sound, a SerialRecord), the read position in 1/256
 * samples, the step (minus the read advance per output sample in 1/256 samples: -256 reads one
 * clip sample per output sample, others resample) and the volume (0..256 per channel), which can ramp by a step
 * per output sample over rampRemaining samples. The mixers add the clip's 8-bit samples, times
 * the volume, to an int buffer from offset until end (or the clip's end, level samples) and
 * return where they stopped.
 */
public class Sample {

	Object sound;
	int position;
	int step;
	int volume;
	int volumeStep;
	int leftVolume;
	int rightVolume;
	int leftVolumeStep;
	int rightVolumeStep;
	int rampRemaining;
	/** Volume the ramp ends at; set when the ramp finishes. */
	int targetVolume;
	/** Set when the position passed the clip's end. */
	boolean finished;

	Sample(SerialRecord sound, int volume, int outputRate) {
		this.sound = sound;
		this.step = -(int) (256L * sound.hash / outputRate);
		this.volume = volume;
		this.leftVolume = volume;
		this.rightVolume = volume;
		this.targetVolume = volume;
	}

	/**
	 * Mixes this clip into buffer from offset up to end (mono) and returns where it stopped.
	 */
	int mixInto(int[] buffer, int offset, int level, int end, int rate) {
		return InputHandler.pumpAudio(this, buffer, offset, level, end, rate);
	}

	/**
	 * Ramps from volume toward 0 (or the target) as the steps give; returns true when the ramped
	 * volume reached 0, so the clip stops.
	 */
	static boolean rampFinished(Sample sample) {
		sample.volumeStep = 0;
		sample.leftVolumeStep = 0;
		sample.rightVolumeStep = 0;
		if (sample.volume <= 0 && sample.leftVolume <= 0 && sample.rightVolume <= 0) {
			sample.finished = true;
			return true;
		}
		return false;
	}

	private static int ended(Sample sample, int offset) {
		sample.finished = true;
		return offset;
	}

	static int mixMono(byte[] samples, int[] buffer, int position, int offset, int volume, int unused, int end, int level, Sample sample) {
		for (; offset < end; ++offset) {
			if (position >> 8 >= level) {
				sample.position = position;
				return ended(sample, offset);
			}
			buffer[offset] += samples[position >> 8] * volume;
			position += 256;
		}
		sample.position = position;
		return offset;
	}

	static int mixStereo(int unused, byte[] samples, int[] buffer, int position, int offset, int leftVolume, int rightVolume, int unused2, int end, int level, Sample sample) {
		for (; offset < end; ++offset) {
			if (position >> 8 >= level) {
				sample.position = position;
				return ended(sample, offset);
			}
			buffer[offset * 2] += samples[position >> 8] * leftVolume;
			buffer[offset * 2 + 1] += samples[position >> 8] * rightVolume;
			position += 256;
		}
		sample.position = position;
		return offset;
	}

	static int mixMonoResampled(int unused, int unused2, byte[] samples, int[] buffer, int position, int offset, int volume, int unused3, int end, int level, Sample sample, int step, int rate) {
		int increment = increment(sample, step, rate);
		for (; offset < end; ++offset) {
			if (position >> 8 >= level) {
				sample.position = position;
				return ended(sample, offset);
			}
			buffer[offset] += samples[position >> 8] * volume;
			position += increment;
		}
		sample.position = position;
		return offset;
	}

	static int mixStereoResampled(int unused, int unused2, byte[] samples, int[] buffer, int position, int offset, int leftVolume, int rightVolume, int unused3, int end, int level, Sample sample, int step, int rate) {
		int increment = increment(sample, step, rate);
		for (; offset < end; ++offset) {
			if (position >> 8 >= level) {
				sample.position = position;
				return ended(sample, offset);
			}
			buffer[offset * 2] += samples[position >> 8] * leftVolume;
			buffer[offset * 2 + 1] += samples[position >> 8] * rightVolume;
			position += increment;
		}
		sample.position = position;
		return offset;
	}

	static int mixRampMono(byte[] samples, int[] buffer, int position, int offset, int volume, int volumeStep, int unused, int end, int level, Sample sample) {
		for (; offset < end; ++offset) {
			if (position >> 8 >= level) {
				break;
			}
			buffer[offset] += samples[position >> 8] * volume;
			volume += volumeStep;
			position += 256;
		}
		sample.position = position;
		sample.volume = volume;
		if (position >> 8 >= level) {
			sample.finished = true;
		}
		return offset;
	}

	static int mixRampStereo(int unused, byte[] samples, int[] buffer, int position, int offset, int leftVolume, int rightVolume, int leftVolumeStep, int rightVolumeStep, int unused2, int end, int level, Sample sample) {
		for (; offset < end; ++offset) {
			if (position >> 8 >= level) {
				break;
			}
			buffer[offset * 2] += samples[position >> 8] * leftVolume;
			buffer[offset * 2 + 1] += samples[position >> 8] * rightVolume;
			leftVolume += leftVolumeStep;
			rightVolume += rightVolumeStep;
			position += 256;
		}
		sample.position = position;
		sample.leftVolume = leftVolume;
		sample.rightVolume = rightVolume;
		if (position >> 8 >= level) {
			sample.finished = true;
		}
		return offset;
	}

	static int mixRampMonoResampled(int unused, int unused2, byte[] samples, int[] buffer, int position, int offset, int volume, int volumeStep, int unused3, int end, int level, Sample sample, int step, int rate) {
		int increment = increment(sample, step, rate);
		for (; offset < end; ++offset) {
			if (position >> 8 >= level) {
				break;
			}
			buffer[offset] += samples[position >> 8] * volume;
			volume += volumeStep;
			position += increment;
		}
		sample.position = position;
		sample.volume = volume;
		if (position >> 8 >= level) {
			sample.finished = true;
		}
		return offset;
	}

	static int mixRampStereoResampled(int unused, int unused2, byte[] samples, int[] buffer, int position, int offset, int leftVolume, int rightVolume, int leftVolumeStep, int rightVolumeStep, int unused3, int end, int level, Sample sample, int step, int rate) {
		int increment = increment(sample, step, rate);
		for (; offset < end; ++offset) {
			if (position >> 8 >= level) {
				break;
			}
			buffer[offset * 2] += samples[position >> 8] * leftVolume;
			buffer[offset * 2 + 1] += samples[position >> 8] * rightVolume;
			leftVolume += leftVolumeStep;
			rightVolume += rightVolumeStep;
			position += increment;
		}
		sample.position = position;
		sample.leftVolume = leftVolume;
		sample.rightVolume = rightVolume;
		if (position >> 8 >= level) {
			sample.finished = true;
		}
		return offset;
	}

	/**
	 * Read position advance per output sample, in 1/256 samples (the step already holds the clip's
	 * rate over the output rate).
	 */
	private static int increment(Sample sample, int step, int rate) {
		return -step;
	}
}
