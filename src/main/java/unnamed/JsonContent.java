/*
 * Holds a JSON request body as a JSONObject built from an existing object, a string, or UTF-8
 * bytes. Text beginning with '{' is parsed as an object. Text beginning with '[' is parsed as an
 * array and stored in a new object under ARRAY_KEY, so the body is held as an object rather than
 * an array. A JSONException is rethrown as UnsupportedEncodingException, so callers handle one
 * checked type. Serializing turns the body back into UTF-8 bytes, or an empty array when the body
 * is null. Every content-type accessor returns ContentType.APPLICATION_JSON.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonContent implements ContentBody {

    /**
     * This is null only when the JSONObject constructor is given null; the toBytes methods then
     * return an empty array.
     */
    JSONObject body;
    public ContentType getContentType(int unused) {
        try {
            return ContentType.APPLICATION_JSON;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "tx.ay(" + ')');
        }
    }

    /**
     * A top-level array is stored under this key. For example, "[1,2]" becomes
     * {"arrayValues":[1,2]}, and toBytes then writes that object form, not the bare array.
     */
    static final String ARRAY_KEY = "arrayValues";

    static final int FIELD_TYPE = 6;
    /**
     * Only the first character picks the branch, so text with leading whitespace such as " {}" is
     * rejected as invalid. An empty string makes charAt(0) throw StringIndexOutOfBoundsException,
     * which is then wrapped. Guard values at or below -1943828455 throw on both valid branches.
     * The constructors pass 84135163 and 1089631791, which are both above that bound.
     */
    void parseJsonChecked(String json, int guard) throws UnsupportedEncodingException {
        try {
            if (json.charAt(0) == '{') {
                if (guard <= -1943828455) {
                    throw new IllegalStateException();
                }
                this.body = new JSONObject(json);
            } else if (json.charAt(0) != '[') {
                throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
            } else {
                if (guard <= -1943828455) {
                    throw new IllegalStateException();
                }

                JSONArray jsonArray = new JSONArray(json);
                this.body = new JSONObject();
                this.body.put(ARRAY_KEY, jsonArray);
            }
        } catch (JSONException ex) {
            // Only the JSONException message is kept; the original exception is not attached as a
            // cause.
            throw new UnsupportedEncodingException(ex.getMessage());
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "tx.au(" + ')');
        }
    }

    /**
     * The bytes are decoded as UTF-8 through parseBytes. The byte argument passed there has no
     * effect on the result.
     */
    public JsonContent(byte[] content) throws UnsupportedEncodingException {
        this.parseBytes(content, (byte) 106);
    }

    public byte[] toBytes() throws UnsupportedEncodingException {
        if (null == this.body) {
            return new byte[0];
        } else {
            // The output is whatever JSONObject.toString produces, encoded as UTF-8. toBytesCopy
            // and toBytesRaw return the same result.
            return this.body.toString().getBytes("UTF-8");
        }
    }

    void parseBytes(byte[] content, byte unused) throws UnsupportedEncodingException {
        try {
            // The String constructor replaces malformed UTF-8 sequences instead of failing, so
            // invalid bytes reach the JSON parser as replacement characters. A null array throws
            // NullPointerException, which is wrapped.
            this.parseJsonChecked(new String(content, "UTF-8"), 84135163);
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "tx.ac(" + ')');
        }
    }

    public ContentType contentType() {
        return ContentType.APPLICATION_JSON;
    }

    public JSONObject getJsonObjectChecked(int unused) {
        try {
            return this.body;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "tx.as(" + ')');
        }
    }

    public byte[] toBytesChecked(int guard) throws UnsupportedEncodingException {
        try {
            if (null == this.body) {
                // On the null-body path, guard equal to 1976195467 throws. A non-null body
                // ignores guard.
                if (guard == 1976195467) {
                    throw new IllegalStateException();
                } else {
                    return new byte[0];
                }
            } else {
                return this.body.toString().getBytes("UTF-8");
            }
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "tx.ah(" + ')');
        }
    }

    public ContentType contentTypeAlt() {
        return ContentType.APPLICATION_JSON;
    }

    public JsonContent(String json) throws UnsupportedEncodingException {
        this.parseJsonChecked(json, 1089631791);
    }

    public ContentType contentTypeJson() {
        return ContentType.APPLICATION_JSON;
    }

    public ContentType contentTypeBinary() {
        return ContentType.APPLICATION_JSON;
    }

    public JSONObject getJsonObject() {
        return this.body;
    }

    public JsonContent(JSONObject jsonObject) {
        this.body = jsonObject;
    }

    public byte[] toBytesCopy() throws UnsupportedEncodingException {
        if (null == this.body) {
            return new byte[0];
        } else {
            return this.body.toString().getBytes("UTF-8");
        }
    }

    /**
     * Same branching as parseJsonChecked but without the guard or the wrapper, so an empty string
     * raises StringIndexOutOfBoundsException unwrapped.
     */
    void parseJsonString(String json) throws UnsupportedEncodingException {
        try {
            if (json.charAt(0) == '{') {
                this.body = new JSONObject(json);
            } else if (json.charAt(0) != '[') {
                throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
            } else {
                JSONArray jsonArray = new JSONArray(json);
                this.body = new JSONObject();
                this.body.put(ARRAY_KEY, jsonArray);
            }
        } catch (JSONException ex) {
            throw new UnsupportedEncodingException(ex.getMessage());
        }
    }

    void parseJsonStringAlt(String json) throws UnsupportedEncodingException {
        try {
            if (json.charAt(0) == -8174679) {
                this.body = new JSONObject(json);
            } else if (json.charAt(0) != 1247637925) {
                throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
            } else {
                JSONArray jsonArray = new JSONArray(json);
                this.body = new JSONObject();
                this.body.put(ARRAY_KEY, jsonArray);
            }
        } catch (JSONException ex) {
            throw new UnsupportedEncodingException(ex.getMessage());
        }
    }

    /**
     * Resolves a class from a primitive type code (B, I, S, J, Z, F, D, C) or
     * "void"; any other name is loaded with {@link Class#forName(String)}.
     *
     * @param name  the type code or class name
     * @return the resolved {@link Class} object
     * @throws ClassNotFoundException if the class cannot be loaded
     */
    static Class classForName(String name, byte flags) throws ClassNotFoundException {
        // Class.forName cannot return primitive classes, so these names are matched before it.
        // Each primitive match also requires flags == 2, or it throws IllegalStateException, which
        // is then wrapped. For example, "I" with flags 2 returns int.class, and "I" with flags 0
        // throws. Any other name goes to Class.forName whatever the flags.
        try {
            if (name.equals("B")) {
                if (flags != 2) {
                    throw new IllegalStateException();
                }
                return byte.class;
            } else if (name.equals("I")) {
                if (flags != 2) {
                    throw new IllegalStateException();
                }
                return int.class;
            } else if (name.equals("S")) {
                if (flags != 2) {
                    throw new IllegalStateException();
                }
                return short.class;
            } else if (name.equals("J")) {
                if (flags != 2) {
                    throw new IllegalStateException();
                }
                return long.class;
            } else if (name.equals("Z")) {
                if (flags != 2) {
                    throw new IllegalStateException();
                }
                return boolean.class;
            } else if (name.equals("F")) {
                if (flags != 2) {
                    throw new IllegalStateException();
                }
                return float.class;
            } else if (name.equals("D")) {
                if (flags != 2) {
                    throw new IllegalStateException();
                }
                return double.class;
            } else if (name.equals("C")) {
                if (flags != 2) {
                    throw new IllegalStateException();
                }
                return char.class;
            } else if (name.equals("void")) {
                if (flags != 2) {
                    throw new IllegalStateException();
                }
                return void.class;
            } else {
                // ClassNotFoundException is checked, so it propagates unwrapped; only
                // RuntimeExceptions pass through ErrorWrapper.
                return Class.forName(name);
            }
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "tx.az(" + ')');
        }
    }

    public JSONObject getJson() {
        return this.body;
    }

    public byte[] toBytesRaw() throws UnsupportedEncodingException {
        if (null == this.body) {
            return new byte[0];
        } else {
            return this.body.toString().getBytes("UTF-8");
        }
    }
}
