package unnamed;

import net.runelite.api.clan.ClanChannelMember;

/**
 * One member of a clan channel: the name it shows, its rank and its world (nodeId, kept multiplied),
 * as the full channel and the update records (1, 3 and 4: a rank byte, then the world) set them.
 */
public class ClanMember implements ClanChannelMember
{
	Label label;
	byte rank;
	int nodeId;

	ClanMember()
	{
	}

	public Label getLabel()
	{
		return this.label;
	}

	@Override
	public String getName()
	{
		return Label.textOf(this.label, 0);
	}

	@Override
	public int getWorld()
	{
		return this.nodeId * -1001783433;
	}
}
