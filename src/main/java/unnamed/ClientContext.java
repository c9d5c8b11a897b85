package unnamed;

/** Holds the interface group that the drawing of another group asked to draw next, or null. */
public class ClientContext
{
	static Widget2[] pendingRegion;
}
