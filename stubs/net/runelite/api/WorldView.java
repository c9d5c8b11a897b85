// Stand-in for the host program's API (net.runelite.api): a world view (the main world or a
// moving world entity's). The client's world views implement it; only what the client uses.
package net.runelite.api;

public interface WorldView
{
}
