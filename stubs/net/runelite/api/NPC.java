// Stand-in for the host program's API (net.runelite.api): a non-player character. Only the type
// the client's menu entries hand out.
package net.runelite.api;

public interface NPC extends Actor
{
}
