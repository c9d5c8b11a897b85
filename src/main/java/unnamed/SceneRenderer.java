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

	// the configurable pools WorldMapElement.acquireBuffer tries after the fixed ones
	// (sizes ascending, one stack of arrays per size; none until configured)
	static int[] poolSizes;
	static byte[][][] bufferPools;

	// the tile's ground items changed (ObjectDefinition.addSceneObject, ObjectSpawner.update,
	// WorldView.spawn, ActionType.updateTile): its pile in the scene is made again from the view's
	// objects on the tile: the last put on top, then the two before it; no objects, no pile. The
	// pile's tag is kind 3 with the top item's id and the tile.
	static void refreshTile(int level, int x, int y, int guard) {
		WorldView view = SceneState.worldView;
		ClientCache scene = view.scene;
		if (!scene.isValidTile(level, x, y)) {
			return;
		}
		if (null == scene.piles) {
			scene.piles = new ClientCache.Pile[scene.levels][scene.sizeX][scene.sizeY];
		}
		LinkedQueue objects = view.objects[level][x][y];
		ObjectNode[] lying = new ObjectNode[3];
		int count = 0;
		if (null != objects) {
			for (Node3 node = objects.first(); null != node; node = objects.next()) {
				if (node instanceof ObjectNode) {
					// the newest first: the ones before move down
					System.arraycopy(lying, 0, lying, 1, 2);
					lying[0] = (ObjectNode) node;
					count = Math.min(count + 1, 3);
				}
			}
		}
		if (0 == count) {
			scene.piles[level][x][y] = null;
			return;
		}
		ClientCache.Pile pile = new ClientCache.Pile();
		pile.top = lying[0];
		pile.middle = lying[1];
		pile.bottom = lying[2];
		pile.tag = ActiveProjectile.packKey(x, y, 3, false, lying[0].id * 993264681, -654168689 * view.id, 959258606);
		pile.height = ComponentCanvas.sampleHeight(view, x * 128 + 64, y * 128 + 64, level, (byte) 10);
		scene.piles[level][x][y] = pile;
	}
}
