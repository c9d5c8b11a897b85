package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

// TextRange.openUrl hands a URL to the page that hosts the applet, and refuses other schemes
// and characters outside its set.
class UrlTest
{
	/** A host whose applet context records each document it is asked to show, with its target. */
	static AppletStub host(List<String> shown) throws Exception
	{
		AppletContext context = (AppletContext) Proxy.newProxyInstance(UrlTest.class.getClassLoader(), new Class<?>[] {AppletContext.class}, (proxy, method, args) ->
		{
			if (method.getName().equals("showDocument") && args.length == 2)
			{
				shown.add(args[0] + " " + args[1]);
			}
			return null;
		});
		URL base = new URL("http://127.0.0.1/");
		return (AppletStub) Proxy.newProxyInstance(UrlTest.class.getClassLoader(), new Class<?>[] {AppletStub.class}, (proxy, method, args) ->
			method.getName().equals("getCodeBase") ? base : method.getName().equals("getAppletContext") ? context : null);
	}

	@Test
	void urlsOpenThroughThePageAndBadOnesAreRefused() throws Exception
	{
		List<String> shown = new ArrayList<>();
		Applet applet = new Applet();
		applet.setStub(host(shown));
		Applet oldApplet = AppUtils.applet;
		String oldOs = AppUtils.osName;
		AppUtils.applet = applet;
		AppUtils.osName = "windows";
		try
		{
			assertTrue(TextRange.openUrl("news.html", 2, null, -71588071));
			assertEquals(List.of("http://127.0.0.1/news.html _blank"), shown);
			assertFalse(TextRange.openUrl("ftp://127.0.0.1/x", 0, null, -71588071), "only http and https");
			assertFalse(TextRange.openUrl("http://127.0.0.1/a b", 0, null, -71588071), "no space");
			assertFalse(TextRange.openUrl("http://127.0.0.1/", 1, "open", -71588071), "no page script outside a browser");
			assertThrows(RuntimeException.class, () -> TextRange.openUrl("x", 7, null, -71588071));
		}
		finally
		{
			AppUtils.applet = oldApplet;
			AppUtils.osName = oldOs;
		}
	}

	// The client hands the links its applet at its start (client.init); a click on the code
	// screen's Support link (and on the form's Forgotten-password link) asks the host's applet context to show the support address in a new
	// window (where the desktop opens no browser)
	@Test
	void theCodeScreensLinkAsksTheHostToShowItsAddress() throws Exception
	{
		List<String> shown = new ArrayList<>();
		NodesTests.listen();
		client c = client.instance;
		c.setStub(host(shown));
		c.init();
		client.setGameState(10, (byte) 0);
		VarcStore.setCurrentId(4, (byte) 0);
		LoginScreenTest.click(382, 357);
		assertEquals(List.of(GameStrings.supportUrl + " _blank"), shown);
		// the form's Forgotten-password link, laid out (and typed) where it is drawn
		VarcStore.setCurrentId(2, (byte) 0);
		LoginLayout.draw(MiscJobsTest.font(), MiscJobsTest.font());
		LoginScreenTest.click(382, 355);
		assertEquals(2, shown.size());
	}
}
