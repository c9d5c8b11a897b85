/*
 * Static helpers: one adds a text buffer's font height to a value derived from the y of its last
 * character cell, and another returns a loader's config entry list.
 */
package unnamed;

import java.util.ArrayList;

public class ClientUtils {
    static WidgetDefinition sceneCache;
    static final int LEVEL_LIMIT = 41;
    static final int MASK_24BIT = 8388607;
    public static final int SIZE_16 = 16;
    static final int SIZE_4 = 4;
    public static final int MASK_23BIT = 8388607;
    public static final int LIMIT_30000 = 30000;

    public static int computeBase(TextBuffer text) {
        if(text == null) {
            text.toPlainText();
        }

        // An empty buffer yields 0, so the last-cell lookup only runs when the chars list has at
        // least one cell.
        return text.isBufferEmpty((byte) -36)?0:text.font.height + (((CharCell)text.chars.get(text.chars.size() - 1)).y * -1974958435);
    }

    public static ArrayList getItemList(ResourceLoader loader) {
        return loader.configData.entries;
    }

    /**
     * The constructor always throws, so the class is used only through its statics.
     */
    ClientUtils() throws Throwable {
        throw new Error();
    }
}
