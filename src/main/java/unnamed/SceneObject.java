package unnamed;

/**
 * A loc placed in the scene (its id read x1755676369, its animation stored x-1374274653, -1 for
 * its own).
 */
public class SceneObject {
	int id;
	int animation = 1374274653;

	SceneObject(int id) {
		this.id = id * -1246127567;
	}
}
