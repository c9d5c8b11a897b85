package unnamed;

/**
 * A node on the client's keyed list (client.keyedNodes); its key carries an id in its top 16 bits.
 */
public class KeyedNode extends Node3 {
	long key;
}
