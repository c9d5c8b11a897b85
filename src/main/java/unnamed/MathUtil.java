/*
 * Holds a set of distinct MathUtil instances that carry no state of their own, plus an integer
 * power routine. powInt squares the base once per exponent bit and multiplies it into the result
 * on set bits. Any runtime failure is rethrown through ErrorWrapper.wrap with a tag.
 */
package unnamed;

public class MathUtil {
	static final MathUtil UNSET = new MathUtil();
	static final MathUtil ZONE = new MathUtil();
	static final MathUtil SECOND = new MathUtil();
	static final MathUtil HOUR = new MathUtil();
	static final MathUtil WEEK = new MathUtil();
	static final MathUtil MINUTE = new MathUtil();
	static final MathUtil YEAR = new MathUtil();
	static final MathUtil MONTH = new MathUtil();
	static final MathUtil MILLISECOND = new MathUtil();
	static final MathUtil DAY = new MathUtil();
	static final MathUtil OFFSET = new MathUtil();
	static final MathUtil QUARTER = new MathUtil();
	static final MathUtil ERA = new MathUtil();
	static final MathUtil CENTURY = new MathUtil();
	static final MathUtil MILLENNIUM = new MathUtil();
	static final MathUtil FORTNIGHT = new MathUtil();
	static final MathUtil DECADE = new MathUtil();
	static final MathUtil EPOCH = new MathUtil();
	public static final String DATE_INVALID_MESSAGE = "Date not valid.";
	static int sequence;

	MathUtil() {}

	// Integer power by repeated squaring.
	public static int powInt(int base, int exponent, int check) {
		try {
			// Example: base 3, exponent 5 first gives result 3 and base 9, then base 81 with
			// exponent 1, so the return is 81 * 3 = 243. Exponents of zero or below skip the loop
			// and return 1. Products overflow silently in int arithmetic.
			int result = 1;
			while (exponent > 1) {
				// check must equal the tested constant whenever the loop runs or the exponent
				// reaches 1, otherwise IllegalStateException is thrown.
				if (check != -1117049380) {
					throw new IllegalStateException();
				}

				if (0 != (exponent & 1)) {
					if (check != -1117049380) {
						throw new IllegalStateException();
					}

					result *= base;
				}

				base *= base;
				exponent >>= 1;
			}

			if (exponent == 1) {
				if (check != -1117049380) {
					throw new IllegalStateException();
				}

				return base * result;
			} else {
				return result;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.ay(" + ')');
		}
	}
}
