package unnamed;

/**
 * The world list's header stars ("sl_stars"), loaded on first draw.
 */
public class MuteBridge {
	static LoadedEntry[] stars;

	// cache2: cleared by ParamUtil.clearReferences (no caller); nothing sets it yet
	static Object muteState;
}
