package unnamed;

/**
 * The options of the game that client scripts set and read by id (ObjectCache, opcodes
 * 3181-3219): 1 muted, 2 voice volume, 3 sound effect volume, 4 area sound volume. DEFAULT (0) is
 * no game option.
 */
public class GameOption implements Layoutable
{
	static final GameOption DEFAULT = new GameOption(0);
	static final GameOption OPTION_B = new GameOption(1);
	static final GameOption OPTION_C = new GameOption(2);
	static final GameOption OPTION_D = new GameOption(3);
	static final GameOption OPTION_E = new GameOption(4);

	/** Stored times -1565311727, read times 1023890417. */
	final int id;

	GameOption(int id)
	{
		this.id = id * -1565311727;
	}

	static GameOption[] values()
	{
		return new GameOption[] {DEFAULT, OPTION_B, OPTION_C, OPTION_D, OPTION_E};
	}

	@Override
	public int getCount()
	{
		return id * 1023890417;
	}

	@Override
	public int computeValue(byte check)
	{
		return id * 1023890417;
	}

	@Override
	public String toString()
	{
		return "game option " + id * 1023890417;
	}
}
