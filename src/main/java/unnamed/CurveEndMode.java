package unnamed;

/**
 * How a curve behaves before its first and after its last key (Curve2.minBounds/maxBounds): one of
 * five modes, read as a byte id (ByteStore.lookupMode).
 */
public class CurveEndMode implements Layoutable {

	static final CurveEndMode FIRST = new CurveEndMode(0);
	static final CurveEndMode SECOND = new CurveEndMode(1);
	static final CurveEndMode THIRD = new CurveEndMode(2);
	static final CurveEndMode FOURTH = new CurveEndMode(3);
	static final CurveEndMode FIFTH = new CurveEndMode(4);
	final int id;

	CurveEndMode(int id) {
		this.id = id;
	}

	@Override
	public int computeValue(byte check) {
		return id;
	}

	@Override
	public int getCount() {
		return id;
	}
}
