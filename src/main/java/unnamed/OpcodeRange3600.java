package unnamed;

/**
 * Client-script ops 3600-3699, as LazyValue.dispatchByRange hands them on. No first-commit code
 * reads state that one of these ops alone would write, so each answers 2 and the interpreter fails
 * the script there (Quaternion.runScript).
 */
public class OpcodeRange3600
{
	static int run(int op, ClientScript script, boolean primary, byte guard)
	{
		return 2;
	}
}
