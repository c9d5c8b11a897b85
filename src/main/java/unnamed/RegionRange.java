package unnamed;

/**
 * The block of a world map's region grid a draw covers: first column and row, and how many of
 * each.
 */
public class RegionRange {
	final WorldMap map;
	/** Stored times the inverse of -1455202723. */
	int startX;
	/** Stored times the inverse of 1752729869. */
	int startY;
	/** Stored times the inverse of 969059261. */
	int countX;
	/** Stored times the inverse of -247160933. */
	int countY;

	RegionRange(WorldMap map) {
		this.map = map;
	}

    // a component's address opened in the browser (the same guard as AppUtils.launchBrowser's
    // callers pass)
    static void dispatch(String url, boolean downloadAllowed, boolean securityRestricted, int guard) {
        if (url != null) {
            AppUtils.launchBrowser(url, downloadAllowed, securityRestricted);
        }
    }

	// client-script ops 6300-6599, as LazyValue.dispatchByRange hands them on. Nothing
	// in the client reads state that one of these ops alone would write, so each answers 2 and the
	// interpreter fails the script there (Quaternion.runScript).
	static int runOpcode(int op, ClientScript script, boolean primary, int guard) {
		return 2;
	}
}
