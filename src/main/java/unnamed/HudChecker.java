package unnamed;

/**
 * Whether the world list can be asked for (ResourceLoader.resetHudState): only when a world-list
 * address is set.
 */
public class HudChecker {
	HudChecker() {
	}

	static boolean check(int guard) {
		return client.setting("worldListUrl") != null;
	}
}
