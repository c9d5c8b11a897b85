package unnamed;

/**
 * Which of a bone's nine channels a curve drives: rotation x, y, z (0-2), translation x, y, z
 * (3-5) and scale x, y, z (6-8), the order MayaAnimation reads channelCurves[node][i] in.
 */
public class KeyIndex {
	static final int COUNT = 9;
	static final KeyIndex[] ALL = new KeyIndex[COUNT];

	static {
		for (int i = 0; i < COUNT; ++i) {
			ALL[i] = new KeyIndex(i);
		}
	}

	final int index;

	KeyIndex(int index) {
		this.index = index;
	}

	int getIndex(int guard) {
		return this.index;
	}

	/**
	 * The channel for a curve's channel byte, or null for a byte naming none.
	 */
	static KeyIndex forId(int id) {
		return id >= 0 && id < COUNT ? ALL[id] : null;
	}
}
