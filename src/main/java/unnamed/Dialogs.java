package unnamed;

/**
 * Holds the per-tile arrays of the loaded scene that BaseModel.initTileArrays replaces, and the
 * scene version it resets.
 */
public class Dialogs
{
	static int sceneVersion;
	static byte[][][] tileFlagsA;
	static byte[][][] tileFlagsB;
	static byte[][][] tileOverlay;
	static int[] tileShadeA;
	static int[] tileShadeB;

	// MayaAnimation.solveCubicRoots (the span parameter of an animation curve)
	/**
	 * The real roots of coefficients[0] + coefficients[1] x + ... (up to degree 3) lying between
	 * min and max (each end included when its flag says so), in ascending order, put into roots;
	 * returns how many.
	 */
	static int solveCubic(float[] coefficients, int degree, float min, boolean includeMin, float max, boolean includeMax, float[] roots, int guard) {
		while (degree > 0 && coefficients[degree] == 0.0F) {
			--degree;
		}
		if (degree == 0) {
			return 0;
		}
		// Split [min, max] where the derivative changes sign; each piece holds at most one root.
		float[] cuts = new float[4];
		int cutCount = 0;
		cuts[cutCount++] = min;
		if (degree == 3) {
			float a = 3.0F * coefficients[3];
			float b = 2.0F * coefficients[2];
			float c = coefficients[1];
			float disc = b * b - 4.0F * a * c;
			if (disc >= 0.0F) {
				float sq = (float) Math.sqrt(disc);
				float r1 = (-b - sq) / (2.0F * a);
				float r2 = (-b + sq) / (2.0F * a);
				if (r1 > r2) {
					float t = r1;
					r1 = r2;
					r2 = t;
				}
				if (r1 > min && r1 < max) {
					cuts[cutCount++] = r1;
				}
				if (r2 > min && r2 < max && r2 != r1) {
					cuts[cutCount++] = r2;
				}
			}
		} else if (degree == 2) {
			float r = -coefficients[1] / (2.0F * coefficients[2]);
			if (r > min && r < max) {
				cuts[cutCount++] = r;
			}
		}
		cuts[cutCount++] = max;
		int found = 0;
		for (int i = 0; i + 1 < cutCount; ++i) {
			float lo = cuts[i];
			float hi = cuts[i + 1];
			float flo = evaluate(coefficients, degree, lo);
			float fhi = evaluate(coefficients, degree, hi);
			float root;
			if (flo == 0.0F) {
				root = lo;
			} else if (fhi == 0.0F) {
				root = hi;
			} else if (flo < 0.0F == fhi < 0.0F) {
				continue;
			} else {
				for (int step = 0; step < 60; ++step) {
					float mid = (lo + hi) * 0.5F;
					float fmid = evaluate(coefficients, degree, mid);
					if (flo < 0.0F == fmid < 0.0F) {
						lo = mid;
						flo = fmid;
					} else {
						hi = mid;
					}
				}
				root = (lo + hi) * 0.5F;
			}
			if (root == min && !includeMin || root == max && !includeMax) {
				continue;
			}
			if (found > 0 && roots[found - 1] == root) {
				continue;
			}
			if (found < roots.length) {
				roots[found++] = root;
			}
		}
		return found;
	}

	static float evaluate(float[] coefficients, int degree, float x) {
		float value = 0.0F;
		for (int i = degree; i >= 0; --i) {
			value = value * x + coefficients[i];
		}
		return value;
	}

	// client-script ops 5600-5699, as LazyValue.dispatchByRange hands them on. Nothing
	// in the client reads state that one of these ops alone would write, so each answers 2 and the
	// interpreter fails the script there (Quaternion.runScript).
	static int runOpcode(int op, ClientScript script, boolean primary, byte guard)
	{
		return 2;
	}
}
