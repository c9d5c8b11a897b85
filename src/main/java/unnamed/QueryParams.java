/*
 * Turns a map of string keys and values into a URL query string and its UTF-8 bytes. buildQuery
 * and the static buildQueryString URL-encode each key and value, join them as key=value pairs
 * separated by '&' and prefix '?'; an empty map gives the empty string. The bytes variants encode
 * buildQuery's output, and every contentType variant returns null. tileColor stands apart and
 * picks a map tile colour from a region's overlays.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class QueryParams implements ContentBody {

    static int count;
    /**
     * Keys and values are cast to String when encoded, so a non-String entry throws
     * ClassCastException; pairs come out in the map's iteration order.
     */
    final Map params;

    public QueryParams(Map params) {
        this.params = params;
    }

    public static int tileColor(MapRegionRenderer mapRegionRenderer, int x, int y, MapRegion3 mapRegion, RegionColors spriteLoader) {
        if (mapRegionRenderer == null) {
            mapRegionRenderer.drawTileDecor(x, x, mapRegion);
        }

        // A zero at (x, y) in plane 0 of the overlays selects the renderer's background colour;
        // any other value takes the colour from spriteLoader.
        if (0 == mapRegion.overlays[0][x][y]){
            return mapRegionRenderer.backgroundColor * 1155673661;
        }

        return spriteLoader.getColor(x, y, 3764010);
    }


    public ContentType contentType(int x) {
        try {
            return null;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "tk.ay(" + ')');
        }
    }

    public ContentType contentTypeE() {
        return null;
    }

    public byte[] bytesB() throws UnsupportedEncodingException {
        return buildQuery((byte) 56).getBytes("UTF-8");
    }

    public ContentType contentTypeC() {
        return null;
    }

    public byte[] bytesC() throws UnsupportedEncodingException {
        return buildQuery((byte) 30).getBytes("UTF-8");
    }

    public byte[] bytesD() throws UnsupportedEncodingException {
        return buildQuery((byte) 43).getBytes("UTF-8");
    }

    public ContentType contentTypeB() {
        return null;
    }

    public byte[] bytes(int x) throws UnsupportedEncodingException {
        try {
            // Same output as bytesD; the int argument is not read.
            return buildQuery((byte) 43).getBytes("UTF-8");
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "tk.ah(" + ')');
        }
    }

    public ContentType contentTypeD() {
        return null;
    }

    public static String buildQueryString(QueryParams query) throws UnsupportedEncodingException {
        if (query == null) {
            query.contentTypeE();
        }

        StringBuilder builder = new StringBuilder();
        Iterator iterator = query.params.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String key = URLEncoder.encode((String)entry.getKey(), "UTF-8");
            String value = URLEncoder.encode((String)entry.getValue(), "UTF-8");
            // Every pair ends with '&', and the trailing one is removed after the loop.
            builder.append(key).append("=").append(value).append("&");
        }

        if (builder.length() == 0) {
            return "";
        } else {
            // Example: {a=1, b="x y"} builds "a=1&b=x+y&", which is trimmed to "a=1&b=x+y" and
            // returned as "?a=1&b=x+y".
            builder.deleteCharAt(builder.length() - 1);
            builder.insert(0, "?");
            return builder.toString();
        }
    }

    public String buildQuery(byte check) throws UnsupportedEncodingException {
        try {
            StringBuilder builder = new StringBuilder();
            Iterator iterator = this.params.entrySet().iterator();

            while (iterator.hasNext()) {
                // check must exceed 1 whenever the map is non-empty, or the first entry throws.
                // The callers in this class pass 30, 43 or 56.
                if (check <= 1) {
                    throw new IllegalStateException();
                }

                Map.Entry entry = (Map.Entry) iterator.next();
                String key = URLEncoder.encode((String) entry.getKey(), "UTF-8");
                String value = URLEncoder.encode((String) entry.getValue(), "UTF-8");
                builder.append(key).append("=").append(value).append("&");
            }

            if (builder.length() == 0) {
                return "";
            } else {
                builder.deleteCharAt(builder.length() - 1);
                builder.insert(0, "?");
                return builder.toString();
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "tk.ac(" + ')');
        }
    }

}
