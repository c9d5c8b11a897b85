package unnamed;

import java.util.ArrayList;

/**
 * Queues the song tasks that change what plays: after fadeOutDelay cycles the songs playing fade
 * out over fadeOutDuration cycles and stop (unless keepPlaying), then after fadeInDelay cycles the
 * new songs start silent and fade in over fadeInDuration cycles; with more than one song, the first
 * is heard until the fade ends, then the first two swap (SwapSongTask) and the second is heard.
 */
public class SlotScheduler {

	SlotScheduler() throws Throwable {
		throw new Error();
	}

	static void scheduleAll(ArrayList songs, int fadeOutDelay, int fadeOutDuration, int fadeInDelay, int fadeInDuration, boolean keepPlaying, int guard) {
		ActorRegistry.commands.clear();
		if (!keepPlaying && !ActorRegistry.slots.isEmpty()) {
			ActorRegistry.commands.add(new DelayTask(null, fadeOutDelay));
			ActorRegistry.commands.add(new FadeTask(null, 0, false, fadeOutDuration));
			ActorRegistry.commands.add(new StopSongsTask(null, new ArrayList(ActorRegistry.slots)));
		}
		ActorRegistry.commands.add(new DelayTask(null, fadeInDelay));
		ActorRegistry.commands.add(new StartSongsTask(null, songs, 0));
		ActorRegistry.commands.add(new FadeTask(null, -1, false, fadeInDuration));
		if (songs.size() > 1) {
			ActorRegistry.commands.add(new SwapSongTask(null));
		}
	}
}
