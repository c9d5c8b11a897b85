package unnamed;

/**
 * Device option 5 as the option ops read it back: the preferences' draw distance.
 */
public class ToggleBridge {

	static int isToggleOn(byte guard) {
		return GameContext.preferences.getDrawDistance(727368461);
	}
}
