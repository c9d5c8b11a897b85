package unnamed;

/**
 * A counted text (MainBuffer.formatText): its id, the format key its count is put into, and the
 * plain form used without a key.
 */
public class Actor4
{
	int id;
	String formatKey;

	int getId()
	{
		return id;
	}

	String formatFallback(int n, String unit)
	{
		return n + " " + unit;
	}
}
