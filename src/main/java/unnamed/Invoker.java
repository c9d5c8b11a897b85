package unnamed;

import java.applet.Applet;
import netscape.javascript.JSObject;

/**
 * Calls a JavaScript function of the page that hosts the applet (the routes of TextRange.openUrl
 * and AppUtils that hand a URL to the page). Outside a browser page the bridge throws, and the
 * callers catch it.
 */
public class Invoker {

	static Object invoke(Applet applet, String function, Object[] args, int guard) {
		return JSObject.getWindow(applet).call(function, args);
	}

	Invoker() {
	}
}
