package unnamed;

import net.runelite.api.ActorSpotAnim;

// Field values are stored multiplied by encoding constants
public class SpotAnimation extends Node3 implements ActorSpotAnim
{
	public int offset;

	public int frame;

	public int cycle;

	static final int LEGACY_CONSTANT = 53;

	public int height;

	public int id = -1374516981;

	static final String CACHE_INDEX_FILE_NAME = "main_file_cache.idx255";

	@Override
	public int getFrame()
	{
		return frame * -278757699;
	}

	@Override
	public int getId()
	{
		return id * -937097891;
	}

	public SpotAnimation(int id, int height, int offset, int frame)
	{
		this.frame = 0;
		this.cycle = 0;
		this.offset = 0;
		this.height = 0;
		this.id = 1374516981 * id;
		this.height = height * 1985075005;
		this.offset = offset * -1501118599;
		// Each setter multiplies by one fixed constant and the matching getter by another, with
		// int overflow wrapping. Changing one constant without its partner corrupts every read.
		this.frame = frame * -91296619;
	}

	@Override
	public void setFrame(int frame)
	{
		this.frame = frame * -91296619;
	}

	@Override
	public int getCycle()
	{
		return cycle * 1989211229;
	}

	@Override
	public void setCycle(int cycle)
	{
		// Cycle uses a different multiplier pair from frame, so raw stored values cannot be copied
		// between fields.
		this.cycle = cycle * 897351669;
	}

	@Override
	public int getHeight()
	{
		return height * -1740359659;
	}

	@Override
	public void setHeight(int height)
	{
		this.height = height * 1985075005;
	}

	@Override
	public void setId(int id)
	{
		this.id = id * 1374516981;
	}

	// Returns 0 for a value of 0 or 1, otherwise -1
	public static int flagStatus(int value, int unused)
	{
		try
		{
			if (value != 0 && value != 1)
			{
				return -1;
			}
			return 0;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("st.ay(").append(')').toString());
		}
	}

    // the int a database column of this type gives when a row has no value (script op
    // 7502): 0 for plain ints ('i') and booleans ('1'), -1 (none) for the id types
    static int intValueOf(int type, int guard) {
        return 'i' == type || '1' == type ? 0 : -1;
    }
}
