// Stand-in for the host program's API (net.runelite.api): a list the host walks, here the friends'
// pending log-in notices. Only what the client implements.
package net.runelite.api;

public interface Deque<T> extends Iterable<T>
{
}
