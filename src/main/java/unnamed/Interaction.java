package unnamed;

/**
 * An interaction a session holds (CollisionMap.cancelInteraction cancels it).
 */
public class Interaction {
	boolean cancelled;

	void cancel(int guard) {
		cancelled = true;
	}
}
