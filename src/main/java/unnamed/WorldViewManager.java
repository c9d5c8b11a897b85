package unnamed;

/**
 * Told when a world view is despawned (SceneGraph.despawnEntry); client.worldViewManager holds
 * one when something keeps track of the views, and is null otherwise.
 */
public interface WorldViewManager
{
	void despawnWorldView(WorldView view);
}
