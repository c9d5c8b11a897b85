package unnamed;

/**
 * A keyed item Comparator2 orders (key read as key * 5386861718554422505L) and TextBuffer.clearItem
 * empties. No class of the client makes one yet, so it only declares what those two use.
 */
public abstract class Item2 {

	long key;
	Object data;
	int count;

	abstract int getQuantity();
}
