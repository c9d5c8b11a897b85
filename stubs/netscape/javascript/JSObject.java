// Stand-in for the browser plug-in's JavaScript bridge (netscape.javascript), which JDK 17 no longer
// ships to applets. Outside a browser no page hosts the client, so there is no window to reach.
package netscape.javascript;

import java.applet.Applet;

public abstract class JSObject
{
	public static JSObject getWindow(Applet applet)
	{
		throw new IllegalStateException("no browser page hosts this applet");
	}

	public abstract Object call(String methodName, Object[] args);
}
