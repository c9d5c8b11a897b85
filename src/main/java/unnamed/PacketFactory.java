package unnamed;

/**
 * A client-script run request: the script id and its arguments, and the values its argument
 * placeholders take (mouse position, source and target components, option index, key, ...).
 * Events wait on client.scriptQueue or run at once (FriendEntry.applyLayout).
 */
public class PacketFactory extends Node3 {

	/** args[0] is the script id (Integer); the rest are the script's arguments. */
	Object[] args;
	Widget2 source;
	Widget2 target;
	/** Read as mouseX * -1190012531. */
	int mouseX;
	/** Read as mouseY * 1402240027. */
	int mouseY;
	/** Read as opIndex * 904758891. */
	int opIndex;
	/** Read as keyCode * -1432134479. */
	int keyCode;
	/** Read as keyChar * 1241265743. */
	int keyChar;
	/** Read as eventInt * -1860502355. */
	int eventInt;
	String opBase;
	String targetName;
	int eventFlags;

	public PacketFactory() {
	}

	// how deep in scripts started by scripts this run is, as UpdateOperation writes it
	int depth;

	// the two setters ItemAction fills an event with
	void setWidget(Widget2 widget, short guard) {
		this.source = widget;
	}

	void setArguments(Object[] args, int guard) {
		this.args = args;
	}
}
