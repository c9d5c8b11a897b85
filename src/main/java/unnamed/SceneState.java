/*
 * A queue node that holds per-scene references and counters, beside a static world view that
 * callers share. Each of its four clearing methods drops the same four references (tile data,
 * camera, active tiles and scene root) and leaves the int fields as they are. Two static helpers
 * read and update the encoded mask and wrap width of a TextBuffer.
 */
package unnamed;

public class SceneState extends Node3 {
    WorldView sceneRoot;
    int widthHint;
    int heightHint;
    ByteBuffer2 activeTiles;
    int offsetX;
    int offsetY;
    int flags;
    int frameIndex;
    int timer;
    int counter;
    int stage;
    int speed;
    TileData tileData;
    int anchorX;
    int anchorY;
    int lastX;
    int lastY;
    int version;
    int limit;
    SerialRecord camera;
    int owner;
    static final int MAX_LEVEL = 5;
    // The world view being updated and drawn (ActionPacketHandler and ActiveProjectile called it
    // Scene.current and World2.current).
    static WorldView worldView;

    SceneState() {
    }

    void releaseResources() {
        tileData = null;
        camera = null;
        activeTiles = null;
        this.sceneRoot = null;
    }

    void clearState() {
        tileData = null;
        camera = null;
        activeTiles = null;
        sceneRoot = null;
    }

    public static int getVersion(TextBuffer text) {
        return 1973607425 * text.mask;
    }

    /**
     * If the font's glyph count is more than half the width, width becomes Integer.MAX_VALUE; for
     * example, 256 glyphs with width 300 gives 300 < 512. The code stores and refreshes only when
     * the value changes, so passing the same width again does nothing.
     */
    public static void setLimit(TextBuffer text, int width) {
        if (text.font != null && width < 2 * text.font.glyphs.length) {
            width = Integer.MAX_VALUE;
        }

        if (text.wrapWidth * -578814809 != width) {
            text.wrapWidth = width * 37088023;
            TextBuffer.refresh(text, (byte) 60);
        }

    }

    public static void reset(SceneState state, byte flags) {
        if (state == null) {
            state.clearFields(flags);
            return;
        }
        try {
            state.tileData = null;
            state.camera = null;
            state.activeTiles = null;
            state.sceneRoot = null;
        } catch (RuntimeException e) {
            // Any RuntimeException raised while clearing goes to ErrorWrapper.wrap and is
            // rethrown.
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ne.ay(").append(')').toString());
        }
    }

    void clearFields(byte flags) {
        try {
            tileData = null;
            camera = null;
            activeTiles = null;
            this.sceneRoot = null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ne.ay(").append(')').toString());
        }
    }
}
