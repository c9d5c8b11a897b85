/*
 * Feeds AWT events straight into the client's listeners and checks the static state a frame reads.
 * KeyInput forwards keys to each KeyboardBuffer added to it. InputHandler.INSTANCE keeps the mouse
 * press, which snapshotState copies into its Copy fields. WheelRotationTracker adds up wheel
 * rotation until getZ reads it. Keys are polled only after resetAllStatic, in the order a frame
 * uses.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// Key, mouse and wheel events through the client's listeners reach the state each frame reads.
class InputTest
{
	@BeforeAll
	static void host()
	{
		NodesTests.listen();
	}

	@Test
	void keysMouseAndWheelReachTheFrameState()
	{
		Canvas canvas = new Canvas();
		KeyInput keys = new KeyInput();
		KeyboardBuffer keyboard = new KeyboardBuffer();
		// Without add, the KeyboardBuffer gets no events.
		keys.add(keyboard);
		WheelRotationTracker wheel = new WheelRotationTracker();

		keys.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
		keys.keyTyped(new KeyEvent(canvas, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'a'));
		// VK_LEFT sits at 96 in the client's key table.
		assertTrue(KeyboardBuffer.checkHeldStatic(keyboard, 96, (byte) 8), "left arrow held");
		// Runs before the polls, as at the start of a frame; the polls then see what was pressed
		// and typed before it.
		KeyboardBuffer.resetAllStatic(keyboard, 0);
		// The press and the typed character come out as two entries in order: first key code 96,
		// then the char 'a'.
		assertTrue(KeyboardBuffer.pollCharStatic(keyboard));
		assertEquals(96, keyboard.lastKeyCode * -821031549);
		assertTrue(KeyboardBuffer.pollCharStatic(keyboard));
		assertEquals('a', keyboard.lastKeyChar);
		// A third poll finds nothing, as both entries were taken.
		assertFalse(KeyboardBuffer.pollCharStatic(keyboard), "one frame's keys are read once");
		keys.keyReleased(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
		// The release clears the held state for 96.
		assertFalse(KeyboardBuffer.checkHeldStatic(keyboard, 96, (byte) 8));

		InputHandler.INSTANCE.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 20, 1, false, MouseEvent.BUTTON3));
		wheel.mouseWheelMoved(new MouseWheelEvent(canvas, MouseEvent.MOUSE_WHEEL, 0, 0, 10, 20, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 3));
		InputHandler.snapshotState();
		assertEquals(10, InputHandler.pressXCopy * 107791339);
		assertEquals(20, InputHandler.pressYCopy * 54128059);
		// AWT's BUTTON3 is kept as 2.
		assertEquals(2, InputHandler.heldButtonCopy * 820326979, "button 3 is the right button");
		// 3 is the wheel rotation given to the event.
		assertEquals(3, wheel.getZ());
		assertEquals(0, wheel.getZ(), "a read takes the rotation");
	}

	@Test
	void keysOutsideTheTableAreNotPressed()
	{
		KeyInput keys = new KeyInput();
		KeyboardBuffer keyboard = new KeyboardBuffer();
		keys.add(keyboard);
		// VK_F24 has no entry in the key table, so nothing is buffered for it.
		keys.keyPressed(new KeyEvent(new Canvas(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F24, KeyEvent.CHAR_UNDEFINED));
		KeyboardBuffer.resetAllStatic(keyboard, 0);
		assertFalse(KeyboardBuffer.pollCharStatic(keyboard));
	}
}
