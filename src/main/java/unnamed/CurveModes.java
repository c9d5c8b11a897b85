package unnamed;

/**
 * The kind byte each stored animation curve starts with. The curves are read the same way for
 * every kind, so the lookup only checks the byte names one.
 */
public class CurveModes {
	static final CurveModes[] ALL = {new CurveModes(0), new CurveModes(1), new CurveModes(2)};

	final int id;

	CurveModes(int id) {
		this.id = id;
	}

	static CurveModes forId(int id, int guard) {
		return id >= 0 && id < ALL.length ? ALL[id] : null;
	}
}
