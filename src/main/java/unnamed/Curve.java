package unnamed;

/**
 * A curve evaluated at integer points; SerialRecord.interpolate calls it only on a null curve,
 * where the call itself throws.
 */
interface Curve {

	int evaluate(int x0, int y0, int x1, int y1, int x);
}
