package unnamed;

/**
 * Loads NPC definitions (group 9 of the config archive, one file per NPC id) by id and keeps the
 * last ones used.
 */
public class SeqTypeLoader
{
	/** The config archive group that holds the NPC definitions. */
	static final int GROUP = 9;
	static final LruCache cache = new LruCache(64);
	/** The config archive, set when the cache starts. */
	static Archive archive;

	/**
	 * The definition for id, from the cache when it is there, else decoded from its file
	 * (Palette.decode). A missing or empty file, or one not in yet, still gives a definition,
	 * with every value at its default.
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
		byte[] data = null == archive ? null : archive.getFile(GROUP, id, (byte) 0);
		if (null != data)
		{
			definition.decode(new PacketBuffer2(data));
		}

		// one whose file is still on its way is asked for again next time
		if (null != data || null != archive && null != archive.fileData && !archive.isValid(GROUP, id))
		{
			LruCache.put(cache, definition, id);
		}

		return definition;
	}
}
