package unnamed;

/**
 * Two values held together (TextBuffer hands out index spans as a Pair of Integers).
 */
public class Pair {

	public final Object first;
	public final Object second;

	public Pair(Object first, Object second) {
		this.first = first;
		this.second = second;
	}
}
