/*
 * Decodes a synthesized sound effect from a PacketBuffer2 stream and renders it into integer
 * samples by adding up harmonic oscillators. A decode method fills the envelopes, up to five
 * harmonics, the echo settings, duration, delay and an IirFilter. A render method then resets
 * those envelopes and sums the harmonics with optional vibrato and tremolo. It then applies the
 * pulse gate, the echo feedback and the time-varying filter in that order, and clamps the result
 * to the signed 16-bit range. Decode must run before render, because render dereferences the
 * envelopes and the filter that decode creates. The render methods share the static outputSamples
 * buffer and the static per-oscillator arrays, so each render overwrites the previous result and
 * two renders must not run at the same time.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

public class SoundEffect {

	/**
	 * Volume of each harmonic as a percentage, where 100 becomes 16384 in oscVolumes. A zero entry
	 * switches that harmonic off, and every render loop skips it.
	 */
	int[] harmonicVolumes = new int[] {
			0, 0, 0, 0, 0
	};
	/**
	 * Exponent applied to pitchRatio to scale a harmonic's phase-rate range. A detune of 0 leaves
	 * the range unchanged, positive values widen it and negative values narrow it.
	 */
	int[] harmonicDetunes;
	/**
	 * Start offset of each harmonic, multiplied by the render's sample ratio to give a count of
	 * samples. Output shifted past the end of the buffer is dropped.
	 */
	int[] harmonicDelays;
	/**
	 * Echo distance before scaling by the sample ratio. Both it and reverbDecay must be positive
	 * for the echo pass to run.
	 */
	int reverbDelay;
	/**
	 * Percentage of an earlier sample that is added back at each echo step. The constructor sets
	 * it to 100.
	 */
	int reverbDecay;
	/**
	 * Its per-sample step values drive the oscillators' phase rate, and its start and end fields
	 * set the range of that rate. Its form field picks the wave shape of every harmonic.
	 */
	Envelope pitchEnvelope;
	/**
	 * Its per-sample step value scales the amplitude of every harmonic.
	 */
	Envelope volumeEnvelope;
	/**
	 * vibratoStart and vibratoEnd are always created together. The start envelope gives the rate
	 * and the wave form, and the end envelope gives the depth added to the pitch. Render checks
	 * only vibratoStart for null because the two come as a pair.
	 */
	Envelope vibratoStart;
	Envelope vibratoEnd;
	/**
	 * Same pairing as the vibrato envelopes, but the wave value scales the volume instead of the
	 * pitch.
	 */
	Envelope tremoloStart;
	Envelope tremoloEnd;
	/**
	 * Both envelopes feed the on/off thresholds of the pulse gate, one while the gate is closed
	 * and one while it is open. Only pulseStart is null-checked.
	 */
	Envelope pulseStart;
	Envelope pulseEnd;

	int duration;
	int delay;

	/**
	 * A render applies the filter pass only when one of stageCount[0] or stageCount[1] is
	 * positive. After each call to computeCoefficients, render reads the static
	 * IirFilter.fixedCoefficients and gainFixed.
	 */
	IirFilter filter;
	/**
	 * Filled by filter.readParams during decode. Render steps it once per sample and passes its
	 * value divided by 65536 to computeCoefficients.
	 */
	Envelope filterEnvelope;



	/**
	 * A fresh effect has all harmonic volumes at zero and null envelopes and filter, so it must be
	 * decoded before any render.
	 */
	SoundEffect() {
		this.harmonicDetunes = new int[] { 0, 0, 0, 0, 0 };
		this.harmonicDelays = new int[] { 0, 0, 0, 0, 0 };
		this.reverbDelay = 0;
		this.reverbDecay = 100;
		this.duration = 500;
		this.delay = 0;
	}

	/**
	 * 32768 entries, each either -1 or +1, drawn from a fixed-seed Random in the static
	 * initializer, so the noise pattern is the same on every run.
	 */
	static int[] noiseTable = new int[32768];
	/**
	 * One full sine cycle spread over 32768 entries with a peak of 16384. Both noise and sine are
	 * indexed by a phase masked to 15 bits.
	 */
	static int[] sineTable;
	/**
	 * Shared render buffer of 220500 ints. A render's sample count must not exceed this length, or
	 * Arrays.fill throws.
	 */
	static int[] outputSamples;
	/**
	 * oscPhases, oscDelays, oscVolumes, oscSteps and oscOffsets hold per-harmonic scratch values:
	 * the running phase, the delay in samples, the amplitude scale, the rate range and the base
	 * rate. A render sets them up only for harmonics with a nonzero volume. Being static, they are
	 * shared by every instance.
	 */
	static int[] oscPhases;
	static int[] oscDelays;
	static int[] oscVolumes;
	static int[] oscSteps;
	static int[] oscOffsets;
	/**
	 * Math.pow(pitchRatio, detune) multiplies a harmonic's rate range. For example, a detune of 10
	 * gives about 1.0595 and a detune of -10 about 0.9439.
	 */
	static final double pitchRatio = 1.0057929410678534;

	/**
	 * Returns the same values as waveformFixed. A cycle is 32768 phase units, and masking with
	 * 0x7fff wraps any phase, negative ones included, into 0..32767.
	 */
	final int waveform(int sampleIndex, int amplitude, int wave) {
		if (wave == 1) {
			// Square wave: the first half of the cycle gives +amplitude and the second half
			// -amplitude.
			if ((sampleIndex & 0x7fff) < 16384) {
				return amplitude;
			}

			return -amplitude;
		}
		if (wave == 2) {
			// The multiply binds before the shift. Shifting by 14 cancels the table's 16384 peak,
			// so the output peaks near ±amplitude.
			return amplitude * sineTable[sampleIndex & 0x7fff] >> 14;
		}
		if (wave == 3) {
			// Rising saw. With amplitude 100, phase 0 gives -100, phase 16384 gives 0 and phase
			// 32767 gives 99.
			return (amplitude * (sampleIndex & 0x7fff) >> 14) - amplitude;
		}
		if (wave == 4) {
			// The noise index moves on only every 2607 phase units, so a faster phase changes the
			// noise sooner. Entries are ±1, so the result is ±amplitude.
			return noiseTable[sampleIndex / 2607 & 0x7fff] * amplitude;
		}

		// Any other wave code yields silence.
		return 0;
	}

	// Wave types: 1 square, 2 sine, 3 saw, 4 noise.
	final int waveformFixed(int sampleIndex, int amplitude, int wave) {
		// The render methods call this for every harmonic and for the vibrato and tremolo
		// modulators, passing an envelope's form field as the wave code.
		if (wave == 1) {
			if ((sampleIndex & 0x7fff) < 16384) {
				return amplitude;
			}

			return -amplitude;
		}
		if (wave == 2) {
			return amplitude * sineTable[sampleIndex & 0x7fff] >> 14;
		}
		if (wave == 3) {
			return (amplitude * (sampleIndex & 0x7fff) >> 14) - amplitude;
		}
		if (wave == 4) {
			return noiseTable[sampleIndex / 2607 & 0x7fff] * amplitude;
		}

		return 0;
	}

	/**
	 * Looks up a decoded sample array by id in the frame source's samples table.
	 */
	public static int[] loadSamples(FrameSource archive, final int soundId) {
		if (archive == null) {
			archive.prepare(soundId, soundId, soundId);
		}

		// A negative id or one past the end gives null rather than an exception.
		if (soundId < 0 || soundId >= archive.samples.length) {
			return null;
		} else {
			return archive.samples[soundId];
		}
	}

	/**
	 * Reads the same stream layout as decode into the given effect and replaces its envelopes and
	 * filter.
	 */
	public static void decodeStatic(SoundEffect soundEffect, PacketBuffer2 buffer) {
		if (soundEffect == null) {
			soundEffect.decode(buffer);
			return;
		} else {
			soundEffect.pitchEnvelope = new Envelope();
			soundEffect.pitchEnvelope.decode(buffer);
			soundEffect.volumeEnvelope = new Envelope();
			soundEffect.volumeEnvelope.decode(buffer);
			// Each of the three flag bytes that follow switches an optional envelope pair on when
			// nonzero. A zero flag leaves that pair as it was.
			final int vibratoFlag = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -15);

			if (vibratoFlag != 0) {
				buffer.offset -= -1555664169;
				soundEffect.vibratoStart = new Envelope();
				soundEffect.vibratoStart.decode(buffer);
				soundEffect.vibratoEnd = new Envelope();
				soundEffect.vibratoEnd.decode(buffer);
			}

			final int tremoloFlag = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 13);

			if (tremoloFlag != 0) {
				buffer.offset -= -1555664169;
				soundEffect.tremoloStart = new Envelope();
				soundEffect.tremoloStart.decode(buffer);
				soundEffect.tremoloEnd = new Envelope();
				soundEffect.tremoloEnd.decode(buffer);
			}

			final int pulseFlag = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -55);

			if (pulseFlag != 0) {
				buffer.offset -= -1555664169;
				soundEffect.pulseStart = new Envelope();
				soundEffect.pulseStart.decode(buffer);
				soundEffect.pulseEnd = new Envelope();
				soundEffect.pulseEnd.decode(buffer);
			}

			// The harmonic list ends at the first zero volume, so it can hold fewer than five
			// entries.
			for (int h = 0; h < 10; h++) {
				final int volume = buffer.readSmart((byte) 2);

				if (volume == 0) {
					break;
				}

				soundEffect.harmonicVolumes[h] = volume;
				soundEffect.harmonicDetunes[h] = PacketBuffer2.readBigSmartStatic(buffer, 1709089787);
				soundEffect.harmonicDelays[h] = buffer.readSmart((byte) 2);
			}

			// After the harmonics come two smart values for echo delay and decay, then two
			// unsigned shorts for duration and delay, then the filter data.
			soundEffect.reverbDelay = buffer.readSmart((byte) 2);
			soundEffect.reverbDecay = buffer.readSmart((byte) 2);
			soundEffect.duration = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 122);
			soundEffect.delay = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 108);
			soundEffect.filter = new IirFilter();
			soundEffect.filterEnvelope = new Envelope();
			soundEffect.filter.readParams(buffer, soundEffect.filterEnvelope);
		}
	}

	/**
	 * Gives the same result as waveformFixed. Only the order of the multiply operands differs.
	 */
	final int waveformAlt(int sampleIndex, int amplitude, int wave) {
		if (wave == 1) {
			if ((sampleIndex & 0x7fff) < 16384) {
				return amplitude;
			}

			return -amplitude;
		}
		if (wave == 2) {
			return sineTable[sampleIndex & 0x7fff] * amplitude >> 14;
		}
		if (wave == 3) {
			return ((sampleIndex & 0x7fff) * amplitude >> 14) - amplitude;
		}
		if (wave == 4) {
			return noiseTable[sampleIndex / 2607 & 0x7fff] * amplitude;
		}

		return 0;
	}

	/**
	 * Reads the same stream layout as decode into the given effect.
	 */
	public static void decodeStaticAlt(SoundEffect soundEffect, PacketBuffer2 buffer) {
		if (soundEffect == null) {
			soundEffect.decode(buffer);
			return;
		} else {
			soundEffect.pitchEnvelope = new Envelope();
			soundEffect.pitchEnvelope.decode(buffer);
			soundEffect.volumeEnvelope = new Envelope();
			soundEffect.volumeEnvelope.decode(buffer);
			final int vibratoFlag = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -39);

			if (vibratoFlag != 0) {
				buffer.offset -= -1555664169;
				soundEffect.vibratoStart = new Envelope();
				soundEffect.vibratoStart.decode(buffer);
				soundEffect.vibratoEnd = new Envelope();
				soundEffect.vibratoEnd.decode(buffer);
			}

			final int tremoloFlag = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -78);

			if (tremoloFlag != 0) {
				buffer.offset -= -1555664169;
				soundEffect.tremoloStart = new Envelope();
				soundEffect.tremoloStart.decode(buffer);
				soundEffect.tremoloEnd = new Envelope();
				soundEffect.tremoloEnd.decode(buffer);
			}

			final int pulseFlag = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -2);

			if (pulseFlag != 0) {
				buffer.offset -= -1555664169;
				soundEffect.pulseStart = new Envelope();
				soundEffect.pulseStart.decode(buffer);
				soundEffect.pulseEnd = new Envelope();
				soundEffect.pulseEnd.decode(buffer);
			}

			for (int h = 0; h < 10; h++) {
				final int volume = buffer.readSmart((byte) 2);

				if (volume == 0) {
					break;
				}

				soundEffect.harmonicVolumes[h] = volume;
				soundEffect.harmonicDetunes[h] = PacketBuffer2.readBigSmartStatic(buffer, 2130327686);
				soundEffect.harmonicDelays[h] = buffer.readSmart((byte) 2);
			}

			soundEffect.reverbDelay = buffer.readSmart((byte) 2);
			soundEffect.reverbDecay = buffer.readSmart((byte) 2);
			soundEffect.duration = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 95);
			soundEffect.delay = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 90);
			soundEffect.filter = new IirFilter();
			soundEffect.filterEnvelope = new Envelope();
			soundEffect.filter.readParams(buffer, soundEffect.filterEnvelope);
		}
	}

	/**
	 * The field order is fixed: the pitch envelope, the volume envelope, three flagged envelope
	 * pairs, the harmonic list, echo delay and decay, duration, delay, then the filter. Reading
	 * them in any other order would misalign every later field.
	 */
	final void decode(PacketBuffer2 buffer) {
		this.pitchEnvelope = new Envelope();
		this.pitchEnvelope.decode(buffer);
		this.volumeEnvelope = new Envelope();
		this.volumeEnvelope.decode(buffer);
		// A zero flag reads nothing more, so the vibrato fields keep their previous value. On a
		// fresh instance that is null, and render then skips vibrato.
		final int vibratoFlag = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 6);

		if (vibratoFlag != 0) {
			buffer.offset -= -1555664169;
			this.vibratoStart = new Envelope();
			this.vibratoStart.decode(buffer);
			this.vibratoEnd = new Envelope();
			this.vibratoEnd.decode(buffer);
		}

		final int tremoloFlag = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -43);

		if (tremoloFlag != 0) {
			buffer.offset -= -1555664169;
			this.tremoloStart = new Envelope();
			this.tremoloStart.decode(buffer);
			this.tremoloEnd = new Envelope();
			this.tremoloEnd.decode(buffer);
		}

		final int pulseFlag = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -128);

		if (pulseFlag != 0) {
			buffer.offset -= -1555664169;
			this.pulseStart = new Envelope();
			this.pulseStart.decode(buffer);
			this.pulseEnd = new Envelope();
			this.pulseEnd.decode(buffer);
		}

		// Each harmonic takes three values: the volume, the detune as a big smart, and the delay.
		// A zero volume ends the list early.
		for (int h = 0; h < 10; h++) {
			final int volume = buffer.readSmart((byte) 2);

			if (volume == 0) {
				break;
			}

			// The harmonic arrays hold five entries, so the stream must end the list within five
			// harmonics. Slots past the end of the list keep their earlier values.
			this.harmonicVolumes[h] = volume;
			this.harmonicDetunes[h] = PacketBuffer2.readBigSmartStatic(buffer, 1976982663);
			this.harmonicDelays[h] = buffer.readSmart((byte) 2);
		}

		this.reverbDelay = buffer.readSmart((byte) 2);
		this.reverbDecay = buffer.readSmart((byte) 2);
		this.duration = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 69);
		this.delay = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 114);
		// A new IirFilter and filter envelope are made on each decode. readParams consumes the
		// filter data and fills the envelope passed to it.
		this.filter = new IirFilter();
		this.filterEnvelope = new Envelope();
		this.filter.readParams(buffer, this.filterEnvelope);
	}

	/**
	 * Reads the same layout as decode.
	 */
	final void decodeAlt(PacketBuffer2 buffer) {
		this.pitchEnvelope = new Envelope();
		this.pitchEnvelope.decode(buffer);
		this.volumeEnvelope = new Envelope();
		this.volumeEnvelope.decode(buffer);
		final int vibratoFlag = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 14);

		if (vibratoFlag != 0) {
			buffer.offset -= -1555664169;
			this.vibratoStart = new Envelope();
			this.vibratoStart.decode(buffer);
			this.vibratoEnd = new Envelope();
			this.vibratoEnd.decode(buffer);
		}

		final int tremoloFlag = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -18);

		if (tremoloFlag != 0) {
			buffer.offset -= -1555664169;
			this.tremoloStart = new Envelope();
			this.tremoloStart.decode(buffer);
			this.tremoloEnd = new Envelope();
			this.tremoloEnd.decode(buffer);
		}

		final int pulseFlag = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -41);

		if (pulseFlag != 0) {
			buffer.offset -= -1555664169;
			this.pulseStart = new Envelope();
			this.pulseStart.decode(buffer);
			this.pulseEnd = new Envelope();
			this.pulseEnd.decode(buffer);
		}

		for (int h = 0; h < 10; h++) {
			final int volume = buffer.readSmart((byte) 2);

			if (volume == 0) {
				break;
			}

			this.harmonicVolumes[h] = volume;
			this.harmonicDetunes[h] = PacketBuffer2.readBigSmartStatic(buffer, 1705744138);
			this.harmonicDelays[h] = buffer.readSmart((byte) 2);
		}

		this.reverbDelay = buffer.readSmart((byte) 2);
		this.reverbDecay = buffer.readSmart((byte) 2);
		this.duration = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 117);
		this.delay = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 54);
		this.filter = new IirFilter();
		this.filterEnvelope = new Envelope();
		this.filter.readParams(buffer, this.filterEnvelope);
	}

	/**
	 * Renders the given effect into outputSamples and returns that shared array. backwardDiff is
	 * the sample count, and start is the divisor used to derive samples-per-unit for delays and
	 * rates. Only the first backwardDiff entries are meaningful.
	 */
	public static int[] renderStatic(SoundEffect soundEffect, int backwardDiff, int start) {
		if (soundEffect == null) {
			soundEffect.renderBufferedAlt(backwardDiff, backwardDiff);
		}

		// Clears the output window first, because the harmonic pass adds into it.
		Arrays.fill(outputSamples, 0, backwardDiff, 0);

		// A divisor below 10 returns the cleared buffer as silence and also avoids dividing by
		// zero.
		if (start < 10) {
			return outputSamples;
		} else {
			// Samples per unit of the second argument. For example, 22050 samples over 1000 gives
			// 22.05.
			final double forwardDiff = (double) backwardDiff / ((double) start + 0.0D);
			soundEffect.pitchEnvelope.reset();
			soundEffect.volumeEnvelope.reset();
			int vibratoX = 0;
			int vibratoOffsetX = 0;
			int vibratoOffset = 0;

			if (soundEffect.vibratoStart != null) {
				soundEffect.vibratoStart.reset();
				soundEffect.vibratoEnd.reset();
				// Converts the vibrato rate range into phase units per sample. With a ratio of
				// 22.05, a start of 440 becomes 440 × 32.768 / 22.05 ≈ 653, so one 32768-unit
				// cycle takes about 50 samples.
				vibratoX = (int) ((soundEffect.vibratoStart.end - soundEffect.vibratoStart.start) * 32.768 / forwardDiff);
				vibratoOffsetX = (int) (soundEffect.vibratoStart.start * 32.768 / forwardDiff);
			}

			int tremoloX = 0;
			int tremoloOffsetX = 0;
			int tremoloOffset = 0;

			if (soundEffect.tremoloStart != null) {
				soundEffect.tremoloStart.reset();
				soundEffect.tremoloEnd.reset();
				tremoloX = (int) ((soundEffect.tremoloStart.end - soundEffect.tremoloStart.start) * 32.768 / forwardDiff);
				tremoloOffsetX = (int) (soundEffect.tremoloStart.start * 32.768 / forwardDiff);
			}

			// Prepares the shared oscillator slots for each enabled harmonic. Disabled slots keep
			// stale values but are never read.
			for (int h = 0; h < 5; h++) {
				if (soundEffect.harmonicVolumes[h] != 0) {
					oscPhases[h] = 0;
					// A harmonic delay of 10 at a ratio of 22.05 gives 220 samples of delay.
					oscDelays[h] = (int) ((double) soundEffect.harmonicDelays[h] * forwardDiff);
					// Maps a percentage to a 14-bit scale, so 100 gives 16384 and 50 gives 8192.
					oscVolumes[h] = soundEffect.harmonicVolumes[h] * 16384 / 100;
					// Range added on top of the base rate when the pitch value is full. Each
					// harmonic's range is scaled by pitchRatio raised to its detune.
					oscSteps[h] = (int) ((soundEffect.pitchEnvelope.end - soundEffect.pitchEnvelope.start) * 32.768 * Math.pow(pitchRatio, soundEffect.harmonicDetunes[h]) / forwardDiff);
					oscOffsets[h] = (int) (soundEffect.pitchEnvelope.start * 32.768 / forwardDiff);
				}
			}

			// Steps every active envelope exactly once per sample so that their positions stay in
			// step with the sample index.
			for (int i = 0; i < backwardDiff; i++) {
				int pitch = soundEffect.pitchEnvelope.step(backwardDiff);
				int volume = soundEffect.volumeEnvelope.step(backwardDiff);

				if (soundEffect.vibratoStart != null) {
					final int vibratoPhase = soundEffect.vibratoStart.step(backwardDiff);
					// Half of the vibrato wave value is added to this sample's pitch value.
					pitch += soundEffect.waveformFixed(vibratoOffset, soundEffect.vibratoEnd.step(backwardDiff), soundEffect.vibratoStart.form) >> 1;
					vibratoOffset += (vibratoPhase * vibratoX >> 16) + vibratoOffsetX;
				}

				if (soundEffect.tremoloStart != null) {
					final int tremoloPhase = soundEffect.tremoloStart.step(backwardDiff);
					// Scales the volume by 1 plus half the tremolo wave divided by 32768. A wave
					// value of 16384 gives 40960 and so ×1.25, -16384 gives ×0.75, and 0 leaves
					// the volume unchanged.
					volume = volume * ((soundEffect.waveformFixed(tremoloOffset, soundEffect.tremoloEnd.step(backwardDiff), soundEffect.tremoloStart.form) >> 1) + 32768) >> 15;
					tremoloOffset += (tremoloPhase * tremoloX >> 16) + tremoloOffsetX;
				}

				for (int h = 0; h < 5; h++) {
					if (soundEffect.harmonicVolumes[h] != 0) {
						// Output is written at the delayed index. The phase advances only while
						// that index is inside the buffer.
						final int sampleIndex = i + oscDelays[h];

						if (sampleIndex < backwardDiff) {
							// The amplitude is volume × oscVolumes >> 15. For example, a volume of
							// 32768 with a harmonic at 100 gives an amplitude of 16384.
							outputSamples[sampleIndex] += soundEffect.waveformFixed(oscPhases[h], volume * oscVolumes[h] >> 15, soundEffect.pitchEnvelope.form);
							// A pitch value of 0 advances by the base rate and 65536 adds the
							// whole range. With base 653 and range 653, that is 653 or 1306 units
							// per sample.
							oscPhases[h] += (pitch * oscSteps[h] >> 16) + oscOffsets[h];
						}
					}
				}
			}

			// Pulse gate: it alternates between muting and passing runs of samples whose lengths
			// follow the two envelopes.
			if (soundEffect.pulseStart != null) {
				soundEffect.pulseStart.reset();
				soundEffect.pulseEnd.reset();
				int position = 0;
				int edge = 0;
				int high = 1;

				for (int i = 0; i < backwardDiff; i++) {
					final int pitch = soundEffect.pulseStart.step(backwardDiff);
					final int volume = soundEffect.pulseEnd.step(backwardDiff);
					int trigger;

					// While the gate mutes, the threshold follows pulseStart's value; while it
					// passes, it follows pulseEnd's. Both values are mapped into pulseStart's
					// start to end range with >> 8.
					if (high != 0) {
						trigger = soundEffect.pulseStart.start + ((soundEffect.pulseStart.end - soundEffect.pulseStart.start) * pitch >> 8);
					} else {
						trigger = soundEffect.pulseStart.start + ((soundEffect.pulseStart.end - soundEffect.pulseStart.start) * volume >> 8);
					}

					// The position gains 256 per sample. With a threshold of 1024, samples 0 to 2
					// are muted, sample 3 flips the gate and samples 3 to 6 pass.
					position += 256;

					if (position >= trigger) {
						position = 0;
						high = high == 0 ? 1 : 0;
					}

					// The gate starts closed, so the effect begins muted until the first threshold
					// is reached.
					if (high != 0) {
						outputSamples[i] = 0;
					}
				}
			}

			// Echo pass. It runs only when both the delay and the decay are positive.
			if (soundEffect.reverbDelay > 0 && soundEffect.reverbDecay > 0) {
				final int reverbOffset = (int) ((double) soundEffect.reverbDelay * forwardDiff);

				for (int i = reverbOffset; i < backwardDiff; i++) {
					// The loop runs forward in place, so each echo feeds later ones. With decay
					// 50, a 1000 at index 0 adds 500 one offset later and 250 two offsets later.
					outputSamples[i] += outputSamples[i - reverbOffset] * soundEffect.reverbDecay / 100;
				}
			}

			// The filter runs only if the decoded filter has stages in either direction.
			if (soundEffect.filter.stageCount[0] > 0 || soundEffect.filter.stageCount[1] > 0) {
				soundEffect.filterEnvelope.reset();
				// The envelope is stepped with n + 1 because it is advanced once per sample plus
				// once for this initial value.
				int filterValue = soundEffect.filterEnvelope.step(backwardDiff + 1);
				// computeCoefficients returns the number of feed-forward taps (direction 0) and
				// feedback taps (direction 1) for the given parameter.
				int feedForwardBefore = soundEffect.filter.computeCoefficients(0, (float) filterValue / 65536.0F);
				int feedBackwardBefore = soundEffect.filter.computeCoefficients(1, (float) filterValue / 65536.0F);

				// If the buffer is shorter than the combined tap count, the filter pass is skipped
				// and the samples are left unfiltered.
				if (backwardDiff >= feedForwardBefore + feedBackwardBefore) {
					int i = 0;
					// Warm-up samples: fewer earlier outputs exist than there are feedback taps,
					// so the limit is the smaller of the feedback count and the last start that
					// still leaves room for the feed-forward window.
					int limit = feedBackwardBefore;

					if (limit > backwardDiff - feedForwardBefore) {
						limit = backwardDiff - feedForwardBefore;
					}

					for (; i < limit; i++) {
						// Filters in place. The input window sits at indices i to i + ff, which
						// have not been overwritten yet, and feedback reads indices below i, which
						// already hold outputs. For example, with ff 2, y0 = gain·x2 + c0·x1 +
						// c1·x0.
						int sample = (int) ((long) outputSamples[i + feedForwardBefore] * IirFilter.gainFixed >> 16);

						for (int k = 0; k < feedForwardBefore; k++) {
							sample += (int) ((long) outputSamples[i + feedForwardBefore - 1 - k] * (long) IirFilter.fixedCoefficients[0][k] >> 16);
						}

						// Only i earlier outputs exist so far, so feedback uses k < i instead of
						// the full feedback count.
						for (int k = 0; k < i; k++) {
							sample -= (int) ((long) outputSamples[i - 1 - k] * (long) IirFilter.fixedCoefficients[1][k] >> 16);
						}

						outputSamples[i] = sample;
						filterValue = soundEffect.filterEnvelope.step(backwardDiff + 1);
					}

					// The coefficients are recomputed from the envelope every 128 samples. In
					// between, the envelope is stepped but the taps stay fixed.
					int blockLength = 128;
					int nextBoundary = 128;

					while (true) {
						// Each block ends at the next multiple of 128, clipped so that the input
						// window never runs past the buffer.
						if (nextBoundary > backwardDiff - feedForwardBefore) {
							nextBoundary = backwardDiff - feedForwardBefore;
						}

						for (; i < nextBoundary; i++) {
							int sample = (int) ((long) outputSamples[i + feedForwardBefore] * IirFilter.gainFixed >> 16);

							for (int k = 0; k < feedForwardBefore; k++) {
								sample += (int) ((long) outputSamples[i + feedForwardBefore - 1 - k] * (long) IirFilter.fixedCoefficients[0][k] >> 16);
							}

							for (int k = 0; k < feedBackwardBefore; k++) {
								sample -= (int) ((long) outputSamples[i - 1 - k] * (long) IirFilter.fixedCoefficients[1][k] >> 16);
							}

							outputSamples[i] = sample;
							filterValue = soundEffect.filterEnvelope.step(backwardDiff + 1);
						}

						// Tail: the last ff samples have no sample at i + ff, so the gain term is
						// dropped and only in-range feed-forward taps are summed.
						if (i >= backwardDiff - feedForwardBefore) {
							for (; i < backwardDiff; i++) {
								int sample = 0;

								// Starting k at i + ff - n keeps every read index at n - 1 or
								// below. For example, with n 10 and ff 2, i 9 reads only index 9.
								for (int k = i + feedForwardBefore - backwardDiff; k < feedForwardBefore; k++) {
									sample += (int) ((long) outputSamples[i + feedForwardBefore - 1 - k] * (long) IirFilter.fixedCoefficients[0][k] >> 16);
								}

								for (int k = 0; k < feedBackwardBefore; k++) {
									sample -= (int) ((long) outputSamples[i - 1 - k] * (long) IirFilter.fixedCoefficients[1][k] >> 16);
								}

								outputSamples[i] = sample;
								soundEffect.filterEnvelope.step(backwardDiff + 1);
							}

							break;
						}

						// The taps for the next block come from the envelope value reached at the
						// end of this one.
						feedForwardBefore = soundEffect.filter.computeCoefficients(0, (float) filterValue / 65536.0F);
						feedBackwardBefore = soundEffect.filter.computeCoefficients(1, (float) filterValue / 65536.0F);
						nextBoundary += 128;
					}
				}
			}

			// Clamps to the signed 16-bit range. The echo and harmonic sums can exceed it.
			for (int i = 0; i < backwardDiff; i++) {
				if (outputSamples[i] < -32768) {
					outputSamples[i] = -32768;
				}

				if (outputSamples[i] > 32767) {
					outputSamples[i] = 32767;
				}
			}

			// Returns the shared buffer itself. Callers must copy the first n samples before the
			// next render.
			return outputSamples;
		}
	}

	/**
	 * Runs the same pipeline as renderStatic on this instance. The first argument is the sample
	 * count and the second is the divisor. Its final loop clamps like the others.
	 */
	final int[] renderUnclamped(int forwardDiff, int backwardDiff) {
		Arrays.fill(outputSamples, 0, forwardDiff, 0);

		if (backwardDiff < 10) {
			return outputSamples;
		} else {
			// For example, 11025 samples over 500 gives a ratio of 22.05.
			double forwardPhase = forwardDiff / (backwardDiff + 0.0);
			pitchEnvelope.reset();
			volumeEnvelope.reset();
			int vibratoStep = 0;
			int vibratoBase = 0;
			int vibratoPhase = 0;

			if (vibratoStart != null) {
				vibratoStart.reset();
				vibratoEnd.reset();
				vibratoStep = (int) ((vibratoStart.end - vibratoStart.start) * 32.768 / forwardPhase);
				vibratoBase = (int) (vibratoStart.start * 32.768 / forwardPhase);
			}

			int tremoloStep = 0;
			int tremoloBase = 0;
			int tremoloPhase = 0;

			if (tremoloStart != null) {
				tremoloStart.reset();
				tremoloEnd.reset();
				tremoloStep = (int) ((tremoloStart.end - tremoloStart.start) * 32.768 / forwardPhase);
				tremoloBase = (int) (tremoloStart.start * 32.768 / forwardPhase);
			}

			for (int s = 0; s < 5; s++) {
				if (harmonicVolumes[s] != 0) {
					oscPhases[s] = 0;
					oscDelays[s] = (int) ((double) harmonicDelays[s] * forwardPhase);
					oscVolumes[s] = harmonicVolumes[s] * 16384 / 100;
					// The detuned range for each harmonic is fixed here, for the whole render.
					oscSteps[s] = (int) ((pitchEnvelope.end - pitchEnvelope.start) * 32.768 * Math.pow(pitchRatio, harmonicDetunes[s]) / forwardPhase);
					oscOffsets[s] = (int) (pitchEnvelope.start * 32.768 / forwardPhase);
				}
			}

			for (int i = 0; i < forwardDiff; i++) {
				int pitch = pitchEnvelope.step(forwardDiff);
				int volume = volumeEnvelope.step(forwardDiff);

				if (vibratoStart != null) {
					final int vibratoDelta = vibratoStart.step(forwardDiff);
					pitch += waveformFixed(vibratoPhase, vibratoEnd.step(forwardDiff), vibratoStart.form) >> 1;
					vibratoPhase += (vibratoDelta * vibratoStep >> 16) + vibratoBase;
				}

				if (tremoloStart != null) {
					final int tremoloDelta = tremoloStart.step(forwardDiff);
					// A zero tremolo value keeps the volume as it is, because (0 >> 1) + 32768
					// then >> 15 is a factor of 1.
					volume = volume * ((waveformFixed(tremoloPhase, tremoloEnd.step(forwardDiff), tremoloStart.form) >> 1) + 32768) >> 15;
					tremoloPhase += (tremoloDelta * tremoloStep >> 16) + tremoloBase;
				}

				for (int s = 0; s < 5; s++) {
					if (harmonicVolumes[s] != 0) {
						final int sampleIndex = i + oscDelays[s];

						if (sampleIndex < forwardDiff) {
							outputSamples[sampleIndex] += waveformFixed(oscPhases[s], volume * oscVolumes[s] >> 15, pitchEnvelope.form);
							oscPhases[s] += (pitch * oscSteps[s] >> 16) + oscOffsets[s];
						}
					}
				}
			}

			if (pulseStart != null) {
				pulseStart.reset();
				pulseEnd.reset();
				int position = 0;
				int edge = 0;
				int high = 1;

				for (int i = 0; i < forwardDiff; i++) {
					final int pulseStep = pulseStart.step(forwardDiff);
					final int pulseScale = pulseEnd.step(forwardDiff);
					int threshold;

					if (high != 0) {
						threshold = pulseStart.start + ((pulseStart.end - pulseStart.start) * pulseStep >> 8);
					} else {
						threshold = pulseStart.start + ((pulseStart.end - pulseStart.start) * pulseScale >> 8);
					}

					position += 256;

					// Resetting the position to 0 on each flip means each open or closed run lasts
					// the threshold divided by 256 samples, rounded up.
					if (position >= threshold) {
						position = 0;
						high = high == 0 ? 1 : 0;
					}

					if (high != 0) {
						outputSamples[i] = 0;
					}
				}
			}

			if (reverbDelay > 0 && reverbDecay > 0) {
				final int reverbOffset = (int) ((double) reverbDelay * forwardPhase);

				for (int i = reverbOffset; i < forwardDiff; i++) {
					// A reverb offset of 2205 samples, from a delay of 100 at ratio 22.05, repeats
					// the signal every 2205 samples at falling strength.
					outputSamples[i] += outputSamples[i - reverbOffset] * reverbDecay / 100;
				}
			}

			if (filter.stageCount[0] > 0 || filter.stageCount[1] > 0) {
				filterEnvelope.reset();
				int filterValue = filterEnvelope.step(forwardDiff + 1);
				int filterForward = filter.computeCoefficients(0, (float) filterValue / 65536.0F);
				int filterBackward = filter.computeCoefficients(1, (float) filterValue / 65536.0F);

				if (forwardDiff >= filterForward + filterBackward) {
					int i = 0;
					int x = filterBackward;

					if (x > forwardDiff - filterForward) {
						x = forwardDiff - filterForward;
					}

					for (; i < x; i++) {
						// The long casts keep the product of a sample and a 16.16 coefficient from
						// overflowing before the >> 16.
						int sample = (int) ((long) outputSamples[i + filterForward] * IirFilter.gainFixed >> 16);

						for (int k = 0; k < filterForward; k++) {
							sample += (int) ((long) outputSamples[i + filterForward - 1 - k] * (long) IirFilter.fixedCoefficients[0][k] >> 16);
						}

						for (int k = 0; k < i; k++) {
							sample -= (int) ((long) outputSamples[i - 1 - k] * (long) IirFilter.fixedCoefficients[1][k] >> 16);
						}

						outputSamples[i] = sample;
						filterValue = filterEnvelope.step(forwardDiff + 1);
					}

					int blockLength = 128;
					int y = 128;

					while (true) {
						if (y > forwardDiff - filterForward) {
							y = forwardDiff - filterForward;
						}

						for (; i < y; i++) {
							int sample = (int) ((long) outputSamples[i + filterForward] * IirFilter.gainFixed >> 16);

							for (int k = 0; k < filterForward; k++) {
								sample += (int) ((long) outputSamples[i + filterForward - 1 - k] * (long) IirFilter.fixedCoefficients[0][k] >> 16);
							}

							for (int k = 0; k < filterBackward; k++) {
								sample -= (int) ((long) outputSamples[i - 1 - k] * (long) IirFilter.fixedCoefficients[1][k] >> 16);
							}

							outputSamples[i] = sample;
							filterValue = filterEnvelope.step(forwardDiff + 1);
						}

						if (i >= forwardDiff - filterForward) {
							for (; i < forwardDiff; i++) {
								int sample = 0;

								// k starts past the taps whose input lies beyond the buffer end.
								for (int k = i + filterForward - forwardDiff; k < filterForward; k++) {
									sample += (int) ((long) outputSamples[i + filterForward - 1 - k] * (long) IirFilter.fixedCoefficients[0][k] >> 16);
								}

								for (int k = 0; k < filterBackward; k++) {
									sample -= (int) ((long) outputSamples[i - 1 - k] * (long) IirFilter.fixedCoefficients[1][k] >> 16);
								}

								outputSamples[i] = sample;
								filterEnvelope.step(forwardDiff + 1);
							}

							break;
						}

						filterForward = filter.computeCoefficients(0, (float) filterValue / 65536.0F);
						filterBackward = filter.computeCoefficients(1, (float) filterValue / 65536.0F);
						y += 128;
					}
				}
			}

			// After filtering, the feedback sums can also go past 16 bits, so clamping comes last.
			for (int i = 0; i < forwardDiff; i++) {
				if (outputSamples[i] < -32768) {
					outputSamples[i] = -32768;
				}

				if (outputSamples[i] > 32767) {
					outputSamples[i] = 32767;
				}
			}

			return outputSamples;
		}
	}

	/**
	 * Same pipeline again: diff is the sample count and backwardDiff is the divisor. It reads and
	 * writes the shared static buffers.
	 */
	final int[] renderClamped(final int diff, int backwardDiff) {
		Arrays.fill(outputSamples, 0, diff, 0);

		if (backwardDiff < 10) {
			return outputSamples;
		} else {
			double forwardDiffSE = diff / (backwardDiff + 0.0D);
			pitchEnvelope.reset();
			volumeEnvelope.reset();
			int vibratoOffsetDelta = 0;
			// Holds the vibrato base rate in phase units per sample. vibratoOffsetDelta holds the
			// range added at full envelope value.
			int xSteps = 0;
			int vibratoOffset = 0;

			if (vibratoStart != null) {
				vibratoStart.reset();
				vibratoEnd.reset();
				vibratoOffsetDelta = (int) ((vibratoStart.end - vibratoStart.start) * 32.768 / forwardDiffSE);
				xSteps = (int) (vibratoStart.start * 32.768 / forwardDiffSE);
			}

			int tremoloOffsetDelta = 0;
			int tremoloOffsetStep = 0;
			int tremoloOffset = 0;

			if (tremoloStart != null) {
				tremoloStart.reset();
				tremoloEnd.reset();
				tremoloOffsetDelta = (int) ((tremoloStart.end - tremoloStart.start) * 32.768 / forwardDiffSE);
				tremoloOffsetStep = (int) (tremoloStart.start * 32.768 / forwardDiffSE);
			}

			for (int h = 0; h < 5; h++) {
				if (harmonicVolumes[h] != 0) {
					oscPhases[h] = 0;
					oscDelays[h] = (int) ((double) harmonicDelays[h] * forwardDiffSE);
					oscVolumes[h] = harmonicVolumes[h] * 16384 / 100;
					oscSteps[h] = (int) ((pitchEnvelope.end - pitchEnvelope.start) * 32.768 * Math.pow(pitchRatio, harmonicDetunes[h]) / forwardDiffSE);
					oscOffsets[h] = (int) (pitchEnvelope.start * 32.768 / forwardDiffSE);
				}
			}

			// Each pass both computes this sample's modulation and adds every harmonic's
			// contribution at its delayed index.
			for (int sampleOffset = 0; sampleOffset < diff; sampleOffset++) {
				int pitch = pitchEnvelope.step(diff);
				int vol = volumeEnvelope.step(diff);

				if (vibratoStart != null) {
					final int vibratoDelta = vibratoStart.step(diff);
					pitch += waveformFixed(vibratoOffset, vibratoEnd.step(diff), vibratoStart.form) >> 1;
					vibratoOffset += (vibratoDelta * vibratoOffsetDelta >> 16) + xSteps;
				}

				if (tremoloStart != null) {
					final int tremoloDelta = tremoloStart.step(diff);
					vol = vol * ((waveformFixed(tremoloOffset, tremoloEnd.step(diff), tremoloStart.form) >> 1) + 32768) >> 15;
					tremoloOffset += (tremoloDelta * tremoloOffsetDelta >> 16) + tremoloOffsetStep;
				}

				for (int h = 0; h < 5; h++) {
					if (harmonicVolumes[h] != 0) {
						final int sample = sampleOffset + oscDelays[h];

						if (sample < diff) {
							outputSamples[sample] += waveformFixed(oscPhases[h], vol * oscVolumes[h] >> 15, pitchEnvelope.form);
							oscPhases[h] += (pitch * oscSteps[h] >> 16) + oscOffsets[h];
						}
					}
				}
			}

			if (pulseStart != null) {
				pulseStart.reset();
				pulseEnd.reset();
				int wave = 0;
				int edge = 0;
				int high = 1;

				// Gate runs are measured in steps of 256 per sample, compared against the current
				// threshold.
				for (int i = 0; i < diff; i++) {
					final int pulseStep = pulseStart.step(diff);
					final int pulseScale = pulseEnd.step(diff);
					int pulseThreshold;

					if (high != 0) {
						pulseThreshold = pulseStart.start + ((pulseStart.end - pulseStart.start) * pulseStep >> 8);
					} else {
						pulseThreshold = pulseStart.start + ((pulseStart.end - pulseStart.start) * pulseScale >> 8);
					}

					wave += 256;

					if (wave >= pulseThreshold) {
						wave = 0;
						high = high == 0 ? 1 : 0;
					}

					if (high != 0) {
						outputSamples[i] = 0;
					}
				}
			}

			if (reverbDelay > 0 && reverbDecay > 0) {
				final int reverbOffset = (int) ((double) reverbDelay * forwardDiffSE);

				for (int i = reverbOffset; i < diff; i++) {
					outputSamples[i] += outputSamples[i - reverbOffset] * reverbDecay / 100;
				}
			}

			if (filter.stageCount[0] > 0 || filter.stageCount[1] > 0) {
				filterEnvelope.reset();
				int filterValue = filterEnvelope.step(diff + 1);
				int oscForwardDiff = filter.computeCoefficients(0, (float) filterValue / 65536.0F);
				int oscBackwardDiff = filter.computeCoefficients(1, (float) filterValue / 65536.0F);

				// Too few samples for the taps leaves the output unfiltered.
				if (diff >= oscForwardDiff + oscBackwardDiff) {
					int i = 0;
					int limit = oscBackwardDiff;

					if (limit > diff - oscForwardDiff) {
						limit = diff - oscForwardDiff;
					}

					for (; i < limit; i++) {
						int sample = (int) ((long) outputSamples[i + oscForwardDiff] * IirFilter.gainFixed >> 16);

						for (int coefficient = 0; coefficient < oscForwardDiff; ++coefficient) {
							sample += (int) ((long) outputSamples[i + oscForwardDiff - 1 - coefficient] * (long) IirFilter.fixedCoefficients[0][coefficient] >> 16);
						}

						for (int coefficient = 0; coefficient < i; ++coefficient) {
							sample -= (int) ((long) outputSamples[i - 1 - coefficient] * (long) IirFilter.fixedCoefficients[1][coefficient] >> 16);
						}

						outputSamples[i] = sample;
						filterValue = filterEnvelope.step(diff + 1);
					}

					int blockLength = 128;
					int nextBoundary = 128;

					while (true) {
						if (nextBoundary > diff - oscForwardDiff) {
							nextBoundary = diff - oscForwardDiff;
						}

						for (; i < nextBoundary; i++) {
							int sample = (int) ((long) outputSamples[i + oscForwardDiff] * IirFilter.gainFixed >> 16);

							for (int coefficient = 0; coefficient < oscForwardDiff; ++coefficient) {
								sample += (int) ((long) outputSamples[i + oscForwardDiff - 1 - coefficient] * (long) IirFilter.fixedCoefficients[0][coefficient] >> 16);
							}

							for (int coefficient = 0; coefficient < oscBackwardDiff; ++coefficient) {
								sample -= (int) ((long) outputSamples[i - 1 - coefficient] * (long) IirFilter.fixedCoefficients[1][coefficient] >> 16);
							}

							outputSamples[i] = sample;
							filterValue = filterEnvelope.step(diff + 1);
						}

						if (i >= diff - oscForwardDiff) {
							for (; i < diff; i++) {
								int sample = 0;

								for (int coefficient = i + oscForwardDiff - diff; coefficient < oscForwardDiff; ++coefficient) {
									sample += (int) ((long) outputSamples[i + oscForwardDiff - 1 - coefficient] * (long) IirFilter.fixedCoefficients[0][coefficient] >> 16);
								}

								for (int coefficient = 0; coefficient < oscBackwardDiff; ++coefficient) {
									sample -= (int) ((long) outputSamples[i - 1 - coefficient] * (long) IirFilter.fixedCoefficients[1][coefficient] >> 16);
								}

								outputSamples[i] = sample;
								filterEnvelope.step(diff + 1);
							}

							break;
						}

						// New tap counts can change the window width for the next block. The
						// boundary clip above is then recomputed with the new ff.
						oscForwardDiff = filter.computeCoefficients(0, (float) filterValue / 65536.0F);
						oscBackwardDiff = filter.computeCoefficients(1, (float) filterValue / 65536.0F);
						nextBoundary += 128;
					}
				}
			}

			for (int i = 0; i < diff; ++i) {
				if (outputSamples[i] < -32768) {
					outputSamples[i] = -32768;
				}

				if (outputSamples[i] > 32767) {
					outputSamples[i] = 32767;
				}
			}

			return outputSamples;
		}
	}

	/**
	 * Same pipeline: forwardDiff is the sample count and backwardDiff is the divisor, which must
	 * be at least 10 or silence is returned.
	 */
	final int[] renderBuffered(final int forwardDiff, final int backwardDiff) {
		Arrays.fill(outputSamples, 0, forwardDiff, 0);

		if (backwardDiff < 10) {
			return outputSamples;
		} else {
			double forwardDiffSE = forwardDiff / (backwardDiff + 0.0D);
			pitchEnvelope.reset();
			volumeEnvelope.reset();
			int vibratoOffsetDelta = 0;
			int vibratoX = 0;
			int vibratoOffset = 0;

			if (vibratoStart != null) {
				vibratoStart.reset();
				vibratoEnd.reset();
				vibratoOffsetDelta = (int) ((vibratoStart.end - vibratoStart.start) * 32.768 / forwardDiffSE);
				vibratoX = (int) (vibratoStart.start * 32.768 / forwardDiffSE);
			}

			int tremoloOffsetDelta = 0;
			int tremoloOffsetDeltaX = 0;
			int tremoloOffset = 0;

			if (tremoloStart != null) {
				tremoloStart.reset();
				tremoloEnd.reset();
				tremoloOffsetDelta = (int) ((tremoloStart.end - tremoloStart.start) * 32.768 / forwardDiffSE);
				tremoloOffsetDeltaX = (int) (tremoloStart.start * 32.768 / forwardDiffSE);
			}

			for (int h = 0; h < 5; h++) {
				if (harmonicVolumes[h] != 0) {
					oscPhases[h] = 0;
					oscDelays[h] = (int) ((double) harmonicDelays[h] * forwardDiffSE);
					oscVolumes[h] = harmonicVolumes[h] * 16384 / 100;
					// With a pitch start of 440, an end of 880 and detune 0 at ratio 22.05, the
					// range is about 653 units.
					oscSteps[h] = (int) ((pitchEnvelope.end - pitchEnvelope.start) * 32.768 * Math.pow(pitchRatio, harmonicDetunes[h]) / forwardDiffSE);
					oscOffsets[h] = (int) (pitchEnvelope.start * 32.768 / forwardDiffSE);
				}
			}

			for (int sampleIndex = 0; sampleIndex < forwardDiff; sampleIndex++) {
				int pitch = pitchEnvelope.step(forwardDiff);
				int volume = volumeEnvelope.step(forwardDiff);

				if (vibratoStart != null) {
					final int vibratoPhaseOffset = vibratoStart.step(forwardDiff);
					pitch += waveformFixed(vibratoOffset, this.vibratoEnd.step(forwardDiff), vibratoStart.form) >> 1;
					vibratoOffset += (vibratoPhaseOffset * vibratoOffsetDelta >> 16) + vibratoX;
				}

				if (tremoloStart != null) {
					final int tremoloPhaseOffset = tremoloStart.step(forwardDiff);
					volume = volume * ((waveformFixed(tremoloOffset, tremoloEnd.step(forwardDiff), tremoloStart.form) >> 1) + 32768) >> 15;
					tremoloOffset += (tremoloPhaseOffset * tremoloOffsetDelta >> 16) + tremoloOffsetDeltaX;
				}

				for (int h = 0; h < 5; h++) {
					if (harmonicVolumes[h] != 0) {
						final int target = sampleIndex + oscDelays[h];

						if (target < forwardDiff) {
							// Harmonics sum into the buffer, so several loud harmonics can exceed
							// the 16-bit range until the final clamp.
							outputSamples[target] += waveformFixed(oscPhases[h], volume * oscVolumes[h] >> 15, pitchEnvelope.form);
							oscPhases[h] += (pitch * oscSteps[h] >> 16) + oscOffsets[h];
						}
					}
				}
			}

			if (pulseStart != null) {
				pulseStart.reset();
				pulseEnd.reset();
				int oscPhaseOffset = 0;
				int edge = 0;
				int high = 1;

				for (int sampleIndex = 0; sampleIndex < forwardDiff; sampleIndex++) {
					final int threshold = pulseStart.step(forwardDiff);
					final int pulseScale = pulseEnd.step(forwardDiff);
					int thresholdOffset;

					if (high != 0) {
						thresholdOffset = pulseStart.start + ((pulseStart.end - pulseStart.start) * threshold >> 8);
					} else {
						thresholdOffset = pulseStart.start + ((pulseStart.end - pulseStart.start) * pulseScale >> 8);
					}

					oscPhaseOffset += 256;

					if (oscPhaseOffset >= thresholdOffset) {
						oscPhaseOffset = 0;
						high = high == 0 ? 1 : 0;
					}

					if (high != 0) {
						outputSamples[sampleIndex] = 0;
					}
				}
			}

			if (reverbDelay > 0 && reverbDecay > 0) {
				final int reverbOffset = (int) ((double) reverbDelay * forwardDiffSE);

				// Starts at the offset, so the first reverbOffset samples stay untouched.
				for (int sampleIndex = reverbOffset; sampleIndex < forwardDiff; ++sampleIndex) {
					outputSamples[sampleIndex] += outputSamples[sampleIndex - reverbOffset] * reverbDecay / 100;
				}
			}

			if (filter.stageCount[0] > 0 || filter.stageCount[1] > 0) {
				filterEnvelope.reset();
				int filterValue = filterEnvelope.step(forwardDiff + 1);
				int feedForward = filter.computeCoefficients(0, (float) filterValue / 65536.0F);
				int feedBackward = filter.computeCoefficients(1, (float) filterValue / 65536.0F);

				if (forwardDiff >= feedForward + feedBackward) {
					int sampleIndex = 0;
					int x = feedBackward;

					if (x > forwardDiff - feedForward) {
						x = forwardDiff - feedForward;
					}

					for (; sampleIndex < x; sampleIndex++) {
						int sample = (int) ((long) outputSamples[sampleIndex + feedForward] * IirFilter.gainFixed >> 16);

						for (int coefficient = 0; coefficient < feedForward; ++coefficient) {
							sample += (int) ((long) outputSamples[sampleIndex + feedForward - 1 - coefficient] * (long) IirFilter.fixedCoefficients[0][coefficient] >> 16);
						}

						for (int coefficient = 0; coefficient < sampleIndex; ++coefficient) {
							sample -= (int) ((long) outputSamples[sampleIndex - 1 - coefficient] * (long) IirFilter.fixedCoefficients[1][coefficient] >> 16);
						}

						outputSamples[sampleIndex] = sample;
						filterValue = filterEnvelope.step(forwardDiff + 1);
					}

					int blockLength = 128;
					// Next block boundary. It grows by 128 after each recompute of the taps.
					int y = 128;

					while (true) {
						if (y > forwardDiff - feedForward) {
							y = forwardDiff - feedForward;
						}

						for (; sampleIndex < y; sampleIndex++) {
							int sample = (int) ((long) outputSamples[sampleIndex + feedForward] * IirFilter.gainFixed >> 16);

							for (int i = 0; i < feedForward; ++i) {
								sample += (int) ((long) outputSamples[sampleIndex + feedForward - 1 - i] * (long) IirFilter.fixedCoefficients[0][i] >> 16);
							}

							for (int i = 0; i < feedBackward; ++i) {
								sample -= (int) ((long) outputSamples[sampleIndex - 1 - i] * (long) IirFilter.fixedCoefficients[1][i] >> 16);
							}

							outputSamples[sampleIndex] = sample;
							filterValue = filterEnvelope.step(forwardDiff + 1);
						}

						if (sampleIndex >= forwardDiff - feedForward) {
							for (; sampleIndex < forwardDiff; sampleIndex++) {
								int sample = 0;

								for (int i = sampleIndex + feedForward - forwardDiff; i < feedForward; ++i) {
									sample += (int) ((long) outputSamples[sampleIndex + feedForward - 1 - i] * (long) IirFilter.fixedCoefficients[0][i] >> 16);
								}

								for (int i = 0; i < feedBackward; ++i) {
									sample -= (int) ((long) outputSamples[sampleIndex - 1 - i] * (long) IirFilter.fixedCoefficients[1][i] >> 16);
								}

								outputSamples[sampleIndex] = sample;
								filterEnvelope.step(forwardDiff + 1);
							}

							break;
						}

						feedForward = filter.computeCoefficients(0, (float) filterValue / 65536.0F);
						feedBackward = filter.computeCoefficients(1, (float) filterValue / 65536.0F);
						y += 128;
					}
				}
			}

			// Clamps only the rendered window and leaves the rest of the shared buffer as it was.
			for (int sampleIndex = 0; sampleIndex < forwardDiff; ++sampleIndex) {
				if (outputSamples[sampleIndex] < -32768) {
					outputSamples[sampleIndex] = -32768;
				}

				if (outputSamples[sampleIndex] > 32767) {
					outputSamples[sampleIndex] = 32767;
				}
			}

			return outputSamples;
		}
	}

	/**
	 * Renders the given effect with the same pipeline. forwardDiff is the sample count and
	 * backwardDiff is the divisor.
	 */
	public static int[] renderStaticAlt(SoundEffect soundEffect, int forwardDiff, int backwardDiff) {
		if (soundEffect == null) {
			soundEffect.waveformFixed(forwardDiff, forwardDiff, forwardDiff);
		}

		Arrays.fill(outputSamples, 0, forwardDiff, 0);

		if (backwardDiff < 10) {
			return outputSamples;
		} else {
			// Every delay and rate below is converted through this samples-per-unit ratio.
			final double forwardPhase = forwardDiff / (backwardDiff + 0.0D);
			soundEffect.pitchEnvelope.reset();
			soundEffect.volumeEnvelope.reset();
			int vibratoOffset = 0;
			int vibratoXStart = 0;
			int vibratoPhaseOffset = 0;

			if (soundEffect.vibratoStart != null) {
				soundEffect.vibratoStart.reset();
				soundEffect.vibratoEnd.reset();
				vibratoOffset = (int) ((soundEffect.vibratoStart.end - soundEffect.vibratoStart.start) * 32.768 / forwardPhase);
				vibratoXStart = (int) (soundEffect.vibratoStart.start * 32.768 / forwardPhase);
			}

			int tremoloOffset = 0;
			int tremoloXStart = 0;
			int tremoloPhaseOffset = 0;

			if (soundEffect.tremoloStart != null) {
				soundEffect.tremoloStart.reset();
				soundEffect.tremoloEnd.reset();
				tremoloOffset = (int) ((soundEffect.tremoloStart.end - soundEffect.tremoloStart.start) * 32.768 / forwardPhase);
				tremoloXStart = (int) (soundEffect.tremoloStart.start * 32.768 / forwardPhase);
			}

			for (int h = 0; h < 5; h++) {
				if (soundEffect.harmonicVolumes[h] != 0) {
					oscPhases[h] = 0;
					oscDelays[h] = (int) ((double) soundEffect.harmonicDelays[h] * forwardPhase);
					oscVolumes[h] = soundEffect.harmonicVolumes[h] * 16384 / 100;
					// Detune enters as pitchRatio raised to the detune. A detune of -10 scales the
					// range by about 0.9439.
					oscSteps[h] = (int) ((soundEffect.pitchEnvelope.end - soundEffect.pitchEnvelope.start) * 32.768 * Math.pow(pitchRatio, soundEffect.harmonicDetunes[h]) / forwardPhase);
					oscOffsets[h] = (int) (soundEffect.pitchEnvelope.start * 32.768 / forwardPhase);
				}
			}

			for (int i = 0; i < forwardDiff; i++) {
				int pitch = soundEffect.pitchEnvelope.step(forwardDiff);
				int volume = soundEffect.volumeEnvelope.step(forwardDiff);

				if (soundEffect.vibratoStart != null) {
					final int vibratoDelta = soundEffect.vibratoStart.step(forwardDiff);
					pitch += soundEffect.waveformFixed(vibratoPhaseOffset, soundEffect.vibratoEnd.step(forwardDiff), soundEffect.vibratoStart.form) >> 1;
					vibratoPhaseOffset += (vibratoDelta * vibratoOffset >> 16) + vibratoXStart;
				}

				if (soundEffect.tremoloStart != null) {
					final int tremoloDelta = soundEffect.tremoloStart.step(forwardDiff);
					volume = volume * ((soundEffect.waveformFixed(tremoloPhaseOffset, soundEffect.tremoloEnd.step(forwardDiff), soundEffect.tremoloStart.form) >> 1) + 32768) >> 15;
					tremoloPhaseOffset += (tremoloDelta * tremoloOffset >> 16) + tremoloXStart;
				}

				for (int h = 0; h < 5; h++) {
					if (soundEffect.harmonicVolumes[h] != 0) {
						final int target = i + oscDelays[h];

						if (target < forwardDiff) {
							outputSamples[target] += soundEffect.waveformFixed(oscPhases[h], volume * oscVolumes[h] >> 15, soundEffect.pitchEnvelope.form);
							oscPhases[h] += (pitch * oscSteps[h] >> 16) + oscOffsets[h];
						}
					}
				}
			}

			if (soundEffect.pulseStart != null) {
				soundEffect.pulseStart.reset();
				soundEffect.pulseEnd.reset();
				int offset = 0;
				int offsetBound = 0;
				// The gate starts closed, so the first run of samples is muted.
				int high = 1;

				for (int i = 0; i < forwardDiff; i++) {
					final int wavePhase = soundEffect.pulseStart.step(forwardDiff);
					final int waveVolume = soundEffect.pulseEnd.step(forwardDiff);
					int threshold;

					if (high != 0) {
						threshold = soundEffect.pulseStart.start + ((soundEffect.pulseStart.end - soundEffect.pulseStart.start) * wavePhase >> 8);
					} else {
						threshold = soundEffect.pulseStart.start + ((soundEffect.pulseStart.end - soundEffect.pulseStart.start) * waveVolume >> 8);
					}

					offset += 256;

					if (offset >= threshold) {
						offset = 0;
						high = high == 0 ? 1 : 0;
					}

					if (high != 0) {
						outputSamples[i] = 0;
					}
				}
			}

			if (soundEffect.reverbDelay > 0 && soundEffect.reverbDecay > 0) {
				final int reverbOffset = (int) ((double) soundEffect.reverbDelay * forwardPhase);

				for (int i = reverbOffset; i < forwardDiff; i++) {
					// Adds the decay percentage of the sample one offset earlier, which already
					// contains its own echo.
					outputSamples[i] += outputSamples[i - reverbOffset] * soundEffect.reverbDecay / 100;
				}
			}

			if (soundEffect.filter.stageCount[0] > 0 || soundEffect.filter.stageCount[1] > 0) {
				soundEffect.filterEnvelope.reset();
				int filterValue = soundEffect.filterEnvelope.step(forwardDiff + 1);
				int offsetBoundA = soundEffect.filter.computeCoefficients(0, (float) filterValue / 65536.0F);
				int offsetBoundB = soundEffect.filter.computeCoefficients(1, (float) filterValue / 65536.0F);

				if (forwardDiff >= offsetBoundA + offsetBoundB) {
					int i = 0;
					// Warm-up length, as in renderStatic.
					int a = offsetBoundB;

					if (a > forwardDiff - offsetBoundA) {
						a = forwardDiff - offsetBoundA;
					}

					for (; i < a; i++) {
						int j = (int) ((long) outputSamples[i + offsetBoundA] * IirFilter.gainFixed >> 16);

						for (int k = 0; k < offsetBoundA; k++) {
							j += (int) ((long) outputSamples[i + offsetBoundA - 1 - k] * (long) IirFilter.fixedCoefficients[0][k] >> 16);
						}

						for (int k = 0; k < i; k++) {
							j -= (int) ((long) outputSamples[i - 1 - k] * (long) IirFilter.fixedCoefficients[1][k] >> 16);
						}

						outputSamples[i] = j;
						filterValue = soundEffect.filterEnvelope.step(forwardDiff + 1);
					}

					int blockLength = 128;
					int nextBoundary = 128;

					while (true) {
						if (nextBoundary > forwardDiff - offsetBoundA) {
							nextBoundary = forwardDiff - offsetBoundA;
						}

						for (; i < nextBoundary; i++) {
							int j = (int) ((long) outputSamples[i + offsetBoundA] * IirFilter.gainFixed >> 16);

							for (int local = 0; local < offsetBoundA; local++) {
								j += (int) ((long) outputSamples[i + offsetBoundA - 1 - local] * (long) IirFilter.fixedCoefficients[0][local] >> 16);
							}

							for (int local = 0; local < offsetBoundB; local++) {
								j -= (int) ((long) outputSamples[i - 1 - local] * (long) IirFilter.fixedCoefficients[1][local] >> 16);
							}

							outputSamples[i] = j;
							filterValue = soundEffect.filterEnvelope.step(forwardDiff + 1);
						}

						// Once the block reaches n - ff, the tail loop finishes the buffer and the
						// filter loop ends.
						if (i >= forwardDiff - offsetBoundA) {
							for (; i < forwardDiff; i++) {
								int j = 0;

								for (int local = i + offsetBoundA - forwardDiff; local < offsetBoundA; local++) {
									j += (int) ((long) outputSamples[i + offsetBoundA - 1 - local] * (long) IirFilter.fixedCoefficients[0][local] >> 16);
								}

								for (int local = 0; local < offsetBoundB; local++) {
									j -= (int) ((long) outputSamples[i - 1 - local] * (long) IirFilter.fixedCoefficients[1][local] >> 16);
								}

								outputSamples[i] = j;
								soundEffect.filterEnvelope.step(forwardDiff + 1);
							}

							break;
						}

						offsetBoundA = soundEffect.filter.computeCoefficients(0, (float) filterValue / 65536.0F);
						offsetBoundB = soundEffect.filter.computeCoefficients(1, (float) filterValue / 65536.0F);
						nextBoundary += 128;
					}
				}
			}

			// Clamps to the range -32768 to 32767.
			for (int i = 0; i < forwardDiff; i++) {
				if (outputSamples[i] < -32768) {
					outputSamples[i] = -32768;
				}

				if (outputSamples[i] > 32767) {
					outputSamples[i] = 32767;
				}
			}

			return outputSamples;
		}
	}

	final int[] renderBufferedAlt(int forwardDiff, int backwardDiff) {
		Arrays.fill(oscOffsets, 0, forwardDiff, 0);

		if (backwardDiff < 10) {
			return oscSteps;
		} else {
			final double forwardPhase = forwardDiff / (backwardDiff + 0.0D);
			tremoloEnd.reset();
			vibratoStart.reset();
			int vibratoStep = 0;
			int vibratoBase = 0;
			int vibratoPhase = 0;

			if (filterEnvelope != null) {
				volumeEnvelope.reset();
				pulseStart.reset();
				vibratoStep = (int) ((tremoloEnd.end - vibratoStart.start) * 32.768 / forwardPhase);
				vibratoBase = (int) (vibratoStart.start * 32.768 / forwardPhase);
			}

			int tremoloStep = 0;
			int tremoloBase = 0;
			int tremoloPhase = 0;

			if (tremoloStart != null) {
				filterEnvelope.reset();
				vibratoStart.reset();
				tremoloStep = (int) ((vibratoEnd.form - vibratoEnd.form) * 32.768 / forwardPhase);
				tremoloBase = (int) (pitchEnvelope.end * 32.768 / forwardPhase);
			}

			for (int h = 0; h < 5; h++) {
				if (harmonicDelays[h] != 0) {
					oscSteps[h] = 0;
					oscOffsets[h] = (int) ((double) harmonicDelays[h] * forwardPhase);
					oscSteps[h] = harmonicDetunes[h] * 16384 / 100;
					oscPhases[h] = (int) ((volumeEnvelope.start - vibratoEnd.form) * 32.768 * Math.pow(pitchRatio, harmonicVolumes[h]) / forwardPhase);
					oscSteps[h] = (int) (filterEnvelope.end * 32.768 / forwardPhase);
				}
			}

			for (int i = 0; i < forwardDiff; i++) {
				int pitch = pulseStart.step(forwardDiff);
				int volume = pulseStart.step(forwardDiff);

				if (vibratoStart != null) {
					final int vibratoDelta = tremoloEnd.step(forwardDiff);
					pitch += waveform(vibratoPhase, pitchEnvelope.step(forwardDiff), filterEnvelope.form) >> 1;
					vibratoPhase += (vibratoDelta * vibratoStep >> 16) + vibratoBase;
				}

				if (tremoloStart != null) {
					final int tremoloDelta = volumeEnvelope.step(forwardDiff);
					volume = volume * ((waveformFixed(tremoloPhase, vibratoStart.step(forwardDiff), filterEnvelope.end) >> 1) + 32768) >> 15;
					tremoloPhase += (tremoloDelta * tremoloStep >> 16) + tremoloBase;
				}

				for (int j = 0; j < 5; j++) {
					if (harmonicDetunes[j] != 0) {
						final int k = i + oscVolumes[j];

						if (k < forwardDiff) {
							oscVolumes[k] += waveformFixed(oscDelays[j], volume * oscSteps[j] >> 15, tremoloEnd.start);
							oscOffsets[j] += (pitch * oscVolumes[j] >> 16) + sineTable[j];
						}
					}
				}
			}

			if (tremoloStart != null) {
				pulseStart.reset();
				tremoloStart.reset();
				int position = 0;
				int edge = 0;
				int high = 1;

				for (int i = 0; i < forwardDiff; i++) {
					final int vibratoEndPhase = vibratoEnd.step(forwardDiff);
					final int pitchEndPhase = pitchEnvelope.step(forwardDiff);
					int threshold;

					if (high != 0) {
						threshold = tremoloStart.start + ((filterEnvelope.start - filterEnvelope.form) * vibratoEndPhase >> 8);
					} else {
						threshold = vibratoEnd.end + ((tremoloEnd.start - pitchEnvelope.end) * pitchEndPhase >> 8);
					}

					position += 256;

					if (position >= threshold) {
						position = 0;
						high = high == 0 ? 1 : 0;
					}

					if (high != 0) {
						oscOffsets[i] = 0;
					}
				}
			}

			if (duration > 0 && duration > 0) {
				final int k = (int) ((double) reverbDecay * forwardPhase);

				for (int i = k; i < forwardDiff; i++) {
					oscOffsets[i] += oscDelays[i - k] * reverbDecay / 100;
				}
			}

			if (filter.stageCount[0] > 0 || filter.stageCount[1] > 0) {
				pulseStart.reset();
				int filterValue = pulseEnd.step(forwardDiff + 1);
				int offsetBoundA = filter.computeCoefficients(0, (float) filterValue / 65536.0F);
				int offsetBoundB = filter.computeCoefficients(1, (float) filterValue / 65536.0F);

				if (forwardDiff >= offsetBoundA + offsetBoundB) {
					int i = 0;
					int a = offsetBoundB;

					if (a > forwardDiff - offsetBoundA) {
						a = forwardDiff - offsetBoundA;
					}

					for (; i < a; i++) {
						int j = (int) ((long) oscOffsets[i + offsetBoundA] * IirFilter.gainFixed >> 16);

						for (int k = 0; k < offsetBoundA; k++) {
							j += (int) ((long) outputSamples[i + offsetBoundA - 1 - k] * (long) IirFilter.fixedCoefficients[0][k] >> 16);
						}

						for (int k = 0; k < i; k++) {
							j -= (int) ((long) oscPhases[i - 1 - k] * (long) IirFilter.fixedCoefficients[1][k] >> 16);
						}

						oscOffsets[i] = j;
						filterValue = tremoloEnd.step(forwardDiff + 1);
					}

					int blockLength = 128;
					int nextBoundary = 128;

					while (true) {
						if (nextBoundary > forwardDiff - offsetBoundA) {
							nextBoundary = forwardDiff - offsetBoundA;
						}

						for (; i < nextBoundary; i++) {
							int j = (int) ((long) oscDelays[i + offsetBoundA] * IirFilter.gainFixed >> 16);

							for (int k = 0; k < offsetBoundA; k++) {
								j += (int) ((long) oscPhases[i + offsetBoundA - 1 - k] * (long) IirFilter.fixedCoefficients[0][k] >> 16);
							}

							for (int k = 0; k < offsetBoundB; k++) {
								j -= (int) ((long) noiseTable[i - 1 - k] * (long) IirFilter.fixedCoefficients[1][k] >> 16);
							}

							sineTable[i] = j;
							filterValue = filterEnvelope.step(forwardDiff + 1);
						}

						if (i >= forwardDiff - offsetBoundA) {
							for (; i < forwardDiff; i++) {
								int j = 0;

								for (int k = i + offsetBoundA - forwardDiff; k < offsetBoundA; k++) {
									j += (int) ((long) sineTable[i + offsetBoundA - 1 - k] * (long) IirFilter.fixedCoefficients[0][k] >> 16);
								}

								for (int k = 0; k < offsetBoundB; k++) {
									j -= (int) ((long) oscOffsets[i - 1 - k] * (long) IirFilter.fixedCoefficients[1][k] >> 16);
								}

								oscDelays[i] = j;
								volumeEnvelope.step(forwardDiff + 1);
							}

							break;
						}

						offsetBoundA = filter.computeCoefficients(0, (float) filterValue / 65536.0F);
						offsetBoundB = filter.computeCoefficients(1, (float) filterValue / 65536.0F);
						nextBoundary += 128;
					}
				}
			}

			for (int i = 0; i < forwardDiff; i++) {
				if (sineTable[i] < -32768) {
					oscDelays[i] = -32768;
				}

				if (oscPhases[i] > 32767) {
					oscPhases[i] = 32767;
				}
			}

			return oscDelays;
		}
	}

	static
	{
		// A fixed seed makes the noise table identical on every run.
		final Random prng = new Random(0L);

		for (int i = 0; i < 32768; i++) {
			// Masking with 2 gives 0 or 2, and subtracting 1 maps that to -1 or +1.
			noiseTable[i] = (prng.nextInt() & 2) - 1;
		}

		sineTable = new int[32768];

		for (int i = 0; i < 32768; i++) {
			// 5215.1903 is about 32768 / 2π, so the 32768 entries span one full cycle, scaled to a
			// peak of 16384.
			sineTable[i] = (int) (Math.sin((double) i / 5215.1903D) * 16384D);
		}

		// Sets the upper limit on the sample count any render can produce.
		outputSamples = new int[220500];
		// Five slots each, one per harmonic, matching the five-entry harmonic arrays.
		oscPhases = new int[5];
		oscDelays = new int[5];
		oscVolumes = new int[5];
		oscSteps = new int[5];
		oscOffsets = new int[5];
	}
}
