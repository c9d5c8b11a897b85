/*
 * Fixed-point helpers for rotation, plus a perspective factor. Each rotate method sums or
 * subtracts two products and shifts the result right by 16, which divides by 65536. The class
 * holds only static members and a static Font field.
 */
package unnamed;

import java.awt.Font;

public class TrigMath {

    static final int ANGLE_COUNT = 74;
    static final int SCALE_SHIFT = 2;
    static Font font;

    /**
     * + and - bind tighter than >>, so the whole sum is shifted once. With cos 0, value 100 and
     * angle 65536 the result is 100.
     */
    static final int rotateX(int value, int cos, int angle, int sin) {
        return cos * sin + value * angle >> 16;
    }

    /**
     * Subtracts value * sin from cos * angle before the single shift; rotateYAlt and rotateYAlt2
     * repeat the same formula.
     */
    static final int rotateYNeg(int value, int cos, int angle, int sin) {
        return cos * angle - value * sin >> 16;
    }

    static final int rotateYAlt(int value, int cos, int angle, int sin) {
        return cos * angle - value * sin >> 16;
    }

    static final int rotateYAlt2(int value, int cos, int angle, int sin) {
        return cos * angle - value * sin >> 16;
    }

    static final int rotateZ(int value, int cos, int angle, int sin) {
        return cos * sin + value * angle >> 16;
    }

    /**
     * Same formula as TriangleRasterizer.perspectiveFactor: about 1.00006 at x = 0, with the
     * division by zero at x = 10075.
     */
    static final float perspectiveScale(int x) {
        float z = 1.0075567f * (10075.0f - x) - 75.56675f;
        return z / (10075.0f - x);
    }

    static final int rotateZAlt(int value, int cos, int angle, int sin) {
        return cos * sin + value * angle >> 16;
    }

    static final int rotateZAlt2(int value, int cos, int angle, int sin) {
        return cos * sin + value * angle >> 16;
    }

    static final int rotateZNeg(int value, int cos, int angle, int sin) {
        return cos * angle - sin * value >> 16;
    }

    /**
     * Always throws, so no instance can be made.
     */
    TrigMath() throws Throwable {
        throw new Error();
    }


    static final float perspectiveScaleAlt(int x) {
        float z = 1.0075567f * (10075.0f - x) - 75.56675f;
        return z / (10075.0f - x);
    }
}
