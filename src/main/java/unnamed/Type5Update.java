package unnamed;

/**
 * Clan update record 5: the channel's own details changed: its name, kind and the rank a member
 * needs for its actions.
 */
public class Type5Update extends UpdateOperation
{
	final UpdateBundle owner;
	String name;
	byte kind;
	byte rankLevel;

	Type5Update(UpdateBundle owner)
	{
		this.owner = owner;
	}

	@Override
	void readRecordD(PacketBuffer2 buffer, int guard)
	{
		this.name = buffer.readNullString((byte) 0);
		this.kind = buffer.readByteAt(0);
		this.rankLevel = buffer.readByteAt(0);
	}

	@Override
	void applyToState(ClanChannelImpl channel, int guard)
	{
		channel.name = this.name;
		channel.kind = this.kind;
		channel.rankLevel = this.rankLevel;
	}

	// the other names UpdateOperation gives the same read and the same change
	@Override
	void readRecord(PacketBuffer2 buffer)
	{
		this.readRecordD(buffer, 0);
	}

	@Override
	void readRecordAlt(PacketBuffer2 buffer)
	{
		this.readRecordD(buffer, 0);
	}

	@Override
	void readRecordB(PacketBuffer2 buffer)
	{
		this.readRecordD(buffer, 0);
	}

	@Override
	void readRecordC(PacketBuffer2 buffer)
	{
		this.readRecordD(buffer, 0);
	}

	@Override
	void sendAdd(ClanChannelImpl channel)
	{
		this.applyToState(channel, 0);
	}

	@Override
	void sendChange(ClanChannelImpl channel)
	{
		this.applyToState(channel, 0);
	}

	@Override
	void sendRemove(ClanChannelImpl channel)
	{
		this.applyToState(channel, 0);
	}

	@Override
	void sendAll(ClanChannelImpl channel)
	{
		this.applyToState(channel, 0);
	}
}
