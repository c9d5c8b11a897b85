/*
 * Holds a named authentication scheme, with two shared instances named Basic and Bearer. describe
 * and getName return the stored name, and nameOf does so for a non-null instance.
 */
package unnamed;

public class AuthScheme {

	static final AuthScheme BASIC = new AuthScheme("Basic");

	static final AuthScheme BEARER = new AuthScheme("Bearer");

	final String name;

	static final int SCHEME_ID = 9;

	static final int FLAG_BITS = 585;

	AuthScheme(String s) {
		this.name = s;
	}

	/**
	 * The int argument is unused, and the call only returns name.
	 */
	String describe(int it) {
		try {
			return name;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rt.ay(" + ')');
		}
	}

	public static void validatePrice(GrandExchangeOfferData offer, Integer price) {
		if (offer == null) {
			offer.getPrice();
		}
	}

	public static String nameOf(AuthScheme _this, int it) {
		if (_this == null) {
			return _this.describe(it);
		}

		try {
			return _this.name;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rt.ay(" + ')');
		}
	}

	String getName() {
		return name;
	}
}
