package unnamed;

/**
 * The login screen's state: the screen shown, the typed credentials, the code and date digits,
 * the response lines and the world-select page. Encoded fields keep their read multipliers.
 */
public class DateFields {

	/** Characters the one-time code accepts. */
	static final String allowedChars = "0123456789";
	/** Characters a username typed on the recovery screens accepts. */
	static final String allowedCharsAlt = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789@._-+ ";
	static boolean dialogOpen;
	/** Read x-1665646229. */
	static int screenState;
	/** The login box's left offset, read x-1302722243: the box is centred at 180 + panelY (382). */
	static int panelY = -506106734;
	/** The login box's centre x, read x1260367595 (382). */
	static int centerX = 1967231226;
	/** Read x842190767. */
	static int baseX;
	static String username = "";
	static String password = "";
	static String response0 = "";
	static String response1 = "";
	static String response2 = "";
	static String response3 = "";
	/** Read x-2132296769. */
	static int focusedField;
	/** Read x-1569124111. */
	static int digitIndex;
	static String[] codeDigits = new String[8];
	/** Read x1580884855. */
	static int worldSelectPage;
	/** Read x-677325775. */
	static int worldSelectPagesCount;
	/** Read x-379107653; -1 when no world is hovered. */
	static int hoveredWorldIndex = -719785587;
	static LoadedEntry panel;
	/** Read x7759505693981960565L; -1 until set. */
	static long startStamp = -6954671425835917021L;
	/** Read x1896037882520525433L; -1 until set. */
	static long deadline = 5488908167393218615L;
	static boolean rememberDevice;
	static boolean rememberUsernameHovered;
	static boolean hideUsernameHovered;
	static String storedText;
	static int loginFlag;
	static int primaryCounter;
	static int secondaryCounter;
	static boolean refreshRequested;
	/** Read x-530189941. */
	static int helpLinkType;
	/** Read x1208359389. */
	static int appealIndex;

	DateFields() throws Throwable {
		throw new Error();
	}
}
