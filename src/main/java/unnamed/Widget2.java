package unnamed;

/**
 * One interface component: a layer or a leaf of an interface group, loaded by ModelCache2 and
 * drawn by RenderUtil2. Encoded int fields are stored times the inverse of the constant their
 * readers multiply by (for example id is read as id * 2074413731).
 */
public class Widget2 implements net.runelite.api.widgets.Widget {

	/** Packed id: group in bits 16 and up, file in the low 16 bits. */
	int id = -1 * -835651317;
	/** Packed id of the layer holding this component, -1 for a root. */
	int parentId = -1 * 496717249;
	/** Slot in the parent's children for a component made at run time, -1 otherwise. */
	int index = -1 * -2087946885;
	int type;
	int contentType;
	int x;
	int y;
	int width;
	int height;
	int scrollWidth;
	int scrollHeight;
	int scrollX;
	int scrollY;
	int modelZoom;
	int rotationX;
	int rotationY;
	int rotationZ;
	int color;
	int color2;
	int transparencyTop;
	int transparencyBottom;
	int extraId = -1 * -1753939663;
	/** Default event flags when no override is set: read as defaultFlags * -582573061. */
	int defaultFlags;
	/** Root interface this component draws in: read as rootId * 2000253657. */
	int rootId;
	/** Slot in client.redrawFlags: read as redrawIndex * 1544756993. */
	int redrawIndex;
	boolean hidden;
	boolean filled;
	FillMode fillMode = FillMode.SOLID;
	boolean hasCustomName;
	String text = "";
	String name = "";
	String customName;
	/** Components made at run time, indexed by their index. */
	Widget2[] children;
	int[][] configInstructions;
	int[] comparisonTypes;
	int[] comparisonValues;
	/** Arguments of the script a spell-target click on the component runs (args[0] = script id). */
	Object[] targetArgs;
	/** The verb a spell component shows while it picks its target, null for the default. */
	String spellActionName;
	/** The font of a text component, null for none. */
	FontSettings fontSettings;
	/** The characters a text component maps to numbers, null for none. */
	CharLookupTable charTable;

	public Widget2() {
	}

	/** The component made at run time in slot index, or null. */
	@Override
	public Widget2 getChild(int index) {
		return this.children != null && index >= 0 && index < this.children.length ? this.children[index] : null;
	}

	/** The item the component shows (extraId), -1 for none. */
	@Override
	public int getItemId() {
		return this.extraId * -1482639407;
	}

	FontSettings getFontSettings(int guard) {
		return this.fontSettings;
	}

	CharLookupTable getCharTable(int guard) {
		return this.charTable;
	}

	// social: the listeners client-script ops 1400-1435 attach (SortComparator.handleCommand), the
	// trigger lists of 1407/1414/1415, the flag set when any changed, and the component's extra part
	Object[] listener1400, listener1401, listener1402, listener1403, listener1404, listener1405, listener1406,
		listener1407, listener1408, listener1409, listener1410, listener1411, listener1412, listener1414,
		listener1415, listener1416, listener1417, listener1418, listener1419, listener1420, listener1421,
		listener1422, listener1423, listener1424, listener1425, listener1426, listener1427, listener1428,
		listener1429, listener1430, listener1431, listener1434, listener1435;
	int[] triggers1407;
	int[] triggers1414;
	int[] triggers1415;
	boolean listenersChanged;
	// the script a component runs when script op 1927/2927 starts it, with its arguments, and the
	// component's index in its parent (read times -1554046541)
	Object[] scriptArgs;
	int childIndex;
	// the flag NamedRefEntry.isFlagSet reads
	boolean flag;
	SizeUtil panel;

	SizeUtil getExtension(byte guard)
	{
		return this.panel;
	}

	// worldmap2: the script a component runs when a spell-target selection starts on it
	// (WorldMapElement.selectTile, menu action 25), args[0] = script id; null for none
	Object[] eventArgs;

	// nodes: the script a widget's load listener runs (args[0] = script id), AreaComparator.finishLoad
	Object[] listenerArgs;

	// coord: the parent component, once the interface that holds it has resolved it
	// (ContainerStore.getWidgetOrParent falls back to it)
	Widget2 parent;

	// coord: what clicking a world-map component (type 11, RouteSegment.processInteraction) asks of
	// it. No type-11 component is decoded by the first commit, so none can be interacted with and
	// the rest answers as for a component with no action.
	static boolean canInteract(Widget2 component, int x, int y, int width, int height, int guard) {
		return false;
	}

	ComponentAction getAction(int guard) {
		return new ComponentAction();
	}

	int getMode(int guard) {
		return 0;
	}

	/** The address a mode-0 component opens: none. */
	static String resolve(Widget2 component, int guard) {
		return null;
	}

	int[] getTile(byte guard) {
		return null;
	}

	int getHash(byte guard) {
		return this.id * 2074413731;
	}

	// coord: the form PacketHandler reads the component's listener arguments by (getExtension)
	SizeUtil getData(byte guard) {
		return getExtension(guard);
	}

	// ui (at the flip: these name PacketBuffer2 and TextEditor)
	/** The name the interface store indexes the component's group by (decodeExtra). */
	String key;
	/** The text field of a type-12 component. */
	TextEditor editor;

	/**
	 * The component record whose first byte is the 0xFF marker: the marker, then what decodeBody
	 * reads.
	 */
	void decodeHeader(PacketBuffer2 buffer, byte guard) {
		buffer.readUnsignedByte();
		this.decodeBody(buffer, 0);
	}

	/**
	 * The component record: type, content type, x, y (signed), width, height, parent id (int, -1
	 * for none), flags (1 hidden, 2 filled), scroll width and height, colour and second colour
	 * (ints), text and name (strings ending in 0), then the comparisons (count; each a type byte and
	 * an int value) and the instruction lists (count; each a length and that many ints).
	 */
	void decodeBody(PacketBuffer2 buffer, int guard) {
		this.type = buffer.readUnsignedByte() * -1527000181;
		this.contentType = buffer.readUnsignedShort() * -1770652651;
		this.x = buffer.readShortSigned(-1863322819) * 906818999;
		this.y = buffer.readShortSigned(-1863322819) * 1312552939;
		this.width = buffer.readUnsignedShort() * 642341755;
		this.height = buffer.readUnsignedShort() * 2037764145;
		this.parentId = buffer.readInt((short) 0) * 496717249;
		int flags = buffer.readUnsignedByte();
		this.hidden = (flags & 1) != 0;
		this.filled = (flags & 2) != 0;
		this.scrollWidth = buffer.readUnsignedShort() * -1403067427;
		this.scrollHeight = buffer.readUnsignedShort() * -1873700639;
		this.color = buffer.readInt((short) 0) * -1719883317;
		this.color2 = buffer.readInt((short) 0) * 845922115;
		this.text = buffer.readCString();
		this.name = buffer.readCString();
		int comparisons = buffer.readUnsignedByte();
		if (comparisons > 0) {
			this.comparisonTypes = new int[comparisons];
			this.comparisonValues = new int[comparisons];
			for (int i = 0; i < comparisons; ++i) {
				this.comparisonTypes[i] = buffer.readUnsignedByte();
				this.comparisonValues[i] = buffer.readInt((short) 0);
			}
		}
		int lists = buffer.readUnsignedByte();
		if (lists > 0) {
			this.configInstructions = new int[lists][];
			for (int i = 0; i < lists; ++i) {
				int length = buffer.readUnsignedShort();
				this.configInstructions[i] = new int[length];
				for (int j = 0; j < length; ++j) {
					this.configInstructions[i][j] = buffer.readInt((short) 0);
				}
			}
		}
		if (this.type * -307708893 == 12) {
			// A text field, with the extension its listener ops (1436-1439) set: a change of its
			// selection queues the listener of op 1437 (ItemAction), a change of its text the
			// label's (PacketHandler).
			this.editor = new TextEditor();
			this.panel = new SizeUtil();
			this.editor.setSelectionListener(new ItemAction(this), (byte) 0);
			this.editor.setChangeListener(new PacketHandler(this), (byte) 0);
		}
	}

	/** The extra record: the component's index name (a string ending in 0). */
	void decodeExtra(PacketBuffer2 buffer, int guard) {
		this.key = buffer.readCString();
	}

	TextEditor getEditor(byte guard) {
		return this.editor;
	}

	TextEditor getInputField(byte guard) {
		return this.editor;
	}

	// worldmap2: the mask of the component's sprite (WorldMapElement.drawMinimapIcon). Components
	// here carry no sprite, so there is none and the minimap draw does nothing.
	IntRanges getSprite(ModelCache2 cache, boolean flag)
	{
		return null;
	}
}
