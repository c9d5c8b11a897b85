/*
 * Parses a packet into an ordered queue of update operations and replays them onto a clan channel.
 * The constructor reads two longs and then a sequence of type bytes ending at 0, creating one
 * operation per type and letting it read its own fields. The apply methods check both longs
 * against the channel's lastUpdate and channelId, run the queued operations in order and then add
 * a constant to channelId. Static helpers for characters, sprites and archives sit alongside.
 */
package unnamed;

public class UpdateBundle {

	LinkedQueue blocks;

	long hashId;

	static final int KIND_A = 3;

	static final int KIND_B = 2;

	static final int SEED = 1076101507;

	public long hashKey = -6177340049485012931L;

	public static final int KIND_C = 5;

	static ResourceGroup cacheRef;

	public static void setGlobalSink(Archive archive, byte b) {
		try {
			Tile.archive = archive;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("gv.ay(").append(')').toString());
		}
	}

	/**
	 * Type bytes map to operations: 1 is NamedEntryUpdate, 2 is Type2Update, 3 is NamedRefEntry, 4
	 * is ScriptOpcodeHandler and 5 is Type5Update. Any other nonzero byte throws, and the catch
	 * wraps it. For example, the bytes 1, 3, 0 queue a NamedEntryUpdate, then a NamedRefEntry, and
	 * stop.
	 */
	void readBlocks(PacketBuffer2 buffer, int pass) {
		try {
			// Both longs are stored multiplied by constants. The apply methods compare them after
			// multiplying by other constants.
			hashId = buffer.readLong(-597462850) * 7965444192654989119L;
			hashKey = buffer.readLong(-1051221110) * 6177340049485012931L;
			for (int type = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -53); type != 0;
					type = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -123)) {
				if (pass == -1954058134) {
					throw new IllegalStateException();
				}
				UpdateOperation block;
				if (1 == type) {
					block = new NamedEntryUpdate(this);
				} else if (type == 4) {
					if (pass == -1954058134) {
						return;
					}
					block = new ScriptOpcodeHandler(this);
				} else if (3 == type) {
					block = new NamedRefEntry(this);
				} else if (2 == type) {
					if (pass == -1954058134) {
						throw new IllegalStateException();
					}
					block = new Type2Update(this);
				} else {
					if (type != 5) {
						throw new RuntimeException("");
					}
					if (pass == -1954058134) {
						throw new IllegalStateException();
					}
					block = new Type5Update(this);
				}
				block.readRecordD(buffer, 1969161379);
				// Blocks are appended, so the apply order equals the packet order.
				LinkedQueue.addLast(blocks, block);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("gv.ay(").append(')').toString());
		}
	}

	public void applyBlocks(ClanChannelImpl channel) {
		// Throws a bare RuntimeException before touching the channel if either long disagrees, so
		// a mismatched bundle leaves the channel as it was.
		if (hashId * 5893049423313328319L != channel.lastUpdate
				|| (5804263768996706621L * channel.channelId
						!= hashKey * 1230870611193710827L))
			throw new RuntimeException("");
		for (UpdateOperation block = (UpdateOperation) blocks.first(); null != block;
				block = (UpdateOperation) blocks.next())
			block.applyToState(channel, -1506640694);
		// channelId changes only after every operation returns. If an operation throws, the id
		// stays unchanged, but the operations before it have already been applied.
		channel.channelId += -8096317156059797995L;
	}

	public void applyBlocksAlt(ClanChannelImpl channel) {
		if (hashId * 5893049423313328319L != channel.lastUpdate
				|| (5804263768996706621L * channel.channelId
						!= hashKey * 1230870611193710827L))
			throw new RuntimeException("");
		for (UpdateOperation block = (UpdateOperation) blocks.first(); null != block;
				block = (UpdateOperation) blocks.next())
			block.applyToState(channel, -1624167192);
		channel.channelId += -8096317156059797995L;
	}

	public UpdateBundle(PacketBuffer2 buffer) {
		blocks = new LinkedQueue();
		readBlocks(buffer, 1996451817);
	}

	/**
	 * Returns true only for 'A'–'Z' and 'a'–'z'. Characters between the two ranges fail both
	 * checks; for example, '_' (95) is above 'Z' (90) and below 'a' (97).
	 */
	public static boolean isAsciiLetter(char c, int check) {
		try {
			if (c >= 'A') {
				if (check == -364832405) {
					throw new IllegalStateException();
				}
				if (c <= 'Z') {
					return true;
				}
				if (check == -364832405) {
					throw new IllegalStateException();
				}
			}
			if (c >= 'a') {
				if (check == -364832405) {
					throw new IllegalStateException();
				}
				if (c <= 'z') {
					if (check == -364832405) {
						throw new IllegalStateException();
					}
					return true;
				}
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("gv.ac(").append(')').toString());
		}
	}

	public static Component2 getSnapshot(DebugOverlay mouseRecorder) {
		if (mouseRecorder == null) {
			mouseRecorder.reset();
		}
		return mouseRecorder.snapshot;
	}

	// Sets every empty pixel that touches a filled one to the given colour.
	public static void addBorder(SpriteImage sprite, int colour) {
		if (sprite == null) {
			sprite.drawOutline(colour);
		} else {
			// Results go into a new array so that pixels coloured in this pass are not treated as
			// filled when their neighbours are checked. Writing into sprite.pixels directly would
			// let the border creep along the scan direction.
			int[] pixels = new int[sprite.width * sprite.height];
			int index = 0;
			for (int y = 0; y < sprite.height; y++) {
				for (int x = 0; x < sprite.width; x++) {
					int value = sprite.pixels[index];
					if (value == 0) {
						// Neighbours are tested left, up, right and down, each with a bounds
						// guard, so pixels on the edges never index outside their row or the
						// image.
						if (x > 0 && sprite.pixels[index - 1] != 0)
							value = colour;
						else if (y > 0 && sprite.pixels[index - sprite.width] != 0)
							value = colour;
						else if (x < sprite.width - 1 && sprite.pixels[index + 1] != 0)
							value = colour;
						else if (y < sprite.height - 1
								&& sprite.pixels[index + sprite.width] != 0)
							value = colour;
					}
					pixels[index++] = value;
				}
			}
			sprite.pixels = pixels;
		}
	}

	public void applyBlocksB(ClanChannelImpl channel) {
		if (hashId * 5893049423313328319L != channel.lastUpdate
				|| (5804263768996706621L * channel.channelId
						!= hashKey * 1230870611193710827L))
			throw new RuntimeException("");
		for (UpdateOperation block = (UpdateOperation) blocks.first(); null != block;
				block = (UpdateOperation) blocks.next())
			block.applyToState(channel, -2015248902);
		channel.channelId += -8096317156059797995L;
	}

	/**
	 * Works like applyBlocks with the checks split. When the first long matches and b is 3 or
	 * more, it returns without applying anything or changing channelId.
	 */
	public void applyBlocksChecked(ClanChannelImpl channel, byte b) {
		try {
			if (hashId * 5893049423313328319L == channel.lastUpdate) {
				if (b >= 3) {
					return;
				}
				if (5804263768996706621L * channel.channelId
						== hashKey * 1230870611193710827L) {
					for (UpdateOperation block = (UpdateOperation) blocks.first(); null != block;
							block = (UpdateOperation) blocks.next())
						block.applyToState(channel, -1263140647);
					channel.channelId += -8096317156059797995L;
					return;
				}
				if (b >= 3) {
					throw new IllegalStateException();
				}
			}
			throw new RuntimeException("");
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("gv.ah(").append(')').toString());
		}
	}

	// the archive handle UiController.shutdown releases
	static Archive archive;
}
