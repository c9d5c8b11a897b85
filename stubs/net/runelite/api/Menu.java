// Stand-in for the host program's API (net.runelite.api): the client's right-click menu or a
// sub-menu of one of its rows. The client's Menu2 implements it; no member is called through it.
package net.runelite.api;

public interface Menu
{
}
