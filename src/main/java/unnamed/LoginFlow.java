package unnamed;

/**
 * Moves the login screen on to the username and password form (screen 2), focused on the
 * username when it is empty and on the password otherwise.
 */
public class LoginFlow {

	/** With clearResponse set, the response lines of the screen left are blanked. */
	static void proceed(boolean clearResponse, byte guard) {
		if (clearResponse) {
			ConfigKeys.setResponse("", "", "", (byte) 1);
		}
		VarcStore.setCurrentId(2, (byte) 0);
		// focusedField is read x-2132296769: 0 the username, 1 (stored 2024420415) the password
		DateFields.focusedField = DateFields.username.length() == 0 ? 0 : 2024420415;
	}
}
