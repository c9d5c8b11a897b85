/*
 * Packs small values into bit fields of varBitStore. VarBitDefinition resolves each id to a word
 * index and a bit range, and the get and set methods read or overwrite only those bits. The reset
 * methods zero both 5000-entry arrays. A few unrelated static helpers sit alongside, and the
 * constructor always throws, so the class is used only through its static members.
 */
package unnamed;

import java.util.Arrays;

public class VarBits {

	static int[] MASKS;
	public static final int	SIZE = 5000;
	public static int[]		varBitValues;
	public static int[]		varBitStore;

	
	static {
		// MASKS[n] holds the lowest n + 1 bits set
		MASKS = new int[32];
		int power = 2;
		for(int i = 0; i < 32; ++i) {
			MASKS[i] = power - 1;
			// power overflows to Integer.MIN_VALUE and then to 0, but the subtraction still yields
			// 0x7FFFFFFF for MASKS[30] and -1 (all 32 bits) for MASKS[31].
			power += power;
		}
		varBitValues = new int[SIZE];
		varBitStore = new int[SIZE];
	}
	
	public static void resetVarBits() {
		Arrays.fill(varBitValues, 0);
		Arrays.fill(varBitStore, 0);
	}

	public static boolean hasDefinition(Npc holder) {
		return holder.definition != null;
	}

	public static void writeString(PlayerAppearance sink, String value, PacketBuffer2 buffer) {
		if (sink == null)
			sink.writeTo(buffer);

		buffer.putCStringSafe(value, (byte) -98);
	}

	public static boolean hasName(ChatEntry entry) {
		return null != entry.name;
	}

	public static int getVarBit(int id) {
		VarBitDefinition definition = VarBitDefinition.lookup(id, (byte) 7);
		int index = -704299373 * definition.index;
		int shift = definition.shift * -1843645225;
		int width = -1856419001 * definition.width;
		// The field covers bits shift through width inclusive, so it is width - shift + 1 bits
		// wide, which MASKS[width - shift] matches. Example: shift 4 and width 7 give mask 15,
		// which reads bits 4 to 7 of the word.
		int mask = MASKS[width - shift];
		return varBitStore[index] >> shift & mask;
	}

	public static void setVarBit(int id, int value) {
		VarBitDefinition definition = VarBitDefinition.lookup(id, (byte) 7);
		int index = -704299373 * definition.index;
		int shift = definition.shift * -1843645225;
		int width = definition.width * -1856419001;
		int mask = MASKS[width - shift];
		// A negative or too-large value is stored as 0, not truncated; with a 4-bit field, 16
		// becomes 0.
		if (value < 0 || value > mask) {
			value = 0;
		}

		mask <<= shift;
		// Clears the field's bits, then ORs in the shifted value, so every other bit of the word
		// keeps its value.
		varBitStore[index] = varBitStore[index] & ~mask | value << shift & mask;
	}

	/**
	 * Identical to getVarBit.
	 */
	public static int getVarBitAlt(int id) {
		VarBitDefinition definition = VarBitDefinition.lookup(id, (byte) 7);
		int index = -704299373 * definition.index;
		int shift = definition.shift * -1843645225;
		int width = -1856419001 * definition.width;
		int mask = MASKS[width - shift];
		return varBitStore[index] >> shift & mask;
	}

	/**
	 * Identical to setVarBit.
	 */
	public static void setVarBitAlt(int id, int value) {
		VarBitDefinition definition = VarBitDefinition.lookup(id, (byte) 7);
		int index = -704299373 * definition.index;
		int shift = definition.shift * -1843645225;
		int width = definition.width * -1856419001;
		int mask = MASKS[width - shift];
		if (value < 0 || value > mask) {
			value = 0;
		}

		mask <<= shift;
		varBitStore[index] = varBitStore[index] & ~mask | value << shift & mask;
	}

	VarBits() throws Throwable {
		throw new Error();
	}

	/**
	 * Identical to getVarBit.
	 */
	public static int getVarBitRaw(int id) {
		VarBitDefinition definition = VarBitDefinition.lookup(id, (byte) 7);
		int index = -704299373 * definition.index;
		int shift = definition.shift * -1843645225;
		int width = -1856419001 * definition.width;
		int mask = MASKS[width - shift];
		return varBitStore[index] >> shift & mask;
	}

	public static void clearVarBits() {
		Arrays.fill(varBitValues, 0);
		Arrays.fill(varBitStore, 0);
	}

	/**
	 * Identical to setVarBit.
	 */
	public static void setVarBitRaw(int id, int value) {
		VarBitDefinition definition = VarBitDefinition.lookup(id, (byte) 7);
		int index = -704299373 * definition.index;
		int shift = definition.shift * -1843645225;
		int width = definition.width * -1856419001;
		int mask = MASKS[width - shift];
		if (value < 0 || value > mask) {
			value = 0;
		}

		mask <<= shift;
		varBitStore[index] = varBitStore[index] & ~mask | value << shift & mask;
	}

	/**
	 * Under the pool's lock, reuses a pooled Vector3 with new components when the pool count is
	 * nonzero, and allocates a new one otherwise.
	 */
	public static Vector3 obtainVector(float x, float y, float z, int check) {
		try {
			synchronized (Vector3.pool) {
				if (0 == -311402611 * Vector3.poolCount)
					return new Vector3(x, y, z);

				Vector3.assignComponents(Vector3.pool[(Vector3.poolCount -= -1109132475) * -311402611], x, y, z, 1169986659);
				return Vector3.pool[Vector3.poolCount * -311402611];
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nu.ah(" + ')');
		}
	}
}
