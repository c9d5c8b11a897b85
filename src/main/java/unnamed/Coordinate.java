package unnamed;

/**
 * One scene coordinate of a clicked world-map menu option (ColorUtil2's actions 1008-1012 hand the
 * option's x and y to the world map's listener as two of these).
 */
public class Coordinate {

	final int value;

	Coordinate(int value) {
		this.value = value;
	}
}
