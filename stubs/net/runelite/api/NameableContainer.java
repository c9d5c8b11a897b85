// Stand-in for the host program's API (net.runelite.api): a list of names (friends, ignores,
// friends-chat members). Only the members the client implements.
package net.runelite.api;

public interface NameableContainer
{
	int getCount();

	int getSize();

	Nameable[] getMembers();

	Nameable findByName(String name);
}
