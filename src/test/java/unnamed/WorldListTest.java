/*
 * Tests world-list and remote-config loading against one local HTTP server that standIn() starts
 * on first use and every test then shares. The server is handed a three-line world file, a config
 * with a version and one without. poll() retries asynchronous loads. In the world-select test,
 * click() feeds a press through one login-screen cycle. That test then checks the drawn pixels and
 * the picked world, and catches the next login on a socket bound to that world's address.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Canvas;
import java.awt.event.MouseEvent;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import server.GameServer;

/** The world list and the remote JSON config over HTTP from the stand-in. */
class WorldListTest
{
	/**
	 * Base URL of the shared server, null until the first standIn() call; it is only read and set
	 * inside the synchronized standIn().
	 */
	static String base;

	static synchronized String standIn() throws Exception
	{
		if (base == null)
		{
			Path folder = Files.createTempDirectory("stand-in");
			// Each line holds a world's id, flags, address, a further number, player count and
			// activity; 302 has -1 players, which the first test reads back as the second sorted
			// world.
			Files.write(folder.resolve("worlds.txt"), List.of("302 0 127.0.0.2 1 -1 -", "301 1 127.0.0.1 0 120 Trade", "308 2 127.0.0.3 3 45 Beta world"));
			Files.writeString(folder.resolve("config.json"), "{\"version\": 2, \"label\": \"test\", \"maxPlayers\": 2000, \"motd\": \"hello\"}");
			Files.writeString(folder.resolve("old.json"), "{\"maxPlayers\": 1}");
			// Port 0 lets the system pick a free port, read back below to build the URL; the
			// socket listens on loopback only.
			ServerSocket http = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
			Thread thread = new Thread(() -> GameServer.serveHttp(http, folder.resolve("worlds.txt"), folder));
			// A daemon thread, so the endless serving loop does not keep the test JVM running once
			// the tests end.
			thread.setDaemon(true);
			thread.start();
			base = "http://127.0.0.1:" + http.getLocalPort() + "/";
		}
		return base;
	}

	static boolean poll(java.util.function.BooleanSupplier done) throws InterruptedException
	{
		// Up to 250 checks 20 ms apart, about five seconds; callers ignore the result and let the
		// asserts that follow report a timeout.
		for (int i = 0; i < 250; ++i)
		{
			if (done.getAsBoolean())
			{
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	@Test
	void theWorldListIsFetchedParsedAndSorted() throws Exception
	{
		System.setProperty("worldListUrl", standIn() + "worldlist");
		WorldEntry.sortKeys = new int[]{0, 1, 2, 3};
		WorldEntry.sortOrders = new int[]{1, 1, 1, 1};
		// Retried until the load reports success; the file lists 302, 301, 308 and the sorted list
		// must come out as 301, 302, 308.
		poll(WorldEntry::loadWorldList);
		assertEquals(3, WorldEntry.worlds.length);
		WorldEntry first = WorldEntry.worlds[0];
		assertEquals(301, first.getId());
		assertEquals("127.0.0.1", first.getAddress());
		assertEquals("Trade", first.getActivity());
		assertEquals(120, first.getPlayerCount());
		assertEquals(-1, WorldEntry.worlds[1].getPlayerCount());
		assertEquals(308, WorldEntry.worlds[2].getId());
	}

	static void click(int x, int y)
	{
		Canvas canvas = new Canvas();
		// pollInput latches the press so processLoginScreen sees it in this cycle; the release
		// comes afterwards, so the next click starts with the button up.
		InputHandler.INSTANCE.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
		client.pollInput();
		client.processLoginScreen();
		InputHandler.INSTANCE.mouseReleased(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	// The login screen's world button opens the world-select screen, which draws each
	// world in its cell, and a click on a cell picks that world.
	@Test
	void theWorldSelectScreenOpensDrawsTheWorldsAndAClickPicksOne(@TempDir Path dir) throws Exception
	{
		System.setProperty("worldListUrl", standIn() + "worldlist");
		NodesTests.listen();
		client.loadPreferences();
		NodesTests.openCache(dir);
		client.setGameState(10, (byte) 0);
		click(50, 480);
		// processWorldList is run on every check, so the load advances while the test waits for
		// the dialog to open.
		poll(() -> { client.processWorldList(); return DateFields.dialogOpen; });
		client c = client.instance;
		client.clientApi = c;
		c.canvas = new Canvas();
		// The buffer is 765 by 503, the size the pixel indexes below assume: row * 765 + column.
		client.mainBuffer = new MainBuffer(765, 503, c.canvas, false);
		c.draw();
		int[] pixels = client.mainBuffer.getPixels();
		// three worlds stand in one column of three cells, the first at (338, 229), 88 by 19
		assertNotEquals(0, pixels[231 * 765 + 340], "the first world's cell");
		// Cells start 24 pixels apart, so the third starts at y 229 + 48 = 277 and row 279 is
		// inside it; column 433 is past the first cell's right edge at 338 + 88 = 426.
		assertNotEquals(0, pixels[(229 + 2 * 24 + 2) * 765 + 340], "the third world's cell");
		assertEquals(0, pixels[231 * 765 + 338 + 95], "right of the column");
		// the cell under the cursor is hovered as the frame draws; the next cycle's click picks it
		InputHandler.INSTANCE.mouseMoved(new MouseEvent(c.canvas, MouseEvent.MOUSE_MOVED, 0, 0, 380, 282, 0, false));
		client.pollInput();
		c.draw();
		click(380, 282);
		assertEquals(308, client.currentWorld * -981379219);
		assertFalse(DateFields.dialogOpen);
		// the next login connects to the picked world's address
		try (ServerSocket world = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.3")))
		{
			// Without the timeout, accept would block the test for good if the login never
			// connected.
			world.setSoTimeout(5000);
			System.setProperty("port", String.valueOf(world.getLocalPort()));
			System.setProperty("rsaExponent", "3");
			System.setProperty("rsaModulus", "7");
			client.randomSource = new RandomSource();
			client.setGameState(20, (byte) 0);
			Thread login = new Thread(client::processConnection);
			login.start();
			world.accept().close();
			login.join(5000);
		}
		client.worldAddress = null;
		// a members world (flags 1) is no beta world: picked, it keeps its activity
		client.setGameState(10, (byte) 0);
		click(50, 480);
		poll(() -> { client.processWorldList(); return DateFields.dialogOpen; });
		// y 234 lies in the first cell (229 to 248), which holds world 301.
		InputHandler.INSTANCE.mouseMoved(new MouseEvent(c.canvas, MouseEvent.MOUSE_MOVED, 0, 0, 380, 234, 0, false));
		client.pollInput();
		c.draw();
		click(380, 234);
		assertEquals(301, client.currentWorld * -981379219);
		assertEquals("Trade", WorldEntry.worlds[0].getActivity());
	}

	@Test
	void anUnreachableListLoadsNothing() throws Exception
	{
		System.setProperty("worldListUrl", standIn() + "missing");
		// The list is cleared first, so the final null check shows that neither failed load, nor
		// the retry 300 ms later, stored a list.
		WorldEntry.worlds = null;
		assertFalse(WorldEntry.loadWorldList());
		Thread.sleep(300);
		assertFalse(WorldEntry.loadWorldList());
		assertNull(WorldEntry.worlds);
	}

	@Test
	void theRemoteConfigGivesItsValuesAndADocumentWithoutVersionIsRefused() throws Exception
	{
		ResourceLoader config = new ResourceLoader();
		config.loadUrl(standIn() + "config.json", "", UrlRequests.urlRequester, -545197436);
		// advanceFetch is stepped until the loader leaves state 0; a parsed document should then
		// leave it in state 2.
		poll(() -> { config.advanceFetch(UrlRequests.urlRequester); return config.getState() != 0; });
		assertEquals(2, config.getState());
		assertEquals(2000, config.getIntValue("maxPlayers", (byte) 0));
		assertEquals("hello", config.getStringValue("motd", 0));
		// A key the document lacks reads as -1.
		assertEquals(-1, config.getIntValue("absent", (byte) 0));

		ResourceLoader old = new ResourceLoader();
		old.loadUrl(standIn() + "old.json", "", UrlRequests.urlRequester, -545197436);
		poll(() -> { old.advanceFetch(UrlRequests.urlRequester); return old.getState() != 0; });
		// old.json has no version field, and the loader ends in state 6 rather than 2.
		assertEquals(6, old.getState());
	}
}
