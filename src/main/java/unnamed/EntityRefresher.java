/*
 * For each world view, and for each active player id, passes the non-null entity at that id to
 * ScaleFactor.refreshWidget. refreshType must be above 1, or the first loop pass throws and the
 * exception is wrapped. A 64-entry cache and its clear method are kept alongside.
 */
package unnamed;

public class EntityRefresher extends BaseDefinition {

	static LruCache cache = new LruCache(64);

	static final void refreshEntities(byte refreshType) {
		try {
			// The count and ids are read once, before the loops, so every view is checked against
			// the same set of ids.
			int count = client.playerSync.activeCount * -424710833;
			int[] indices = client.playerSync.activeIds;

			for (WorldView view : (Iterable<WorldView>) client.worldViews) {
				for (int index = 0; index < count; ++index) {
					if (refreshType <= 1) {
						throw new IllegalStateException();
					}

					// The index is an id taken from activeIds, not the loop counter, so entities
					// must be large enough for any listed id.
					SceneNode entity = view.entities[indices[index]];
					if (null != entity) {
						if (refreshType <= 1) {
							return;
						}

						ScaleFactor.refreshWidget(view, entity, 1, 214683550);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jo.ie(" + ')');
		}
	}

	public static void clearLocalCache() {
		LruCache.clear(cache);
	}

	EntityRefresher() throws Throwable {
		throw new Error();
	}
}
