package unnamed;

/**
 * Where the skeletal animations load from (Curve2.setListeners): the animation archive, the
 * base (skeleton) archive, and whether skeletal animation is on.
 */
public class Registry2 {
	static Archive archive;
	static Archive fallback;
	static boolean enabled;

	// a marker joins its scene (VarcStore.updateEntry): the scene counts it
	static void register(Scene scene, SceneMarker marker, int guard) {
		++scene.registered;
	}
}
