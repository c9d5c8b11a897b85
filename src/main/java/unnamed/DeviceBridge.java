package unnamed;

/**
 * Loads a named set of RGB sprites from an archive.
 */
public class DeviceBridge {

	/** The frames of the named entry, or null when the archive lacks it. */
	static SpriteImage[] loadSpriteArray(Archive archive, String name, String category, byte guard) {
		if (!archive.hasFile(name, category, (short) -31671)) {
			return null;
		}
		int group = archive.getGroupId(name, (byte) -56);
		return ModelLoader2.loadFrameSetA(archive, group, Archive.getFileId(archive, group, category, (byte) 90));
	}
}
