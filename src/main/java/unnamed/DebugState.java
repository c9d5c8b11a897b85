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

	// coord: the script option ops' requests (ObjectCache ops 3201, 3221): each one's arguments, kept
	static final java.util.List<int[]> entries = new java.util.ArrayList<>();

	static void recordEntry(java.util.ArrayList<Integer> params, int a, int b, int c, int d, byte guard) {
		int[] entry = new int[params.size() + 4];
		for (int i = 0; i < params.size(); i++) {
			entry[i] = params.get(i);
		}
		entry[params.size()] = a;
		entry[params.size() + 1] = b;
		entry[params.size() + 2] = c;
		entry[params.size() + 3] = d;
		entries.add(entry);
	}

	// ui2: who takes the world map's menu options (ColorUtil2 actions 1008-1012); none is set
	static MapMenuListener worldMap;
}
