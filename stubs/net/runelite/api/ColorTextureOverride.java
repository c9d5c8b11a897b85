// Stand-in for the host program's API (net.runelite.api): a worn item's colour and texture
// replacements, as the player's appearance hands them out.
package net.runelite.api;

public interface ColorTextureOverride
{
}
