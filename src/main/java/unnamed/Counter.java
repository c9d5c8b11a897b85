package unnamed;

/** Holds the count SpriteFactory.getCount reads (stored times the inverse of -1009263401). */
public class Counter
{
	static int value;

	// the mouse pick box ItemAction.updateCamera builds once: the target (read x817069503 and
	// x1688319745), its middle and half width (stored x-1726744337 and x-1605919007) and its size
	static boolean initialized;
	static int targetX;
	static int targetY;
	static int midX;
	static int halfX;
	static final Vector3 bounds = new Vector3();
}
