// Stand-in for the host program's API (net.runelite.api): a database row definition as the host
// sees it. Only the members the client overrides.
package net.runelite.api.dbtable;

public interface DBRowConfig
{
	int getTableID();
}
