/*
 * Runs a client against a host whose callbacks count drawn frames and reported errors, and checks
 * input-driven camera turns. The first test starts the cycle thread, waits for frames, then
 * reloads, stops and restarts the client, and expects frames to keep arriving with no new errors
 * and one cycle thread left alive. The second test feeds key and mouse events through the shared
 * input handlers, polls them into the client, and reads the resulting camera yaw and pitch.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import net.runelite.api.MainBufferProvider;
import net.runelite.api.hooks.Callbacks;
import org.junit.jupiter.api.Test;

class ScreenTest
{
	@Test
	void eachCycleDrawsItsFrameThroughMainBufferToTheHost() throws Exception
	{
		// One-element arrays act as mutable counters, because the anonymous callbacks can only
		// capture effectively final locals.
		int[] shown = new int[1];
		int[] errors = new int[1];
		MainBufferProvider[] last = new MainBufferProvider[1];
		client c = new client();
		c.setCallbacks(new Callbacks()
		{
			@Override
			public void post(Object event)
			{
			}

			@Override
			public void error(String message, Throwable throwable)
			{
				errors[0]++;
			}

			@Override
			public void draw(MainBufferProvider provider, Graphics graphics, int x, int y)
			{
				last[0] = provider;
				shown[0]++;
			}
		});
		c.init();
		assertTrue(c.canvas instanceof ComponentCanvas);
		c.start();
		// Polls for up to about two seconds (200 sleeps of 10 ms) until three frames have reached
		// the host's draw callback.
		for (int i = 0; i < 200 && shown[0] < 3; i++)
		{
			Thread.sleep(10);
		}
		// ::clientreload: the cycle stops and starts again, and its frames go on; the sound
		// streams stay open (opening a taken slot again is reported as an error)
		int frames = shown[0];
		int reported = errors[0];
		ClientReloader.reload(1813862894);
		for (int i = 0; i < 200 && shown[0] < frames + 3; i++)
		{
			Thread.sleep(10);
		}
		assertTrue(shown[0] >= frames + 3, "frames after the reload");
		// An unchanged error count shows that the reload reopened no sound stream whose slot was
		// still taken.
		assertEquals(reported, errors[0]);
		// the host's stop and start: the old cycle thread ends and the cache and sound streams stay open
		Thread first = c.thread;
		c.stop();
		c.start();
		// Joining the first thread proves that stop ended the old cycle instead of leaving it
		// beside the new one.
		first.join(1000);
		assertFalse(first.isAlive(), "one cycle thread");
		assertEquals(reported, errors[0]);
		c.stop();
		c.destroy();
		assertTrue(shown[0] >= 3, "frames shown");
		// The provider handed to the host's draw is the client's static main buffer, 765 by 503.
		assertSame(client.mainBuffer, last[0]);
		BufferedImage image = (BufferedImage) client.mainBuffer.getImage();
		assertTrue(image.getWidth() == 765 && image.getHeight() == 503);
	}

	@Test
	void theLeftKeyAndAMiddleButtonDragTurnTheCamera()
	{
		NodesTests.listen();
		client.initWorld();
		Selection.localPlayer = new SceneNode();
		Canvas canvas = new Canvas();
		KeyInput keys = new KeyInput();
		keys.add(client.keyboard);
		InputHandler.INSTANCE.mouseMoved(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, 0, 0, 100, 100, 0, false));
		keys.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
		client.pollInput();
		ComponentCanvas.updateCamera(0);
		// The expected 2042 is a turn of -6 taken as 2048 - 6.
		assertEquals(2048 - 6, client.cameraYaw * -975398401, "half of half the yaw speed's -24");
		assertEquals(128, client.cameraPitch * 921200069, "pitch is kept at 128 or more");

		// a drag 10 pixels down with the middle button held pitches the camera 10 up
		InputHandler.INSTANCE.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, 100, 100, 1, false, MouseEvent.BUTTON2));
		// The drag from y 100 to 110 is 10 pixels, so the pitch goes from 128 to 138.
		InputHandler.INSTANCE.mouseDragged(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 0, 0, 100, 110, 1, false, MouseEvent.BUTTON2));
		client.pollInput();
		ComponentCanvas.updateCamera(0);
		assertEquals(138, client.cameraPitch * 921200069);
		assertEquals(2048 - 6, client.cameraYaw * -975398401);
		// Releasing the key and the button and clearing the local player resets the shared static
		// input and scene state for later tests.
		keys.keyReleased(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
		InputHandler.INSTANCE.mouseReleased(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0, 0, 100, 110, 1, false, MouseEvent.BUTTON2));
		Selection.localPlayer = null;
	}
}
