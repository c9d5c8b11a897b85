/*
 * Static helpers map a tile coordinate under one of four rotations, mirroring against 7 for some
 * cases and swapping the two dimensions when size is odd; another helper appends a node to a
 * queue. Constructing the class always throws Error.
 */
package unnamed;

public class Orientation {
    public static final int ROTATION_COUNT = 3;
    public static final int VERSION_CODE = 1402;
    public static final int FACE_COUNT = 11;

    /**
     * rotation & 3 keeps the low two bits, so -1 acts as 3. For rotation 2 with x 3 and sizeX 2,
     * the result is 7 - 3 - 1 = 3.
     */
    public static int transformCoordinate(int x, int y, int rotation, int sizeX, int sizeY, int size) {
        // With an odd size the dimensions trade places, so sizeX 1 and sizeY 3 mirror y as 7 - y -
        // 0.
        if (1 == (size & 1)) {
            int i = sizeX;
            sizeX = sizeY;
            sizeY = i;
        }

        int i = rotation & 3;
        if (0 == i) {
            return x;
        }
        if (i == 1) {
            return y;
        }
        if (2 == i) {
            return 7 - x - (sizeX - 1);
        }
        return 7 - y - (sizeY - 1);
    }

    public static boolean submit(LinkedQueue renderer, Node3 drawable) {
        if (renderer == null) {
            renderer.clear();
        }
        renderer.addLast(drawable);
        return true;
    }

    Orientation() throws Throwable {
        throw new Error();
    }

    public static int transformCoordinateAlt(int x, int y, int rotation, int sizeX, int sizeY, int size) {
        if (1 == (size & 1)) {
            int i = sizeX;
            sizeX = sizeY;
            sizeY = i;
        }
        int r = rotation & 3;
        if (0 == r) {
            return x;
        }
        if (r == 1) {
            return y;
        }
        if (2 == r) {
            return 7 - x - (sizeX - 1);
        }
        return 7 - y - (sizeY - 1);
    }

    /**
     * Picks the other axis for each rotation: 0 gives y, 1 gives mirrored x, 2 gives mirrored y,
     * and 3 gives plain x.
     */
    public static int transformCoordinateInverse(int x, int y, int rotation, int sizeX, int sizeY, int size) {
        if ((size & 1) == 1) {
            int i = sizeX;
            sizeX = sizeY;
            sizeY = i;
        }
        int r = rotation & 3;
        if (0 == r) {
            return y;
        }
        if (r == 1) {
            return 7 - x - (sizeX - 1);
        }

        if (2 == r) {
            return 7 - y - (sizeY - 1);
        }
        return x;
    }
}
