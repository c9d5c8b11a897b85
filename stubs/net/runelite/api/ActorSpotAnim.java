// Stand-in for the host program's API (net.runelite.api): a spot animation playing on an actor.
// Only the members the client's files call or override.
package net.runelite.api;

public interface ActorSpotAnim
{
	int getId();

	void setId(int id);

	int getHeight();

	void setHeight(int height);

	int getFrame();

	void setFrame(int frame);

	int getCycle();

	void setCycle(int cycle);
}
