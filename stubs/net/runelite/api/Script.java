// Stand-in for the host program's API (net.runelite.api): a client script as the host reads it.
// Only the members the client's ClientScript overrides.
package net.runelite.api;

public interface Script
{
	int[] getInstructions();

	int[] getIntOperands();
}
