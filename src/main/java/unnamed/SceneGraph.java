/*
 * Keeps a table of WorldView entries keyed by id, one optional current entry, and two id-keyed
 * maps from id to TileDef and to Priority, each with a fallback default. The create methods build
 * a WorldView, put it in the table and step modCount down by a fixed amount. The remove methods
 * drop the entry's ids from both maps, pass the entry to Node3.removeStatic and step modCount
 * back. The reset methods clear everything, restore TileDef.DEFAULT and Priority.HIGH, and re-add
 * the current entry under key -1. The static helpers copy npc animations, build color tags and
 * clear the varbit cache.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public class SceneGraph implements Iterable {
	/**
	 * Returned by the type lookups when an id has no mapping; set to TileDef.DEFAULT by the
	 * constructor and by every reset.
	 */
	TileDef defaultType;
	/**
	 * The removal methods key this map by entry.id times -654168689, while the put methods use the
	 * id as given.
	 */
	final HashMap typeMap;
	final HashMap overlayMap;
	/**
	 * Every iterator method returns this table's iterator, so they all walk the same entries.
	 */
	final EntryTable entries = new EntryTable(16);
	/**
	 * Made with id -1 and ToggleMode.FIRST; the reset methods keep it and put it back into the
	 * emptied table.
	 */
	WorldView currentEntry;
	public static final int MODE_DEFAULT = 1;
	/**
	 * Starts as Priority.HIGH and is restored to it on each reset.
	 */
	Priority defaultOverlay;
	// Held in encoded form; readers multiply it by a key.
	int modCount = 0;
	public static final String EMPTY = "";

	/**
	 * Makes a new entry with id -1 and ToggleMode.FIRST and makes it current. The old current entry
	 * stays in the table.
	 */
	WorldView replaceCurrent(int x, int y, int z, int w) {
		try {
			// Id -1 matches the -1L key that the reset methods use when they re-add the current
			// entry.
			this.currentEntry = this.createEntry(-1, x, y, z, ToggleMode.FIRST, 1552571679);
			return this.currentEntry;
		} catch (RuntimeException e) {
			// The exception is rethrown wrapped with a tag string rather than passed on unchanged.
			throw ErrorWrapper.wrap(e, "db.ay(" + ')');
		}
	}

	void removeById(int id, byte b) {
		try {
			// HashMap.remove on an absent id does nothing, so repeated calls are harmless.
			this.typeMap.remove(id);
			this.overlayMap.remove(id);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "db.ax(" + ')');
		}
	}

	void putDefinitionsAlt(int id, TileDef def, Priority overlay) {
		// A null def or overlay is stored as given; get then returns null, so lookups for that id
		// fall back to the defaults.
		this.typeMap.put(id, def);
		this.overlayMap.put(id, overlay);
	}

	public static void setDefaultsStatic(SceneGraph sceneGraph, TileDef def, Priority overlay, short check) {
		if (sceneGraph == null) {
			sceneGraph.assignDefaults(def, overlay, check);
		}
		try {
			sceneGraph.defaultType = def;
			sceneGraph.defaultOverlay = overlay;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "db.an(" + ')');
		}
	}

	/**
	 * When the id is mapped, the check must be 177 or an IllegalStateException is thrown and
	 * wrapped; an unmapped id returns defaultType whatever the check is.
	 */
	TileDef getTypeOrDefault(int id, short check) {
		try {
			TileDef def = (TileDef) this.typeMap.get(id);
			TileDef result;
			if (null != def) {
				checked:
				{
					if (177 == check) {
						result = def;
						break checked;
					}
					throw new IllegalStateException();
				}
			} else {
				result = this.defaultType;
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "db.at(" + ')');
		}
	}

	void setDefaults(TileDef def, Priority overlay) {
		this.defaultType = def;
		this.defaultOverlay = overlay;
	}

	void assignDefaults(TileDef def, Priority overlay, short check) {
		try {
			this.defaultType = def;
			this.defaultOverlay = overlay;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "db.an(" + ')');
		}
	}

	/**
	 * The reverse test of getTypeOrDefault: a check of 73 throws for a mapped id, and any other
	 * value returns the stored overlay.
	 */
	Priority getOverlayOrDefault(int id, byte check) {
		try {
			Priority overlay = (Priority) this.overlayMap.get(id);
			Priority result;
			if (null != overlay) {
				checked:
				{
					if (73 != check) {
						result = overlay;
						break checked;
					}
					throw new IllegalStateException();
				}
			} else {
				result = this.defaultOverlay;
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "db.ac(" + ')');
		}
	}

	void putDefinitionsSwapped(int id, TileDef def, Priority overlay, byte check) {
		try {
			this.typeMap.put(id, def);
			this.overlayMap.put(id, overlay);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "db.ae(" + ')');
		}
	}

	public static Iterator iterateStatic(SceneGraph sceneGraph) {
		if (sceneGraph == null) {
			sceneGraph.clearAll();
		}

		return sceneGraph.entries.iterator();
	}

	/**
	 * The argument is not read; the result is null until some create call sets the current entry.
	 */
	public WorldView getCurrentEntryOrNull(int x) {
		try {
			return null != this.currentEntry ? this.currentEntry : null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "db.ao(" + ')');
		}
	}

	public static void putDefinitionsStatic(SceneGraph sceneGraph, int id, TileDef def, Priority overlay, byte check) {
		if (sceneGraph == null) {
			sceneGraph.putDefinitionsSwapped(id, def, overlay, check);
		}
		try {
			sceneGraph.typeMap.put(id, def);
			sceneGraph.overlayMap.put(id, overlay);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "db.ae(" + ')');
		}
	}

	@Override
	public Iterator iterator() {
		{
			try {
				return this.entries.iterator();
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "db.iterator(" + ')');
			}
		}
	}

	int getModCountRaw() {
		// Each reader multiplies by its own constant, so getModCountRaw, getModCount and
		// getModCountScaled give different ints for the same stored count.
		return -959269361 * this.modCount;
	}

	public void despawnEntry(WorldView entryIn) {
		// client.worldViewManager is static; when it is null, despawning is skipped without error.
		if (null != client.worldViewManager) {
			client.worldViewManager.despawnWorldView(entryIn);
		}
	}

	public WorldView newEntry(int id, int x, int y, int z, ToggleMode mode) {
		return this.createEntry(id, x, y, z, mode, 1552571679);
	}

	WorldView createEntryQuiet(int id, int x, int y, int z, ToggleMode mode) {
		// Same steps as createEntry, but without the exception wrapping.
		WorldView entry = new WorldView(id, x, y, z, mode);
		this.entries.put(entry, id);
		// Inserts subtract 1311672807 and removals subtract -1311672807, so one create followed by
		// one remove leaves modCount unchanged; int overflow wraps.
		this.modCount -= 1311672807;
		return entry;
	}

	public Iterator iterateEntries() {
		return this.entries.iterator();
	}

	int getModCount(int check) {
		try {
			return 1964738089 * this.modCount;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "db.ad(" + ')');
		}
	}

	// Copies the definition's values into the npc instance (its idle, turn and walk sequences are
	// the actor's own, which ActorUtils plays).
	static void copyEntryState(Npc npc, byte check) {
		try {
			// Each field gets the definition's value times its own constant, so one definition
			// value is stored differently in each field.
			npc.idleSequence = 1406030647 * npc.definition.idleAnimation;
			npc.turnLeftSequence = npc.definition.turnLeftAnimation * -1996193135;
			npc.turnRightSequence = npc.definition.turnRightAnimation * 1714022607;
			npc.walkSequence = -2039858977 * npc.definition.walkAnimation;
			npc.walkBackAnimation = -1049723749 * npc.definition.walkBackAnimation;
			npc.walkLeftAnimation = 1722541295 * npc.definition.walkLeftAnimation;
			npc.walkRightAnimation = -954321365 * npc.definition.walkRightAnimation;
			npc.runAnimation = -297475707 * npc.definition.runAnimation;
			npc.runBackAnimation = 741502125 * npc.definition.runBackAnimation;
			npc.runLeftAnimation = 432888537 * npc.definition.runLeftAnimation;
			npc.runRightAnimation = npc.definition.runRightAnimation * -792340135;
			npc.crawlAnimation = npc.definition.crawlAnimation * -1196603525;
			npc.crawlBackAnimation = 1413382603 * npc.definition.crawlBackAnimation;
			npc.crawlLeftAnimation = 1506668859 * npc.definition.crawlLeftAnimation;
			npc.crawlRightAnimation = npc.definition.crawlRightAnimation * 395756399;
			npc.turnAroundAnimation = -412503119 * npc.definition.turnAroundAnimation;
			npc.spawnAnimation = npc.definition.spawnAnimation * 244601369;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "db.ke(" + ')');
		}
	}

	WorldView createCurrentEntry(int x, int y, int z) {
		// The previous current entry stays in the table; only the reference moves.
		this.currentEntry = this.createEntry(-1, x, y, z, ToggleMode.FIRST, 1335889037);
		return this.currentEntry;
	}

	void storeDefinitions(int id, TileDef def, Priority overlay) {
		this.typeMap.put(id, def);
		this.overlayMap.put(id, overlay);
	}

	void removeEntryNow(WorldView entry) {
		if (null != entry) {
			// The map key is entry.id multiplied by -654168689, not entry.id itself.
			this.typeMap.remove(-654168689 * entry.id);
			this.overlayMap.remove(-654168689 * entry.id);
			// Both map entries are dropped before the entry goes to Node3.removeStatic; a null
			// entry changes nothing, modCount included.
			Node3.removeStatic(entry);
			this.modCount -= -1311672807;
		}

	}

	static String colorTag(int color, byte check) {
		try {
			// Integer.toHexString writes lower-case digits with no padding, so 255 gives
			// "<col=ff>", 0xFF0000 gives "<col=ff0000>" and a negative color gives eight digits.
			return "<col=" + Integer.toHexString(color) + ">";
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "db.ah(" + ')');
		}
	}

	/**
	 * Has the same body as removeEntryNow and removeEntryLater; unlike removeEntryChecked, none of
	 * them call despawnEntry.
	 */
	void removeEntry(WorldView entry) {
		if (null != entry) {
			this.typeMap.remove(-654168689 * entry.id);
			this.overlayMap.remove(-654168689 * entry.id);
			Node3.removeStatic(entry);
			this.modCount -= -1311672807;
		}

	}

	public Iterator entryIterator() {
		return this.entries.iterator();
	}

	Priority getOverlayById(int id) {
		Priority overlay = (Priority) this.overlayMap.get(id);
		// Same lookup as getOverlayOrDefault, with no check argument.
		return null != overlay ? overlay : this.defaultOverlay;
	}

	int getModCountScaled() {
		return this.modCount * 963273518;
	}

	void removeEntryChecked(WorldView entry, int check) {
		// Despawning runs before the check test and outside the try, so a wrong check still
		// despawns the entry, and exceptions thrown here are not wrapped.
		this.despawnEntry(entry);
		try {
			if (null != entry) {
				checked:
				{
					// Only -1414812928 lets the removal go ahead; any other value throws after the
					// maps have been left untouched.
					if (-1414812928 == check) {
						this.typeMap.remove(entry.id * -654168689);
						this.overlayMap.remove(-654168689 * entry.id);
						Node3.removeStatic(entry);
						this.modCount -= -1311672807;
						break checked;
					}

					throw new IllegalStateException();
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "db.az(" + ')');
		}

	}

	SceneGraph() {
		// Both maps start at capacity 16, like the entry table.
		this.typeMap = new HashMap(16);
		this.overlayMap = new HashMap(16);
		this.defaultType = TileDef.DEFAULT;
		this.defaultOverlay = Priority.HIGH;
	}

	void clearAll() {
		// Table, count, maps and defaults are cleared first, so the current entry ends up as the
		// only entry.
		this.entries.clear();
		this.modCount = 0;
		this.typeMap.clear();
		this.overlayMap.clear();
		this.defaultType = TileDef.DEFAULT;
		this.defaultOverlay = Priority.HIGH;
		if (this.currentEntry != null) {
			this.currentEntry.reset(-259679281);
			// modCount becomes -1311672807, the value a single createEntry gives starting from
			// zero.
			this.entries.put(this.currentEntry, -1L);
			this.modCount = -1311672807;
		}

	}

	void reset(byte check) {
		try {
			this.entries.clear();
			this.modCount = 0;
			this.typeMap.clear();
			this.overlayMap.clear();
			this.defaultType = TileDef.DEFAULT;
			this.defaultOverlay = Priority.HIGH;
			if (this.currentEntry != null) {
				checked:
				{
					// The check matters only when a current entry exists, and by then the table
					// and maps are already cleared, so a non-positive check throws after a partial
					// reset.
					if (check > 0) {
						this.currentEntry.reset(-1808821499);
						this.entries.put(this.currentEntry, -1L);
						this.modCount = -1311672807;
						break checked;
					}

					throw new IllegalStateException();
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "db.au(" + ')');
		}
	}

	void removeEntryLater(WorldView entry) {
		if (null != entry) {
			this.typeMap.remove(-654168689 * entry.id);
			this.overlayMap.remove(-654168689 * entry.id);
			Node3.removeStatic(entry);
			this.modCount -= -1311672807;
		}

	}

	public static void flushDisplay(byte check) {
		try {
			// Clears only VarBitDefinition.cache; none of this graph's state changes.
			LruCache.clear(VarBitDefinition.cache);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "db.ao(" + ')');
		}
	}

	public static void resetScene(SceneGraph sceneGraph) {
		// The same steps as clearAll, applied to the graph that is passed in.
		sceneGraph.entries.clear();
		sceneGraph.modCount = 0;
		sceneGraph.typeMap.clear();
		sceneGraph.overlayMap.clear();
		sceneGraph.defaultType = TileDef.DEFAULT;
		sceneGraph.defaultOverlay = Priority.HIGH;
		if (sceneGraph.currentEntry != null) {
			sceneGraph.currentEntry.reset(1014752280);
			sceneGraph.entries.put(sceneGraph.currentEntry, -1L);
			sceneGraph.modCount = -1311672807;
		}

	}

	TileDef getTypeById(int id) {
		TileDef def = (TileDef) this.typeMap.get(id);
		return def != null ? def : this.defaultType;
	}

	public static TileDef getTypeStatic(SceneGraph sceneGraph, int id) {
		TileDef def = (TileDef) sceneGraph.typeMap.get(id);
		return null != def ? def : sceneGraph.defaultType;
	}

	public static WorldView appendEntry(SceneGraph sceneGraph, int id, int x, int y, int z, ToggleMode mode) {
		{
			if (sceneGraph == null) {
				sceneGraph.getTypeById(id);
			}

			WorldView entry = new WorldView(id, x, y, z, mode);
			// The int id is widened to the table's long key.
			sceneGraph.entries.put(entry, id);
			sceneGraph.modCount -= 1311672807;
			return entry;
		}
	}

	/**
	 * The check argument is not read; any value behaves the same.
	 */
	WorldView createEntry(int id, int x, int y, int z, ToggleMode mode, int check) {
		try {
			WorldView entry = new WorldView(id, x, y, z, mode);
			this.entries.put(entry, id);
			this.modCount -= 1311672807;
			return entry;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "db.ah(" + ')');
		}
	}

	public WorldView getCurrentEntry() {
		return this.currentEntry;
	}

	public static WorldView insertEntry(SceneGraph sceneGraph, int id, int x, int y, int z, ToggleMode mode) {
		{
			if (sceneGraph == null) {
				sceneGraph.getModCount(id);
			}

			WorldView entry = new WorldView(id, x, y, z, mode);
			sceneGraph.entries.put(entry, id);
			sceneGraph.modCount -= 1311672807;
			return entry;
		}
	}

	public static WorldView addEntry(SceneGraph sceneGraph, int x, int y, int z) {
		{
			if (sceneGraph == null) {
				sceneGraph.getModCountRaw();
			}

			// Like replaceCurrent, this makes a fresh current entry and leaves the old one in the
			// table.
			sceneGraph.currentEntry = sceneGraph.createEntry(-1, x, y, z, ToggleMode.FIRST, 1971977603);
			return sceneGraph.currentEntry;
		}
	}

	void putDefinitions(int id, TileDef def, Priority overlay) {
		// Same as storeDefinitions, putDefinitionsAlt and putDefinitionsSwapped: a later put for
		// the same id replaces both values.
		this.typeMap.put(id, def);
		this.overlayMap.put(id, overlay);
	}
}
