/*
 * Holds a shared Archive and two depth constants; the throwing constructor blocks instances.
 */
package unnamed;

public abstract class Constants4
{
	static Archive resourceCache;
	static final int DEFAULT_DEPTH = 5;
	public static final int MAX_DEPTH = 5;

	Constants4() throws Throwable
	{
		throw new Error();
	}
}
