package unnamed;

/**
 * The friends chat the player is in, or null outside one.
 */
public class Session2
{
	static FriendsChat active;

	Session2()
	{
	}
}
