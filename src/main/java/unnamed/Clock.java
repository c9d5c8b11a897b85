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

	Clock()
	{
	}

	// client-script ops 3400-3499, as LazyValue.dispatchByRange hands them on. Nothing
	// in the client reads state that one of these ops alone would write, so each answers 2 and the
	// interpreter fails the script there (Quaternion.runScript).
	static int runOpcode(int op, ClientScript script, boolean primary, int guard)
	{
		return 2;
	}
}
