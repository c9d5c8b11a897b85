package unnamed;

/**
 * A scene's markers (VarcStore.updateEntry): the queue of SceneMarkers placed in it and how many
 * were registered.
 */
public class Scene {

	final LinkedQueue objects = new LinkedQueue();
	int registered;
}
