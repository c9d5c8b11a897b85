// Stand-in for the host program's API (net.runelite.api): a hash-table node holding an int.
// Only the members the client overrides.
package net.runelite.api;

public interface IntegerNode extends Node
{
	int getValue();

	void setValue(int value);
}
