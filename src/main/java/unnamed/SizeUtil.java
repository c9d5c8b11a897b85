package unnamed;

/**
 * The extra part of an interface component that some components carry: the listeners of script
 * ops 1436-1439 (each the script id in slot 0, then its arguments).
 */
public class SizeUtil
{
	Object[] listener1436;
	Object[] listener1437;
	Object[] listener1438;
	Object[] listener1439;

	SizeUtil()
	{
	}
}
