package unnamed;

/**
 * The client's wall clock, in milliseconds.
 */
public class Clock
{
	public static long now(int guard)
	{
		return System.currentTimeMillis();
	}

	// now() under the names the social code calls it by
	public static long millis(int guard)
	{
		return now(guard);
	}

	public static long currentTimeMillis(int guard)
	{
		return now(guard);
	}

	Clock()
	{
	}
}
