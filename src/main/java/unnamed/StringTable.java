package unnamed;

/**
 * Where the friends chat finds the player's own name, to know the player's own rank.
 */
public class StringTable
{
	StringTable()
	{
	}

	Label ownerLabel(byte guard)
	{
		return Selection.localPlayer == null ? null : Selection.localPlayer.nameLabel;
	}
}
