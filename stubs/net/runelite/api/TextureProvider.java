// Stand-in for the host program's API (net.runelite.api): the client's texture loader as the
// host sees it.
// Only the members the client's files call or override.
package net.runelite.api;

public interface TextureProvider
{
	double getBrightness();

	void setBrightness(double brightness);

	Texture[] getTextures();

	int[] load(int textureId);
}
