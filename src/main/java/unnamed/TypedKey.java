/*
 * Pairs an int key with an optional value and compares pairs by both. equals, matches and
 * keysEqual apply the same rule: the values must be both null or both non-null and equal, and the
 * stored keys must match after scaling by the same factor. hashCode mixes the stored key with the
 * value's hash.
 */
package unnamed;

public class TypedKey {
	/**
	 * Holds the constructor key times -1410246325, not the key itself.
	 */
	public final int key;
	public Object value;
	static final double SCALE = 2607.5945876176133;

	public TypedKey(int key) {
	 this.key = key * -1410246325;
	}

	public TypedKey(int key, Object value) {
	 this.key = key * -1410246325;
	 this.value = value;
	}

	 public int baseHashCode() {
		 return super.hashCode();
	 }

	@Override
	public int hashCode() {
		 try {
			 return 31 * key + (value == null ? 0 : value.hashCode());
		 } catch (RuntimeException e) {
			 throw ErrorWrapper.wrap(e, "vm.hashCode(" + ')');
		 }
	}

	@Override
	public boolean equals(Object other) {
		try {
			if (other instanceof TypedKey) {
			 TypedKey that = (TypedKey) other;
				if (that.value == null && null != this.value) {
					return false;
				} else if (null == this.value && null != that.value) {
					return false;
				} else {
					// 95184995 is odd, so its products match only when the stored keys match,
					// which keeps hashCode equal for equal objects.
					return 95184995 * that.key == 95184995 * this.key && (that.value == null || that.value.equals(this.value));
				}
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vm.equals(" + ')');
		}
	}

	public boolean matches(Object other) {
		if (!(other instanceof TypedKey)) {
			return false;
		}

		TypedKey that = (TypedKey)other;

		if (that.value == null && null != this.value) {
			return false;
		}
		if (null == this.value && null != that.value) {
			return false;
		}

		return 95184995 * that.key == 95184995 * this.key && (that.value == null || that.value.equals(this.value));

	}

	/**
	 * Returns Object's identity hash, unaffected by the overridden hashCode; the other
	 * identity-hash methods do the same.
	 */
	public int identityHash() {
		return super.hashCode();
	}

	public int objectHashCode() {
		return super.hashCode();
	}

	public int rawHashCode() {
		return super.hashCode();
	}

	private int identityHashCode() {
		return super.hashCode();
	}

	public static boolean keysEqual(TypedKey first, Object other) {
		if (first == null) {
			first.rawHashCode();
		}
		if (!(other instanceof TypedKey)) {
			return false;
		} else {
		 TypedKey that = (TypedKey) other;
			if (that.value == null && null != first.value) {
				return false;
			} else if (null == first.value && null != that.value) {
				return false;
			} else {
				return 95184995 * that.key == 95184995 * first.key && (that.value == null || that.value.equals(first.value));
			}
		}
	}

	public static int hashOf(TypedKey typedKey) {
		return typedKey == null ? typedKey.hashCode() : typedKey.identityHashCode();
	}
}
