package unnamed;

/**
 * Holder of the debug switches the chat box's staff commands flip: overlay.showCoordinates
 * (::showcoord) asks for the tile coordinates to be shown.
 */
public class DebugState {

	static final DebugState overlay = new DebugState();

	boolean showCoordinates;

	DebugState() {
	}

	/**
	 * Plays the songs a script names (ops 3201 and 3221): the files songIds of the music archive's
	 * group 0, in that order. After fadeOutDelay cycles the songs playing fade out over
	 * fadeOutDuration cycles and stop, then after fadeInDelay cycles these fade in over
	 * fadeInDuration (LabelOption.replaceList, ActorUtils.resetEntries).
	 */
	static void recordEntry(java.util.ArrayList<Integer> songIds, int fadeOutDelay, int fadeOutDuration, int fadeInDelay, int fadeInDuration, byte guard) {
		Archive music = client.resourceGroups[client.MUSIC_ARCHIVE];
		java.util.ArrayList songs = new java.util.ArrayList();
		for (int id : songIds) {
			songs.add(new ActorSlot(music, 0, id));
		}
		LabelOption.replaceList(songs, fadeOutDelay, fadeOutDuration, fadeInDelay, fadeInDuration, 0);
		ActorUtils.resetEntries(music, 0, (byte) 2);
	}

	// who takes the world map's menu options (ColorUtil2 actions 1008-1012); none is set
	static MapMenuListener worldMap;
}
