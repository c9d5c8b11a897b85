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

/** Songs swap (SwapSongTask) and stop with a fade (script op 3220: NodeComparator.rebuildScene, the song tasks). */
class MusicTest
{
	@TempDir
	Path dir;

	/** A served track (MUSIC packet) becomes a MIDI file and, once its patch and samples are in, PCM made from its notes. */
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
		// it is synthesised: 20 blocks (0.23 s) of its note, C4 on effect 9's square (root A4,
		// 261.6 Hz): 121 crossings
		song.spawner.setVolumeLocked(256, 0);
		PcmPlayer player = musicPlayer();
		int[] peak = new int[1];
		int crossings = crossings(player, 20, peak);
		assertTrue(Math.abs(crossings - 121) <= 3, "C4: " + crossings);
		assertTrue(peak[0] > 10000, "peak " + peak[0]);
		// op 3220 with no fade stops it: its notes are dropped and the player falls silent
		NodesTests.listen();
		ScriptTest.run(ScriptTest.script(0, 0, 0, 0, 3220, 0, 21, 0));
		assertTrue(ActorRegistry.slots.isEmpty() && song.spawner.voices.isEmpty());
		peak[0] = 0;
		assertEquals(0, crossings(player, 2, peak) + peak[0]);
		// a key whose sample (effect 11) is not there stays pending: the patch is not ready
		byte[] bytes = Files.readAllBytes(Paths.get("stubs/server/cache/15/0"));
		bytes[bytes.length - 11] = 45;
		TileData pending = new TileData(bytes);
		BitSet keys = new BitSet();
		keys.set(60);
		assertFalse(pending.resolveTiles(FrameSource.current, keys, 723267889));
		assertNull(pending.tiles[60]);
	}

	/**
	 * The music's player (slot 1) as CacheManager.createStream makes it, run by hand: returns the
	 * zero crossings of blocks blocks of 256 frames at 22050 Hz, and the peak in peak[0].
	 */
	static int crossings(PcmPlayer player, int blocks, int[] peak)
	{
		int crossings = 0;
		int last = 0;
		for (int b = 0; b < blocks; b++)
		{
			player.run();
			for (int i = 0; i < 256; i++)
			{
				int sample = (short) (player.bytes[2 * i] & 255 | player.bytes[2 * i + 1] << 8);
				peak[0] = Math.max(peak[0], Math.abs(sample));
				if (sample != 0)
				{
					crossings += last != 0 && sample > 0 != last > 0 ? 1 : 0;
					last = sample;
				}
			}
		}
		return crossings;
	}

	static PcmPlayer musicPlayer()
	{
		PcmPlayer.rate = 22050 * 1380510697;
		PcmPlayer.stereo = false;
		PcmPlayer player = StreamConfig.factory.create(0);
		player.samples = new int[256];
		player.init(0);
		player.songs = ActorRegistry.slots;
		return player;
	}

	/** Script songs (ops 3201, 3221: files of the music group 0) play; two swap once they have faded in. */
	@Test
	void scriptSongsPlayAndTwoSwap() throws Exception
	{
		NodesTests.listen();
		NodesTests.openCache(dir);
		ActorRegistry.actors.clear();
		ActorRegistry.slots.clear();
		ActorRegistry.commands.clear();
		MusicPlayer.setVolume(255, 0);
		PcmPlayer player = musicPlayer();
		int[] peak = new int[1];
		// op 3201 naming a song group 0 lacks (file 9): it fails, nothing plays
		ScriptTest.run(ScriptTest.script(0, 9, 0, 0, 0, 0, 0, 0, 0, 2, 3201, 0, 21, 0));
		for (int i = 0; i < 20 && !ActorRegistry.commands.isEmpty(); i++)
		{
			ActorRegistry.runCommands();
		}
		assertTrue(((ActorSlot) ActorRegistry.actors.get(0)).failed && ActorRegistry.slots.isEmpty());
		// op 3201: song 1, fading in over 2 cycles: A4 (440 Hz: 204 crossings in 20 blocks)
		ScriptTest.run(ScriptTest.script(0, 1, 0, 0, 0, 0, 0, 0, 0, 2, 3201, 0, 21, 0));
		for (int i = 0; i < 20 && !ActorRegistry.commands.isEmpty(); i++)
		{
			ActorRegistry.runCommands();
		}
		ActorSlot first = (ActorSlot) ActorRegistry.slots.get(0);
		assertEquals(1, first.entryId * -967350755);
		assertEquals(255, first.spawner.volume);
		// the music volume option (op 3205, 50 %: 128 of 255) turns the song playing down at once
		ChatManager.intStack[0] = 50;
		ClientConfig.intStackSize = -1315466009;
		ObjectCache.executeOp(3205, null, false, 0);
		assertEquals(128, first.spawner.volume);
		MusicPlayer.setVolume(255, 0);
		int crossings = crossings(player, 20, peak);
		assertTrue(Math.abs(crossings - 204) <= 4, "A4: " + crossings);

		// op 3221: songs 1 and 2; the song playing stops at once, both start, song 1 is heard while
		// they fade in (3 cycles), then they swap and song 2 (A5, panned right: heard in mono) is
		ScriptTest.run(ScriptTest.script(0, 1, 0, 2, 0, 0, 0, 0, 0, 0, 0, 3, 3221, 0, 21, 0));
		ActorSlot song1 = (ActorSlot) ActorRegistry.actors.get(0);
		ActorSlot song2 = (ActorSlot) ActorRegistry.actors.get(1);
		for (int i = 0; i < 20 && ActorRegistry.slots.size() < 2; i++)
		{
			ActorRegistry.runCommands();
		}
		assertFalse(ActorRegistry.slots.contains(first));
		assertTrue(song1.spawner.heard && !song2.spawner.heard);
		song1.spawner.setVolumeLocked(255, 0);
		song2.spawner.setVolumeLocked(255, 0);
		crossings = crossings(player, 20, peak);
		assertTrue(Math.abs(crossings - 204) <= 4, "song 1 heard: " + crossings);
		for (int i = 0; i < 20 && !ActorRegistry.commands.isEmpty(); i++)
		{
			ActorRegistry.runCommands();
		}
		assertSame(song2, ActorRegistry.actors.get(0));
		assertTrue(song2.spawner.heard && !song1.spawner.heard);
		crossings = crossings(player, 20, peak);
		assertTrue(Math.abs(crossings - 408) <= 6, "song 2 heard: " + crossings);
	}

	/**
	 * The synthesiser's rules on patch 0 (root A4, looped, held envelope 64 -> 48, release 64 -> 0
	 * over 20 units at 10 a 100 ms): a tempo event sets the tick rate, balance 0 (controller 10)
	 * puts a note hard left, a held key's sample loops, a released note sounds on through its
	 * release, and the song starts again at its end.
	 */
	@Test
	void notesFollowTempoBalanceLoopAndRelease() throws Exception
	{
		NodesTests.listen();
		NodesTests.openCache(dir);
		assertEquals(64, MidiSynthesizer.envelopeLevel(new byte[] {0, 64, 10, 48}, 0));
		assertEquals(56, MidiSynthesizer.envelopeLevel(new byte[] {0, 64, 10, 48}, 5));
		assertEquals(48, MidiSynthesizer.envelopeLevel(new byte[] {0, 64, 10, 48}, 30));
		// tempo 250000 us a quarter (96 ticks): program 0, balance 0, A4 on, off 192 ticks (0.5 s) later
		byte[] song = {23, 6, 2, 0, 1, 7, 0, 0, 0, 0, -127, 64, 0, 10, 0, 69, 0, 100, 64, 0, 3, -48, -112, 1, 0, 96};
		MidiSynthesizer synthesizer = new MidiSynthesizer();
		synthesizer.track = new ModelData2(new PacketBuffer2(song));
		for (int i = 0; i < 50 && !synthesizer.loadPatches(client.resourceGroups[15], FrameSource.current); i++)
		{
			client.processCache();
			Thread.sleep(10);
		}
		synthesizer.ready = true;
		PcmPlayer.stereo = true;
		try
		{
			int[] buffer = new int[512];
			long left = 0;
			long right = 0;
			// 0.3 s: past the 0.1 s sample, the held note still sounds, on the left only
			for (int block = 0; block < 26; block++)
			{
				java.util.Arrays.fill(buffer, 0);
				synthesizer.play(buffer, 256, 22050);
				for (int i = 0; i < 256; i++)
				{
					left += Math.abs(buffer[2 * i]);
					right += Math.abs(buffer[2 * i + 1]);
				}
			}
			assertEquals(1, synthesizer.voices.size());
			assertTrue(buffer[0] != 0 || buffer[2] != 0 || buffer[4] != 0, "the loop plays on");
			assertTrue(left > 0 && right == 0);
			// 0.55 s: the song started again: the first note in its release, the second held
			for (int block = 26; block < 48; block++)
			{
				synthesizer.play(buffer, 256, 22050);
			}
			assertEquals(2, synthesizer.voices.size());
			// 0.8 s: the release (0.2 s) is over
			for (int block = 48; block < 69; block++)
			{
				synthesizer.play(buffer, 256, 22050);
			}
			assertEquals(1, synthesizer.voices.size());
			synthesizer.clearAllSounds(0);
			assertTrue(synthesizer.voices.isEmpty());
		}
		finally
		{
			PcmPlayer.stereo = false;
		}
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
