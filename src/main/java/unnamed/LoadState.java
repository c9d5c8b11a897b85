package unnamed;

/** Holds whether the loading Overlay.markLoaded marks has finished. */
public class LoadState
{
	static boolean loaded;
}
