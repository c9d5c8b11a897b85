package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.runelite.api.hooks.Callbacks;

/** Builds an incoming packet's payload and hands it to the client's packet dispatch. */
final class SocialPackets
{
	/** A client whose host records each posted event; the list it records into. */
	static List<Object> listen()
	{
		List<Object> events = new ArrayList<>();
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
				throw new AssertionError(message, throwable);
			}
		});
		client.instance = c;
		return events;
	}

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	SocialPackets b(int v)
	{
		out.write(v);
		return this;
	}

	SocialPackets s(int v)
	{
		return b(v >> 8).b(v);
	}

	SocialPackets i(int v)
	{
		return s(v >>> 16).s(v);
	}

	SocialPackets l(long v)
	{
		return i((int) (v >>> 32)).i((int) v);
	}

	SocialPackets str(String text)
	{
		out.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
		return b(0);
	}

	byte[] bytes()
	{
		return out.toByteArray();
	}

	/** The payload through client.handlePacket, as the cycle hands it over; true when decoded. */
	boolean send(int opcode)
	{
		byte[] payload = out.toByteArray();
		BitBuffer in = new BitBuffer(5000);
		System.arraycopy(payload, 0, in.data, 0, payload.length);
		in.offset = 0;
		return client.handlePacket(null, in, opcode, payload.length);
	}
}
