package unnamed;

/**
 * Hands out the ids of chat lines, one after another from 0.
 */
public class MessageIds
{
	static int counter;

	static synchronized int next(int guard)
	{
		return counter++;
	}

	MessageIds()
	{
	}
}
