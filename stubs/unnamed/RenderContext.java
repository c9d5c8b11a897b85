// Stand-in for the renderer state a TriangleRasterizer draws with (not part of this client).
// The client only hands it on.
package unnamed;

public class RenderContext
{
}
