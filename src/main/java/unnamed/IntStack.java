package unnamed;

/**
 * Holder of the selected inventory slot the item-on-X menu actions send (read as
 * selectedItemSlot * 1192369403). The script stacks themselves are ChatManager.intStack and
 * ChatManager.stringStack.
 */
public class IntStack {

	static int selectedItemSlot;

	IntStack() {
	}

	/** The selected inventory item's id, read as selectedItemId * 1078117213. */
	static int selectedItemId;
}
