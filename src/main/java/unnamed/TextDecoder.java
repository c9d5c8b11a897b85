package unnamed;

/**
 * Turns a name as received into the form shown: spaces at either end dropped; nothing left gives
 * null.
 */
public class TextDecoder
{
	static String decode(String text)
	{
		if (text == null)
		{
			return null;
		}
		String trimmed = text.trim();
		return trimmed.isEmpty() ? null : trimmed;
	}

	TextDecoder()
	{
	}
}
