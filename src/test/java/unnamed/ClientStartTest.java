package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ClientStartTest
{
	@Test
	void startRunsTheCycleUntilStopped() throws Exception
	{
		client c = new client();
		c.init();
		c.start();
		int first = c.getGameCycle();
		for (int i = 0; i < 200 && c.getGameCycle() < first + 3; i++)
		{
			Thread.sleep(10);
		}
		c.stop();
		c.destroy();
		assertTrue(c.getGameCycle() >= first + 3, "cycle advanced");
	}
}
