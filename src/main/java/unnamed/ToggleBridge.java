package unnamed;

/**
 * Device option 5 as the option ops read it back: 1 when LevelControl set it on.
 */
public class ToggleBridge {

	static int isToggleOn(byte guard) {
		return LevelControl.level != 0 ? 1 : 0;
	}
}
