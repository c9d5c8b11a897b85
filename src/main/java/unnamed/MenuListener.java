package unnamed;

/**
 * Single-method callback taking a Position and seven int values.
 */
public interface MenuListener {
    void handle(Position position, int param0, int param1, int param2, int param3, int param4, int param5, int param6);
}
