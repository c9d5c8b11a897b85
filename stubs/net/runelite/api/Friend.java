// Stand-in for the host program's API (net.runelite.api): an entry of the friends list.
package net.runelite.api;

public interface Friend extends ChatPlayer
{
}
