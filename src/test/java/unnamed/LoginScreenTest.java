package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import org.junit.jupiter.api.Test;

// J2: keys typed through the client's listeners reach the login screen's fields on the cycle, and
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
}
