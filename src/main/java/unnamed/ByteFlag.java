/*
 * Defines a fixed set of shared ByteFlag instances, each built once in the static initializer from
 * a small integer, and a static test for bit 7 of an int mask. The stored id is a scaled form of
 * the constructor argument, not the argument itself.
 */
package unnamed;

public class ByteFlag {

	public static final ByteFlag TYPE_17;
	public static final ByteFlag TYPE_0;
	static final ByteFlag ALL;
	public static final ByteFlag TYPE_19;
	public static final ByteFlag TYPE_3;
	public static final ByteFlag TYPE_9;
	public static final ByteFlag TYPE_5;
	public static final ByteFlag TYPE_6;
	public static final ByteFlag TYPE_4;
	public static final ByteFlag TYPE_8;
	public static final ByteFlag TYPE_1;
	public static final ByteFlag TYPE_10;
	public static final ByteFlag TYPE_11;
	public static final ByteFlag TYPE_12;
	public static final ByteFlag TYPE_13;
	public static final ByteFlag TYPE_14;
	public static final ByteFlag TYPE_15;
	public static final ByteFlag TYPE_7;
	public static final ByteFlag TYPE_18;
	public final int id;
	public static final ByteFlag TYPE_20;
	public static final ByteFlag TYPE_21;
	public static final ByteFlag TYPE_22;
	public static final ByteFlag TYPE_2;

	/**
	 * Returns true exactly when bit 7 (value 128) of bitmask is set, e.g. 0x85 gives true and 0x7F
	 * gives false. When the bit is set, check must be above -1743367153 or an
	 * IllegalStateException is thrown, and any RuntimeException leaves wrapped by ErrorWrapper.
	 */
	static boolean hasFlag(int bitmask, int check) {
		try {
			boolean result;
			if ((bitmask & 128) != 0) {
				if (check <= -1743367153) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oo.ay(" + ')');
		}
	}

	ByteFlag(int id) {
		// The field holds id times a fixed constant with int wraparound, so readers of id do not
		// see the raw argument.
		this.id = 1780201213 * id;
	}

	static {
		TYPE_0 = new ByteFlag(0);
		TYPE_1 = new ByteFlag(1);
		TYPE_2 = new ByteFlag(2);
		TYPE_3 = new ByteFlag(3);
		TYPE_4 = new ByteFlag(4);
		TYPE_5 = new ByteFlag(5);
		TYPE_6 = new ByteFlag(6);
		TYPE_7 = new ByteFlag(7);
		TYPE_8 = new ByteFlag(8);
		TYPE_9 = new ByteFlag(9);
		TYPE_10 = new ByteFlag(10);
		TYPE_11 = new ByteFlag(11);
		TYPE_12 = new ByteFlag(12);
		TYPE_13 = new ByteFlag(13);
		TYPE_14 = new ByteFlag(14);
		TYPE_15 = new ByteFlag(15);
		// ALL is built from 255, every bit of the low byte, and sits in the sequence where 16
		// would follow 15; no instance is created from 16.
		ALL = new ByteFlag(255);
		TYPE_17 = new ByteFlag(17);
		TYPE_18 = new ByteFlag(18);
		TYPE_19 = new ByteFlag(19);
		TYPE_20 = new ByteFlag(20);
		TYPE_21 = new ByteFlag(21);
		TYPE_22 = new ByteFlag(22);
	}
}
