package unnamed;

/**
 * Where the login screens drew their links, for the clicks to test: the help link and the
 * can't-log-in link (null until drawn).
 */
public class LoginLayout {
	static Rect helpLink;
	static Rect cantLoginLink;
}
