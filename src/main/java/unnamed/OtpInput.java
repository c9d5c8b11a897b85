package unnamed;

/**
 * The one-time code typed on the authenticator screen (at most 6 digits).
 */
public class OtpInput {
	static String code = "";
}
