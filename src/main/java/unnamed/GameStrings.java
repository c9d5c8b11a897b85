package unnamed;

/**
 * Texts and addresses the title and login screens show. The link texts keep the character ranges
 * that the screens measure for their links.
 */
public class GameStrings {
	static final String supportUrl = Record.urlFor("support", true, (byte) 0);
	static final String accountUrl = Record.urlFor("secure", true, (byte) 0);
	/** Characters 25 up to 9 from the end are the account link. */
	static final String accountLinkText = "New to the game? You can create an account to play.";
	/** Characters 0-29 are the terms link, 32-63 the privacy link and 70-103 the licence link. */
	static final String legalLinksText = "the Terms and Conditions apply, and the Privacy Policy tells you how, the End User Licence Agreement too.";
	static final String eulaLinkText = "the End User Licence Agreement";
	static final String warningHeader = "Warning!";
	static final String worldNoticeLine1 = "This world is not like the others:";
	static final String worldNoticeLine2 = "its rules and content may differ.";
	static final String worldNoticeLine3 = "Choose another world to play normally.";
	static final String restrictedLine1 = "This is a restricted world.";
	static final String restrictedLine2 = "Only some accounts may enter it.";
	static final String restrictedLine3 = "Pick another world if yours may not.";
	static final String restrictedSpecialLine1 = "This is a restricted, special world.";
	static final String restrictedSpecialLine2 = "Only some accounts may enter it,";
	static final String restrictedSpecialLine3 = "and its rules differ from the others.";
	static final String specialLine1 = "This is a special world.";
	static final String specialLine2 = "Its rules differ from the others.";
	static final String specialLine3 = "Pick another world to play normally.";
	static final String browserLine1 = "";
	static final String browserLine2 = "Your browser has been opened.";
	static final String browserLine3 = "";
	static final String connectingLine1 = "";
	static final String connectingLine2 = "Connecting to server...";
	static final String connectingLine3 = "";

	// the world list
	static final String TITLE = "Select a world";
	static final String STARS_ONE = "Members only world";
	static final String STARS_TWO = "Free world";
	/** The four sort columns: id, player count, location and activity. */
	static final String LABEL_A = "World";
	static final String LABEL_B = "Players";
	static final String LABEL_C = "Location";
	static final String LABEL_D = "Type";
	/** The close box at the top right. */
	static final String PROGRESS = "Cancel";
	static final String FULL_COUNT = "FULL";
	static final String UNKNOWN_COUNT = "OFF";

	// the menu
	static final String defaultSpellAction = "Cast";

	GameStrings() throws Throwable {
		throw new Error();
	}

	// the six-digit code screen's messages (LoaderHelper.parseWorldSelection)
	static final String worldTitle = "";
	static final String worldMessage = "Code accepted.";
	static final String worldButton = "";
	static final String titleText = "";
	static final String messageText = "Please enter the six-digit code.";
	static final String buttonText = "";
	// login: the date-of-birth screen's message (PacketSender.login)
	static final String dateOfBirthLine1 = "";
	static final String dateOfBirthLine2 = "Please enter your date of birth (DDMMYYYY).";
	static final String dateOfBirthLine3 = "";
}
