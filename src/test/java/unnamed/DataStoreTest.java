/*
 * Writes groups into index 3 of a dat2 and idx3 file pair in a temporary directory with
 * DataStore.writeBlock, then reads them back with readEntry, mostly through a second DataStore
 * opened on the same files. The second test edits one data sector on disk so that its header names
 * another group, and expects the read to fail. Before each test, it waits until the Worker queue
 * is empty, because an earlier test's cache worker writes through the same static sector buffer.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Groups go into the dat2/idx sector files and come back, also through a store opened anew. */
class DataStoreTest
{
	@TempDir
	Path dir;

	@BeforeEach
	void earlierCacheWritesDone() throws InterruptedException
	{
		// the cache worker an earlier test started writes through the same static sector buffer
		for (boolean busy = true; busy; Thread.sleep(100))
		{
			// Polls under the queue's lock every 100 ms until the head is null; there is no
			// timeout.
			synchronized (Worker.requestQueue)
			{
				busy = null != LinkedQueue.head(Worker.requestQueue);
			}
		}
	}

	DataStore open() throws IOException
	{
		// The last CacheFile argument differs per file: 1 << 30 for the data file, 1 << 20 for the
		// index.
		CacheWrapper data = new CacheWrapper(new CacheFile(dir.resolve("cache.dat2").toFile(), "rw", 1L << 30));
		return new DataStore(3, data, new CacheWrapper(new CacheFile(dir.resolve("cache.idx3").toFile(), "rw", 1L << 20)), 1000000);
	}

	static byte[] bytes(int length, int seed)
	{
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++)
		{
			// Content depends on the seed, so a mix-up between groups fails assertArrayEquals.
			data[i] = (byte) (i * 31 + seed);
		}
		return data;
	}

	@Test
	void groupsAreWrittenAcrossSectorsOverwrittenAndReadBack() throws IOException
	{
		DataStore store = open();
		// 100 bytes fit in one sector and 2000 span several; the 700-byte replacement rewrites
		// group 1 with more data than its first write.
		byte[] small = bytes(100, 1), spanning = bytes(2000, 2), replacement = bytes(700, 3);
		assertTrue(store.writeBlock(1, small, small.length, 0));
		assertTrue(store.writeBlock(2, spanning, spanning.length, 0));
		assertTrue(store.writeBlock(1, replacement, replacement.length, 0));

		DataStore reopened = open();
		assertArrayEquals(replacement, reopened.readEntry(1));
		assertArrayEquals(spanning, reopened.readEntry(2));
		// A group that was never written reads as null, not as an exception.
		assertNull(reopened.readEntry(7), "never written");
	}

	@Test
	void aBrokenSectorChainIsRefused() throws IOException
	{
		DataStore store = open();
		store.writeBlock(2, bytes(2000, 2), 2000, 0);
		// The entry's first sector names another group (header bytes 0-1), so the chain is not followed.
		byte[] entry = new byte[6];
		try (RandomAccessFile index = new RandomAccessFile(dir.resolve("cache.idx3").toFile(), "r"))
		{
			index.seek(12);
			index.readFully(entry);
		}
		int sector = (entry[3] & 255) << 16 | (entry[4] & 255) << 8 | entry[5] & 255;
		try (RandomAccessFile data = new RandomAccessFile(dir.resolve("cache.dat2").toFile(), "rw"))
		{
			// Sector n starts at byte 520 times n; offset 1 is the low byte of the group number,
			// which the 9 changes away from 2.
			data.seek(520L * sector + 1);
			data.write(9);
		}
		// The mismatched header makes readEntry return null rather than data.
		assertNull(store.readEntry(2));
	}
}
