// Stand-in for the host program's API (net.runelite.api): the callbacks the host hands the client.
// Only the members the client calls; the host example implements it.
package net.runelite.api.hooks;

public interface Callbacks
{
	void post(Object event);

	void error(String message, Throwable throwable);
}
