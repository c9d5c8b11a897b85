package unnamed;

/**
 * Takes the world map's own menu options (actions 1008-1012) when one is clicked
 * (DebugState.worldMap). No code in the client adds such options to the menu, so none is set.
 */
public interface MapMenuListener {

	void onMenuOption(int action, int id, Coordinate x, Coordinate y, int guard);
}
