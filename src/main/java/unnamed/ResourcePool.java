package unnamed;

/**
 * The shared byte-array pool (SceneRenderer's stacks) as an object.
 */
public class ResourcePool {
	static final ResourcePool shared = new ResourcePool();

	void release(byte[] data) {
		SceneRenderer.releaseBuffer(data, (byte) 0);
	}
}
