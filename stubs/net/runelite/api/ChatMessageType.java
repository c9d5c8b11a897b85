// Stand-in for the host program's API (net.runelite.api): the kinds of chat line, looked up by
// the type number the client stores with each line. Only the kinds the client names.
package net.runelite.api;

public enum ChatMessageType
{
	CLAN_CHAT(41),
	CLAN_GIM_CHAT(-41),
	CLAN_MESSAGE(44),
	CLAN_GIM_MESSAGE(-44),
	UNKNOWN(-1);

	private final int type;

	ChatMessageType(int type)
	{
		this.type = type;
	}

	public static ChatMessageType of(int type)
	{
		for (ChatMessageType kind : values())
		{
			if (kind.type == type)
			{
				return kind;
			}
		}
		return UNKNOWN;
	}
}
