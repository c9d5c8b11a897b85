package unnamed;

/**
 * A point of a path: its position and the value the path has there.
 */
public class PathPoint {

	int x;
	int y;
	int value;
}
