package unnamed;

/**
 * How a login signs in: afresh, or as a remembered (trusted) device; and the login screen's
 * response lines.
 */
public class ConfigKeys {
	static final ConfigKeys DEFAULT = new ConfigKeys();
	static final ConfigKeys REMEMBERED = new ConfigKeys();

	/** Shows three response lines on the login screen. */
	static void setResponse(String line1, String line2, String line3, byte guard) {
		DateFields.response1 = line1;
		DateFields.response2 = line2;
		DateFields.response3 = line3;
	}
}
