package unnamed;

/**
 * A model override an NPC update block sets: the models to show, the colours and textures to
 * put in place of the definition's, and a flag the block reads with them.
 */
public class AppearanceData
{
	final int id;
	final int[] models;
	final short[] recolors;
	final short[] retextures;
	final boolean flag;

	AppearanceData(int id, int[] models, short[] recolors, short[] retextures, boolean flag)
	{
		this.id = id;
		this.models = models;
		this.recolors = recolors;
		this.retextures = retextures;
		this.flag = flag;
	}

	// client-script ops 7200-7499, as LazyValue.dispatchByRange hands them on. Nothing
	// in the client reads state that one of these ops alone would write, so each answers 2 and the
	// interpreter fails the script there (Quaternion.runScript).
	static int runOpcode(int op, ClientScript script, boolean primary, int guard)
	{
		return 2;
	}
}
