package unnamed;

/** Puts a count into a format key (MainBuffer.formatText): "%1" becomes n, and the unit follows. */
public class TextFormatter
{
	static String format(String key, int n, String unit, int guard)
	{
		return key.replace("%1", Integer.toString(n)) + " " + unit;
	}
}
