// Stand-in for the host program's API (net.runelite.api): one row of the client's right-click
// menu, as the host reads and edits it. Only the members the client's MenuEntryImpl overrides.
package net.runelite.api;

import java.util.function.Consumer;
import net.runelite.api.widgets.Widget;

public interface MenuEntry
{
	String getOption();

	MenuEntry setOption(String option);

	String getTarget();

	MenuEntry setTarget(String target);

	int getIdentifier();

	MenuEntry setIdentifier(int identifier);

	MenuAction getType();

	MenuEntry setType(MenuAction type);

	int getParam0();

	MenuEntry setParam0(int param0);

	int getParam1();

	MenuEntry setParam1(int param1);

	int getItemId();

	MenuEntry setItemId(int itemId);

	int getWorldViewId();

	MenuEntry setWorldViewId(int worldViewId);

	boolean isForceLeftClick();

	MenuEntry setForceLeftClick(boolean forceLeftClick);

	boolean isDeprioritized();

	MenuEntry setDeprioritized(boolean deprioritized);

	MenuEntry onClick(Consumer callback);

	Consumer onClick();

	boolean isItemOp();

	int getItemOp();

	Widget getWidget();

	NPC getNpc();

	Player getPlayer();

	Actor getActor();

	Menu createSubMenu();

	Menu getSubMenu();

	void deleteSubMenu();
}
