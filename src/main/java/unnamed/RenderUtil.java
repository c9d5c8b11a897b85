/*
 * Static render helpers around a 64-entry LruCache buffer that three methods clear. sendRequest
 * passes menu submissions through only when the client is unrestricted and the action is allowed.
 * createRegion writes into the shared client.region and hands it back.
 */
package unnamed;

public class RenderUtil extends BaseDefinition {

	static final int WIDGET_LIMIT = 1006;
	static final int BUFFER_SIZE = 512;
	static LruCache buffer = new LruCache(64);
	static final int FLAG_ENABLED = 1;

	public static boolean isLargeIndex(PlayerAppearance appearance, int index) {
		if (appearance == null)
			appearance.getIdentKitDirect(index);
		// Example: an index of 2047 gives false and 2048 gives true.
		return index >= 2048;
	}

	public static void resetBuffer() {
		LruCache.clear(buffer);
	}

	public static void clearBuffer() {
		LruCache.clear(buffer);
	}

	public static void flushBuffer() {
		LruCache.clear(buffer);
	}

	/**
	 * Returns -1 when the client is restricted or WorldMapElement rejects the index and opcode
	 * pair. Otherwise it returns whatever client.menu.submit returns.
	 */
	static final int sendRequest(String action, String target, int opcode, int identifier, int param0, int param1, int itemId,
			boolean flag, int index, int check) {
		try {
			if (client.restricted) {
				return -1;
			} else {
				if (!WorldMapElement.isTargetActionAllowed(index, opcode, -1229904046)) {
					if (check <= -1292745957) {
						throw new IllegalStateException();
					}

					return -1;
				} else {
					return client.menu.submit(action, target, opcode, identifier, param0, param1, itemId, flag, index, -397039727);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "if.ld(" + ')');
		}
	}

	/**
	 * Mutates and returns the single shared client.region, so every caller gets the same object.
	 * Width and originX are set to fixed values whatever the arguments are.
	 */
	static WidgetBase createRegion(int first, int second, int check) {
		try {
			client.region.height = 585853899 * first;
			client.region.originY = -1614832769 * second;
			client.region.width = -1950636957;
			client.region.originX = 1901020263;
			return client.region;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "if.kj(" + ')');
		}
	}

	RenderUtil() throws Throwable {
		throw new Error();
	}
}
