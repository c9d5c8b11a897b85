/*
 * Base class for triangle drawing back ends: subclasses implement the abstract draw methods, and
 * this class supplies packed-HSL colour blending plus a palette lookup that feed those methods.
 * Colours are 16-bit values with hue in bits 10 to 15, saturation in bits 7 to 9 and lightness in
 * bits 0 to 6. Many static methods only forward to Rasterizer2 or ColorUtil. All instances share
 * one static angle, which several setters write and several getters read.
 */
package unnamed;

import net.runelite.api.Rasterizer;

public abstract class TriangleRasterizer extends Rasterizer2 {

    static final int MAX_DEPTH = 50;
    static final float BRIGHTNESS = 1.5f;
    /**
     * A single shared instance is created when the class loads.
     */
    public static final Rasterizer RASTERIZER = new RasterizerImpl();
    static final int ANGLE_UNIT = 210;
    static final int SHADOW_LEVELS = 14;
    static final int LIGHT_LEVELS = 3;
    static final int VIEW_DISTANCE = 3500;

    /**
     * Shared by all instances. The setAngle variants store the value as given, and the scaled ones
     * store it multiplied by ANGLE_UNIT.
     */
    static int angle = 0;

    boolean enabled;

    RenderContext context;

    boolean dirty;

    /**
     * Holds the same array object as ColorUtil.palette, not a copy. drawTriangleFlatIndexed
     * indexes it with a blended value masked to 0..65535, so the array must cover that range.
     */
    int[] palette;

    /**
     * Keeps hue and saturation (mask 0xff80) and scales lightness by brightness/128, clamped to
     * 2..126. For example, lightness 100 with brightness 192 gives 100*192>>7 = 150, which clamps
     * to 126. Bits above 15 of hsl are dropped.
     */
    static final int clampBrightness(int hsl, int brightness) {
        int lightness = (hsl & 0x7f) * brightness >> 7;
        if (lightness < 2) {
            lightness = 2;
        } else if (lightness > 126) {
            lightness = 126;
        }
        return (hsl & 0xff80) + lightness;
    }

    /**
     * Moves each component toward its target by amount/128, and a target of -1 leaves that
     * component unchanged. amount is read unsigned, 0..255, so 128 lands exactly on the target and
     * larger values overshoot. For example, lightness 40 toward 100 with amount 64 becomes 40 +
     * (60*64>>7) = 70. Results are not clamped to field widths before being packed and masked to
     * 16 bits.
     */
    static int blendColor(int hsl, byte hueShift, byte satShift, byte lightShift, byte amount) {
        int hue = hsl >> 10 & 0x3f;
        int sat = hsl >> 7 & 7;
        int light = hsl & 0x7f;
        int shiftAmount = amount & 0xff;

        if (hueShift != -1) {
            hue += (hueShift - hue) * shiftAmount >> 7;
        }
        if (satShift != -1) {
            sat += (satShift - sat) * shiftAmount >> 7;
        }
        if (lightShift != -1) {
            light += (lightShift - light) * shiftAmount >> 7;
        }

        return (hue << 10 | sat << 7 | light) & 0xffff;
    }

    /**
     * Blends all three vertex colours with the same shift and then passes them to
     * drawTriangleFlatCore as HSL values, without a palette lookup.
     */
    void drawTriangleFlatBlended(int x1, int x2, int x3, int y1, int y2, int y3, float d1, float d2, float d3, int color1, int color2, int color3, byte hueShift, byte satShift, byte lightShift, byte amount) {
        drawTriangleFlatCore(x1, x2, x3, y1, y2, y3, d1, d2, d3, blendColor(color1, hueShift, satShift, lightShift, amount), blendColor(color2, hueShift, satShift, lightShift, amount), blendColor(color3, hueShift, satShift, lightShift, amount));
    }

    /**
     * A new rasterizer starts disabled and not dirty.
     */
    TriangleRasterizer(RenderContext renderContext) {
        enabled = false;
        dirty = false;
        palette = ColorUtil.palette;
        context = renderContext;
    }

    abstract void drawTriangleFlatCore(int x1, int x2, int x3, int y1, int y2, int y3, float d1, float d2, float d3, int color1, int color2, int color3);

    abstract void drawTriangleFlat(int x1, int x2, int x3, int y1, int y2, int y3, float d1, float d2, float d3, int color);

    public static void drawTriangleRaw(int x1, int x2, int x3, int y1, int y2, int y3, float d1, float d2, float d3, int x, int y, int z, int u1, int u2, int u3, int v1, int v2, int v3, int texel, int depth, int color, int texture) {
        ColorUtil.drawTriangleFull(x1, x2, x3, y1, y2, y3, d1, d2, d3, x, y, z, u1, u2, u3, v1, v2, v3, texel, depth, color, texture);
    }

    /**
     * Same arithmetic as blendColor. Keep the two identical if either changes, or callers of each
     * will get different colours.
     */
    static int blendColorCopy(int hsl, byte hueShift, byte satShift, byte lightShift, byte amount) {
        int hue = hsl >> 10 & 0x3f;
        int sat = hsl >> 7 & 7;
        int light = hsl & 0x7f;
        int shiftAmount = amount & 0xff;

        if (hueShift != -1) {
            hue += (hueShift - hue) * shiftAmount >> 7;
        }
        if (satShift != -1) {
            sat += (satShift - sat) * shiftAmount >> 7;
        }
        if (lightShift != -1) {
            light += (lightShift - light) * shiftAmount >> 7;
        }

        return (hue << 10 | sat << 7 | light) & 0xffff;
    }

    abstract void drawTriangleGouraud(int x1, int x2, int x3, int y1, int y2, int y3, float d1, float d2, float d3, int color1, int color2, int color3, int texture, int texel, int slot, int x, int y, int z, int u1, int u2, int u3, int v);

    public static void drawTriangleSimple(int x1, int x2, int x3, int y1, int y2, int y3, float d1, float d2, float d3, int color) {
        ColorUtil.drawTriangleBright(x1, x2, x3, y1, y2, y3, d1, d2, d3, color);
    }

    abstract void drawTriangleShadedCore(int x1, int x2, int x3, int y1, int y2, int y3, float d1, float d2, float d3, int color1, int color2, int color3);

    abstract void drawTriangleSpan(int x1, int x2, int x3, int y1, int y2, int y3, float d1, float d2, float d3, int color1);

    abstract void drawTriangleMasked(int x1, int x2, int x3, int y1, int y2, int y3, float d1, float d2, float d3, int x, int y, int z, int u1, int u2, int u3, int texel, int depth, int color, int texture, int v1, int v2, int v3);

    abstract void drawTriangleBright(int x1, int x2, int x3, int y1, int y2, int y3, float d1, float d2, float d3, int color);

    abstract void drawTriangleLit(int x1, int x2, int x3, int y1, int y2, int y3, float d1, float d2, float d3, int color);

    /**
     * Unlike drawTriangleFlatBlended, this blends one colour and converts it through palette
     * before drawing, so drawTriangleFlat receives a palette entry rather than HSL.
     */
    void drawTriangleFlatIndexed(int x1, int x2, int x3, int y1, int y2, int y3, float d1, float d2, float d3, int color, byte hueShift, byte satShift, byte lightShift, byte amount) {
        int blended = blendColor(color, hueShift, satShift, lightShift, amount);
        drawTriangleFlat(x1, x2, x3, y1, y2, y3, d1, d2, d3, palette[blended]);
    }

    abstract void drawTriangleAt(int x1, int x2, int x3, int y1, int y2, int y3, float d1, float d2, float d3, int x, int y, int z, int u1, int u2, int u3, int v1, int v2, int v3, int texel, int texture, int color1, int color2);

    abstract void drawTriangleFull(int x1, int x2, int x3, int y1, int y2, int y3, float d1, float d2, float d3, int x, int y, int z, int u1, int u2, int u3, int v1, int v2, int v3, int texel, int depth, int color, int texture);

    static int blendColorMasked(int hsl, byte hueShift, byte satShift, byte lightShift, byte amount) {
        int hue = hsl >> 10 & 0x3f;
        int sat = hsl >> 7 & 7;
        int light = hsl & 0xb19661d6;
        int b = amount & 0x9aaf35bc;

        if (hueShift != -1) {
            hue += (hueShift - hue) * b >> 7;
        }
        if (satShift != -1) {
            sat += (satShift - sat) * b >> 7;
        }
        if (lightShift != -1) {
            light += (lightShift - light) * b >> 7;
        }

        return (hue << 10 | sat << 7 | light) & 0xb0aa0272;
    }

    abstract void drawTriangleBlendCore(int x1, int x2, int x3, int y1, int y2, int y3, float d1, float d2, float d3, int color1, int color2, int color3);

    /**
     * Goes to applyPaletteRange, while applyPaletteAlt goes to Rasterizer2.applyPaletteRaw
     * instead.
     */
    void applyPalette(int[] colors, int start, int end, float[] fs) {
        applyPaletteRange(colors, start, end, fs);
    }

    static void setAngleAlt(int value) {
        angle = value;
    }

    /**
     * Changes the buffer's stored offset by a fixed step first, then reads the byte just before
     * the resulting position. That byte is subtracted from a constant and the result is truncated
     * to a byte. Because the offset is modified in place, each call moves the buffer's position.
     */
    public static byte readNegatedByte(PacketBuffer2 buffer) {
        return (byte) (-39621359 - buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1]);
    }

    /**
     * With a non-null rasterizer the instance is not used, and the call does the same as
     * applyPaletteRange.
     */
    public static void applyPaletteWith(TriangleRasterizer rasterizer, int[] colors, int start, int end, float[] fs) {
        if (null == rasterizer) {
            rasterizer.applyPaletteAlt(colors, start, start, fs);
        }
        applyPaletteRange(colors, start, end, fs);
    }

    void applyPaletteAlt(int[] colors, int start, int end, float[] fs) {
        Rasterizer2.applyPaletteRaw(colors, start, end, fs);
    }

    /**
     * Equal to 1.0075567 - 75.56675/(10075 - z). z = 0 gives about 1.00006, z = 10000 gives about
     * 0, and at z = 10075 the float division yields negative infinity. Beyond that, the result
     * grows past 1 again.
     */
    public static float perspectiveFactor(int z) {
        return (1.0075567f * (10075.0f - z) - 75.56675f) / (10075.0f - z);
    }

    public static void drawTriangleFlatGlobal(int color, int position, int size, int x1, int x2, int x3, float scale, float rotation, float height, int x4, int y, int z) {
        ColorUtil.drawTriangleFlatColor(color, position, size, x1, x2, x3, scale, rotation, height, x4, y, z);
    }

    static void setAngleAlt2(int value) {
        angle = value;
    }

    static void setAngleAlt3(int value) {
        angle = value;
    }

    /**
     * Stores level times 210; for example, level 2 sets angle to 420. Very large levels overflow
     * int silently.
     */
    static void setAngleScaledAlt(int level) {
        setAngle(level * ANGLE_UNIT);
    }

    static void setAngleScaled(int i) {
        setAngle(i * ANGLE_UNIT);
    }

    public static void resetRaster() {
        ColorUtil.reset();
    }

    public static void resetRasterState() {
        Rasterizer2.resetState();
    }

    /**
     * Sets every slot of each non-null inner array in fileExtras to null. The inner arrays and
     * their lengths stay in place, so later lookups find null entries rather than shorter arrays.
     */
    public static void clearSprites(Archive archive) {
        if (null == archive) {
            archive.getGroupCount(0);
        }
        for (int i = 0; i < archive.fileExtras.length; i++) {
            if (null != archive.fileExtras[i]) {
                for (int j = 0; j < (archive.fileExtras[i]).length; j++) {
                    (archive.fileExtras[i])[j] = null;
                }
            }
        }
    }

    public static void fillSpan(int x, int y, int width, int span, int color) {
        Rasterizer2.fillSpan(x, y, width, span, color);
    }

    public static void fillRow(int x, int y, int column, int width, int color) {
        Rasterizer2.fillRow(x, y, column, width, color);
    }

    public static void closeRaster(int x1, int y1, int x2, int y2, int color, int thickness) {
        Rasterizer2.closeRaster(x1, y1, x2, y2, color, thickness);
    }

    public static void blendRect(int x, int y, int width, int height, int color, int alpha) {
        Rasterizer2.blendRect(x, y, width, height, color, alpha);
    }

    public static void blendGradient(int x, int y, int width, int height, int color1, int color2, int alpha1, int alpha2) {
        Rasterizer2.blendGradient(x, y, width, height, color1, color2, alpha1, alpha2);
    }

    public static void drawQuad(int x, int y, int color, int width, int height) {
        Rasterizer2.drawQuad(x, y, color, width, height);
    }

    public static void drawRegion(int x, int y, int color, int width, int height) {
        Rasterizer2.drawRegion(x, y, color, width, height);
    }

    /**
     * Returns null for any negative index or any index at or past fileKeys.length. Otherwise it
     * returns the archive's own array, so writing into the result changes the archive's data.
     */
    public static int[] frameAt(Archive archive, int index) {
        if (null == archive) {
            archive.getFileIds(index, index);
        }
        if (index < 0 || index >= archive.fileKeys.length) {
            return null;
        } else {
            return (archive.fileKeys[index]);
        }
    }

    public static void drawTriangleStatic(TriangleRasterizer rasterizer, int x1, int x2, int x3, int y1, int y2, int y3, float rx, float ry, float rz, int color1, int color2, int color3, byte hueShift, byte satShift, byte lightShift, byte amount) {
        if (null == rasterizer) {
            rasterizer.drawTriangleFlatIndexed(x1, x1, x1, x1, x1, x1, rx, rx, rx, x1, hueShift, hueShift, hueShift, hueShift);
        } else {
            // Same path as drawTriangleFlatBlended: each vertex colour is blended, and rx, ry and
            // rz fill the three depth arguments.
            rasterizer.drawTriangleFlatCore(x1, x2, x3, y1, y2, y3, rx, ry, rz, blendColor(color1, hueShift, satShift, lightShift, amount), blendColor(color2, hueShift, satShift, lightShift, amount), blendColor(color3, hueShift, satShift, lightShift, amount));
        }
    }

    abstract void drawTriangleTextured(int x1, int x2, int x3, int y1, int y2, int y3, float d1, float d2, float d3, int x, int y, int z, int u1, int u2, int u3, int texel, int depth, int color, int texture, int v1, int v2, int v3);

    public static void fillRect(int x, int y, int width, int height, int color) {
        Rasterizer2.fillRect(x, y, width, height, color);
    }

    public static void copyRegion(int srcX, int srcY, int width, int[] src, int[] dst) {
        Rasterizer2.copyRegion(srcX, srcY, width, src, dst);
    }

    public static void applyPaletteSafe(TriangleRasterizer rasterizer, int[] colors, int start, int end, float[] fs) {
        if (null == rasterizer) {
            rasterizer.applyPalette(colors, start, start, fs);
            return;
        }
        // For a non-null rasterizer this is applyPaletteRange on the given range; the instance is
        // not used.
        applyPaletteRange(colors, start, end, fs);
    }

    abstract void drawTriangleFinal(int x1, int x2, int x3, int y1, int y2, int y3, float d1, float d2, float d3, int x, int y, int z, int u1, int u2, int u3, int texel, int depth, int color, int texture, int v1, int v2, int v3);

    /**
     * Needs client.mainBuffer (the back buffer) to be made before the call.
     */
    public static void flushRaster() {
        client.mainBuffer.flush();
    }

    /**
     * getAngleAlt, getAngleAlt2 and getAngle all read the same shared field.
     */
    static final int getAngleAlt() {
        return angle;
    }

    static final int getAngleAlt2() {
        return angle;
    }

    abstract void drawTriangleBase(int x1, int x2, int x3, int y1, int y2, int y3, float d1, float d2, float d3, int x, int y, int z, int u1, int u2, int u3, int v1, int v2, int v3, int texel, int depth, int texture, int color);

    /**
     * Every setAngle variant writes the one static field, so the last call from any instance wins.
     */
    static void setAngle(int value) {
        angle = value;
    }

    public static void fillCol(int x, int y, int column, int height, int color) {
        Rasterizer2.fillCol(x, y, column, height, color);
    }

    public static void drawLine(int x, int y, int column, int height) {
        Rasterizer2.drawLine(x, y, column, height);
    }

    public static void drawBox(int x, int y, int width, int height) {
        Rasterizer2.drawBox(x, y, width, height);
    }

    static final int getAngle() {
        return angle;
    }

    public static void fillBox(int x, int y, int width, int height) {
        Rasterizer2.fillBox(x, y, width, height);
    }

    // fills a mask's rows (row r from starts[r], widths[r] long) at x, y with one colour, inside the clip
    public static void fillMasked(int x, int y, int color, int[] starts, int[] widths) {
        for (int row = 0; row < starts.length; ++row) {
            // Both ends are clipped horizontally first. Rows above clipTop or at and below
            // clipBottom, and rows whose clipped span is empty, are skipped. For example, x = 10,
            // starts[r] = -15 and widths[r] = 20 give left = max(-5, clipLeft), which is 0 when
            // clipLeft is 0, and right = min(15, clipRight). widths must be at least as long as
            // starts.
            int left = Math.max(x + starts[row], Rasterizer2.clipLeft);
            int right = Math.min(x + starts[row] + widths[row], Rasterizer2.clipRight);
            if (y + row >= Rasterizer2.clipTop && y + row < Rasterizer2.clipBottom && left < right) {
                Rasterizer2.fillRect(left, y + row, right - left, 1, color);
            }
        }
    }
}
