/*
 * Holds a rectangle as left, top, width and height, each stored multiplied by its own constant;
 * the constructor, setBounds, setRect and setBoundsChecked write them with the same four
 * multipliers, and getWidth is the only reader in this class. The static helpers share no state
 * with the rectangle. foldAccent reduces accented Latin letters to plain ones, and resetLoginFlag
 * picks the login field to focus. isInRange tests a value against scaled tile ids, and apply draws
 * a widget group under a temporary clip and origin. Several helpers take a guard argument and
 * throw, wrapped by ErrorWrapper, when it fails.
 */
package unnamed;

public class Bounds extends Node3 {
    // Fields are stored multiplied by encoding constants
    int width;
    /**
     * Of the four fields, only width has a getter in this class; top, left and height are only
     * written here.
     */
    int top;
    int left;
    int height;

    static final int SPACING = 26;

    static final int DEFAULT_FLAGS = 24624;

    static Font3 fonts;

    /**
     * Maps a Latin-1 letter with an accent to its base letter and returns any other char
     * unchanged. Upper case À–Æ gives A, Ç gives C, È–Ë gives E, Ì–Ï gives I, Ò–Ö gives O, Ù–Ü
     * gives U and Ý gives Y, and lower case folds the same way. ß gives s, and both ý and ÿ give
     * y. Œ, œ and Ÿ, which lie above the block, give O, o and Y. Ñ and ñ fold to N and n unless
     * direction is Direction.keepsTilde.
     */
    static char foldAccent(final char ch, final Direction direction, int check) {
        try {
            // Chars below À skip the whole block and meet only the Œ, œ and Ÿ tests, so ASCII
            // input comes back as given; from À up, a wrong check throws here before any mapping.
            if (ch >= '\u00c0') {
                if (check != -2022951409) {
                    throw new IllegalStateException();
                }
                if (ch <= '\u00ff') {
                    if (ch >= '\u00c0') {
                        if (check != -2022951409) {
                            throw new IllegalStateException();
                        }
                        if (ch <= '\u00c6') {
                            if (check != -2022951409) {
                                throw new IllegalStateException();
                            }
                            return 'A';
                        }
                    }
                    if (ch == '\u00c7') {
                        if (check != -2022951409) {
                            throw new IllegalStateException();
                        }
                        return 'C';
                    }
                    if (ch >= '\u00c8') {
                        if (check != -2022951409) {
                            throw new IllegalStateException();
                        }
                        if (ch <= '\u00cb') {
                            if (check != -2022951409) {
                                throw new IllegalStateException();
                            }
                            return 'E';
                        }
                    }
                    if (ch >= '\u00cc') {
                        if (check != -2022951409) {
                            throw new IllegalStateException();
                        }
                        if (ch <= '\u00cf') {
                            if (check != -2022951409) {
                                throw new IllegalStateException();
                            }
                            return 'I';
                        }
                    }
                    if ('\u00d1' == ch) {
                        if (check != -2022951409) {
                            throw new IllegalStateException();
                        }
                        // With keepsTilde, Ñ fails every later test and is returned unchanged at
                        // the end; ñ below behaves the same way.
                        if (Direction.keepsTilde != direction) {
                            if (check != -2022951409) {
                                throw new IllegalStateException();
                            }
                            return 'N';
                        }
                    }
                    // The gaps × and Ø, just before this range, match no test and come back
                    // unchanged, as do Þ, ð, ÷, ø and þ.
                    if (ch >= '\u00d2' && ch <= '\u00d6') {
                        if (check != -2022951409) {
                            throw new IllegalStateException();
                        }
                        return 'O';
                    }
                    if (ch >= '\u00d9') {
                        if (check != -2022951409) {
                            throw new IllegalStateException();
                        }
                        if (ch <= '\u00dc') {
                            return 'U';
                        }
                    }
                    if (ch == '\u00dd') {
                        if (check != -2022951409) {
                            throw new IllegalStateException();
                        }
                        return 'Y';
                    }
                    if (ch == '\u00df') {
                        if (check != -2022951409) {
                            throw new IllegalStateException();
                        }
                        return 's';
                    }
                    if (ch >= '\u00e0' && ch <= '\u00e6') {
                        if (check != -2022951409) {
                            throw new IllegalStateException();
                        }
                        return 'a';
                    }
                    if (ch == '\u00e7') {
                        if (check != -2022951409) {
                            throw new IllegalStateException();
                        }
                        return 'c';
                    }
                    // é (U+00E9) fails every earlier test, including the upper-case ranges, and
                    // lands here, giving 'e'.
                    if (ch >= '\u00e8' && ch <= '\u00eb') {
                        if (check != -2022951409) {
                            throw new IllegalStateException();
                        }
                        return 'e';
                    }
                    if (ch >= '\u00ec') {
                        if (check != -2022951409) {
                            throw new IllegalStateException();
                        }
                        if (ch <= '\u00ef') {
                            if (check != -2022951409) {
                                throw new IllegalStateException();
                            }
                            return 'i';
                        }
                    }
                    if (ch == '\u00f1') {
                        if (check != -2022951409) {
                            throw new IllegalStateException();
                        }
                        if (Direction.keepsTilde != direction) {
                            if (check != -2022951409) {
                                throw new IllegalStateException();
                            }
                            return 'n';
                        }
                    }
                    if (ch >= '\u00f2') {
                        if (check != -2022951409) {
                            throw new IllegalStateException();
                        }
                        if (ch <= '\u00f6') {
                            if (check != -2022951409) {
                                throw new IllegalStateException();
                            }
                            return 'o';
                        }
                    }
                    if (ch >= '\u00f9') {
                        if (check != -2022951409) {
                            throw new IllegalStateException();
                        }
                        if (ch <= '\u00fc') {
                            if (check != -2022951409) {
                                throw new IllegalStateException();
                            }
                            return 'u';
                        }
                    }
                    if (ch == '\u00fd') {
                        return 'y';
                    }
                    if (check != -2022951409) {
                        throw new IllegalStateException();
                    }
                    if ('\u00ff' == ch) {
                        if (check != -2022951409) {
                            throw new IllegalStateException();
                        }
                        return 'y';
                    }
                }
            }
            // Reached for chars outside the À–ÿ block and for unmatched chars inside it; these
            // three letters lie above ÿ.
            if ('\u0152' == ch) {
                if (check != -2022951409) {
                    throw new IllegalStateException();
                }
                return 'O';
            }
            if (ch == '\u0153') {
                if (check != -2022951409) {
                    throw new IllegalStateException();
                }
                return 'o';
            }
            if ('\u0178' == ch) {
                if (check != -2022951409) {
                    throw new IllegalStateException();
                }
                return 'Y';
            }
            return ch;
        } catch (RuntimeException runtimeException) {
            // Any RuntimeException, including the check failures above, is rethrown through
            // ErrorWrapper.wrap with a fixed label.
            throw ErrorWrapper.wrap(runtimeException, "dp.ah(" + ')');
        }
    }

    void setBounds(int left, int top, int width, int height) {
        // Uses the same multipliers as setRect, setBoundsChecked and the constructor, so every
        // reader decodes the fields alike.
        this.left = left * 2125263325;
        this.top = 1890163683 * top;
        this.width = -1959328881 * width;
        this.height = 407589177 * height;
    }

    /**
     * Writes the same four products as setBounds, with no try block around them.
     */
    void setRect(int left, int top, int width, int height) {
        this.left = left * 2125263325;
        this.top = 1890163683 * top;
        this.width = -1959328881 * width;
        this.height = 407589177 * height;
    }

    /**
     * The login form's focus (DateFields.focusedField) goes to the password only when "remember
     * username" is on and a username is there; every other path focuses the username. On the
     * remembered path, b at or below 14 throws.
     */
    static void resetLoginFlag(byte b) {
        try {
            if (GameContext.preferences.checkRememberUsername((byte) 0)) {
                // Each nested level repeats the b test, so with the preference on, a b of 14 or
                // less throws before DateFields.username is read, even when it is null.
                if (b <= 14) {
                    throw new IllegalStateException();
                }
                if (DateFields.username != null) {
                    if (b <= 14) {
                        throw new IllegalStateException();
                    }
                    if (DateFields.username.length() > 0) {
                        if (b <= 14) {
                            throw new IllegalStateException();
                        }
                        // Returns straight after storing the password focus value so the fallback
                        // assignment below cannot overwrite it.
                        DateFields.focusedField = 2024420415;
                        return;
                    }
                }
            }
            DateFields.focusedField = 0;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "dp.az(" + ')');
        }
    }

    /**
     * Returns true when value lies between the ids of TileConstants.lowest and
     * TileConstants.highest, each multiplied by -1012690403, bounds included, or when it equals
     * the scaled id of TileConstants.special. check is tested only on the special match, so
     * in-range values return true whatever check is. With scaled bounds 10 and 20 and a scaled
     * special of 25, 15 gives true, 25 gives true only with the right check, and 30 gives false.
     */
    public static boolean isInRange(int value, int check) {
        try {
            if (value < -1012690403 * TileConstants.lowest.id || value > TileConstants.highest.id * -1012690403) {
                if (value != TileConstants.special.id * -1012690403) {
                    return false;
                }
                if (check != 1035165513) {
                    throw new IllegalStateException();
                }
            }
            return true;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "dp.ay(" + ')');
        }
    }

    /**
     * Makes the same four writes as setBounds; the last argument is not read, and any
     * RuntimeException is rethrown wrapped with the label that isInRange also uses.
     */
    void setBoundsChecked(int left, int top, int width, int height, byte unused) {
        try {
            this.left = left * 2125263325;
            this.top = 1890163683 * top;
            this.width = -1959328881 * width;
            this.height = 407589177 * height;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "dp.ay(" + ')');
        }
    }

    /**
     * Returns the stored width multiplied by 1572125551 instead of the raw field, which holds
     * width times -1959328881.
     */
    public int getWidth() {
        return width * 1572125551;
    }

    /**
     * Sets the same four products as setBounds, so an object built here reads back through
     * getWidth just like one updated later.
     */
    Bounds(int left, int top, int width, int height) {
        this.left = 2125263325 * left;
        this.top = top * 1890163683;
        this.width = -1959328881 * width;
        this.height = 407589177 * height;
    }

    // asks for the login box to be drawn again (UiController)
	// the first component a client script works on (ActionState.secondaryWidget is the other)
	static Widget2 primaryWidget;

    // foldAccent under a collation (IntToken.compareStrings); LATIN1 keeps the tilde
    static char foldAccent(final char ch, final CharacterSet set, int check) {
        // Any other set, null included, maps to Direction.DEFAULT, so Ñ and ñ fold to N and n;
        // check is passed through untouched.
        return foldAccent(ch, set == CharacterSet.LATIN1 ? Direction.keepsTilde : Direction.DEFAULT, check);
    }

    // the interface-group draw BaseModel.updateRegion calls (Renderer draws the layer)
    /**
     * Draws the components of group whose parent is parentId with the group's origin at (x, y),
     * clipped to the area left..right by top..bottom, and marks the root chunk drawn (client
     * .loadedChunks; chunk -1: all of them). A layer drawn over the rest is left in
     * ClientContext.pendingRegion for a second apply, which this is when group is that region.
     */
    static void apply(Widget2[] group, int parentId, int left, int top, int right, int bottom, int x, int y, int chunk, int guard) {
        // Rasterizer2.saveState fills this four-int array with the current clip so restoreState
        // can put it back after rendering.
        int[] clip = new int[4];
        Rasterizer2.saveState(clip);
        Rasterizer2.setClip(left, top, right, bottom);
        // The renderer origin and on-top flag are global, so they are saved here and restored
        // after render; without that, the caller's later draws would use this group's origin.
        int savedX = Renderer.originX;
        int savedY = Renderer.originY;
        boolean savedOnTop = Renderer.drawingOnTop;
        Renderer.originX = x;
        Renderer.originY = y;
        // True only when group is the very array held in ClientContext.pendingRegion, compared by
        // reference, and parentId matches pendingParent; a null group never counts.
        Renderer.drawingOnTop = group != null && group == ClientContext.pendingRegion && parentId == ClientContext.pendingParent;
        // Width and height are measured from the origin to the clip's right and bottom edges; for
        // example, x 100 and right 500 give 400.
        Renderer.render(group, parentId, right - x, bottom - y, false, guard);
        Renderer.originX = savedX;
        Renderer.originY = savedY;
        Renderer.drawingOnTop = savedOnTop;
        // The clip comes back last, after the origin fields, which leaves Rasterizer2 and Renderer
        // as they were before the call.
        Rasterizer2.restoreState(clip);
        if (chunk != -1) {
            // Any value other than -1 is used as an index without a check, so it must lie within
            // client.loadedChunks.
            client.loadedChunks[chunk] = true;
        } else {
            java.util.Arrays.fill(client.loadedChunks, true);
        }
    }
}
