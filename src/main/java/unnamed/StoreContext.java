package unnamed;

/**
 * What a value store belongs to.
 */
public class StoreContext {
}
