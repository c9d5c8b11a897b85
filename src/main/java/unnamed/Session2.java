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

	// SerialRecord.sendTo (no caller) hands definitions to a session, which keeps them until cleared
	final java.util.ArrayList sent = new java.util.ArrayList();

	void clear()
	{
		this.sent.clear();
	}

	static void write(Session2 session, BaseDefinition definition)
	{
		session.sent.add(definition);
	}
}
