package unnamed;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/**
 * Plays one song's track: the MIDI file ModelData2 made is stepped by tick as the music's PCM
 * player (CacheManager.createStream slot 1) asks for blocks; each note starts its patch's sample
 * for the key as a Sample voice, mixed by InputHandler.pumpAudio. It holds the song's volume
 * (0..256), each channel's volume and balance, the output frames played (timer), and is ready once
 * the track and the patches its notes use are loaded. The song repeats from the start at its end.
 * <p>
 * A patch (TileData) gives per key: the sample (tiles), the pitch the sample sounds at in 1/256
 * semitones (tileFlags, low 15 bits; the top bit loops the sample between the clip's loop bounds,
 * the whole clip when they are equal), the volume (tileTypes, 128 = as recorded), the pan
 * (tileShades, 0..128, 64 the centre) and its envelope set (tileSets): dataBuffer the level while
 * the key is held and backBuffer the release, each (position, level) points with 64 as full, gone
 * through at length (held) and marker (release) position units per 100 ms; tileCount is the
 * patch's volume (128 = as recorded). Without a release envelope a note stops at its note-off.
 */
public class MidiSynthesizer {

	int[] channelBalance = new int[16];
	int volume = 256;
	/** Output frames played since the start of the song. */
	int timer;
	ModelData2 track;
	boolean ready;
	boolean failed;
	/** The patches (TileData) loadPatches made, by patch id. */
	EntryTable patches = new EntryTable(16);
	/** False while another song asked for is the one heard (ActorRegistry.runCommands). */
	boolean heard = true;

	/** The track's events in tick order, its ticks per quarter note, and the next event. */
	MidiEvent[] events;
	int division;
	int nextEvent;
	/** The song position in ticks, and the tempo in microseconds per quarter note. */
	double tick;
	int tempo;
	final int[] channelVolume = new int[16];
	final int[] banks = new int[16];
	final int[] programs = new int[16];
	/** Notes sounding (Voice). */
	final ArrayList voices = new ArrayList();

	/** One note sounding: its sample voice, key, patch, and where its envelopes are. */
	static final class Voice {
		final Sample sample;
		final int channel;
		final int note;
		final int velocity;
		final TileData patch;
		final int loopStart;
		final int loopEnd;
		int held;
		int release = -1;

		Voice(Sample sample, int channel, int note, int velocity, TileData patch, int loopStart, int loopEnd) {
			this.sample = sample;
			this.channel = channel;
			this.note = note;
			this.velocity = velocity;
			this.patch = patch;
			this.loopStart = loopStart;
			this.loopEnd = loopEnd;
		}
	}

	MidiSynthesizer() {
		this.rewind();
	}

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
		this.voices.clear();
		this.timer = 0;
	}

	void fail() {
		this.failed = true;
	}

	/**
	 * Rewinds the song to its start, its channels to their defaults.
	 */
	static synchronized void resetSequence(MidiSynthesizer synthesizer, byte guard) {
		synchronized (synthesizer) {
			synthesizer.rewind();
		}
	}

	private void rewind() {
		this.nextEvent = 0;
		this.tick = 0.0D;
		this.tempo = 500000;
		for (int channel = 0; channel < 16; ++channel) {
			this.channelVolume[channel] = 100;
			this.channelBalance[channel] = 64;
			this.banks[channel] = channel == 9 ? 128 : 0;
			this.programs[channel] = 0;
		}
	}

	/**
	 * Loads the patches the track's program changes name and, through samples, the samples of the
	 * keys the track plays on each, then reads the track's events; true once all are in. Until the
	 * archive's table is in nothing loads; a patch the table lacks fails the song.
	 */
	boolean loadPatches(Archive archive, FrameSource samples) {
		if (archive == null || samples == null) {
			this.fail();
			return false;
		}
		boolean ready = true;
		for (InputState keys = (InputState) this.track.nodeCache.first(); keys != null; keys = (InputState) this.track.nodeCache.next()) {
			int id = (int) keys.hash;
			TileData patch = (TileData) this.patches.get(id);
			if (patch == null) {
				if (archive.fileData != null && !archive.isValid(id, 0)) {
					this.fail();
					return false;
				}
				patch = archive.fileData == null ? null : TileData.loadFromArchive(archive, id);
				if (patch == null) {
					ready = false;
					continue;
				}
				this.patches.put(patch, id);
			}
			ready &= patch.resolveTiles(samples, keys.seenKeys, 723267889);
		}
		if (ready && this.events == null) {
			this.readSequence();
		}
		return ready && !this.failed;
	}

	/**
	 * Reads the track's MIDI file (javax.sound.midi) into one list of events in tick order; a
	 * file it cannot read fails the song.
	 */
	private void readSequence() {
		try {
			Sequence sequence = MidiSystem.getSequence(new ByteArrayInputStream(this.track.data));
			ArrayList<MidiEvent> all = new ArrayList<>();
			for (Track part : sequence.getTracks()) {
				for (int i = 0; i < part.size(); ++i) {
					all.add(part.get(i));
				}
			}
			all.sort((a, b) -> Long.compare(a.getTick(), b.getTick()));
			this.division = Math.max(1, sequence.getResolution());
			this.events = all.toArray(new MidiEvent[0]);
		} catch (Exception e) {
			this.fail();
		}
	}

	/**
	 * Plays the next frames output frames at rate into buffer: the events due in them are run at
	 * the block's start, then each voice is mixed (when the song is heard) and its envelopes move
	 * on; voices whose sample or release ended leave.
	 */
	synchronized void play(int[] buffer, int frames, int rate) {
		if (!this.ready || this.failed || this.events == null || this.events.length == 0) {
			return;
		}
		double end = this.tick + (double) frames * this.division * 1000000.0D / ((double) this.tempo * rate);
		while (true) {
			while (this.nextEvent < this.events.length && this.events[this.nextEvent].getTick() <= end) {
				MidiEvent event = this.events[this.nextEvent++];
				if (event.getMessage() instanceof MetaMessage && ((MetaMessage) event.getMessage()).getType() == 81) {
					// a tempo change holds for the rest of the block's ticks
					byte[] data = ((MetaMessage) event.getMessage()).getData();
					int tempo = (data[0] & 255) << 16 | (data[1] & 255) << 8 | data[2] & 255;
					end = event.getTick() + (end - event.getTick()) * this.tempo / Math.max(1, tempo);
					this.tempo = Math.max(1, tempo);
				} else if (event.getMessage() instanceof ShortMessage) {
					this.run((ShortMessage) event.getMessage(), rate);
				}
			}
			if (this.nextEvent < this.events.length) {
				break;
			}
			// the song ends: it starts again, its remaining ticks counted from the start
			end -= this.events[this.events.length - 1].getTick();
			this.nextEvent = 0;
			if (end < 0.0D || this.events[this.events.length - 1].getTick() == 0L) {
				end = 0.0D;
				break;
			}
		}
		this.tick = end;
		this.timer += frames;
		for (int i = this.voices.size() - 1; i >= 0; --i) {
			Voice voice = (Voice) this.voices.get(i);
			if (!this.mix(voice, buffer, frames, rate)) {
				this.voices.remove(i);
			}
		}
	}

	/**
	 * Runs one channel message: notes on and off, bank (controllers 0 and 32), volume (7) and
	 * balance (10), program changes.
	 */
	private void run(ShortMessage message, int rate) {
		int channel = message.getChannel();
		int command = message.getCommand();
		if (command == ShortMessage.NOTE_ON && message.getData2() > 0) {
			this.noteOn(channel, message.getData1(), message.getData2(), rate);
		} else if (command == ShortMessage.NOTE_ON || command == ShortMessage.NOTE_OFF) {
			this.noteOff(channel, message.getData1());
		} else if (command == ShortMessage.CONTROL_CHANGE) {
			int value = message.getData2();
			switch (message.getData1()) {
				case 0:
					this.banks[channel] = (this.banks[channel] & -2080769) + (value << 14);
					break;
				case 32:
					this.banks[channel] = (this.banks[channel] & -16257) + (value << 7);
					break;
				case 7:
					this.channelVolume[channel] = value;
					break;
				case 10:
					Priority.setArrayElement(this, channel, value);
					break;
				default:
					break;
			}
		} else if (command == ShortMessage.PROGRAM_CHANGE) {
			this.programs[channel] = message.getData1();
		}
	}

	private void noteOn(int channel, int note, int velocity, int rate) {
		this.noteOff(channel, note);
		TileData patch = (TileData) this.patches.get(this.banks[channel] + this.programs[channel]);
		if (patch == null || patch.tiles[note] == null) {
			return;
		}
		SerialRecord clip = patch.tiles[note].tryGetValue();
		if (clip == null || clip.data == null || clip.data.length == 0) {
			return;
		}
		Sample sample = new Sample(clip, 0, rate);
		// the key's sample sounds at its own pitch; each 256ths of a semitone above it raises it
		int pitch = (note << 8) - (patch.tileFlags[note] & 32767);
		sample.step = -(int) (256.0D * clip.hash * Math.pow(2.0D, pitch / 3072.0D) / rate);
		int loopStart = 0;
		int loopEnd = 0;
		if (patch.tileFlags[note] < 0) {
			loopStart = Math.max(0, Math.min(clip.start, clip.data.length));
			loopEnd = Math.min(clip.otherEnd, clip.data.length);
			if (loopEnd <= loopStart) {
				loopStart = 0;
				loopEnd = clip.data.length;
			}
		}
		this.voices.add(new Voice(sample, channel, note, velocity, patch, loopStart, loopEnd));
	}

	private void noteOff(int channel, int note) {
		for (int i = this.voices.size() - 1; i >= 0; --i) {
			Voice voice = (Voice) this.voices.get(i);
			if (voice.channel == channel && voice.note == note && voice.release < 0) {
				ByteBuffer2 envelopes = voice.patch.tileSets[note];
				if (envelopes == null || envelopes.backBuffer == null) {
					this.voices.remove(i);
				} else {
					voice.release = 0;
				}
			}
		}
	}

	/**
	 * Mixes one block of a voice at the song's, channel's, key's and patch's volumes and its
	 * envelopes' levels; false once it ended.
	 */
	private boolean mix(Voice voice, int[] buffer, int frames, int rate) {
		TileData patch = voice.patch;
		int note = voice.note;
		ByteBuffer2 envelopes = patch.tileSets[note];
		int level = 64;
		int releaseLevel = 64;
		if (envelopes != null) {
			if (envelopes.dataBuffer != null) {
				level = envelopeLevel(envelopes.dataBuffer, voice.held >> 8);
			}
			if (voice.release >= 0) {
				int last = envelopes.backBuffer[envelopes.backBuffer.length - 2] & 255;
				if (voice.release >> 8 >= last) {
					return false;
				}
				releaseLevel = envelopeLevel(envelopes.backBuffer, voice.release >> 8);
			}
			// position units per 100 ms, in 1/256 units
			int block = (int) (25600L * frames / rate);
			voice.held += block * (envelopes.length * 1257101919) / 10;
			if (voice.release >= 0) {
				voice.release += Math.max(1, block * (envelopes.marker * 246929063) / 10);
			}
		}
		double volume = this.volume * (voice.velocity / 127.0D) * (this.channelVolume[voice.channel] / 127.0D) * ((patch.tileTypes[note] & 255) / 128.0D) * (patch.tileCount * -1367548785 / 128.0D) * (level / 64.0D) * (releaseLevel / 64.0D);
		int pan = Math.max(0, Math.min(128, (patch.tileShades[note] & 255) + this.channelBalance[voice.channel] - 64));
		Sample sample = voice.sample;
		sample.volume = this.heard ? (int) volume : 0;
		sample.leftVolume = sample.volume * Math.min(64, 128 - pan) / 64;
		sample.rightVolume = sample.volume * Math.min(64, pan) / 64;
		byte[] data = ((SerialRecord) sample.sound).data;
		int end = voice.loopEnd > 0 ? voice.loopEnd : data.length;
		int offset = 0;
		while (true) {
			offset = InputHandler.pumpAudio(sample, buffer, offset, end, frames, rate);
			if (!sample.finished) {
				return true;
			}
			if (voice.loopEnd <= 0) {
				return false;
			}
			sample.position -= voice.loopEnd - voice.loopStart << 8;
			sample.finished = false;
			if (offset >= frames) {
				return true;
			}
		}
	}

	/**
	 * An envelope's level (64 full) at position: straight lines between its (position, level)
	 * points, the last level after the last point.
	 */
	static int envelopeLevel(byte[] envelope, int position) {
		int from = 0;
		for (int i = 2; i < envelope.length; i += 2) {
			int to = envelope[i] & 255;
			if (position < to) {
				int fromLevel = envelope[i - 1] & 255;
				int toLevel = envelope[i + 1] & 255;
				return fromLevel + (toLevel - fromLevel) * (position - from) / (to - from);
			}
			from = to;
		}
		return envelope[envelope.length - 1] & 255;
	}
}
