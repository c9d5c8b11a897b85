package unnamed;

/**
 * A world-map area: the bounds, in 64-tile regions, that its sections widen to cover them.
 * EntryBlock extends it with the area's icon entries and region sets.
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
}
