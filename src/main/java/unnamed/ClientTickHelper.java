package unnamed;

/**
 * Counts the client ticks the keepalive (ActiveProjectile.tickLocalPlayer) is called on.
 */
public class ClientTickHelper {
	static int ticks;

	static void update(byte guard) {
		++ticks;
	}
}
