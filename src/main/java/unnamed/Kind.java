package unnamed;

/**
 * One of three kinds, looked up by id (CodeType.fromId).
 */
public class Kind {

	static final Kind FIRST = new Kind(0);
	static final Kind SECOND = new Kind(1);
	static final Kind THIRD = new Kind(2);
	/** Read times 1741787281. */
	final int id;

	Kind(int id) {
		this.id = id * 1025781873;
	}
}
