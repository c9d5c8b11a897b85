package unnamed;

/** The secondary state of StateMachine. */
public class SecondaryState {
	static final SecondaryState INSTANCE = new SecondaryState();
}
