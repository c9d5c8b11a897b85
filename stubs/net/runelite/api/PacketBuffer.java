// Stand-in for the host program's API (net.runelite.api): the packet buffer type the host knows
// the client's game-protocol buffer as. The client overrides none of its members.
package net.runelite.api;

public interface PacketBuffer
{
}
