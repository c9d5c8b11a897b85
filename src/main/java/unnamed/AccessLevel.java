/*
 * Defines three fixed access levels, each pairing an id with a rank, exposed as GUEST, MEMBER and
 * ADMIN and returned in that order by four array factories; it also resets a player's skills,
 * inventory and bank defaults.
 */
package unnamed;

public class AccessLevel implements Layoutable {

	// both values are kept multiplied by fixed constants
	AccessLevel(int id, int rank) {
		super();
		this.id = -1681273853 * id;
		this.rank = rank * -910495511;
	}

	@Override
	public int getCount() {
		return this.rank * -1784617127;
	}

	static final String REFRESH_TOKEN_KEY = "JX_REFRESH_TOKEN";

	/**
	 * Skills get an int default while inventory and bank both get byte 6.
	 */
	public static void applyDefaults(PlayerState state) {
		state.skills.setDefault(1473805285);
		state.inventory.setDefault((byte) 6);
		state.bank.setDefault((byte) 6);
	}

	@Override
	public int computeValue(byte guard) {
		// Returns the same product as getCount, rethrowing any RuntimeException through
		// ErrorWrapper.wrap with a fixed tag.
		try {
			return this.rank * -1784617127;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jt.ah(" + ')');
		}
	}

	public final int id;

	final int rank;

	static final AccessLevel ADMIN = new AccessLevel(2, 0);

	static final AccessLevel GUEST = new AccessLevel(0, 1);

	static final AccessLevel MEMBER = new AccessLevel(1, 2);

	/**
	 * Each call builds a new array, so a caller can reorder or overwrite it without affecting
	 * later calls.
	 */
	static AccessLevel[] values() {
		return new AccessLevel[] { GUEST, MEMBER, ADMIN };
	}

	static int counter;

	static AccessLevel[] valuesCopy() {
		return new AccessLevel[] { GUEST, MEMBER, ADMIN };
	}

	static AccessLevel[] valuesAll() {
		return new AccessLevel[] { GUEST, MEMBER, ADMIN };
	}

	static AccessLevel[] valuesList() {
		return new AccessLevel[] { GUEST, MEMBER, ADMIN };
	}

}
