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
		int first = client.cycle;
		for (int i = 0; i < 200 && client.cycle < first + 3; i++)
		{
			Thread.sleep(10);
		}
		c.stop();
		c.destroy();
		assertTrue(client.cycle >= first + 3, "cycle advanced");
	}
}
