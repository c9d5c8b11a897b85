package unnamed;

/**
 * The pointer area a script sets (op 3222): x, y, width and height.
 */
public class PointerBridge {
	static final int[] area = new int[4];

	static void setPointer(int x, int y, int width, int height, byte guard) {
		area[0] = x;
		area[1] = y;
		area[2] = width;
		area[3] = height;
	}
}
