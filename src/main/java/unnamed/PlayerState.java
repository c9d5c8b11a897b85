package unnamed;

/**
 * A player's skills, inventory and bank, each reset to its defaults by AccessLevel.applyDefaults.
 */
public class PlayerState {
	final Part skills = new Part();
	final Part inventory = new Part();
	final Part bank = new Part();

	/** One part of the state; setDefault clears it. */
	static class Part {
		final java.util.HashMap<Integer, Integer> values = new java.util.HashMap<>();

		void setDefault(int guard) {
			values.clear();
		}
	}
}
