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

	// coord: the archive handle UiController.shutdown releases
	static Archive archive;
}
