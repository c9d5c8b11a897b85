// Stand-in for the host program: only the part that loads the client. It creates `client`, hands
// it callbacks that print each posted event and error, passes it its settings (system properties
// and name=value arguments) as applet parameters, puts it in a window and starts it. As the
// applet's context it shows a document the client asks for (a link) by printing its address and
// target.
package host;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import javax.swing.JFrame;
import net.runelite.api.clan.ClanChannelMember;
import net.runelite.api.hooks.Callbacks;
import unnamed.client;

public class HostExample implements Callbacks, AppletStub, AppletContext
{
	final Properties settings = new Properties();

	public static void main(String[] args)
	{
		HostExample host = new HostExample();
		host.settings.putAll(System.getProperties());
		for (String arg : args)
		{
			int eq = arg.indexOf('=');
			if (eq > 0)
			{
				host.settings.setProperty(arg.substring(0, eq), arg.substring(eq + 1));
			}
		}
		client c = new client();
		c.setStub(host);
		c.setCallbacks(host);
		c.setPreferredSize(new Dimension(765, 503));
		JFrame frame = new JFrame("client");
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				c.stop();
				c.destroy();
				frame.dispose();
				System.exit(0);
			}
		});
		frame.add(c);
		frame.pack();
		frame.setVisible(true);
		c.init();
		frame.validate();
		c.start();
	}

	@Override
	public void post(Object event)
	{
		StringBuilder sb = new StringBuilder("event ").append(event.getClass().getSimpleName());
		for (Class<?> k = event.getClass(); k != null && k != Object.class; k = k.getSuperclass())
		{
			for (Field f : k.getDeclaredFields())
			{
				if (Modifier.isStatic(f.getModifiers()))
				{
					continue;
				}
				try
				{
					f.setAccessible(true);
					Object value = f.get(event);
					// a clan member as the host reads it: its name and world
					if (value instanceof ClanChannelMember)
					{
						value = ((ClanChannelMember) value).getName() + " world " + ((ClanChannelMember) value).getWorld();
					}
					sb.append(' ').append(f.getName()).append('=').append(value);
				}
				catch (ReflectiveOperationException | RuntimeException e)
				{
					sb.append(' ').append(f.getName()).append("=?");
				}
			}
		}
		System.out.println(sb);
	}

	@Override
	public void error(String message, Throwable throwable)
	{
		System.out.println("error " + message);
		if (throwable != null)
		{
			throwable.printStackTrace(System.out);
		}
	}

	/**
	 * This stub always answers true; the applet stub of a browser marks an applet active only from
	 * just before start until just before stop.
	 */
	@Override
	public boolean isActive()
	{
		return true;
	}

	@Override
	public URL getDocumentBase()
	{
		return getCodeBase();
	}

	@Override
	public URL getCodeBase()
	{
		try
		{
			return new URL(settings.getProperty("codebase", "http://127.0.0.1/"));
		}
		catch (java.net.MalformedURLException e)
		{
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public String getParameter(String name)
	{
		return settings.getProperty(name);
	}

	@Override
	public AppletContext getAppletContext()
	{
		return this;
	}

	@Override
	public void showDocument(URL url)
	{
		showDocument(url, "_self");
	}

	@Override
	public void showDocument(URL url, String target)
	{
		System.out.println("showDocument " + url + " target=" + target);
	}

	/**
	 * Here getAudioClip and getImage give null, while a browser's applet context returns an
	 * AudioClip or an Image for the URL.
	 */
	@Override
	public AudioClip getAudioClip(URL url)
	{
		return null;
	}

	@Override
	public Image getImage(URL url)
	{
		return null;
	}

	@Override
	public Applet getApplet(String name)
	{
		return null;
	}

	@Override
	public Enumeration<Applet> getApplets()
	{
		return Collections.emptyEnumeration();
	}

	@Override
	public void showStatus(String status)
	{
	}

	@Override
	public void setStream(String key, InputStream stream)
	{
	}

	@Override
	public InputStream getStream(String key)
	{
		return null;
	}

	@Override
	public Iterator<String> getStreamKeys()
	{
		return Collections.emptyIterator();
	}

	@Override
	public void appletResize(int width, int height)
	{
	}
}
