package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J34: songs swap (SwapSongTask) and stop with a fade (script op 3220: NodeComparator.rebuildScene, the song tasks). */
class MusicTest
{
	@TempDir
	Path dir;

	/** J34: a served track (MUSIC packet) becomes a MIDI file and plays once its patch and samples are in. */
	@Test
	void servedSongPlaysOnceItsPatchIsLoaded() throws Exception
	{
		NodesTests.listen();
		NodesTests.openCache(dir);
		ActorRegistry.actors.clear();
		ActorRegistry.slots.clear();
		// a song the music archive lacks fails: nothing plays
		assertTrue(NodesTests.send(53, 0, 2));
		ActorSlot missing = (ActorSlot) ActorRegistry.actors.get(0);
		for (int i = 0; i < 10; i++)
		{
			ActorRegistry.runCommands();
		}
		assertTrue(missing.failed && ActorRegistry.slots.isEmpty());
		assertTrue(NodesTests.send(53, 0, 1));
		for (int i = 0; i < 10 && ActorRegistry.slots.isEmpty(); i++)
		{
			ActorRegistry.runCommands();
		}
		ActorSlot song = (ActorSlot) ActorRegistry.slots.get(0);
		assertTrue(song.spawner.isReady(0));
		byte[] midi = song.spawner.track.data;
		// its one track: program change, key 60 on (velocity 100), off 96 ticks later, end of track
		byte[] events = {0, -64, 0, 0, -112, 60, 100, 96, -128, 60, 64, 0, -1, 47, 0};
		assertArrayEquals(events, Arrays.copyOfRange(midi, midi.length - 15, midi.length));
		// program 0 names patch 0; key 60, the only one played, gets its sample (sound effect 9)
		TileData patch = (TileData) song.spawner.patches.get(0);
		assertEquals(2205, patch.tiles[60].tryGetValue().data.length);
		assertNull(patch.tiles[61]);
		// a key whose sample (effect 11) is not there stays pending: the patch is not ready
		byte[] bytes = Files.readAllBytes(Paths.get("stubs/server/cache/15/0"));
		bytes[bytes.length - 5] = 45;
		TileData pending = new TileData(bytes);
		BitSet keys = new BitSet();
		keys.set(60);
		assertFalse(pending.resolveTiles(FrameSource.current, keys, 723267889));
		assertNull(pending.tiles[60]);
	}

	@Test
	void songsSwapThenFadeOutAndStop() throws Exception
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
		// script op 3220 (stop the music after 1 cycle, fading over 2)
		NodesTests.listen();
		ScriptTest.run(ScriptTest.script(0, 1, 0, 2, 3220, 0, 21, 0));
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
