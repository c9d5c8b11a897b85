package unnamed;

/**
 * The normal of one flat-shaded face of a Model. Fields are stored scaled: x is written times
 * 1133618441 and read times 508131641, y times -1884217759 / -1031535199, z times 1303229463 /
 * 1338950567.
 */
public class FaceNormal
{
	int x;
	int y;
	int z;

	FaceNormal()
	{
	}

	// the archive handle UiController.shutdown releases
	static Archive archive;

	// client-script ops 1200-1299 and 2200-2299, as LazyValue.dispatchByRange hands them on.
	// Nothing in the client reads state that one of these ops alone would write, so each answers 2 and
	// the interpreter fails the script there (Quaternion.runScript).
	static int runOpcode(int op, ClientScript script, boolean primary, int guard)
	{
		return 2;
	}
}
