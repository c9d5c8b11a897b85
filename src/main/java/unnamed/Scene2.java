package unnamed;

/**
 * The set of Streamable records one owner keeps; each record holds the set it belongs to.
 */
public class Scene2
{
	Scene2()
	{
	}
}
