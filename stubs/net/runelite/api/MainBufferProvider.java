// Stand-in for the host program's API (net.runelite.api): the frame buffer whose image the host
// shows.
// Only the members the client's files call or override.
package net.runelite.api;

import java.awt.Image;

public interface MainBufferProvider extends BufferProvider
{
	Image getImage();
}
