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

	// ui: the player menu's texts
	public static String levelLabel = "level-";
	public static String skillLabel = "skill-";
	public static String useOption = "Use";
	public static String priorityOption = "Attack";
}
