package unnamed;

/** Holds the count SpriteFactory.getCount reads (stored times the inverse of -1009263401). */
public class Counter
{
	static int value;
}
