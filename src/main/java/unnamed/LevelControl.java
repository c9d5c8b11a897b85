package unnamed;

/**
 * Device option 5 as the script option ops set it: the preferences' draw distance (0..100 tiles,
 * PreferencesStore.drawDistance), which FrameManager.processFrame hands to the running client.
 */
public class LevelControl {

	static void setLevel(int value, byte guard) {
		PreferencesStore.setDrawDistance(GameContext.preferences, value, 0);
	}
}
