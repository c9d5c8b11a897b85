package unnamed;

/**
 * Device option 5, set by the script option ops and read back through ToggleBridge.
 */
public class LevelControl {
	static int level;

	static void setLevel(int value, byte guard) {
		level = value;
	}
}
