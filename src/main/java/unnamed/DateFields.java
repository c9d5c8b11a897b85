package unnamed;

/**
 * The title and login screens' state (also read as Config): which screen shows, the typed
 * username, password, code and date of birth, the messages, the world-select page and the
 * hovered parts. Encoded fields are stored times the inverse of the constant their readers use.
 */
public class DateFields {
	/** The characters a one-time code may hold. */
	static String allowedChars = "0123456789";
	/** The characters a username typed on the recovery screens may hold. */
	static String allowedCharsAlt = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789@._-+ ";
	static int baseX;
	/** The login box's left offset, read x-1302722243: the box is centred at 180 + panelY (382). */
	static int panelY = -506106734;
	/** The login box's centre x, read x1260367595 (382). */
	static int centerX = 1967231226;
	static int screenState;
	static int focusedField;
	static int digitIndex;
	static int appealIndex;
	static int helpLinkType;
	static int worldSelectPage;
	static int worldSelectPagesCount;
	static int hoveredWorldIndex = -719785587;
	static int primaryCounter;
	static int secondaryCounter;
	static long deadline = 5488908167393218615L;
	static long startStamp = -6954671425835917021L;
	static String username = "";
	static String password = "";
	static String response0 = "";
	static String response1 = "";
	static String response2 = "";
	static String response3 = "";
	static String[] codeDigits = new String[8];
	/** The date of birth typed on screen 7 once game state 50 has checked it; the login sends it. */
	static java.util.Date dateOfBirth;
	static boolean dialogOpen;
	/** The code screen's "Remember this device", ticked as each return to the form leaves it. */
	static boolean rememberDevice = true;
	static boolean refreshRequested;
	static boolean hideUsernameHovered;
	static boolean rememberUsernameHovered;

	DateFields() {
	}

	// the label LongEntry.setLabel keeps (its text up to a comment)
	static String label;

	// the login box sprite
	static LoadedEntry panel;
}
