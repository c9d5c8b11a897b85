// Stand-in for the host program's API (net.runelite.api): the client as the host sees it.
// Only the members the client's files call or override.
package net.runelite.api;

import net.runelite.api.hooks.Callbacks;

public interface Client
{
	Callbacks getCallbacks();

	int getGameCycle();

	boolean isGpu();

	net.runelite.api.worldmap.WorldMap getWorldMap();

	int getCameraYawTarget();

	WorldView getTopLevelWorldView();

	GrandExchangeOffer[] getGrandExchangeOffers();
}
