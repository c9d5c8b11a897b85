/*
 * Wraps a MIME type string. Three shared instances (JSON, plain text and URL-encoded form) are
 * built once at class load, and callers use them instead of new objects because the constructor is
 * package-private. The class also holds unrelated static helpers: one opens a preferences cache
 * file, one zeroes a vector, and one calls clearPending on each queued chat message.
 */
package unnamed;

import java.util.Iterator;

public class ContentType {

    String mimeType;
    static final ContentType FORM_URLENCODED;
    static String cachedName;
    static final ContentType TEXT_PLAIN;
    public static final ContentType APPLICATION_JSON = new ContentType("application/json");

    static {
        TEXT_PLAIN = new ContentType("text/plain");
        FORM_URLENCODED = new ContentType("application/x-www-form-urlencoded");
    }

    /**
     * Delegates to AppUtils.openPreferences with the fixed name "2" and the name of
     * DefinitionLoader2.current, so that loader must already be set; pShouldValidate is passed
     * through unchanged.
     */
    public static CacheFile newResponse(VarcStore pPreferenceStore, boolean pShouldValidate) {
        if (pPreferenceStore == null) {
            pPreferenceStore.removeNonPersistent();
        }
        return AppUtils.openPreferences(
                "2",
                DefinitionLoader2.current.name,
                pShouldValidate,
                (byte) -13);
    }

    public static String mimeTypeOf(ContentType $this) {
        return $this.mimeType;
    }

    ContentType(String mimeType) {
        this.mimeType = mimeType;
    }

    public static void resetVector(Vector3 vector3) {
        if (vector3 == null) {
            vector3.magnitudeAlt();
        }
        // All three components are set to zero, so any later magnitude computed from them is zero.
        vector3.z = 0;
        vector3.y = 0;
        vector3.x = 0;
    }

    public String getMimeType(int unused) {
        try {
            return this.mimeType;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "tw.ay(" + ')');
        }
    }

    /**
     * Calls clearPending on every entry of the definitions collection.
     */
    static void notifyListeners(int guard) {
        try {
            // Each element of DefinitionLoader.messageQueue is cast to ChatMessage2. An element of
            // another type throws ClassCastException, which the catch wraps.
            Iterator iterator = DefinitionLoader.messageQueue.iterator();
            while (iterator.hasNext()) {
                // This check sits inside the loop, so an empty definitions collection returns
                // without ever testing guard.
                if (guard == -1806970475) {
                    throw new IllegalStateException();
                }
                ChatMessage2.clearPending((ChatMessage2) iterator.next(), -348559967);
            }
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "tw.at(" + ')');
        }
    }
}
