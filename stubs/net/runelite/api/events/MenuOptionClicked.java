// Stand-in for the host program's API (net.runelite.api.events): posted when a menu option is
// clicked, before the client acts on it; a host that consumes it stops the action.
package net.runelite.api.events;

import net.runelite.api.MenuEntry;

public class MenuOptionClicked
{
	private final MenuEntry menuEntry;
	private boolean consumed;

	public MenuOptionClicked(MenuEntry menuEntry)
	{
		this.menuEntry = menuEntry;
	}

	public MenuEntry getMenuEntry()
	{
		return menuEntry;
	}

	public boolean isConsumed()
	{
		return consumed;
	}

	public void consume()
	{
		consumed = true;
	}
}
