package unnamed;

/**
 * Sets a curve segment's time cubic (Curve2.spareValue3..6, highest power first) from the four
 * time control points of its Bezier span, normalised so the span runs from 0 to 1.
 */
public class CharMap {
	static void setCurveSegment(float p0, float p1, float p2, float p3, Curve2 curve, byte guard) {
		float d0 = p1 - p0;
		float d1 = p2 - p1;
		float d2 = p3 - p2;
		float dd = d1 - d0;
		curve.spareValue3 = d2 - d1 - dd;
		curve.spareValue4 = dd + dd + dd;
		curve.spareValue5 = d0 + d0 + d0;
		curve.spareValue6 = p0;
	}

	// the second letter a ligature sorts as (Æ/æ -> e, Œ/œ -> e,
	// ß -> s), 0 for any other character (IntToken.compareStrings)
	static char expansion(char c, byte guard) {
		if (c == '\u00c6' || c == '\u00e6' || c == '\u0152' || c == '\u0153') {
			return 'e';
		}
		return c == '\u00df' ? 's' : 0;
	}
}
