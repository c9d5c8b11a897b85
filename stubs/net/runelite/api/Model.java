// Stand-in for the host program's API (net.runelite.api): a lit model the scene draws.
// Only the members the client's files call or override.
package net.runelite.api;

public interface Model
{
}
