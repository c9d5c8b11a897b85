// Stand-in for the host program's API (net.runelite.api): a player's appearance as the host sees
// it. Only the members the client overrides.
package net.runelite.api;

import net.runelite.api.kit.KitType;

public interface PlayerComposition
{
	void setTransformedNpcId(int id);

	int getTransformedNpcId();

	int getEquipmentId(KitType kitType);

	int getKitId(KitType kitType);

	int[] getEquipmentIds();

	int[] getColors();

	ColorTextureOverride[] getColorTextureOverrides();

	boolean isFemale();

	int getGender();

	void setHash();
}
