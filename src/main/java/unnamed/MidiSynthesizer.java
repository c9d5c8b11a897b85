package unnamed;

/**
 * Plays one song's track: its volume (0..256), each channel's balance, and the cycles played.
 * It is ready once the track and the patches its notes use are loaded. The first commit has no
 * code that steps through the MIDI events or sounds a patch's samples for a note, so nothing
 * here makes sound.
 */
public class MidiSynthesizer {

	int[] channelBalance = new int[16];
	int volume = 256;
	int timer;
	ModelData2 track;
	boolean ready;
	boolean failed;
	/** The patches (TileData) loadPatches made, by patch id. */
	EntryTable patches = new EntryTable(16);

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

	/**
	 * Loads the patches the track's program changes name and, through samples, the samples of the
	 * keys the track plays on each; true once all are in. Until the archive's table is in nothing
	 * loads; a patch the table lacks fails the song.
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
		return ready;
	}
}
