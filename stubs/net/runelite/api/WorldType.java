// Stand-in for the host program's API (net.runelite.api): the host's world types, which it maps
// to and from a world's flag bits. Only the two conversions the client calls; the host's own
// types are not known here, so no flag maps to one.
package net.runelite.api;

import java.util.EnumSet;

public enum WorldType
{
	;

	public static EnumSet<WorldType> fromMask(int mask)
	{
		return EnumSet.noneOf(WorldType.class);
	}

	public static int toMask(EnumSet<WorldType> types)
	{
		return 0;
	}
}
