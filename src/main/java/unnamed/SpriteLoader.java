package unnamed;

/**
 * Decodes one sprite file of an archive into the sprite decoder's shared arrays
 * (ModelLoader2.decodeArchive), for the loader that reads them next.
 */
public class SpriteLoader
{
	/** False while the archive has no bytes for the file. The guard is not read. */
	static boolean loadSpriteData(Archive archive, int group, int file, int guard)
	{
		return ModelLoader2.preloadFileRange(archive, group, file);
	}

	// the mouse pick box's half width, absolute (ItemAction.updateCamera), stored times -1182118295
	static int extentX;
}
