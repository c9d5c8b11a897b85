package unnamed;

/**
 * The switch for ByteStore.updateTarget's ctrl+shift tile click: while on, that click sends a walk to the
 * hovered world-map tile instead of an object click. Off unless something turns it on.
 */
public class World2 {

	static boolean enabled;

	static boolean isEnabled(int guard) {
		return enabled;
	}
}
