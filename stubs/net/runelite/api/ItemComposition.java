// Stand-in for the host program's API (net.runelite.api): an item definition as the host sees
// it. Only the member the client's menu entries call.
package net.runelite.api;

public interface ItemComposition
{
	int getShiftClickActionIndex();
}
