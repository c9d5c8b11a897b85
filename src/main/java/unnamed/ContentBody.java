package unnamed;

/**
 * A request body the client posts (JsonContent, QueryParams). Nothing calls through the type, so
 * it declares no method.
 */
public interface ContentBody {
}
