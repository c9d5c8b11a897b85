package unnamed;

/**
 * The state WorldEntry.enterPrimaryState/enterSecondaryState switch between.
 */
public class StateMachine {
	static Object state;

	static void setState(Object next) {
		state = next;
	}
}
