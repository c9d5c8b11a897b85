package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A served sound effect synthesised to 22050 Hz PCM and played on the PCM stream. */
class SoundTest
{
	@TempDir
	Path dir;

	@Test
	void soundEffectIsSynthesisedAndPlayed() throws Exception
	{
		NodesTests.listen();
		NodesTests.openCache(dir);
		// effect 9 (archive 4): 100 ms of a 440 Hz square at full volume
		SerialRecord pcm = SoundClip.loadSound(client.resourceGroups[4], 9, 0).toClip();
		assertEquals(22050, pcm.hash);
		assertEquals(2205, pcm.data.length);
		int high = 0;
		int low = 0;
		for (byte sample : pcm.data)
		{
			high = Math.max(high, sample);
			low = Math.min(low, sample);
		}
		assertTrue(high > 100 && low < -100, "a full-scale square wave");
		// effect 10: the same square through a one-stage filter (a notch near 0 Hz, swept by the filter
		// envelope): the flat parts go, the edges stay
		byte[] filtered = SoundClip.loadSound(client.resourceGroups[4], 10, 0).toClip().data;
		assertEquals(127, pcm.data[5]);
		assertEquals(0, filtered[5]);
		assertTrue(filtered[24] < -100 && filtered[25] > 100);
		// an effect the archive does not hold gives nothing
		assertNull(SoundClip.loadSound(client.resourceGroups[4], 8, 0));

		if (ModeFlag.cache == null || ModeFlag.cache.buffers[0] == null)
		{
			client.startAudio();
		}
		PcmPlayer player = ModeFlag.cache.buffers[0];
		player.clips.clear();
		client.eventCount = 0;
		long written = AudioDevice.written;
		// the packet queues the effect, the cycle's drain plays it: one the archive lacks just goes
		assertTrue(NodesTests.send(52, 0, 8));
		SoundEffects.playQueued();
		assertEquals(0, player.clips.size());
		assertEquals(0, client.eventCount * 744192101);
		// varp 4 drives the effect volume (setting 2 -> 64 of 127): the effect plays at half volume
		assertTrue(NodesTests.send(50, 0, 4, 2));
		assertTrue(NodesTests.send(52, 0, 9));
		SoundEffects.playQueued();
		assertEquals(1, player.clips.size());
		assertEquals(128, ((Sample) player.clips.get(0)).volume);
		Thread.sleep(400);
		assertEquals(0, player.clips.size());
		assertTrue(player.line != null || AudioDevice.written > written);
	}

	/** The volumes (0..256) the drain played effects at, in order, on a player that only records them. */
	static final java.util.List<Integer> played = new java.util.ArrayList<>();

	/** Puts the recording player in slot 0 for the call, with an empty queue and full volumes. */
	static void withRecorder(ThrowingRunnable run) throws Exception
	{
		if (ModeFlag.cache == null || ModeFlag.cache.buffers[0] == null)
		{
			client.startAudio();
		}
		PcmPlayer real = ModeFlag.cache.buffers[0];
		ModeFlag.cache.buffers[0] = new PcmPlayer()
		{
			@Override
			synchronized void play(SerialRecord clip, int volume)
			{
				played.add(volume);
			}

			@Override
			synchronized void run()
			{
			}
		};
		played.clear();
		client.eventCount = 0;
		PreferencesStore preferences = GameContext.preferences;
		GameContext.preferences = new PreferencesStore();
		try
		{
			run.run();
		}
		finally
		{
			ModeFlag.cache.buffers[0] = real;
			GameContext.preferences = preferences;
		}
	}

	interface ThrowingRunnable
	{
		void run() throws Exception;
	}

	@Test
	void areaSoundIsQueuedAndPlayedAtItsDistancesVolume() throws Exception
	{
		NodesTests.listen();
		NodesTests.openCache(dir);
		client.initWorld();
		WorldSyncTest.localPlayer();
		withRecorder(() ->
		{
			try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort()))
			{
				client.connection = new PacketSender(socket);
				BitBuffer in = client.connection.inBuffer;
				in.offset = 0;
				in.data[0] = 48;
				in.data[1] = 48;
				client.handlePacket(client.connection, in, 64, 2);
				// QUEUE_EVENT: parameter 0, tile (2, 0) of zone (48, 48), effect 9, 2 repeats, delay
				// 1, range 4 (+128): the local player at (50, 50) is 2 tiles off
				in.offset = 0;
				byte[] event = {0, 2 << 4, 0, 9, 2, 1, (byte) (4 + 128)};
				System.arraycopy(event, 0, in.data, 0, event.length);
				client.handlePacket(client.connection, in, 65 + ActionType.QUEUE_EVENT.id, event.length);
			}
			net.runelite.api.events.AreaSoundEffectPlayed queued = (net.runelite.api.events.AreaSoundEffectPlayed) NodesTests.events.get(NodesTests.events.size() - 1);
			assertEquals(9, queued.getSoundId());
			assertEquals(50, queued.getSceneX());
			assertEquals(48, queued.getSceneY());
			assertEquals(4, queued.getRange());

			SoundEffects.playQueued(); // the delay counts down
			assertEquals(List.of(), played);
			SoundEffects.playQueued(); // 127 * (4 + 1 - 2) / (4 + 1) = 76, times 2
			assertEquals(List.of(152), played);
			// the repeat waits for the 100 ms effect to end: 5 cycles of 20 ms
			for (int i = 0; i < 5; ++i)
			{
				SoundEffects.playQueued();
			}
			assertEquals(List.of(152), played);
			SoundEffects.playQueued();
			assertEquals(List.of(152, 152), played);
			assertEquals(0, client.eventCount * 744192101);
		});
	}

	@Test
	void walkingAnimationsFrameSoundPlays() throws Exception
	{
		NodesTests.listen();
		NodesTests.openCache(dir);
		client.initWorld();
		WorldSyncTest.localPlayer();
		withRecorder(() ->
		{
			// the local player's block 0x1 plays sequence 6 (config group 12: two frames of 3
			// cycles, effect 9 on frame 1) as it walks two tiles east
			WorldSyncTest.Bits info = new WorldSyncTest.Bits().put(1, 1).put(1, 1).put(2, 0).put(4, 0).put(1, 0).put(2, 3).put(11, 2045).put(2, 0)
				.put(8, 0x1).put(8, 0x86).put(8, 0).put(8, 0);
			client.handlePacket(null, info.buffer(), 61, info.size());
			Selection.localPlayer.placeAt(52, 50, false, (byte) 0);
			for (int i = 0; i < 4; ++i)
			{
				client.cycle += 860072733;
				client.processWorld();
				SoundEffects.playQueued();
			}
			assertEquals(9, ((net.runelite.api.events.SoundEffectPlayed) NodesTests.events.get(NodesTests.events.size() - 1)).getSoundId());
			assertEquals(List.of(254), played);
		});
	}

	@Test
	void theOneQueueTakesScriptSoundsDropsMissingEffectsAndStopsAtFifty() throws Exception
	{
		NodesTests.listen();
		NodesTests.openCache(dir);
		client.initWorld();
		WorldSyncTest.localPlayer();
		withRecorder(() ->
		{
			// op 3200: effect 9, 2 repeats, parameter 7: position 0, no delay, the sound-effect volume
			ChatManager.intStack[0] = 9;
			ChatManager.intStack[1] = 2;
			ChatManager.intStack[2] = 7;
			ClientConfig.intStackSize = 348569269;
			assertEquals(1, ObjectCache.executeOp(3200, null, false, 0));
			assertEquals(0, client.eventPositions[0]);
			assertEquals(7, client.eventParams[0]);
			// the sound-effect volume option (op 3207, 79 %: 100 of 127) is what effects play at; the host is told
			ChatManager.intStack[0] = 79;
			ClientConfig.intStackSize = -1315466009;
			ObjectCache.executeOp(3207, null, false, 0);
			assertEquals(net.runelite.api.events.VolumeChanged.Type.EFFECTS, ((net.runelite.api.events.VolumeChanged) NodesTests.events.get(NodesTests.events.size() - 1)).getType());
			SoundEffects.playQueued();
			assertEquals(List.of(200), played);
			assertEquals(1, client.eventCount * 744192101);
			// no repeats queues nothing; an effect the archive lacks leaves at once, unplayed
			ChatManager.intStack[1] = 0;
			ClientConfig.intStackSize = 348569269;
			ObjectCache.executeOp(3200, null, false, 0);
			ChatManager.intStack[0] = 8;
			ChatManager.intStack[1] = 1;
			ClientConfig.intStackSize = 348569269;
			ObjectCache.executeOp(3200, null, false, 0);
			assertEquals(2, client.eventCount * 744192101);
			SoundEffects.playQueued();
			assertEquals(1, client.eventCount * 744192101);
			assertEquals(9, client.eventIds[0]);

			// an area sound range + 1 tiles off is heard at nothing; within, it falls off linearly
			assertEquals(0, SoundEffects.volumeAt((50 << 16) + (53 << 8) + 2));
			assertEquals(127 / 3, SoundEffects.volumeAt((50 << 16) + (52 << 8) + 2));
			assertEquals(127, SoundEffects.volumeAt((50 << 16) + (50 << 8) + 2));
			Selection.localPlayer = null;
			assertEquals(0, SoundEffects.volumeAt((50 << 16) + (50 << 8) + 2));
			assertEquals(100, SoundEffects.volumeAt(0));

			// at 50 waiting, neither the script op nor a frame sound adds one
			client.eventCount = 50 * -751928979;
			ChatManager.intStack[0] = 9;
			ClientConfig.intStackSize = 348569269;
			ObjectCache.executeOp(3200, null, false, 0);
			Area.spawnRandomEntry(AnimationCache.loadAnimation(6, 0), 1, 0, 0, true, 947720395);
			assertEquals(50, client.eventCount * 744192101);
			client.eventCount = 0;
		});
	}

	@Test
	void anotherActorsFrameSoundIsAnAreaSoundAtItsTileWithinItsRange() throws Exception
	{
		NodesTests.listen();
		NodesTests.openCache(dir);
		client.initWorld();
		WorldSyncTest.localPlayer();
		withRecorder(() ->
		{
			// sequence 6's opcode 16: frame 1 holds effect 9, weight 100, flags 5 (range 5)
			AnimationSequence walk = AnimationCache.loadAnimation(6, 0);
			FrameSound sound = (FrameSound) ((java.util.ArrayList) walk.entriesByKey.get(1)).get(0);
			assertEquals(9, sound.id);
			assertEquals(100, sound.weight * 940153151);
			assertEquals(1, walk.entriesByKey.size());
			// an actor at the centre of tile (53, 51), 3 tiles from the local player at (50, 50)
			Area.spawnRandomEntry(walk, 1, 53 * 128 + 64, 51 * 128 + 64, false, 947720395);
			Area.spawnRandomEntry(walk, 0, 53 * 128 + 64, 51 * 128 + 64, false, 947720395);
			net.runelite.api.events.AreaSoundEffectPlayed queued = (net.runelite.api.events.AreaSoundEffectPlayed) NodesTests.events.get(NodesTests.events.size() - 1);
			assertEquals(List.of(53, 51, 5), List.of(queued.getSceneX(), queued.getSceneY(), queued.getRange()));
			assertEquals(1, client.eventCount * 744192101);
			SoundEffects.playQueued(); // 127 * (5 + 1 - 3) / (5 + 1) = 63, times 2
			assertEquals(List.of(126), played);
		});
	}
}
