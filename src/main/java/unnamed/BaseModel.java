/*
 * Draws a renderable by handing each call to a sub-model that subclasses supply through
 * getSubModel; here that hook returns null, so every draw call does nothing. Each draw variant
 * fetches the sub-model, copies its modelHeight into this object and then passes on the call,
 * either to drawFaceLit with a Mat4 or to drawFaceAt with sine and cosine pairs from the ColorUtil
 * tables and coordinates made relative to the camera. The class also holds unrelated static
 * helpers. One marks region chunks as loaded, one allocates fresh per-level tile arrays in other
 * classes' static fields, and one sorts strings together with an order array.
 */
package unnamed;

import net.runelite.api.Renderable;

public abstract class BaseModel extends BaseDefinition implements Renderable {

    /**
     * Held in a scaled form: setModelHeight multiplies by one constant and getModelHeight by
     * another, while the draw methods copy a Model2's stored value straight in, with no
     * multiplication.
     */
    public int modelHeight = -462726504;

    @Override
    public void setModelHeight(int height) {
        modelHeight = height * 1283732495;
    }

    /**
     * Looks up the sub-model with a byte tag and does nothing when it is null. The height is
     * copied before delegating, so getModelHeight reports the model drawn last. Any
     * RuntimeException is rethrown wrapped with a label.
     */
    void drawFaceLit(int orientation, Mat4 matrix, int x, int y, int z, long tag) {
        try {
            Model2 model = getSubModel((byte) 43);
            if (null != model) {
                modelHeight = model.modelHeight;
                model.drawFaceLit(orientation, matrix, x, y, z, tag);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "hs.kl()");
        }
    }

    /**
     * The reserved parameters are not read. pitch and yaw index the sine and cosine tables
     * directly, so they must lie inside the table bounds; an out-of-range index throws, and the
     * catch wraps it. Positions are passed relative to the camera: x 500 with cameraX 200 gives
     * 300.
     */
    void drawFaceTextured(int orientation, int pitch, int yaw, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long tag, int reservedX, int reservedY, boolean reservedFlag) {
        try {
            Model2 model2 = getSubModel((byte) 7);
            if (null != model2) {
                modelHeight = model2.modelHeight;
                model2.drawFaceAt(orientation, ColorUtil.sinTable[pitch], ColorUtil.cosTable[pitch], ColorUtil.sinTable[yaw], ColorUtil.cosTable[yaw], x - cameraX, y - cameraY, z - cameraZ, tag);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "hs.eq()");
        }
    }

    /**
     * Returns null whatever the tag is, which turns every draw method into a no-op; subclasses
     * override it to supply the model that is actually drawn.
     */
    protected Model2 getSubModel(byte type) {
        try {
            return null;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "hs.as()");
        }
    }

    /**
     * Same steps as drawFaceTextured, but any exception escapes unwrapped.
     */
    void drawFaceTexturedA(int orientation, int pitch, int yaw, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long tag, int reservedX, int reservedY, boolean reservedFlag) {
        Model2 model2 = getSubModel((byte) -39);
        if (null != model2) {
            modelHeight = model2.modelHeight;
            model2.drawFaceAt(orientation, ColorUtil.sinTable[pitch], ColorUtil.cosTable[pitch], ColorUtil.sinTable[yaw], ColorUtil.cosTable[yaw], x - cameraX, y - cameraY, z - cameraZ, tag);
        }
    }

    protected Model2 getAltSubModel() {
        return null;
    }

    /**
     * Same steps as drawFaceLit, without the exception wrapping.
     */
    void drawFaceShaded(int orientation, Mat4 mat4, int x, int y, int z, long tag) {
        Model2 model = getSubModel((byte) -16);
        if (null != model) {
            modelHeight = model.modelHeight;
            model.drawFaceLit(orientation, mat4, x, y, z, tag);
        }
    }

    /**
     * Identical to drawFaceTexturedA, including the tag passed to getSubModel.
     */
    void drawFaceTexturedB(int orientation, int pitch, int yaw, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long tag, int reservedX, int reservedY, boolean reservedFlag) {
        Model2 model = getSubModel((byte) -39);
        if (null != model) {
            modelHeight = model.modelHeight;
            model.drawFaceAt(orientation, ColorUtil.sinTable[pitch], ColorUtil.cosTable[pitch], ColorUtil.sinTable[yaw], ColorUtil.cosTable[yaw], x - cameraX, y - cameraY, z - cameraZ, tag);
        }
    }

    protected Model2 getOtherSubModel() {
        return null;
    }

    @Override
    public int getModelHeight() {
        // Converts the stored value back through a multiplication, so reads must come through this
        // method rather than from the field.
        return modelHeight * -1363658001;
    }

    /**
     * -cameraX + x is the same offset as x - cameraX in the other variants; only the tag passed to
     * getSubModel differs.
     */
    void drawFaceTexturedC(int orientation, int pitch, int yaw, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long tag, int reservedX, int reservedY, boolean reservedFlag) {
        Model2 model = getSubModel((byte) -22);
        if (null != model) {
            modelHeight = model.modelHeight;
            model.drawFaceAt(orientation, ColorUtil.sinTable[pitch], ColorUtil.cosTable[pitch], ColorUtil.sinTable[yaw], ColorUtil.cosTable[yaw], -cameraX + x, y - cameraY, z - cameraZ, tag);
        }
    }

    /**
     * Public entry point that forwards every argument unchanged to the wrapped drawFaceTextured.
     */
    public void drawFaceTexturedAt(int orientation, int pitch, int yaw, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long tag, int reservedX, int reservedY, boolean reservedFlag) {
        drawFaceTextured(orientation, pitch, yaw, x, y, z, cameraX, cameraY, cameraZ, tag, reservedX, reservedY, reservedFlag);
    }

    /**
     * Public entry point that forwards to drawFaceLit, so it also does nothing when no sub-model
     * exists.
     */
    public void drawFaceLitAt(int orientation, Mat4 mat4, int x, int y, int z, long tag) {
        drawFaceLit(orientation, mat4, x, y, z, tag);
    }

    void drawFaceTexturedD(int orientation, int pitch, int yaw, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long tag, int reservedX, int reservedY, boolean reservedFlag) {
        Model2 model = getSubModel((byte) 43);
        if (null != model) {
            modelHeight = model.modelHeight;
            model.drawFaceAt(orientation, ColorUtil.sinTable[pitch], ColorUtil.cosTable[pitch], ColorUtil.sinTable[yaw], ColorUtil.cosTable[yaw], -cameraX + x, y - cameraY, z - cameraZ, tag);
        }
    }

    @Override
    public Model2 getModel() {
        // Exposes the sub-model through the Renderable interface; with no override it returns
        // null.
        return getSubModel((byte) -7);
    }

    void drawFaceTexturedE(int orientation, int pitch, int yaw, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long tag, int reservedX, int reservedY, boolean reservedFlag) {
        Model2 model = getSubModel((byte) -76);
        if (null != model) {
            modelHeight = model.modelHeight;
            model.drawFaceAt(orientation, ColorUtil.sinTable[pitch], ColorUtil.cosTable[pitch], ColorUtil.sinTable[yaw], ColorUtil.cosTable[yaw], -cameraX + x, -cameraY + y, z - cameraZ, tag);
        }
    }

    void drawFaceMasked(int orientation, Mat4 mat4, int x, int y, int z, long tag) {
        Model2 model = getSubModel((byte) -37);
        if (null != model) {
            modelHeight = model.modelHeight;
            model.drawFaceLit(orientation, mat4, x, y, z, tag);
        }
    }

    void drawFaceHighlight(int orientation, Mat4 mat4, int x, int y, int z, long tag) {
        Model2 model = getSubModel((byte) -100);
        if (null != model) {
            modelHeight = model.modelHeight;
            model.drawFaceLit(orientation, mat4, x, y, z, tag);
        }
    }

    void drawFaceBright(int orientation, Mat4 mat4, int x, int y, int z, long tag) {
        Model2 model = getSubModel((byte) -4);
        if (null != model) {
            modelHeight = model.modelHeight;
            model.drawFaceLit(orientation, mat4, x, y, z, tag);
        }
    }

    /**
     * With a non-null source, loads through the five-argument load call, passing the id and name.
     */
    public static Linkable createFont(FontSource source, String name, int id) {
        if (null == source) {
            return source.loadByName(name, id);
        } else {
            return source.load(1, id, 0, name, 1669274973);
        }
    }

    protected BaseModel() {
    }

    /**
     * If the model at index x is loaded in the shared state, it applies bounds and may apply a
     * second, pending region. Otherwise it marks chunk originY as loaded, or all 100 chunks when
     * originY is -1. A tag other than 1 either returns early or throws IllegalStateException.
     */
    static final void updateRegion(int x, int y, int width, int height, int depth, int flags, int originX, int originY, byte tag) {
        try {
            if (ModelCache2.ensureLoaded(ClanChannelImpl.sharedState, x, -1633704958)) {
                // Cleared first so that a non-null value after the next call means that call set a
                // pending region.
                ClientContext.pendingRegion = null;
                Bounds.apply(ClanChannelImpl.sharedState.models[x], -1, y, width, height, depth, flags, originX, originY, 1811100333);
                if (null != ClientContext.pendingRegion) {
                    if (tag != 1) {
                        return;
                    }
                    // Applies the pending region with its parent, the scaled RegionConfig.scale
                    // and the scaled pending count, then clears it so a later call starts empty.
                    Bounds.apply(ClientContext.pendingRegion, ClientContext.pendingParent, y, width, height, depth, RegionConfig.scale * 886392145, -1003000535 * MapElementDefinition.pendingCount, originY, 1811100333);
                    ClientContext.pendingRegion = null;
                }
            } else if (tag != 1) {
                throw new IllegalStateException();
            } else if (-1 != originY) {
                if (tag == 1) {
                    client.loadedChunks[originY] = true;
                } else {
                    throw new IllegalStateException();
                }
            } else {
                // originY -1 stands for every chunk, so the first 100 entries are all set.
                for (int i = 0; i < 100; i++) {
                    client.loadedChunks[i] = true;
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "hs.lb()");
        }
    }

    /**
     * Replaces, rather than clears, every per-level scene array, so earlier contents are
     * discarded. There are 4 levels of 104x104 tiles, while the height and overlay arrays are
     * 105x105, one larger in each dimension.
     */
    static void initTileArrays(int maxX) {
        try {
            Dialogs.sceneVersion = -1157421047;
            RandomTask.tiles = new short[4][104][104];
            RandomSource.sceneHeights = new short[4][104][104];
            Dialogs.tileFlagsA = new byte[4][104][104];
            Dialogs.tileFlagsB = new byte[4][104][104];
            ModelUtil.tileHeights = new int[4][105][105];
            Dialogs.tileOverlay = new byte[4][105][105];
            GradientTable.tables = new int[105][105];
            ObjectDefinition.lookupTable = new int[104];
            Dialogs.tileShadeA = new int[104];
            Dialogs.tileShadeB = new int[104];
            UiController.cachedValues = new int[104];
            SlotTable.scratch = new int[104];
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "hs.ay()");
        }
    }

    /**
     * Sorts values and order together over the whole array, from index 0 to length - 1; an empty
     * array passes an end of -1.
     */
    public static void sortStrings(String[] values, int[] order, byte tag) {
        try {
            SortUtil.quickSort(values, order, 0, values.length - 1, 307997747);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "hs.ah()");
        }
    }
}
