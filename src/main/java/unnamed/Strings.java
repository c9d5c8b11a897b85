package unnamed;

/**
 * Strings the client puts together in messages.
 */
public class Strings
{
	/** Between the numbers of an error message, as PlayerSync writes them. */
	static final String separator = " ";
}
