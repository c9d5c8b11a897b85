// Stand-in for the host program's API (net.runelite.api): the client's 3D rasterizer as the host
// sees it. The client names the type only; no member is called or overridden.
package net.runelite.api;

public interface Rasterizer
{
}
