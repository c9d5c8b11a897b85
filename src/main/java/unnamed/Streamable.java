package unnamed;

/**
 * A record read from a buffer and written to a BitWriter. The record classes name their read and
 * write methods in four families; each overrides the names of its own family, and the others stay
 * as here: a record that reads and writes nothing.
 */
public abstract class Streamable
{
	Streamable()
	{
	}

	// runs a client-script event now, with the op and time budgets given
	static void apply(PacketFactory event, int maxOps, int budget, int guard)
	{
		Quaternion.runEvent(event, maxOps, budget);
	}

	void readHeader(PacketBuffer2 buffer)
	{
	}

	void readChecked(PacketBuffer2 buffer, int guard)
	{
	}

	void readBody(PacketBuffer2 buffer)
	{
	}

	void readPrefix(PacketBuffer2 buffer)
	{
	}

	void encodeBody(BitWriter writer)
	{
	}

	void encodeHeader(BitWriter writer)
	{
	}

	void encodeChecked(BitWriter writer, byte guard)
	{
	}

	void readFrom(PacketBuffer2 buffer)
	{
	}

	void readCompact(PacketBuffer2 buffer)
	{
	}

	void readWithFlag(PacketBuffer2 buffer, int guard)
	{
	}

	void readExtended(PacketBuffer2 buffer)
	{
	}

	void writeTo(BitWriter writer)
	{
	}

	void writeCompact(BitWriter writer)
	{
	}

	void writeWithFlag(BitWriter writer, byte guard)
	{
	}

	void readValue(PacketBuffer2 buffer)
	{
	}

	void readValueAlt(PacketBuffer2 buffer)
	{
	}

	void readValueFlagged(PacketBuffer2 buffer, int guard)
	{
	}

	void readValueThird(PacketBuffer2 buffer)
	{
	}

	void writeValue(BitWriter writer, byte guard)
	{
	}

	void writeValueAlt(BitWriter writer)
	{
	}

	void writeValueThird(BitWriter writer)
	{
	}

	void readCopy(PacketBuffer2 buffer)
	{
	}

	void readAlt(PacketBuffer2 buffer)
	{
	}

	void readFlagged(PacketBuffer2 buffer, int guard)
	{
	}

	void readBase(PacketBuffer2 buffer)
	{
	}

	void writeBase(BitWriter writer)
	{
	}

	void writeCopy(BitWriter writer)
	{
	}
}
