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

	// the bucket count of a table made for count entries (ParamUtil.readParamMap)
	/** The smallest power of two not below count, at least 1. */
	static int sizeFor(int count, int guard)
	{
		int size = 1;
		while (size < count)
		{
			size <<= 1;
		}
		return size;
	}

	// the arguments PacketHandler.reset hands on (its label listener)
	Object[] label;
}
