package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import net.runelite.api.hooks.DrawCallbacks;

/**
 * A scene reload for the host's draw callbacks (ClientLoader.updateLoading): what it was started
 * with (the callbacks, the canvas size, the display flags, the model id counter and the render
 * mode). It runs on its own thread; the host's callbacks take it over when the client applies it.
 */
public class LoadTask extends Thread {
	final DrawCallbacks drawCallbacks;
	final Dimension canvas;
	final RenderSettings settings;
	final LoadSettings loadSettings;
	int width;
	int height;
	int displayFlags;
	int idCounter;
	int mode;

	LoadTask(DrawCallbacks drawCallbacks, Component canvas, RenderSettings settings, LoadSettings loadSettings) {
		super("load");
		this.drawCallbacks = drawCallbacks;
		this.canvas = canvas.getSize();
		this.settings = settings;
		this.loadSettings = loadSettings;
		setDaemon(true);
	}

	/** True once the task's thread has run to its end. */
	boolean isComplete() {
		return getState() == Thread.State.TERMINATED;
	}
}
