package unnamed;

/**
 * Something known by a name (TableCache.getName).
 */
public class NameHolder {

	String name;
}
