package unnamed;

/**
 * Finds the record set that searches one db column, by its packed column reference.
 */
public class RecordFinder {

	static RecordSet findRecords(int columnRef, byte guard) {
		return RecordSet.of(PlaneDecoder.extractPlane(columnRef, 0), SlotResolver.resolveSlot(columnRef, 0));
	}
}
