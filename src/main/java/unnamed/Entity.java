package unnamed;

/**
 * Something shown by a label and reached at an address (ToggleMode.getLabel,
 * FocusTarget.getEntityAddress).
 */
public class Entity {

	String label;
	String address;
}
