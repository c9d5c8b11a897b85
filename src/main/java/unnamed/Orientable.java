package unnamed;

/**
 * What Layoutable.compose steps each cycle: its actions, the cycle it last stepped at (extent,
 * read as extent * 1056539043) and its offsets. No class of the client is one yet, so it only
 * declares what compose uses.
 */
public abstract class Orientable {

	Object actions;
	int extent;

	abstract void refreshOffsets(int value, int other);

	abstract void initActions(byte guard);

	abstract void offset(int delta, byte guard);

	abstract void setOffsets(int value, int guard);
}
