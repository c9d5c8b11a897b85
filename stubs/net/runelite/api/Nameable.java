// Stand-in for the host program's API (net.runelite.api): a name the host can read from a list.
// Only the members the client implements.
package net.runelite.api;

public interface Nameable
{
	String getName();

	String getPrevName();
}
