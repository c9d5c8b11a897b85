package unnamed;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import net.runelite.api.MainBufferProvider;
import net.runelite.api.hooks.Callbacks;
import org.junit.jupiter.api.Test;

class ScreenTest
{
	@Test
	void eachCycleDrawsItsFrameThroughMainBufferToTheHost() throws Exception
	{
		int[] shown = new int[1];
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
		for (int i = 0; i < 200 && shown[0] < 3; i++)
		{
			Thread.sleep(10);
		}
		c.stop();
		c.destroy();
		assertTrue(shown[0] >= 3, "frames shown");
		assertSame(client.mainBuffer, last[0]);
		BufferedImage image = (BufferedImage) client.mainBuffer.getImage();
		assertTrue(image.getWidth() == 765 && image.getHeight() == 503);
	}
}
