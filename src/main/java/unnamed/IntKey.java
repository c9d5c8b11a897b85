package unnamed;

/**
 * A node holding one int, kept in the node tables (client.componentFlags, the script switch
 * tables).
 */
public class IntKey extends Node3 {
	int value;

	IntKey(int value) {
		this.value = value;
	}
}
