package unnamed;

public final class SessionConstants {

	public static final int DEFAULT_LIMIT = 6;
	static final String SESSION_ID_KEY = "JX_SESSION_ID";

	// not meant to be instantiated
	SessionConstants() throws Throwable {
	 throw new Error();
	}
}
