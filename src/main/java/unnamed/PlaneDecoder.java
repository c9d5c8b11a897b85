package unnamed;

/**
 * Reads the table of a packed db column reference: (table << 12) | (column << 4) | (tuple + 1).
 */
public class PlaneDecoder {

	static int extractPlane(int columnRef, int guard) {
		return columnRef >>> 12;
	}
}
