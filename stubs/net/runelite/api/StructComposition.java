// Stand-in for the host program's API (net.runelite.api): a struct definition (a set of params).
// Only the members the client implements.
package net.runelite.api;

public interface StructComposition
{
	int getId();
}
