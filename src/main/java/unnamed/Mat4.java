/*
 * Holds a 4x4 float matrix as sixteen public fields m0 to m15, read as four rows of four with the
 * translation in m12, m13 and m14. It sets identity, scale, diagonal, quaternion-rotation and
 * transform-copy forms, multiplies, inverts, transforms points and splits the matrix into Euler
 * angles. Points are row vectors: x' is m0*x + m4*y + m8*z + m12, so a product of this by other
 * applies this transform first and other's second. A separate public array, values, holds sixteen
 * more floats for the array-based copy, add, hash, compare, print and one read path, and nothing
 * in this class keeps it in step with the m fields. A shared static pool lets obtain hand out
 * matrices that the recycle methods stored, and both sides lock the same pool array.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class Mat4 {
    // Pool counters are stored multiplied by an odd constant; multiplying by its inverse gives the real value.
    static int poolSize;
    /**
     * Storage for recycled matrices and also the lock object that obtain and every recycle method
     * synchronize on, so all of them must see this same array for their updates to be serialized.
     */
    static Mat4[] pool;
    /**
     * Encoded count of pooled matrices, decoded by multiplying by 2031211881. The static block
     * sets it to 0, which decodes to 0, so the first obtain allocates a new matrix.
     */
    static int poolCount;

    public static final int DIM = 4 * 4 * 5;

    static final int DEFAULT_SIZE = 30;

    static final float EPSILON = 0.0001F;

    /**
     * Shared identity built once by the no-argument constructor. Its fields are public and
     * assignable, and a write to them changes the value every user of IDENTITY sees.
     */
    public static final Mat4 IDENTITY;

    /**
     * Entry naming follows a row-major layout: row r, column c is m(4r + c). transformX,
     * transformY and transformZ add m12, m13 and m14 as constants, and projectPoint uses m3, m7,
     * m11 and m15 as the w row.
     */
    public float m2;
    public float m13;

    public float m12;
    public float m10;
    public float m5;

    public float m4;
    public float m6;
    public float m7;
    /**
     * Independent sixteen-float array. copyFrom, equals, hashCode, toString and the multiply,
     * invert and transform methods never touch it, while copyValues, addArray, hashValues,
     * matchesValues, describeMatrix and readStatic's raw path use only it.
     */
    public float[] values = new float[16];
    public float m0;
    public float m8;
    public float m9;
    public float m1;
    public float m3;
    public float m15;
    public float m14;
    public float m11;

    static {
        pool = new Mat4[0];
        poolSize = -1887750476;
        // The pool gets 100 slots; how many recycle fills is bounded by the decoded poolSize, not
        // by this length.
        pool = new Mat4[100];
        poolCount = 0;
        // Created last in the block, after the pool fields exist; the no-argument constructor
        // makes it the identity.
        IDENTITY = new Mat4();
    }

    /**
     * Copies only m0 to m15 through copyFrom; the new object's values array stays all zeros.
     */
    public Mat4(Mat4 other) {
        this.copyFromDefault(other);
    }

    /**
     * Only the diagonal is set; Java leaves every other float field at 0, which completes the
     * identity.
     */
    public Mat4() {
        this.m0 = 1.0F;
        this.m5 = 1.0F;
        this.m10 = 1.0F;
        this.m15 = 1.0F;
    }

    /**
     * Field initializers run before this body, so values already exists. Both branches of readFrom
     * assign all sixteen m fields, so nothing is left at its default 0.
     */
    public Mat4(PacketBuffer2 buffer, boolean asTransform) {
        loadFrom(buffer, asTransform);
    }

    public static void setFromRotationStatic(Mat4 matrix, Quaternion quaternion) {
        if (matrix == null) {
            matrix.toEulerAnglesI();
        }
        // Ten pairwise products of the quaternion components feed only the upper-left 3x3 block;
        // m3, m7, m11 and m12 to m15 keep their old values. Nothing normalizes the quaternion, so
        // one of length L scales every written entry by L squared.
        float v0 = quaternion.w * quaternion.w;
        float v1 = quaternion.x * quaternion.w;
        float v2 = quaternion.y * quaternion.w;
        float v3 = quaternion.z * quaternion.w;
        float v4 = quaternion.x * quaternion.x;
        float v5 = quaternion.x * quaternion.y;
        float v6 = quaternion.x * quaternion.z;
        float v7 = quaternion.y * quaternion.y;
        float v8 = quaternion.y * quaternion.z;
        float v9 = quaternion.z * quaternion.z;
        // Example: a 90-degree turn about z has w = z = 0.7071, so v0 = v3 = v9 = 0.5 and the rest
        // are 0, giving m0 = 0, m1 = 1, m4 = -1, m5 = 0 and m10 = 1; the x row becomes (0, 1, 0).
        matrix.m0 = v0 + v4 - v9 - v7;
        matrix.m1 = v5 + (v5 + v3) + v3;
        matrix.m2 = v6 - v2 - v2 + v6;
        matrix.m4 = v5 + (v5 - v3 - v3);
        matrix.m5 = v0 + v7 - v4 - v9;
        matrix.m6 = v8 + (v8 + v1) + v1;
        matrix.m8 = v6 + (v6 + v2) + v2;
        matrix.m9 = v8 - v1 - v1 + v8;
        matrix.m10 = v0 + v9 - v7 - v4;
    }

    public static void setScaleStatic(Mat4 matrix, float x, float y, float z) {
        if (matrix == null) {
            matrix.setScaleNoReset(x, x, x);
        }
        // Resets all sixteen fields to identity first, so any earlier rotation or translation is
        // gone before the three diagonal scales are written; the byte passed is not read.
        matrix.setIdentityFields((byte) -104);
        matrix.m0 = x;
        matrix.m5 = y;
        matrix.m10 = z;
    }

    /**
     * Writes the transformed point into out, which must hold at least three floats.
     */
    public static void transformPointInto(Mat4 matrix, float x, float y, float z, float[] out) {
        out[0] = matrix.m0 * x + matrix.m4 * y + matrix.m8 * z + matrix.m12;
        out[1] = matrix.m1 * x + matrix.m5 * y + matrix.m9 * z + matrix.m13;
        out[2] = matrix.m2 * x + matrix.m6 * y + matrix.m10 * z + matrix.m14;
        // The w row is only computed when out has a fourth slot. Example: identity with m12 = 5
        // maps (1, 2, 3) to out = (6, 2, 3), and out[3] = 1 when present.
        if (out.length > 3) {
            out[3] = matrix.m3 * x + matrix.m7 * y + matrix.m11 * z + matrix.m15;
        }
    }

    public static void setFromRotationD(Mat4 matrix, Quaternion quaternion, byte ignored) {
        if (matrix == null) {
            matrix.setFromRotationB(quaternion, ignored);
        }
        // Same product formula as setFromRotationStatic, writing only the 3x3 block. Any
        // RuntimeException, for example from a null quaternion, is rethrown through
        // ErrorWrapper.wrap with a fixed label, and the byte is not read.
        try {
            float v0 = quaternion.w * quaternion.w;
            float v1 = quaternion.x * quaternion.w;
            float v2 = quaternion.y * quaternion.w;
            float v3 = quaternion.z * quaternion.w;
            float v4 = quaternion.x * quaternion.x;
            float v5 = quaternion.y * quaternion.x;
            float v6 = quaternion.z * quaternion.x;
            float v7 = quaternion.y * quaternion.y;
            float v8 = quaternion.z * quaternion.y;
            float v9 = quaternion.z * quaternion.z;
            matrix.m0 = v0 + v4 - v9 - v7;
            matrix.m1 = v5 + (v5 + v3) + v3;
            matrix.m2 = v6 - v2 - v2 + v6;
            matrix.m4 = v5 + (v5 - v3 - v3);
            matrix.m5 = v0 + v7 - v4 - v9;
            matrix.m6 = v8 + (v8 + v1) + v1;
            matrix.m8 = v6 + (v6 + v2) + v2;
            matrix.m9 = v8 - v1 - v1 + v8;
            matrix.m10 = v0 + v9 - v7 - v4;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "qe.af(" + ')');
        }
    }

    public static float transformYStatic(Mat4 matrix, float x, float y, float z) {
        // Second component of the affine transform only; the w row is ignored and nothing is
        // divided.
        return matrix.m1 * x + matrix.m5 * y + matrix.m9 * z + matrix.m13;
    }

    public static void setZeroStatic(Mat4 matrix, byte ignored) {
        if (matrix == null) {
            matrix.setRotationIdentity(ignored);
            return;
        }
        // Clears every entry including m15, so afterwards every point transforms to the origin and
        // projectPoint yields NaN components, from 0 times an infinite reciprocal.
        try {
            matrix.m0 = 0.0F;
            matrix.m1 = 0.0F;
            matrix.m2 = 0.0F;
            matrix.m3 = 0.0F;
            matrix.m4 = 0.0F;
            matrix.m5 = 0.0F;
            matrix.m6 = 0.0F;
            matrix.m7 = 0.0F;
            matrix.m8 = 0.0F;
            matrix.m9 = 0.0F;
            matrix.m10 = 0.0F;
            matrix.m11 = 0.0F;
            matrix.m12 = 0.0F;
            matrix.m13 = 0.0F;
            matrix.m14 = 0.0F;
            matrix.m15 = 0.0F;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "qe.ae(" + ')');
        }
    }

    public static void multiplyInto(Mat4 target, Mat4 other) {
        // All sixteen products go into locals before any field is written, because each one reads
        // entries of target that later assignments overwrite. Since every read happens first,
        // passing the same object as target and other also gives the true square.
        float a0 = target.m0 * other.m0 + target.m1 * other.m4 + target.m2 * other.m8 + target.m3 * other.m12;
        float a1 = target.m0 * other.m1 + target.m1 * other.m5 + target.m2 * other.m9 + target.m3 * other.m13;
        float a2 = target.m0 * other.m2 + target.m1 * other.m6 + target.m2 * other.m10 + target.m3 * other.m14;
        float a3 = target.m0 * other.m3 + target.m1 * other.m7 + target.m2 * other.m11 + target.m3 * other.m15;
        float a4 = target.m4 * other.m0 + target.m5 * other.m4 + target.m6 * other.m8 + target.m7 * other.m12;
        float a5 = target.m4 * other.m1 + target.m5 * other.m5 + target.m6 * other.m9 + target.m7 * other.m13;
        float a6 = target.m4 * other.m2 + target.m5 * other.m6 + target.m6 * other.m10 + target.m7 * other.m14;
        float a7 = target.m4 * other.m3 + target.m5 * other.m7 + target.m6 * other.m11 + target.m7 * other.m15;
        float a8 = target.m8 * other.m0 + target.m9 * other.m4 + target.m10 * other.m8 + target.m11 * other.m12;
        float a9 = target.m8 * other.m1 + target.m9 * other.m5 + target.m10 * other.m9 + target.m11 * other.m13;
        float a10 = target.m8 * other.m2 + target.m9 * other.m6 + target.m10 * other.m10 + target.m11 * other.m14;
        float a11 = target.m8 * other.m3 + target.m9 * other.m7 + target.m10 * other.m11 + target.m11 * other.m15;
        // Example: target a translation, the identity with m12 = 1, and other a uniform scale of
        // 2: a12 = 1*2 + 1*0 = 2 and a0 = 2. The translation is scaled too, because target's
        // transform is applied first.
        float a12 = target.m12 * other.m0 + target.m13 * other.m4 + target.m14 * other.m8 + target.m15 * other.m12;
        float a13 = target.m12 * other.m1 + target.m13 * other.m5 + target.m14 * other.m9 + target.m15 * other.m13;
        float a14 = target.m12 * other.m2 + target.m13 * other.m6 + target.m14 * other.m10 + target.m15 * other.m14;
        float a15 = target.m12 * other.m3 + target.m13 * other.m7 + target.m14 * other.m11 + target.m15 * other.m15;
        target.m0 = a0;
        target.m1 = a1;
        target.m2 = a2;
        target.m3 = a3;
        target.m4 = a4;
        target.m5 = a5;
        target.m6 = a6;
        target.m7 = a7;
        target.m8 = a8;
        target.m9 = a9;
        target.m10 = a10;
        target.m11 = a11;
        target.m12 = a12;
        target.m13 = a13;
        target.m14 = a14;
        target.m15 = a15;
    }

    public static int hashBytes(byte[] bytes, int length, int ignored) {
        try {
            // Delegates to PacketBuffer2.crc32 over bytes[0] to bytes[length - 1]; the third
            // argument is not read.
            return PacketBuffer2.crc32(bytes, 0, length);
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "qe.ba(" + ')');
        }
    }

    public float[] toEulerAnglesChecked(int check) {
        try {
            float[] result = new float[3];
            // Angle 0 is -asin(m6). For m6 outside -1 to 1 Math.asin returns NaN; the cosine test
            // below is then false, and the else branch runs with result[0] still NaN.
            result[0] = (float) (-Math.asin(m6));
            // A cosine near zero means result[0] lies within about 0.005 radians of plus or minus
            // pi/2. For a pure rotation m2, m10, m4 and m5 then all approach zero, so the
            // remaining angle is taken from m1 and m0 instead.
            if (Math.abs(Math.cos(result[0])) > 0.005) {
                // Only the exact value 472754515 throws; the IllegalStateException is wrapped by
                // the catch below like any other RuntimeException.
                if (check == 472754515) {
                    throw new IllegalStateException();
                }
                // Example: the 90-degree z rotation (m2 = 0, m10 = 1, m4 = -1, m5 = 0, m6 = 0)
                // gives result = (0, 0, -pi/2).
                result[1] = (float) Math.atan2(m2, m10);
                result[2] = (float) Math.atan2(m4, m5);
            } else {
                // The sign of m6 picks the sign of the combined angle, and result[2] is pinned to
                // 0 so that a single value carries the whole rotation.
                if (m6 < 0.0F) {
                    if (check == 472754515) {
                        throw new IllegalStateException();
                    }
                    result[1] = (float) Math.atan2(m1, m0);
                } else {
                    result[1] = (float) (-Math.atan2(m1, m0));
                }
                result[2] = 0.0F;
            }
            return result;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "qe.ad(" + ')');
        }
    }

    public static float[] toEulerAnglesOf(Mat4 matrix) {
        if (matrix == null) {
            return matrix.toEulerAnglesZ();
        }
        // Same decomposition and edge cases as toEulerAnglesChecked, with no check value and no
        // wrapping; a new array is returned on each call.
        float[] result = new float[3];
        result[0] = (float) (-Math.asin(matrix.m6));
        if (Math.abs(Math.cos(result[0])) > 0.005) {
            result[1] = (float) Math.atan2(matrix.m2, matrix.m10);
            result[2] = (float) Math.atan2(matrix.m4, matrix.m5);
        } else {
            if (matrix.m6 < 0.0F) {
                result[1] = (float) Math.atan2(matrix.m1, matrix.m0);
            } else {
                result[1] = (float) (-Math.atan2(matrix.m1, matrix.m0));
            }
            result[2] = 0.0F;
        }
        return result;
    }

    public static void transformPointChecked(Mat4 matrix, float x, float y, float z, float[] out, int check) {
        if (matrix == null) {
            matrix.transformPointFlagged(x, x, x, out, check);
            return;
        }
        try {
            out[0] = matrix.m0 * x + matrix.m4 * y + matrix.m8 * z + matrix.m12;
            out[1] = matrix.m1 * x + matrix.m5 * y + matrix.m9 * z + matrix.m13;
            out[2] = matrix.m2 * x + matrix.m6 * y + matrix.m10 * z + matrix.m14;
            // The check only matters when out has a fourth slot. A value of 16777215 or more then
            // throws, after out[0] to out[2] have already been written.
            if (out.length > 3) {
                if (check >= 16777215) {
                    throw new IllegalStateException();
                }
                out[3] = matrix.m3 * x + matrix.m7 * y + matrix.m11 * z + matrix.m15;
            }
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "qe.ag(" + ')');
        }
    }

    float determinant(int ignored) {
        try {
            // Written out as 24 signed products of four entries, one from each row and column. For
            // the identity only m0*m5*m10*m15 survives, giving 1, and for diag(2, 4, 8, 1) it
            // gives 64. The int is not read.
            return m3 * m5 * m8 * m14 + (m7 * m2 * m8 * m13 + (m5 * m2 * m11 * m12 + (m12 * (m7 * m1 * m10) + (m8 * (m6 * m1)
                    * m15 + (m13 * (m11 * (m6 * m0)) + (m15 * (m10 * (m5 * m0)) - m14 * (m11 * (m5 * m0)) - m6 * m0 * m9 * m15)
                    + m0 * m7 * m9 * m14 - m0 * m7 * m10 * m13 - m10 * (m1 * m4) * m15 + m14 * (m4 * m1 * m11))
                    - m11 * (m1 * m6) * m12 - m8 * (m1 * m7) * m14) + m15 * (m4 * m2 * m9) - m13 * (m4 * m2 * m11)
                    - m8 * (m5 * m2) * m15)) - m9 * (m2 * m7) * m12 - m3 * m4 * m9 * m14 + m4 * m3 * m10 * m13)
                    - m10 * (m3 * m5) * m12 - m13 * (m6 * m3 * m8) + m12 * (m9 * (m3 * m6));
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "qe.ak(" + ')');
        }
    }

    float determinantA() {
        // Same expression as determinant, without exception wrapping.
        return m3 * m5 * m8 * m14 + (m7 * m2 * m8 * m13 + (m5 * m2 * m11 * m12 + (m12 * (m7 * m1 * m10) + (m8 * (m6 * m1)
                * m15 + (m13 * (m11 * (m6 * m0)) + (m15 * (m10 * (m5 * m0)) - m14 * (m11 * (m5 * m0)) - m6 * m0 * m9 * m15)
                + m0 * m7 * m9 * m14 - m0 * m7 * m10 * m13 - m10 * (m1 * m4) * m15 + m14 * (m4 * m1 * m11))
                - m11 * (m1 * m6) * m12 - m8 * (m1 * m7) * m14) + m15 * (m4 * m2 * m9) - m13 * (m4 * m2 * m11)
                - m8 * (m5 * m2) * m15)) - m9 * (m2 * m7) * m12 - m3 * m4 * m9 * m14 + m4 * m3 * m10 * m13)
                - m10 * (m3 * m5) * m12 - m13 * (m6 * m3 * m8) + m12 * (m9 * (m3 * m6));
    }

    float determinantB() {
        // Same expression as determinant, without exception wrapping.
        return m3 * m5 * m8 * m14 + (m7 * m2 * m8 * m13 + (m5 * m2 * m11 * m12 + (m12 * (m7 * m1 * m10) + (m8 * (m6 * m1)
                * m15 + (m13 * (m11 * (m6 * m0)) + (m15 * (m10 * (m5 * m0)) - m14 * (m11 * (m5 * m0)) - m6 * m0 * m9 * m15)
                + m0 * m7 * m9 * m14 - m0 * m7 * m10 * m13 - m10 * (m1 * m4) * m15 + m14 * (m4 * m1 * m11))
                - m11 * (m1 * m6) * m12 - m8 * (m1 * m7) * m14) + m15 * (m4 * m2 * m9) - m13 * (m4 * m2 * m11)
                - m8 * (m5 * m2) * m15)) - m9 * (m2 * m7) * m12 - m3 * m4 * m9 * m14 + m4 * m3 * m10 * m13)
                - m10 * (m3 * m5) * m12 - m13 * (m6 * m3 * m8) + m12 * (m9 * (m3 * m6));
    }

    float determinantC() {
        // Same expression as determinant, without exception wrapping.
        return m3 * m5 * m8 * m14 + (m7 * m2 * m8 * m13 + (m5 * m2 * m11 * m12 + (m12 * (m7 * m1 * m10) + (m8 * (m6 * m1)
                * m15 + (m13 * (m11 * (m6 * m0)) + (m15 * (m10 * (m5 * m0)) - m14 * (m11 * (m5 * m0)) - m6 * m0 * m9 * m15)
                + m0 * m7 * m9 * m14 - m0 * m7 * m10 * m13 - m10 * (m1 * m4) * m15 + m14 * (m4 * m1 * m11))
                - m11 * (m1 * m6) * m12 - m8 * (m1 * m7) * m14) + m15 * (m4 * m2 * m9) - m13 * (m4 * m2 * m11)
                - m8 * (m5 * m2) * m15)) - m9 * (m2 * m7) * m12 - m3 * m4 * m9 * m14 + m4 * m3 * m10 * m13)
                - m10 * (m3 * m5) * m12 - m13 * (m6 * m3 * m8) + m12 * (m9 * (m3 * m6));
    }

    float determinantD() {
        // Same expression as determinant, without exception wrapping.
        return m3 * m5 * m8 * m14 + (m7 * m2 * m8 * m13 + (m5 * m2 * m11 * m12 + (m12 * (m7 * m1 * m10) + (m8 * (m6 * m1)
                * m15 + (m13 * (m11 * (m6 * m0)) + (m15 * (m10 * (m5 * m0)) - m14 * (m11 * (m5 * m0)) - m6 * m0 * m9 * m15)
                + m0 * m7 * m9 * m14 - m0 * m7 * m10 * m13 - m10 * (m1 * m4) * m15 + m14 * (m4 * m1 * m11))
                - m11 * (m1 * m6) * m12 - m8 * (m1 * m7) * m14) + m15 * (m4 * m2 * m9) - m13 * (m4 * m2 * m11)
                - m8 * (m5 * m2) * m15)) - m9 * (m2 * m7) * m12 - m3 * m4 * m9 * m14 + m4 * m3 * m10 * m13)
                - m10 * (m3 * m5) * m12 - m13 * (m6 * m3 * m8) + m12 * (m9 * (m3 * m6));
    }

    public float[] toEulerAnglesI() {
        // Same rule and gimbal-lock fallback as toEulerAnglesChecked: result[0] comes from m6, and
        // result[1] and result[2] come from atan2 pairs.
        float[] result = new float[3];
        result[0] = (float) (-Math.asin(m6));
        if (Math.abs(Math.cos(result[0])) > 0.005) {
            result[1] = (float) Math.atan2(m2, m10);
            result[2] = (float) Math.atan2(m4, m5);
        } else {
            if (m6 < 0.0F) {
                result[1] = (float) Math.atan2(m1, m0);
            } else {
                result[1] = (float) (-Math.atan2(m1, m0));
            }
            result[2] = 0.0F;
        }
        return result;
    }

    public float transformX(float x, float y, float z) {
        // Affine x only: m3, m7, m11 and m15 are ignored, so this equals projectPoint's x only
        // when that w sum is 1.
        return m0 * x + m4 * y + m8 * z + m12;
    }

    public float transformXAlt(float x, float y, float z) {
        // Same formula as transformX.
        return m0 * x + m4 * y + m8 * z + m12;
    }

    public float transformXChecked(float x, float y, float z, int ignored) {
        try {
            // Same formula as transformX, wrapped; the int is not read.
            return m0 * x + m4 * y + m8 * z + m12;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "qe.ai(" + ')');
        }
    }

    public float transformY(float x, float y, float z) {
        // Affine y only, with no division by w.
        return m1 * x + m5 * y + m9 * z + m13;
    }

    public float transformYAlt(float x, float y, float z) {
        return m1 * x + m5 * y + m9 * z + m13;
    }

    public float transformYChecked(float x, float y, float z, byte ignored) {
        try {
            return m1 * x + m5 * y + m9 * z + m13;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "qe.ar(" + ')');
        }
    }

    public float transformYChecked2(float x, float y, float z) {
        // Same formula as transformY, without wrapping.
        return m1 * x + m5 * y + m9 * z + m13;
    }

    public float transformYDefault(float x, float y, float z) {
        // transformYChecked does not read the byte passed here.
        return transformYChecked(x, y, z, (byte) 98);
    }

    public float transformZ(float x, float y, float z) {
        // Affine z only, with no division by w.
        return m2 * x + m6 * y + m10 * z + m14;
    }

    public float transformZAlt(float x, float y, float z) {
        return m2 * x + m6 * y + m10 * z + m14;
    }

    public float transformZChecked(float x, float y, float z, short ignored) {
        try {
            return m2 * x + m6 * y + m10 * z + m14;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "qe.am(" + ')');
        }
    }

    public float transformZDefault(float x, float y, float z) {
        // transformZChecked does not read the short passed here.
        return transformZChecked(x, y, z, (short) -18624);
    }

    public Vector3 projectPoint(float x, float y, float z) {
        // The reciprocal of the w row is computed once and applied to all three coordinates. A
        // zero w gives an infinite reciprocal under float rules, with no exception. Example: an
        // identity with m11 = 1 and m15 = 0 maps (2, 4, 2) to w = 2 and the result (1, 2, 1).
        float divisor = 1.0F / (m3 * x + m7 * y + m11 * z + m15);
        return new Vector3((m0 * x + m4 * y + m8 * z + m12) * divisor, (m1 * x + m5 * y + m9 * z + m13) * divisor, (m2 * x + m6 * y + m10 * z + m14) * divisor);
    }

    public float projectPointAlt(float x, float y, float z) {
        // Returns only the affine x coordinate through transformXChecked; nothing is divided by w.
        return transformXChecked(x, y, z, 751936456);
    }

    public Vector3 projectPointW(float x, float y, float z, int ignored) {
        try {
            // Same computation as projectPoint, with wrapping; the int is not read.
            float divisor = 1.0F / (m3 * x + m7 * y + m11 * z + m15);
            return new Vector3((m0 * x + m4 * y + m8 * z + m12) * divisor, (m1 * x + m5 * y + m9 * z + m13) * divisor, (m2 * x + m6 * y + m10 * z + m14) * divisor);
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "qe.aw(" + ')');
        }
    }

    void setIdentity() {
        // Writes all sixteen fields, so any earlier content is fully replaced.
        m0 = 1.0F;
        m1 = 0.0F;
        m2 = 0.0F;
        m3 = 0.0F;
        m4 = 0.0F;
        m5 = 1.0F;
        m6 = 0.0F;
        m7 = 0.0F;
        m8 = 0.0F;
        m9 = 0.0F;
        m10 = 1.0F;
        m11 = 0.0F;
        m12 = 0.0F;
        m13 = 0.0F;
        m14 = 0.0F;
        m15 = 1.0F;
    }

    void setIdentityT() {
        m0 = 1.0F;
        m1 = 0.0F;
        m2 = 0.0F;
        m3 = 0.0F;
        m4 = 0.0F;
        m5 = 1.0F;
        m6 = 0.0F;
        m7 = 0.0F;
        m8 = 0.0F;
        m9 = 0.0F;
        m10 = 1.0F;
        m11 = 0.0F;
        m12 = 0.0F;
        m13 = 0.0F;
        m14 = 0.0F;
        m15 = 1.0F;
    }

    void setIdentityFields(byte ignored) {
        try {
            // Writes every field; setScale, setScaleNoReset, setScaleStatic and resetSelf, and
            // through it obtain, rely on that. The byte is not read.
            m0 = 1.0F;
            m1 = 0.0F;
            m2 = 0.0F;
            m3 = 0.0F;
            m4 = 0.0F;
            m5 = 1.0F;
            m6 = 0.0F;
            m7 = 0.0F;
            m8 = 0.0F;
            m9 = 0.0F;
            m10 = 1.0F;
            m11 = 0.0F;
            m12 = 0.0F;
            m13 = 0.0F;
            m14 = 0.0F;
            m15 = 1.0F;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "qe.an(" + ')');
        }
    }

    public void setDiagonal(float x, float y, float z, float w) {
        // Zeros every off-diagonal entry, translation included, and puts w in m15. Example:
        // setDiagonal(2, 2, 2, 2) makes projectPoint(1, 1, 1) return (1, 1, 1), since x' = 2 and w
        // = 2.
        m0 = x;
        m1 = 0.0F;
        m2 = 0.0F;
        m3 = 0.0F;
        m4 = 0.0F;
        m5 = y;
        m6 = 0.0F;
        m7 = 0.0F;
        m8 = 0.0F;
        m9 = 0.0F;
        m10 = z;
        m11 = 0.0F;
        m12 = 0.0F;
        m13 = 0.0F;
        m14 = 0.0F;
        m15 = w;
    }

    public void setDiagonalChecked(float x, float y, float z, float w, int ignored) {
        try {
            m0 = x;
            m1 = 0.0F;
            m2 = 0.0F;
            m3 = 0.0F;
            m4 = 0.0F;
            m5 = y;
            m6 = 0.0F;
            m7 = 0.0F;
            m8 = 0.0F;
            m9 = 0.0F;
            m10 = z;
            m11 = 0.0F;
            m12 = 0.0F;
            m13 = 0.0F;
            m14 = 0.0F;
            m15 = w;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "qe.av(" + ')');
        }
    }

    public void setRowsWithW(float x, float y, float z, float w) {
        // Same result as setDiagonal; setDiagonalChecked does not read the int.
        setDiagonalChecked(x, y, z, w, -717160163);
    }

    public void setZero() {
        // Clears every entry including m15; setZeroAlt is identical.
        m0 = 0.0F;
        m1 = 0.0F;
        m2 = 0.0F;
        m3 = 0.0F;
        m4 = 0.0F;
        m5 = 0.0F;
        m6 = 0.0F;
        m7 = 0.0F;
        m8 = 0.0F;
        m9 = 0.0F;
        m10 = 0.0F;
        m11 = 0.0F;
        m12 = 0.0F;
        m13 = 0.0F;
        m14 = 0.0F;
        m15 = 0.0F;
    }

    public void setZeroAlt() {
        m0 = 0.0F;
        m1 = 0.0F;
        m2 = 0.0F;
        m3 = 0.0F;
        m4 = 0.0F;
        m5 = 0.0F;
        m6 = 0.0F;
        m7 = 0.0F;
        m8 = 0.0F;
        m9 = 0.0F;
        m10 = 0.0F;
        m11 = 0.0F;
        m12 = 0.0F;
        m13 = 0.0F;
        m14 = 0.0F;
        m15 = 0.0F;
    }

    public void setUniform(float value) {
        // Example: setUniform(3) leaves the identity with m0 = m5 = m10 = 3 and m15 = 1, so
        // transformX(1, 0, 0) returns 3. setScale does not read the int.
        setScale(value, value, value, -108568242);
    }

    public void setUniformAlt(float value) {
        setScale(value, value, value, 150173189);
    }

    public void setUniformScale(float value, int ignored) {
        try {
            setScale(value, value, value, 1853963433);
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "qe.at(" + ')');
        }
    }

    public void setScale(float x, float y, float z, int ignored) {
        try {
            // The identity reset clears old rotation and translation; without it those entries
            // would survive next to the new scales.
            setIdentityFields((byte) -60);
            m0 = x;
            m5 = y;
            m10 = z;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "qe.ac(" + ')');
        }
    }

    public void setScaleNoReset(float x, float y, float z) {
        // Resets to identity before writing the scales, exactly like setScale, only without
        // wrapping.
        setIdentityFields((byte) 19);
        m0 = x;
        m5 = y;
        m10 = z;
    }

    public void setScaleSelf(float x, float y, float z) {
        setScale(x, y, z, 1853963433);
    }

    public void setRotationIdentity(byte ignored) {
        try {
            // Sets the full identity, translation included; the byte is not read.
            m0 = 1.0F;
            m1 = 0.0F;
            m2 = 0.0F;
            m3 = 0.0F;
            m4 = 0.0F;
            m5 = 1.0F;
            m6 = 0.0F;
            m7 = 0.0F;
            m8 = 0.0F;
            m9 = 0.0F;
            m10 = 1.0F;
            m11 = 0.0F;
            m12 = 0.0F;
            m13 = 0.0F;
            m14 = 0.0F;
            m15 = 1.0F;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "qe.an(" + ')');
        }
    }

    public void copyFrom(Mat4 other, byte ignored) {
        // Copies m0 to m15 only; values is left untouched, and the byte is not read.
        m0 = other.m0;
        m1 = other.m1;
        m2 = other.m2;
        m3 = other.m3;
        m4 = other.m4;
        m5 = other.m5;
        m6 = other.m6;
        m7 = other.m7;
        m8 = other.m8;
        m9 = other.m9;
        m10 = other.m10;
        m11 = other.m11;
        m12 = other.m12;
        m13 = other.m13;
        m14 = other.m14;
        m15 = other.m15;
    }

    public void copyFromDefault(Mat4 other) {
        copyFrom(other, (byte) 49);
    }

    public void copyValuesAlt(Mat4 other) {
        // Copies values only, never the m fields. System.arraycopy throws
        // IndexOutOfBoundsException before copying if either array holds fewer than 16 floats.
        System.arraycopy(other.values, 0, values, 0, 16);
    }

    public void copyValues(Mat4 other) {
        System.arraycopy(other.values, 0, values, 0, 16);
    }

    public void copyValuesB(Mat4 source) {
        // Same copy as copyValues.
        System.arraycopy(source.values, 0, values, 0, 16);
    }

    public void recycle(int check) {
        try {
            // Locks the same array that obtain locks, so counter updates and slot writes happen
            // one thread at a time.
            synchronized (pool) {
                // A matrix is stored only while the decoded count is below the decoded limit minus
                // one; otherwise the call returns without keeping a reference. A caller must not
                // go on using a matrix it recycled, because obtain may hand that object out again
                // after resetting it.
                if (Mat4.poolCount * 2031211881 < Mat4.poolSize * -1557335651 - 1) {
                    // Only the exact value 398256254 throws, and that is wrapped by the catch
                    // below.
                    if (check == 398256254) {
                        throw new IllegalStateException();
                    }
                    // The counter is first adjusted in its encoded form, and the slot index is
                    // that new value decoded by 2031211881, minus one.
                    pool[(Mat4.poolCount -= 1817441575) * 2031211881 - 1] = this;
                }
            }
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "qe.ah(" + ')');
        }
    }

    public void recycleAlt() {
        synchronized (pool) {
            if (Mat4.poolCount * 2031211881 < Mat4.poolSize * -1557335651 - 1) {
                pool[(Mat4.poolCount -= 1817441575) * 2031211881 - 1] = this;
            }
        }
    }

    public void recycleChecked() {
        synchronized (pool) {
            if (Mat4.poolCount * 2031211881 < Mat4.poolSize * -1557335651 - 1) {
                pool[(Mat4.poolCount -= 1817441575) * 2031211881 - 1] = this;
            }
        }
    }

    public void recycleSelf() {
        // The value passed is not the one that makes recycle throw.
        recycle(-1585352490);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class is final, so the getClass test accepts exactly the Mat4 objects that
        // instanceof would.
        if (other != null && this.getClass() == other.getClass()) {
            Mat4 other2 = (Mat4) other;
            // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching
            // the Float values that hashCode hashes, so equals and hashCode agree. Only m0 to m15
            // take part; values is ignored.
            return Float.compare(other2.m0, m0) == 0 && Float.compare(other2.m1, m1) == 0 && Float.compare(other2.m2, m2) == 0 && Float.compare(other2.m3, m3) == 0 && Float.compare(other2.m4, m4) == 0 && Float.compare(other2.m5, m5) == 0 && Float.compare(other2.m6, m6) == 0 && Float.compare(other2.m7, m7) == 0 && Float.compare(other2.m8, m8) == 0 && Float.compare(other2.m9, m9) == 0 && Float.compare(other2.m10, m10) == 0 && Float.compare(other2.m11, m11) == 0 && Float.compare(other2.m12, m12) == 0 && Float.compare(other2.m13, m13) == 0 && Float.compare(other2.m14, m14) == 0 && Float.compare(other2.m15, m15) == 0;
        }
        return false;
    }

    // Reads either an encoded transform or the sixteen raw values.
    void readFrom(PacketBuffer2 buffer, boolean flag, byte ignored) {
        // With flag true the buffer supplies six ints: three rotations, each converted through
        // ChatState.toFloatScale and applied as X, then Y, then Z, and then three ints for
        // translate. The read order fixes the wire layout.
        if (flag) {
            boolean asTransform = flag;
            int check = 97;
            try {
                if (asTransform) {
                    if (check <= 69) {
                        throw new IllegalStateException();
                    }
                    // A fresh TransformMatrix gathers the rotations and translation, and
                    // setFromTransform then fills all sixteen fields from it.
                    TransformMatrix transform = new TransformMatrix();
                    transform.rotateX(ChatState.toFloatScale(buffer.readInt(-1863322819), -1385881134), -62247449);
                    transform.rotateY(ChatState.toFloatScale(buffer.readInt(-1863322819), -1219361155), -660757449);
                    transform.rotateZ(ChatState.toFloatScale(buffer.readInt(-1863322819), -1655504139), -2120399841);
                    // Java evaluates arguments left to right, so the three readInt calls supply
                    // translate's first, second and third arguments in stream order.
                    transform.translate(buffer.readInt(-1863322819), buffer.readInt(-1863322819), buffer.readInt(-1863322819), 798821609);
                    setFromTransform(transform, -2081763328);
                } else {
                    for (int i = 0; i < 16 && check > 69; i++) {
                        values[i] = PacketBuffer2.readFloatStatic(buffer, (byte) 82);
                    }
                }
            } catch (RuntimeException runtimeException) {
                throw ErrorWrapper.wrap(runtimeException, "qe.az(" + ')');
            }
        } else {
            // With flag false, sixteen floats go straight into m0 to m15 in index order, one row
            // of four at a time.
            m0 = buffer.readFloat();
            m1 = buffer.readFloat();
            m2 = buffer.readFloat();
            m3 = buffer.readFloat();
            m4 = buffer.readFloat();
            m5 = buffer.readFloat();
            m6 = buffer.readFloat();
            m7 = buffer.readFloat();
            m8 = buffer.readFloat();
            m9 = buffer.readFloat();
            m10 = buffer.readFloat();
            m11 = buffer.readFloat();
            m12 = buffer.readFloat();
            m13 = buffer.readFloat();
            m14 = buffer.readFloat();
            m15 = buffer.readFloat();
        }
    }

    public void loadFrom(PacketBuffer2 packetBuffer, boolean asTransform) {
        // readFrom does not read the byte passed here.
        readFrom(packetBuffer, asTransform, (byte) 97);
    }

    public void addArray(Mat4 other) {
        // Loops over this array's length and reads other.values at the same index. If other's
        // array is shorter, an ArrayIndexOutOfBoundsException stops the loop with the earlier
        // elements already summed.
        for (int i = 0; i < values.length; i++) {
            values[i] += other.values[i];
        }
    }

    public void add(Mat4 other, int ignore) {
        // Entry-wise sum of the m fields; the int is not read. Example: identity plus identity
        // gives diag(2, 2, 2, 2), where transformX(1, 0, 0) is 2 but projectPoint(1, 0, 0) divides
        // by w = 2 and returns x = 1.
        m0 += other.m0;
        m1 += other.m1;
        m2 += other.m2;
        m3 += other.m3;
        m4 += other.m4;
        m5 += other.m5;
        m6 += other.m6;
        m7 += other.m7;
        m8 += other.m8;
        m9 += other.m9;
        m10 += other.m10;
        m11 += other.m11;
        m12 += other.m12;
        m13 += other.m13;
        m14 += other.m14;
        m15 += other.m15;
    }

    public static void addValues(Mat4 target, Mat4 other) {
        if (target == null) {
            target.copyFromDefault(target);
        }
        // Same loop and the same length rule as addArray, with target in place of this.
        for (int i = 0; i < target.values.length; i++) {
            target.values[i] += other.values[i];
        }
    }

    public static void addValuesAlt(Mat4 target, Mat4 other) {
        if (target == null) {
            target.toEulerAnglesB();
        }
        for (int i = 0; i < target.values.length; i++) {
            target.values[i] += other.values[i];
        }
    }

    public void setFromQuaternion(Transform transform, int ignore1) {
        // Reads the rotation and position of transform. Unlike setFromRotation it writes all
        // sixteen fields, zeroing m3, m7 and m11 and setting m15 to 1.
        float v0 = transform.rotation.w * transform.rotation.w;
        float v1 = transform.rotation.w * transform.rotation.x;
        float v2 = transform.rotation.y * transform.rotation.w;
        float v3 = transform.rotation.z * transform.rotation.w;
        float v4 = transform.rotation.x * transform.rotation.x;
        float v5 = transform.rotation.y * transform.rotation.x;
        float v6 = transform.rotation.z * transform.rotation.x;
        float v7 = transform.rotation.y * transform.rotation.y;
        float v8 = transform.rotation.z * transform.rotation.y;
        float v9 = transform.rotation.z * transform.rotation.z;
        m0 = v0 + v4 - v9 - v7;
        m1 = v3 + v5 + v3 + v5;
        m2 = v6 - v2 - v2 + v6;
        m4 = v5 - v3 - v3 + v5;
        m5 = v0 + v7 - v4 - v9;
        m6 = v8 + v8 + v1 + v1;
        m8 = v6 + v6 + v2 + v2;
        m9 = v8 - v1 - v1 + v8;
        m10 = v0 + v9 - v7 - v4;
        m11 = 0.0F;
        m7 = 0.0F;
        m3 = 0.0F;
        // The position goes into the bottom row, which the transform methods add as their constant
        // terms.
        m12 = transform.position.x;
        m13 = transform.position.y;
        m14 = transform.position.z;
        m15 = 1.0F;
    }

    public void setFromQuaternionSelf(Transform transform) {
        setFromQuaternion(transform, 1687351949);
    }

    public void setFromRotation(Quaternion quaternion) {
        // Writes only the 3x3 block, so translation and the w column keep whatever they held; call
        // setIdentity first for a pure rotation.
        float v0 = quaternion.w * quaternion.w;
        float v1 = quaternion.x * quaternion.w;
        float v2 = quaternion.y * quaternion.w;
        float v3 = quaternion.z * quaternion.w;
        float v4 = quaternion.x * quaternion.x;
        float v5 = quaternion.y * quaternion.x;
        float v6 = quaternion.z * quaternion.x;
        float v7 = quaternion.y * quaternion.y;
        float v8 = quaternion.y * quaternion.z;
        float v9 = quaternion.z * quaternion.z;
        m0 = v0 + v4 - v9 - v7;
        m1 = v5 + (v5 + v3) + v3;
        m2 = v6 - v2 - v2 + v6;
        m4 = v5 + (v5 - v3 - v3);
        m5 = v0 + v7 - v4 - v9;
        m6 = v8 + (v8 + v1) + v1;
        m8 = v6 + (v6 + v2) + v2;
        m9 = v8 - v1 - v1 + v8;
        m10 = v0 + v9 - v7 - v4;
    }

    public void setFromRotationSelf(Quaternion quaternion) {
        // Routes through setFromRotationD with this as the target; the byte is not read.
        setFromRotationD(this, quaternion, (byte) -24);
    }

    public void setFromRotationB(Quaternion quaternion, byte ignored) {
        try {
            // Same formula as setFromRotation, with wrapping; the byte is not read.
            float v0 = quaternion.w * quaternion.w;
            float v1 = quaternion.x * quaternion.w;
            float v2 = quaternion.y * quaternion.w;
            float v3 = quaternion.z * quaternion.w;
            float v4 = quaternion.x * quaternion.x;
            float v5 = quaternion.y * quaternion.x;
            float v6 = quaternion.z * quaternion.x;
            float v7 = quaternion.y * quaternion.y;
            float v8 = quaternion.y * quaternion.z;
            float v9 = quaternion.z * quaternion.z;
            m0 = v0 + v4 - v9 - v7;
            m1 = v5 + (v5 + v3) + v3;
            m2 = v6 - v2 - v2 + v6;
            m4 = v5 + (v5 - v3 - v3);
            m5 = v0 + v7 - v4 - v9;
            m6 = v8 + (v8 + v1) + v1;
            m8 = v6 + (v6 + v2) + v2;
            m9 = v8 - v1 - v1 + v8;
            m10 = v0 + v9 - v7 - v4;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "qe.af(" + ')');
        }
    }

    public void setFromTransformSelf(TransformMatrix transform) {
        // setFromTransform does not read the int passed here.
        setFromTransform(transform, -2089442831);
    }

    public void setFromTransform(TransformMatrix transform, int ignore) {
        try {
            // TransformMatrix field mRC lands in row R, column C here, so m30 to m32 become m12 to
            // m14. The last column is forced to (0, 0, 0, 1), which gives projectPoint a w of 1.
            m0 = transform.m00;
            m1 = transform.m01;
            m2 = transform.m02;
            m3 = 0.0F;
            m4 = transform.m10;
            m5 = transform.m11;
            m6 = transform.m12;
            m7 = 0.0F;
            m8 = transform.m20;
            m9 = transform.m21;
            m10 = transform.m22;
            m11 = 0.0F;
            m12 = transform.m30;
            m13 = transform.m31;
            m14 = transform.m32;
            m15 = 1.0F;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "qe.aa(" + ')');
        }
    }

    public void setFromTransformB(TransformMatrix transform) {
        // Same copy as setFromTransform, without wrapping.
        m0 = transform.m00;
        m1 = transform.m01;
        m2 = transform.m02;
        m3 = 0.0F;
        m4 = transform.m10;
        m5 = transform.m11;
        m6 = transform.m12;
        m7 = 0.0F;
        m8 = transform.m20;
        m9 = transform.m21;
        m10 = transform.m22;
        m11 = 0.0F;
        m12 = transform.m30;
        m13 = transform.m31;
        m14 = transform.m32;
        m15 = 1.0F;
    }

    public void setFromTransformC(TransformMatrix transform) {
        m0 = transform.m00;
        m1 = transform.m01;
        m2 = transform.m02;
        m3 = 0.0F;
        m4 = transform.m10;
        m5 = transform.m11;
        m6 = transform.m12;
        m7 = 0.0F;
        m8 = transform.m20;
        m9 = transform.m21;
        m10 = transform.m22;
        m11 = 0.0F;
        m12 = transform.m30;
        m13 = transform.m31;
        m14 = transform.m32;
        m15 = 1.0F;
    }

    public static void setFromTransformStatic(Mat4 matrix, TransformMatrix transform) {
        if (matrix == null) {
            matrix.recycleChecked();
            return;
        }
        // Same copy as setFromTransform, into the given matrix.
        matrix.m0 = transform.m00;
        matrix.m1 = transform.m01;
        matrix.m2 = transform.m02;
        matrix.m3 = 0.0F;
        matrix.m4 = transform.m10;
        matrix.m5 = transform.m11;
        matrix.m6 = transform.m12;
        matrix.m7 = 0.0F;
        matrix.m8 = transform.m20;
        matrix.m9 = transform.m21;
        matrix.m10 = transform.m22;
        matrix.m11 = 0.0F;
        matrix.m12 = transform.m30;
        matrix.m13 = transform.m31;
        matrix.m14 = transform.m32;
        matrix.m15 = 1.0F;
    }

    public void multiply(Mat4 other, int ignore) {
        try {
            // This matrix is on the left and other on the right, so this transform is applied
            // first. All products are buffered before writing, for the reason given in
            // multiplyInto; the int is not read.
            float a0 = m0 * other.m0 + m1 * other.m4 + m2 * other.m8 + m3 * other.m12;
            float a1 = m0 * other.m1 + m1 * other.m5 + m2 * other.m9 + m3 * other.m13;
            float a2 = m0 * other.m2 + m1 * other.m6 + m2 * other.m10 + m3 * other.m14;
            float a3 = m0 * other.m3 + m1 * other.m7 + m2 * other.m11 + m3 * other.m15;
            float a4 = m4 * other.m0 + m5 * other.m4 + m6 * other.m8 + m7 * other.m12;
            float a5 = m4 * other.m1 + m5 * other.m5 + m6 * other.m9 + m7 * other.m13;
            float a6 = m4 * other.m2 + m5 * other.m6 + m6 * other.m10 + m7 * other.m14;
            float a7 = m4 * other.m3 + m5 * other.m7 + m6 * other.m11 + m7 * other.m15;
            float a8 = m8 * other.m0 + m9 * other.m4 + m10 * other.m8 + m11 * other.m12;
            float a9 = m8 * other.m1 + m9 * other.m5 + m10 * other.m9 + m11 * other.m13;
            float a10 = m8 * other.m2 + m9 * other.m6 + m10 * other.m10 + m11 * other.m14;
            float a11 = m8 * other.m3 + m9 * other.m7 + m10 * other.m11 + m11 * other.m15;
            float a12 = m12 * other.m0 + m13 * other.m4 + m14 * other.m8 + m15 * other.m12;
            float a13 = m12 * other.m1 + m13 * other.m5 + m14 * other.m9 + m15 * other.m13;
            float a14 = m12 * other.m2 + m13 * other.m6 + m14 * other.m10 + m15 * other.m14;
            float a15 = m12 * other.m3 + m13 * other.m7 + m14 * other.m11 + m15 * other.m15;
            m0 = a0;
            m1 = a1;
            m2 = a2;
            m3 = a3;
            m4 = a4;
            m5 = a5;
            m6 = a6;
            m7 = a7;
            m8 = a8;
            m9 = a9;
            m10 = a10;
            m11 = a11;
            m12 = a12;
            m13 = a13;
            m14 = a14;
            m15 = a15;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "qe.as(" + ')');
        }
    }

    public void multiplyBy(Mat4 other) {
        // multiply does not read the int passed here.
        multiply(other, 1178667793);
    }

    public void multiplySelf(Mat4 other) {
        // Same product as multiply, without wrapping.
        float a0 = m0 * other.m0 + m1 * other.m4 + m2 * other.m8 + m3 * other.m12;
        float a1 = m0 * other.m1 + m1 * other.m5 + m2 * other.m9 + m3 * other.m13;
        float a2 = m0 * other.m2 + m1 * other.m6 + m2 * other.m10 + m3 * other.m14;
        float a3 = m0 * other.m3 + m1 * other.m7 + m2 * other.m11 + m3 * other.m15;
        float a4 = m4 * other.m0 + m5 * other.m4 + m6 * other.m8 + m7 * other.m12;
        float a5 = m4 * other.m1 + m5 * other.m5 + m6 * other.m9 + m7 * other.m13;
        float a6 = m4 * other.m2 + m5 * other.m6 + m6 * other.m10 + m7 * other.m14;
        float a7 = m4 * other.m3 + m5 * other.m7 + m6 * other.m11 + m7 * other.m15;
        float a8 = m8 * other.m0 + m9 * other.m4 + m10 * other.m8 + m11 * other.m12;
        float a9 = m8 * other.m1 + m9 * other.m5 + m10 * other.m9 + m11 * other.m13;
        float a10 = m8 * other.m2 + m9 * other.m6 + m10 * other.m10 + m11 * other.m14;
        float a11 = m8 * other.m3 + m9 * other.m7 + m10 * other.m11 + m11 * other.m15;
        float a12 = m12 * other.m0 + m13 * other.m4 + m14 * other.m8 + m15 * other.m12;
        float a13 = m12 * other.m1 + m13 * other.m5 + m14 * other.m9 + m15 * other.m13;
        float a14 = m12 * other.m2 + m13 * other.m6 + m14 * other.m10 + m15 * other.m14;
        float a15 = m12 * other.m3 + m13 * other.m7 + m14 * other.m11 + m15 * other.m15;
        m0 = a0;
        m1 = a1;
        m2 = a2;
        m3 = a3;
        m4 = a4;
        m5 = a5;
        m6 = a6;
        m7 = a7;
        m8 = a8;
        m9 = a9;
        m10 = a10;
        m11 = a11;
        m12 = a12;
        m13 = a13;
        m14 = a14;
        m15 = a15;
    }

    public void invert() {
        // invertInPlace does not read the short passed here.
        invertInPlace((short) -22358);
    }

    public void invertInPlace(short ignored) {
        try {
            // A zero determinant gives an infinite idet under float rules, with no exception, and
            // every entry becomes infinite or NaN. Callers that may pass a singular matrix have to
            // test determinantA themselves.
            float idet = 1.0F / determinant(-53543580);
            // Each entry is a cofactor of the old matrix times idet. Example: for diag(2, 4, 8, 1)
            // the determinant is 64, a0 = m5*m10*m15/64 = 0.5, a5 = 0.25, a10 = 0.125 and a15 = 1.
            float a0 = (m7 * m9 * m14 + (m13 * (m11 * m6) + (m5 * m10 * m15 - m11 * m5 * m14 - m6 * m9 * m15)) - m10 * m7 * m13)
                    * idet;
            float a1 = idet
                    * (m10 * -m1 * m15 + m14 * (m1 * m11) + m15 * (m9 * m2) - m11 * m2 * m13 - m14 * (m3 * m9) + m3 * m10 * m13);
            float a2 = (m3 * m5 * m14 + (m2 * m7 * m13 + (m15 * (m6 * m1) - m7 * m1 * m14 - m15 * (m2 * m5))) - m3 * m6 * m13)
                    * idet;
            float a3 = (m6 * m3 * m9 + (m5 * m2 * m11 + (-m1 * m6 * m11 + m7 * m1 * m10) - m7 * m2 * m9 - m10 * (m3 * m5)))
                    * idet;
            float a4 = idet * (m12 * (m10 * m7)
                    + (m8 * m6 * m15 + (m4 * m11 * m14 + m15 * (-m4 * m10)) - m12 * (m11 * m6) - m14 * (m8 * m7)));
            float a5 = (m12 * (m2 * m11) + (m15 * (m0 * m10) - m14 * (m11 * m0) - m8 * m2 * m15) + m14 * (m3 * m8)
                    - m10 * m3 * m12) * idet;
            float a6 = idet * (m3 * m6 * m12
                    + (m2 * m4 * m15 + (m15 * (m6 * -m0) + m7 * m0 * m14) - m12 * (m2 * m7) - m14 * (m4 * m3)));
            float a7 = idet
                    * (m4 * m3 * m10 + (m8 * (m7 * m2) + (m0 * m6 * m11 - m7 * m0 * m10 - m2 * m4 * m11)) - m8 * (m6 * m3));
            float a8 = idet
                    * (m5 * m11 * m12 + (m4 * m9 * m15 - m13 * (m11 * m4) - m5 * m8 * m15) + m8 * m7 * m13 - m12 * (m9 * m7));
            float a9 = idet * (m12 * (m9 * m3)
                    + (m15 * (m8 * m1) + (m11 * m0 * m13 + m15 * (-m0 * m9)) - m1 * m11 * m12 - m3 * m8 * m13));
            float a10 = idet
                    * (m15 * (m5 * m0) - m13 * (m0 * m7) - m4 * m1 * m15 + m7 * m1 * m12 + m13 * (m4 * m3) - m3 * m5 * m12);
            float a11 = idet
                    * (m11 * (m1 * m4) + (m5 * -m0 * m11 + m9 * (m0 * m7)) - m7 * m1 * m8 - m3 * m4 * m9 + m3 * m5 * m8);
            float a12 = (m14 * (m5 * m8) + (m10 * m4 * m13 + m9 * -m4 * m14) - m12 * (m5 * m10) - m6 * m8 * m13 + m6 * m9 * m12)
                    * idet;
            float a13 = idet * (m14 * (m0 * m9) - m13 * (m10 * m0) - m14 * (m8 * m1) + m10 * m1 * m12 + m13 * (m2 * m8)
                    - m12 * (m2 * m9));
            float a14 = (m5 * m2 * m12
                    + (m5 * -m0 * m14 + m13 * (m0 * m6) + m14 * (m4 * m1) - m12 * (m1 * m6) - m2 * m4 * m13)) * idet;
            float a15 = idet
                    * (m1 * m6 * m8 + (m10 * (m0 * m5) - m0 * m6 * m9 - m10 * (m4 * m1)) + m9 * (m2 * m4) - m2 * m5 * m8);
            // Writes start only after all sixteen cofactors exist, since every cofactor reads old
            // entries that an earlier write would have replaced.
            m0 = a0;
            m1 = a1;
            m2 = a2;
            m3 = a3;
            m4 = a4;
            m5 = a5;
            m6 = a6;
            m7 = a7;
            m8 = a8;
            m9 = a9;
            m10 = a10;
            m11 = a11;
            m12 = a12;
            m13 = a13;
            m14 = a14;
            m15 = a15;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "qe.al(" + ')');
        }
    }

    public float[] extractAxes(int ignored) {
        try {
            float[] axes = new float[3];
            // Rows 0, 1 and 2 of the 3x3 block become three vectors; translation and the w column
            // are not read. For a matrix set by setScale(2, 3, 4) the vectors are (2, 0, 0), (0,
            // 3, 0) and (0, 0, 4).
            Vector3 vec0 = new Vector3(m0, m1, m2);
            Vector3 vec1 = new Vector3(m4, m5, m6);
            Vector3 vec2 = new Vector3(m8, m9, m10);
            // Each slot takes Vector3.length of one row vector, in row order.
            axes[0] = vec0.length((byte) 0);
            axes[1] = vec1.length((byte) 0);
            axes[2] = vec2.length((byte) 0);
            return axes;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "qe.ap(" + ')');
        }
    }

    public float[] extractAxesB() {
        float[] axes = new float[3];
        Vector3 vec0 = new Vector3(m0, m1, m2);
        Vector3 vec1 = new Vector3(m4, m5, m6);
        Vector3 vec2 = new Vector3(m8, m9, m10);
        axes[0] = vec0.length((byte) 0);
        axes[1] = vec1.length((byte) 0);
        axes[2] = vec2.length((byte) 0);
        return axes;
    }

    public float[] extractAxesC() {
        float[] axes = new float[3];
        Vector3 vec0 = new Vector3(m0, m1, m2);
        Vector3 vec1 = new Vector3(m4, m5, m6);
        Vector3 vec2 = new Vector3(m8, m9, m10);
        axes[0] = vec0.length((byte) 0);
        axes[1] = vec1.length((byte) 0);
        axes[2] = vec2.length((byte) 0);
        return axes;
    }

    public void toArray(float[] out) {
        // Writes m0 to m15 into out[0] to out[15] in index order. A shorter out throws partway
        // through, after the earlier slots are written.
        out[0] = m0;
        out[1] = m1;
        out[2] = m2;
        out[3] = m3;
        out[4] = m4;
        out[5] = m5;
        out[6] = m6;
        out[7] = m7;
        out[8] = m8;
        out[9] = m9;
        out[10] = m10;
        out[11] = m11;
        out[12] = m12;
        out[13] = m13;
        out[14] = m14;
        out[15] = m15;
    }

    public float[] toEulerAnglesZ() {
        // Same decomposition as toEulerAnglesI, angle 0 from m6; a new array on each call.
        float[] result = new float[3];
        result[0] = (float) (-Math.asin(m6));
        if (Math.abs(Math.cos(result[0])) > 0.005) {
            result[1] = (float) Math.atan2(m2, m10);
            result[2] = (float) Math.atan2(m4, m5);
        } else {
            if (m6 < 0.0F) {
                result[1] = (float) Math.atan2(m1, m0);
            } else {
                result[1] = (float) (-Math.atan2(m1, m0));
            }
            result[2] = 0.0F;
        }
        return result;
    }

    public float[] toEulerAnglesX() {
        float[] result = new float[3];
        result[0] = (float) (-Math.asin(m6));
        if (Math.abs(Math.cos(result[0])) > 0.005) {
            result[1] = (float) Math.atan2(m2, m10);
            result[2] = (float) Math.atan2(m4, m5);
        } else {
            if (m6 < 0.0F) {
                result[1] = (float) Math.atan2(m1, m0);
            } else {
                result[1] = (float) (-Math.atan2(m1, m0));
            }
            result[2] = 0.0F;
        }
        return result;
    }

    public float[] toEulerAnglesD() {
        float[] result = new float[3];
        result[0] = (float) (-Math.asin(m6));
        if (Math.abs(Math.cos(result[0])) > 0.005) {
            result[1] = (float) Math.atan2(m2, m10);
            result[2] = (float) Math.atan2(m4, m5);
        } else {
            if (m6 < 0.0F) {
                result[1] = (float) Math.atan2(m1, m0);
            } else {
                result[1] = (float) (-Math.atan2(m1, m0));
            }
            result[2] = 0.0F;
        }
        return result;
    }

    float[] toEulerAnglesH() {
        float[] result = new float[3];
        // A different decomposition from toEulerAnglesI: it reads m2 and puts the asin angle in
        // result[1]. The strict bounds keep the absolute value of m2 under 0.999, so cosY stays
        // positive, and dividing both atan2 arguments by it leaves each angle unchanged.
        if (m2 < 0.999) {
            if (m2 > -0.999) {
                // Example: the 90-degree z rotation has m2 = 0, so result[1] = 0, cosY = 1,
                // result[0] = atan2(0, 1) = 0 and result[2] = atan2(1, 0) = pi/2, opposite in sign
                // to toEulerAnglesI's result[2] for the same matrix.
                result[1] = (float) (-Math.asin(m2));
                double cosY = Math.cos(result[1]);
                result[0] = (float) Math.atan2(m6 / cosY, m10 / cosY);
                result[2] = (float) Math.atan2(m1 / cosY, m0 / cosY);
                return result;
            }
        }
        // Reached for m2 of 0.999 or more, of -0.999 or less, or NaN, since both comparisons fail.
        // result[1] = atan2(m2, 0) is pi/2 for positive m2 and -pi/2 for negative, and result[2]
        // comes from -m9 and m5.
        result[0] = 0.0F;
        result[1] = (float) Math.atan2(m2, 0.0);
        result[2] = (float) Math.atan2(-m9, m5);
        return result;
    }

    float[] toEulerAnglesW() {
        float[] result = new float[3];
        if (m2 < 0.999) {
            if (m2 > -0.999) {
                result[1] = (float) (-Math.asin(m2));
                double cosY = Math.cos(result[1]);
                result[0] = (float) Math.atan2(m6 / cosY, m10 / cosY);
                result[2] = (float) Math.atan2(m1 / cosY, m0 / cosY);
                return result;
            }
        }
        result[0] = 0.0F;
        result[1] = (float) Math.atan2(m2, 0.0);
        result[2] = (float) Math.atan2(-m9, m5);
        return result;
    }

    float[] toEulerAnglesSafe(int check) {
        try {
            float[] result = new float[3];
            if (m2 < 0.999) {
                // Throws only when m2 is below 0.999 and check is -535027951 or lower; the catch
                // wraps it.
                if (check <= -535027951) {
                    throw new IllegalStateException();
                }
                if (m2 > -0.999) {
                    if (check <= -535027951) {
                        throw new IllegalStateException();
                    }
                    result[1] = (float) (-Math.asin(m2));
                    double cosY = Math.cos(result[1]);
                    result[0] = (float) Math.atan2(m6 / cosY, m10 / cosY);
                    result[2] = (float) Math.atan2(m1 / cosY, m0 / cosY);
                    return result;
                }
            }
            result[0] = 0.0F;
            result[1] = (float) Math.atan2(m2, 0.0);
            result[2] = (float) Math.atan2(-m9, m5);
            return result;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "qe.ao(" + ')');
        }
    }

    float[] toEulerAnglesB() {
        float[] result = new float[3];
        if (m2 < 0.999) {
            if (m2 > -0.999) {
                result[1] = (float) (-Math.asin(m2));
                double cosY = Math.cos(result[1]);
                result[0] = (float) Math.atan2(m6 / cosY, m10 / cosY);
                result[2] = (float) Math.atan2(m1 / cosY, m0 / cosY);
                return result;
            }
        }
        result[0] = 0.0F;
        result[1] = (float) Math.atan2(m2, 0.0);
        result[2] = (float) Math.atan2(-m9, m5);
        return result;
    }

    public void resetSelf() {
        // Full identity reset; obtain calls it on every matrix taken from the pool.
        setIdentityFields((byte) -2);
    }

    public void transformPointArray(float x, float y, float z, float[] out) {
        // The check passed is below 16777215, so even a four-slot out never throws here.
        transformPointChecked(this, x, y, z, out, -1131230174);
    }

    public void transformPointFlagged(float x, float y, float z, float[] out, int check) {
        try {
            out[0] = m0 * x + m4 * y + m8 * z + m12;
            out[1] = m1 * x + m5 * y + m9 * z + m13;
            out[2] = m2 * x + m6 * y + m10 * z + m14;
            // A check of 16777215 or more throws here, after three slots have been written,
            // whenever out has a fourth slot.
            if (out.length > 3) {
                if (check >= 16777215) {
                    throw new IllegalStateException();
                }
                out[3] = m3 * x + m7 * y + m11 * z + m15;
            }
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "qe.ag(" + ')');
        }
    }

    public static void transformPointStatic(Mat4 matrix, float x, float y, float z, float[] out) {
        if (matrix == null) {
            matrix.setUniformAlt(x);
        }
        // Same transform as transformPointInto, with the w row written only when out is longer
        // than three.
        out[0] = matrix.m0 * x + matrix.m4 * y + matrix.m8 * z + matrix.m12;
        out[1] = matrix.m1 * x + matrix.m5 * y + matrix.m9 * z + matrix.m13;
        out[2] = matrix.m2 * x + matrix.m6 * y + matrix.m10 * z + matrix.m14;
        if (out.length > 3) {
            out[3] = matrix.m3 * x + matrix.m7 * y + matrix.m11 * z + matrix.m15;
        }
    }

    public int hashValues() {
        int seed = 1739161136;
        // Hashes values, not m0 to m15, so it can differ between matrices that equals calls equal.
        // A null values array gives 31, since Arrays.hashCode returns 0 for null.
        return (1 * 31 + Arrays.hashCode(values));
    }

    public int hashValuesB() {
        int seed = 31;
        return (1 * 31 + Arrays.hashCode(values));
    }

    public int hashValuesAlt() {
        int seed = 31;
        return (1 * 31 + Arrays.hashCode(values));
    }

    public int hashValuesC() {
        int seed = 31;
        return (1 * 31 + Arrays.hashCode(values));
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes sixteen Floats into a new array on each call; Float hashing agrees
        // with the Float.compare rule used by equals.
        return Objects.hash(m0, m1, m2, m3, m4, m5, m6, m7, m8, m9, m10, m11, m12, m13, m14, m15);
    }

    public boolean matchesValuesAlt(Object other) {
        if (!(other instanceof Mat4)) {
            return false;
        }
        Mat4 other2 = (Mat4) other;
        // Compares values with ==, so unlike equals a NaN never matches and 0.0 matches -0.0. Only
        // the first sixteen elements count, and an array shorter than 16 on either side throws.
        for (int i = 0; i < 16; i++) {
            if (other2.values[i] == values[i]) {
                continue;
            }
            return false;
        }
        return true;
    }

    public boolean matchesValues(Object other) {
        if (!(other instanceof Mat4)) {
            return false;
        }
        Mat4 other2 = (Mat4) other;
        for (int i = 0; i < 16; i++) {
            // Same element-by-element comparison as matchesValuesAlt.
            if (other2.values[i] == values[i]) {
                continue;
            }
            return false;
        }
        return true;
    }

    public String describeMatrix() {
        StringBuilder sb = new StringBuilder();
        toEulerAnglesChecked(-1871377908);
        toEulerAnglesSafe(-360466633);
        // Prints values, not the m fields, as four lines of four tab-separated numbers, reading
        // index column + row * 4.
        for (int i = 0; i < 4; i++) {
            for (int i2 = 0; i2 < 4; i2++) {
                if (i2 > 0) {
                    sb.append("\t");
                }
                float value = values[i2 + i * 4];
                // sqrt(value * value) is the magnitude, so entries within 1.0E-4 of zero print as
                // 0.0. Example: -0.0 and -0.00003 both print 0.0, while 0.0002 prints as 2.0E-4.
                if (Math.sqrt(value * value) < 1.0E-4f) {
                    value = 0.0f;
                }
                sb.append(value);
            }
            sb.append("\n");
        }
        return sb.toString();
    }

    public String describeMatrixAlt() {
        StringBuilder sb = new StringBuilder();
        toEulerAnglesChecked(-1675962823);
        toEulerAnglesSafe(1493470840);
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                if (c > 0) {
                    sb.append("\t");
                }
                float val = values[c + r * 4];
                if (Math.sqrt(val * val) < 0.0001f) {
                    val = 0.0f;
                }
                sb.append(val);
            }
            sb.append("\n");
        }
        return sb.toString();
    }

    public static String matrixToString(Mat4 matrix) {
        if (matrix == null) {
            matrix.toEulerAnglesI();
        }
        StringBuilder sb = new StringBuilder();
        matrix.toEulerAnglesChecked(1219834029);
        matrix.toEulerAnglesSafe(-152273947);
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                if (c > 0) {
                    sb.append("\t");
                }
                // Same layout and zero threshold as describeMatrix, applied to matrix's values
                // array.
                float val = matrix.values[c + r * 4];
                if (Math.sqrt(val * val) < 0.0001f) {
                    val = 0.0f;
                }
                sb.append(val);
            }
            sb.append("\n");
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        // Prints the m fields, unlike describeMatrix, which prints values.
        return "Mat4{m0=" + m0 + ", m1=" + m1 + ", m2=" + m2 + ", m3=" + m3 + ", m4=" + m4 + ", m5=" + m5 + ", m6=" + m6 + ", m7=" + m7 + ", m8=" + m8 + ", m9=" + m9 + ", m10=" + m10 + ", m11=" + m11 + ", m12=" + m12 + ", m13=" + m13 + ", m14=" + m14 + ", m15=" + m15 + "}";
    }

    public static Mat4 obtain() {
        synchronized (pool) {
            // A decoded count of zero means nothing is pooled, so a fresh identity matrix is
            // returned and the counter stays as it is.
            if (poolCount * 2031211881 == 0) {
                return new Mat4();
            }
            // The top slot is the decoded count minus one; that index is re-encoded with
            // -1817441575 and stored back as poolCount.
            int index = poolCount * 2031211881 - 1;
            poolCount = index * -1817441575;
            Mat4 mat = pool[index];
            // The pooled object is reset to identity before it is returned, so every caller
            // receives an identity matrix whichever branch runs.
            mat.resetSelf();
            return mat;
        }
    }

    public static void readStatic(Mat4 matrix, PacketBuffer2 buffer, boolean asTransform) {
        if (matrix == null) {
            matrix.toEulerAnglesW();
        }
        if (asTransform) {
            // Same six-int layout as readFrom's transform path: three scaled rotations, X then Y
            // then Z, then the translation, and setFromTransform fills all sixteen m fields.
            TransformMatrix transform = new TransformMatrix();
            transform.rotateX(ChatState.toFloatScale(buffer.readInt(-1863322819), -197353260), -62247449);
            transform.rotateY(ChatState.toFloatScale(buffer.readInt(-1863322819), -104656698), 1579656363);
            transform.rotateZ(ChatState.toFloatScale(buffer.readInt(-1863322819), -1853705197), -1441601204);
            transform.translate(buffer.readInt(-1863322819), buffer.readInt(-1863322819), buffer.readInt(-1863322819), 945458138);
            matrix.setFromTransform(transform, -1829204569);
        } else {
            // Sixteen floats go into values through PacketBuffer2.readFloatStatic, not into m0 to
            // m15, so the multiply, transform and equals methods do not see them.
            for (int i = 0; i < 16; i++) {
                matrix.values[i] = PacketBuffer2.readFloatStatic(buffer, (byte) 97);
            }
        }
    }
}
