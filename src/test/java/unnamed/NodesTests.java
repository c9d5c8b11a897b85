package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import net.runelite.api.hooks.Callbacks;
import server.UpdateServer;

/** Shared set-up of nodes' tests: a client whose host records events and errors, the cache, packets. */
final class NodesTests
{
	static final List<Object> events = new ArrayList<>();
	static final List<Throwable> errors = new ArrayList<>();

	static void listen()
	{
		events.clear();
		errors.clear();
		client c = new client();
		c.setCallbacks(new Callbacks()
		{
			@Override
			public void post(Object event)
			{
				events.add(event);
			}

			@Override
			public void error(String message, Throwable throwable)
			{
				errors.add(throwable);
			}
		});
		client.instance = c;
		// the stored options the start loads (client.loadPreferences): the volumes the mixer plays at
		GameContext.preferences = new PreferencesStore();
		events.clear();
	}

	/** Opens the cache as the start does, against the update-server stand-in's plain files. */
	static void openCache(Path dir) throws Exception
	{
		UpdateServer server = new UpdateServer(Paths.get("stubs/server/cache"));
		System.setProperty("updatePort", String.valueOf(server.listen(0)));
		System.setProperty("cacheDir", dir.toString());
		client.cacheProgress = -1;
		client.openCache();
		for (int i = 0; i < 500 && client.cacheProgress != 100; i++)
		{
			client.processCache();
			Thread.sleep(10);
		}
	}

	/** A client with the served cache open, its world and its frame buffer, as the start makes them. */
	static void startWithCache(Path dir) throws Exception
	{
		listen();
		openCache(dir);
		client.initWorld();
		client.clientApi = client.instance;
		client.mainBuffer = new MainBuffer(765, 503, new java.awt.Canvas(), false);
	}

	/** An incoming packet's payload through client.handlePacket, as the cycle hands it over. */
	static boolean send(int opcode, int... payload)
	{
		BitBuffer in = new BitBuffer(5000);
		for (int i = 0; i < payload.length; i++)
		{
			in.data[i] = (byte) payload[i];
		}
		in.offset = 0;
		return client.handlePacket(null, in, opcode, payload.length);
	}
}
