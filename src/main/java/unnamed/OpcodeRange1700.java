package unnamed;

/**
 * Client-script ops 1700-1799, as LazyValue.dispatchByRange hands them on. Nothing in the client
 * reads state that one of these ops alone would write, so each answers 2 and the interpreter fails
 * the script there (Quaternion.runScript).
 */
public class OpcodeRange1700
{
	static int run(int op, ClientScript script, boolean primary, int guard)
	{
		return 2;
	}
}
