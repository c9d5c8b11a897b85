/*
 * Reinitializes a non-null Config, then sets its state stamp to a fixed value.
 */
package unnamed;

class MenuActionHelper {
    public static void resetState(Config config) {
        if (config == null) {
            return;
        }
        config.init();

        // Assigned after init(), so this value is the one left in place.
        config.state.stamp = 1555664169;
    }
}
