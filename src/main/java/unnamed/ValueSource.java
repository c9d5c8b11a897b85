package unnamed;

/**
 * Gives the value held for an id.
 */
public interface ValueSource {

	Object getValueAt(int id);

	Object getValueOrNull(int id);

	Object getValueChecked(int id, int unused);
}
