package unnamed;

/**
 * The naming rules a Label is normalised under (TextUtil.normalize). The client uses one set of
 * rules for every player name, DEFAULT; friends, ignores and chat lists are built with it.
 */
public class Definition3
{
	public static final Definition3 DEFAULT = new Definition3();

	Definition3()
	{
	}
}
