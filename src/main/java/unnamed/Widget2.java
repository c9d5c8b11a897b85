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

	// the listeners client-script ops 1400-1435 attach (SortComparator.handleCommand), the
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

	// the script a component runs when a spell-target selection starts on it
	// (WorldMapElement.selectTile, menu action 25), args[0] = script id; null for none
	Object[] eventArgs;

	// the script a widget's load listener runs (args[0] = script id), AreaComparator.finishLoad
	Object[] listenerArgs;

	// the parent component, once the interface that holds it has resolved it
	// (ContainerStore.getWidgetOrParent falls back to it)
	Widget2 parent;

	// what clicking a type-11 component (RouteSegment.processInteraction) asks of it: the
	// click must land in its box; mode 0 opens its address, mode 1 sends its tile (when bit 22 of
	// its event flags is set) with the hash of its action
	/** The mode of a type-11 component: 0 opens url, 1 sends tile. */
	int mode;
	/** The address a mode-0 component opens. */
	String url;
	/** The tile a mode-1 component sends: x, y and plane. */
	int[] tile;
	/** What a type-11 component records of its clicks (its value, and the value last sent). */
	ComponentAction action;

	/** Whether the point x, y (from the component's top left) lies in its box grown by width and height on each side. */
	static boolean canInteract(Widget2 component, int x, int y, int width, int height, int guard) {
		return component.type * -307708893 == 11 && x >= -width && y >= -height && x < component.width * 238570419 + width && y < component.height * -1528330031 + height;
	}

	ComponentAction getAction(int guard) {
		if (this.action == null) {
			this.action = new ComponentAction();
		}
		return this.action;
	}

	int getMode(int guard) {
		return this.mode;
	}

	/** The address a mode-0 component opens, null for none. */
	static String resolve(Widget2 component, int guard) {
		return component.url == null || component.url.isEmpty() ? null : component.url;
	}

	/** The tile a mode-1 component sends (x, y, plane), null for none. */
	int[] getTile(byte guard) {
		return this.tile;
	}

	/** The component's id mixed with its action's values (ComponentAction.hash). */
	int getHash(byte guard) {
		return this.getAction(0).hash(this.id * 2074413731);
	}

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
		this.onTop = (flags & 4) != 0;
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
		this.decodeTypeFields(buffer);
	}

	/**
	 * What each type reads after the common record: box (3) its transparency at the top and at
	 * the bottom (0 opaque, 255 almost clear); text (4) its font id, line height (0: the
	 * font's), alignment across and down and a shadow flag; sprite (5) its sprite group (an int, -1
	 * none); model (6) its model id (an int), zoom and rotations x, y, z; line (9) its width; type 11
	 * its mode, address, tile x, y and plane, event flags (an int) and action value (an int).
	 */
	void decodeTypeFields(PacketBuffer2 buffer) {
		int kind = this.type * -307708893;
		if (kind == 3) {
			this.transparencyTop = buffer.readUnsignedByte() * 17781205;
			this.transparencyBottom = buffer.readUnsignedByte() * 330715271;
		} else if (kind == 4) {
			this.fontSettings = new FontSettings();
			this.fontSettings.fontId = buffer.readUnsignedShort() * -1258115557;
			this.fontSettings.lineHeight = buffer.readUnsignedByte() * -1953589027;
			this.textAlignX = buffer.readUnsignedByte();
			this.textAlignY = buffer.readUnsignedByte();
			this.textShadowed = buffer.readUnsignedByte() != 0;
		} else if (kind == 5) {
			this.spriteId = buffer.readInt((short) 0);
		} else if (kind == 6) {
			this.modelId = buffer.readInt((short) 0);
			this.modelZoom = buffer.readUnsignedShort() * -1571758177;
			this.rotationX = buffer.readUnsignedShort() * 1087986045;
			this.rotationY = buffer.readUnsignedShort() * -967318237;
			this.rotationZ = buffer.readUnsignedShort() * 1804001485;
		} else if (kind == 9) {
			this.lineWidth = buffer.readUnsignedByte();
		} else if (kind == 11) {
			this.mode = buffer.readUnsignedByte();
			this.url = buffer.readCString();
			this.tile = new int[] {buffer.readUnsignedShort(), buffer.readUnsignedShort(), buffer.readUnsignedByte()};
			this.defaultFlags = buffer.readInt((short) 0) * 698543923;
			this.getAction(0).write(0, buffer.readInt((short) 0), (byte) 0);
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

	// the sprite of a type-5 component and its mask, made once
	/** The sprite's group in the sprite archive, -1 for none. */
	int spriteId = -1;
	SpriteImage sprite;
	IntRanges spriteMask;

	/** The component's sprite (archive 8, group spriteId), loaded once it is there; null for none. */
	SpriteImage loadSprite() {
		if (this.sprite == null && this.spriteId >= 0 && Archives.SPRITE_ARCHIVE != null) {
			this.sprite = ChatLineList.loadSprite(Archives.SPRITE_ARCHIVE, this.spriteId, 0, 0);
		}
		return this.sprite;
	}

	/**
	 * The mask of the component's sprite (WorldMapElement.drawMinimapIcon): for each row of the
	 * sprite's frame, where its first drawn pixel is and how far its drawn pixels run; null while
	 * the sprite is not there.
	 */
	IntRanges getSprite(ModelCache2 cache, boolean flag)
	{
		SpriteImage image = this.loadSprite();
		if (this.spriteMask == null && image != null) {
			int[] starts = new int[image.maxHeight];
			int[] widths = new int[image.maxHeight];
			for (int row = 0; row < image.height; ++row) {
				int first = -1;
				int last = -1;
				for (int col = 0; col < image.width; ++col) {
					if (image.pixels[row * image.width + col] != 0) {
						first = first < 0 ? col : first;
						last = col;
					}
				}
				if (first >= 0 && row + image.offsetY < starts.length) {
					starts[row + image.offsetY] = first + image.offsetX;
					widths[row + image.offsetY] = last - first + 1;
				}
			}
			this.spriteMask = new IntRanges(image.maxWidth, image.maxHeight, widths, starts, 0);
		}
		return this.spriteMask;
	}

	// what a text (type 4), model (6) and line (9) component draw with
	/** Text alignment across (0 left, 1 centred, 2 right) and down (0 top, 1 centred, 2 bottom). */
	int textAlignX;
	int textAlignY;
	/** Whether the text has a black shadow. */
	boolean textShadowed;
	/** The model a type-6 component shows (archive 7), -1 for none. */
	int modelId = -1;
	/** The width of a line. */
	int lineWidth = 1;
	/** Flags bit 4: a layer drawn over the rest of its interface (Bounds.apply). */
	boolean onTop;
}
