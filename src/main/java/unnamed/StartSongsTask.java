package unnamed;

import java.util.ArrayList;

/**
 * Starts the given songs: each one's track is read from its archive (group, file) and turned into
 * a MIDI sequence for its stream, its patches and their samples are loaded, and the song joins the
 * playing list at the given volume. A song whose track or patch is missing is marked failed and left
 * out. Done once every song is playing or failed.
 */
public class StartSongsTask extends SongTask {

	ArrayList songs;
	int volume;

	StartSongsTask(SongTask parent, ArrayList songs, int volume) {
		super(parent);
		this.name = "StartSongsTask";
		this.songs = songs;
		this.volume = volume;
	}

	@Override
	public boolean execute(int guard) {
		if (guard <= 1228964320) {
			throw new IllegalStateException();
		}
		boolean done = true;
		for (int i = 0; i < this.songs.size(); ++i) {
			ActorSlot slot = (ActorSlot) this.songs.get(i);
			if (slot == null || slot.loaded || slot.failed) {
				continue;
			}
			slot.active = true;
			if (slot.spawner.track == null) {
				// a track the table lacks fails; one not in yet (table or group) is waited for
				if (slot.archive == null || slot.archive.fileData != null && !slot.archive.isValid(slot.groupId * 904938547, slot.entryId * -967350755)) {
					slot.failed = true;
					continue;
				}
				byte[] data = slot.archive.getFile(slot.groupId * 904938547, slot.entryId * -967350755, (byte) 0);
				if (data == null) {
					done = false;
					continue;
				}
				slot.spawner.track = new ModelData2(new PacketBuffer2(data));
			}
			// the song waits (the task runs again next cycle) until its patches and samples are in
			if (!slot.spawner.loadPatches(ActorRegistry.primaryArchive, FrameSource.current)) {
				slot.failed = slot.spawner.failed;
				done &= slot.failed;
				continue;
			}
			slot.spawner.ready = true;
			slot.spawner.setVolumeLocked(this.volume, 0);
			slot.loaded = true;
			slot.progress = 1.0F;
			ActorRegistry.slots.add(slot);
		}
		return done;
	}
}
