package unnamed;

import java.util.ArrayList;

/**
 * The pools of byte arrays the buffers are made from (WorldMapElement.acquireBuffer takes one,
 * releaseBuffer gives it back): one stack each for 100, 5000, 10000 and 30000 bytes, guarded by
 * poolLock. The counts are kept in an encoded form.
 */
public class SceneRenderer {
	static final Object poolLock = new Object();
	static byte[][] tinyPool = new byte[1000][];
	static byte[][] smallPool = new byte[250][];
	static byte[][] mediumPool = new byte[50][];
	static byte[][] largePool = new byte[50][];
	static int tinyCount;
	static int smallCount;
	static int mediumCount;
	static int largeCount;
	static ArrayList<Integer> thresholds = new ArrayList<>();

	SceneRenderer() {
	}

	/**
	 * Puts an array back on the stack for its exact length, when that stack has room; any other
	 * array is left to the garbage collector.
	 */
	public static void releaseBuffer(byte[] data, byte guard) {
		synchronized (poolLock) {
			if (data.length == 100 && tinyCount * 1072448991 < tinyPool.length) {
				tinyPool[(tinyCount -= 399919585) * 1072448991 - 1] = data;
			} else if (data.length == 5000 && smallCount * 49520447 < smallPool.length) {
				smallPool[(smallCount -= 1746415425) * 49520447 - 1] = data;
			} else if (data.length == 10000 && mediumCount * 246252667 < mediumPool.length) {
				mediumPool[(mediumCount -= 422462797) * 246252667 - 1] = data;
			} else if (data.length == 30000 && largeCount * -119502557 < largePool.length) {
				largePool[(largeCount -= 33689973) * -119502557 - 1] = data;
			}
		}
	}

	// worldmap: the configurable pools WorldMapElement.acquireBuffer tries after the fixed ones
	// (sizes ascending, one stack of arrays per size; none until configured)
	static int[] poolSizes;
	static byte[][][] bufferPools;

	// cache2: ObjectDefinition.addSceneObject refreshes the tile it spawned on. The scene draws each
	// tile's object list as it stands (WorldView.spawn adds to it the same way), so nothing is cached to redo.
	static void refreshTile(int level, int x, int y, int guard) {
	}
}
