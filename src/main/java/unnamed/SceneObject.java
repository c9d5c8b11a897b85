package unnamed;

/**
 * A loc placed in the scene (its id read x1755676369, its animation stored x-1374274653).
 */
public class SceneObject {
	int id;
	int animation;
}
