// Stand-in for the host program's API (net.runelite.api): an entry of the ignore list.
package net.runelite.api;

public interface Ignore extends Nameable
{
}
