package unnamed;

/**
 * The zone (8 by 8 tiles) that zone updates apply to: its south-west tile in the current world
 * view, set by the packet that opens each batch of zone updates.
 */
public class Network
{
	/** Read times 930710513. */
	static int baseX;
	/** Read times -465183433. */
	static int baseY;
}
