package unnamed;

/**
 * The characters a text component maps to numbers, in order: lookup gives the character at an
 * index, indexOf and charValues the index of a character (script ops 1633 and 1634,
 * HelperUtils.lookupChar).
 */
public class CharLookupTable {

	final char[] chars;
	/** Index of each character code, -1 for a character not in the table. */
	final int[] charValues = new int[65536];

	CharLookupTable(char[] chars) {
		this.chars = chars;
		java.util.Arrays.fill(this.charValues, -1);
		for (int i = 0; i < chars.length; ++i) {
			this.charValues[chars[i]] = i;
		}
	}

	/** The character at index as a number, 0 when index is outside the table. */
	int lookup(int index, int guard) {
		return index >= 0 && index < this.chars.length ? this.chars[index] : 0;
	}

	boolean hasChar(char c, int guard) {
		return this.charValues[c] >= 0;
	}

	int getValue(char c) {
		return this.charValues[c];
	}

	/** The index of c, -1 when it is not in the table. */
	static int indexOf(CharLookupTable table, char c, int guard) {
		return table.charValues[c];
	}

	// client-script ops 2600-2699, as LazyValue.dispatchByRange hands them on: the reads of
	// ColorUtil2.executeScriptOp 1000 ops lower, of a component named by its packed id, popped first
	// (as the 2000 forms of SortComparator.handleCommand pop it and MapRegion.executeIntOp's 2500s
	// for the reads of 1500-1505); an op executeScriptOp does not hold answers 2.
	static int runOpcode(int op, ClientScript script, boolean primary, int guard) {
		Widget2 previous = Bounds.primaryWidget;
		Bounds.primaryWidget = ClanChannelImpl.sharedState.getWidget(ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447], 1962524701);
		try {
			return ColorUtil2.executeScriptOp(op - 1000, script, true, (byte) 17);
		} finally {
			Bounds.primaryWidget = previous;
		}
	}
}
