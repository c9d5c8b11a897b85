package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The world-map view: the map position it shows (plane and tile), its zoom, the area it is in and
 * the areas it knows, the element categories and elements hidden or disabled, and the element
 * walk the scripts step through. The click handling fields (origin, anchor, scale, press) are
 * written by the view's drawing and read when the map is clicked.
 */
public class DebugOverlay {
	/** Read x-1263353459 and x-757920317. */
	int originX;
	int originY;
	/** Read x-1689015869 and x-1468105399. */
	int anchorX;
	int anchorY;
	float scale = 1.0F;
	Component2 tileMap;
	/** The world tile under the mouse, or null. */
	Location hovered;
	Component2 snapshot;
	boolean flag;
	boolean clickArmed;
	long pressTime;
	/** Read x-1148942197 and x-429926047. */
	int pressX;
	int pressY;
	int plane;
	int tileX;
	int tileY;
	int zoom = 100;
	int viewWidth;
	int viewHeight;
	boolean loaded;
	Component2 currentArea;
	final HashMap<Integer, Component2> areas = new HashMap<>();
	final List<WorldMapElement> elements = new ArrayList<>();
	final HashSet<Integer> hiddenCategories = new HashSet<>();
	final HashSet<Integer> hiddenElements = new HashSet<>();
	final HashSet<Integer> disabledElementIds = new HashSet<>();
	boolean categoriesDisabled;
	boolean elementsDisabled;
	int elementCursor;

	void setPosition(int plane, int x, int y, boolean jump, int guard) {
		this.plane = plane;
		this.tileX = x;
		this.tileY = y;
		this.currentArea = findArea(plane, x, y, (byte) 0);
	}

	Component2 getArea(int id, int guard) {
		return areas.get(id);
	}

	int getZoom(byte guard) {
		return zoom;
	}

	void setZoom(int zoom, byte guard) {
		this.zoom = zoom;
	}

	boolean isFullyLoaded(int guard) {
		return loaded;
	}

	void centerOn(int x, int y, byte guard) {
		this.tileX = x;
		this.tileY = y;
	}

	int getCenterX(int guard) {
		return tileX;
	}

	int getCenterY(byte guard) {
		return tileY;
	}

	int getViewWidth(int guard) {
		return viewWidth;
	}

	int getViewHeight(int guard) {
		return viewHeight;
	}

	int getWidth(int guard) {
		return viewWidth;
	}

	int getHeight(int guard) {
		return viewHeight;
	}

	/** The world tile the view shows, or null before an area is shown. */
	Location getDisplayPosition(int guard) {
		return currentArea == null ? null : new Location(plane, tileX, tileY);
	}

	Component2 getCurrentArea(byte guard) {
		return currentArea;
	}

	/** The first known area holding the world tile, or null. */
	Component2 findArea(int plane, int x, int y, byte guard) {
		for (Component2 area : areas.values()) {
			if (area.containsPosition(plane, x, y, 0)) {
				return area;
			}
		}
		return null;
	}

	void hideElement(int elementId, byte guard) {
		hiddenElements.add(elementId);
	}

	/** The position of the element of the id nearest the tile near, or null. */
	Location findElement(int elementId, Location near, int guard) {
		Location found = null;
		int best = Integer.MAX_VALUE;
		for (WorldMapElement element : elements) {
			int dx = element.position.tileX * -556958301 - near.tileX * -556958301;
			int dy = element.position.tileY * 1962491797 - near.tileY * 1962491797;
			if (element.getElementId(468922444) == elementId && dx * dx + dy * dy < best) {
				best = dx * dx + dy * dy;
				found = element.position;
			}
		}
		return found;
	}

	/** The next element of the walk firstElement started, or null at its end. */
	WorldMapElement nextElement(byte guard) {
		return elementCursor < elements.size() ? elements.get(elementCursor++) : null;
	}

	void enableAllCategories(byte guard) {
		hiddenCategories.clear();
		categoriesDisabled = false;
	}

	void disableCategory(int category, byte guard) {
		hiddenCategories.add(category);
	}

	void hideCategory(int category, int guard) {
		hiddenCategories.add(category);
	}

	void setCategoryHidden(int category, boolean hidden, int guard) {
		if (hidden) {
			hiddenCategories.add(category);
		} else {
			hiddenCategories.remove(category);
		}
	}

	boolean isCategoryHidden(int category, int guard) {
		return hiddenCategories.contains(category);
	}

	void setCategoriesDisabled(boolean disabled, int guard) {
		categoriesDisabled = disabled;
	}

	void setElementsDisabled(boolean disabled, byte guard) {
		elementsDisabled = disabled;
	}

	boolean areElementsDisabled(int guard) {
		return elementsDisabled;
	}

	void enableAllElements(int guard) {
		disabledElementIds.clear();
		elementsDisabled = false;
	}

	void update() {
	}

	/** At logout (client.resetInterface): no area shown, and what scripts set is forgotten. */
	void reset() {
		plane = tileX = tileY = 0;
		currentArea = null;
		zoom = 100;
		hiddenElements.clear();
		enableAllElements(0);
		enableAllCategories((byte) 0);
	}

	void reset(int x, int y, boolean pressed, long now) {
	}

	static void setCurrentArea(DebugOverlay map, int areaId, int guard) {
		map.currentArea = map.areas.get(areaId);
	}

	static void centerInArea(DebugOverlay map, int plane, int x, int y, byte guard) {
		map.setPosition(plane, x, y, false, 0);
	}

	static void jumpInArea(DebugOverlay map, int plane, int x, int y, int guard) {
		map.setPosition(plane, x, y, true, 0);
	}

	static int getCurrentAreaId(DebugOverlay map, int guard) {
		return map.currentArea == null ? -1 : map.currentArea.getId((byte) 0);
	}

	static void disableElement(DebugOverlay map, int elementId, byte guard) {
		map.disabledElementIds.add(elementId);
	}

	static void clearHidden(DebugOverlay map, int guard) {
		map.hiddenElements.clear();
	}

	static void setElementHidden(DebugOverlay map, int elementId, boolean hidden, int guard) {
		if (hidden) {
			map.hiddenElements.add(elementId);
		} else {
			map.hiddenElements.remove(elementId);
		}
	}

	static boolean isElementHidden(DebugOverlay map, int elementId, int guard) {
		return map.hiddenElements.contains(elementId);
	}

	/** Starts the walk over the view's elements: the first, or null when it has none. */
	static WorldMapElement firstElement(DebugOverlay map, int guard) {
		map.elementCursor = 0;
		return map.nextElement((byte) 0);
	}
}
