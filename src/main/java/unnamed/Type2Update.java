package unnamed;

/**
 * Clan update record 2: a member left. It carries the member's index in the channel's list; the
 * member is taken out, and ClanMemberLeft posted, when the record is applied.
 */
public class Type2Update extends UpdateOperation
{
	final UpdateBundle owner;
	int index = -1;

	Type2Update(UpdateBundle owner)
	{
		this.owner = owner;
	}

	@Override
	void readRecordD(PacketBuffer2 buffer, int guard)
	{
		this.index = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0);
	}

	@Override
	void applyToState(ClanChannelImpl channel, int guard)
	{
		channel.removeMemberAt(this.index, guard);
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
