package unnamed;

/**
 * Gives the base type of a script value type, named by its type character: 's' is a string, every
 * other type an int.
 */
public class TypeResolver {

	static GameContext typeOf(int type, int guard) {
		return 's' == type ? GameContext.STRING_KIND : GameContext.INT_KIND;
	}
}
