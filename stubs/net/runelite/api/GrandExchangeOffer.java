// Stand-in for the host program's API (net.runelite.api): one Grand Exchange offer slot.
package net.runelite.api;

public interface GrandExchangeOffer
{
}
