package unnamed;

/**
 * Holder of the second component a client script works on (the first is Bounds.primaryWidget):
 * script ops take one of the two by their flag.
 */
public class ActionState {

	static Widget2 secondaryWidget;

	ActionState() {
	}
}
