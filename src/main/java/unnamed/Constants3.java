package unnamed;

/**
 * Texts of the friends and ignore lists' game messages, and the parts of the messages built around
 * a name.
 */
public class Constants3
{
	public static String loggedInSuffix = " has logged in.";
	public static String loggedOutSuffix = " has logged out.";
	public static String onlineSuffix = " has logged in.";
	public static String offlineSuffix = " has logged out.";
	public static String listFullText = "Your list is full.";
	public static String errorText = "You can't add yourself to your own friend list.";
	public static String nameSuffix = " is already on your friend list.";
	public static String chatLineSuffix = " is already on your ignore list.";
	public static String chatSuffix = " is already on your ignore list.";
	public static String messagePrefix = "Please remove ";
	public static String messageSuffix = " from your ignore list first.";
	public static String ignoreSelfText = "You can't add yourself to your own ignore list.";
	public static String ignoreFriendPrefix = "Please remove ";
	public static String ignoreFriendSuffix = " from your friend list first.";
	public static String ignoreNoticePrefix = "Please remove ";
	public static String ignoreNoticeText = " from your friend list first.";

	Constants3()
	{
	}

	// the login screen's prompts (PreferencesStore.applyLogin), the amount suffixes
	// (ResourceLoader.formatAmount), the menu title and Cancel (DescriptorReader, PreferencesStore)
	public static String enterUsernameLine1 = "";
	public static String enterUsernameLine2 = "Please enter your username.";
	public static String enterUsernameLine3 = "";
	public static String enterPasswordLine1 = "";
	public static String enterPasswordLine2 = "Please enter your password.";
	public static String enterPasswordLine3 = "";
	public static String connectingLine1 = GameStrings.connectingLine1;
	public static String connectingLine2 = GameStrings.connectingLine2;
	public static String connectingLine3 = GameStrings.connectingLine3;
	public static String loginFailedLine2 = "Could not log in.";
	public static String thousandSuffix = "K";
	public static String millionSuffix = "M";
	public static String title = "Choose Option";
	public static String cancelText = "Cancel";
	// the row that walks to the tile under the mouse (client.addSceneRows, op 23)
	public static String walkHereText = "Walk here";
	// the player menu's texts
	public static String levelLabel = "level-";
	public static String skillLabel = "skill-";
	public static String useOption = "Use";
	public static String priorityOption = "Attack";

	// the game message when a player-action-by-name finds nobody (WorldMapElement.sendActionByName)
	public static String notFoundMessage = "Unable to find ";

	// the response lines Rectangle.handleAction(2) shows again (nothing writes them, so they stay empty)
	static String savedX = "";
	static String savedY = "";
	static String savedZ = "";
}
