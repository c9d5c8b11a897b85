// Stand-in for the host program's API (net.runelite.api.widgets): an interface component as the
// host sees it. Only the members the client's menu entries call.
package net.runelite.api.widgets;

public interface Widget
{
	Widget getChild(int index);

	int getItemId();
}
