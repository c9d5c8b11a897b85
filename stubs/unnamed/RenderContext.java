// Stand-in for the renderer state a TriangleRasterizer draws with (not part of the first commit).
// The client only hands it on.
package unnamed;

public class RenderContext
{
}
