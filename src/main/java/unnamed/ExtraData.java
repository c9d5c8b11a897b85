package unnamed;

/**
 * The trailing block some model formats carry after their sections: the decoders read it and
 * keep nothing of it.
 */
public class ExtraData
{
	ExtraData()
	{
	}
}
