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
}
