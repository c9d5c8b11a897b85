package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J33: a served sound effect synthesised to 22050 Hz PCM and played on the PCM stream. */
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

		client.startAudio();
		PcmPlayer player = ModeFlag.cache.buffers[0];
		long written = AudioDevice.written;
		assertTrue(NodesTests.send(52, 0, 8));
		assertEquals(0, player.clips.size());
		// varp 4 drives the effect volume (setting 2 -> 64 of 127): the effect plays at half volume
		assertTrue(NodesTests.send(50, 0, 4, 2));
		assertTrue(NodesTests.send(52, 0, 9));
		assertEquals(1, player.clips.size());
		assertEquals(128, ((Sample) player.clips.get(0)).volume);
		Thread.sleep(400);
		assertEquals(0, player.clips.size());
		assertTrue(player.line != null || AudioDevice.written > written);
	}
}
