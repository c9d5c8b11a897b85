package unnamed;

/** Holds the interface group that the drawing of another group asked to draw next, or null. */
public class ClientContext
{
	static Widget2[] pendingRegion;
	/** The id of the layer in pendingRegion to draw (Renderer.render leaves a layer drawn over the rest here). */
	static int pendingParent;

	// cleared by ParamUtil.clearReferences (no caller); nothing sets it
	static Object sessionState;
}
