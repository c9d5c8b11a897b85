package unnamed;

/**
 * Base of a store of values by id: the context it belongs to, its direction and type, and its
 * entry count (size, stored times the inverse of 1974898491).
 */
public abstract class BaseStore {
	final StoreContext context;
	final Direction direction;
	final int type;
	int size;

	protected BaseStore(StoreContext context, Direction direction, int type) {
		this.context = context;
		this.direction = direction;
		this.type = type;
	}
}
