package unnamed;

/**
 * The kinds of player chat message the client knows (InterfaceDef), by id.
 */
public class Registry
{
	static InterfaceDef[] allTypes(int check)
	{
		return new InterfaceDef[] {InterfaceDef.PLAIN};
	}
}
