package unnamed;

/** The primary state of StateMachine. */
public class PrimaryState {
	static final PrimaryState INSTANCE = new PrimaryState();
}
