/*
 * Reads one clan-member record from a packet buffer and turns it into a ClanMember added to a
 * ClanChannelImpl. The read variants first test a leading byte. When the test passes, they adjust
 * the offset by a scaled constant and read a long. Then they read a nullable string, an unsigned
 * short, a signed byte and a final long. The apply and send methods build the member from the
 * fields left by the most recent read, so a read has to come before them.
 */
package unnamed;

/**
 * One record describing a clan member. It holds an optional leading long, a nullable name, a
 * 16-bit count (the member's world), a flag byte (its rank) and a trailing long that is read but
 * not kept.
 */
public class NamedEntryUpdate extends UpdateOperation {

	String name = null;

	final UpdateBundle outer;

	byte flag;

	int count;

	public static final int TYPE_A = 2;

	static final int TYPE_B = 2;

	public static final int TYPE_C = 22;

	NamedEntryUpdate(UpdateBundle bundle) {
		outer = bundle;
	}

	@Override
	void readRecord(PacketBuffer2 buffer) {
		// A leading 255 skips the optional long. Any other byte causes the offset change and a
		// long read whose return value is dropped, so the read only moves the position.
		if (PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -62) != 255) {
			buffer.offset -= -1555664169;
			buffer.readLong(1549057197);
		}

		name = buffer.readNullableString((byte) 1);
		// count holds the unsigned short times a constant. The apply and send methods multiply it
		// by another constant when copying it into nodeId.
		count = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 110) * 1732943857;
		flag = buffer.readByteAt(-1363174124);
		buffer.readLong(-907406555);
	}

	@Override
	void applyToState(ClanChannelImpl channel, int tag) {
		try {
			ClanMember member = new ClanMember();
			member.label = new Label(name);
			member.nodeId = -626227785 * count;
			member.rank = flag;
			ClanChannelImpl.addMemberChecked(channel, member, -564141182);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("gr.ah(").append(')').toString());
		}
	}

	@Override
	void readRecordAlt(PacketBuffer2 buffer) {
		if (PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -69) != 255) {
			buffer.offset -= -1555664169;
			buffer.readLong(-1708176188);
		}

		name = buffer.readNullableString((byte) 1);
		count = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 107) * 1732943857;
		flag = buffer.readByteAt(-1478804748);
		buffer.readLong(-1248496263);
	}

	public static void removeFromList(WidgetGroup widgets, SceneNode node) {
		widgets.members.remove(node);
	}

	public static int getSlot(ModelDefinition model) {
		return model.faceCount * 771980369;
	}

	@Override
	void readRecordB(PacketBuffer2 buffer) {
		if (PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -20) != -626605437) {
			buffer.offset -= -1693042775;
			buffer.readLong(937972804);
		}

		name = buffer.readNullableString((byte) 1);
		count = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 108) * 1732943857;
		flag = buffer.readByteAt(-1782812448);
		buffer.readLong(1379489677);
	}

	@Override
	void readRecordC(PacketBuffer2 buffer) {
		if (PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -83) != 255) {
			buffer.offset -= -1555664169;
			buffer.readLong(2000463044);
		}

		name = buffer.readNullableString((byte) 1);
		count = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 22) * 1732943857;
		flag = buffer.readByteAt(-1184551763);
		buffer.readLong(-2095082135);
	}

	@Override
	void sendAll(ClanChannelImpl channel) {
		ClanMember member = new ClanMember();
		member.label = new Label(name);
		member.nodeId = -626227785 * count;
		member.rank = flag;
		ClanChannelImpl.addMemberChecked(channel, member, -661693271);
	}

	@Override
	void readRecordD(PacketBuffer2 buffer, int tag) {
		try {
			if (PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -55) != 255) {
				if (tag == 1441555445) {
					throw new IllegalStateException();
				}
				buffer.offset -= -1555664169;
				buffer.readLong(-1707567048);
			}

			name = buffer.readNullableString((byte) 1);
			count = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 29) * 1732943857;
			flag = buffer.readByteAt(-1358877931);
			buffer.readLong(484733330);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("gr.ay(").append(')').toString());
		}
	}

	@Override
	void sendAdd(ClanChannelImpl channel) {
		ClanMember member = new ClanMember();
		member.label = new Label(name);
		member.nodeId = -626227785 * count;
		member.rank = flag;
		ClanChannelImpl.addMemberChecked(channel, member, -1102612564);
	}

	@Override
	void sendRemove(ClanChannelImpl channel) {
		ClanMember member = new ClanMember();
		member.label = new Label(name);
		member.nodeId = -626227785 * count;
		member.rank = flag;
		ClanChannelImpl.addMemberChecked(channel, member, -1444781069);
	}

	@Override
	void sendChange(ClanChannelImpl channel) {
		ClanMember member = new ClanMember();
		member.label = new Label(name);
		member.nodeId = -626227785 * count;
		member.rank = flag;
		ClanChannelImpl.addMemberChecked(channel, member, -398421723);
	}
}
