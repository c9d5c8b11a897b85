package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The keyboard listener on the client's canvas. It turns AWT key codes into the client's key
 * codes and hands presses, releases, typed characters and focus changes to each receiver (bb).
 * The client codes follow the keyboard rows as the code reads them: F1-F12 1-12, escape 13,
 * the digit row from 16, the QWERTY row from 32 (W 33, R 35), the home row from 48 (A 48, S 49,
 * D 50, F 51), the bottom row from 64 (V 67), then tab 80, shift 81, control 82, space 83,
 * enter 84, backspace 85, alt 86, meta 87, the arrows left, right, up, down 96-99 and the
 * editing keys 100-105. Keys outside the table are not passed on as presses.
 */
public final class KeyInput implements KeyListener, FocusListener {

	static final int[] CODES = new int[256];

	static {
		java.util.Arrays.fill(CODES, -1);
		for (int i = 0; i < 12; ++i) {
			CODES[KeyEvent.VK_F1 + i] = 1 + i;
		}
		CODES[KeyEvent.VK_ESCAPE] = 13;
		row(16, "1234567890");
		CODES[KeyEvent.VK_MINUS] = 26;
		CODES[KeyEvent.VK_EQUALS] = 27;
		row(32, "QWERTYUIOP");
		CODES[KeyEvent.VK_OPEN_BRACKET] = 42;
		CODES[KeyEvent.VK_CLOSE_BRACKET] = 43;
		row(48, "ASDFGHJKL");
		CODES[KeyEvent.VK_SEMICOLON] = 57;
		CODES[KeyEvent.VK_QUOTE] = 58;
		row(64, "ZXCVBNM");
		CODES[KeyEvent.VK_COMMA] = 71;
		CODES[KeyEvent.VK_PERIOD] = 72;
		CODES[KeyEvent.VK_SLASH] = 73;
		CODES[KeyEvent.VK_BACK_SLASH] = 74;
		CODES[KeyEvent.VK_TAB] = 80;
		CODES[KeyEvent.VK_SHIFT] = 81;
		CODES[KeyEvent.VK_CONTROL] = 82;
		CODES[KeyEvent.VK_SPACE] = 83;
		CODES[KeyEvent.VK_ENTER] = 84;
		CODES[KeyEvent.VK_BACK_SPACE] = 85;
		CODES[KeyEvent.VK_ALT] = 86;
		CODES[KeyEvent.VK_META] = 87;
		CODES[KeyEvent.VK_LEFT] = 96;
		CODES[KeyEvent.VK_RIGHT] = 97;
		CODES[KeyEvent.VK_UP] = 98;
		CODES[KeyEvent.VK_DOWN] = 99;
		CODES[KeyEvent.VK_INSERT] = 100;
		CODES[KeyEvent.VK_DELETE] = 101;
		CODES[KeyEvent.VK_HOME] = 102;
		CODES[KeyEvent.VK_END] = 103;
		CODES[KeyEvent.VK_PAGE_UP] = 104;
		CODES[KeyEvent.VK_PAGE_DOWN] = 105;
	}

	final CopyOnWriteArrayList<bb> receivers = new CopyOnWriteArrayList<>();

	static void row(int first, String keys) {
		for (int i = 0; i < keys.length(); ++i) {
			CODES[keys.charAt(i)] = first + i;
		}
	}

	/** The client key code for an AWT key code, or -1. */
	static int translate(int awtCode) {
		return awtCode >= 0 && awtCode < CODES.length ? CODES[awtCode] : -1;
	}

	void add(bb receiver) {
		this.receivers.add(receiver);
	}

	@Override
	public void keyPressed(KeyEvent event) {
		int code = translate(event.getKeyCode());
		if (code >= 0) {
			for (bb receiver : this.receivers) {
				receiver.pressKey(code, event.getModifiersEx());
			}
		}
		// Tab and the arrows would move AWT focus away from the canvas.
		event.consume();
	}

	@Override
	public void keyReleased(KeyEvent event) {
		int code = translate(event.getKeyCode());
		if (code >= 0) {
			for (bb receiver : this.receivers) {
				receiver.releaseKey(code, (byte) 0);
			}
		}
		event.consume();
	}

	@Override
	public void keyTyped(KeyEvent event) {
		char c = event.getKeyChar();
		if (c != KeyEvent.CHAR_UNDEFINED) {
			for (bb receiver : this.receivers) {
				receiver.enqueueChar(c, 0);
			}
		}
		event.consume();
	}

	@Override
	public void focusGained(FocusEvent event) {
		for (bb receiver : this.receivers) {
			receiver.onFocusChange(true, 0);
		}
	}

	@Override
	public void focusLost(FocusEvent event) {
		for (bb receiver : this.receivers) {
			receiver.onFocusChange(false, 0);
		}
	}
}
