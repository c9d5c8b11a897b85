// Stand-in for the host program's API (net.runelite.api): a player or NPC in the world. The
// client's actors implement it; only what the client uses.
package net.runelite.api;

public interface Actor
{
}
