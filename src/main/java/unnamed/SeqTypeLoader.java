package unnamed;

/**
 * Loads NPC definitions (group 9 of the config archive) by id and keeps the last ones used.
 */
public class SeqTypeLoader
{
	static final LruCache cache = new LruCache(64);

	/**
	 * The definition for id, from the cache when it is there. A missing or empty file still
	 * gives a definition, with every value at its default.
	 */
	static Palette load(int id, byte check)
	{
		Palette definition = (Palette) LruCache.get(cache, id);
		if (null != definition)
		{
			return definition;
		}

		definition = new Palette();
		definition.id = id;
		LruCache.put(cache, definition, id);
		return definition;
	}

	static Palette lookup(int id, byte check)
	{
		return load(id, check);
	}
}
