// Stand-in for the host program's API (net.runelite.api): an RGB sprite as the host sees it.
// Only the members the client's files call or override.
package net.runelite.api;

public interface SpritePixels
{
}
