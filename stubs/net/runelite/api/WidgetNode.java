// Stand-in for the host program's API (net.runelite.api): an interface opened inside a
// component (the client's WidgetEntry). Only the members the client overrides.
package net.runelite.api;

public interface WidgetNode
{
	int getId();

	int getModalMode();
}
