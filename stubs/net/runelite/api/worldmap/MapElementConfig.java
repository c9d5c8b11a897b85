// Stand-in for the host program's API (net.runelite.api.worldmap): a map element's definition.
// Only the members the client's files call or override.
package net.runelite.api.worldmap;

import net.runelite.api.SpritePixels;

public interface MapElementConfig
{
	int getCategory();

	SpritePixels getMapIcon(boolean alternate);
}
