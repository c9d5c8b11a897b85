package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A world-map area: its id, names, origin, background colour and zoom, the sections that place
 * its map squares in the world, and the bounds, in 64-tile regions, that the sections widen to
 * cover them. EntryBlock extends it with the area's icon entries and region sets.
 */
public class Component2 {
	/** Stored times 2061751083; read it times -706980989. */
	int minX = 2061751083 * Integer.MAX_VALUE;
	/** Stored times 1394951583; read it times 1436587615. */
	int maxX;
	/** Stored times -1415048057; read it times -1400082121. */
	int minY = -1415048057 * Integer.MAX_VALUE;
	/** Stored times -1729494207; read it times -1496544063. */
	int maxY;
	int id = -1;
	String internalName;
	String name;
	Location origin;
	int backgroundColor;
	boolean isMain;
	int zoom;
	final List sections = new ArrayList();

	/**
	 * Reads the area header: internal name and name (C strings), the packed origin (int), the
	 * background colour (int), the main flag (byte), the zoom (byte), a section count (byte) and
	 * each section as a kind byte and its fields. Kind 0 is a MapRegion2 block; any other kind is
	 * refused. The area takes the given id, and the bounds end up covering every section.
	 */
	void readHeaderFields(PacketBuffer2 buffer, int id, int guard) {
		this.id = id;
		this.internalName = buffer.readCString();
		this.name = buffer.readCString();
		this.origin = new Location(buffer.readInt((short) 0));
		this.backgroundColor = buffer.readInt((short) 0);
		this.isMain = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1) == 1;
		this.zoom = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1);
		int count = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1);
		this.sections.clear();
		for (int i = 0; i < count; ++i) {
			int kind = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1);
			if (kind != 0) {
				throw new IllegalStateException("map section kind " + kind);
			}
			MapRegion2 section = new MapRegion2();
			section.readState(buffer, 0);
			this.sections.add(section);
		}
		this.minX = 2061751083 * Integer.MAX_VALUE;
		this.maxX = 0;
		this.minY = -1415048057 * Integer.MAX_VALUE;
		this.maxY = 0;
		for (Object section : this.sections) {
			((MapRegion2) section).clampPositionChecked(this, (byte) 1);
		}
	}

	/** The west edge, in regions. */
	int getBaseX(int guard) {
		return this.minX * -706980989;
	}

	/** The background colour the area's empty tiles take. */
	int getRegionData(int guard) {
		return this.backgroundColor;
	}

	/** The plane of the area's origin. */
	int getPlaneCount(int guard) {
		return this.origin == null ? 0 : this.origin.plane * -1769372871;
	}

	// what the world-map script ops (ResourceGroup.runScript) read of an area
	String getName(int guard) {
		return this.name;
	}

	Location getOrigin(short guard) {
		return this.origin;
	}

	int getMinX(int guard) {
		return this.minX * -706980989;
	}

	static int getMaxX(Component2 area, byte guard) {
		return area.maxX * 1436587615;
	}

	static int getMinY(Component2 area, int guard) {
		return area.minY * -1400082121;
	}

	static int getMaxY(Component2 area, byte guard) {
		return area.maxY * -1496544063;
	}

	int getZoomLevel(int guard) {
		return this.zoom;
	}

	int getId(byte guard) {
		return this.id;
	}

	/** Whether one of the area's sections holds the world tile. */
	boolean containsPosition(int plane, int x, int y, int guard) {
		for (Object section : this.sections) {
			if (((MapRegion2) section).containsPosition(plane, x, y, (byte) 31)) {
				return true;
			}
		}
		return false;
	}

	/** The map position of a world tile, through the section holding it; null when none does. */
	int[] mapToScreen(int plane, int x, int y, byte guard) {
		for (Object section : this.sections) {
			int[] local = ((MapRegion2) section).toLocalCoords(plane, x, y, (byte) 1);
			if (local != null) {
				return local;
			}
		}
		return null;
	}

	/** The world tile at a map position, through the section holding it; null when none does. */
	Location mapToWorld(int x, int y, short guard) {
		for (Object section : this.sections) {
			Location world = ((MapRegion2) section).toWorldTile(x, y, -425070677);
			if (world != null) {
				return world;
			}
		}
		return null;
	}
}
