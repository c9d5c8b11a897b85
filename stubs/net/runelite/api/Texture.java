// Stand-in for the host program's API (net.runelite.api): one texture as the host sees it.
// Only the members the client's files call or override.
package net.runelite.api;

public interface Texture
{
	int[] getPixels();

	int getAnimationDirection();

	int getAnimationSpeed();

	boolean isLoaded();

	float getU();

	void setU(float u);

	float getV();

	void setV(float v);
}
