package unnamed;

/**
 * Text helpers shared by the name classes.
 */
public class TextUtil
{
	/**
	 * The form a player name is compared by: spaces, underscores, hyphens and no-break spaces at
	 * either end dropped, each run of them inside turned into one underscore, letters lower-cased.
	 * "  Some Name" and "some_name" give "some_name". Null, or a name of nothing but those
	 * characters, gives null.
	 */
	public static String normalize(String text, Definition3 rules, int guard)
	{
		if (text == null)
		{
			return null;
		}

		int start = 0;
		int end = text.length();
		while (start < end && isSeparator(text.charAt(start)))
		{
			++start;
		}
		while (end > start && isSeparator(text.charAt(end - 1)))
		{
			--end;
		}
		if (start == end)
		{
			return null;
		}

		StringBuilder out = new StringBuilder(end - start);
		for (int i = start; i < end; ++i)
		{
			char c = text.charAt(i);
			if (isSeparator(c))
			{
				if (out.charAt(out.length() - 1) != '_')
				{
					out.append('_');
				}
			}
			else
			{
				out.append(Character.toLowerCase(c));
			}
		}
		return out.toString();
	}

	static boolean isSeparator(char c)
	{
		return c == ' ' || c == '_' || c == '-' || c == '\u00a0';
	}

	TextUtil()
	{
	}

	// the download worker UiController.shutdown stops, then forgets
	static Fetcher worker;

	static void reset(int guard)
	{
		worker = null;
	}
}
