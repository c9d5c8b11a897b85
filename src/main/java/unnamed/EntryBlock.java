package unnamed;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds a list of map location entries together with region and tag sets read from buffers.
 */
public class EntryBlock extends Component2 {

	/**
	 * Maximum value of a signed byte.
	 */
	static final int MAX_SIGNED_BYTE = 127;

	public static final int LIMIT = 34;

	/**
	 * The list of location entries, if present.
	 *
	 * <p>Each entry holds a UID and a location.</p>
	 */
	List entries;

	/**
	 * The set of map regions read from the body buffer, if present.
	 */
	HashSet pairs;

	/**
	 * The set of region tags read from the body buffer, if present.
	 */
	HashSet tags;

	static int counter;

	/**
	 * Reads a list of location entries from the buffer.
	 *
	 * <p>Each entry encodes a UID, a location and a hidden flag.
	 * Entries with the hidden flag set are skipped when includeHidden is false.</p>
	 *
	 * @param src           the buffer to read from
	 * @param includeHidden whether to include entries flagged as hidden
	 */
	void readEntries(PacketBuffer2 src, boolean includeHidden) {
		// Each call replaces the list, so entries from an earlier read are dropped. An empty count
		// leaves an empty list, not null.
		entries = new LinkedList<>();
		int count = PacketBuffer2.readCount(src, (byte) 125);

		for (int slot = 0; slot < count; ++slot) {
			int uid = src.readSmartIntOrMinusOneChecked(-1990130807);
			Location locationPoint = new Location(src.readInt((short) -2017));
			// All three fields are read before the hidden check, so the buffer stays aligned even
			// for entries that are skipped.
			boolean flag = PacketBuffer2.readUnsignedByteStatic(src, (byte) -21) == 1;
			if (includeHidden || !flag) {
				entries.add(new LocationIcon(null, locationPoint, uid, null));
			}
		}
	}

	/**
	 * Creates a new, uninitialised {@code EntryBlock}.
	 *
	 */
	EntryBlock() {
	}

	/**
	 * Reads a list of {@link LocationIcon} entries from the given data buffer.
	 *
	 * @param block         the entry block into which to store icons
	 * @param src           the data buffer containing the entry list
	 * @param includeHidden whether to include icons flagged as hidden
	 *
	 */
	public static void readEntriesInto(EntryBlock block, PacketBuffer2 src, boolean includeHidden) {
		if (block == null)
			block.readEntries(src, includeHidden);
		// The list is replaced, not appended to, so this read discards any earlier entries of the
		// block.
		block.entries = new LinkedList<>();
		int count = PacketBuffer2.readCount(src, (byte) 50);

		for (int slot = 0; slot < count; ++slot) {
			int uid = src.readSmartIntOrMinusOneChecked(1302656961);
			Location locationPoint = new Location(src.readInt((short) -11195));
			// Only a flag byte of exactly 1 counts as hidden; every other value keeps the entry.
			boolean flag = PacketBuffer2.readUnsignedByteStatic(src, (byte) -5) == 1;
			if (includeHidden || !flag) {
				block.entries.add(new LocationIcon(null, locationPoint, uid, null));
			}
		}
	}

	/**
	 * Reads a section of location entries from the buffer.
	 *
	 * @param src           the data buffer containing the location entries
	 * @param includeHidden whether to include icons flagged as hidden
	 * @param guard         integrity value; values of 2114489770 or more make the read fail
	 */
	void readSection(PacketBuffer2 src, boolean includeHidden, int guard) {
		// Any RuntimeException from the read, including the guard failures below, is rethrown
		// wrapped with the tag "lv.cs()".
		try {
			entries = new LinkedList<>();
			int count = PacketBuffer2.readCount(src, (byte) 85);
			for (int slot = 0; slot < count; ++slot) {
				int uid = src.readSmartIntOrMinusOneChecked(1173110823);
				Location locationPoint = new Location(src.readInt((short) -6139));
				boolean flag;
				if (PacketBuffer2.readUnsignedByteStatic(src, (byte) -75) == 1) {
					// The guard is only tested once a hidden entry or an excluding read is
					// reached. A high guard with no entries, or with only visible entries while
					// hidden ones are included, completes normally.
					if(guard >= 2114489770)
						throw new IllegalStateException();
					flag = true;
				} else {
					flag = false;
				}
				if (!includeHidden) {
					if(guard >= 2114489770)
						throw new IllegalStateException();
					// The skip comes after the uid, location and flag are consumed, so the next
					// entry starts at the right position.
					if (flag)
						continue;
					if(guard >= 2114489770)
						throw new IllegalStateException();
				}
				entries.add(new LocationIcon(null, locationPoint, uid, null));
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lv.cs(" + ')');
		}
	}

	/**
	 * Reads the header fields, then a set of map regions and a set of region tags,
	 * then delegates to {@link #readSection}.
	 *
	 * <p>Entries that fail to decode with an {@link IllegalStateException} are skipped.</p>
	 *
	 * @param header        the buffer holding the header fields
	 * @param body          the buffer holding the regions, tags and location entries
	 * @param version       the value passed to the header reader
	 * @param includeHidden whether to include icons flagged as hidden
	 */
	void readSetsThenSection(PacketBuffer2 header, PacketBuffer2 body, int version, boolean includeHidden) {
		// The header comes from its own buffer. The body must hold, in this order, the region
		// count and regions, the tag count and tags, then the entry list.
		readHeaderFields(header, version, 1402899227);

		int pairCount = PacketBuffer2.readCount(body, (byte) 10);
		// The count only presizes the set. Regions that compare equal collapse and failed ones are
		// skipped, so the set can end up smaller than the count.
		pairs = new HashSet(pairCount);

		for(int i = 0; i < pairCount; i++) {
			MapRegion sprite = new MapRegion();
			try {
				// Only IllegalStateException skips a region; any other exception stops the whole
				// read.
				sprite.readHeaderSafe(body, 1236461769);
			} catch (IllegalStateException e) {
				continue;
			}

			pairs.add(sprite);
		}

		int tags = PacketBuffer2.readCount(body, (byte) 105);
		this.tags = new HashSet(tags);

		for(int i = 0; i < tags; i++) {
			MapRegion4 spriteId = new MapRegion4();
			try {
				spriteId.decodeSettings(body, (short) 9290);
			} catch (IllegalStateException e) {
				continue;
			}

			this.tags.add(spriteId);
		}

		// 1011942678 is below the readSection threshold of 2114489770, so the guard checks there
		// never throw from this call.
		readSection(body, includeHidden, 1011942678);
	}

	/**
	 * Variant of {@link #readSetsThenSection} that checks an integrity value on every entry.
	 *
	 * @param header        the buffer holding the header fields
	 * @param body          the buffer holding the regions, tags and location entries
	 * @param version       the value passed to the header reader
	 * @param includeHidden whether to include icons flagged as hidden
	 * @param expected      integrity value; must be -1315466009
	 */
	void readSetsGuarded(PacketBuffer2 header, PacketBuffer2 body, int version, boolean includeHidden, int expected) {
		try {
			readHeaderFields(header, version, 1426766951);
			int pairCount = PacketBuffer2.readCount(body, (byte) 38);
			pairs = new HashSet(pairCount);
			for (int slot = 0; slot < pairCount; ++slot) {
				// The expected value is checked per item, so a wrong value goes unnoticed when
				// both counts are zero. Otherwise it fails on the first item, wrapped as
				// "lv.ck()".
				if(expected == -1315466009) {
					MapRegion region = new MapRegion();
					try {
						region.readHeaderSafe(body, 28976712);
					} catch (IllegalStateException illegalStateException) {
						continue;
					}
					pairs.add(region);
				}else
					throw new IllegalStateException();
			}
			int tagCount = PacketBuffer2.readCount(body, (byte) 3);
			tags = new HashSet(tagCount);
			for (int slot = 0; slot < tagCount; ++slot) {
				if(expected == -1315466009 ) {
					MapRegion4 tag = new MapRegion4();
					try {
						tag.decodeSettings(body, (short) 17470);
					} catch (IllegalStateException illegalStateException) {
						continue;
					}
					tags.add(tag);
				}else
					throw new IllegalStateException();
			}
			// 1912354326 is below 2114489770, so readSection's guard never trips from here.
			readSection(body, includeHidden, 1912354326);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lv.ck(" + ')');
		}
	}

	/**
	 * Reads location entries into the given block.
	 *
	 * @param block         the entry block into which to store icons
	 * @param src           the raw packet buffer
	 * @param includeHidden whether to include icons marked hidden
	 */
	public static void readEntriesOrSkip(EntryBlock block, PacketBuffer2 src, boolean includeHidden) {
		if (block == null)
			block.readEntriesHashed(src, includeHidden);
		else {
			block.entries = new LinkedList<>();
			int count = PacketBuffer2.readCount(src, (byte) 106);

			for (int slot = 0; slot < count; ++slot) {
				int uid = src.readSmartIntOrMinusOneChecked(123676667);
				Location locationPoint = new Location(src.readInt((short) -11021));
				boolean flag = PacketBuffer2.readUnsignedByteStatic(src, (byte) 5) == 1;
				if (includeHidden || !flag) {
					block.entries.add(new LocationIcon(null, locationPoint, uid, null));
				}
			}
		}
	}

	/**
	 * Reads all data from the buffers, including header fields, region pairs, tags,
	 * and location entries.
	 *
	 * @param block         the block to read into
	 * @param header        the buffer holding the header fields
	 * @param body          the buffer holding the regions, tags and location entries
	 * @param version       the value passed to the header reader
	 * @param includeHidden whether to include icons flagged as hidden
	 */
	public static void readAll(EntryBlock block, PacketBuffer2 header, PacketBuffer2 body, int version, boolean includeHidden) {
		if (block == null)
			block.readSets(header, header, version, includeHidden);
		else {
			block.readHeaderFields(header, version, 1367200236);
			int count = PacketBuffer2.readCount(body, (byte) 80);
			block.pairs = new HashSet(count);
			for (int slot = 0; slot < count; ++slot) {
				MapRegion entry = new MapRegion();
				try {
					entry.readHeaderSafe(body, 118838753);
				} catch (IllegalStateException illegalStateException) {
					continue;
				}
				block.pairs.add(entry);
			}
			int tageCount = PacketBuffer2.readCount(body, (byte) 104);
			block.tags = new HashSet(tageCount);
			for (int slot = 0; slot < tageCount; ++slot) {
				MapRegion4 tag = new MapRegion4();
				try {
					tag.decodeSettings(body, (short) 13699);
				} catch (IllegalStateException illegalStateException) {
					continue;
				}
				block.tags.add(tag);
			}
			// -1960654690 is negative, so readSection's guard checks never fire from this path.
			block.readSection(body, includeHidden, -1960654690);
		}
	}

	/**
	 * Reads region-set and tag data from the buffer, then delegates to {@link #readSection}
	 * to read the location-entry list.
	 *
	 * @param header        the buffer holding the header fields
	 * @param body          the buffer holding the regions, tags and location entries
	 * @param version       the value passed to the header reader
	 * @param includeHidden whether to include icons flagged as hidden
	 */
	void readSets(PacketBuffer2 header, PacketBuffer2 body, int version, boolean includeHidden) {
		readHeaderFields(header, version, 2034991255);
		int pairCount = PacketBuffer2.readCount(body, (byte) 52);
		pairs = new HashSet(pairCount);
		for (int slot = 0; slot < pairCount; ++slot) {
			MapRegion regionPair = new MapRegion();
			try {
				regionPair.readHeaderSafe(body, 773847789);
			} catch (IllegalStateException illegalStateException) {
				continue;
			}
			pairs.add(regionPair);
		}
		int tageCount = PacketBuffer2.readCount(body, (byte) 55);
		tags = new HashSet(tageCount);
		for (int slot = 0; slot < tageCount; ++slot) {
			MapRegion4 regionTag = new MapRegion4();
			try {
				regionTag.decodeSettings(body, (short) 16004);
			} catch (IllegalStateException illegalStateException) {
				continue;
			}
			tags.add(regionTag);
		}
		// 771491103 is below 2114489770, so the entry read never throws on the guard.
		readSection(body, includeHidden, 771491103);
	}

	/**
	 * Sends a packet with the channel index, member index and name of the selected member,
	 * if that member's state is -1.
	 *
	 * @param channelId the channel index, or a negative value to use {@link Strings#clanChannel}
	 * @param memberId  the selected member index within the channel member list
	 * @param guard     integrity value; values of 1960215989 or more make the call fail
	 */
	static final void sendInterfaceAction(int channelId, int memberId, int guard) {
		try {
			// A negative channelId selects Strings.clanChannel. A non-negative id out of range for
			// client.clanChannels throws, and the exception is rethrown wrapped as "lv.na()".
			ClanChannelImpl channel = channelId >= 0
					? client.clanChannels[channelId]
					: Strings.clanChannel;
			if (null != channel) {
				if (guard >= 1960215989)
					throw new IllegalStateException();
				// A negative memberId, or one not below the member count, sends nothing.
				if (memberId >= 0) {
					if (guard >= 1960215989)
						return;
					if (memberId < channel.getMemberCountAt(1054495790)) {
						ClanMember channelMember = (ClanMember) channel.members.get(memberId);
						// Only a member whose state is exactly -1 gets a packet; any other state
						// returns silently.
						if (channelMember.rank != -1) {
							if (guard >= 1960215989)
								throw new IllegalStateException();
							return;
						}
						String channelMemberName = Label.textOf(channelMember.label, 1124633892);
						PooledBuffer packetBuffer = PooledBuffer.create(PacketType.CLAN_MEMBER_ACTION, client.connection.cipher, (byte) 18);
						// The size byte is 3 plus the name's UTF-8 length, matching the one
						// channel byte and two member-index bytes written next. A 5-byte name
						// gives 8.
						packetBuffer.buffer.putByte(3 + Codec.encodedLength(channelMemberName, -1910472811), (short) -13360);
						packetBuffer.buffer.putByte(channelId, (short) -6507);
						packetBuffer.buffer.putShort(memberId, 1680087208);
						packetBuffer.buffer.putCStringSafe(channelMemberName, (byte) -82);
						PacketSender.send(client.connection, packetBuffer, 986289857);
						return;
					}
					if (guard >= 1960215989)
						throw new IllegalStateException();
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lv.na(" + ')');
		}
	}

	/**
	 * Reads a list of location entries, replacing {@link #entries}.
	 *
	 * <p>Each entry encodes a UID, a location and a hidden flag.
	 * Entries with the hidden flag set are skipped when includeHidden is false.</p>
	 *
	 * @param src           the buffer to read from
	 * @param includeHidden whether to include entries flagged as hidden
	 */
	void readEntriesHashed(PacketBuffer2 src, boolean includeHidden) {
		entries = new LinkedList<>();
		int count = PacketBuffer2.readCount(src, (byte) 106);

		for (int slot = 0; slot < count; ++slot) {
			int uid = src.readSmartIntOrMinusOneChecked(123676667);
			Location locationPoint = new Location(src.readInt((short) -11021));
			boolean flag = PacketBuffer2.readUnsignedByteStatic(src, (byte) 5) == 1;
			if (includeHidden || !flag) {
				entries.add(new LocationIcon(null, locationPoint, uid, null));
			}
		}
	}

	// BitFlag.readFlags (no caller): the block's flag bits, none set by any decoder
	int flags;

	int getFlags(int guard) {
		return this.flags;
	}
}
