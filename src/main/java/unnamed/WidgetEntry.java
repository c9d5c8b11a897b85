package unnamed;

import net.runelite.api.WidgetNode;

public class WidgetEntry extends Node3 implements WidgetNode {
    boolean dirty = false;
    int modalMode;

    int widgetId;

    static final int DEFAULT_DEPTH = 30;

    @Override
    public int getId() {
        // Both getters decode the stored field by multiplying it with its reading constant.
        return widgetId * 812877491;
    }

    @Override
    public int getModalMode() {
        return modalMode * 661452433;
    }

    public static void setListeners(final Archive primary, final Archive secondary, int unused) {
        try {
            // Stored as statics, so each call replaces the archives for every user.
            WidgetEntry.primaryArchive = primary;
            WidgetEntry.secondaryArchive = secondary;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "dt.ay(" + ')');
        }
    }

    WidgetEntry() {}

    // closes an interface opened inside a component (ByteStore.sendLogout closes each one):
    // the entry leaves client.widgetTable and, when unload is set, its group is dropped from the
    // interface store so it loads afresh next time
    static void close(WidgetEntry entry, boolean unload, byte guard) {
        entry.unlink();
        if (unload) {
            ClanChannelImpl.sharedState.unloadModel(entry.widgetId * 812877491, 0);
        }
    }

    // setListeners' two archives (no caller reads them; CacheKey's statics are two LruCaches
    // elsewhere, another meaning)
    static Archive primaryArchive;
    static Archive secondaryArchive;

    // ColorUtil2 menu action 26 (an interface's close button): the open interfaces that
    // sendLogout also releases (modal mode 0 or 3) are closed and unloaded
    static void closeModal(byte guard) {
        for (WidgetEntry entry = (WidgetEntry) client.widgetTable.first(); entry != null; entry = (WidgetEntry) client.widgetTable.next()) {
            int mode = entry.modalMode * 661452433;
            if (mode == 0 || mode == 3) {
                close(entry, true, (byte) 0);
            }
        }
    }
}
