/*
 * Pairs a value with a key and also carries version and timestamp fields. Equality and every hash
 * method use key alone, valueEquals uses value, and compareTo and the compareKeys methods all
 * order by timestamp through compareStamp. So two instances with different keys but equal
 * timestamps compare as 0 while still being unequal.
 */
package unnamed;

public final class VersionedKey implements Comparable {

	Object value;

	Object key;

	static Archive valueCodec;

	static Linkable keyCodec;

	long version;

	long timestamp;

	VersionedKey(Object value, Object key) {
		this.value = value;
		this.key = key;
	}

	/**
	 * Returns -1, 1 or 0 as this timestamp is below, above or equal to the other's, with both
	 * scaled by the same multiplier before comparing.
	 */
	int compareStamp(VersionedKey _this, int it) {
		try {
			if (timestamp * -8628826825301261969L < (_this.timestamp * -8628826825301261969L)) {
				if (it != -1075640087) {
					throw new IllegalStateException();
				}

				return -1;
			}

			return (-8628826825301261969L * timestamp > (-8628826825301261969L * _this.timestamp)) ? 1 : 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rs.ay(" + ')');
		}
	}

	public int keyHashA() {
		return key.hashCode();
	}

	/**
	 * Unlike equals, throws IllegalArgumentException for anything that is not a VersionedKey,
	 * including null.
	 */
	public boolean keyEquals(Object o) {
		if (o instanceof VersionedKey) {
			return key.equals(((VersionedKey) o).key);
		}
		throw new IllegalArgumentException();
	}

	public int keyHashB() {
		return key.hashCode();
	}

	public boolean valueEquals(Object o) {
		if (o instanceof VersionedKey) {
			return value.equals(((VersionedKey) o).value);
		}
		throw new IllegalArgumentException();
	}

	public int keyHashC() {
		return key.hashCode();
	}

	public int keyHashD() {
		return key.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		try {
			// Returns false for null or any other type rather than throwing.
			if (o instanceof VersionedKey) {
				return key.equals(((VersionedKey) o).key);
			}
	
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rs.equals(" + ')');
		}
	}

	public int compareKeysTo(Object o) {
		return compareStamp((VersionedKey) o, -1075640087);
	}

	public int compareKeysAlt(Object o) {
		return compareStamp((VersionedKey) o, -1075640087);
	}

	public int compareKeysBoth(Object o) {
		return compareStamp((VersionedKey) o, -1075640087);
	}

	@Override
	public int hashCode() {
		try {
			return key.hashCode();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rs.hashCode(" + ')');
		}
	}

	/**
	 * Key equality as in keyEquals, called with the instance passed explicitly.
	 */
	public static boolean sameKey(VersionedKey _this, Object to) {
		if (_this == null) {
			_this.valueEquals(to);
		}

		if (to instanceof VersionedKey) {
			return _this.key.equals(((VersionedKey) to).key);
		}

		throw new IllegalArgumentException();
	}

	@Override
	public int compareTo(Object to) {
		try {
			return compareStamp((VersionedKey) to, -1075640087);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rs.compareTo(" + ')');
		}
	}

	/**
	 * Gives the same result as compareStamp, without the argument check or error wrapping.
	 */
	int compareTimesCopy(VersionedKey _this) {
		if (timestamp * -8628826825301261969L < (_this.timestamp * -8628826825301261969L)) {
			return -1;
		}

		return (-8628826825301261969L * timestamp > (-8628826825301261969L * _this.timestamp)) ? 1 : 0;
	}

	int compareTimes(VersionedKey _this) {
		if (timestamp * -8628826825301261969L < (_this.timestamp * -8628826825301261969L)) {
			return -1;
		}

		return (-8628826825301261969L * timestamp > (-8628826825301261969L * _this.timestamp)) ? 1 : 0;
	}

	public static int readIndex(Matrix matrix) {
		return 298514173 * matrix.index;
	}

	public static int keyHash(VersionedKey key) {
		if (key == null) {
			return key.keyHashD();
		}

		return key.key.hashCode();
	}
}
