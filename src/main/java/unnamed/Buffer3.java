package unnamed;

/**
 * The ISAAC keystream that ciphers the game packets' opcodes. Each side seeds one from the same
 * keys; output holds 256 values, used from the end, and is refilled when position reaches 0. The
 * position is kept in an encoded form, as in the buffers.
 */
public class Buffer3 {
	int[] output = new int[256];
	int[] memory = new int[256];
	int position;
	int last;
	int sum;
	int counter;

	public Buffer3(int[] seed) {
		for (int i = 0; i < seed.length; ++i) {
			output[i] = seed[i];
		}

		init();
	}

	/**
	 * Returns the next keystream value, refilling the output when it has all been used.
	 */
	public int nextChecked(int guard) {
		if (position * 1976195467 == 0) {
			refill(guard);
			position = 1166418688;
		}

		position += 2008709597;
		return output[position * 1976195467];
	}

	/**
	 * The value nextChecked returns next, without using it.
	 */
	public static int peekMemoryOf(Buffer3 cipher, int guard) {
		if (cipher.position * 1976195467 == 0) {
			cipher.refill(guard);
			cipher.position = 1166418688;
		}

		return cipher.output[cipher.position * 1976195467 - 1];
	}

	/**
	 * Generates the next 256 values into output.
	 */
	void refill(int guard) {
		last += ++counter;
		for (int i = 0; i < 256; ++i) {
			int x = memory[i];
			switch (i & 3) {
			case 0:
				sum ^= sum << 13;
				break;
			case 1:
				sum ^= sum >>> 6;
				break;
			case 2:
				sum ^= sum << 2;
				break;
			default:
				sum ^= sum >>> 16;
			}

			sum += memory[i + 128 & 0xff];
			int y = memory[(x & 0x3fc) >> 2] + sum + last;
			memory[i] = y;
			last = memory[(y >> 8 & 0x3fc) >> 2] + x;
			output[i] = last;
		}
	}

	void init() {
		int a = 0x9e3779b9;
		int b = a;
		int c = a;
		int d = a;
		int e = a;
		int f = a;
		int g = a;
		int h = a;
		int[] mixed = new int[8];
		for (int i = 0; i < 4; ++i) {
			mix(mixed, a, b, c, d, e, f, g, h);
			a = mixed[0]; b = mixed[1]; c = mixed[2]; d = mixed[3];
			e = mixed[4]; f = mixed[5]; g = mixed[6]; h = mixed[7];
		}

		// Two passes: the first folds in the seed, the second spreads the first pass's result.
		for (int pass = 0; pass < 2; ++pass) {
			int[] from = pass == 0 ? output : memory;
			for (int i = 0; i < 256; i += 8) {
				mix(mixed, a + from[i], b + from[i + 1], c + from[i + 2], d + from[i + 3], e + from[i + 4], f + from[i + 5], g + from[i + 6], h + from[i + 7]);
				a = mixed[0]; b = mixed[1]; c = mixed[2]; d = mixed[3];
				e = mixed[4]; f = mixed[5]; g = mixed[6]; h = mixed[7];
				System.arraycopy(mixed, 0, memory, i, 8);
			}
		}

		refill(0);
		position = 1166418688;
	}

	static void mix(int[] out, int a, int b, int c, int d, int e, int f, int g, int h) {
		a ^= b << 11; d += a; b += c;
		b ^= c >>> 2; e += b; c += d;
		c ^= d << 8; f += c; d += e;
		d ^= e >>> 16; g += d; e += f;
		e ^= f << 10; h += e; f += g;
		f ^= g >>> 4; a += f; g += h;
		g ^= h << 8; b += g; h += a;
		h ^= a >>> 9; c += h; a += b;
		out[0] = a; out[1] = b; out[2] = c; out[3] = d;
		out[4] = e; out[5] = f; out[6] = g; out[7] = h;
	}
}
