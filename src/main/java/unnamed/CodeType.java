/*
 * Wraps an int code, stored multiplied by a constant, with shared instances built from 1 and 0.
 * fromId searches a fixed list of three Kind values for the one whose id, multiplied by a
 * constant, equals the given id.
 */
package unnamed;

public class CodeType {

	final int code;

	static final CodeType ONE;

	static {
		ONE = new CodeType(1);
	}

	public static final CodeType ZERO = new CodeType(0);

	CodeType(int i) {
		this.code = i * -1205513773;
	}

	public static Kind fromId(int id, int it) {
		try {
			Kind[] types = new Kind[]{Kind.FIRST, Kind.SECOND, Kind.THIRD};

			for (int i = 0; i < types.length; ++i) {
				// Throws IllegalStateException when it is at or below 1391175495, so no Kind can
				// be returned for such a value.
				if (it <= 1391175495) {
					throw new IllegalStateException();
				}

				Kind type = types[i];
				if (id == type.id * 1741787281) {
					if (it <= 1391175495) {
						throw new IllegalStateException();
					}

					return type;
				}
			}

			// Reached when none of the three Kind values matched.
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rq.ay(" + ')');
		}
	}

	public static int readId(Widget2 component) {
		return 34779515 * component.id;
	}
}
