/*
 * Starts the client's cache against a local UpdateServer that serves the files under
 * stubs/server/cache, then polls processCache until progress reaches 100. It then checks file
 * contents, how often each group was served, and decoded definitions. Settings reach the client
 * through the updatePort and cacheDir system properties, which are set before openCache and
 * cleared after each test. A second load over the same temp directory shows that groups then come
 * from the disk cache instead of the network.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import server.UpdateServer;

/**
 * The start opens the cache against the update-server stand-in serving the plain files
 * of stubs/server/cache; archives load (then from the disk cache), and definitions decode from them.
 */
class CacheLoadingTest
{
	/**
	 * The files are laid out as archive/group/file, so 2/38/1 is file 1 of group 38 in archive 2;
	 * served counts are keyed by archive/group.
	 */
	static final Path FILES = Paths.get("stubs/server/cache");

	@TempDir
	Path dir;

	UpdateServer server = new UpdateServer(FILES);

	@AfterEach
	void forgetSettings()
	{
		System.clearProperty("updatePort");
		System.clearProperty("cacheDir");
	}

	void openAndLoad(Path cacheDir) throws Exception
	{
		// listen(0) lets the system pick a free port, and its result is handed to the client.
		System.setProperty("updatePort", String.valueOf(server.listen(0)));
		System.setProperty("cacheDir", cacheDir.toString());
		// Resetting progress makes the wait loop below see this load rather than a finished
		// earlier one.
		client.cacheProgress = -1;
		client.openCache();
		// Polls at most 500 times, 10 ms apart (about five seconds), before the assertion fails.
		for (int i = 0; i < 500 && client.cacheProgress != 100; i++)
		{
			client.processCache();
			Thread.sleep(10);
		}
		assertEquals(100, client.cacheProgress, "cache loaded");
	}

	@Test
	void archivesLoadFromTheUpdateServerAndThenFromTheDiskCache() throws Exception
	{
		openAndLoad(dir);
		Archive config = client.resourceGroups[client.CONFIG_ARCHIVE];
		assertArrayEquals(Files.readAllBytes(FILES.resolve("2/38/1")), config.getFile(38, 1, (byte) 0));
		assertArrayEquals(Files.readAllBytes(FILES.resolve("2/39/7")), config.getFile(39, 7, (byte) 0));
		assertEquals(1, server.served.get("2/38"));

		Thread.sleep(500); // the worker writes the groups to the disk cache
		// A new server starts with empty served counts, so any network fetch of 2/38 would show
		// up.
		server = new UpdateServer(FILES);
		openAndLoad(dir);
		assertEquals(null, server.served.get("2/38"), "read from the disk cache");
		assertArrayEquals(Files.readAllBytes(FILES.resolve("2/38/1")), client.resourceGroups[2].getFile(38, 1, (byte) 0));
	}

	@Test
	void aGroupWhoseCrcDoesNotMatchIsFetchedAgain() throws Exception
	{
		// The first copy of group 38 is sent damaged, so the CRC check rejects it and the group is
		// requested a second time.
		server.corruptOnce.add("2/38");
		openAndLoad(dir);
		assertEquals(2, server.served.get("2/38"));
		assertArrayEquals(Files.readAllBytes(FILES.resolve("2/38/0")), client.resourceGroups[2].getFile(38, 0, (byte) 0));
	}

	@Test
	void definitionsDecodeFromServedFilesAndStayCached() throws Exception
	{
		openAndLoad(dir);
		DbRowType row = DbRowType.fetchRow(0);
		assertEquals(7, row.getTableID());
		assertArrayEquals(new Object[] {10, 20}, row.getValues(0));
		assertArrayEquals(new Object[] {"hello"}, row.getValues(1));
		// The same instance comes back, so rows are cached after their first decode.
		assertSame(row, DbRowType.fetchRow(0));
		ArrayDataTable table = ArrayDataTable.loadTable(7);
		assertArrayEquals(new int[][] {{'i'}, {'s'}}, table.getIndexTable());
		assertArrayEquals(new Object[] {5}, table.getObjectTable()[0]);
		assertEquals(202, ObjectDefinition.getObjectDef(1).modelId * 522434629);
	}
}
