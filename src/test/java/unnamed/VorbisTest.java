package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.BitSet;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Vorbis samples (archive 14: the shared set-up, sample 40) decoded by CodebookTable for
 * patch 40 (archive 15), and the rules of the Vorbis I decode they rest on. Sample 40 was made by
 * encoding 0.02 s of silence and 0.48 s of a 440 Hz sine at half scale (22050 Hz, mono) with
 * Debian's vorbis-tools (oggenc -q 3: blocks of 512 and 1024) and splitting the Ogg stream's
 * packets into archive 14's layout.
 */
class VorbisTest
{
	@TempDir
	Path dir;

	/** The rules' hand-made codebooks and block sizes go: the served set-up is read again when next needed. */
	@AfterEach
	void forgetSetUp()
	{
		CodebookTable.codebooks = null;
		FrameSource.values = new LruCache(64);
	}

	/** Bits packed least-significant first, as the Vorbis set-up and packets are. */
	static final class Bits
	{
		final byte[] data = new byte[256];
		int position;

		Bits put(int count, long value)
		{
			for (int i = 0; i < count; ++i, ++position)
			{
				if ((value >> i & 1) != 0)
				{
					data[position >> 3] |= (byte) (1 << (position & 7));
				}
			}
			return this;
		}

		/** A code, its first bit (the highest) first. */
		Bits code(String bits)
		{
			for (char c : bits.toCharArray())
			{
				put(1, c - '0');
			}
			return this;
		}

		/** A codebook of lengths (all used), with no lookup or with a type-1 lattice. */
		Bits book(int dimensions, int[] lengths, int[] lattice)
		{
			put(24, 0x564342).put(16, dimensions).put(24, lengths.length).put(1, 0).put(1, 0);
			for (int length : lengths)
			{
				put(5, length - 1);
			}
			if (lattice == null)
			{
				return put(4, 0);
			}
			// minimum -1.0, delta 1.0 (mantissa 1 << 20 times 2 to the -20), 2-bit values, no sequence
			put(4, 1).put(32, 0x80000000L | 768L << 21 | 1 << 20).put(32, 768L << 21 | 1 << 20).put(4, 1).put(1, 0);
			for (int value : lattice)
			{
				put(2, value);
			}
			return this;
		}

		BitReader reader()
		{
			return new BitReader(data);
		}
	}

	/** Song 40 (MUSIC packet) plays its note, C4, on patch 40's Vorbis sample (440 Hz, root A4). */
	@Test
	void vorbisSampledPatchPlays() throws Exception
	{
		NodesTests.listen();
		NodesTests.openCache(dir);
		ActorRegistry.actors.clear();
		ActorRegistry.slots.clear();
		ActorRegistry.commands.clear();
		assertTrue(NodesTests.send(53, 0, 40));
		for (int i = 0; i < 50 && ActorRegistry.slots.isEmpty(); i++)
		{
			ActorRegistry.runCommands();
			Thread.sleep(5);
		}
		ActorSlot song = (ActorSlot) ActorRegistry.slots.get(0);
		song.spawner.setVolumeLocked(256, 0);
		PcmPlayer player = MusicTest.musicPlayer();
		int[] peak = new int[1];
		MusicTest.crossings(player, 5, peak); // the sample's first 0.02 s are silent
		// 20 blocks (0.23 s) of a 261.6 Hz tone: 121 crossings
		int crossings = MusicTest.crossings(player, 20, peak);
		assertTrue(Math.abs(crossings - 121) <= 3, "C4: " + crossings);
		assertTrue(peak[0] > 4000, "peak " + peak[0]);
		ActorRegistry.slots.clear();
	}

	/** Sample 40 decodes to what was encoded: 441 samples of silence, then a 440 Hz sine at half scale (64). */
	@Test
	void vorbisSampleDecodesToTheEncodedTone() throws Exception
	{
		NodesTests.listen();
		NodesTests.openCache(dir);
		TileData patch = TileData.loadFromArchive(client.resourceGroups[client.PATCHES_ARCHIVE], 40);
		BitSet keys = new BitSet();
		keys.set(60);
		boolean ready = false;
		for (int i = 0; i < 200 && !ready; ++i)
		{
			ready = patch.resolveTiles(FrameSource.current, keys, 723267889);
			client.processCache();
			Thread.sleep(5);
		}
		assertTrue(ready);
		SerialRecord sample = patch.tiles[60].tryGetValue();
		assertEquals(22050, sample.hash);
		assertEquals(2205, sample.start);
		assertEquals(11025, sample.otherEnd);
		assertEquals(11025, sample.data.length);
		// the encoding's loss stays within 4 (a sample out of step would be up to 8 off)
		for (int i = 0; i < sample.data.length; ++i)
		{
			double tone = i < 441 ? 0.0D : 64.0D * Math.sin(2.0D * Math.PI * 440.0D * (i - 441) / 22050.0D);
			assertTrue(Math.abs(sample.data[i] - tone) <= 4.0D, "sample " + i + ": " + sample.data[i]);
		}
	}

	@Test
	void codebooksTakeTheLowestFreeCodesAndLatticeVectors()
	{
		// lengths 2 4 4 4 4 2 3 3: codes 00 0100 0101 0110 0111 10 110 111; a 2-dimensional
		// lattice of 2 values per dimension (8 entries: 2 * 2 <= 8 < 3 * 3), values 0 and 2
		Bits bits = new Bits().book(2, new int[] {2, 4, 4, 4, 4, 2, 3, 3}, new int[] {0, 2});
		int end = bits.position;
		bits.code("10").code("0101").code("111").code("00");
		BitReader reader = bits.reader();
		Codebook book = new Codebook(reader);
		assertEquals(end, reader.bytePosition * 8 + reader.bitPosition);
		assertEquals(5, book.decode(reader));
		assertArrayEquals(new float[] {-1.0F, 1.0F}, VectorDecoder.decodeVector(book, reader)); // entry 2: values 2 % 2, 2 / 2 % 2
		assertArrayEquals(new float[] {1.0F, 1.0F}, VectorDecoder.decodeVector(book, reader)); // entry 7
		assertEquals(0, book.decode(reader));
		assertEquals(2, Codebook.lookup1Values(8, 2));
		assertEquals(3, Codebook.lookup1Values(27, 3));
		assertEquals(-1.5F, Codebook.float32(0x80000000 | 768 << 21 | 3 << 19));

		// three codes of length 1 cannot all be had
		assertThrows(IllegalStateException.class, () -> new Codebook(new Bits().book(1, new int[] {1, 1, 1}, null).reader()));
		assertThrows(IllegalStateException.class, () -> new Codebook(new Bits().put(24, 0x564343).reader()));
	}

	/** Codebooks 0 (one class: code 0) and 1 (one 2-dimensional vector {1, 2}: code 0), then a residue. */
	static BitReader residue(int type)
	{
		Bits bits = new Bits().book(1, new int[] {1}, null);
		bits.put(24, 0x564342).put(16, 2).put(24, 1).put(1, 0).put(1, 0).put(5, 0)
			.put(4, 2).put(32, 0).put(32, 768L << 21 | 1 << 20).put(4, 1).put(1, 0).put(2, 1).put(2, 2);
		// the residue: type, begin 0, end 8, partitions of 8, one class, class book 0, its
		// cascade only pass 0, with book 1
		bits.put(16, type).put(24, 0).put(24, 8).put(24, 7).put(6, 0).put(8, 0).put(3, 1).put(1, 0).put(8, 1);
		BitReader reader = bits.reader();
		CodebookTable.bitReader = reader;
		CodebookTable.codebooks = new Codebook[] {new Codebook(reader), new Codebook(reader)};
		return reader;
	}

	@Test
	void residueVectorsAreInterleavedForType0AndInRowsOtherwise()
	{
		float[] out = new float[8];
		BitReader reader = residue(0);
		new ResidueDecoder().decodeResidue(out, 8, false, reader);
		assertArrayEquals(new float[] {1, 1, 1, 1, 2, 2, 2, 2}, out);
		reader = residue(1);
		new ResidueDecoder().decodeResidue(out, 8, false, reader);
		assertArrayEquals(new float[] {1, 2, 1, 2, 1, 2, 1, 2}, out);
		// an unused floor: nothing read, all zero
		new ResidueDecoder().decodeResidue(out, 8, true, reader);
		assertArrayEquals(new float[8], out);
	}

	@Test
	void floorLinesStepLikeBresenhamAndPredictFromTheirNeighbours()
	{
		int[] line = new int[12];
		FloorDecoder.renderLine(0, 0, 10, 3, line, 12);
		assertArrayEquals(new int[] {0, 0, 0, 0, 1, 1, 1, 2, 2, 2, 0, 0}, line);
		FloorDecoder.renderLine(2, 9, 6, 1, line, 5);
		assertArrayEquals(new int[] {0, 0, 9, 7, 5, 1, 1, 2, 2, 2, 0, 0}, line);
		assertEquals(1, FloorDecoder.renderPoint(0, 0, 10, 3, 5));
		assertEquals(8, FloorDecoder.renderPoint(0, 10, 4, 0, 1));
		assertEquals(1.0F, FloorDecoder.INVERSE_DB[255]);
		assertEquals(1.0649863e-07F, FloorDecoder.INVERSE_DB[0], 1e-12F);
	}

	@Test
	void windowsOverlapToUnitPowerAndTheInverseMdctIsTheTransform()
	{
		CodebookTable.blockSizes = new int[] {8, 32};
		float[] w = new float[32];
		java.util.Arrays.fill(w, 1.0F);
		CodebookTable.window(w, 32, true, true, true);
		for (int i = 0; i < 16; ++i)
		{
			assertEquals(1.0F, w[i] * w[i] + w[i + 16] * w[i + 16], 1e-6F);
		}
		// a long block between short ones: zero out to n/4 - 8/4, one from n/4 + 8/4 to 3n/4 - 2
		java.util.Arrays.fill(w, 1.0F);
		CodebookTable.window(w, 32, true, false, false);
		assertEquals(0.0F, w[5]);
		assertTrue(w[6] > 0.0F && w[9] < 1.0F);
		assertEquals(1.0F, w[10]);
		assertEquals(1.0F, w[21]);
		assertEquals(0.0F, w[26]);

		float[] x = {0.5F, -1.0F, 0.25F, 2.0F, 0.0F, -0.75F, 1.5F, 0.125F};
		float[] y = CodebookTable.inverseMdct(x, 16);
		for (int i = 0; i < 16; ++i)
		{
			double sum = 0;
			for (int k = 0; k < 8; ++k)
			{
				sum += x[k] * Math.cos(2 * Math.PI / 16 * (i + 0.5 + 4) * (k + 0.5));
			}
			assertEquals(sum, y[i], 1e-4);
		}
	}

	@Test
	void aMissingSampleOrSetUpLeavesThePatchPendingAndABadSetUpFails() throws Exception
	{
		NodesTests.listen();
		NodesTests.openCache(dir);
		// sample 41 is not served: unset, and a patch naming it stays pending
		assertTrue(LazyValue.isUnsetStatic(FrameSource.current.fetchValue(41, 0)));
		byte[] bytes = Files.readAllBytes(Paths.get("stubs/server/cache/15/40"));
		bytes[267] = 0x26; // (41 << 2 | 1) + 1
		TileData patch = new TileData(bytes);
		BitSet keys = new BitSet();
		keys.set(60);
		assertFalse(patch.resolveTiles(FrameSource.current, keys, 723267889));
		assertNull(patch.tiles[60]);
		// a set-up with a type-0 floor (after one codebook and one time-domain transform)
		Bits setUp = new Bits().put(4, 3).put(4, 5).put(8, 0).book(1, new int[] {1}, null).put(6, 0).put(16, 0).put(6, 0).put(16, 0);
		IllegalStateException e = assertThrows(IllegalStateException.class, () -> CodebookTable.setUp(setUp.data));
		assertEquals("floor type 0", e.getMessage());
	}
}
