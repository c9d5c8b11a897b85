package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Stops the given songs: each stream is emptied and silenced, the listeners are told, and the
 * songs leave the playing list. Done in one run.
 */
public class StopSongsTask extends SongTask {

	ArrayList songs;

	StopSongsTask(SongTask parent, ArrayList songs) {
		super(parent);
		this.name = "StopSongsTask";
		this.songs = songs;
	}

	@Override
	public boolean execute(int guard) {
		if (guard <= 1228964320) {
			throw new IllegalStateException();
		}
		for (int i = 0; i < this.songs.size(); ++i) {
			ActorSlot slot = (ActorSlot) this.songs.get(i);
			if (slot == null) {
				continue;
			}
			MidiSynthesizer.resetSequence(slot.spawner, (byte) 0);
			slot.spawner.clearAllSounds(0);
			slot.spawner.setVolumeLocked(0, 0);
			Iterator listeners = ActorRegistry.entries.iterator();
			while (listeners.hasNext()) {
				((Widget3) listeners.next()).onSlotReleased(slot.groupId * 904938547, slot.entryId * -967350755, (byte) 10);
			}
			ActorRegistry.slots.remove(slot);
		}
		return true;
	}
}
