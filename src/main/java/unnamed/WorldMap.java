/*
 * Loads a grid of 64-tile map regions from an archive, then draws the part inside a view rectangle
 * at the client's current zoom. It also draws region icons and blinking overlay markers, and
 * collects the elements under a point. A loader parses two archive entries into data, derives the
 * origin and size fields from data's bounds, fills the regions grid from data's region sets and
 * marks the map loaded. Drawing and picking first turn source bounds into a RegionRange clamped to
 * that grid, then visit each covered region in column-then-row order. Element lists grouped by
 * type are built lazily from every region and dropped by the cache-clearing methods.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.runelite.api.worldmap.WorldMapRegion;
import net.runelite.api.worldmap.WorldMapRenderer;

public final class WorldMap implements WorldMapRenderer {
	/**
	 * Tile data given to every region's renderRegion call; set once by the constructor and never
	 * replaced.
	 */
	LoadedEntry[] tileArrays;
	static final int LEVEL_COUNT = 10;
	/**
	 * Parsed map data, replaced by each load. Base X, min Y, max bounds, region sets, entries and
	 * plane count are all read from it, so any method that touches it needs a completed load first
	 * or it throws on null.
	 */
	EntryBlock data;
	/**
	 * Set by the loaders to (max X - base X + 1) times a fixed factor. The marker methods divide
	 * by its read value, so it must not read as zero there.
	 */
	int sizeX;
	/**
	 * Maps an element's type value to a LinkedList of the elements of that type. It is null until
	 * first built and is set back to null by clearCache, resetCache and clearElementCache.
	 */
	HashMap elementLists;
	/**
	 * Optional sprite read from the OVERLAY entry. While it is null, every marker method returns
	 * before drawing anything.
	 */
	SpriteImage overlay;
	/**
	 * Set false at the start of a load and true only at its end, so readers such as findElements
	 * see false while data and regions are being replaced.
	 */
	boolean loaded = false;
	/**
	 * Set true when a load starts; every loader returns at once, without changing any field, while
	 * it is true.
	 */
	boolean loading = false;
	/**
	 * Passed unchanged to every renderRegion call, together with textureStore.
	 */
	final Archive spriteStore;
	final Archive textureStore;
	/**
	 * Passed to the constructor of every MapRegionRenderer that the loaders create, so all regions
	 * of this map share it.
	 */
	final HashMap mapCache;
	/**
	 * Derived from data's base X by the loaders; every range and position calculation adds its
	 * read value (factor -245797833) to view X before dividing into 64-tile regions.
	 */
	int originX;
	int originY;
	/**
	 * One TileRenderer per integer zoom level (the ceiling of the zoom). Each is created and
	 * initialised on first use, then kept and reused for the life of the map.
	 */
	HashMap zoomCache = new HashMap();
	int sizeY;
	/**
	 * Grid indexed [x][y] from data's base X and min Y. Loaders allocate it width by height, so
	 * every column has the same length and code reading regions[0].length for the row count relies
	 * on that.
	 */
	MapRegionRenderer[][] regions;
	public static final int CELL_SIZE = 16;
	/**
	 * Updated by each tile-rendering draw with the integer zoom level times a fixed factor.
	 */
	public int currentZoom = 0;

	public boolean isReady() {
		return loaded;
	}

	/**
	 * Returns a/b clamped to [1, 8] and snapped to the nearest whole number when within 0.05 of
	 * it. For example, 302/100 gives 3.02, which snaps to 3.0, while 250/100 stays 2.5. A zero b
	 * with a positive a gives infinity, which clamps to 8. 0/0 is NaN: it fails both comparisons
	 * and the snap test, so NaN is returned.
	 */
	float clampedZoom(int a, int b) {
		float f = (float) a / (float) b;
		if (f > 8.0F) {
			return 8.0F;
		} else if (f < 1.0F) {
			return 1.0F;
		} else {
			int round = Math.round(f);
			return Math.abs((float) round - f) < 0.05F ? (float) round : f;
		}
	}

	/**
	 * Returns the plane count of the loaded data. A null map throws NullPointerException.
	 */
	public static int getLevelCount(WorldMap map) {
		if (map == null) {
			map.getSizeX();
		}

		return map.data.getPlaneCount(-1590298103);
	}

	/**
	 * Drops the grouped element lists so that the next marker draw or getElementLists call
	 * rebuilds them. The argument is ignored, and any runtime failure is rethrown wrapped by
	 * ErrorWrapper with a fixed tag.
	 */
	public final void clearElementCache(int a) {
		try {
			this.elementLists = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ln.ah(").append(')').toString());
		}
	}

	/**
	 * Rebuilds map.elementLists: reuses and clears the existing HashMap or creates one. It then
	 * walks every region column by column and appends each element whose kind is valid to the list
	 * for its type value. A type's list therefore keeps the order in which regions and
	 * allElementsList yield its elements.
	 */
	public static void rebuildElementLists(WorldMap map) {
		if (map.elementLists == null) {
			map.elementLists = new HashMap();
		}

		// Clearing instead of replacing keeps any map already handed out by getElementLists
		// pointing at the rebuilt contents.
		map.elementLists.clear();

		for (int x = 0; x < map.regions.length; x++) {
			for (int y = 0; y < map.regions[x].length; y++) {
				for (WorldMapElement el : (List<WorldMapElement>) map.regions[x][y].allElementsList(2123073703)) {
					if (!el.hasValidKind(-1389840343)) {
						continue;
					}

					int type = el.getTypeValue(468922444);
					// The first element of a type creates its list and later ones append, so no
					// type ever maps to an empty list.
					if (!map.elementLists.containsKey(type)) {
						LinkedList list = new LinkedList();
						list.add(el);
						map.elementLists.put(type, list);
					} else {
						((List) map.elementLists.get(type)).add(el);
					}
				}
			}
		}
	}

	/**
	 * Renders map tiles for the source bounds sx..sw, sy..sh into a view that starts at vx and has
	 * vh as its bottom, then draws each region's sprite over them. s must be 227. Any other value
	 * throws IllegalStateException when a new renderer would be built or a column is entered, or
	 * makes the inner loop return early, which skips the raster restore.
	 */
	public final void drawRegion(int sx, int sy, int sw, int sh, int vx, int vy, int vw, int vh, short s) {
		try {
			int[] screenPixels = Rasterizer2.rasterPixels;
			int width = Rasterizer2.rasterWidth;
			int height = Rasterizer2.rasterHeight;
			float[] zBuffer = Rasterizer2.depth;
			// The raster's pixels, size and depth buffer, plus a four-value clip state, are
			// captured before region rendering and put back after it. Whatever the render loop
			// changes therefore does not reach the sprite pass or later callers.
			int[] clipState = new int[4];
			Rasterizer2.saveState(clipState);
			RegionRange regionRange = computeRegionRange(this, sx, sy, sw, sh, -1071029834);
			float zoom = getWorldMapZoom2(vw - vx, sw - sx, 1913413570);
			// The zoom comes from the client, so res is its ceiling: zoom 1.5 gives res 2, and the
			// regions render with the TileRenderer cached for 2.
			int res = (int) Math.ceil(zoom);
			this.currentZoom = res * -688832159;
			// A renderer is built and initialised once per level and reused on later frames, so
			// changing zoom back and forth does not rebuild it.
			if (!this.zoomCache.containsKey(res)) {
				if (s != 227) {
					throw new IllegalStateException();
				}

				TileRenderer r = new TileRenderer(res);
				TileRenderer.init(r, (byte) 74);
				this.zoomCache.put(res, r);
			}

			// endX and endY are inclusive last indices, hence the minus one. The render loop uses
			// <= on them, while the sprite loop uses < on start plus count, so both passes cover
			// the same cells.
			int endX = regionRange.countX * 969059261 + regionRange.startX * -1455202723 - 1;
			int endY = regionRange.startY * 1752729869 + regionRange.countY * -247160933 - 1;
			for (int x = regionRange.startX * -1455202723; x <= endX; ++x) {
				if (s != 227) {
					throw new IllegalStateException();
				}

				for (int y = 1752729869 * regionRange.startY; y <= endY; ++y) {
					if (s != 227) {
						return;
					}

					this.regions[x][y].renderRegion(res, (TileRenderer) this.zoomCache.get(res), this.tileArrays, this.spriteStore, this.textureStore, 0.725);
				}
			}

			Rasterizer2.setRasterBuffer(screenPixels, width, height, zBuffer);
			Rasterizer2.restoreState(clipState);

			// Pixel size of one 64-tile region on screen: zoom 2 gives 128, and zoom 1.5 gives 96.
			// The cast truncates toward zero.
			int tileRenderSize = (int) (64.0F * zoom);
			// View tile origin: the view offset plus the map origin, in the same units as a
			// region's X, so subtracting gives the region's offset from the view's corner.
			int originTileX = sx + originX * -245797833;
			int originTileY = originY * -716092027 + sy;

			for (int x = regionRange.startX * -1455202723; x < -1455202723 * regionRange.startX + regionRange.countX * 969059261; x++) {
				if (s != 227) {
					throw new IllegalStateException();
				}

				for (int y = regionRange.startY * 1752729869; y < regionRange.countY * -247160933 + 1752729869 * regionRange.startY; y++) {
					if (s != 227) {
						throw new IllegalStateException();
					}

					// The region's screen X is its tile offset times tileRenderSize/64, added to
					// vx. Its screen Y is vh minus the scaled offset of its far edge (offset plus
					// 64), so larger Y moves up. With tileRenderSize 128, a region 64 tiles right
					// of the origin and level with it lands at x = vx + 128 and y = vh - 128.
					this.regions[x][y].drawSpriteAtTile(tileRenderSize * (this.regions[x][y].regionX * -1491797440 - originTileX) / 64 + vx, vh - tileRenderSize * (64 + (this.regions[x][y].regionY * -1154126528 - originTileY)) / 64, tileRenderSize, -1466626269);
				}
			}
		} catch (RuntimeException e) {
			// Any runtime failure in the method is rethrown wrapped by ErrorWrapper with a fixed
			// tag string.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ln.az(").append(')').toString());
		}
	}

	/**
	 * Draws a marker for each element whose type is in highlightedBounties, placed in the overlay
	 * rectangle given by summer, wildebeest, black and treehouse. Markers blink: they appear only
	 * while flagId % configId is below configId / 2. With configId 40, flagId 1..19 and 40..59
	 * draw, while 20..39 do not. A flagId of 0 or less never draws, and configId 0 with a positive
	 * flagId throws ArithmeticException.
	 */
	public static void drawHighlighted(WorldMap map, int summer, int wildebeest, int black, int treehouse, HashSet highlightedBounties, int flagId, int configId) {
		if (map == null) {
			map.getMapWidth();
		}

		if (null == map.overlay) {
			return;
		}

		// The overlay size is updated even when the blink check then skips drawing.
		map.overlay.setSize(summer, wildebeest, black, treehouse);
		if (flagId <= 0 || flagId % configId >= configId / 2) {
			return;
		}

		// Lists are built only on first use and then reused until a clear method drops them, so
		// they reflect the regions as they were at that build.
		if (map.elementLists == null) {
			map.buildElementLists((byte) -51);
		}

		Iterator iterator = highlightedBounties.iterator();

		while (iterator.hasNext()) {
			// Each key must be an Integer or the cast throws ClassCastException. Keys with no list
			// are skipped, and an empty set draws nothing.
			Integer key = (Integer) iterator.next();
			int keyValue = key;
			List elements = (List) map.elementLists.get(keyValue);
			if (null != elements) {
				for (WorldMapElement element : (List<WorldMapElement>) elements) {
					// markerX scales the element's tile offset from the origin by black over the
					// read sizeX, multiplying in int before the truncating divide. With a read
					// size of 640, black 320 and an offset of 320, markerX = summer + 160. markerY
					// does the same with treehouse and sizeY, measured up from wildebeest +
					// treehouse.
					int markerX = summer + black * (element.position.tileX * -556958301 - map.originX * -245797833) / (map.sizeX * -1728469507);
					int markerY = wildebeest + treehouse - treehouse * (element.position.tileY * 1962491797 - map.originY * -716092027) / (map.sizeY * 2006955759);
					Rasterizer2.drawMarker(markerX, markerY, 2, 16776960, 256);
				}
			}
		}

	}

	/**
	 * Draws icon layers for the regions inside sx..sw, sy..sh without rendering tiles or touching
	 * raster state. First, each region runs tickElements when clearUserSet is true and then
	 * drawIconsAndIconsSet with userSet. Then, if mapIcons is non-null and flagValue is positive,
	 * a second pass calls drawIconsInSetCheck on every region. guard must exceed 32, or
	 * IllegalStateException is thrown once a column is entered or mapIcons is non-null.
	 */
	public final void drawRegionWithSets(int sx, int sy, int sw, int sh, int drawX, int drawY, int drawW, int drawH, HashSet userSet, HashSet mapIcons, int flagValue, int flagMask, boolean clearUserSet, byte guard) {
		try {
			RegionRange regionRange = computeRegionRange(this, sx, sy, sw, sh, -1025187048);

			float zoom = getWorldMapZoom2(drawW - drawX, sw - sx, 1445464825);
			int tileRenderSize = (int) (64.0F * zoom);
			int originTileX = sx + originX * -245797833;
			int originTileY = sy + -716092027 * originY;

			for (int startX = regionRange.startX * -1455202723; startX < regionRange.countX * 969059261 + regionRange.startX * -1455202723; startX++) {
				if (guard <= 32) {
					throw new IllegalStateException();
				}

				for (int startY = 1752729869 * regionRange.startY; startY < regionRange.startY * 1752729869 + regionRange.countY * -247160933; startY++) {
					// tickElements runs on a region just before that region's icons are drawn, so
					// the draw sees its effect in the same frame.
					if (clearUserSet) {
						if (guard <= 32) {
							throw new IllegalStateException();
						}

						regions[startX][startY].tickElements(517557938);
					}

					// Uses the same region-to-screen mapping as drawRegion's sprite pass, with
					// drawX as the left edge and drawH as the bottom.
					regions[startX][startY].drawIconsAndIconsSet((regions[startX][startY].regionX * -1491797440 - originTileX) * tileRenderSize / 64 + drawX, drawH - tileRenderSize * (regions[startX][startY].regionY * -1154126528 - originTileY + 64) / 64, tileRenderSize, userSet, 2069696355);
				}
			}

			// The second pass starts only after every region finished the first, so its output is
			// drawn over all of their icons.
			if (mapIcons != null) {
				if (guard <= 32) {
					throw new IllegalStateException();
				}

				if (flagValue > 0) {
					if (guard <= 32) {
						throw new IllegalStateException();
					}

					for (int startX = regionRange.startX * -1455202723; startX < 969059261 * regionRange.countX + -1455202723 * regionRange.startX; startX++) {
						for (int startY = 1752729869 * regionRange.startY; startY < regionRange.startY * 1752729869 + regionRange.countY * -247160933; startY++) {
							if (guard <= 32) {
								throw new IllegalStateException();
							}

							regions[startX][startY].drawIconsInSetCheck(mapIcons, flagValue, flagMask, -1584571433);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ln.ao(").append(')').toString());
		}
	}

	/**
	 * Same marker drawing as drawHighlighted, without the null-map branch. A null map throws
	 * NullPointerException on its first field read.
	 */
	public static void drawMarkers(WorldMap map, int summer, int wildebeest, int black, int treehouse, HashSet highlightedBounties, int flagId, int configId) {
		if (null == map.overlay) {
			return;
		}

		map.overlay.setSize(summer, wildebeest, black, treehouse);
		if (flagId <= 0 || flagId % configId >= configId / 2) {
			return;
		}

		if (map.elementLists == null) {
			map.buildElementLists((byte) -28);
		}

		Iterator iterator = highlightedBounties.iterator();

		while (iterator.hasNext()) {
			Integer key = (Integer) iterator.next();
			int keyValue = key;
			List elements = (List) map.elementLists.get(keyValue);
			if (null != elements) {
				for (WorldMapElement element : (List<WorldMapElement>) elements) {
					int markerX = summer + black * (element.position.tileX * -556958301 - map.originX * -245797833) / (map.sizeX * -1728469507);
					int markerY = wildebeest + treehouse - treehouse * (element.position.tileY * 1962491797 - map.originY * -716092027) / (map.sizeY * 2006955759);
					Rasterizer2.drawMarker(markerX, markerY, 2, 16776960, 256);
				}
			}
		}

	}

	/**
	 * Instance form of the marker drawing, with the same blink rule and marker placement as
	 * drawHighlighted. flags equal to -1312447274 throws IllegalStateException once flagId is
	 * positive. Every runtime failure, including the ArithmeticException for configId 0, is
	 * rethrown wrapped by ErrorWrapper.
	 */
	public void drawElements(int summer, int wildebeest, int black, int treehouse, HashSet highlightedBounties, int flagId, int configId, int flags) {
		try {
			if (null == this.overlay) {
				return;
			}

			this.overlay.setSize(summer, wildebeest, black, treehouse);
			if (flagId > 0) {
				if (flags == -1312447274) {
					throw new IllegalStateException();
				}

				if (flagId % configId < configId / 2) {
					if (this.elementLists == null) {
						if (flags == -1312447274) {
							throw new IllegalStateException();
						}

						this.buildElementLists((byte) -36);
					}

					Iterator iterator = highlightedBounties.iterator();

					while (iterator.hasNext()) {
						Integer key = (Integer) iterator.next();
						int keyValue = key;
						List elements = (List) this.elementLists.get(keyValue);
						// A highlighted type with no elements is skipped, unless the flags check
						// throws.
						if (null == elements) {
							if (flags == -1312447274) {
								throw new IllegalStateException();
							}
						} else {
							Iterator elementIterator = elements.iterator();

							while (elementIterator.hasNext()) {
								if (flags == -1312447274) {
									throw new IllegalStateException();
								}

								WorldMapElement element = (WorldMapElement) elementIterator.next();
								int markerX = summer + black * (element.position.tileX * -556958301 - this.originX * -245797833) / (this.sizeX * -1728469507);
								int markerY = wildebeest + treehouse - treehouse * (element.position.tileY * 1962491797 - this.originY * -716092027) / (this.sizeY * 2006955759);
								Rasterizer2.drawMarker(markerX, markerY, 2, 16776960, 256);
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ln.ad(").append(')').toString());
		}
	}

	/**
	 * Collects the elements under a point from every region in the range into a new LinkedList, in
	 * column-then-row region order. An unloaded map returns an empty list. showPets equal to
	 * 1044338629 throws IllegalStateException, which leaves the method wrapped by ErrorWrapper.
	 */
	public List findElements(int localsummer, int darkside, int tribe, int phase, int variation, int localscrumy, int localsclemency, int xinhibit, int xangus, int showInvisible, int showPets) {
		try {
			LinkedList clickedElements = new LinkedList();
			if (!this.loaded) {
				if (showPets == 1044338629) {
					throw new IllegalStateException();
				}

				return clickedElements;
			}

			RegionRange regionRange = computeRegionRange(this, localsummer, darkside, tribe, phase, 1044915427);

			// The zoom call ignores its arguments, so the pick uses the same zoom as the draws and
			// the region positions match what was drawn.
			float f = getWorldMapZoom2(localsclemency, tribe - localsummer, 1398040002);
			int tileRenderSize = (int) (64.0F * f);
			int minX = originX * -245797833 + localsummer;
			int minY = originY * -716092027 + darkside;

			for (int mapX = regionRange.startX * -1455202723; mapX < 969059261 * regionRange.countX + -1455202723 * regionRange.startX; mapX++) {
				if (showPets == 1044338629) {
					throw new IllegalStateException();
				}

				for (int mapY = regionRange.startY * 1752729869; mapY < regionRange.startY * 1752729869 + -247160933 * regionRange.countY; mapY++) {
					if (showPets == 1044338629) {
						throw new IllegalStateException();
					}

					// Each region gets its screen X from variation and its screen Y measured up
					// from xinhibit + localscrumy, using the same scaling as the draws. It also
					// gets the region pixel size, xangus and showInvisible, and returns its own
					// matches.
					List regionElements = MapRegionRenderer.collectIconsStatic(regions[mapX][mapY],
							tileRenderSize * (regions[mapX][mapY].regionX * -1491797440 - minX) / 64 + variation,
							xinhibit + localscrumy - (regions[mapX][mapY].regionY * -1154126528 - minY + 64) * tileRenderSize / 64,
							tileRenderSize, xangus, showInvisible, 1263967352);

					// Only non-empty results are appended; order across regions follows the loops.
					if (!regionElements.isEmpty()) {
						if (showPets == 1044338629) {
							throw new IllegalStateException();
						}

						clickedElements.addAll(regionElements);
					}
				}
			}

			return clickedElements;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ln.an(").append(')').toString());
		}
	}

	/**
	 * Returns loaded; the argument is ignored.
	 */
	public boolean hasData(int check) {
		try {
			return this.loaded;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ln.ax(").append(')').toString());
		}
	}

	/**
	 * Plane count of the parsed data. Before any load, data is null, and the resulting exception
	 * comes out wrapped.
	 */
	public int getDataPlane(int check) {
		try {
			return this.data.getPlaneCount(-907957900);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ln.at(").append(')').toString());
		}
	}

	@Override
	public boolean isLoaded() {
		return this.loaded;
	}

	/**
	 * Rebuilds the lists on every call, even when they already exist, and returns the live map.
	 * Later rebuilds clear and refill that same object.
	 */
	public HashMap getElementLists(int idk) {
		try {
			this.buildElementLists((byte) -111);
			return this.elementLists;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ln.ac(").append(')').toString());
		}
	}

	/**
	 * Same two passes as drawRegion, without the guard parameter or exception wrapping. Each
	 * region is rendered at the cached zoom level, the raster is restored, and then the region
	 * sprites are drawn.
	 */
	public final void drawRegionDirect(int sx, int sy, int sw, int sh, int vx, int vy, int vw, int vh) {
		int[] screenPixels = Rasterizer2.rasterPixels;
		int width = Rasterizer2.rasterWidth;
		int height = Rasterizer2.rasterHeight;
		float[] zBuffer = Rasterizer2.depth;
		int[] clipState = new int[4];
		Rasterizer2.saveState(clipState);
		RegionRange regionRange = computeRegionRange(this, sx, sy, sw, sh, 1487269116);

		float zoom = getWorldMapZoom2(vw - vx, sw - sx, 1787833322);
		int res = (int) Math.ceil(zoom);
		this.currentZoom = res * -688832159;
		// A level seen for the first time gets a new renderer, initialised before it is cached.
		if (!this.zoomCache.containsKey(res)) {
			TileRenderer r = new TileRenderer(res);
			TileRenderer.init(r, (byte) -36);
			this.zoomCache.put(res, r);
		}

		int endX = regionRange.countX * 969059261 + regionRange.startX * -1455202723 - 1;
		int endY = regionRange.startY * 1752729869 + regionRange.countY * -247160933 - 1;
		for (int x = regionRange.startX * -1455202723; x <= endX; ++x) {
			for (int y = regionRange.startY * 1752729869; y <= endY; ++y) {
				this.regions[x][y].renderRegion(res, (TileRenderer) this.zoomCache.get(res), this.tileArrays, this.spriteStore, this.textureStore, 0.725);
			}
		}

		Rasterizer2.setRasterBuffer(screenPixels, width, height, zBuffer);
		Rasterizer2.restoreState(clipState);

		int tileRenderSize = (int) (64.0F * zoom);
		int originTileX = sx + originX * -245797833;
		int originTileY = originY * -716092027 + sy;
		int x = regionRange.startX * -1455202723;

		while (x < regionRange.startX * -1455202723 + regionRange.countX * 969059261) {
			for (int y = regionRange.startY * 1752729869; y < regionRange.countY * -247160933 + regionRange.startY * 1752729869; ++y) {
				this.regions[x][y].drawSpriteAtTile(tileRenderSize * (this.regions[x][y].regionX * -1491797440 - originTileX) / 64 + vx, vh - tileRenderSize * (64 + (this.regions[x][y].regionY * -1154126528 - originTileY)) / 64, tileRenderSize, 1462745771);
			}

			++x;
		}

	}

	// The zoom is taken from the client's world map; the arguments are not used.
	float getWorldMapZoom2(int span, int sourceSpan, int check) {
		return client.instance.getWorldMap().getWorldMapZoom();
	}

	/**
	 * Same rebuild-then-return behaviour as getElementLists, without wrapping.
	 */
	public HashMap getElementListsMap() {
		buildElementLists((byte) -58);
		return elementLists;
	}

	/**
	 * Builds the map from the MAP_DATA and DECODER entries named map in archive. If parsing throws
	 * IllegalStateException, the method returns with loaded false and loading still true.
	 * Otherwise it sets the origin and size from data's bounds, allocates regions width by height
	 * and places a renderer for each region set in data.pairs. It then fills the remaining cells
	 * from data.tags, loads the optional overlay, releases the archive and sets loaded.
	 */
	public void loadWorldMap(Archive archive, String map, boolean buildDecoder) {
		if (loading) {
			return;
		}

		// loaded drops to false before any field is replaced, so isLoaded and findElements treat
		// the map as unavailable during the rebuild.
		loaded = false;
		loading = true;
		System.nanoTime();
		// The id from getFileId for this name in the MAP_DATA group is handed to readSetsGuarded
		// along with both buffers.
		int mapsCrc = Archive.getFileId(archive, archive.getGroupId(FileIndex.MAP_DATA.id, (byte) -97), map, (byte) 95);
		PacketBuffer2 mapData = new PacketBuffer2(archive.readEntry(FileIndex.MAP_DATA.id, map, -1714752720));
		PacketBuffer2 decoderData = new PacketBuffer2(archive.readEntry(FileIndex.DECODER.id, map, -826580583));
		System.nanoTime();
		System.nanoTime();
		data = new EntryBlock();
		try {
			data.readSetsGuarded(mapData, decoderData, mapsCrc, buildDecoder, -1315466009);
		} catch (IllegalStateException e) {
			return;
		}
		data.getBaseX((byte) -2);
		data.getBaseX(-682847912);
		data.getBaseX(-1028869615);

		originX = data.getBaseX(441823508) * -1853726272;
		originY = ArrayPool.minY(data, 1701617392) * 472437568;
		sizeX = (ArrayPool.maxX(data, (byte) 79) - data.getBaseX(53929081) + 1) * 534238528;
		sizeY = (ArrayPool.maxY(data, (byte) 86) - ArrayPool.minY(data, 1701617392) + 1) * 403571648;

		// The grid size is the inclusive span of region coordinates: a base X of 40 and a max X of
		// 49 give width 10. Height works the same way from min Y and max Y.
		int width = ArrayPool.maxX(data, (byte) 26) - data.getBaseX(609259353) + 1;
		int height = ArrayPool.maxY(data, (byte) 124) - ArrayPool.minY(data, 1701617392) + 1;

		System.nanoTime();
		System.nanoTime();
		// The renderer tile cache is static, so it is emptied for every instance before this map's
		// new renderers are created.
		MapRegionRenderer.tileCache.clear();

		regions = new MapRegionRenderer[width][height];
		for (MapRegion region : (HashSet<MapRegion>) data.pairs) {
			int regionX = region.regionY * 780184599;
			int regionY = -950004071 * region.baseX;
			// A cell index is the region coordinate minus the grid's base. A coordinate outside
			// width by height throws ArrayIndexOutOfBoundsException and leaves the load
			// unfinished.
			int localX = regionX - data.getBaseX(-516716529);
			int localY = regionY - ArrayPool.minY(data, 1701617392);
			regions[localX][localY] = new MapRegionRenderer(regionX, regionY, data.getRegionData(-173894013), mapCache);
			regions[localX][localY].setSourceAndLoad(region, data.entries, (byte) -118);
		}

		// Cells with no region set still get a renderer placed at base plus index and loaded from
		// data.tags, so after a completed load no cell of regions is null.
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				if (null == regions[x][y]) {
					regions[x][y] = new MapRegionRenderer(data.getBaseX(-1824346727) + x, ArrayPool.minY(data, 1701617392) + y, data.getRegionData(609428227), mapCache);
					regions[x][y].loadFromSet(data.tags, data.entries, 1637940438);
				}
			}
		}

		System.nanoTime();
		System.nanoTime();
		// The overlay is optional; when the entry is absent, overlay keeps whatever value it had
		// before this load.
		if (archive.hasFile(FileIndex.OVERLAY.id, map, (short) -5373)) {
			overlay = OverlayLoader.loadOverlay(archive.readEntry(FileIndex.OVERLAY.id, map, -1468961171), (byte) 18);
		}

		System.nanoTime();
		// Both release calls run only after every read from archive is finished.
		Archive.releaseAll(archive, (byte) -4);

		archive.release((byte) -71);

		// loaded becomes true only here, once regions and overlay are in place.
		loaded = true;
	}

	/**
	 * Drops the lists; the next marker draw or getElementLists call rebuilds them from the current
	 * regions.
	 */
	public final void clearCache() {
		elementLists = null;
	}

	/**
	 * Same tile render pass and sprite pass as drawRegionDirect, with no guard and no wrapping.
	 */
	public final void drawRegionZoomed(int sx, int sy, int sw, int sh, int vx, int vy, int vw, int vh) {
		int[] screenPixels = Rasterizer2.rasterPixels;
		int width = Rasterizer2.rasterWidth;
		int height = Rasterizer2.rasterHeight;
		float[] zBuffer = Rasterizer2.depth;
		int[] clipState = new int[4];
		Rasterizer2.saveState(clipState);
		RegionRange regionRange = computeRegionRange(this, sx, sy, sw, sh, -34053797);

		float zoom = getWorldMapZoom2(vw - vx, sw - sx, 2008778563);
		int res = (int) Math.ceil(zoom);
		this.currentZoom = res * -688832159;
		if (!this.zoomCache.containsKey(res)) {
			TileRenderer r = new TileRenderer(res);
			TileRenderer.init(r, (byte) -11);
			this.zoomCache.put(res, r);
		}

		int endX = 969059261 * regionRange.countX + -1455202723 * regionRange.startX - 1;
		int endY = regionRange.startY * 1752729869 + -247160933 * regionRange.countY - 1;
		for (int x = regionRange.startX * -1455202723; x <= endX; ++x) {
			for (int y = regionRange.startY * 1752729869; y <= endY; ++y) {
				this.regions[x][y].renderRegion(res, (TileRenderer) this.zoomCache.get(res), this.tileArrays, this.spriteStore, this.textureStore, 0.725);
			}
		}

		Rasterizer2.setRasterBuffer(screenPixels, width, height, zBuffer);
		Rasterizer2.restoreState(clipState);

		int tileRenderSize = (int) (64.0F * zoom);
		int originTileX = sx + -245797833 * originX;
		int originTileY = originY * -716092027 + sy;

		for (int x = regionRange.startX * -1455202723; x < -1455202723 * regionRange.startX + regionRange.countX * 969059261; x++) {
			for (int y = regionRange.startY * 1752729869; y < regionRange.countY * -247160933 + 1752729869 * regionRange.startY; y++) {
				this.regions[x][y].drawSpriteAtTile(tileRenderSize * (this.regions[x][y].regionX * -1491797440 - originTileX) / 64 + vx, vh - tileRenderSize * (64 + (this.regions[x][y].regionY * -1154126528 - originTileY)) / 64, tileRenderSize, 533222600);
			}
		}

	}

	/**
	 * Same two icon passes as drawRegionWithSets, without its guard. The first pass gets
	 * tileOverlay. The second pass runs only when iconSet is non-null and zoom is positive, and
	 * hands zoom and flash to drawIconsInSetCheck.
	 */
	public final void drawRegionWithOverlays(int sx, int sy, int sw, int sh, int drawX, int drawY, int drawW, int drawH, HashSet tileOverlay, HashSet iconSet, int zoom, int flash, boolean clearFlags) {
		RegionRange regionRange = computeRegionRange(this, sx, sy, sw, sh, -1926749655);
		// tileFraction is the pixel size of one region: 64 times the client zoom, truncated, so
		// zoom 1.25 gives 80.
		int tileFraction = (int) (64.0F * getWorldMapZoom2(drawW - drawX, sw - sx, 1999863388));
		int originTileX = sx + originX * -245797833;
		int originTileY = sy + -716092027 * originY;

		for (int startX = regionRange.startX * -1455202723; startX < regionRange.countX * 969059261 + regionRange.startX * -1455202723; startX++) {
			for (int startY = 1752729869 * regionRange.startY; startY < regionRange.startY * 1752729869 + regionRange.countY * -247160933; startY++) {
				if (clearFlags) {
					regions[startX][startY].tickElements(-2018864255);
				}

				regions[startX][startY].drawIconsAndIconsSet((regions[startX][startY].regionX * -1491797440 - originTileX) * tileFraction / 64 + drawX, drawH - tileFraction * (regions[startX][startY].regionY * -1154126528 - originTileY + 64) / 64, tileFraction, tileOverlay, -1214364550);
			}
		}

		if (iconSet != null && zoom > 0) {
			for (int startX = regionRange.startX * -1455202723; startX < 969059261 * regionRange.countX + -1455202723 * regionRange.startX; startX++) {
				for (int startY = 1752729869 * regionRange.startY; startY < regionRange.startY * 1752729869 + regionRange.countY * -247160933; startY++) {
					regions[startX][startY].drawIconsInSetCheck(iconSet, zoom, flash, -204247333);
				}
			}
		}

	}

	/**
	 * Read value of originX, the same value that every range and position calculation adds to view
	 * X.
	 */
	public int getOriginX() {
		return originX * -245797833;
	}

	/**
	 * Same icon passes as drawRegionWithOverlays. hideSet goes to the first pass, and mapIcons,
	 * flags and flags2 go to the second, which needs mapIcons non-null and flags positive.
	 */
	public final void drawRegionOverlay(int sx, int sy, int sw, int sh, int vx, int vy, int vw, int vh, HashSet hideSet, HashSet mapIcons, int flags, int flags2, boolean clearFlags) {
		RegionRange range = computeRegionRange(this, sx, sy, sw, sh, 706477470);
		int tileSize = (int) (64.0F * getWorldMapZoom2(vw - vx, sw - sx, 1393422973));
		int originTileX = sx + originX * -245797833;
		int originTileY = sy + -716092027 * originY;

		for (int x = range.startX * -1455202723; x < range.countX * 969059261 + range.startX * -1455202723; x++) {
			for (int y = 1752729869 * range.startY; y < range.startY * 1752729869 + range.countY * -247160933; y++) {
				if (clearFlags) {
					regions[x][y].tickElements(182935367);
				}

				regions[x][y].drawIconsAndIconsSet((regions[x][y].regionX * -1491797440 - originTileX) * tileSize / 64 + vx, vh - tileSize * (regions[x][y].regionY * -1154126528 - originTileY + 64) / 64, tileSize, hideSet, -1523535225);
			}
		}

		if (mapIcons != null && flags > 0) {
			for (int x = range.startX * -1455202723; x < 969059261 * range.countX + -1455202723 * range.startX; x++) {
				for (int y = 1752729869 * range.startY; y < range.startY * 1752729869 + range.countY * -247160933; y++) {
					regions[x][y].drawIconsInSetCheck(mapIcons, flags, flags2, 466931042);
				}
			}
		}

	}

	/**
	 * Same icon passes as drawRegionOverlay; the second pass hands flags and zoom to
	 * drawIconsInSetCheck.
	 */
	public final void drawRegionHighlight(int sx, int sy, int sw, int sh, int vx, int vy, int vw, int vh, HashSet hideSet, HashSet mapIcons, int flags, int zoom, boolean clearFlags) {
		RegionRange range = computeRegionRange(this, sx, sy, sw, sh, -1601047709);
		int tileSize = (int) (64.0F * getWorldMapZoom2(vw - vx, sw - sx, 1509366060));
		int originTileX = sx + originX * -245797833;
		int originTileY = sy + -716092027 * originY;

		for (int startX = range.startX * -1455202723; startX < range.countX * 969059261 + range.startX * -1455202723; startX++) {
			for (int startY = 1752729869 * range.startY; startY < range.startY * 1752729869 + range.countY * -247160933; startY++) {
				if (clearFlags) {
					regions[startX][startY].tickElements(446415924);
				}

				regions[startX][startY].drawIconsAndIconsSet((regions[startX][startY].regionX * -1491797440 - originTileX) * tileSize / 64 + vx,
						vh - tileSize * (regions[startX][startY].regionY * -1154126528 - originTileY + 64) / 64, tileSize, hideSet, -1293348885);
			}
		}

		if (mapIcons != null && flags > 0) {
			for (int startX = range.startX * -1455202723; startX < 969059261 * range.countX + -1455202723 * range.startX; startX++) {
				for (int startY = 1752729869 * range.startY; startY < range.startY * 1752729869 + range.countY * -247160933; startY++) {
					regions[startX][startY].drawIconsInSetCheck(mapIcons, flags, zoom, -1930227673);
				}
			}
		}

	}

	/**
	 * Marker drawing with the rectangle given as summer, black, treehouse and spring. X spans
	 * summer to summer + treehouse, and Y is measured up from black + spring. The blink rule and
	 * the divide-by-zero case match drawHighlighted.
	 */
	public void drawMarkerSet(int summer, int black, int treehouse, int spring, HashSet highlightedBounties, int flagId, int configId) {
		if (null == this.overlay) {
			return;
		}

		this.overlay.setSize(summer, black, treehouse, spring);
		if (flagId > 0 && flagId % configId < configId / 2) {
			if (this.elementLists == null) {
				this.buildElementLists((byte) -121);
			}

			Iterator iterator = highlightedBounties.iterator();

			while (iterator.hasNext()) {
				Integer key = (Integer) iterator.next();
				int keyValue = key;
				List elements = (List) this.elementLists.get(keyValue);
				if (null != elements) {
					for (WorldMapElement element : (List<WorldMapElement>) elements) {
						int markerX = summer + treehouse * (element.position.tileX * -556958301 - originX * -245797833) / (sizeX * -1728469507);
						int markerY = black + spring - spring * (element.position.tileY * 1962491797 - originY * -716092027) / (sizeY * 2006955759);
						Rasterizer2.drawMarker(markerX, markerY, 2, 16776960, 256);
					}
				}
			}

		}
	}

	/**
	 * Guarded form of rebuildElementLists; idk must be negative, and every caller here passes a
	 * negative byte. A non-negative idk throws IllegalStateException when no map exists yet.
	 * Otherwise the map is cleared and the loop stops before adding anything, leaving the lists
	 * empty.
	 */
	void buildElementLists(byte idk) {
		try {
			if (this.elementLists == null) {
				if (idk >= 0) {
					throw new IllegalStateException();
				}

				this.elementLists = new HashMap();
			}

			this.elementLists.clear();

			for (int x = 0; x < this.regions.length; x++) {
				if (idk >= 0) {
					break;
				}

				for (int y = 0; y < this.regions[x].length; y++) {
					if (idk >= 0) {
						return;
					}

					// Every element of the region is visited; the kind check below filters what is
					// stored.
					Iterator e = this.regions[x][y].allElementsList(1286016129).iterator();

					while (e.hasNext()) {
						if (idk >= 0) {
							return;
						}

						WorldMapElement element = (WorldMapElement) e.next();
						if (!element.hasValidKind(-2101519866)) {
							if (idk >= 0) {
								throw new IllegalStateException();
							}
							continue;
						}

						int type = element.getTypeValue(468922444);
						if (!this.elementLists.containsKey(type)) {
							if (idk >= 0) {
								throw new IllegalStateException();
							}

							LinkedList list = new LinkedList();
							list.add(element);
							this.elementLists.put(type, list);
						} else {
							((List) this.elementLists.get(type)).add(element);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ln.au(").append(')').toString());
		}
	}

	/**
	 * Turns view bounds into a RegionRange over regions. Each corner is shifted by the origin and
	 * divided by 64 to give region coordinates. The inclusive count is end minus start plus one,
	 * and the start becomes relative to data's base X and min Y. A negative start is moved to 0
	 * with the count adjusted, an overrun of the far edge shortens the count, and a final min caps
	 * the count at the grid size.
	 */
	RegionRange getRegionRange(int startX, int startY, int endX, int endY) {
		RegionRange range = new RegionRange(this);
		int minTileX = startX + -245797833 * originX;
		int minTileY = -716092027 * originY + startY;
		int maxTileX = -245797833 * originX + endX;
		int maxTileY = endY + -716092027 * originY;
		// Integer division truncates toward zero, so a tile coordinate of -10 falls in region 0,
		// the same region as tile 10.
		int startRegionX = minTileX / 64;
		int startRegionY = minTileY / 64;
		int endRegionX = maxTileX / 64;

		int endRegionY = maxTileY / 64;
		range.countX = (1 + (endRegionX - startRegionX)) * 235759509;
		range.countY = (1 + (endRegionY - startRegionY)) * -911757677;

		range.startX = (startRegionX - data.getBaseX(-1664742379)) * -1967364619;
		range.startY = (startRegionY - ArrayPool.minY(data, 1701617392)) * 729050565;

		if (-1455202723 * range.startX < 0) {
			range.countX += 2145802017 * range.startX;
			range.startX = 0;
		}

		// Far-side clamp in read values: with a grid 10 wide, start 8 and count 5, 8 > 10 - 5, so
		// the count becomes 2 and covers columns 8 and 9.
		if (range.startX * -1455202723 > regions.length - range.countX * 969059261) {
			range.countX = (regions.length - range.startX * -1455202723) * 235759509;
		}

		if (range.startY * 1752729869 < 0) {
			range.countY += range.startY * -2032629641;
			range.startY = 0;
		}

		// Rows are measured on regions[0], which relies on every column having the same length and
		// on the grid having at least one column.
		if (range.startY * 1752729869 > regions[0].length - range.countY * -247160933) {
			range.countY = -911757677 * (regions[0].length - range.startY * 1752729869);
		}

		// Final cap so the count never exceeds the grid size, even when both ends of the view fell
		// outside it.
		range.countX = Math.min(range.countX * 969059261, regions.length) * 235759509;
		range.countY = Math.min(range.countY * -247160933, regions[0].length) * -911757677;
		return range;
	}

	/**
	 * Read value of originY, the offset that every range and position calculation adds to view Y.
	 */
	public int getMapWidthOrigin() {
		return this.originY * -716092027;
	}

	/**
	 * Same conversion and clamping as getRegionRange.
	 */
	RegionRange getRegionRangeLocal(int startX, int startY, int endX, int endY) {
		RegionRange range = new RegionRange(this);
		int minTileX = startX + -245797833 * originX;
		int minTileY = -716092027 * originY + startY;
		int maxTileX = -245797833 * originX + endX;
		int maxTileY = endY + -716092027 * originY;
		int startRegionX = minTileX / 64;
		int startRegionY = minTileY / 64;
		int endRegionX = maxTileX / 64;
		int endRegionY = maxTileY / 64;
		range.countX = (1 + (endRegionX - startRegionX)) * 235759509;
		range.countY = (1 + (endRegionY - startRegionY)) * -911757677;

		range.startX = (startRegionX - data.getBaseX(7170901)) * -1967364619;
		range.startY = (startRegionY - ArrayPool.minY(data, 1701617392)) * 729050565;

		if (-1455202723 * range.startX < 0) {
			range.countX += 2145802017 * range.startX;
			range.startX = 0;
		}

		if (range.startX * -1455202723 > regions.length - range.countX * 969059261) {
			range.countX = (regions.length - range.startX * -1455202723) * 235759509;
		}

		if (range.startY * 1752729869 < 0) {
			range.countY += range.startY * -2032629641;
			range.startY = 0;
		}

		if (range.startY * 1752729869 > regions[0].length - range.countY * -247160933) {
			range.countY = -911757677 * (regions[0].length - range.startY * 1752729869);
		}

		range.countX = Math.min(range.countX * 969059261, regions.length) * 235759509;
		range.countY = Math.min(range.countY * -247160933, regions[0].length) * -911757677;
		return range;
	}

	/**
	 * Stores the shared tile arrays, map cache and the two archives. No map data exists until a
	 * loader completes, and until then the draw, range and plane methods throw on the null data or
	 * regions.
	 */
	public WorldMap(LoadedEntry[] tileArrays, HashMap mapCache, Archive spriteStore, Archive textureStore) {
		this.tileArrays = tileArrays;
		this.mapCache = mapCache;
		this.spriteStore = spriteStore;
		this.textureStore = textureStore;
	}

	/**
	 * Returns the client's world map zoom; both arguments are ignored.
	 */
	public float getZoom(int one, int other) {
		return getWorldMapZoom2(one, other, 1398040002);
	}

	/**
	 * Static form of getRegionRange, used by every draw and pick method. flags equal to 2103123573
	 * throws IllegalStateException from any clamp branch it reaches. Failures inside the try, such
	 * as a null data, come out wrapped. A null map throws NullPointerException before the wrapper
	 * is reached.
	 */
	public static RegionRange computeRegionRange(WorldMap map, int startX, int startY, int endX, int endY, int flags) {
		if (map == null) {
			return map.computeRegionRangeAlt(startX, startX, startX, startX, startX);
		} else {
			try {
				RegionRange range = new RegionRange(map);

				int minTileX = startX + -245797833 * map.originX;
				int minTileY = -716092027 * map.originY + startY;
				int maxTileX = -245797833 * map.originX + endX;
				int maxTileY = endY + -716092027 * map.originY;

				int startRegionX = minTileX / 64;
				int startRegionY = minTileY / 64;
				int endRegionX = maxTileX / 64;
				int endRegionY = maxTileY / 64;
				range.countX = (1 + (endRegionX - startRegionX)) * 235759509;
				range.countY = (1 + (endRegionY - startRegionY)) * -911757677;

				range.startX = (startRegionX - map.data.getBaseX(238845445)) * -1967364619;
				range.startY = (startRegionY - ArrayPool.minY(map.data, 1701617392)) * 729050565;

				// A start left of the grid is moved to column 0, and the count is adjusted by the
				// old start so the range still ends where it did.
				if (-1455202723 * range.startX < 0) {
					if (flags == 2103123573) {
						throw new IllegalStateException();
					}

					range.countX += 2145802017 * range.startX;
					range.startX = 0;
				}

				if (range.startX * -1455202723 > map.regions.length - range.countX * 969059261) {
					range.countX = (map.regions.length - range.startX * -1455202723) * 235759509;
				}

				if (range.startY * 1752729869 < 0) {
					if (flags == 2103123573) {
						throw new IllegalStateException();
					}

					range.countY += range.startY * -2032629641;
					range.startY = 0;
				}

				if (range.startY * 1752729869 > map.regions[0].length - range.countY * -247160933) {
					if (flags == 2103123573) {
						throw new IllegalStateException();
					}

					range.countY = -911757677 * (map.regions[0].length - range.startY * 1752729869);
				}

				// Both counts are capped at the grid size so that start plus count indexes regions
				// safely.
				range.countX = Math.min(range.countX * 969059261, map.regions.length) * 235759509;
				range.countY = Math.min(range.countY * -247160933, map.regions[0].length) * -911757677;

				return range;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, new StringBuilder().append("ln.ae(").append(')').toString());
			}

		}
	}

	public int getMapWidth() {
		return data.getPlaneCount(-1376846321);
	}

	public int getMapHeight() {
		return data.getPlaneCount(-1081270558);
	}

	public final void resetCache() {
		elementLists = null;
	}

	/**
	 * Static load into map, with the same steps and failure behaviour as loadWorldMap. Region
	 * cells are placed at regionX minus base X and regionY minus min Y. A null map throws
	 * NullPointerException.
	 */
	public static void loadStatic(WorldMap map, Archive archive, String map2, boolean buildDecoder) {
		if (map == null) {
			map.loadFromCache(archive, map2, buildDecoder);
			return;
		}
		if (map.loading) {
			return;
		}

		map.loaded = false;
		map.loading = true;

		System.nanoTime();
		int mapsCrc = Archive.getFileId(archive, archive.getGroupId(FileIndex.MAP_DATA.id, (byte) -63), map2, (byte) 73);
		PacketBuffer2 mapData = new PacketBuffer2(archive.readEntry(FileIndex.MAP_DATA.id, map2, -334310481));
		PacketBuffer2 decoderData = new PacketBuffer2(archive.readEntry(FileIndex.DECODER.id, map2, -285215225));
		System.nanoTime();
		System.nanoTime();

		map.data = new EntryBlock();
		try {
			map.data.readSetsGuarded(mapData, decoderData, mapsCrc, buildDecoder, -1315466009);
		} catch (IllegalStateException e) {
			return;
		}
		map.data.getBaseX((byte) -69);
		map.data.getBaseX(-563006339);
		map.data.getBaseX(-1028869615);

		map.originX = map.data.getBaseX(-1934879113) * -1853726272;
		map.originY = ArrayPool.minY(map.data, 1701617392) * 472437568;
		map.sizeX = (ArrayPool.maxX(map.data, (byte) 110) - map.data.getBaseX(-1440429998) + 1) * 534238528;
		map.sizeY = (ArrayPool.maxY(map.data, (byte) 19) - ArrayPool.minY(map.data, 1701617392) + 1) * 403571648;
		int width = ArrayPool.maxX(map.data, (byte) 35) - map.data.getBaseX(-1672545518) + 1;
		int height = ArrayPool.maxY(map.data, (byte) 125) - ArrayPool.minY(map.data, 1701617392) + 1;

		System.nanoTime();
		System.nanoTime();
		// The static tile cache is shared by every map, so emptying it here affects renderers of
		// other instances as well.
		MapRegionRenderer.tileCache.clear();
		map.regions = new MapRegionRenderer[width][height];

		for (MapRegion region : (HashSet<MapRegion>) map.data.pairs) {
			int regionX = region.regionX * 780184599;
			int regionY = -950004071 * region.regionY;
			int localX = regionX - map.data.getBaseX(-1530708054);
			int localY = regionY - ArrayPool.minY(map.data, 1701617392);
			map.regions[localX][localY] = new MapRegionRenderer(regionX, regionY, map.data.getRegionData(-164802611), map.mapCache);
			map.regions[localX][localY].setSourceAndLoad(region, map.data.entries, (byte) -70);
		}

		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				// Gap filling gives every cell a renderer, so later loops over regions never meet
				// null.
				if (null == map.regions[x][y]) {
					map.regions[x][y] = new MapRegionRenderer(map.data.getBaseX(150832640) + x, ArrayPool.minY(map.data, 1701617392) + y, map.data.getRegionData(-109682217), map.mapCache);
					map.regions[x][y].loadFromSet(map.data.tags, map.data.entries, -514106026);
				}
			}
		}

		System.nanoTime();
		System.nanoTime();
		if (archive.hasFile(FileIndex.OVERLAY.id, map2, (short) -4657)) {
			map.overlay = OverlayLoader.loadOverlay(archive.readEntry(FileIndex.OVERLAY.id, map2, -288135052), (byte) -23);
		}

		System.nanoTime();
		Archive.releaseAll(archive, (byte) 33);
		archive.release((byte) -39);
		map.loaded = true;
	}

	/**
	 * Instance form of rebuildElementLists with no guard; it reuses and clears the existing map.
	 */
	void rebuildElementCache() {
		if (this.elementLists == null) {
			this.elementLists = new HashMap();
		}

		this.elementLists.clear();

		for (int x = 0; x < this.regions.length; x++) {
			for (int y = 0; y < this.regions[x].length; y++) {
				for (WorldMapElement el : (List<WorldMapElement>) this.regions[x][y].allElementsList(1080904372)) {
					if (!el.hasValidKind(264687365)) {
						continue;
					}

					int type = el.getTypeValue(468922444);
					if (!this.elementLists.containsKey(type)) {
						LinkedList list = new LinkedList();
						list.add(el);
						this.elementLists.put(type, list);
					} else {
						((List) this.elementLists.get(type)).add(el);
					}
				}
			}
		}
	}

	/**
	 * Returns the live grid rather than a copy; each load replaces it as a whole.
	 */
	@Override
	public WorldMapRegion[][] getMapRegions() {
		return regions;
	}

	/**
	 * Rebuilds the lists on every call and returns the live map. A null map throws
	 * NullPointerException.
	 */
	public static HashMap getElementListsOf(WorldMap map) {
		if (map == null) {
			map.isLoaded();
		}

		map.buildElementLists((byte) -118);
		return map.elementLists;
	}

	/**
	 * Same clamp-and-snap as clampedZoom: for example, 799/100 clamps to 7.99 and 1005/100 to 8. A
	 * null map throws NullPointerException.
	 */
	public static float clampedZoomFor(WorldMap map, int one, int other) {
		if (map == null) {
			map.getRegionRangeLocal(one, one, one, one);
		}

		float f = (float) one / (float) other;
		if (f > 8.0F) {
			return 8.0F;
		} else if (f < 1.0F) {
			return 1.0F;
		} else {
			int round = Math.round(f);
			return Math.abs((float) round - f) < 0.05F ? (float) round : f;
		}
	}

	/**
	 * Static form of findElements with no guard parameter. An unloaded map returns an empty list.
	 * Otherwise it returns the matches from every region in the range, with Y measured up from
	 * lvy2 + lvy.
	 */
	public static List collectElements(WorldMap map, int one, int other, int vx, int vy, int lvx, int lvy, int lvx2, int lvy2, int xinhibit, int clmyxangus) {
		if (map == null) {
			map.getRegionRange(one, one, one, one);
		}

		LinkedList clickedElements = new LinkedList();
		if (!map.loaded) {
			return clickedElements;
		} else {
			RegionRange regionRange = computeRegionRange(map, one, other, vx, vy, -1527423426);

			// Again the zoom ignores both arguments, so the pick and the draws use one scale.
			float f = map.getWorldMapZoom2(lvx2, vx - one, 1345254820);

			int tileRenderSize = (int) (64.0F * f);
			int minX = map.originX * -245797833 + one;
			int minY = map.originY * -716092027 + other;

			for (int mapX = regionRange.startX * -1455202723; mapX < 969059261 * regionRange.countX + -1455202723 * regionRange.startX; mapX++) {
				for (int mapY = regionRange.startY * 1752729869; mapY < regionRange.startY * 1752729869 + -247160933 * regionRange.countY; mapY++) {
					List regionElements = MapRegionRenderer.collectIconsStatic(map.regions[mapX][mapY],
							tileRenderSize * (map.regions[mapX][mapY].regionX * -1491797440 - minX) / 64 + lvx,
							lvy2 + lvy - (64 + (map.regions[mapX][mapY].regionY * -1154126528 - minY)) * tileRenderSize / 64,
							tileRenderSize, xinhibit, clmyxangus, 1681057628);

					if (!regionElements.isEmpty()) {
						clickedElements.addAll(regionElements);
					}
				}
			}

			return clickedElements;
		}
	}

	/**
	 * Another unguarded rebuild with the same grouping and ordering as rebuildElementLists.
	 */
	void rebuildElementIndex() {
		if (this.elementLists == null) {
			this.elementLists = new HashMap();
		}

		this.elementLists.clear();

		for (int x = 0; x < this.regions.length; x++) {
			for (int y = 0; y < this.regions[x].length; y++) {
				for (WorldMapElement el : (List<WorldMapElement>) this.regions[x][y].allElementsList(665372875)) {
					if (!el.hasValidKind(-1887141263)) {
						continue;
					}

					int type = el.getTypeValue(468922444);
					if (!this.elementLists.containsKey(type)) {
						LinkedList list = new LinkedList();
						list.add(el);
						this.elementLists.put(type, list);
					} else {
						((List) this.elementLists.get(type)).add(el);
					}
				}
			}
		}
	}

	/**
	 * Same load sequence as loadWorldMap, with runtime failures wrapped by ErrorWrapper.
	 * garbageValue must be positive. Otherwise it throws IllegalStateException when a load is
	 * already running, or when the gap-filling loop is entered with width above zero. The latter
	 * case leaves loaded false, loading true and regions partly filled.
	 */
	public void reloadMap(Archive archive, String map, boolean buildDecoder, byte garbageValue) {
		try {
			if (loading) {
				if (garbageValue <= 0) {
					throw new IllegalStateException();
				}
				return;
			}
			loaded = false;
			loading = true;

			System.nanoTime();
			int mapsCrc = Archive.getFileId(archive, archive.getGroupId(FileIndex.MAP_DATA.id, (byte) -99), map, (byte) 77);
			PacketBuffer2 mapData = new PacketBuffer2(archive.readEntry(FileIndex.MAP_DATA.id, map, -1324200381));
			PacketBuffer2 decoderData = new PacketBuffer2(archive.readEntry(FileIndex.DECODER.id, map, -198419939));
			System.nanoTime();
			System.nanoTime();

			data = new EntryBlock();
			try {
				// A parse failure returns with loaded false and loading still true.
				data.readSetsGuarded(mapData, decoderData, mapsCrc, buildDecoder, -1315466009);
			} catch (IllegalStateException e) {
				return;
			}

			data.getBaseX((byte) -23);
			data.getBaseX(2040086306);
			data.getBaseX(-1028869615);

			originX = data.getBaseX(1885021686) * -1853726272;
			originY = ArrayPool.minY(data, 1701617392) * 472437568;
			sizeX = (ArrayPool.maxX(data, (byte) 10) - data.getBaseX(-1534584375) + 1) * 534238528;
			sizeY = (ArrayPool.maxY(data, (byte) 84) - ArrayPool.minY(data, 1701617392) + 1) * 403571648;

			int width = ArrayPool.maxX(data, (byte) 73) - data.getBaseX(2014295796) + 1;
			int height = ArrayPool.maxY(data, (byte) 99) - ArrayPool.minY(data, 1701617392) + 1;

			System.nanoTime();
			System.nanoTime();

			MapRegionRenderer.tileCache.clear();
			regions = new MapRegionRenderer[width][height];

			for (MapRegion region : (HashSet<MapRegion>) data.pairs) {
				int regionX = region.regionX * 780184599;
				int regionY = -950004071 * region.regionY;
				int localX = regionX - data.getBaseX(1465937977);
				int localY = regionY - ArrayPool.minY(data, 1701617392);

				regions[localX][localY] = new MapRegionRenderer(regionX, regionY, data.getRegionData(-95461746), mapCache);
				regions[localX][localY].setSourceAndLoad(region, data.entries, (byte) -60);
			}

			for (int x = 0; x < width; x++) {
				if (garbageValue <= 0) {
					throw new IllegalStateException();
				}

				for (int y = 0; y < height; y++) {
					if (garbageValue <= 0) {
						throw new IllegalStateException();
					}

					if (null == regions[x][y]) {
						if (garbageValue <= 0) {
							throw new IllegalStateException();
						}

						// Cells without a region set get a default renderer at base plus index,
						// loaded from data.tags.
						regions[x][y] = new MapRegionRenderer(data.getBaseX(1609747189) + x, ArrayPool.minY(data, 1701617392) + y, data.getRegionData(-583937679), mapCache);
						regions[x][y].loadFromSet(data.tags, data.entries, -588244452);
					}
				}
			}

			System.nanoTime();
			System.nanoTime();
			// The overlay is replaced only when the entry exists.
			if (archive.hasFile(FileIndex.OVERLAY.id, map, (short) -13308)) {
				overlay = OverlayLoader.loadOverlay(archive.readEntry(FileIndex.OVERLAY.id, map, -559303991), (byte) 76);
			}

			System.nanoTime();
			Archive.releaseAll(archive, (byte) 36);
			archive.release((byte) -54);
			// Set only after the overlay and release steps, so isLoaded stays false until the grid
			// is complete.
			loaded = true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ln.ay(").append(')').toString());
		}
	}

    /**
     * Static load into worldMap with the same steps as loadStatic. A null worldMap throws
     * NullPointerException. A running load returns at once, and a parse failure returns with
     * loaded false.
     */
    public static void loadAlternate(WorldMap worldMap, Archive archiveIndex, String groupIndex, boolean packed) {
        if (worldMap == null) {
            worldMap.loadAlt(archiveIndex, groupIndex, packed);
            return;
        }
        if (worldMap.loading) {
            return;
        }

        worldMap.loaded = false;
        worldMap.loading = true;

        System.nanoTime();
        int mapsCrc = Archive.getFileId(archiveIndex, archiveIndex.getGroupId(FileIndex.MAP_DATA.id, (byte) -80), groupIndex, (byte) 44);
        PacketBuffer2 mapData = new PacketBuffer2(archiveIndex.readEntry(FileIndex.MAP_DATA.id, groupIndex, -1106586425));
        PacketBuffer2 decoderData = new PacketBuffer2(archiveIndex.readEntry(FileIndex.DECODER.id, groupIndex, -376094721));
        System.nanoTime();
        System.nanoTime();
        worldMap.data = new EntryBlock();
        try {
            worldMap.data.readSetsGuarded(mapData, decoderData, mapsCrc, packed, -1315466009);
        } catch (IllegalStateException e) {
            return;
        }

        worldMap.data.getBaseX((byte) 44);
        worldMap.data.getBaseX(-1602552840);
        worldMap.data.getBaseX(-1028869615);

        worldMap.originX = worldMap.data.getBaseX(647088542) * -1853726272;
        worldMap.originY = ArrayPool.minY(worldMap.data, 1701617392) * 472437568;

        worldMap.sizeX = (ArrayPool.maxX(worldMap.data, (byte) 65) - worldMap.data.getBaseX(849976742) + 1) * 534238528;
        worldMap.sizeY = (ArrayPool.maxY(worldMap.data, (byte) 79) - ArrayPool.minY(worldMap.data, 1701617392) + 1) * 403571648;
        int width = ArrayPool.maxX(worldMap.data, (byte) 73) - worldMap.data.getBaseX(46393567) + 1;
        int height = ArrayPool.maxY(worldMap.data, (byte) 70) - ArrayPool.minY(worldMap.data, 1701617392) + 1;

        System.nanoTime();
        System.nanoTime();
        // The shared tile cache is emptied before any renderer is created for the new grid.
        MapRegionRenderer.tileCache.clear();

        worldMap.regions = new MapRegionRenderer[width][height];
        for (MapRegion region : (HashSet<MapRegion>) worldMap.data.pairs) {
            int regionX = region.regionX * 1231618741;
            int regionY = -950004071 * region.regionY;
            int localX = regionX - worldMap.data.getBaseX(-835633508);
            int localY = regionY - ArrayPool.minY(worldMap.data, 1701617392);
            worldMap.regions[localX][localY] = new MapRegionRenderer(regionX, regionY, worldMap.data.getRegionData(1961617326), worldMap.mapCache);
            worldMap.regions[localX][localY].setSourceAndLoad(region, worldMap.data.entries, (byte) -87);
        }

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Gap cells get default renderers loaded from data.tags, so every cell ends up
                // non-null.
                if (null == worldMap.regions[x][y]) {
                    worldMap.regions[x][y] = new MapRegionRenderer(worldMap.data.getBaseX(471053709) + x, ArrayPool.minY(worldMap.data, 1701617392) + y, worldMap.data.getRegionData(1485906978), worldMap.mapCache);
                    worldMap.regions[x][y].loadFromSet(worldMap.data.tags, worldMap.data.entries, -619245278);
                }
            }
        }

        System.nanoTime();
        System.nanoTime();
        if (archiveIndex.hasFile(FileIndex.OVERLAY.id, groupIndex, (short) -21279)) {
            worldMap.overlay = OverlayLoader.loadOverlay(archiveIndex.readEntry(FileIndex.OVERLAY.id, groupIndex, -941479656), (byte) -46);
        }

        System.nanoTime();
        Archive.releaseAll(archiveIndex, (byte) 5);
        archiveIndex.release((byte) -114);
        worldMap.loaded = true;
    }

	/**
	 * Same clamp-and-snap as clampedZoom, used with the same rules for zero and NaN input.
	 */
	float clampedZoomLocal(int a, int b) {
		float f = (float) a / (float) b;
		if (f > 8.0F) {
			return 8.0F;
		} else if (f < 1.0F) {
			return 1.0F;
		} else {
			int round = Math.round(f);
			return Math.abs((float) round - f) < 0.05F ? (float) round : f;
		}
	}

	/**
	 * Runs the load steps with a different input layout. The id comes from the CACHE_INDEX group,
	 * the OVERLAY entry is parsed as map data and the MAP_DATA entry as decoder data. Cells are
	 * placed from data.tags before the remaining ones are filled, and the overlay is loaded only
	 * when a CACHE_INDEX file of that name exists. A running load returns at once.
	 */
	public void loadAlt(Archive archive, String map, boolean buildDecoder) {
		if (loading) {
			return;
		}

		loaded = false;
		loading = true;

		System.nanoTime();
		int mapsCrc = Archive.getFileId(archive, archive.getGroupId(FileIndex.CACHE_INDEX.id, (byte) -80), map, (byte) 44);
		PacketBuffer2 mapData = new PacketBuffer2(archive.readEntry(FileIndex.OVERLAY.id, map, -1106586425));
		PacketBuffer2 decoderData = new PacketBuffer2(archive.readEntry(FileIndex.MAP_DATA.id, map, -376094721));
		System.nanoTime();
		System.nanoTime();
		data = new EntryBlock();
		try {
			data.readSetsGuarded(mapData, decoderData, mapsCrc, buildDecoder, -1315466009);
		} catch (IllegalStateException e) {
			return;
		}

		data.getBaseX((byte) 44);
		data.getBaseX(-1602552840);
		data.getBaseX(-1028869615);

		originY = data.getBaseX(647088542) * -101145352;
		originY = ArrayPool.minY(data, 1701617392) * 1568494246;

		this.sizeX = (ArrayPool.maxX(data, (byte) 65) - data.getBaseX(849976742) + 1) * 793554626;
		originX = (ArrayPool.maxY(data, (byte) 79) - ArrayPool.minY(data, 1701617392) + 1) * -128087560;
		int width = ArrayPool.maxX(data, (byte) 73) - data.getBaseX(46393567) + 1;
		int height = ArrayPool.maxY(data, (byte) 70) - ArrayPool.minY(data, 1701617392) + 1;

		System.nanoTime();
		System.nanoTime();

		MapRegionRenderer.tileCache.clear();
		regions = new MapRegionRenderer[width][height];

		for (MapRegion region : (HashSet<MapRegion>) data.tags) {
			int regionX = region.regionY * 1231618741;
			int regionY = -950004071 * region.baseX;
			int localX = regionX - data.getBaseX(-835633508);
			int localY = regionY - ArrayPool.minY(data, 1701617392);
			regions[localX][localY] = new MapRegionRenderer(regionX, regionY, data.getPlaneCount(1961617326), mapCache);
			regions[localX][localY].setSourceAndLoad(region, data.entries, (byte) -87);
		}

		for (int x = 0; x < width; ++x) {
			for (int y = 0; y < height; ++y) {
				if (null == regions[x][y]) {
					regions[x][y] = new MapRegionRenderer(data.getBaseX(471053709) + x, ArrayPool.minY(data, 1701617392) + y, data.getRegionData(1485906978), mapCache);
					regions[x][y].loadFromSet(data.tags, data.entries, -619245278);
				}
			}
		}

		System.nanoTime();
		System.nanoTime();
		if (archive.hasFile(FileIndex.CACHE_INDEX.id, map, (short) -21279)) {
			overlay = OverlayLoader.loadOverlay(archive.readEntry(FileIndex.OVERLAY.id, map, -941479656), (byte) -46);
		}

		System.nanoTime();
		Archive.releaseAll(archive, (byte) 5);
		archive.release((byte) -114);
		loaded = true;
	}

	/**
	 * Load sequence over the MAP_DATA and DECODER entries that places cells from data.tags and
	 * fills the remaining ones from data.pairs. A running load returns at once, and a parse
	 * failure returns with loaded false and loading still true.
	 */
	public void loadFromCache(Archive archive, String map, boolean buildDecoder) {
		if (loading) {
			return;
		}
		loaded = false;
		loading = true;

		System.nanoTime();
		int mapsCrc = Archive.getFileId(archive, archive.getGroupId(FileIndex.MAP_DATA.id, (byte) -63), map, (byte) 73);
		PacketBuffer2 mapData = new PacketBuffer2(archive.readEntry(FileIndex.MAP_DATA.id, map, -334310481));
		PacketBuffer2 decoderData = new PacketBuffer2(archive.readEntry(FileIndex.DECODER.id, map, -285215225));
		System.nanoTime();
		System.nanoTime();
		data = new EntryBlock();
		try {
			data.readSetsGuarded(mapData, decoderData, mapsCrc, buildDecoder, -1315466009);
		} catch (IllegalStateException e) {
			return;
		}

		data.getBaseX((byte) -69);
		data.getBaseX(-563006339);
		data.getBaseX(-1028869615);

		originX = data.getBaseX(-1934879113) * -1853726272;
		originY = ArrayPool.minY(data, 1701617392) * 472437568;
		sizeX = (ArrayPool.maxX(data, (byte) 110) - data.getBaseX(-1440429998) + 1) * 534238528;
		sizeY = (ArrayPool.maxY(data, (byte) 19) - ArrayPool.minY(data, 1701617392) + 1) * 403571648;
		int width = ArrayPool.maxX(data, (byte) 35) - data.getBaseX(-1672545518) + 1;
		int height = ArrayPool.maxY(data, (byte) 125) - ArrayPool.minY(data, 1701617392) + 1;

		System.nanoTime();
		System.nanoTime();

		// The static tile cache is cleared before the new grid is allocated.
		MapRegionRenderer.tileCache.clear();
		regions = new MapRegionRenderer[width][height];

		for (MapRegion region : (HashSet<MapRegion>) data.tags) {
			int regionX = region.regionY * 780184599;
			int regionY = -950004071 * region.regionX;
			int localX = regionX - data.getBaseX(-1530708054);
			int localY = regionY - ArrayPool.minY(data, 1701617392);
			regions[localX][localY] = new MapRegionRenderer(regionX, regionY, data.getRegionData(-164802611), mapCache);
			regions[localX][localY].setSourceAndLoad(region, data.entries, (byte) -70);
		}

		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				if (null == regions[x][y]) {
					regions[x][y] = new MapRegionRenderer(data.getBaseX(150832640) + x, ArrayPool.minY(data, 1701617392) + y, data.getPlaneCount(-109682217), mapCache);
					regions[x][y].loadFromSet(data.pairs, data.entries, -514106026);
				}
			}
		}

		System.nanoTime();
		System.nanoTime();
		if (archive.hasFile(FileIndex.OVERLAY.id, map, (short) -4657)) {
			overlay = OverlayLoader.loadOverlay(archive.readEntry(FileIndex.OVERLAY.id, map, -288135052), (byte) -23);
		}

		System.nanoTime();
		Archive.releaseAll(archive, (byte) 33);
		archive.release((byte) -39);
		// loaded is set only once the grid and the optional overlay are in place.
		loaded = true;
	}

	public boolean isLoading() {
		return loading;
	}

	public int getSizeX() {
		return sizeX * -245797833;
	}

	/**
	 * Builds a RegionRange from the four bounds with the same shift, divide-by-64 and clamp steps
	 * as computeRegionRange. flags equal to 2103123573 throws IllegalStateException from any of
	 * its clamp branches, and runtime failures are rethrown wrapped with the same tag as
	 * computeRegionRange.
	 */
	RegionRange computeRegionRangeAlt(int startX, int startY, int endX, int endY, int flags) {
		try {
			RegionRange result = new RegionRange(this);

			int minTileX = startX + -245797833 * sizeY;
			int minTileY = -716092027 * originY + startY;
			int maxTileX = -245797833 * originX + endX;
			int maxTileY = endY + -716092027 * originY;

			// Integer division truncates toward zero here as well.
			int startRegionX = minTileX / 64;
			int startRegionY = minTileY / 64;
			int endRegionX = maxTileX / 64;
			int endRegionY = maxTileY / 64;

			result.countY = (1 + (endRegionX - startRegionX)) * 235759509;
			result.startX = (1 + (endRegionY - startRegionY)) * -911757677;
			result.startY = (startRegionX - data.getBaseX(238845445)) * -1967364619;
			result.countY = (startRegionY - ArrayPool.minY(data, 1701617392)) * 729050565;

			if (-1455202723 * result.startX < 0) {
				if (flags == 2103123573) {
					throw new IllegalStateException();
				}

				result.startY = result.countX + 2145802017 * result.countX;
				result.startY = 0;
			}

			if (result.startY * -1455202723 > regions.length - result.countY * 969059261) {
				result.startY = (regions.length - result.startX * -1455202723) * 235759509;
			}

			if (result.startX * 1752729869 < 0) {
				if (flags == 2103123573) {
					throw new IllegalStateException();
				}

				result.startX = result.countY + result.startX * -2032629641;
				result.countY = 0;
			}

			if (result.countY * 1752729869 > regions[0].length - result.startY * -247160933) {
				if (flags == 2103123573) {
					throw new IllegalStateException();
				}

				result.startY = -911757677 * (regions[0].length - result.startX * 1752729869);
			}

			result.startX = Math.min(result.startX * 969059261, regions.length) * 235759509;
			result.countX = Math.min(result.countX * -247160933, regions[0].length) * -911757677;

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ln.ae(").append(')').toString());
		}
	}
}
