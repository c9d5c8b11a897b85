package unnamed;

/**
 * Builds the addresses of the game's web pages from the "website" setting.
 */
public class Record {

	/** The page address of the given subdomain, ending in "/". */
	static String urlFor(String subdomain, boolean secure, byte guard) {
		return (secure ? "https://" : "http://") + subdomain + "." + System.getProperty("website", "localhost") + "/";
	}
}
