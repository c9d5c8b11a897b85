package unnamed;

import net.runelite.api.clan.ClanChannelMember;

/**
 * One member of a clan channel: the name it shows, its rank and world as the full channel gives
 * them, and the fields the update records set (flag and count, kind and slot). Int fields are kept
 * multiplied, as the readers write them.
 */
public class ClanMember implements ClanChannelMember
{
	Label label;
	byte rank;
	int nodeId;
	byte flag;
	int count;
	byte kind;
	int slot;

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
