package unnamed;

/**
 * Moves the volume of the songs playing (or, with pending set, the songs asked for) in even steps
 * to a target volume over a number of cycles; a target of -1 is the music volume (the stored
 * option's, as it stands each cycle).
 */
public class FadeTask extends SongTask {

	int target;
	boolean pending;
	int duration;
	int elapsed;
	int[] startVolumes;

	FadeTask(SongTask parent, int target, boolean pending, int duration) {
		super(parent);
		this.name = "FadeTask";
		this.target = target;
		this.pending = pending;
		this.duration = duration;
	}

	@Override
	public boolean execute(int guard) {
		if (guard <= 1228964320) {
			throw new IllegalStateException();
		}
		java.util.ArrayList songs = this.pending ? ActorRegistry.actors : ActorRegistry.slots;
		if (this.startVolumes == null) {
			this.startVolumes = new int[songs.size()];
			for (int i = 0; i < songs.size(); ++i) {
				ActorSlot slot = (ActorSlot) songs.get(i);
				this.startVolumes[i] = slot == null ? 0 : slot.spawner.volume;
			}
		}
		++this.elapsed;
		boolean done = this.elapsed >= this.duration;
		for (int i = 0; i < songs.size() && i < this.startVolumes.length; ++i) {
			ActorSlot slot = (ActorSlot) songs.get(i);
			if (slot != null) {
				int from = this.startVolumes[i];
				int target = this.target < 0 ? GameContext.preferences.getVoiceVolume((byte) 0) : this.target;
				int volume = done ? target : from + (target - from) * this.elapsed / this.duration;
				slot.spawner.setVolumeLocked(volume, 0);
			}
		}
		return done;
	}
}
