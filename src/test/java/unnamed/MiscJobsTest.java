/*
 * JUnit tests for client jobs outside the scene. They cover preferences written to a temporary
 * directory and read back, the draw distance pushed to the running client, and a right-click menu
 * whose chosen row queues a player packet over a loopback socket. They also cover text editing
 * measured with a synthetic font, and cache clearing on shutdown. Tests that change shared static
 * state (the stored preferences, the file cache's base directory, the connection, a player slot)
 * restore it in finally blocks, so later tests see the earlier values.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import net.runelite.api.events.MenuOptionClicked;
import net.runelite.api.events.VolumeChanged;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Preferences, menu, text fields, shutdown. */
class MiscJobsTest
{
	/**
	 * JUnit gives each test a fresh directory; the preference tests point the file cache at it, so
	 * saving and loading never use the usual base directory.
	 */
	@TempDir
	Path dir;

	@Test
	void preferencesAreSavedToTheFileAndReadBack() throws Exception
	{
		// Starts recording posted events in NodesTests.events, which the volume assertion below
		// searches.
		NodesTests.listen();
		PreferencesStore prefs = new PreferencesStore();
		// Installed globally so the static setters and sendSettings act on this store; the finally
		// block resets it to null.
		GameContext.preferences = prefs;
		// Kept so the finally block can restore the directory the other tests use.
		File baseDirectory = FileCache.baseDirectory;
		try
		{
			FileCache.baseDirectory = dir.toFile();
			prefs.rememberedUsername = "zezima";
			prefs.volume = 0.55D;
			// Besides storing 90, the setter posts a VolumeChanged event of type EFFECTS and
			// queues its own save on the background executor.
			PreferencesStore.setSoundEffectVolumeStatic(prefs, 90, (byte) 0);
			assertTrue(NodesTests.events.stream().anyMatch(e -> e instanceof VolumeChanged && ((VolumeChanged) e).getType() == VolumeChanged.Type.EFFECTS));
			client.instance.backgroundExecutor.submit(() -> { }).get(); // the setter's own save, done
			// Writes the store to preferences.dat in the redirected directory, which the next
			// lines read back.
			PreferencesStore.sendSettings();

			File saved = new File(dir.toFile(), "preferences.dat");
			// Decoding the raw file through the PacketBuffer2 constructor checks that writing and
			// reading agree on username, volume and effects volume.
			PreferencesStore read = new PreferencesStore(new PacketBuffer2(Files.readAllBytes(saved.toPath())));
			assertEquals("zezima", read.rememberedUsername);
			assertEquals(0.55D, read.volume, 1e-9);
			assertEquals(90, read.getSoundEffectVolume());
		}
		finally
		{
			// the other tests run without stored preferences, on the files they had
			GameContext.preferences = null;
			FileCache.baseDirectory = baseDirectory;
		}
	}

	/** The draw distance (preferences, 25 by default) reaches the running client (Client2) as it is set. */
	@Test
	void theDrawDistanceReachesTheRunningClient() throws Exception
	{
		NodesTests.listen();
		File baseDirectory = FileCache.baseDirectory;
		try
		{
			FileCache.baseDirectory = dir.toFile();
			// The fresh directory holds no saved file, so the loaded preferences carry the default
			// draw distance of 25 and GameContext.preferences is set.
			client.loadPreferences();
			assertEquals(25, Client2.current.frame.value);
			// ::setdrawdistance 40
			PreferencesStore.setDrawDistance(GameContext.preferences, 40, -945334987);
			// The setter pushes the value straight to Client2.current.frame, not only into the
			// store.
			assertEquals(40, Client2.current.frame.value);
			// device option 5 (op 3212: option id, then the value) is the same setting
			ScriptTest.run(ScriptTest.script(0, 5, 0, 60, 3212, 0, 21, 0));
			assertEquals(60, Client2.current.frame.value);
			// The script path also updates the stored preference, so store and client stay in
			// step.
			assertEquals(60, GameContext.preferences.getDrawDistance(0));
			client.instance.backgroundExecutor.submit(() -> { }).get(); // the setters' own saves, done
		}
		finally
		{
			GameContext.preferences = null;
			FileCache.baseDirectory = baseDirectory;
		}
	}

	@Test
	void aRightClickOpensTheMenuAndAClickOnARowSendsItsPacket() throws Exception
	{
		// A loopback server on an ephemeral port (0) with a backlog of 1 gives PacketSender a
		// really connected socket; try-with-resources closes both.
		try (java.net.ServerSocket server = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
			java.net.Socket socket = new java.net.Socket(java.net.InetAddress.getLoopbackAddress(), server.getLocalPort()))
		{
			NodesTests.listen();
			client.connection = new PacketSender(socket);
			client.connection.cipher = new Buffer3(new int[4]);
			// Menu rows are measured with the test font, whose glyphs each advance 3 pixels.
			MenuFont.font = font();
			client.initWorld();
			SceneState.worldView.players[5] = new SceneNode();
			// Button 0 at the origin is the idle state the finally block also restores; processing
			// it first starts the test with no pending click.
			InterfaceTest.click(0, 0, 0);
			client.processGameInput();
			// a player's option (OPPLAYER3) added on top of Cancel, then a right click opens the
			// menu and a left click on its top row runs it
			RenderUtil.sendRequest("Follow", "Bob", 46, 5, 0, 0, -1, false, -1, 0);
			InterfaceTest.click(2, 300, 200);
			client.processGameInput();
			assertTrue(client.menuOpen);
			// Aimed at (menuX + 5, menuY + 24): 19 pixels below the menu's top plus 5 into the
			// row, which the test treats as the top option.
			InterfaceTest.click(1, client.menuX + 5, client.menuY + 19 + 5);
			client.processGameInput();
			assertFalse(client.menuOpen);
			assertEquals("Follow", ((MenuOptionClicked) NodesTests.events.get(0)).getMenuEntry().getOption());
			PooledBuffer packet = client.connection.queue.poll();
			assertEquals(PacketType.OPPLAYER3, packet.source);
			assertEquals(PacketType.OPPLAYER3.getLength(), packet.buffer.offset * -1399283481 - 1, "as long as the server reads it");
			assertEquals(5, ((packet.buffer.data[2] & 0xff) << 8) + ((packet.buffer.data[1] - 128) & 0xff), "the player index, its low byte + 128 first");
			assertEquals(1, client.menu.count * -851609407, "the menu is made again: Cancel");
		}
		finally
		{
			// Empties the player slot, drops the connection and resets the mouse, so later tests
			// start without them.
			SceneState.worldView.players[5] = null;
			client.connection = null;
			InterfaceTest.click(0, 0, 0);
		}
	}

	@Test
	void textEditorTypesDeletesAndMovesTheCaret()
	{
		TextEditor editor = new TextEditor();
		// Gives the editor the test font, so every char advances 3 and widths below are 3 per
		// char.
		editor.applyChangeSet(font(), Integer.MAX_VALUE);
		editor.setText("helo", 0);
		// Both ends at 3 put the caret between the 'l' and the 'o' of helo, so typing 'l' gives
		// hello.
		editor.setCursorPosition(3, 3, (short) 0);
		editor.typeChar('l');
		assertEquals("hello", editor.text.getText(0));
		assertEquals(15, editor.text.getContentWidth(), "five glyphs advancing 3 laid out on one line");
		editor.typeChar('!');
		assertEquals("hell!o", editor.text.getText(0), "the caret moved past the typed char");
		// Caret at 0, so deleting forward removes the leading 'h'.
		editor.setCursorPosition(0, 0, (short) 0);
		editor.deleteForward((byte) 0);
		assertEquals("ell!o", editor.text.getText(0));
	}

	@Test
	void theCaretAfterTwoCharsSitsAtTheirWidthAndAFilterThatCutsTheTextKeepsItInside()
	{
		// a '*' glyph wider than the others: the caret's place is the chars' own widths
		Font3 font = font();
		// Only '*' widens, and hello holds none, so the first two chars still measure 2 × 3 = 6.
		font.advances['*'] = 7;
		TextEditor editor = new TextEditor();
		editor.applyChangeSet(font, Integer.MAX_VALUE);
		editor.setText("hello", 0);
		Pair point = TextRange.getPointOf(TextBuffer.rangeOf(editor.text, 0, 2, -1754265218), 1440376921);
		assertEquals(6, ((Integer) point.first).intValue(), "two glyphs advancing 3");
		// script op 1137: digits only, with the caret at the end of the longer text
		editor.setText("ab12", 0);
		editor.setCursorPosition(4, 4, (short) 0);
		// The filter drops 'a' and 'b' from ab12, leaving 12; the caret, which sat at 4, must now
		// lie within the two remaining chars.
		editor.setFilterAndApply(3, 1302974713);
		assertEquals("12", editor.text.getText(0));
		// The caret stays at the end of the shorter text, so the typed 3 appends to give 123.
		editor.typeChar('3');
		assertEquals("123", editor.text.getText(0));
	}

	/** A font whose every glyph is a 2x2 block advancing 3 (FontTest uses it too). */
	static Font3 font()
	{
		byte[] metrics = new byte[257];
		java.util.Arrays.fill(metrics, 0, 256, (byte) 3);
		metrics[256] = 2;
		int[] zeros = new int[256];
		int[] ones = new int[256];
		int[] twos = new int[256];
		byte[][] pixels = new byte[256][];
		for (int c = 0; c < 256; c++)
		{
			ones[c] = 1;
			twos[c] = 2;
			// Four set pixels per glyph: the 2x2 block the doc comment describes.
			pixels[c] = new byte[] {1, 1, 1, 1};
		}
		return new Font3(metrics, ones, zeros, twos, twos, new int[] {0, 1}, pixels);
	}

	@Test
	void shutdownClearsTheCaches()
	{
		// Both caches are seeded, so finding them empty after destroy() shows they were cleared.
		LruCache.put(LoaderHelper.cache, "x", 1L);
		LruCache.put(RenderUtil2.cache, "y", 2L);
		// Loaded before shutdown, so the identity check below can show the definition was dropped
		// and built again.
		IdentKit item = IdentKitTable.get(7, (short) 0);
		// client.instance is saved and restored around the throwaway client, so later tests keep
		// the running one.
		client running = client.instance;
		new client().destroy(); // the host's stop
		client.instance = running;
		assertNull(LruCache.get(LoaderHelper.cache, 1L));
		assertNull(LruCache.get(RenderUtil2.cache, 2L));
		assertNotSame(item, IdentKitTable.get(7, (short) 0), "item definitions are loaded afresh");
	}
}
