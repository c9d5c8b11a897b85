/*
 * Holds integer bit-flag constants, two static field accessors and a helper that ORs a shifted
 * mask into a value. Some constants share a value, such as SYNCHRONIZED_FLAG and VARARGS_FLAG,
 * which are both 32.
 */
package unnamed;

public class BitFlags {
    public static final int STATIC_FLAG = 8;
    public static final int PUBLIC_FLAG = 1;
    public static final int FINAL_FLAG = 16;
    public static final int PRIVATE_FLAG = 2;
    public static final int ENUM_FLAG = 16384;
    public static final int SYNCHRONIZED_FLAG = 32;
    public static final int MANDATED_FLAG = 32768;
    public static final int ANNOTATION_FLAG = 16384;
    public static final int SYNTHETIC_FLAG = 4096;
    public static final int NATIVE_FLAG = 256;
    public static final int VARARGS_FLAG = 32;
    public static final int BRIDGE_FLAG = 64;

    public static String getLabel(Widget2 component) {
        return component.name;
    }

    /**
     * Every call throws an Error, so instances cannot be created through this constructor.
     */
    BitFlags() throws Throwable {
        throw new Error();
    }

    public static int[] getValues(Matrix matrix) {
        return matrix.values;
    }

    // Sets the bits from start to end (inclusive) in value.
    public static int packBits(int value, int start, int end, short extra) {
        try {
            // The mask is chosen by the width end - start and shifted left by start, so start 4
            // and end 6 ORs in MASKS[2] << 4. The parameter extra is not read, and a runtime
            // exception such as an out-of-range MASKS index is rethrown wrapped with a tag.
            return value | VarBits.MASKS[end - start] << start;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ra.ad(").append(')').toString());
        }
    }
}
