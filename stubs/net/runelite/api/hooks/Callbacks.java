// Stand-in for the host program's API (net.runelite.api): the callbacks the host hands the client.
// Only the members the client calls; the host example implements it.
package net.runelite.api.hooks;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import net.runelite.api.MainBufferProvider;
import java.awt.event.MouseWheelEvent;

public interface Callbacks
{
	void post(Object event);

	void error(String message, Throwable throwable);

	// Input hooks: the host may replace or consume each event before the client's listeners act
	// on it; the stand-in hands every event back unchanged.
	default MouseEvent mousePressed(MouseEvent event)
	{
		return event;
	}

	default MouseEvent mouseReleased(MouseEvent event)
	{
		return event;
	}

	default MouseEvent mouseClicked(MouseEvent event)
	{
		return event;
	}

	default MouseEvent mouseEntered(MouseEvent event)
	{
		return event;
	}

	default MouseEvent mouseExited(MouseEvent event)
	{
		return event;
	}

	default MouseEvent mouseDragged(MouseEvent event)
	{
		return event;
	}

	default MouseEvent mouseMoved(MouseEvent event)
	{
		return event;
	}

	default MouseWheelEvent mouseWheelMoved(MouseWheelEvent event)
	{
		return event;
	}

	/**
	 * Shows a drawn frame: the host paints the buffer's image on the canvas's graphics at x, y
	 * (the stand-in does just that, with no overlays).
	 */
	default void draw(MainBufferProvider mainBufferProvider, Graphics graphics, int x, int y)
	{
		if (graphics != null)
		{
			graphics.drawImage(mainBufferProvider.getImage(), x, y, null);
		}
	}

	// An event to post once the current cycle is over; the stand-in posts it at once.
	default void postDeferred(Object event)
	{
		post(event);
	}

	/** Lets the host draw above the overheads of the scene drawn this frame (nothing here). */
	default void drawAboveOverheads()
	{
	}
}
