package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import server.GameServer;

// Keys typed through the client's listeners reach the login screen's fields on the cycle, and
// Enter on the password starts the login; an empty username gets the client's message instead.
class LoginScreenTest
{
	static void type(KeyInput keys, int code, char c)
	{
		Canvas canvas = new Canvas();
		keys.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, code, c));
		keys.keyTyped(new KeyEvent(canvas, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
		keys.keyReleased(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0, 0, code, c));
		client.pollInput();
		client.processLoginScreen();
	}

	@Test
	void typedNameAndPasswordLogInAndAnEmptyNameIsRefused()
	{
		NodesTests.listen();
		client.loadPreferences();
		KeyInput keys = new KeyInput();
		keys.add(client.keyboard);
		client.setGameState(10, (byte) 0);
		VarcStore.setCurrentId(0, (byte) 0);
		DateFields.username = "";
		// Enter leaves the first screen for the form; Enter twice on it tries an empty username
		for (int i = 0; i < 3; i++)
		{
			type(keys, KeyEvent.VK_ENTER, '\n');
		}
		assertEquals(Constants3.enterUsernameLine2, DateFields.response2);
		assertEquals(10, client.gameState * -599201185);
		for (char c : "alice\nsecret".toCharArray())
		{
			type(keys, c == '\n' ? KeyEvent.VK_ENTER : KeyEvent.VK_A, c);
		}
		type(keys, KeyEvent.VK_ENTER, '\n');
		assertEquals("alice", DateFields.username);
		assertEquals("secret", DateFields.password);
		assertEquals(20, client.gameState * -599201185);
	}

	static void typeText(KeyInput keys, String text)
	{
		for (char c : text.toCharArray())
		{
			type(keys, c == '\n' ? KeyEvent.VK_ENTER : KeyEvent.VK_A, c);
		}
	}

	static void click(int x, int y)
	{
		Canvas canvas = new Canvas();
		InputHandler.INSTANCE.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
		client.pollInput();
		client.processLoginScreen();
		InputHandler.INSTANCE.mouseReleased(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
		client.pollInput();
	}

	/** The cycle's connection step until the game state is one of states (or 200 tries). */
	static void connectUntil(int... states)
	{
		for (int i = 0; i < 200; i++)
		{
			client.processConnection();
			for (int state : states)
			{
				if (client.gameState * -599201185 == state)
				{
					return;
				}
			}
		}
	}

	interface Body
	{
		void run(KeyInput keys) throws Exception;
	}

	/**
	 * The client on its login form (screen 2) against the game-server stand-in, which takes up to
	 * logins connections on a free port; returns what the stand-in printed.
	 */
	static String againstStandIn(int logins, Body body) throws Exception
	{
		NodesTests.listen();
		client.loadPreferences();
		GameServer server = new GameServer(List.of(), 0);
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			System.setProperty("host", "127.0.0.1");
			System.setProperty("port", String.valueOf(socket.getLocalPort()));
			System.setProperty("rsaExponent", server.publicKey.getPublicExponent().toString());
			System.setProperty("rsaModulus", server.publicKey.getModulus().toString());
			Thread thread = new Thread(() ->
			{
				try
				{
					for (int i = 0; i < logins; i++)
					{
						server.serveGame(socket.accept());
					}
				}
				catch (IOException e)
				{
				}
			});
			System.setOut(new PrintStream(printed, true));
			thread.start();
			client.randomSource = new RandomSource();
			KeyInput keys = new KeyInput();
			keys.add(client.keyboard);
			client.setGameState(10, (byte) 0);
			LoginFlow.proceed(true, (byte) 0);
			body.run(keys);
			if (client.connection != null)
			{
				client.connection.clear((short) 0);
				client.connection = null;
			}
			socket.close();
			thread.join(10000);
		}
		finally
		{
			System.setOut(out);
			client.setGameState(10, (byte) 0);
		}
		return printed.toString();
	}

	// A username the server wants a code for moves the login to the code screen; the six
	// digits typed there log in, sent with the remembered-device login mode (its box ticked from the
	// start, as each return to the form leaves it) and trust the username: the form's next login
	// goes in that mode with the stored code and is not asked again
	@Test
	void aCodeAskedForIsTypedOnTheCodeScreenAndLogsIn() throws Exception
	{
		String printed = againstStandIn(3, keys ->
		{
			DateFields.username = "coder";
			DateFields.password = "secret";
			Session.sessionId = 0;
			OtpInput.code = "";
			client.loginMode = ConfigKeys.DEFAULT;
			client.setGameState(20, (byte) 0);
			connectUntil(10);
			assertEquals(4, DateFields.screenState * -1665646229);
			assertEquals(GameStrings.messageText, DateFields.response2);
			typeText(keys, "654321\n");
			assertEquals(654321, Session.sessionId * -1437997089);
			assertEquals("", OtpInput.code);
			connectUntil(30);
			assertEquals(30, client.gameState * -599201185);
			client.connection.clear((short) 0);
			client.connection = null;
			client.setGameState(10, (byte) 0);
			VarcStore.setCurrentId(2, (byte) 0);
			DateFields.focusedField = 2024420415;
			typeText(keys, "\n");
			connectUntil(30);
			assertEquals(30, client.gameState * -599201185);
		});
		assertTrue(printed.contains("mode=0 option=0 code=0 dateOfBirth=0\nlogin asks for a code (reply 4)"), printed);
		assertEquals(2, printed.split("mode=1 option=0 code=654321").length - 1, printed);
	}

	// A username the server wants a date of birth for moves the login to the date screen;
	// the eight digits typed there are checked in game state 50 and go with the next login
	@Test
	void aDateOfBirthAskedForIsTypedCheckedAndLogsIn() throws Exception
	{
		String printed = againstStandIn(2, keys ->
		{
			DateFields.username = "dobby";
			DateFields.password = "secret";
			DateFields.dateOfBirth = null;
			DateFields.codeDigits = new String[8];
			DateFields.digitIndex = 0;
			client.setGameState(20, (byte) 0);
			connectUntil(10);
			assertEquals(7, DateFields.screenState * -1665646229);
			typeText(keys, "01022000\n");
			assertEquals(50, client.gameState * -599201185);
			connectUntil(30);
			assertEquals(30, client.gameState * -599201185);
		});
		assertTrue(printed.contains("login asks for a date of birth (reply 7)"), printed);
		assertTrue(printed.contains("login username=dobby password=****** seedOk=true pow=none mode=0 option=0 code=0 dateOfBirth=20000201"), printed);
	}

	// A script asks for the logout (op 101): LOGOUT goes, the server closes the connection and
	// the cycle is back on the login form, drawn, with the root interface closed
	@Test
	void aLogoutClosesTheConnectionAndTheFormIsBack() throws Exception
	{
		String printed = againstStandIn(1, keys ->
		{
			DateFields.username = "alice";
			DateFields.password = "secret";
			client.setGameState(20, (byte) 0);
			connectUntil(30);
			assertEquals(30, client.gameState * -599201185);
			client.activeRootId = 1 * -992879777;
			ScriptTest.run(ScriptTest.script(101, 0, 21, 0));
			client.connection.flush(0);
			connectUntil(10);
			assertEquals(10, client.gameState * -599201185);
			assertEquals(null, client.connection);
			assertEquals(2, DateFields.screenState * -1665646229);
			assertEquals("", DateFields.response2);
			assertEquals(-1, client.activeRootId * -1211154273);
			int[] raster = new int[765 * 503];
			Rasterizer2.setRasterBuffer(raster, 765, 503, null);
			LoginLayout.draw(MiscJobsTest.font(), MiscJobsTest.font());
			assertNotNull(LoginLayout.helpLink);
		});
		assertTrue(printed.contains("client packet type=1 (LOGOUT) size=0"), printed);
	}

	// the code screen's own check: anything but six digits keeps the screen with its message
	@Test
	void aShortCodeIsNotSent()
	{
		NodesTests.listen();
		client.setGameState(10, (byte) 0);
		ConfigKeys.setResponse("", "", "", (byte) 1);
		OtpInput.code = "12345";
		LoaderHelper.parseWorldSelection((byte) 0);
		assertEquals(GameStrings.messageText, DateFields.response2);
		assertEquals(10, client.gameState * -599201185);
		assertEquals("12345", OtpInput.code);
	}

	// game state 50: a day the month lacks, a date before 1900 and a box left empty are refused
	// with the client's messages and the screen comes back (state 10); a good date goes to login
	@Test
	void theDateOfBirthIsCheckedBeforeTheLogin()
	{
		NodesTests.listen();
		String[][] refused = {
			{"31022000", MathUtil.DATE_INVALID_MESSAGE},
			{"01011899", MathUtil.DATE_INVALID_MESSAGE},
			{"0101200", "Date not valid."},
		};
		for (String[] date : refused)
		{
			DateFields.codeDigits = new String[8];
			for (int i = 0; i < date[0].length(); i++)
			{
				DateFields.codeDigits[i] = date[0].substring(i, i + 1);
			}
			DateFields.dateOfBirth = null;
			client.setGameState(50, (byte) 0);
			client.processConnection();
			assertEquals(10, client.gameState * -599201185, date[0]);
			assertEquals(date[1], DateFields.response1, date[0]);
			assertEquals(null, DateFields.dateOfBirth, date[0]);
		}
		assertEquals("Please ensure all characters are populated.", DateFields.response2);
		DateFields.codeDigits = "29022000".split("");
		client.setGameState(50, (byte) 0);
		client.processConnection();
		assertEquals(20, client.gameState * -599201185);
		assertNotNull(DateFields.dateOfBirth);
		client.setGameState(10, (byte) 0);
	}

	// the form's focus: the password only when "remember username" is on and a username is there
	@Test
	void rememberedUsernameFocusesThePassword()
	{
		NodesTests.listen();
		GameContext.preferences.rememberUsername = true;
		DateFields.username = "alice";
		Bounds.resetLoginFlag((byte) 56);
		assertEquals(1, DateFields.focusedField * -2132296769);
		DateFields.username = "";
		Bounds.resetLoginFlag((byte) 56);
		assertEquals(0, DateFields.focusedField * -2132296769);
		GameContext.preferences.rememberUsername = false;
		DateFields.username = "alice";
		Bounds.resetLoginFlag((byte) 56);
		assertEquals(0, DateFields.focusedField * -2132296769);
	}

	// the drawn form: its message line and masked password are on the raster, and the check box
	// and link it drew are where the clicks find them
	@Test
	void theDrawnFormSetsWhatItsClicksTest()
	{
		NodesTests.listen();
		client.loadPreferences();
		client.setGameState(10, (byte) 0);
		LoginFlow.proceed(true, (byte) 0);
		ConfigKeys.setResponse("", "x", "", (byte) 1);
		DateFields.password = "ab";
		GameContext.preferences.rememberUsername = false;
		int[] raster = new int[765 * 503];
		Rasterizer2.setRasterBuffer(raster, 765, 503, null);
		LoginLayout.helpLink = null;
		LoginLayout.draw(MiscJobsTest.font(), MiscJobsTest.font());
		// the test font draws each character as a 2x2 block one pixel right of the pen, ascent 2
		assertEquals(LoginLayout.YELLOW, raster[(216 - 2) * 765 + 382 - 1 + 1]);
		assertNotEquals(0, raster[(268 - 2) * 765 + 382 - 140 + 3 * "Password: ".length() + 1]);
		assertEquals(15, CheckboxMetrics.width * 706986527);
		assertEquals(15, ToggleMetrics.height * 2081606281);
		assertEquals(382, LoginLayout.helpLink.x * -1187183205);
		click(382 - 117 + 14, 277 + 14);
		assertTrue(GameContext.preferences.checkRememberUsername((byte) 0));
		click(382 - 117 + 14, 277 + 14); // untick: the saved preferences are as they were
		DateFields.password = "";
	}

	// Remember me ticked on the form, a login keeps the name in the preferences file; the
	// next start fills the form with it, the box ticked, and the form focuses the password
	@Test
	void rememberMeKeepsTheNameForTheNextStart(@TempDir Path dir) throws Exception
	{
		File baseDirectory = FileCache.baseDirectory;
		FileCache.baseDirectory = dir.toFile();
		try
		{
			againstStandIn(1, keys ->
			{
				LoginLayout.draw(MiscJobsTest.font(), MiscJobsTest.font());
				click(382 - 117 + 14, 277 + 14);
				typeText(keys, "alice\nsecret\n");
				connectUntil(30);
				assertEquals(30, client.gameState * -599201185);
			});
			client.instance.backgroundExecutor.submit(() -> { }).get(); // the login's save, done
			DateFields.username = "";
			client.loadPreferences();
			assertEquals("alice", DateFields.username);
			assertTrue(GameContext.preferences.checkRememberUsername((byte) 0));
			LoginFlow.proceed(true, (byte) 0);
			assertEquals(1, DateFields.focusedField * -2132296769);
		}
		finally
		{
			GameContext.preferences = null;
			FileCache.baseDirectory = baseDirectory;
			DateFields.username = "";
			DateFields.password = "";
		}
	}
}
