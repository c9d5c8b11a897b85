/*
 * Defines one constant per bit of a 32-bit int, from BIT_0 holding 1 up to BIT_31 holding
 * Integer.MIN_VALUE, the sign bit. Each mask is exposed through the Layoutable methods getCount
 * and computeValue. The mask is held in value as a scaled product rather than raw, and each
 * accessor multiplies it by its own factor, so code should read masks through these methods or
 * getMask, not through value.
 */
package unnamed;

public class BitFlag implements Layoutable {
	public static final BitFlag BIT_0 = new BitFlag(1);
	public static final BitFlag BIT_1 = new BitFlag(2);
	public static final BitFlag BIT_2 = new BitFlag(4);
	public static final BitFlag BIT_3 = new BitFlag(8);
	static final BitFlag BIT_4;
	static final BitFlag BIT_5;
	static final BitFlag BIT_6;
	static final BitFlag BIT_7;
	public static final BitFlag BIT_8;
	static final BitFlag BIT_9;
	public static final BitFlag BIT_10;
	static final BitFlag BIT_11;
	static final BitFlag BIT_12;
	static final BitFlag BIT_13;
	static final BitFlag BIT_14;
	static final BitFlag BIT_15;
	public static final BitFlag BIT_16;
	static final BitFlag BIT_17;
	static final BitFlag BIT_18;
	static final BitFlag BIT_19;
	static final BitFlag BIT_20;
	static final BitFlag BIT_21;
	static final BitFlag BIT_22;
	static final BitFlag BIT_23;
	static final BitFlag BIT_24;
	public static final BitFlag BIT_25;
	static final BitFlag BIT_26;
	public static final BitFlag BIT_27;
	static final BitFlag BIT_28;
	public static final BitFlag BIT_29;
	public static final BitFlag BIT_30;
	static final BitFlag BIT_31;
	/**
	 * Holds the constructor's bit times 1477023405, wrapping on int overflow; not the bit itself.
	 */
	final int value;

	static {
	 BIT_4 = new BitFlag(16);
	 BIT_5 = new BitFlag(32);
	 BIT_6 = new BitFlag(64, true);
	 BIT_7 = new BitFlag(128);
	 BIT_8 = new BitFlag(256, true);
	 BIT_9 = new BitFlag(512);
	 BIT_10 = new BitFlag(1024);
	 BIT_11 = new BitFlag(2048);
	 BIT_12 = new BitFlag(4096);
	 BIT_13 = new BitFlag(8192);
	 BIT_14 = new BitFlag(16384);
	 BIT_15 = new BitFlag(32768);
	 BIT_16 = new BitFlag(65536);
	 BIT_17 = new BitFlag(131072);
	 BIT_18 = new BitFlag(262144);
	 BIT_19 = new BitFlag(524288);
	 BIT_20 = new BitFlag(1048576);
	 BIT_21 = new BitFlag(2097152);
	 BIT_22 = new BitFlag(4194304);
	 BIT_23 = new BitFlag(8388608);
	 BIT_24 = new BitFlag(16777216);
	 BIT_25 = new BitFlag(33554432);
	 BIT_26 = new BitFlag(67108864, true);
	 BIT_27 = new BitFlag(134217728);
	 BIT_28 = new BitFlag(268435456);
	 BIT_29 = new BitFlag(536870912, true);
	 BIT_30 = new BitFlag(1073741824, true);
	 BIT_31 = new BitFlag(Integer.MIN_VALUE);
	}

	/**
	 * Delegates to the flags of the map's data; no BitFlag constant is involved.
	 */
	public static int readFlags(WorldMap map) {
		return map.data.getFlags(-1636434444);
	}

	@Override
	public int getCount() {
		return this.value * 1668244479;
	}

	@Override
	public int computeValue(byte check) {
		try {
			return this.value * 156122405;
		} catch (RuntimeException e) {
			// Any RuntimeException is rewrapped by ErrorWrapper; getMask passes its check straight
			// through to here.
			throw ErrorWrapper.wrap(e, "vk.ah(" + ')');
		}
	}

	BitFlag(int bit) {
	 this(bit, false);
	}

	BitFlag(int bit, boolean flag) {
		this.value = 1477023405 * bit;
	}

	// the form WorldEntry's world-type tests (WorldFlag) call
	int getMask(byte check) {
		return computeValue(check);
	}

	// the world-type bit of a beta world, the one WorldEntry.isBeta tests (WorldFlag.DEADMAN)
	static final BitFlag BETA_WORLD = BIT_6;
}
