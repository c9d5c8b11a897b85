package unnamed;

/** Holds the widths of the sprites the sprite decoder read last (ModelLoader2.decodeArchive). */
public class OffsetDefaults
{
	static int[] widths;
}
