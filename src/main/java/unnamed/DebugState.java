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
}
