package unnamed;

/**
 * The authenticator screen's state; 0 when no code has been asked for.
 */
public class OtpState {
	static int status;
}
