package unnamed;

/**
 * Which characters a login field takes: the printable ASCII and Latin-1 ones.
 */
public class CharFilter {

	static boolean isTypable(char c, int guard) {
		return c >= ' ' && c <= '~' || c >= '\u00a0' && c <= '\u00ff';
	}
}
