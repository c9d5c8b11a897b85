package unnamed;

/**
 * Strings the client puts together in messages.
 */
public class Strings
{
	/** Between the numbers of an error message, as PlayerSync writes them. */
	static final String separator = " ";

	// the parts of a player's menu label around the combat level, and the flags of the
	// selected spell's targets (read as targetFlags * 1925365391; bit 8: players)
	static String levelPrefix = "(";
	static String levelSuffix = ")";
	static int targetFlags;
	// the value a tile selection carries (WorldMapElement.selectTile), stored times 220897391
	static int selectionValue;

	// the title screen's sound toggle tells the host the effects volume changed
	static void applyAudioSettings(byte guard)
	{
		GameContext.preferences.postEffectsVolumeChanged(0);
	}

	// the clan channel EntryBlock.sendInterfaceAction uses for a negative channel id (the
	// player's own clan channel; social sets it where it reads that channel)
	static ClanChannelImpl clanChannel;
}
