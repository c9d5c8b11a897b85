// Stand-in for the host program's API (net.runelite.api): a pixel buffer the client draws into.
// Only the members the client's files call or override.
package net.runelite.api;

public interface BufferProvider
{
	int[] getPixels();

	int getWidth();

	int getHeight();
}
