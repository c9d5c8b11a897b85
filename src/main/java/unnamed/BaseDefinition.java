package unnamed;

/**
 * Base of the definition kinds that are kept in a definition cache (LruCache), keyed by id.
 */
public class BaseDefinition {
}
