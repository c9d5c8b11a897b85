package unnamed;

/**
 * The summed normal of the faces that meet at one vertex of a Model, and how many faces were
 * summed. Fields are stored scaled: x is written times 2120959701 and read times -1397898627, y
 * times 735983293 / -396954475, z times -1154904629 / -411226141, magnitude (the face count)
 * times -805632271 / 507587089.
 */
public class VertexNormal
{
	int x;
	int y;
	int z;
	int magnitude;

	VertexNormal()
	{
	}

	/** A copy of other, as the merge of two models' shared vertices starts from. */
	VertexNormal(VertexNormal other)
	{
		this.x = other.x;
		this.y = other.y;
		this.z = other.z;
		this.magnitude = other.magnitude;
	}

	public int getX()
	{
		return x * -1397898627;
	}

	public int getY()
	{
		return y * -396954475;
	}

	public int getZ()
	{
		return z * -411226141;
	}
}
