package unnamed;

/**
 * The right-click menu: parallel arrays, one row per option, and count rows in use (read as
 * count * -851609407). MenuEntryImpl is the host's view of one row. The arrays are made once and
 * never replaced.
 */
public class Menu2 implements net.runelite.api.Menu {

	static final int CAPACITY = 500;

	int count;
	final int[] types = new int[CAPACITY];
	final int[] identifiers = new int[CAPACITY];
	final int[] param0s = new int[CAPACITY];
	final int[] param1s = new int[CAPACITY];
	final int[] itemIds = new int[CAPACITY];
	final int[] worldViewIds = new int[CAPACITY];
	final String[] options = new String[CAPACITY];
	final String[] targets = new String[CAPACITY];
	final boolean[] forceLeftClicks = new boolean[CAPACITY];
	final Menu2[] subMenus = new Menu2[CAPACITY];
	final MenuEntryImpl[] entries = new MenuEntryImpl[CAPACITY];
	final Object[] entryData = new Object[CAPACITY];
	/** Whether this is a sub-menu of another row. */
	final boolean subMenu;

	Menu2(boolean subMenu) {
		this.subMenu = subMenu;
	}

	/** Drops the host's views of rows past the count, so a reused row gets a fresh view. */
	void refresh(int guard) {
		for (int i = this.count * -851609407; i < CAPACITY; ++i) {
			this.entries[i] = null;
		}
	}

	/**
	 * Adds a row (RenderUtil.sendRequest): option and target text, its type, identifier, the two
	 * params, the item id, whether it forces a left click, and the world view. Returns the row's
	 * index, or -1 when the menu is full.
	 */
	int submit(String option, String target, int type, int identifier, int param0, int param1, int itemId, boolean forceLeftClick, int worldViewId, int guard) {
		int index = this.count * -851609407;
		if (index >= CAPACITY) {
			return -1;
		}
		this.options[index] = option;
		this.targets[index] = target;
		this.types[index] = type;
		this.identifiers[index] = identifier;
		this.param0s[index] = param0;
		this.param1s[index] = param1;
		this.itemIds[index] = itemId;
		this.forceLeftClicks[index] = forceLeftClick;
		this.worldViewIds[index] = worldViewId;
		this.subMenus[index] = null;
		this.entryData[index] = null;
		this.count = (index + 1) * 1028331329;
		return index;
	}

	// the row whose sub-menu is open (ResetHelper, EventHandler); read times 458338547, -1 for none
	int selectedIndex = -418441275;

	/** Empties a row's sub-menu. */
	static void close(Menu2 menu, byte guard) {
		menu.count = 0;
	}

	// the layout DescriptorReader.computeLayout gives a menu (width stored x-2092770807,
	// read x413062201) and the text of one row
	int width;
	int height;

	String optionText(int index, int guard) {
		return this.targets[index] == null || this.targets[index].isEmpty() ? this.options[index] : this.options[index] + " " + this.targets[index];
	}
}
