package unnamed;

/**
 * What GameMode.applySession sets up for the item definitions: the config archive, the number of
 * files in group 10 of the definitions archive (stored times 485215973), and the font item counts
 * are drawn with.
 */
public class ArchiveStats
{
	static Archive configArchive;
	static int groupFileCount;
	static Font3 font;
}
