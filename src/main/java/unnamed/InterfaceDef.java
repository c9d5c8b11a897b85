package unnamed;

/**
 * A kind of player chat message, as a player-info chat block names it by id: whether its text is
 * filtered, whether it goes to the primary channel, and the icon image shown before the name
 * (imageId read times -579646627; -1 for none). Registry lists the kinds.
 */
public class InterfaceDef implements Layoutable
{
	/** Plain public chat: no icon, filtered, not the primary channel. */
	static final InterfaceDef PLAIN = new InterfaceDef(0, -1, true, false);

	final int id;
	final int imageId;
	final boolean filtering;
	final boolean primaryChannel;

	InterfaceDef(int id, int imageId, boolean filtering, boolean primaryChannel)
	{
		this.id = id;
		this.imageId = imageId * -2053218059;
		this.filtering = filtering;
		this.primaryChannel = primaryChannel;
	}

	@Override
	public int getCount()
	{
		return this.id;
	}

	@Override
	public int computeValue(byte check)
	{
		return this.id;
	}
}
