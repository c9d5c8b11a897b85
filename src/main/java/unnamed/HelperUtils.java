package unnamed;

import java.util.HashMap;

public class HelperUtils {

	static final int DEFAULT_LIMIT = 21;

	static {
		new HashMap<>();
	}

	public static int lookupChar(CharLookupTable table, char character) {
		if (table == null)
			return table.getValue(character);
		else if (table.hasChar(character, 2074317000)) {
			return table.charValues[character];
		} else
			return 0;
	}

	/**
	 * Returns null when the row has no arrays. An index outside the array throws.
	 */
	public static Object[] getFrameArgs(DbRowType row, int index) {
		if (row.objectArrays == null)
			return null;
		else
			return row.objectArrays[index];
	}

	/**
	 * Find the element of an array with the passed value of "id" If no object with
	 * such id exists, returns null
	 *
	 * @param list Array to look for objects in
	 * @param id   ID to look for
	 * @return Found object or null
	 */
	public static Layoutable findById(Layoutable list[], int id) {
		// Returns the first match. A null array or element throws.
		for (Layoutable currentObject : list) {
			if (id == currentObject.computeValue((byte) 109)) {
				return currentObject;
			}
		}
		return null;
	}

	/**
	 * Always throws, so the class cannot be instantiated.
	 */
	HelperUtils() throws Throwable {
		throw new Error();
	}

	static final void sendChatMessage(String message, int check) {
		try {
			ChatManager.addMessage(30, "", message + Constants3.chatSuffix, -1264464174);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pv.ak(" + ')');
		}
	}
}
