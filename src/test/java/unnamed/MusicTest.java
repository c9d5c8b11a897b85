package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** J34: songs swap (SwapSongTask) and stop with a fade (NodeComparator.rebuildScene, the song tasks). */
class MusicTest
{
	@Test
	void songsSwapThenFadeOutAndStop()
	{
		ActorRegistry.actors.clear();
		ActorRegistry.slots.clear();
		ActorRegistry.commands.clear();
		ActorSlot first = new ActorSlot(null, 1, 0);
		ActorSlot second = new ActorSlot(null, 2, 0);
		ActorRegistry.actors.add(first);
		ActorRegistry.actors.add(second);
		// not swapped while the second is not ready
		first.spawner.ready = true;
		new SwapSongTask(null).execute(1228964321);
		assertSame(first, ActorRegistry.actors.get(0));
		second.spawner.ready = true;
		new SwapSongTask(null).execute(1228964321);
		assertSame(second, ActorRegistry.actors.get(0));

		// playing songs wait 1 cycle, fade out over 2, then stop; listeners are told of each
		ActorRegistry.slots.add(first);
		List<Integer> released = new ArrayList<>();
		ActorRegistry.entries.add((Widget3) (group, entry, guard) -> released.add(group));
		NodeComparator.rebuildScene(1, 2, (short) 0);
		ActorRegistry.runCommands();
		ActorRegistry.runCommands();
		assertEquals(128, first.spawner.volume);
		for (int i = 0; i < 5; i++)
		{
			ActorRegistry.runCommands();
		}
		assertTrue(ActorRegistry.slots.isEmpty());
		assertEquals(0, first.spawner.volume);
		assertEquals(List.of(1), released);
		ActorRegistry.entries.clear();
	}
}
