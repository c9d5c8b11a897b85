/*
 * Keeps up to 100 chat messages in a fixed array, newest at index 0, and exposes them to RuneLite
 * through ChatLineBuffer. The count is held in scaled form: setSize multiplies by -1490442551,
 * every reader multiplies by 2144686969, and an insert adds one by subtracting 1490442551. Inserts
 * shift entries toward the end and reuse the message in slot 99, while removal closes the gap and
 * lowers the count. Static helpers for tile fields, packet decoding, type lookup and sprite
 * building sit alongside.
 */
package unnamed;

import net.runelite.api.ChatLineBuffer;
import net.runelite.api.MessageNode;
import net.runelite.api.SpritePixels;

public class ChatLineList implements ChatLineBuffer {

	int size;

	/**
	 * Only the first count slots are live; the code uses the literal 100 rather than maxSize for
	 * its bounds.
	 */
	ChatMessage2[] entries = new ChatMessage2[100];

	static final int maxSize = 100;

	public static final int typeCode = 65;

	int getSize() {
		return this.size * 2144686969;
	}

	int getCount() {
		return this.size * 2144686969;
	}

	/**
	 * Any index below zero gives null without checking mode; otherwise a mode other than
	 * -1427940988 throws IllegalStateException before the bounds test.
	 */
	ChatMessage2 getEntry(int index, int mode) {
		try {
			if (index >= 0) {
				if (mode != -1427940988)
					throw new IllegalStateException();
				if (index < 2144686969 * this.size) {
					return this.entries[index];
				}
				if (mode != -1427940988)
					throw new IllegalStateException();
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dk.ah(" + ')');
		}
	}

	@Override
	public int getLength() {
		return 2144686969 * this.size;
	}

	int sizeOf(int ignored) {
		try {
			return 2144686969 * this.size;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dk.az(" + ')');
		}
	}

	/**
	 * Example with count 3: slots 3, 2 and 1 take the values of 2, 1 and 0, the new message goes
	 * into slot 0 and the count becomes 4.
	 */
	ChatMessage2 insertEntry(int type, String sender, String text, String prefix) {
		// Taken before shifting, because the loop overwrites slot 99; when the list is full this
		// is the oldest message, which is recycled.
		ChatMessage2 message = this.entries[99];

		for (int index = this.size * 2144686969; index > 0; --index) {
			// With a full list the loop starts at 100, past the array's end, so that step is
			// skipped.
			if (100 != index) {
				this.entries[index] = this.entries[index - 1];
			}
		}

		if (null == message) {
			// The constructor and initialize take prefix before text, the reverse of this method's
			// parameter order.
			message = new ChatMessage2(type, sender, prefix, text);
		} else {
			message.unlink();
			message.unlinkDual();
			message.initialize(type, sender, prefix, text, (byte) -1);
		}

		this.entries[0] = message;
		// Once 100 entries are held the count stays at 100 and the oldest message is the one
		// reused.
		if (this.size * 2144686969 < 100) {
			this.size -= 1490442551;
		}

		return message;
	}

	@Override
	public void removeMessageNode(MessageNode node) {
		// The search compares by identity, so a node not held in the live slots leaves the list
		// unchanged.
		MessageNode[] nodes = this.getLines();
		int length = this.getLength();
		int index = -1;
		for (int i = 0; i < length; i++) {
			if (nodes[i] == node) {
				index = i;
				break;
			}
		}
		if (index == -1) {
			return;
		}
		assert length - 1 >= index;
		System.arraycopy(nodes, index + 1, nodes, index, length - 1 - index);
		// Clears the now-duplicated last slot before the count drops by one.
		nodes[length - 1] = null;
		this.setSize(length - 1);

		// A node that is not a BaseDefinition throws ClassCastException here, after it has already
		// been removed from the array.
		BaseDefinition baseNode = (BaseDefinition) node;
		baseNode.unlink();
		baseNode.unlinkDual();
	}

	public static void setTileField(Position position, int floorLevel, int mapX, int mapY, int fieldId) {
		if (null == position.tiles[floorLevel][mapX][mapY]) {
			return;
		}

		// A null tile at that level and position is ignored; otherwise fieldId is stored
		// multiplied by 10382483.
		position.tiles[floorLevel][mapX][mapY].tileField = fieldId * 10382483;
	}

	ChatMessage2 getEntryAt(int index) {
		return index >= 0 && index < 2144686969 * this.size ? this.entries[index] : null;
	}

	public static ChatMessage2 findEntry(ChatLineList list, int index) {
		if (null == list) {
			// A null list calls getCount on null and so throws NullPointerException.
			list.getCount();
		}
		return index >= 0 && index < 2144686969 * list.size ? list.entries[index] : null;
	}

	ChatMessage2 getEntrySafe(int index) {
		return index >= 0 && index < 2144686969 * this.size ? this.entries[index] : null;
	}

	public void setSize(int newSize) {
		this.size = -1490442551 * newSize;
	}

	@Override
	public MessageNode[] getLines() {
		return this.entries;
	}

	ChatMessage2 getEntryChecked(int index) {
		return index >= 0 && index < 2144686969 * this.size ? this.entries[index] : null;
	}

	int sizeValue() {
		return 2144686969 * this.size;
	}

	/**
	 * Does the same as insertEntry, but any check at or below -899134747 throws
	 * IllegalStateException once a guarded step is reached.
	 */
	ChatMessage2 insertEntryChecked(int type, String sender, String text, String prefix, int check) {
		try {
			ChatMessage2 message = this.entries[99];

			for (int index = this.size * 2144686969; index > 0; --index) {
				if (check <= -899134747)
					throw new IllegalStateException();
				if (100 == index) {
					if (check <= -899134747)
						throw new IllegalStateException();
				} else {
					this.entries[index] = this.entries[index - 1];
				}
			}

			if (null == message) {
				if (check <= -899134747)
					throw new IllegalStateException();
				message = new ChatMessage2(type, sender, prefix, text);
			} else {
				message.unlink();
				message.unlinkDual();
				message.initialize(type, sender, prefix, text, (byte) -94);
			}

			this.entries[0] = message;
			if (this.size * 2144686969 < 100) {
				if (check <= -899134747)
					throw new IllegalStateException();
				this.size -= 1490442551;
			}

			return message;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dk.ay(" + ')');
		}
	}

	// Reads records until a 255 terminator; at most one value may be present.
	static Integer readOptionalInt(PacketBuffer2 stream, byte bufferIndex) {
		try {
			int firstByte = 0;
			boolean isValid = false;

			while (true) {
				int readByte = PacketBuffer2.readUnsignedByteStatic(stream, (byte) -121);
				if (255 == readByte) {
					// Any bufferIndex at or below 115 throws here, so every call that reaches this
					// line needs a larger value.
					if (bufferIndex <= 115)
						throw new IllegalStateException();
					if (isValid) {
						return firstByte;
					}
					return null;
				}

				if (0 != readByte) {
					if (bufferIndex <= 115)
						throw new IllegalStateException();
					throw new IllegalStateException("");
				}

				while (255 != PacketBuffer2.readUnsignedByteStatic(stream, (byte) -29)) {
					stream.offset -= -1555664169;
					int entryType = PacketBuffer2.readUnsignedByteStatic(stream, (byte) 21);
					if (0 != entryType) {
						if (bufferIndex <= 115)
							throw new IllegalStateException();
						throw new IllegalStateException("");
					}
					if (isValid) {
						if (bufferIndex <= 115)
							throw new IllegalStateException();
						throw new IllegalStateException("");
					}

					firstByte = stream.readInt((short) -17574);
					isValid = true;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dk.ay(" + ')');
		}
	}

	ChatLineList() {
	}

	/**
	 * Returns the first entry whose id, after scaling by 185232069, equals id, or null if none
	 * matches.
	 */
	public static TypeEntry findTypeEntry(int id, int check) {
		try {
			TypeEntry[] values = TypeEntries.values((byte) -2);
			for (int i = 0; i < values.length; i++) {
				TypeEntry entry = values[i];
				if (185232069 * entry.id == id) {
					if (check <= -2116659638)
						throw new IllegalStateException();
					return entry;
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dk.ah(" + ')');
		}
	}

	public static SpriteImage loadSprite(Archive archive, int groupId, int fileId, int ignored) {
		SpritePixels pixels = client.spriteCache.get(groupId);
		if (pixels != null) {
			// A cache hit returns what copy() gives for the cached entry, and the archive is not
			// read.
			return ((SpriteImage) pixels).copy();
		}
		int check = 437889605;
		try {
			SpriteImage result;
			// On success loadSpriteData leaves its results in the static arrays read below; only
			// element 0 of each is used.
			if (!SpriteLoader.loadSpriteData(archive, groupId, fileId, 896024107)) {
				if (check != 437889605)
					throw new IllegalStateException();
				result = null;
			} else {
				SpriteImage sprite = new SpriteImage();
				sprite.maxWidth = 632319681 * ModelLoader2.revision;
				sprite.maxHeight = LongEntry.counter * -1718739607;
				sprite.offsetX = ModelLoader2.offsetsX[0];
				sprite.offsetY = CacheManager.offsets[0];
				sprite.width = OffsetDefaults.widths[0];
				sprite.height = ModelLoader2.heights[0];
				// For example a 4 by 3 sprite needs 12 palette indexes and gets 12 pixel colours.
				int pixelCount = sprite.height * sprite.width;
				byte[] indices = ParamUtil.tables[0];
				sprite.pixels = new int[pixelCount];
				// Map each palette index to its colour
				for (int i = 0; i < pixelCount; i++) {
					if (check != 437889605)
						throw new IllegalStateException();
					// Masking with 0xff turns the signed byte into a palette index from 0 to 255.
					sprite.pixels[i] = Settings.palette[indices[i] & 0xff];
				}
				// These shared buffers are cleared after use, so each later build needs a fresh
				// loadSpriteData call, and the new sprite is not stored in spriteCache.
				ModelLoader2.offsetsX = null;
				CacheManager.offsets = null;
				OffsetDefaults.widths = null;
				ModelLoader2.heights = null;
				Settings.palette = null;
				ParamUtil.tables = (byte[][]) null;
				result = sprite;
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dk.az(" + ')');
		}
	}
}
