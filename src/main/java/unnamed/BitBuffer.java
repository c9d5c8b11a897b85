/*
 * Reads and writes packet bytes masked with values from cipher: each masked read subtracts
 * cipher's next value and each masked write adds one, so a byte is recovered only when both sides
 * draw the same values in the same order. On top of this it decodes one- or two-byte smart values,
 * reads bit fields through bitPosition, and reads bytes stored as added, negated or subtracted
 * forms. Bit access runs in a fixed order: a mark method derives bitPosition from offset, readBits
 * or readBitsValue take bits high-first, and an align method rounds bitPosition up to a whole byte
 * and stores it back in offset. refreshClientView switches the client window mode and sends the
 * new canvas size over the connection.
 */
package unnamed;

import net.runelite.api.PacketBuffer;

public class BitBuffer extends PacketBuffer2 implements PacketBuffer
{
	/**
	 * Set by setCipherKeys, setSeedKeys, setSeedArray, setCipherStatic or setCipher. Every masked
	 * read or write calls nextChecked on it, so it must be set before the first of them, or the
	 * call fails with a NullPointerException.
	 */
	Buffer3 cipher;
	/**
	 * Bit cursor written by the mark methods from offset, moved by readBits and readBitsValue, and
	 * written back to offset by the align methods.
	 */
	int bitPosition;

	/**
	 * A first byte below 128 is the whole value; otherwise its low seven bits become the high byte
	 * of a 15-bit value. For example, decoded bytes 0x81 then 0x02 give (1 << 8) + 2 = 258, while
	 * 0x7F alone gives 127.
	 */
	public int readSmart()
	{
		// Offset is stepped before the read and the index is taken one back, so offset is left
		// just after the consumed byte.
		offset -= 1555664169;
		int v = 0xFF & this.data[offset * -1399283481 - 1] - cipher.nextChecked(838515187);
		if (v < 128)
		{
			return v;
		}
		else
		{
			offset -= 1555664169;
			return (v - 128 << 8) + (this.data[offset * -1399283481 - 1] - cipher.nextChecked(838685302) & 0xFF);
		}
	}

	/**
	 * Entry n has its lowest n bits set, for n from 0 to 32. The bit readers only index it with
	 * values from 0 to 8.
	 */
	static final int[] BIT_MASKS;

	public int bitCount(int length)
	{
		// Bits left when the data is length bytes long. For example, 10 bytes at bit index 13 leaves
		// 67.
		return length * 8 - bitPosition * -458675841;
	}

	public BitBuffer(int length)
	{
		super(length);
	}

	/**
	 * Masked byte read in unsigned form. For example, a stored 0x10 with a cipher value of 0x20
	 * gives 16 - 32 = -16, which the 255 mask turns into 240.
	 */
	public static int readUnsignedByte(BitBuffer buffer)
	{
		buffer.offset -= 1555664169;
		return 255 & buffer.data[buffer.offset * -1399283481 - 1] - buffer.cipher.nextChecked(-899429119);
	}

	/**
	 * Same decoding as readSmart, with the added guard rule. Any runtime failure, a null cipher
	 * included, is rethrown through ErrorWrapper with this method's tag.
	 */
	public static int readSmartStatic(BitBuffer buffer, byte guard)
	{
		if (buffer == null)
		{
			buffer.readSmartUnchecked(guard);
		}

		try
		{
			// Callers must pass guard above 9, or any one-byte value throws IllegalStateException.
			// Two-byte values skip that check.
			int v = buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] - buffer.cipher.nextChecked(-732968609) & 0xFF;
			if (v < 128)
			{
				if (guard <= 9)
				{
					throw new IllegalStateException();
				}
				return v;
			}

			return (v - 128 << 8) + (buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] - buffer.cipher.nextChecked(556494011) & 0xFF);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "vv.an(" + ')');
		}
	}

	/**
	 * Masked write: it adds cipher's next value, so a reader drawing the same value subtracts it
	 * again. Only the low 8 bits are stored.
	 */
	public void writeByte(int value, int guard)
	{
		try
		{
			offset -= 1555664169;
			data[offset * -1399283481 - 1] = (byte) (value + cipher.nextChecked(-2058853670));
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "vv.az(" + ')');
		}
	}

	public int readUnsignedByteAlt(byte guard)
	{
		try
		{
			offset -= 1555664169;
			return 255 & data[offset * -1399283481 - 1] - cipher.nextChecked(-502833803);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "vv.ao(" + ')');
		}
	}

	/**
	 * Builds a new cipher from keys in place of the current one.
	 */
	public void setCipherKeys(int[] keys, int guard)
	{
		try
		{
			this.cipher = new Buffer3(keys);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "vv.ay(" + ')');
		}
	}

	/**
	 * Looks at the byte at the current offset without stepping offset, unmasking it with
	 * peekMemoryOf instead of nextChecked. It is true when that byte's top bit is set, which means
	 * a two-byte smart follows.
	 */
	public boolean isSmallNext(int guard)
	{
		try
		{
			// No minus one here, because offset has not been stepped.
			if ((255 & data[-1399283481 * offset] - Buffer3.peekMemoryOf(cipher, -1664945185)) < 128)
			{
				// With guard other than 699577370, a one-byte value throws instead of returning
				// false.
				if (guard != 699577370)
				{
					throw new IllegalStateException();
				}
				return false;
			}
			return true;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "vv.ad(" + ')');
		}
	}

	/**
	 * Fills dest[off] up to dest[off + len - 1] in order. A failure partway leaves the earlier
	 * bytes written and offset moved past them.
	 */
	public void readBytes(byte[] dest, int off, int len, int guard)
	{
		try
		{
			// With len 0 the body never runs, so the guard check is skipped. Otherwise guard must
			// exceed 343740073.
			for (int i = 0; i < len; i++)
			{
				if (guard <= 343740073)
				{
					throw new IllegalStateException();
				}
				offset -= 1555664169;
				dest[off + i] = (byte) (data[offset * -1399283481 - 1] - cipher.nextChecked(-1996445831));
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "vv.ae(" + ')');
		}
	}

	/**
	 * Starts bit access at the current byte. bitPosition is derived from offset, so readBits
	 * begins at the first bit of that byte.
	 */
	public void markBitPosition(byte guard)
	{
		try
		{
			bitPosition = -518429496 * offset;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "vv.ax(" + ')');
		}
	}

	/**
	 * Reads data directly, with no cipher step, so bit fields are not unmasked. count bits come
	 * back as an unsigned value.
	 */
	public int readBits(int count, byte guard)
	{
		try
		{
			// byteIndex is the byte holding the current bit and bitsLeft the bits still unread in it (1–8).
			// Bits are taken high-first.
			int byteIndex = -458675841 * bitPosition >> 3;
			int bitsLeft = 8 - (-458675841 * bitPosition & 7);
			int value = 0;
			// The cursor moves past all count bits up front, because the loop then uses count as
			// its own countdown.
			bitPosition += count * 1211930239;

			for (; count > bitsLeft; bitsLeft = 8)
			{
				// guard must be 7 whenever the read spans a byte or ends exactly on a byte
				// boundary.
				if (guard != 7)
				{
					throw new IllegalStateException();
				}
				// Keeps this byte's unread low bitsLeft bits and shifts them above the count -
				// bitsLeft bits still to come.
				value += (data[byteIndex++] & BIT_MASKS[bitsLeft]) << count - bitsLeft;
				count -= bitsLeft;
			}

			int result;
			if (count == bitsLeft)
			{
				if (guard != 7)
				{
					throw new IllegalStateException();
				}
				// The read ends exactly on a byte boundary, so the rest of the byte is taken
				// without a shift.
				result = value + (data[byteIndex] & BIT_MASKS[bitsLeft]);
			}
			else
			{
				// The read ends inside this byte: the bitsLeft - count bits that stay unread are
				// shifted away, and count bits are kept.
				result = value + (data[byteIndex] >> bitsLeft - count & BIT_MASKS[count]);
			}

			return result;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "vv.at(" + ')');
		}
	}

	/**
	 * Static form of alignBits.
	 */
	public static void alignToByteStatic(BitBuffer buffer, int guard)
	{
		if (buffer == null)
		{
			buffer.alignBits(guard);
			return;
		}

		try
		{
			// Rounds the bit cursor up to a whole byte. For example, bit 13 gives (7 + 13) / 8 =
			// 2, and bit 16 also gives 2, so a partly read byte is skipped.
			buffer.offset = (7 + buffer.bitPosition * -458675841) / 8 * -1555664169;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "vv.ac(" + ')');
		}
	}

	/**
	 * Same masked write as writeByte, without the ErrorWrapper wrapping.
	 */
	public void writeByteOffset(int value)
	{
		offset -= 1555664169;
		data[offset * -1399283481 - 1] = (byte) (value + cipher.nextChecked(-1398164645));
	}

	public int bytesRemaining(int length, int guard)
	{
		try
		{
			// length minus the current byte index. This goes negative once the index passes length.
			return length - offset * -1399283481;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "vv.as(" + ')');
		}
	}

	/**
	 * Static form of readBytesInto. When len is 0 or less, nothing is read and offset does not
	 * move.
	 */
	public static void readBytesStatic(BitBuffer buffer, byte[] dest, int off, int len)
	{
		if (buffer == null)
		{
			buffer.remainingBytes(off);
		}

		for (int i = 0; i < len; i++)
		{
			dest[off + i] = (byte) (buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] - buffer.cipher.nextChecked(47083804));
		}
	}

	/**
	 * Same as setCipherKeys without the wrapping; setSeedArray below is identical.
	 */
	public void setSeedKeys(int[] keys)
	{
		cipher = new Buffer3(keys);
	}

	public void setSeedArray(int[] keys)
	{
		cipher = new Buffer3(keys);
	}

	/**
	 * Same test as isSmallNext, but it has no guard check and no wrapping.
	 */
	public static boolean hasMoreSmall(BitBuffer buffer)
	{
		if ((255 & buffer.data[-1399283481 * buffer.offset] - Buffer3.peekMemoryOf(buffer.cipher, -2093100172)) < 128)
		{
			return false;
		}
		return true;
	}

	public void writeByteAdd(int value)
	{
		offset -= 1555664169;
		data[offset * -1399283481 - 1] = (byte) (value + cipher.nextChecked(-136506738));
	}

	/**
	 * Unmasks len bytes into dest from index off onward, stepping offset once for each byte.
	 */
	public void readBytesInto(byte[] dest, int off, int len)
	{
		for (int i = 0; i < len; i++)
		{
			offset -= 1555664169;
			dest[off + i] = (byte) ((data[offset * -1399283481 - 1] - cipher.nextChecked(-358917026)));
		}
	}

	public int readUnsignedByteOffset()
	{
		offset -= 1555664169;
		return 255 & data[offset * -1399283481 - 1] - cipher.nextChecked(-1195763584);
	}

	/**
	 * Same as markBitPosition; markPositionAlt and markStart are identical.
	 */
	public void markPosition()
	{
		bitPosition = -518429496 * offset;
	}

	public int readUnsignedByteRaw()
	{
		offset -= 1555664169;
		return 255 & data[offset * -1399283481 - 1] - cipher.nextChecked(-1537250984);
	}

	/**
	 * Static readSmart. Decoded bytes 0xFF then 0xFF give the largest result, 127 * 256 + 255 =
	 * 32767.
	 */
	public static int readSmartLarge(BitBuffer buffer)
	{
		int v = buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] - buffer.cipher.nextChecked(-1999486532) & 255;
		return v < 128 ? v : (v - 128 << 8) + (buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] - buffer.cipher.nextChecked(1069445465) & 0xFF);
	}

	public void markPositionAlt()
	{
		bitPosition = -518429496 * offset;
	}

	/**
	 * Static form of bitCount.
	 */
	public static int bitsLeftStatic(BitBuffer buffer, int length, byte guard)
	{
		if (buffer == null)
		{
			buffer.bitsOffset(length, guard);
		}

		try
		{
			return length * 8 - buffer.bitPosition * -458675841;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "vv.au(" + ')');
		}
	}

	public void readBytesCopy(byte[] dest, int off, int len)
	{
		for (int i = 0; i < len; i++)
		{
			offset -= 1555664169;
			dest[off + i] = (byte) ((data[offset * -1399283481 - 1] - cipher.nextChecked(-1902487931)));
		}
	}

	/**
	 * Stores the given cipher object itself rather than building one, so anything else that
	 * advances the same object changes the values this buffer draws.
	 */
	public void setCipher(Buffer3 cipher, int guard)
	{
		try
		{
			this.cipher = cipher;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "vv.ah(" + ')');
		}
	}

	public void markStart()
	{
		bitPosition = -518429496 * offset;
	}

	/**
	 * Same bit read as readBits, with no guard. For example, at bit 13 with count 5: byteIndex is
	 * 1 and bitsLeft is 3. The loop takes data[1] & 7 shifted left 2, leaving count 2 and bitsLeft
	 * 8. The last step adds (data[2] >> 6) & 3.
	 */
	public int readBitsValue(int count)
	{
		int byteIndex = -458675841 * bitPosition >> 3;
		int bitsLeft = 8 - (-458675841 * bitPosition & 7);
		int value = 0;
		bitPosition += count * 1211930239;

		for (; count > bitsLeft; bitsLeft = 8)
		{
			value += ((data[byteIndex++] & BIT_MASKS[bitsLeft]) << count - bitsLeft);
			count -= bitsLeft;
		}

		int result;
		if (count == bitsLeft)
		{
			result = value + (data[byteIndex] & BIT_MASKS[bitsLeft]);
		}
		else
		{
			result = value + (data[byteIndex] >> bitsLeft - count & BIT_MASKS[count]);
		}

		return result;

	}

	public void writeByteRaw(int value)
	{
		offset -= 1555664169;
		data[offset * -1399283481 - 1] = (byte) (value + cipher.nextChecked(831900885));
	}

	/**
	 * Same as bitCount; bitsAfter and bitsBefore are identical.
	 */
	public int bitsLeftAt(int length)
	{
		return length * 8 - bitPosition * -458675841;
	}

	/**
	 * Chooses resizable mode when mode is 2 or more and fixed mode otherwise, sets the frame's
	 * maximum size, then may report the change over the connection.
	 */
	public static void refreshClientView(int mode, byte guard)
	{
		try
		{
			client.resizeTimestamp = 0L;
			// The resize timestamp is cleared first, even on the early return when guard is 24 or
			// less.
			if (mode >= 2)
			{
				if (guard <= 24)
				{
					return;
				}
				client.resizable = true;
				client.onResizableChanged(-1);
			}
			else
			{
				client.resizable = false;
				client.onResizableChanged(-1);
			}

			// A scale of 1 caps the frame at 765 by 503; any other scale allows up to 7680 by
			// 2160.
			if (TextureCache.getScale(-1509989655) == 1)
			{
				if (guard <= 24)
				{
					throw new IllegalStateException();
				}
				client.gameFrame.setMaxSize(765, 503, 307314874);
			}
			else
			{
				client.gameFrame.setMaxSize(7680, 2160, 540257920);
			}

			// Only a gameState value of 25 or more, with a connection that has a cipher, sends the
			// update.
			if (-599201185 * client.gameState >= 25)
			{
				if (guard <= 24)
				{
					throw new IllegalStateException();
				}
				if (null != client.connection)
				{
					if (guard <= 24)
					{
						return;
					}
					if (null != client.connection.cipher)
					{
						// The WINDOW_MODE packet carries the scale as one byte, then the canvas
						// width and height as shorts, in that order.
						PooledBuffer packet = PooledBuffer.create(PacketType.WINDOW_MODE, client.connection.cipher, (byte) 18);
						packet.buffer.putByte(TextureCache.getScale(3180483), (short) -14184);
						packet.buffer.putShort(139576529 * client.canvasWidth, 1680087208);
						packet.buffer.putShort(-1493208141 * client.canvasHeight, 1680087208);
						PacketSender.send(client.connection, packet, 1268821956);
					}
				}
			}

		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "vv.is(" + ')');
		}
	}

	public static void setCipherStatic(BitBuffer buffer, int[] keys)
	{
		if (buffer == null)
		{
			buffer.readSmart();
		}

		buffer.cipher = new Buffer3(keys);
	}

	public int bitsAfter(int length)
	{
		return length * 8 - bitPosition * -458675841;
	}

	public int bitsBefore(int length)
	{
		return length * 8 - bitPosition * -458675841;
	}

	/**
	 * Same as bytesRemaining; remainingBytesAlt and remainingBytesOther are identical.
	 */
	public int remainingBytes(int length)
	{
		return length - offset * -1399283481;
	}

	public int remainingBytesAlt(int length)
	{
		return length - offset * -1399283481;
	}

	public int remainingBytesOther(int length)
	{
		return length - offset * -1399283481;
	}

	/**
	 * Same rounding as alignBits, without the wrapping.
	 */
	public void alignToByteBoundary()
	{
		offset = (7 + bitPosition * -458675841) / 8 * -1555664169;
	}

	public int bitsOffset(int length, byte guard)
	{
		try
		{
			return length * 8 - bitPosition * -458675841;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "vv.au(" + ')');
		}
	}

	public void alignBits(int guard)
	{
		try
		{
			offset = (7 + bitPosition * -458675841) / 8 * -1555664169;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "vv.ac(" + ')');
		}
	}

	/**
	 * Same decoding and guard rule as readSmartStatic.
	 */
	public int readSmartUnchecked(byte guard)
	{
		try
		{
			offset -= 1555664169;
			int v = 0xFF & this.data[offset * -1399283481 - 1] - cipher.nextChecked(-732968609);
			if (v < 128)
			{
				if (guard > 9)
				{
					return v;
				}

				throw new IllegalStateException();
			}
			else
			{
				offset -= 1555664169;

				return (v - 128 << 8) + (this.data[offset * -1399283481 - 1] - cipher.nextChecked(556494011) & 0xFF);
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "vv.an(" + ')');
		}
	}

	static
	{
		BIT_MASKS = new int[]{0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383, 32767, 65535, 131071, 262143, 524287, 1048575, 2097151, 4194303, 8388607, 16777215, 33554431, 67108863, 134217727, 268435455, 536870911, 1073741823, Integer.MAX_VALUE, -1};
	}

	// the payload readers player sync, NPC sync and zone updates call on the incoming
	// buffer, each built on readUnsignedByte. "Add" bytes were written plus 128, "Neg" bytes
	// negated and "Sub" bytes as 128 minus the value (as PacketBuffer2's writers write them).
	public int readUByteNeg(int guard)
	{
		// Computes (0 - v) & 0xff, so 0 stays 0 and 1 becomes 255.
		return 0 - readUnsignedByte() & 0xff;
	}

	public int readUnsignedByteNeg(byte guard)
	{
		return 0 - readUnsignedByte() & 0xff;
	}

	public int readUByteAdd(byte guard)
	{
		// Computes (v - 128) & 0xff, so 130 gives 2 and 5 gives 133.
		return readUnsignedByte() - 128 & 0xff;
	}

	public int readUnsignedByteAdd(byte guard)
	{
		return readUnsignedByte() - 128 & 0xff;
	}

	public int readUnsignedByteAdd(int guard)
	{
		return readUnsignedByte() - 128 & 0xff;
	}

	public int readUByteSub(byte guard)
	{
		// Computes (128 - v) & 0xff, so 100 gives 28 and 200 gives 184.
		return 128 - readUnsignedByte() & 0xff;
	}

	public int readUnsignedByteSub(byte guard)
	{
		return 128 - readUnsignedByte() & 0xff;
	}

	public byte readByteAdd(int guard)
	{
		// Signed result: 0 gives -128 and 255 gives 127.
		return (byte) (readUnsignedByte() - 128);
	}

	public byte readByteAdded(int guard)
	{
		return (byte) (readUnsignedByte() - 128);
	}

	public byte readByteNeg(int guard)
	{
		// Signed result: 1 gives -1, 128 gives -128 and 255 gives 1.
		return (byte) (0 - readUnsignedByte());
	}

	public byte readByteNegated(int guard)
	{
		return (byte) (0 - readUnsignedByte());
	}

	public byte readByteSub(int guard)
	{
		// Signed result: 0 gives -128 and 128 gives 0.
		return (byte) (128 - readUnsignedByte());
	}

	public byte readByteSubtracted(int guard)
	{
		return (byte) (128 - readUnsignedByte());
	}

	/** High byte, then low byte plus 128. */
	public int readUShortAdd(byte guard)
	{
		// For example, a high byte of 0x01 and a raw low byte of 0x85 give 256 + 5 = 261.
		int high = readUnsignedByte();
		return (high << 8) + (readUnsignedByte() - 128 & 0xff);
	}

	/** High byte, then 128 minus the low byte. */
	public int readUnsignedShortSub(byte guard)
	{
		int high = readUnsignedByte();
		return (high << 8) + (128 - readUnsignedByte() & 0xff);
	}

	/** The signed form of readUShortAdd. */
	public int readShortA(byte guard)
	{
		int value = readUShortAdd(guard);
		// Values above 32767 wrap to negative, so 65535 becomes -1 and 32768 becomes -32768.
		return value > 32767 ? value - 65536 : value;
	}

	/** Low byte plus 128, then high byte. */
	public int readUShortLEA(byte guard)
	{
		int low = readUnsignedByte() - 128 & 0xff;
		// For example, a raw first byte of 0x85 gives a low part of 5, and a following 0x01 adds
		// 256, for 261.
		return low + (readUnsignedByte() << 8);
	}

	public int readUnsignedShortAddLE(short guard)
	{
		// The guard is dropped and 0 is passed on.
		return readUShortLEA((byte) 0);
	}

	/** Low byte, then high byte. */
	public int readUnsignedShortAlt(short guard)
	{
		int low = readUnsignedByte();
		// For example, bytes 0x34 then 0x12 give 0x1234.
		return low + (readUnsignedByte() << 8);
	}

	/** The signed form of readUnsignedShortAlt. */
	public int readShortLE(int guard)
	{
		int value = readUnsignedShortAlt((short) 0);
		return value > 32767 ? value - 65536 : value;
	}

	public int readFlags(int guard)
	{
		return readUnsignedShort();
	}

	public int readCount(byte guard)
	{
		return readUnsignedByte();
	}

	public int readPackedInt(byte guard)
	{
		return readInt((short) 0);
	}

	public String readString(byte guard)
	{
		return readNullString((byte) 0);
	}

	/** Bytes 8-15, 0-7, 24-31, 16-23, as putIntMiddleEndian writes them. */
	public int readIntME(short guard)
	{
		int b1 = readUnsignedByte();
		int b2 = readUnsignedByte();
		int b3 = readUnsignedByte();
		int b4 = readUnsignedByte();
		// For example, bytes 0x11, 0x22, 0x33, 0x44 in that order give 0x33441122.
		return b1 << 8 | b2 | b3 << 24 | b4 << 16;
	}

	/** Bytes 16-23, 24-31, 0-7, 8-15, as putIntMiddleEndian2 writes them. */
	public int readIntAlt(int guard)
	{
		int b1 = readUnsignedByte();
		int b2 = readUnsignedByte();
		int b3 = readUnsignedByte();
		int b4 = readUnsignedByte();
		// For example, bytes 0x11, 0x22, 0x33, 0x44 in that order give 0x22114433.
		return b1 << 16 | b2 << 24 | b3 | b4 << 8;
	}

	/** Fills dest[start] .. dest[start + length - 1] from the last to the first. */
	public void readBytesReversed(byte[] dest, int start, int length, short guard)
	{
		// For start 4 and length 3, the bytes read go to indexes 6, 5 and 4 in that order. A
		// length of 0 reads nothing.
		for (int i = start + length - 1; i >= start; --i)
		{
			dest[i] = (byte) readUnsignedByte();
		}
	}

	/** The unsigned byte, in the form zone updates call with a guard. */
	public int readUnsignedByte(int guard)
	{
		return readUnsignedByte();
	}
}
