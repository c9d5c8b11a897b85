package unnamed;

import java.awt.Dimension;

/**
 * The bounds the client's window may be resized to (BitBuffer.refreshClientView: 765 by 503 for
 * the fixed layout, 7680 by 2160 for the resizable one).
 */
public class GameFrame {
	final client applet;

	GameFrame(client applet) {
		this.applet = applet;
	}

	void setMaxSize(int width, int height, int guard) {
		applet.setMaximumSize(new Dimension(width, height));
	}
}
