/*
 * Holds two static constants; the throwing constructor blocks instances.
 */
package unnamed;

public class TimeConstants
{
	static final int DEFAULT_LIMIT = 50;
	public static final long THREE_YEARS_MILLIS = 94608000L;

	TimeConstants() throws Throwable
	{
		throw new Error();
	}
}
