package unnamed;

public class TrigTable {

    public static final int MASK = 2047;
    public static final int FULL_CIRCLE = 2048;
    public static final int QUARTER_CIRCLE = 512;
    public static final int CIRCLE_STEPS = 2048;

    static final int[] COS_TABLE;
    /**
     * Allocated at its declaration, which runs before the static block below fills it. COS_TABLE
     * is allocated inside that block.
     */
    static final int[] SIN_TABLE = new int[2048];

    public static final int FIVE_EIGHTHS_CIRCLE = 1280;

    /**
     * Converts a direction index to radians.
     */
    public static float radiansOf(int index) {
        // Masking wraps any int, including negatives, into 0..2047. For example, 512 gives π/2,
        // and -512 wraps to 1536, giving 3π/2.
        return (float) ((index & MASK) / ((float) FULL_CIRCLE) * 2.0 * Math.PI);
    }

    /**
     * Converts a direction index (0–2047) to a radian value.
     *
     * <p>A full circle (2048 steps) maps to 2π radians.</p>
     *
     * @param index the direction index
     * @return the corresponding value in radians
     */
    public static float radiansOfIndex(int index) {
        return (float) (((index & MASK) / ((float) FULL_CIRCLE)) * 2.0D * Math.PI);
    }

    public static int idOf(Rectangle rectangle) {
        return 670825549 * rectangle.bottom;
    }

    /**
     * Returns the difference between two angle indices (0–2047); differences
     * above half a circle are taken the other way round, as negative values.
     */
    public static int angleDifference(int a, int b) {
        int diff = (b - a) & MASK;
        return diff > FULL_CIRCLE / 2 ? -(FULL_CIRCLE - diff) : diff;
    }

    /**
     * Converts an index (0–2047) to polar radians.
     */
    public static float radiansOfAngle(int index) {
        return (float) ((index & MASK) / ((float) FULL_CIRCLE) * 2.0D * Math.PI);
    }

    /**
     * Gets the sine of an angle in the fixed-point lookup table.
     */
    public static double sinFixed(int index) {
        // Dividing by 65536 undoes the fixed-point scale of the table.
        return (double) SIN_TABLE[index & MASK] / 65536.0D;
    }

    /**
     * Returns the sine of an angle from the fixed-point lookup table.
     */
    public static double sinTable(int index) {
        return (double) SIN_TABLE[index & MASK] / 65536.0D;
    }

    /**
     * Throws so that this class, which holds only static members, is never instantiated.
     */
    TrigTable() throws Throwable {
        throw new Error();
    }

    public static double cosTable(int index) {
        return (double) COS_TABLE[index & MASK] / 65536.0D;
    }

    static {
        COS_TABLE = new int[CIRCLE_STEPS];
        // Tables hold values scaled by 65536 over 2048 steps per circle, and the int cast
        // truncates toward zero. For example, index 512 gives sin 65536 (1.0) and cos 0.
        double angleStep = Math.PI * 2D / 2048D;
        for (int i = 0; i < CIRCLE_STEPS; i++) {
            SIN_TABLE[i] = (int) (65536D * Math.sin(angleStep * i));
            COS_TABLE[i] = (int) (65536D * Math.cos(i * angleStep));
        }
    }

    /**
     * Returns the cosine of an angle from the fixed-point lookup table.
     */
    public static double cosFixed(int index) {
        return (double) COS_TABLE[index & MASK] / 65536.0D;
    }

    /**
     * Looks up a cosine value using a mask-wrapped index.
     */
    public static double cosMasked(int index) {
        return (double) COS_TABLE[index & MASK] / 65536.0D;
    }

    /**
     * Computes the wrapped shortest angular difference between indices.
     */
    public static int angleDifferenceWrapped(int a, int b) {
        // The result lies in -1023..1024. For example, a=10, b=2000 gives -58, and a=2000, b=10
        // gives 58. A difference of exactly half a circle stays +1024.
        int diff = (b - a) & MASK;
        return diff > FULL_CIRCLE / 2 ? -(FULL_CIRCLE - diff) : diff;
    }

    /**
     * Looks up a sine value from the fixed-point table.
     */
    public static double sinLookup(int index) {
        return (double) SIN_TABLE[index & MASK] / 65536.0D;
    }
}
