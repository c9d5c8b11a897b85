package unnamed;

/**
 * World-map element events (script ops 6619 and 6620): the element becomes the selected one that
 * ops 6697-6699 read back.
 */
public class WorldMapScripts {

	static void onElementEvent(int elementId, Location position, boolean activate, byte guard) {
		PriorityComparator.selectedElement = new ElementEvent(elementId, position, position);
	}
}
