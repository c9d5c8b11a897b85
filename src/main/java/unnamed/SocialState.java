package unnamed;

/**
 * The client's friends and ignore lists, created at start; chat lines and friends-chat members
 * ask it whether a name is a friend or ignored.
 */
public class SocialState
{
	static FriendManager instance;

	SocialState()
	{
	}
}
