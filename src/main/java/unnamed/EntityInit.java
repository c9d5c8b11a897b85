package unnamed;

/**
 * The set a named token (TokenBase: an int value, a label, an action) belongs to; each token keeps
 * it as its outer set.
 */
public class EntityInit
{
	EntityInit()
	{
	}
}
