/*
 * Holds up to ten SoundEffect tracks, each with a delay and a duration in milliseconds, plus a
 * loop range, decoded from an archive file. Mixing renders each present track through
 * SoundEffect.renderStatic at 22050 samples per second. Each rendered value is shifted right by 8
 * and added into one signed byte buffer at the track's delay, with the sum saturated to the byte
 * range. toClipSized wraps the mix and the loop range, converted to sample positions, in a
 * SerialRecord. The trim methods move every delay, and a nonempty loop range, earlier by the same
 * whole number of 20 ms steps.
 */
package unnamed;

public class SoundClip {
	int loopStart;
	static final int SAMPLE_RATE = 22050;
	/**
	 * Fixed at ten slots. Every loop skips null slots.
	 */
	SoundEffect[] tracks = new SoundEffect[10];
	int loopEnd;

	/**
	 * shift is the smallest delay/20 over present tracks, also counting loopStart/20 when
	 * loopStart < loopEnd. For example, delays 70 and 130 with no loop give shift 3, so the delays
	 * become 10 and 70 and the method returns 3. The 9999999 start value remaining means no track
	 * and no loop, and 0 is returned.
	 */
	public final int trimLeading() {
		int shift = 9999999;

		int track;
		for (track = 0; track < 10; ++track) {
			if (this.tracks[track] != null && this.tracks[track].delay / 20 < shift) {
				shift = this.tracks[track].delay / 20;
			}
		}

		if (this.loopStart < this.loopEnd && this.loopStart / 20 < shift) {
			shift = this.loopStart / 20;
		}

		if (shift != 9999999 && shift != 0) {
			for (track = 0; track < 10; ++track) {
				if (this.tracks[track] != null) {
					this.tracks[track].delay -= shift * 20;
				}
			}

			if (this.loopStart < this.loopEnd) {
				this.loopStart -= shift * 20;
				this.loopEnd -= shift * 20;
			}

			return shift;
		} else {
			return 0;
		}
	}

	/**
	 * Same trim as trimLeading, applied to clip.
	 */
	public static int trimLeadingStatic(SoundClip clip) {
		if (clip == null) {
			clip.mixToBytesScaled();
		}

		int shift = 9999999;

		int track;
		for (track = 0; track < 10; ++track) {
			if (clip.tracks[track] != null && clip.tracks[track].delay / 20 < shift) {
				shift = clip.tracks[track].delay / 20;
			}
		}

		if (clip.loopStart < clip.loopEnd && clip.loopStart / 20 < shift) {
			shift = clip.loopStart / 20;
		}

		if (shift != 9999999 && shift != 0) {
			for (track = 0; track < 10; ++track) {
				if (clip.tracks[track] != null) {
					clip.tracks[track].delay -= shift * 20;
				}
			}

			if (clip.loopStart < clip.loopEnd) {
				clip.loopStart -= shift * 20;
				clip.loopEnd -= shift * 20;
			}

			return shift;
		} else {
			return 0;
		}
	}

	/**
	 * Same trim as trimLeading for a non-null clip.
	 */
	public static int trimLeadingStaticAlt(SoundClip clip) {
		if (clip == null) {
			return clip.trimLeadingSized();
		}

		int shift = 9999999;

		int track;
		for (track = 0; track < 10; ++track) {
			if (clip.tracks[track] != null && clip.tracks[track].delay / 20 < shift) {
				shift = clip.tracks[track].delay / 20;
			}
		}

		if (clip.loopStart < clip.loopEnd && clip.loopStart / 20 < shift) {
			shift = clip.loopStart / 20;
		}

		if (shift != 9999999 && shift != 0) {
			for (track = 0; track < 10; ++track) {
				if (clip.tracks[track] != null) {
					clip.tracks[track].delay -= shift * 20;
				}
			}

			if (clip.loopStart < clip.loopEnd) {
				clip.loopStart -= shift * 20;
				clip.loopEnd -= shift * 20;
			}

			return shift;
		} else {
			return 0;
		}
	}

	/**
	 * Same mix as mixToBytes. The buffer covers the latest delay plus duration: a track with delay
	 * 200 and duration 500 gives 700 ms, which is 22050*700/1000 = 15435 bytes.
	 */
	public static byte[] toSamples(SoundClip clip) {
		if (clip == null) {
			return clip.mixToBytes();
		}

		int length = 0;

		for (int track = 0; track < 10; ++track) {
			if (clip.tracks[track] != null && clip.tracks[track].duration + clip.tracks[track].delay > length) {
				length = clip.tracks[track].duration + clip.tracks[track].delay;
			}
		}

		if (length == 0) {
			return new byte[0];
		} else {
			int size = 22050 * length / 1000;
			byte[] mixed = new byte[size];

			for (int track = 0; track < 10; ++track) {
				if (clip.tracks[track] != null) {
					int sampleCount = clip.tracks[track].duration * 22050 / 1000;
					int start = clip.tracks[track].delay * 22050 / 1000;
					int[] samples = SoundEffect.renderStatic(clip.tracks[track], sampleCount, clip.tracks[track].duration);

					for (int i = 0; i < sampleCount; ++i) {
						// The rendered value is shifted right by 8 before it is added to what
						// earlier tracks wrote at the same position.
						int value = mixed[i + start] + (samples[i] >> 8);
						// Clamp to the signed byte range.
						if ((value + 128 & ~255) != 0) {
							// Worked values: 200 becomes 0 ^ 127 = 127, and -300 becomes -1 ^ 127
							// = -128.
							value = value >> 31 ^ 127;
						}

						mixed[i + start] = (byte) value;
					}
				}
			}

			return mixed;
		}
	}

	public SerialRecord toClip() {
		return this.toClipSized();
	}

	/**
	 * A zero leading byte leaves the slot null; otherwise the buffer offset is adjusted before the
	 * track decodes from it. The two unsigned shorts for the loop range come after all ten slots.
	 */
	SoundClip(PacketBuffer2 buffer) {
		for (int track = 0; track < 10; ++track) {
			if (PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -101) != 0) {
				buffer.offset -= -1555664169;
				this.tracks[track] = new SoundEffect();
				this.tracks[track].decode(buffer);
			}
		}

		this.loopStart = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 106);
		this.loopEnd = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 52);
	}

	/**
	 * Loop bounds are converted from milliseconds to sample positions, so a loopStart of 1000
	 * becomes 22050.
	 */
	public SerialRecord toClipSized() {
		byte[] mixed = this.mixToBytes();
		return new SerialRecord(22050, mixed, 22050 * this.loopStart / 1000, 22050 * this.loopEnd / 1000);
	}

	final byte[] mixToBytes() {
		int length = 0;

		for (int track = 0; track < 10; ++track) {
			if (this.tracks[track] != null && this.tracks[track].duration + this.tracks[track].delay > length) {
				length = this.tracks[track].duration + this.tracks[track].delay;
			}
		}

		if (length == 0) {
			return new byte[0];
		} else {
			int size = 22050 * length / 1000;
			byte[] mixed = new byte[size];

			for (int track = 0; track < 10; ++track) {
				if (this.tracks[track] != null) {
					int sampleCount = this.tracks[track].duration * 22050 / 1000;
					int start = this.tracks[track].delay * 22050 / 1000;
					int[] samples = SoundEffect.renderStatic(this.tracks[track], sampleCount, this.tracks[track].duration);

					for (int i = 0; i < sampleCount; ++i) {
						int value = mixed[i + start] + (samples[i] >> 8);
						// Clamp to the signed byte range.
						if ((value + 128 & ~255) != 0) {
							value = value >> 31 ^ 127;
						}

						mixed[i + start] = (byte) value;
					}
				}
			}

			return mixed;
		}
	}

	/**
	 * Returns null when the archive yields no data for group and file; loadSoundAlt is identical.
	 */
	public static SoundClip loadSound(Archive archive, int group, int file) {
		byte[] data = archive.getFile(group, file, (byte) 0);
		if (data == null) {
			return null;
		} else {
			return new SoundClip(new PacketBuffer2(data));
		}
	}

	public final int trimLeadingCopy() {
		int shift = 9999999;

		int track;
		for (track = 0; track < 10; ++track) {
			if (this.tracks[track] != null && this.tracks[track].delay / 20 < shift) {
				shift = this.tracks[track].delay / 20;
			}
		}

		if (this.loopStart < this.loopEnd && this.loopStart / 20 < shift) {
			shift = this.loopStart / 20;
		}

		if (shift != 9999999 && shift != 0) {
			for (track = 0; track < 10; ++track) {
				if (this.tracks[track] != null) {
					this.tracks[track].delay -= shift * 20;
				}
			}

			if (this.loopStart < this.loopEnd) {
				this.loopStart -= shift * 20;
				this.loopEnd -= shift * 20;
			}

			return shift;
		} else {
			return 0;
		}
	}

	public static SoundClip loadSoundAlt(Archive archive, int group, int file) {
		byte[] data = archive.getFile(group, file, (byte) 0);
		if (data == null) {
			return null;
		} else {
			return new SoundClip(new PacketBuffer2(data));
		}
	}

	/**
	 * Same mix as mixToBytes.
	 */
	final byte[] mixToBytesScaled() {
		int length = 0;

		for (int track = 0; track < 10; ++track) {
			if (this.tracks[track] != null && this.tracks[track].duration + this.tracks[track].delay > length) {
				length = this.tracks[track].duration + this.tracks[track].delay;
			}
		}

		if (length == 0) {
			return new byte[0];
		} else {
			int size = 22050 * length / 1000;
			byte[] mixed = new byte[size];

			for (int track = 0; track < 10; ++track) {
				if (this.tracks[track] != null) {
					int sampleCount = this.tracks[track].duration * 22050 / 1000;
					int start = this.tracks[track].delay * 22050 / 1000;
					int[] samples = SoundEffect.renderStatic(this.tracks[track], sampleCount, this.tracks[track].duration);

					for (int i = 0; i < sampleCount; ++i) {
						int value = mixed[i + start] + (samples[i] >> 8);
						// Saturates to the signed byte range: any value outside -128 to 127
						// becomes 127 when positive and -128 when negative.
						if ((value + 128 & ~255) != 0) {
							value = value >> 31 ^ 127;
						}

						mixed[i + start] = (byte) value;
					}
				}
			}

			return mixed;
		}
	}

	public final int trimLeadingSized() {
		int shift = 9999999;

		int track;
		for (track = 0; track < 10; ++track) {
			if (this.tracks[track] != null && this.tracks[track].delay / 20 < shift) {
				shift = this.tracks[track].delay / 20;
			}
		}

		if (this.loopStart < this.loopEnd && this.loopStart / 20 < shift) {
			shift = this.loopStart / 20;
		}

		if (shift != 9999999 && shift != 0) {
			for (track = 0; track < 10; ++track) {
				if (this.tracks[track] != null) {
					this.tracks[track].delay -= shift * 20;
				}
			}

			if (this.loopStart < this.loopEnd) {
				this.loopStart -= shift * 20;
				this.loopEnd -= shift * 20;
			}

			return shift;
		} else {
			return 0;
		}
	}

	/**
	 * Returns the hideUsername field of preferences.
	 */
	public static boolean isFlagSet(PreferencesStore preferences) {
		return preferences.hideUsername;
	}
}
