/*
 * Holds a mutable three-component float vector and a shared pool of spare instances. The acquire
 * and difference factories take a pooled instance when the pool is not empty and allocate a new
 * one otherwise. The release methods put an instance back while there is room, so callers should
 * release only vectors they no longer read. Every pool read and write locks on the pool array
 * itself. Most other methods are interchangeable forms of set, clear, dot, scale, length, cross,
 * add and subtract, some of which wrap runtime exceptions with ErrorWrapper.
 */
package unnamed;

public class Vector3 {
    public float x;
    float y;
    public float z;

    /**
     * These are the only constants the static block keeps; the other vectors it builds are dropped
     * at once.
     */
    public static final Vector3 UNIT_Y;
    public static final Vector3 NEGATIVE_UNIT_Z;

    // Instance pool. poolCount and poolLimit hold scaled values: the real count is
    // poolCount * -311402611 and the real limit is poolLimit * -2124964589.
    public static Vector3[] pool;
    public static int poolCount;
    static int poolLimit;

    static {
        new Vector3(0.0f, 0.0f, 0.0f);
        new Vector3(1.0f, 1.0f, 1.0f);
        new Vector3(1.0f, 0.0f, 0.0f);
        UNIT_Y = new Vector3(0.0f, 1.0f, 0.0f);
        new Vector3(0.0f, 0.0f, 1.0f);
        new Vector3(1.0f, 0.0f, 0.0f);
        new Vector3(-1.0f, 0.0f, 0.0f);
        new Vector3(0.0f, 0.0f, 1.0f);
        NEGATIVE_UNIT_Z = new Vector3(0.0f, 0.0f, -1.0f);
        new Vector3(0.0f, 1.0f, 0.0f);
        new Vector3(0.0f, -1.0f, 0.0f);
        pool = new Vector3[0];
        poolLimit = 1723252364;
        pool = new Vector3[100];
        poolCount = 0;
    }

    public Vector3() {}

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3(Vector3 other) {
        this.x = other.x;
        this.y = other.y;
        this.z = other.z;
    }

    public void setXYZ(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * The mode argument is ignored; acquire calls this to reset a reused instance so it does not
     * keep its old values.
     */
    final void setZero(byte mode) {
        this.x = 0.0f;
        this.y = 0.0f;
        this.z = 0.0f;
    }

    final void clearVector() {
        this.x = 0.0f;
        this.y = 0.0f;
        this.z = 0.0f;
    }

    final void clearValues() {
        this.x = 0.0f;
        this.y = 0.0f;
        this.z = 0.0f;
    }

    public void setCoordinates(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setValues(float x, float y, float z) {
        assignComponents(this, x, y, z, 1169986659);
    }

    public void setFrom(Vector3 other) {
        assignComponents(this, other.x, other.y, other.z, 1931193674);
    }

    public void assign(Vector3 other) {
        assignComponents(this, other.x, other.y, other.z, 756497882);
    }

    public void assignFrom(Vector3 other) {
        assignComponents(this, other.x, other.y, other.z, 1311922338);
    }

    public void copyFrom(Vector3 other) {
        assignComponents(this, other.x, other.y, other.z, 1717700117);
    }

    /**
     * Wraps any runtime exception, such as one from a null other, in ErrorWrapper with its own
     * tag.
     */
    public void setFromVector(Vector3 other, byte mode) {
        try {
            assignComponents(this, other.x, other.y, other.z, 1131271353);
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, new StringBuilder().append("qh.ad(").append(')').toString());
        }
    }

    public static void assignComponents(Vector3 vec, float x, float y, float z, int mode) {
        vec.x = x;
        vec.y = y;
        vec.z = z;
    }

    public void setComponents(float x, float y, float z, int mode) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Returns true only on exact float equality of all three components, so NaN never matches and
     * -0.0f matches 0.0f. Once x matches, any mode of 7 or less throws, which the catch then
     * wraps.
     */
    boolean isEqualTo(Vector3 other, byte mode) {
        try {
            if (other.x == this.x) {
                if (mode <= 7) {
                    throw new IllegalStateException();
                }
                if (this.y == other.y) {
                    if (mode <= 7) {
                        throw new IllegalStateException();
                    }
                    if (other.z == this.z) {
                        return true;
                    }
                    if (mode <= 7) {
                        throw new IllegalStateException();
                    }
                }
            }
            return false;
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, new StringBuilder().append("qh.ae(").append(')').toString());
        }
    }

    public final float dotValue(Vector3 other) {
        return this.x * other.x + this.y * other.y + this.z * other.z;
    }

    public final float dotWith(Vector3 other, int mode) {
        try {
            return this.x * other.x + this.y * other.y + this.z * other.z;
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, new StringBuilder().append("qh.as(").append(')').toString());
        }
    }

    public final float dotOf(Vector3 other) {
        return this.x * other.x + this.y * other.y + this.z * other.z;
    }

    public static float dot(Vector3 a, Vector3 b) {
        return a.x * b.x + a.y * b.y + a.z * b.z;
    }

    // uses this.x * other.x as the x term
    public final float dotAlt(Vector3 other) {
        return other.z * this.z + other.y * this.y + this.x * other.x;
    }

    public final void scaleBy(float factor) {
        this.x *= factor;
        this.y *= factor;
        this.z *= factor;
    }

    public final void scale(float factor) {
        this.x *= factor;
        this.y *= factor;
        this.z *= factor;
    }

    public static void scaleInPlace(Vector3 vec, float factor) {
        vec.x *= factor;
        vec.y *= factor;
        vec.z *= factor;
    }

    public static void scaleStatic(Vector3 vec, float factor, int mode) {
        vec.x *= factor;
        vec.y *= factor;
        vec.z *= factor;
    }

    // x, y and z are each multiplied by factor
    public final void scaleSelf(float factor, int mode) {
        this.x *= factor;
        this.y *= factor;
        this.z *= factor;
    }

    /**
     * Divides by the length through its reciprocal, for example (3,0,4) has length 5 and becomes
     * (0.6,0,0.8). A zero vector gives an infinite reciprocal, so every component becomes NaN.
     */
    public final void normalize(int mode) {
        float len = length((byte) 0);
        float invLen = 1.0f / len;
        this.x *= invLen;
        this.y *= invLen;
        this.z *= invLen;
    }

    // clears x, y and z
    public final void zeroAxes() {
        this.x = 0.0f;
        this.y = 0.0f;
        this.z = 0.0f;
    }

    final float length(byte mode) {
        return (float) Math.sqrt(this.x * this.x + this.y * this.y + this.z * this.z);
    }

    final float magnitude() {
        return (float) Math.sqrt(this.x * this.x + this.y * this.y + this.z * this.z);
    }

    // sums x * x, y * y and z * z
    final float magnitudeAlt() {
        return (float) Math.sqrt(this.x * this.x + (this.z * this.z + this.y * this.y));
    }

    final float length2() {
        return (float) Math.sqrt(this.x * this.x + this.y * this.y + this.z * this.z);
    }

    /**
     * All three results go into locals before any write, because writing x early would change the
     * ry and rz inputs. Example: (1,0,0) crossed with (0,1,0) becomes (0,0,1).
     */
    public final void cross(Vector3 other, int mode) {
        try {
            float rx = this.y * other.z - this.z * other.y;
            float ry = this.z * other.x - this.x * other.z;
            float rz = this.x * other.y - this.y * other.x;
            assignComponents(this, rx, ry, rz, 658165988);
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, new StringBuilder().append("qh.aq(").append(')').toString());
        }
    }

    public final void crossInto(Vector3 other) {
        float rx = this.y * other.z - this.z * other.y;
        float ry = this.z * other.x - this.x * other.z;
        float rz = this.x * other.y - this.y * other.x;
        assignComponents(this, rx, ry, rz, 168504546);
    }

    public final void add(Vector3 other, int mode) {
        try {
            this.x += other.x;
            this.y += other.y;
            this.z += other.z;
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, new StringBuilder().append("qh.at(").append(')').toString());
        }
    }

    public final void addVector(Vector3 other) {
        this.x += other.x;
        this.y += other.y;
        this.z += other.z;
    }

    public static void addInto(Vector3 out, Vector3 other) {
        out.x += other.x;
        out.y += other.y;
        out.z += other.z;
    }

    final void subtractFromSelf(Vector3 other, int mode) {
        try {
            this.x -= other.x;
            this.y -= other.y;
            this.z -= other.z;
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, new StringBuilder().append("qh.ac(").append(')').toString());
        }
    }

    /**
     * The null check comes before the try, so a null out gives a plain NullPointerException, while
     * a null other fails inside the try and is wrapped.
     */
    public static void subtractInto(Vector3 out, Vector3 other, int mode) {
        // a null target is reported without wrapping
        if (out == null) {
            throw new NullPointerException();
        }
        try {
            out.x -= other.x;
            out.y -= other.y;
            out.z -= other.z;
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, new StringBuilder().append("qh.ac(").append(')').toString());
        }
    }

    /**
     * Returns a minus b in a vector the caller owns, either taken from the pool or newly made. For
     * example, a=(3,4,5) and b=(1,1,1) give (2,3,4). The subtraction runs after the lock is
     * released because out is no longer reachable from the pool.
     */
    public static Vector3 differenceOf(Vector3 a, Vector3 b) {
        Vector3 out;
        synchronized (pool) {
            if (0 == -311402611 * poolCount) {
                out = new Vector3(a);
            } else {
                // Lowers the stored count first, then copies a into the slot at the new scaled
                // index, which the next line returns.
                pool[(poolCount -= -1109132475) * -311402611].setFromVector(a, (byte) 126);
                out = pool[-311402611 * poolCount];
            }
        }

        subtractInto(out, b, -1168010802);
        return out;
    }

    /**
     * Same steps as differenceOf; only the mode byte passed to setFromVector differs.
     */
    public static Vector3 differenceOfAlt(Vector3 a, Vector3 b) {
        Vector3 out;
        synchronized (pool) {
            if (0 == -311402611 * poolCount) {
                out = new Vector3(a);
            } else {
                pool[(poolCount -= -1109132475) * -311402611].setFromVector(a, (byte) 116);
                out = pool[-311402611 * poolCount];
            }
        }

        subtractInto(out, b, -1168010802);
        return out;
    }

    public static void normalizeInPlace(Vector3 vec) {
        float len = vec.length((byte) 0);
        float invLen = 1.0f / len;
        vec.x *= invLen;
        vec.y *= invLen;
        vec.z *= invLen;
    }

    public void normalizeSelf() {
        normalize(1106726003);
    }

    public String formatVector() {
        return x + ", " + y + ", " + z;
    }

    public String formatValues() {
        return x + ", " + y + ", " + z;
    }

    @Override
    public String toString() {
        return x + ", " + y + ", " + z;
    }

    public static String toText(Vector3 vec) {
        return vec.x + ", " + vec.y + ", " + vec.z;
    }

    /**
     * Fills the pooled slot before returning it, so no caller sees the values a vector held before
     * release.
     */
    public static Vector3 acquireValues(float x, float y, float z) {
        synchronized (pool) {
            if (0 == -311402611 * poolCount) {
                return new Vector3(x, y, z);
            }
            assignComponents(pool[(poolCount -= -1109132475) * -311402611], x, y, z, 740535581);
            return pool[poolCount * -311402611];
        }
    }

    public static Vector3 acquireCopy(float x, float y, float z) {
        synchronized (pool) {
            if (0 == -311402611 * poolCount) {
                return new Vector3(x, y, z);
            }
            assignComponents(pool[(poolCount -= -1109132475) * -311402611], x, y, z, 718571407);
            return pool[poolCount * -311402611];
        }
    }

    public static Vector3 acquireOffset(float x, float y, float z) {
        synchronized (pool) {
            if (0 == -311402611 * poolCount) {
                return new Vector3(x, y, z);
            }
            assignComponents(pool[(poolCount -= -1109132475) * -311402611], x, y, z, -398543233);
            return pool[poolCount * -311402611];
        }
    }

    /**
     * A reused vector is cleared to (0,0,0) so it matches a newly made one.
     */
    public static Vector3 acquire() {
        synchronized (pool) {
            if (-311402611 * poolCount == 0) {
                return new Vector3();
            }
            pool[(poolCount -= -1109132475) * -311402611].setZero((byte) 1);
            return pool[-311402611 * poolCount];
        }
    }

    /**
     * When the scaled count is below the scaled limit minus one, raises the stored count and
     * stores this at the new scaled index minus one. When there is no room, the vector is dropped
     * and left to garbage collection.
     */
    public void release() {
        synchronized (pool) {
            if (poolCount * -311402611 < -2124964589 * poolLimit - 1) {
                pool[(poolCount -= 1109132475) * -311402611 - 1] = this;
            }
        }
    }

    /**
     * Where there is room, any mode other than 6 throws before the store, and the catch wraps that
     * exception. When the pool is full, mode is never checked.
     */
    public void releaseToPool(byte mode) {
        try {
            synchronized (pool) {
                if (poolCount * -311402611 < -2124964589 * poolLimit - 1) {
                    if (mode != 6) {
                        throw new IllegalStateException();
                    }
                    pool[(poolCount -= 1109132475) * -311402611 - 1] = this;
                }
            }
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, new StringBuilder().append("qh.az(").append(')').toString());
        }
    }

    public static void releaseInstance(Vector3 vec) {
        if (vec == null) {
            throw new NullPointerException();
        }
        synchronized (pool) {
            if (poolCount * -311402611 < -2124964589 * poolLimit - 1) {
                pool[(poolCount -= 1109132475) * -311402611 - 1] = vec;
            }
        }
    }

    /**
     * Passes the text to LazyValue.parseRadix with radix 10 and returns its result, wrapping any
     * runtime exception.
     */
    public static boolean isValidText(CharSequence text, byte mode) {
        try {
            return LazyValue.parseRadix(text, 10, true, (byte) -25);
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, new StringBuilder()
                    .append("qh.ah(").append(')').toString());
        }
    }

    /**
     * Needs the editor focused and the scaled tick value modulo 60 below 30. A value of 45 fails
     * the test, and because Java keeps the sign of a negative remainder, any negative result
     * passes.
     */
    public static boolean isVisible(TextEditor editor) {
        return editor.isFocused((byte) 127) && ((editor.blinkTicks * -874076910) % 60) < 30;
    }

    // ItemAction.updateCamera refreshes the pick box's size after setting it; nothing of it
    // is derived, so there is nothing to recompute.
    void refresh(int guard) {
    }
}
