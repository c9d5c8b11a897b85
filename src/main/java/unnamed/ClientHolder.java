package unnamed;

import java.lang.management.GarbageCollectorMXBean;

/**
 * Static holder of client-wide state that the classes share. Others add their statics here.
 */
public class ClientHolder {

	// errors and diagnostics: Level.sampleGcPercent's collector and last sample
	static GarbageCollectorMXBean gcBean;
	/** Read times 1088414789088896831L; -1 until the first sample. */
	static long lastGcTime;
	/** Read times 3858079444675219951L. */
	static long lastWallTime;

	ClientHolder() throws Throwable {
		throw new Error();
	}

	// the render settings scene loads are made for (World2.config in ClientLoader) and
	// the display flags (Display.flags, read times -934221379)
	static RenderSettings settings = new RenderSettings();
	static int displayFlags;

	// the system clipboard of a toolkit (Base37.getClipboard, with client.clipboardSource)
	static java.awt.datatransfer.Clipboard getClipboardFrom(java.awt.Toolkit toolkit, int guard) {
		return toolkit.getSystemClipboard();
	}

	// world views: the main world view (nothing reads it)
	static WorldView mainScene;

	// client-script ops 7600-7699, as LazyValue.dispatchByRange hands them on. Nothing
	// in the client reads state that one of these ops alone would write, so each answers 2 and the
	// interpreter fails the script there (Quaternion.runScript).
	static int runOpcode(int op, ClientScript script, boolean primary, short guard) {
		return 2;
	}
}
