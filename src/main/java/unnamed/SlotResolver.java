package unnamed;

/**
 * Reads the column of a packed db column reference (PlaneDecoder gives the layout).
 */
public class SlotResolver {

	static int resolveSlot(int columnRef, int guard) {
		return columnRef >>> 4 & 0xff;
	}
}
