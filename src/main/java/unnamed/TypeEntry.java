package unnamed;

/**
 * One of the kinds ChatLineList.findTypeEntry looks up by id (read x185232069).
 */
public class TypeEntry {
	int id;
}
