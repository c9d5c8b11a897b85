// Stand-in for the host program's API (net.runelite.api): an animation (sequence) definition.
// Only what the client uses.
package net.runelite.api;

public interface Animation
{
}
