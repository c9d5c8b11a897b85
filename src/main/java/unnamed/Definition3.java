package unnamed;

/**
 * The naming rules a Label is normalised under (TextUtil.normalize). The client uses one set of
 * rules for every player name, DEFAULT; friends, ignores and chat lists are built with it.
 */
public class Definition3
{
	public static final Definition3 DEFAULT = new Definition3("default");

	// the rules' name (ItemSource.getName)
	final String name;

	Definition3(String name)
	{
		this.name = name;
	}

	// a set of rules is usable once named
	void validate()
	{
		if (this.name == null)
		{
			throw new IllegalStateException();
		}
	}
}
