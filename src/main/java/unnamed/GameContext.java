package unnamed;

/**
 * The base types of script values (each popped from its own stack), and the holder of the
 * client's preferences.
 */
public class GameContext implements Layoutable {
	static final GameContext INT_KIND = new GameContext(0, 0);
	static final GameContext LONG_KIND = new GameContext(1, -279764571);
	static final GameContext STRING_KIND = new GameContext(2, -559529142);
	/** The preferences the client loaded, saved on change. */
	static PreferencesStore preferences;
	final int id;
	/** Read x-1468080595: 0 int, 1 long, 2 string. */
	final int baseType;

	GameContext(int id, int baseType) {
		this.id = id;
		this.baseType = baseType;
	}

	/** Every base type, in id order. */
	static GameContext[] get(int guard) {
		return new GameContext[] { INT_KIND, LONG_KIND, STRING_KIND };
	}

	@Override
	public int getCount() {
		return id;
	}

	@Override
	public int computeValue(byte check) {
		return id;
	}

	// the archive handle UiController.shutdown releases
	static Archive archive;

	// where an ObjectCache's ids start (read x566914995)
	int baseOffset;
}
