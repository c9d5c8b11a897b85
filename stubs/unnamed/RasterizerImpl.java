// Stand-in for the 3D rasterizer the client creates for the host (TriangleRasterizer.RASTERIZER;
// the software renderer is not part of the first commit): a handle the host can hold.
package unnamed;

public final class RasterizerImpl implements net.runelite.api.Rasterizer
{
}
