package unnamed;

/**
 * The options of this device that client scripts set and read by id (ObjectCache, opcodes
 * 3181-3219): 1 hide username, 2 remember username, 3 effects, 4 music volume, 5 level. DEFAULT (0) is
 * no device option.
 */
public class DeviceOption implements Layoutable
{
	static final DeviceOption DEFAULT = new DeviceOption(0);
	static final DeviceOption OPTION_B = new DeviceOption(1);
	static final DeviceOption OPTION_C = new DeviceOption(2);
	static final DeviceOption OPTION_D = new DeviceOption(3);
	static final DeviceOption OPTION_E = new DeviceOption(4);
	static final DeviceOption OPTION_F = new DeviceOption(5);

	/** Stored times 2015156541, read times -203307499. */
	final int id;

	DeviceOption(int id)
	{
		this.id = id * 2015156541;
	}

	static DeviceOption[] values()
	{
		return new DeviceOption[] {DEFAULT, OPTION_B, OPTION_C, OPTION_D, OPTION_E, OPTION_F};
	}

	@Override
	public int getCount()
	{
		return id * -203307499;
	}

	@Override
	public int computeValue(byte check)
	{
		return id * -203307499;
	}

	@Override
	public String toString()
	{
		return "device option " + id * -203307499;
	}

	// the new depth of a point (y, depth) turned by a pitch (FriendManager.projectX has its y)
	static int projectY(int y, int depth, int sin, int cos, byte guard) {
		return y * sin + depth * cos >> 16;
	}
}
