/*
 * Abstract Node3 subtype with an order value; getChannelSource returns graph.currentEntry.
 */
package unnamed;

public abstract class AbstractEffect extends Node3 {
	int order;

	public static WorldView getChannelSource(SceneGraph graph) {
		return graph.currentEntry;
	}
	AbstractEffect() {
	}
}
