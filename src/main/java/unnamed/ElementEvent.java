package unnamed;

/**
 * A world-map element event the scripts are told of: the element's id (read x1192052067), where
 * it is (origin) and the tile the event is for (target).
 */
public class ElementEvent {
	final int elementId;
	final Location origin;
	final Location target;

	ElementEvent(int elementId, Location origin, Location target) {
		this.elementId = elementId * -929668021;
		this.origin = origin;
		this.target = target;
	}
}
