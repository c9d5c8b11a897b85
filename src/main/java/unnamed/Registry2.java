package unnamed;

/**
 * Where the skeletal animations load from (Curve2.setListeners): the animation archive, the
 * base (skeleton) archive, and whether skeletal animation is on.
 */
public class Registry2 {
	static Archive archive;
	static Archive fallback;
	static boolean enabled;
}
