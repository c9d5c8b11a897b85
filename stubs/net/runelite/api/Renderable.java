// Stand-in for the host program's API (net.runelite.api): a thing the scene draws.
// Only the members the client's files call or override.
package net.runelite.api;

public interface Renderable
{
	Model getModel();

	int getModelHeight();

	void setModelHeight(int modelHeight);
}
