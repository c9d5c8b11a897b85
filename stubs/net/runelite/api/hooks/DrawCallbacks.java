// Stand-in for the host program's API (net.runelite.api.hooks): the host's draw callbacks (its
// own renderer). The client only keeps and compares the reference.
package net.runelite.api.hooks;

public interface DrawCallbacks
{
}
