/*
 * Static helpers and kind constants; safeEquals compares a Location with any object by identity
 * first, then by type, then through matchesCoords.
 */
package unnamed;

public class Comparisons {
    static final int MASK_BITS = 31;
    public static final int KIND_TWO = 2;
    public static final int KIND_FOUR = 4;
    static final int KIND_THREE = 3;

    public static boolean safeEquals(final Location location, final Object o) {
        if (location == null) {
            location.hashSlot();
        }
        if (location == o) {
            return true;
        }
        if (!(o instanceof Location)) {
            return false;
        }
        return location.matchesCoords((Location) o, 1423613074);
    }


    /**
     * Always throws, so any attempt to create an instance fails.
     */
    Comparisons() throws Throwable {
        throw new Error();
    }
}
