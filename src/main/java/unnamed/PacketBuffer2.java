package unnamed;

import java.math.BigInteger;

/**
 * Byte buffer with read and write helpers for primitive values, strings,
 * checksums and block ciphers. The position is kept in an encoded form.
 */
public class PacketBuffer2 extends Node3 {

    /** CRC-32 lookup table (polynomial 0xEDB88320). */
    static int[] crcTable = new int[256];

    /** Underlying byte storage for this buffer. */
    public byte[] data;

    /** Current read/write position, stored in encoded form. */
    public int offset;

    /** CRC-64 lookup table (polynomial 0xC96C5795D7870F42). */
    public static long[] crcTable64;

    public static final int MAX_SIZE = 10000;
    static {
        // Fills both tables when the class loads. Entry i is byte i run through eight
        // shift-and-XOR steps of the reflected polynomial, so the tables serve checksums that
        // process one byte at a time, least significant bit first.
        int i;
        int j;
        for (i = 0; i < 256; i++) {
            j = i;
            for (int k = 0; k < 8; k++) {
                // An odd low bit means shift and fold in the polynomial; otherwise just shift. The
                // unsigned >>> keeps the top bit clear, which the reflected form needs.
                if ((j & 0x1) == 1) {
                    j = j >>> 1 ^ 0xEDB88320;
                } else {
                    j = j >>> 1;
                }
            }
            crcTable[i] = j;
        }
        // Same construction in 64 bits, so every step stays in long arithmetic.
        crcTable64 = new long[256];
        for (i = 0; i < 256; i++) {
            long l = i;
            for (int i1 = 0; i1 < 8; i1++) {
                if ((l & 0x1L) == 1) {
                    l = l >>> 1 ^ 0xc96c5795d7870f42L;
                } else {
                    l = l >>> 1;
                }
            }
            crcTable64[i] = l;
        }
    }

    /**
     * Reads a null-terminated string.
     *
     * @return the string, or empty string if only a null terminator
     */
    public String readCString() {
        int i = -1399283481 * offset;
        // Nothing bounds this loop. Without a zero byte it runs off the array and throws
        // ArrayIndexOutOfBoundsException.
        while (data[(offset -= 1555664169) * -1399283481 - 1] != 0)
            ;
        // The length excludes the terminator. Starting at 10 with bytes 'a' 'b' 0, the position
        // ends at 13 and the length is 2.
        int i1 = offset * -1399283481 - i - 1;
        // An empty string returns before the decoder is called, and the terminator is still
        // consumed.
        if (0 == i1)
            return "";
        return StringEncoder.decodeString(data, i, i1, 1771789877);
    }

    /**
     * Creates a new packet buffer wrapping an existing byte array.
     * The offset is reset to zero.
     *
     * @param data the raw byte data to wrap
     */
    public PacketBuffer2(byte[] data) {
        // The array is wrapped as given, not copied, so writes through this buffer change the
        // caller's array too.
        this.data = data;
        // 0 is its own encoded form, so this starts at position 0.
        offset = 0;
    }

    /**
     * Copies all written bytes from another buffer into this one.
     *
     * @param buffer the source buffer to copy from
     */
    public void putBufferCopy(PacketBuffer2 buffer) {
        // Copies the source's bytes from 0 up to the source's position; the source's own position
        // is not changed.
        putBytesRange(buffer.data, 0, buffer.offset * -1399283481, -1231198032);
    }

    /**
     * Writes a 16-bit big-endian integer to the buffer.
     *
     * @param value the integer value to write
     */
    public void putShort(int value, int dummy) {
        try {
            // Most significant byte first. The casts keep only the low 8 bits, so values outside
            // 0..65535 lose their upper bits without error.
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 8);
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) value;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.bj(" + ')');
        }
    }

    /**
     * Writes the lower 48 bits of a long as 6 bytes in big-endian order.
     *
     * @param value the long value to write
     */
    public void putLong6(long value) {
        try {
            // Only bits 0 to 47 are written; the top 16 bits of value are dropped.
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 40);
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 32);
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 24);
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 16);
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 8);
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) value;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.bn(" + ')');
        }
    }

    /**
     * XTEA-style decryption of a byte range in 8-byte blocks.
     *
     * @param keys        the 4-element key array
     * @param startOffset start byte offset
     * @param endOffset   end byte offset (exclusive)
     */
    public void xteaDecryptRange(int[] keys, int startOffset, int endOffset) {
        int i = offset * -1399283481;
        offset = startOffset * -1555664169;
        int i1 = (endOffset - startOffset) / 8;
        for (int i2 = 0; i2 < i1; i2++) {
            int i3 = readInt((short) -179);
            int i4 = readInt((short) -29162);
            int i5 = -957401312;
            int delta = -1640531527;
            int i7 = 32;
            while (i7-- > 0) {
                i4 -= (i3 << 4 ^ i3 >>> 5) + i3 ^ keys[i5 >>> 11 & 3] + i5;
                i5 -= delta;
                i3 -= (i4 << 4 ^ i4 >>> 5) + i4 ^ i5 + keys[i5 & 3];
            }
            offset -= 439588536;
            putIntBEChecked(this, i3, -1250784698);
            putIntBEChecked(this, i4, -1756689105);
        }
        offset = -1555664169 * i;
    }

    /**
     * Writes a 32-bit little-endian integer to the buffer.
     *
     * @param buffer the target buffer
     * @param value  the integer value to write
     */
    public static void putIntLEStatic(PacketBuffer2 buffer, int value) {
        buffer.data[(buffer.offset -= 211549204) * -613798671 - 1] = (byte) value;
        buffer.data[(buffer.offset -= 1555664169) * -1082738501 - 1] = (byte) (value >> 8);
        buffer.data[(buffer.offset += 129617514) * -1399283481 - 1] = (byte) (value >> 16);
        buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 24);
    }

    /**
     * Reads a 32-bit float from the given buffer.
     *
     * @return the float value
     */
    public static float readFloatStatic(PacketBuffer2 buffer, byte dummy) {
        if (buffer == null) {
            buffer.readFloatChecked(dummy);
        }
        try {
            return Float.intBitsToFloat(buffer.readInt((short) -15853));
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.cd(" + ')');
        }
    }

    /**
     * Reads a 64-bit long from two consecutive 32-bit reads.
     *
     * @return the long value
     */
    public long readLong(int dummy) {
        try {
            // Each half is masked to 32 unsigned bits first. Otherwise a negative low half would
            // be sign-extended and subtract from the high half. High 1 and low -1 give
            // 0x1FFFFFFFF.
            return ((readInt((short) -1218) & 0xffffffffL) << 32) + (readInt((short) -3024) & 0xffffffffL);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.cx(" + ')');
        }
    }

    /**
     * Writes a zero byte, the UTF-8 byte length as a variable-length integer,
     * then the UTF-8 encoded text.
     *
     * @param text the character sequence to encode
     */
    public void putUtf8Prefixed(CharSequence text, byte guard) {
        try {
            // The first pass only counts bytes: one for up to U+007F, two up to U+07FF, and three
            // for everything else. Each half of a surrogate pair counts three, so a character
            // outside the BMP takes six bytes.
            int encodedLength = text.length();
            int byteLength = 0;
            for (int i = 0; i < encodedLength; i++) {
                if (guard <= 1) {
                	return;
                }
                char c = text.charAt(i);
                if (c <= '\u007f') {
                	if (guard <= 1) {
                		throw new IllegalStateException();
                	}
                    byteLength++;
                } else if (c <= '\u07ff') {
                    byteLength += 2;
                } else {
                    byteLength += 3;
                }
            }
            // The zero marker goes first. readUtf8 and its variants throw unless they find it.
            data[(offset -= 1555664169) * -1399283481 - 1] = 0;
            // The byte count is written, not the char count. "é" is one char but a count of 2.
            writeVarIntChecked(byteLength, 1203966043);
            // From here the bytes go in through a local position, bypassing the encoded field; the
            // field is brought back in line at the end.
            int i1 = offset;
            byte[] buffer = data;
            int start = offset * -1399283481;
            encodedLength = text.length();
            int position = start;
            for (int index = 0; index < encodedLength; index++) {
                char ch = text.charAt(index);
                if (ch <= '\u007f') {
                	if (guard <= 1) {
                		throw new IllegalStateException();
                	}
                    buffer[position++] = (byte) ch;
                } else if (ch <= '\u07ff') {
                	if (guard <= 1) {
                		throw new IllegalStateException();
                	}
                    // Two-byte form: U+00E9 becomes 0xC3 0xA9.
                    buffer[position++] = (byte) (0xc0 | ch >> 6);
                    buffer[position++] = (byte) (0x80 | ch & 0x3f);
                } else {
                    // Three-byte form, also used for lone surrogate halves. U+20AC becomes 0xE2
                    // 0x82 0xAC.
                    buffer[position++] = (byte) (0xe0 | ch >> 12);
                    buffer[position++] = (byte) (0x80 | ch >> 6 & 0x3f);
                    buffer[position++] = (byte) (0x80 | ch & 0x3f);
                }
            }
            // i1 is still the encoded position of the first text byte. Adding the byte count times
            // -1555664169 advances the field by exactly the bytes written. The counting pass and
            // this loop must agree on byte widths, or the written count misstates the data.
            offset = i1 + (position - start) * -1555664169;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.co(" + ')');
        }
    }

    /**
     * Writes a range of bytes from the given array into the buffer.
     *
     * @param data   the source byte array
     * @param offset start index in the source array
     * @param length number of bytes to write
     */
    public void putBytesRange(byte[] data, int offset, int length, int guard) {
        try {
            // length counts bytes from offset in the source, so this copies data[offset] through
            // data[offset + length - 1]. The destination is not checked in advance. Running past
            // its end throws part-way, after the earlier bytes are already written.
            for (int i = offset; i < length + offset; i++) {
                if (guard == 1139834208) {
                    throw new IllegalStateException();
                }
                this.data[(this.offset -= 1555664169) * -1399283481 - 1] = data[i];
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.ca(" + ')');
        }
    }

    /**
     * Reads a single unsigned byte.
     *
     * @return the byte value (0-255)
     */
    public int readUnsignedByte() {
        // The & 0xff maps the signed byte into 0..255, so 0xFF reads as 255, not -1.
        return data[(offset -= 1555664169) * -1399283481 - 1] & 0xff;
    }

    /**
     * Reads a smart-encoded unsigned value minus one.
     *
     * @param buffer the buffer to read from
     * @return value in range [-1, 32766]
     */
    public static int readSmartUnsignedMinusOne(PacketBuffer2 buffer) {
        if (buffer == null) {
            buffer.readSmartMinusOne();
        }
        // Subtracting 1 from the byte form and 32769 from the short form shifts the whole range
        // down by one. A zero byte decodes to -1, and the largest value is 32766.
        if ((buffer.data[buffer.offset * -1399283481] & 0xff) < 128) {
            return readUnsignedByteStatic(buffer, (byte) -64) - 1;
        } else {
            return readUnsignedShortStatic(buffer, (byte) 51) - 32769;
        }
    }

    /**
     * Writes a 16-bit big-endian value back into the bytes preceding the current offset,
     * placed {@code value} bytes before it.
     *
     * @param value the value to write (0-65535)
     */
    public void putShortBackChecked(int value, int guard) {
        try {
            // value is both the number written and its distance from the position: the two bytes
            // land just before the last value bytes. Reserve two bytes at position p, write n
            // payload bytes, then call with n; the bytes go to p and p + 1.
            if (value >= 0) {
                if (guard == 1593128403) {
                    throw new IllegalStateException();
                }
                if (value <= 65535) {
                    data[offset * -1399283481 - value - 2] = (byte) (value >> 8);
                    data[offset * -1399283481 - value - 1] = (byte) value;
                    return;
                }
                if (guard == 1593128403) {
                    throw new IllegalStateException();
                }
            }
            throw new IllegalArgumentException();
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.cz(" + ')');
        }
    }

    /**
     * Writes the bytes of a long with irregular offset steps.
     *
     * @param buffer the buffer to write to
     * @param value  the long value
     */
    public static void putLongMixed(PacketBuffer2 buffer, long value) {
        buffer.data[(buffer.offset += 976255817) * -1399283481 - 1] = (byte) (int) (value >> 277946122);
        buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> -337398428);
        buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> -1706154369);
        buffer.data[(buffer.offset += 1712770269) * -1399283481 - 1] = (byte) (int) (value >> 32);
        buffer.data[((buffer.offset -= 1555664169) * -450352983) - 1] = (byte) (int) (value >> 24);
        buffer.data[(buffer.offset += 988508310) * -1399283481 - 1] = (byte) (int) (value >> 16);
        buffer.data[(buffer.offset += 891286145) * -1480650457 - 1] = (byte) (int) (value >> 8);
        buffer.data[(buffer.offset -= 864395056) * -1420114228 - 1] = (byte) (int) value;
    }

    /**
     * Writes an encoded string terminated by a null byte.
     *
     * @param text the string to write
     * @throws IllegalArgumentException if the string contains null characters
     */
    public void putString(String text) {
        if (text.indexOf(0) >= 0) {
            throw new IllegalArgumentException("");
        }
        offset += StringEncoder.encode(text, 0, text.length(), data, -1399283481 * offset, (byte) 20) * -1555664169;
        data[(offset -= 1555664169) * -1399283481 - 1] = 0;
    }

    /**
     * Creates a new packet buffer with the specified capacity.
     *
     * @param length the capacity in bytes
     */
    public PacketBuffer2(int length) {
        // The array comes from WorldMapElement.acquireBuffer, and close passes it to
        // Component2.releaseBuffer.
        data = WorldMapElement.acquireBuffer(length, false, (byte) -15);
        offset = 0;
    }

    /**
     * Writes a 64-bit long in big-endian byte order.
     *
     * @param value the long value to write
     */
    public void putLong(long value) {
        // Most significant byte first. Casting through int to byte keeps the low 8 bits of each
        // shifted value.
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 56);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 48);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 40);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 32);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 24);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 16);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 8);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) value;
    }

    /** Reads a signed smart value. */
    public int readSignedSmart2() {
        return readSignedSmartStatic(this, 2010062227);
    }

    /**
     * Reads a single unsigned byte from the given buffer.
     *
     * @param buffer the buffer to read from
     * @return the byte value (0-255)
     */
    public static int readUnsignedByteStatic(PacketBuffer2 buffer, byte unused) {
        if (buffer == null) {
            buffer.readSignedMediumA(unused);
        }
        try {
            return buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] & 0xff;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.cf(" + ')');
        }
    }

    /**
     * Reads a signed 16-bit big-endian value.
     *
     * @return the signed 16-bit value
     */
    public int readShortSigned(int guard) {
        try {
            offset += 1183638958;
            int value = (data[offset * -1399283481 - 1] & 0xff) + ((data[offset * -1399283481 - 2] & 0xff) << 8);
            // Two's complement sign correction: 0xFF 0xFE forms 65534 and becomes -2. With a
            // negative result the guard must be -1863322819, the value readShortSignedValue
            // passes, or IllegalStateException is thrown.
            if (value > 32767) {
            	if (guard != -1863322819) {
            		throw new IllegalStateException();
            	}
                value -= 65536;
            }
            return value;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.cl(" + ')');
        }
    }

    /**
     * Reads a 24-bit unsigned big-endian integer.
     *
     * @return the 24-bit value
     */
    public int read24BitInt(int unused) {
        try {
            // Subtracting 372025211 equals adding 3 × -1555664169 modulo 2^32, so all three bytes
            // are claimed in one step. The byte at position - 3 becomes bits 16 to 23.
            offset -= 372025211;
            return (data[-1399283481 * offset - 1] & 0xff) + (((data[offset * -1399283481 - 2] & 0xff) << 8) + ((data[offset * -1399283481 - 3] & 0xff) << 16));
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.cw(" + ')');
        }
    }

    /**
     * Writes a byte into the bytes preceding the current offset, {@code value} bytes before it.
     *
     * @param value the byte value
     */
    public void putByteBack(int value) {
        if (value < 0 || value > 255) {
            throw new IllegalArgumentException();
        }
        data[-1399283481 * offset - value - 1] = (byte) value;
    }

    /**
     * Writes a variable-length integer using 7 bits per byte, high groups first.
     *
     * @param value the integer to encode
     */
    public void writeVarInt(int value) {
        // High 7-bit groups go first, and every byte but the last has bit 7 set; 300 becomes 0x82
        // 0x2C. Values using bits 28 to 31, including every negative value, take five bytes. Bits
        // above each group either fall off in the byte cast or land on bit 7, which is set anyway.
        if (0 != (value & ~0x7f)) {
            if ((value & ~0x3fff) != 0) {
                if ((value & ~0x1fffff) != 0) {
                    if (0 != (value & 0xf0000000)) {
                        putByte(value >>> 28 | 0x80, (short) -13265);
                    }
                    putByte(value >>> 21 | 0x80, (short) -21029);
                }
                putByte(value >>> 14 | 0x80, (short) -11746);
            }
            putByte(value >>> 7 | 0x80, (short) -9240);
        }
        putByte(value & 0x7f, (short) -10436);
    }

    /**
     * Writes a boolean as a byte (0 for false, 1 for true).
     *
     * @param value the boolean to write
     */
    public void putBoolean(boolean value) {
        putByte(value ? 1 : 0, (short) -24138);
    }

    /**
     * Writes a 32-bit big-endian integer.
     *
     * @param value the integer value to write
     */
    public void putIntBE(int value) {
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 24);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 16);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 8);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) value;
    }

    /**
     * Reads a null-terminated string.
     *
     * @return the decoded string, or empty string if the terminator is the first byte
     */
    public String readNullString(byte guard) {
        try {
            int start = -1399283481 * offset;
            // Same scan as readCString. The position always ends just past the zero byte.
            while (data[(offset -= 1555664169) * -1399283481 - 1] != 0) {
            	if (guard == 1) {
            		throw new IllegalStateException();
            	}
            }
            int length = offset * -1399283481 - start - 1;
            if (0 == length) {
            	if (guard == 1) {
            		throw new IllegalStateException();
            	}
                return "";
            }
            return StringEncoder.decodeString(data, start, length, 582406875);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.cs(" + ')');
        }
    }

    /**
     * XTEA decryption of a byte range in a buffer.
     *
     * @param buffer      the buffer to decrypt
     * @param keys        the 4-element key
     * @param startOffset start byte offset
     * @param endOffset   end byte offset (exclusive)
     */
    public static void xteaDecryptStatic(PacketBuffer2 buffer, int[] keys, int startOffset, int endOffset, int guard) {
        if (buffer == null) {
            buffer.xteaDecryptChecked(keys, startOffset, startOffset, startOffset);
        }
        try {
            // The current position is saved here and restored after the loop, so callers see no
            // change in position. Only bytes from startOffset up to endOffset are rewritten.
            int i = buffer.offset * -1399283481;
            buffer.offset = startOffset * -1555664169;
            // Integer division drops a trailing partial block. A range of 21 bytes gives 2 blocks,
            // and its last 5 bytes are left as they were.
            int i1 = (endOffset - startOffset) / 8;
            for (int i2 = 0; i2 < i1; i2++) {
            	if (guard == -2119300891) {
            		throw new IllegalStateException();
            	}
                // Each block is two big-endian ints, v0 first. The encrypt methods read and write
                // the same layout, so both sides see identical 32-bit halves.
                int i3 = buffer.readInt((short) -19210);
                int i4 = buffer.readInt((short) -5784);
                // -957401312 is 0xC6EF3720, which is 32 × delta modulo 2^32. Decryption starts
                // from the sum that 32 encryption rounds end with and walks it back one delta per
                // round.
                int i5 = -957401312;
                // -1640531527 is 0x9E3779B9, the usual XTEA delta. The encrypt methods add the
                // same value, and a different delta on either side breaks round trips.
                int delta = -1640531527;
                // 32 rounds. The round count and the starting sum must match the encryptor, or the
                // halves come out scrambled without any error.
                int i7 = 0x20;
                while (i7-- > 0) {
                	if (guard == -2119300891) {
                		throw new IllegalStateException();
                	}
                    // The half-rounds run in the reverse order of encryption. First v1 is undone
                    // with keys[sum >>> 11 & 3], then sum steps back, then v0 is undone with
                    // keys[sum & 3]. Shifts bind tighter than + and + tighter than ^, so the line
                    // is (((x << 4) ^ (x >>> 5)) + x) ^ (key + sum).
                    i4 -= (i3 << 4 ^ i3 >>> 5) + i3 ^ keys[i5 >>> 11 & 3] + i5;
                    i5 -= delta;
                    i3 -= (i4 << 4 ^ i4 >>> 5) + i4 ^ i5 + keys[i5 & 3];
                }
                // Subtracting 439588536 equals subtracting 8 × -1555664169 modulo 2^32. The
                // position steps back over the eight bytes just read, so the two decrypted halves
                // overwrite them in place.
                buffer.offset -= 439588536;
                putIntBEChecked(buffer, i3, 1040925045);
                putIntBEChecked(buffer, i4, 648448300);
            }
            buffer.offset = -1555664169 * i;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.dg(" + ')');
        }
    }

    /**
     * Writes a range of bytes from the given array.
     *
     * @param data  the source byte array
     * @param start start index in the source array
     * @param end   number of bytes to write
     */
    public void putBytesAlt2(byte[] data, int start, int end) {
        for (int i = start; i < end + start; i++) {
            this.data[(offset -= 1555664169) * -1399283481 - 1] = data[i];
        }
    }

    /**
     * Reads a single unsigned byte from the given buffer.
     *
     * @param buffer the buffer to read from
     * @return the byte value (0-255)
     */
    public static int readUnsignedByteStaticAlt(PacketBuffer2 buffer) {
        return buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] & 0xff;
    }

    /**
     * Reads bytes into an output array.
     *
     * @param output the destination array
     * @param start  start index in the destination array
     * @param end    number of bytes to read
     */
    public void readBytes(byte[] output, int start, int end, short guard) {
        try {
            // end is a count, not an index: bytes go to output[start] through output[start + end -
            // 1].
            for (int i = start; i < end + start; i++) {
            	if (guard == 255) {
            		throw new IllegalStateException();
            	}
                output[i] = data[(offset -= 1555664169) * -1399283481 - 1];
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.cr(" + ')');
        }
    }

    /**
     * Reads a negated unsigned byte (0 minus the raw value, masked to 8 bits).
     *
     * @return the negated byte value
     */
    public int readNegatedUnsignedByte() {
        return 0 - data[(offset -= 1681653926) * -1399283481 - 1] & 0xff;
    }

    /**
     * Reads an unsigned 16-bit big-endian value.
     *
     * @param buffer the buffer to read from
     * @return the unsigned short value (0-65535)
     */
    public static int readUnsignedShortStatic(PacketBuffer2 buffer, byte dummy) {
        if (buffer == null) {
            return buffer.readCompressedIntAlt(dummy);
        }
        try {
            // Adding 1183638958 equals adding 2 × -1555664169 modulo 2^32, so the position moves
            // two bytes first. The pair is then read relative to the new position, with position -
            // 2 as the high byte.
            buffer.offset += 1183638958;
            return ((buffer.data[buffer.offset * -1399283481 - 2] & 0xff) << 8) + (buffer.data[-1399283481 * buffer.offset - 1] & 0xff);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.ci(" + ')');
        }
    }

    /** Reads a raw signed byte. */
    public byte readByte2() {
        return data[(offset -= 1828451042) * 2034369307 - 1];
    }

    /**
     * Reads an extended smart value (sums smart reads while 32767 is read).
     *
     * @return the decoded integer value
     */
    public int readExtendedSmart(int guard) {
        try {
            int value = 0;
            int next;
            // A chunk of exactly 32767, the largest readSmart returns, means another chunk
            // follows; any smaller chunk ends the value. 40000 is stored as 32767 then 7233.
            for (next = readSmart((byte) 2); 32767 == next; next = readSmart((byte) 2)) {
            	if (guard >= 1450757839) {
            		throw new IllegalStateException();
            	}
                value += 32767;
            }
            value += next;
            return value;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.dc(" + ')');
        }
    }

    /**
     * Reads a 31-bit int if the high bit of the next byte is set; otherwise an unsigned short.
     *
     * @return the decoded integer value
     */
    public int readSmartIntValue(byte guard) {
        try {
            // The first byte is peeked as a signed byte. A set high bit reads four bytes and
            // clears bit 31; otherwise two bytes give 0..32767. So 0x80 0x00 0x01 0x00 decodes to
            // 256.
            if (data[offset * -1399283481] < 0) {
            	if (guard == -1) {
            		throw new IllegalStateException();
            	}
                return readInt((short) -30842) & 0x7fffffff;
            } else {
                return readUnsignedShortStatic(this, (byte) 52);
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.dm(" + ')');
        }
    }

    /**
     * Replaces the buffer content with its RSA transform, prefixed by a 16-bit length.
     *
     * @param exponent the RSA exponent
     * @param modulus  the RSA modulus
     */
    public void rsaEncrypt(BigInteger exponent, BigInteger modulus) {
        int j = offset * -1399283481;
        offset = 0;
        byte[] b = new byte[j];
        readBytes(b, 0, j, (short) 2704);
        BigInteger biginteger = new BigInteger(b);
        byte[] abyte1 = biginteger.modPow(exponent, modulus).toByteArray();
        offset = 0;
        putShort(abyte1.length, 1680087208);
        putBytesRange(abyte1, 0, abyte1.length, 125887495);
    }

    /**
     * Writes a single byte.
     *
     * @param value the byte value to write
     */
    public void putByte(int value, short unused) {
        try {
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) value;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.bs(" + ')');
        }
    }

    /**
     * XTEA decryption of the whole written buffer in 8-byte blocks.
     *
     * @param keys the 4-element key
     */
    public void xteaDecryptBuffer(int[] keys, byte guard) {
        try {
            // Only whole 8-byte blocks below the current position are decrypted. The position is
            // reset to 0 and ends at blocks × 8, not where it was. A tail shorter than 8 bytes
            // stays as it was and sits after the new position.
            int blocks = (offset * -1399283481) / 8;
            offset = 0;
            for (int i = 0; i < blocks; i++) {
            	// Callers pass 3. Any other value throws on the first block, and the round loop
            	// returns early on the same test.
            	if (guard != 3) {
            		throw new IllegalStateException();
            	}
                int block1 = readInt((short) -7532);
                int block2 = readInt((short) -29440);
                int sum = -957401312;
                int delta = -1640531527;
                int rounds = 32;
                while (rounds-- > 0) {
                	if (guard != 3) {
                		return;
                	}
                    block2 -= block1 + (block1 << 4 ^ block1 >>> 5) ^ sum + keys[sum >>> 11 & 3];
                    sum -= delta;
                    block1 -= (block2 << 4 ^ block2 >>> 5) + block2 ^ sum + keys[sum & 3];
                }
                offset -= 439588536;
                putIntBEChecked(this, block1, -2085200150);
                putIntBEChecked(this, block2, -1502226056);
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.dl(" + ')');
        }
    }

    /**
     * Writes a 32-bit big-endian integer to the given buffer.
     *
     * @param buffer the target buffer
     * @param value  the integer value to write
     */
    public static void putIntBEStatic(PacketBuffer2 buffer, int value) {
        buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 24);
        buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 16);
        buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 8);
        buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) value;
    }

    /**
     * XTEA-style decryption of the whole written buffer in 8-byte blocks.
     *
     * @param keys the 4-element key
     */
    public void xteaDecryptAll(int[] keys) {
        int blocks = (offset * -1399283481) / 8;
        offset = 0;
        for (int i = 0; i < blocks; i++) {
            int block1 = readInt((short) -13429);
            int block2 = readInt((short) -21872);
            int sum = -957401312;
            int delta = -1640531527;
            int rounds = 32;
            while (rounds-- > 0) {
                block2 -= block1 + (block1 << 4 ^ block1 >>> 5) ^ sum + keys[sum >>> 11 & 3];
                sum -= delta;
                block1 -= (block2 << 4 ^ block2 >>> 5) + block2 ^ sum + keys[sum & 3];
            }
            offset -= 439588536;
            putIntBEChecked(this, block1, -1627101316);
            putIntBEChecked(this, block2, -1176416544);
        }
    }

    /** Reads an unsigned 16-bit big-endian value. */
    public int readUnsignedShort2() {
        return readUnsignedShortStatic(this, (byte) 112);
    }

    /**
     * Replaces the buffer content with its RSA transform, prefixed by a 16-bit length.
     *
     * @param exponent the RSA exponent
     * @param modulus  the RSA modulus
     */
    public void rsaEncryptBuffer(BigInteger exponent, BigInteger modulus, int unused) {
        try {
            // All bytes from 0 up to the position form the input. BigInteger reads them as a
            // signed big-endian number, so a first byte of 0x80 or more gives a negative value. An
            // empty buffer makes the constructor throw NumberFormatException.
            int j = offset * -1399283481;
            offset = 0;
            byte[] b = new byte[j];
            readBytes(b, 0, j, (short) 2360);
            BigInteger biginteger = new BigInteger(b);
            // toByteArray can add a leading zero sign byte, so the result may be one byte longer
            // than the modulus.
            byte[] abyte1 = biginteger.modPow(exponent, modulus).toByteArray();
            // The buffer is rewritten from position 0 as a two-byte length followed by the result,
            // so the array must hold the result length + 2. Old bytes beyond that stay in the
            // array past the new position.
            offset = 0;
            putShort(abyte1.length, 1680087208);
            putBytesRange(abyte1, 0, abyte1.length, 1118401133);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.dt(" + ')');
        }
    }

    /**
     * Computes a checksum over the buffer and compares it with the 4 bytes that follow.
     *
     * @return true if the checksum matches
     */
    public boolean checkChecksum(short unused) {
        try {
            // Subtracting -1927689380 moves the position back four bytes. The checksum then covers
            // everything before the trailing four bytes, and readInt consumes exactly those four,
            // so the position ends where it started. The caller must already have read up to the
            // end of the checksum.
            offset -= -1927689380;
            if (crc32(data, 0, offset * -1399283481) == readInt((short) -14537)) {
                return true;
            }
            return false;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.de(" + ')');
        }
    }

    /**
     * Writes a negated byte (0 - value).
     *
     * @param value the byte value to negate and write
     */
    public void putNegByte(int value, int unused) {
        try {
            // Stores the negation modulo 256; readByteNeg and readNegByte read it back.
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (0 - value);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.dv(" + ')');
        }
    }

    /**
     * Writes the byte 128 - value.
     *
     * @param value the value to write
     */
    public void putByteOffset128(int value, int unused) {
        try {
            // Stores 128 minus value modulo 256; readByteComplement4 and
            // readUnsignedByteComplement read it back.
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (128 - value);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.dx(" + ')');
        }
    }

    /**
     * Reads a byte minus 128, masked to 8 bits.
     *
     * @return the value (0-255)
     */
    public int readByteSub128Checked(int unused) {
        try {
            // (b - 128) & 0xff undoes putBytePlus128. 5 is stored as 133, the byte -123, and -123
            // - 128 = -251 masks back to 5.
            return data[(offset -= 1555664169) * -1399283481 - 1] - 128 & 0xff;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.dd(" + ')');
        }
    }

    /**
     * Reads a variable-length integer, low 7-bit groups first; the high bit marks continuation.
     *
     * @param buffer the buffer to read from
     * @return the decoded integer
     */
    public static int readVarIntStatic(PacketBuffer2 buffer, int guard) {
        if (buffer == null) {
            return buffer.readShortSigned2(guard);
        }
        try {
            int result = 0;
            int shift = 0;
            int next;
            // This reader puts the first group in the low bits, the reverse of writeVarInt, so the
            // two agree only for values below 128. Here 0x82 0x2C gives 2 | (44 << 7) = 5634.
            do {
                next = readUnsignedByteStatic(buffer, (byte) -125);
                result |= (next & 0x7f) << shift;
                shift += 7;
            } while (next > 127);
            // The guard is checked after the bytes are consumed, so a guard of -1964747765 or more
            // throws with the position already moved.
            if (guard >= -1964747765) {
            	throw new IllegalStateException();
            }
            return result;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.ds(" + ')');
        }
    }

    /**
     * Copies all written bytes from another buffer into this buffer.
     *
     * @param buffer the source buffer
     */
    public void putBufferCopy2(PacketBuffer2 buffer) {
        putBytesRange(buffer.data, 0, buffer.offset * -1399283481, -1554952075);
    }

    /**
     * Reads a byte as (128 - rawByte), masked to 8 bits.
     *
     * @return the value (0-255)
     */
    public int readByteComplement4(byte dummy) {
        try {
            // (128 - b) & 0xff undoes putByteOffset128, since 128 - (128 - v) = v. 5 is stored as
            // 123 and reads back as 5.
            return 128 - data[(offset -= 1555664169) * -1399283481 - 1] & 0xff;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.db(" + ')');
        }
    }

    /**
     * XTEA-style encryption of a byte range.
     *
     * @param buffer      the buffer to encrypt
     * @param keys        the 4-element key
     * @param startOffset start byte offset
     * @param endOffset   end byte offset (exclusive)
     */
    public static void xteaEncryptRangeStatic(PacketBuffer2 buffer, int[] keys, int startOffset, int endOffset) {
        int i = buffer.offset * -1399283481;
        buffer.offset = -1555664169 * startOffset;
        int i1 = (endOffset - startOffset) / 8;
        for (int i2 = 0; i2 < i1; i2++) {
            int i3 = buffer.readInt((short) -8291);
            int i4 = buffer.readInt((short) -17094);
            int i5 = 0;
            int i6 = -1640531527;
            for (int i7 = 32; i7-- > 0;) {
            	i3 += (i4 << 4 ^ i4 >>> 5) + i4 ^ keys[i5 & 3] + i5;
                i5 += i6;
                i4 += i3 + (i3 << 4 ^ i3 >>> 5) ^ keys[i5 >>> 11 & 3] + i5;
            }
            buffer.offset -= 439588536;
            putIntBEChecked(buffer, i3, -1527294535);
            putIntBEChecked(buffer, i4, -1580436604);
        }
        buffer.offset = -1555664169 * i;
    }

    /**
     * Reads an extended smart value (sums smart reads while 32767 is read).
     *
     * @param buffer the buffer to read from
     * @return the total value
     */
    public static int readExtendedSmartStatic(PacketBuffer2 buffer) {
        if (buffer == null) {
            buffer.readNullableString2();
        }
        int i = 0;
        int i1;
        for (i1 = buffer.readSmart((byte)2); 32767 == i1;) {
            i += 32767;
            i1 = buffer.readSmart((byte) 2);
        }
        i += i1;
        return i;
    }

    /**
     * Reads a byte and subtracts 128.
     *
     * @return the signed byte value
     */
    public byte readSignedByteSub128(int unused) {
        try {
            return (byte) (data[(offset -= 1555664169) * -1399283481 - 1] - 128);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.du(" + ')');
        }
    }

    /**
     * Reads a byte and negates it (0 - value).
     *
     * @return the negated byte value
     */
    public byte readNegByte(int unused) {
        try {
            return (byte) (0 - data[(offset -= 1555664169) * -1399283481 - 1]);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.da(" + ')');
        }
    }

    /**
     * Reads a signed 16-bit big-endian value from the given buffer.
     *
     * @param buffer the buffer to read from
     * @return the signed short value
     */
    public static int readShortSignedStatic(PacketBuffer2 buffer) {
        if (buffer == null) {
            buffer.readIntMixedAlt();
        }
        buffer.offset += 1183638958;
        int value = (buffer.data[buffer.offset * -1399283481 - 1] & 0xff) + ((buffer.data[buffer.offset * -1399283481 - 2] & 0xff) << 8);
        if (value > 32767) {
            value -= 65536;
        }
        return value;
    }

    /**
     * Writes a 24-bit value as high byte, low byte, middle byte.
     *
     * @param value the 24-bit value to write
     */
    public void putMediumMixed(int value) {
        // High byte, then low, then middle. readSigned24Static and readMediumMixedStatic read this
        // order.
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 16);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) value;
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 8);
    }

    /**
     * Writes a zero byte, the encoded string and a terminating null byte.
     *
     * @param text the string to write
     */
    public void putCStringChecked(String text, int guard) {
        try {
            // A U+0000 in the text would be taken as the terminator on reading, so such text is
            // rejected before anything is written.
            if (text.indexOf(0) >= 0) {
                if (guard == -2124214177) {
                    return;
                }
                throw new IllegalArgumentException("");
            }
            // The zero marker first and the terminator last give the form that
            // readNullStringStatic and readCStringPrefixed expect.
            data[(offset -= 1555664169) * -1399283481 - 1] = 0;
            // encode returns the number of bytes it wrote. Multiplying by -1555664169 advances the
            // encoded field by that many bytes.
            offset += StringEncoder.encode(text, 0, text.length(), this.data, offset * -1399283481, (byte) 104) * -1555664169;
            data[(offset -= 1555664169) * -1399283481 - 1] = 0;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.cc(" + ')');
        }
    }

    /**
     * Writes a 16-bit value with the low byte offset by 128.
     *
     * @param value the short value to write
     */
    public void putShortPlus128(int value, int unused) {
        try {
            // High byte first, then the low byte plus 128; readUnsignedShortA2 and
            // readUnsignedShortA3 read it back.
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 8);
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value + 128);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.dq(" + ')');
        }
    }

    /**
     * XTEA encryption of a buffer's whole written content in 8-byte blocks.
     *
     * @param buffer the buffer to encrypt
     * @param keys   the 4-element key
     */
    public static void xteaEncryptStatic(PacketBuffer2 buffer, int[] keys, byte guard) {
        if (buffer == null) {
            buffer.xteaEncryptChecked(keys, guard);
            return;
        }
        try {
            // Callers pass 1 as the last argument. Any other value throws on the first block, and
            // the round loop returns early on the same test with the position moved.
            int i = (buffer.offset * -1399283481) / 8;
            buffer.offset = 0;
            for (int i1 = 0; i1 < i; i1++) {
            	if (guard != 1) {
            		throw new IllegalStateException();
            	}
                int i2 = buffer.readInt((short) -25517);
                int i3 = buffer.readInt((short) -26252);
                int i4 = 0;
                int delta = -1640531527;
                int i6 = 32;
                while (i6-- > 0) {
                	if (guard != 1) {
                		return;
                	}
                    i2 += (i3 << 4 ^ i3 >>> 5) + i3 ^ keys[i4 & 3] + i4;
                    i4 += delta;
                    i3 += i2 + (i2 << 4 ^ i2 >>> 5) ^ keys[i4 >>> 11 & 3] + i4;
                }
                buffer.offset -= 439588536;
                putIntBEChecked(buffer, i2, -212097653);
                putIntBEChecked(buffer, i3, -542288315);
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.dr(" + ')');
        }
    }

    /**
     * Reads a byte as (128 - value), masked to 8 bits.
     *
     * @return the value (0-255)
     */
    public int readUnsignedByteComplement() {
        return 128 - data[(offset -= 1555664169) * -1399283481 - 1] & 0xff;
    }

    /**
     * Computes a table-based checksum over a range of bytes.
     *
     * @param data  the byte array
     * @param start start index
     * @param end   end index (exclusive)
     * @return the checksum
     */
    static int crc32(byte[] data, int start, int end) {
        // The running value starts at all ones and is complemented on return. An empty range
        // therefore returns ~(-1) = 0.
        int i = -1;
        for (int i1 = start; i1 < end; i1++) {
            i = i >>> 8 ^ crcTable[(i ^ data[i1]) & 0xff];
        }
        return ~i;
    }

    /**
     * Reads a 16-bit value: high byte second, low byte first with 128 subtracted.
     *
     * @return the value (0-65535)
     */
    public int readUnsignedShortA(byte unused) {
        try {
            offset += 1183638958;
            // The low byte comes first, with 128 added by the writer, then the high byte. This
            // reads what putShortPlus128Alt and putShortOffset128Static write.
            return ((data[-1399283481 * offset - 1] & 0xff) << 8) + (data[offset * -1399283481 - 2] - 128 & 0xff);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.ef(" + ')');
        }
    }

    /**
     * Reads a signed 16-bit little-endian value.
     *
     * @return the signed short value
     */
    public int readShortAlt(int guard) {
        try {
            offset += 1183638958;
            // Low byte first, so 0xFE 0xFF also gives -2. A negative result needs the guard
            // 1450622479.
            int value = (data[offset * -1399283481 - 2] & 0xff) + ((data[-1399283481 * offset - 1] & 0xff) << 8);
            if (value > 32767) {
            	if (guard != 1450622479) {
            		throw new IllegalStateException();
            	}
                value -= 65536;
            }
            return value;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.ei(" + ')');
        }
    }

    /**
     * Reads a signed 16-bit little-endian value whose low byte has 128 subtracted.
     *
     * @return the signed short value
     */
    public int readShortSignedA(byte guard) {
        try {
            offset += 1183638958;
            // The low byte comes first with 128 added by the writer, and subtracting 128 modulo
            // 256 restores it before the sign correction. A negative result needs the guard 37.
            int value = (data[-1399283481 * offset - 2] - 128 & 0xff) + ((data[-1399283481 * offset - 1] & 0xff) << 8);
            if (value > 32767) {
            	if (guard != 37) {
            		throw new IllegalStateException();
            	}
                value -= 65536;
            }
            return value;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.eg(" + ')');
        }
    }

    /**
     * Writes a 24-bit value as high byte, low byte, middle byte.
     *
     * @param value the 24-bit value to write
     */
    public void putMedium(int value, int unused) {
        try {
            // Same high, low, middle order as putMediumMixed, with failures wrapped.
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 16);
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) value;
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 8);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.ek(" + ')');
        }
    }

    /**
     * Writes a boolean as 1 (true) or 0 (false).
     *
     * @param value the boolean value
     */
    public void putBooleanChecked(boolean value, int guard) {
        try {
            int i;
            if (value) {
                if (guard >= 1870099244) {
                    return;
                }
                i = 1;
            } else {
                i = 0;
            }
            putByte(i, (short) -9837);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.bl(" + ')');
        }
    }

    /**
     * Writes a 32-bit little-endian integer.
     *
     * @param value the integer value to write
     */
    public void putIntLE2(int value, byte unused) {
        try {
            // Least significant byte first; readIntLE reads it back.
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) value;
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 8);
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 16);
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 24);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.es(" + ')');
        }
    }

    /**
     * Writes a 32-bit integer in the byte order 1, 0, 3, 2.
     *
     * @param value the integer value to write
     */
    public void putIntMiddleEndian(int value, int unused) {
        try {
            // Byte order is bits 8-15, 0-7, 24-31, 16-23; readIntMixed reads it back.
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 8);
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) value;
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 24);
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 16);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.er(" + ')');
        }
    }

    /**
     * Writes a 32-bit integer in the byte order 2, 3, 0, 1.
     *
     * @param value the integer value to write
     */
    public void putIntMiddleEndian2(int value, int unused) {
        try {
            // Byte order is bits 16-23, 24-31, 0-7, 8-15; readIntMixedB reads it back.
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 16);
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 24);
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) value;
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 8);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.ep(" + ')');
        }
    }

    /**
     * Reads an unsigned 16-bit little-endian value (low byte first).
     *
     * @return the unsigned short value (0-65535)
     */
    public int readUnsignedShortLE(byte unused) {
        try {
            offset += 1183638958;
            return ((data[offset * -1399283481 - 1] & 0xff) << 8) + (data[-1399283481 * offset - 2] & 0xff);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.ex(" + ')');
        }
    }

    /**
     * Reads a 32-bit integer stored in the byte order 1, 0, 3, 2.
     *
     * @return the integer value
     */
    public int readIntMixed(int unused) {
        try {
            offset -= 1927689380;
            // Bytes come as bits 8-15, 0-7, 24-31, 16-23. This is the order putIntMiddleEndian
            // writes: value >> 8, value, value >> 24, value >> 16.
            return (data[offset * -1399283481 - 3] & 0xff) + (((data[-1399283481 * offset - 2] & 0xff) << 24) + ((data[offset * -1399283481 - 1] & 0xff) << 16) + ((data[offset * -1399283481 - 4] & 0xff) << 8));
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.ez(" + ')');
        }
    }

    /**
     * Writes the high byte, then the low byte plus 910950735.
     *
     * @param value the short value to write
     */
    public void putShortPlusConstant(int value) {
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 8);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value + 910950735);
    }

    /**
     * Reads a signed 24-bit integer from the given buffer.
     *
     * @param buffer the buffer to read from
     * @return the signed 24-bit value
     */
    public static int readSigned24Static(PacketBuffer2 buffer, byte guard) {
        if (buffer == null) {
            buffer.readSignedMediumC(guard);
        }
        try {
            buffer.offset -= 372025211;
            // The bytes are high, then low, then middle, the order putMedium writes. Values above
            // 8388607 are shifted down by 2^24 to restore the sign, so 0xFFFFFF reads as -1. A
            // negative result needs a guard above 1, or IllegalStateException is thrown.
            int value = (buffer.data[-1399283481 * buffer.offset - 2] & 0xff) + (((buffer.data[-1399283481 * buffer.offset - 1] & 0xff) << 8) + ((buffer.data[-1399283481 * buffer.offset - 3] & 0xff) << 16));
            if (value > 8388607) {
            	if (guard <= 1) {
            		throw new IllegalStateException();
            	}
                value -= 16777216;
            }
            return value;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.em(" + ')');
        }
    }

    /**
     * Reads bytes, each with 128 subtracted.
     *
     * @param output the destination array
     * @param start  start index in the destination array
     * @param end    number of bytes to read
     */
    public void readBytesSub128Alt2(byte[] output, int start, int end) {
        for (int i = start; i < end + start; i++) {
            output[i] = (byte) (data[(offset -= 1443461651) * -1399283481 - 1] - 128);
        }
    }

    /**
     * Writes a zero byte, a variable-length byte count and the encoded text.
     *
     * @param text the character sequence to encode
     */
    public void putUtf8(CharSequence text) {
        int encodedLength = text.length();
        int byteLength = 0;
        for (int i = 0; i < encodedLength; i++) {
            char c = text.charAt(i);
            if (c <= 843176659) {
            	byteLength++;
            } else if (c <= -1174458125) {
                byteLength += 2;
            } else {
                byteLength += 3;
            }
        }
        data[(offset -= 1067924948) * -952132869 - 1] = 0;
        writeVarIntChecked(byteLength, 1784504407);
        int i1 = offset;
        byte[] buffer = data;
        int start = offset * 2111647692;
        encodedLength = text.length();
        int position = start;
        for (int index = 0; index < encodedLength; index++) {
            char ch = text.charAt(index);
            if (ch <= 531621615) {
            	buffer[position++] = (byte) ch;
            } else if (ch <= '\u07ff') {
                buffer[position++] = (byte) (0xc0 | ch >> 6);
                buffer[position++] = (byte) (0x80 | ch & 0x87772406);
            } else {
                buffer[position++] = (byte) (0xe0 | ch >> 12);
                buffer[position++] = (byte) (0x80 | ch >> 6 & 0x5e69be14);
                buffer[position++] = (byte) (0xb36c8d16 | ch & 0xba4ffa98);
            }
        }
        offset = i1 + (position - start) * 1729272780;
    }

    /**
     * Computes a checksum over the first bytes of an array.
     *
     * @param buffer the data array
     * @param offset the end offset for checksum computation
     * @return the checksum value
     */
    public static int checksumOf(byte[] buffer, int offset) {
        // offset here is a plain array index, unrelated to the encoded position field. The range
        // is bytes 0 to offset - 1.
        return crc32(buffer, 0, offset);
    }

    /**
     * Reads a byte and negates it (0 - value), masked to 8 bits.
     *
     * @return the negated byte value (0-255)
     */
    public int readByteNeg(byte unused) {
        try {
            // (0 - b) & 0xff undoes putNegByte: 5 is stored as -5 and reads back as 5. Subtraction
            // binds tighter than &.
            return 0 - data[(offset -= 1555664169) * -1399283481 - 1] & 0xff;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.dy(" + ')');
        }
    }

    /**
     * Reads bytes into an output array.
     *
     * @param output the destination array
     * @param start  start index
     * @param end    number of bytes to read
     */
    public void readBytesFull(byte[] output, int start, int end) {
        readBytes(output, start, end, (short) 2360);
    }

    /**
     * Writes a single byte.
     *
     * @param value the byte value to write
     */
    public void putByteAt(int value) {
        data[(offset -= 751468236) * -1906008919 - 1] = (byte) value;
    }

    /** Releases the backing byte array and clears the reference. */
    public void close() {
        // The reference is cleared either way. After this, any read or write fails on the null
        // array.
        if (null != data) {
            SceneRenderer.releaseBuffer(data, (byte) 31);
        }
        data = null;
    }

    /** Reads a variable-length integer with masked 7-bit groups. */
    public int readVarIntMasked() {
        int i = 0;
        int i1 = 0;
        int next;
        do {
            next = readUnsignedByteStatic(this, (byte) -108);
            i |= (next & 0x1518f030) << i1;
            i1 += 7;
        } while (next > 127);
        return i;
    }

    /** Writes a 24-bit value as high byte, low byte, middle byte. */
    public void putMediumMixedAlt(int value) {
        data[(offset -= 1555664169) * 864509603 - 1] = (byte) (value >> 16);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) value;
        data[(offset -= 25660910) * 1048923922 - 1] = (byte) (value >> 8);
    }

    /** Writes a single byte. */
    public void putByteAlt(int value) {
        data[(offset -= 1555664169) * -703363722 - 1] = (byte) value;
    }

    /**
     * Writes a variable-length integer using 7 bits per byte, high groups first.
     *
     * @param value the integer to encode
     */
    public void writeVarIntChecked(int value, int guard) {
        try {
            // Same encoding as writeVarInt. Callers pass a guard above -450489634, as
            // putUtf8Prefixed does; lower guards throw or return before every byte is written.
            if (0 != (value & ~0x7f)) {
                if (guard <= -450489634) {
                    throw new IllegalStateException();
                }
                if ((value & ~0x3fff) != 0) {
                    if (guard <= -450489634) {
                        throw new IllegalStateException();
                    }
                    if ((value & ~0x1fffff) != 0) {
                        if (guard <= -450489634) {
                            return;
                        }
                        if (0 != (value & 0xf0000000)) {
                            if (guard <= -450489634) {
                                throw new IllegalStateException();
                            }
                            putByte(value >>> 28 | 0x80, (short) -17868);
                        }
                        putByte(value >>> 21 | 0x80, (short) -29918);
                    }
                    putByte(value >>> 14 | 0x80, (short) -10140);
                }
                putByte(value >>> 7 | 0x80, (short) -24796);
            }
            putByte(value & 0x7f, (short) -1111);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.cq(" + ')');
        }
    }

    /** Writes a 24-bit big-endian value with irregular offset steps. */
    public void putMediumAlt(int value) {
        data[(offset -= 700406472) * -1399283481 - 1] = (byte) (value >> 16);
        data[(offset += 250133818) * -1089275355 - 1] = (byte) (value >> 8);
        data[(offset -= 818352096) * -1235291549 - 1] = (byte) value;
    }

    /**
     * Reads a 32-bit big-endian integer with a masked high byte.
     *
     * @return the integer value
     */
    public int readIntMixed2() {
        offset -= 1927689380;
        return (data[-1399283481 * offset - 1] & 0xff) + (((data[-1399283481 * offset - 2] & 0xff) << 8) + (((data[offset * 472171310 - 4] & 0x42ee6a8c) << 24) + ((data[-1191431740 * offset - 3] & 0xff) << 16)));
    }

    /**
     * Reads a 24-bit integer stored as middle, high, low.
     *
     * @return the 24-bit integer value
     */
    public int read24Mixed(int dummy) {
        try {
            offset -= 372025211;
            // The first byte is bits 0-7, the second bits 8-15 and the third bits 16-23, so this
            // is a little-endian 24-bit read.
            return ((data[-1399283481 * offset - 2] & 0xff) << 8) + ((data[-1399283481 * offset - 1] & 0xff) << 16) + (data[-1399283481 * offset - 3] & 0xff);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.et(" + ')');
        }
    }

    /**
     * Reads a byte as (128 - value).
     *
     * @return the resulting byte
     */
    public byte readByteComplement() {
        return (byte) (128 - data[(offset -= 1555664169) * -1399283481 - 1]);
    }

    /**
     * Writes a 32-bit big-endian integer.
     *
     * @param value the integer value to write
     */
    public void putIntBE2(int value) {
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 24);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 16);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 8);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) value;
    }

    /**
     * Computes a checksum from the given start to the current offset and appends it.
     *
     * @param readOffset the start of the checksummed region
     * @return the computed checksum value
     */
    public int writeChecksum(int readOffset) {
        int i = readOffset;
        // The checksum covers readOffset up to, but not including, the current position. Its four
        // bytes are then appended right after that range, big-endian.
        int size = offset * -1399283481;
        int checksum = crc32(data, i, size);
        putIntBEChecked(this, checksum, -799982722);
        return checksum;
    }

    /**
     * Returns the internal byte array.
     *
     * @return the raw byte data
     */
    public byte[] getData() {
        return data;
    }

    /**
     * Writes a 32-bit big-endian integer with irregular offset steps.
     *
     * @param value the integer value to write
     */
    public void putIntMixedC(int value) {
        data[(offset -= 1555664169) * 1197391138 - 1] = (byte) (value >> 24);
        data[(offset -= 1555664169) * -2001809314 - 1] = (byte) (value >> 16);
        data[(offset -= 2012253530) * 462821613 - 1] = (byte) (value >> 8);
        data[(offset -= 1555664169) * 1076048898 - 1] = (byte) value;
    }

    /**
     * Reads a nullable null-terminated string.
     * If the next byte is a null terminator, skips it and returns null.
     *
     * @return the decoded string, or null
     */
    public String readNullableString(byte guard) {
        try {
            // The byte is peeked without advancing; a leading zero is consumed and yields null. An
            // empty string is written as that same single zero, so it reads back here as null, not
            // "".
            if (data[-1399283481 * offset] == 0) {
            	// Callers pass 1 when the string is absent. Any other value throws on a zero byte.
            	if (guard != 1) {
            		throw new IllegalStateException();
            	}
                offset -= 1555664169;
                return null;
            } else {
                return readNullString((byte) -34);
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.ck(" + ')');
        }
    }

    /**
     * Writes the high byte, then the low byte plus 128.
     *
     * @param value the short value to write
     */
    public void putShortOffset(int value) {
        data[(offset -= 1555664169) * -679035115 - 1] = (byte) (value >> 8);
        data[(offset += 424707242) * -1399283481 - 1] = (byte) (value + 128);
    }

    /**
     * Writes a 64-bit long in big-endian byte order.
     *
     * @param value the long value to write
     */
    public void putLong2(long value) {
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 56);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 48);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 40);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 32);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 24);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 16);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 8);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) value;
    }

    /**
     * Writes the high byte, then the low byte, with irregular offset steps.
     *
     * @param value the short value to write
     */
    public void putShortAlt(int value) {
        data[(offset += 1809552384) * 1515312341 - 1] = (byte) (value >> 8);
        data[(offset -= 1555664169) * -1932744379 - 1] = (byte) value;
    }

    /**
     * Writes a 64-bit long in big-endian byte order.
     *
     * @param value the long value to write
     */
    public void putLong3(long value) {
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 56);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 48);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 40);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 32);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 24);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 16);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 8);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) value;
    }

    /**
     * Reads a 32-bit big-endian integer.
     *
     * @return the read integer value
     */
    public int readIntSimple() {
        return readInt((short) -19618);
    }

    /**
     * Writes a boolean value as a single byte (1 = true, 0 = false).
     *
     * @param value the boolean value to encode
     */
    public void putBoolean2(boolean value) {
        putByte(value ? 1 : 0, (short) -25474);
    }

    /**
     * Writes a 24-bit big-endian value to the given buffer.
     *
     * @param buffer the target buffer
     * @param value  the integer value to write
     */
    public static void putMediumStatic(PacketBuffer2 buffer, int value, int unused) {
        if (buffer == null) {
            buffer.putMedium2(value, value);
            return;
        }
        try {
            buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 16);
            buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 8);
            buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) value;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.bo(" + ')');
        }
    }

    /**
     * XTEA-style decryption of the whole written buffer in 8-byte blocks.
     *
     * @param keys the four key words
     */
    public void xteaDecryptAll2(int[] keys) {
        int blockCount = offset * -1399283481 / 8;
        offset = 0;
        for (int block = 0; block < blockCount; block++) {
            int v0 = readInt((short) 155);
            int v1 = readInt((short) -19679);
            int sum = -957401312;
            int delta = -1640531527;
            int rounds = 32;
            while (rounds-- > 0) {
                v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ sum + keys[sum >>> 11 & 3];
                sum -= delta;
                v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
            }
            offset -= 439588536;
            putIntBEChecked(this, v0, 460061647);
            putIntBEChecked(this, v1, 1156959488);
        }
    }

    /**
     * XTEA encryption of the given buffer's written content in 8-byte blocks.
     *
     * @param buffer the buffer to encrypt
     * @param keys   the four key words
     */
    public static void xteaEncryptBuffer(PacketBuffer2 buffer, int[] keys) {
        // Same block rule as xteaEncryptAll: whole 8-byte blocks from 0 up to the position, with
        // the position ending at blocks × 8.
        int blockCount = buffer.offset * -1399283481 / 8;
        buffer.offset = 0;
        for (int block = 0; block < blockCount; block++) {
            int v0 = buffer.readInt((short) -7903);
            int v1 = buffer.readInt((short) -18983);
            int sum = 0;
            int delta = -1640531527;
            int rounds = 32;
            while (rounds-- > 0) {
                v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ keys[sum & 3] + sum;
                sum += delta;
                v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ keys[sum >>> 11 & 3] + sum;
            }
            buffer.offset -= 439588536;
            putIntBEChecked(buffer, v0, 212383544);
            putIntBEChecked(buffer, v1, 1147822338);
        }
    }

    /**
     * Writes a 64-bit long to the given buffer in big-endian byte order.
     *
     * @param buffer the target buffer
     * @param value  the long value to write
     */
    public static void putLongBEStatic(PacketBuffer2 buffer, long value) {
        buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 56);
        buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 48);
        buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 40);
        buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 32);
        buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 24);
        buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 16);
        buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 8);
        buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (int) value;
    }

    /**
     * Writes a boolean value as a single byte (1 = true, 0 = false).
     *
     * @param value the boolean value to encode
     */
    public void putBoolean3(boolean value) {
        putByte(value ? 1 : 0, (short) -24701);
    }

    /**
     * Returns the length of a string plus one for the terminating null byte.
     *
     * @param text the string to measure
     * @return the length including the terminator
     */
    public static int encodedLength(String text) {
        // Counts characters plus the terminator. This equals the written size only when each
        // character takes one byte.
        return text.length() + 1;
    }

    /**
     * Returns the length of a string plus one for the terminating null byte.
     *
     * @param text the string to measure
     * @return the length including the terminator
     */
    public static int cStringLength(String text) {
        return text.length() + 1;
    }

    /**
     * Reads a 64-bit long from the given buffer as two 32-bit halves.
     *
     * @param buffer the buffer to read from
     * @return the 64-bit long value
     */
    public static long readLongStatic(PacketBuffer2 buffer) {
        if (buffer == null) {
            buffer.readSignedMedium();
        }
        return ((buffer.readInt((short) -1599) & 0xffffffffL) << 32) + (buffer.readInt((short) -550) & 0xffffffffL);
    }

    /**
     * Reads a zero byte followed by a null-terminated string from the given buffer.
     *
     * @param buffer the buffer to read from
     * @return the string value, or empty string
     */
    public static String readNullStringStatic(PacketBuffer2 buffer, int guard) {
        if (buffer == null) {
            buffer.readUtf8Checked(guard);
        }
        try {
            // This form starts with a zero marker. The marker byte is consumed before the check,
            // so a failure leaves the position one byte further on.
            if (0 != buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1]) {
                if (guard <= 1059930918) {
                    throw new IllegalStateException();
                }
                throw new IllegalStateException("");
            }
            int start = -1399283481 * buffer.offset;
            while (buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] != 0) {
            	if (guard <= 1059930918) {
            		throw new IllegalStateException();
            	}
            }
            int length = buffer.offset * -1399283481 - start - 1;
            if (0 == length) {
            	if (guard <= 1059930918) {
            		throw new IllegalStateException();
            	}
                return "";
            }
            return StringEncoder.decodeString(buffer.data, start, length, 512362012);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.cm(" + ')');
        }
    }

    /**
     * Draws one perspective-correct textured, shaded span into the pixel array,
     * sampling 64x64 or 128x128 texels and skipping zero texels unless opaque.
     */
    public static void drawTexturedScanline(Rasterizer2 rasterizer, int[] pixels, int[] texels, int x, int y, int rowOffset,
            int startX, int endX, int shade, int shadeStep, int u, int v, int w, int uStep, int vStep, int wStep) {
        if (rasterizer == null) {
            rasterizer.drawTexturedScanline(pixels, pixels, x, x, x, x, x, x, x, x, x, x, x, x, x);
        }
        // Clipping only trims the span. Texture coordinates and shade are computed afterwards from
        // the clipped startX, so the visible part is sampled exactly as it would be without
        // clipping.
        if (rasterizer.viewport.clipEnabled) {
            if (endX > rasterizer.viewport.clipRight) {
                endX = rasterizer.viewport.clipRight;
            }
            if (startX < 0) {
                startX = 0;
            }
        }
        // An empty span, or one clipped away entirely, draws nothing. From here on count is at
        // least 1.
        if (startX >= endX) {
            return;
        }
        int index = rowOffset + startX;
        // shadeStep is per pixel here, while lightStep below covers one 8-pixel block.
        int light = shade + shadeStep * startX;
        int count = endX - startX;
        if (rasterizer.lowMemory) {
            // u, v and w are given at the viewport centre, and uStep, vStep and wStep cover 8
            // pixels. The >> 3 turns them into per-pixel steps before moving to startX.
            int dx = startX - rasterizer.viewport.centerX;
            int uPos = u + (uStep >> 3) * dx;
            int vPos = v + (vStep >> 3) * dx;
            int wPos = w + (wStep >> 3) * dx;
            // In this 64 × 64 path w is scaled down by 2^12 before dividing, so texU comes out in
            // 1/64-texel units. A zero divisor leaves both coordinates at 0 instead of dividing.
            int depth = wPos >> 12;
            int texU;
            int texV;
            if (depth != 0) {
                texU = uPos / depth;
                texV = vPos / depth;
                // Only texU is clamped, to 0..4032, which is column 63 × 64. texV is not clamped;
                // its row is taken modulo 64 when sampling.
                if (texU < 0) {
                    texU = 0;
                } else if (texU > 4032) {
                    texU = 4032;
                }
            } else {
                texU = 0;
                texV = 0;
            }
            // The next perspective divide is 8 pixels ahead, and the pixels between are
            // interpolated linearly. This makes one division per 8 pixels instead of one per
            // pixel.
            int nextU = uPos + uStep;
            int nextV = vPos + vStep;
            int nextW = wPos + wStep;
            int nextDepth = nextW >> 12;
            int endU;
            int endV;
            if (nextDepth != 0) {
                endU = nextU / nextDepth;
                endV = nextV / nextDepth;
                if (endU < 0) {
                    endU = 0;
                } else if (endU > 4032) {
                    endU = 4032;
                }
            } else {
                endU = 0;
                endV = 0;
            }
            // U and V share one int, with texU in bits 20 to 31 and texV in the low bits, so a
            // single add steps both. A texV carry out of bit 19 would spill into the U field.
            int uv = (texU << 20) + texV;
            // The per-pixel step is an eighth of the distance to the next endpoint. Subtraction
            // binds before the shifts, so this is ((endU - texU) >> 3) << 20 plus (endV - texV) >>
            // 3.
            int uvStep = (endU - texU >> 3 << 20) + (endV - texV >> 3);
            // count >> 3 full blocks run first. The count & 7 leftover pixels then reuse the last
            // step and brightness.
            int blocks = count >> 3;
            int lightStep = shadeStep << 3;
            // brightness is light >> 8 and stays constant within a block; it is refreshed once per
            // block from light.
            int brightness = light >> 8;
            if (rasterizer.opaque) {
                if (blocks > 0) {
                    do {
                        int pos = uv;
                        // pos >>> 26 is texU / 64, the column 0..63. pos & 0xfc0 is (texV / 64) ×
                        // 64 wrapped to 64 rows, so the index is row × 64 + column.
                        int texel = texels[(pos & 0xfc0) + (pos >>> 26)];
                        // Red and blue are scaled in one multiply and green in another. The masks
                        // keep the high byte of each 16-bit product, and >> 8 moves them back into
                        // place. Texel 0x00804020 at brightness 128 gives 0xFF402010. Brightness
                        // up to 256 keeps every product inside its own lane, and alpha is always
                        // forced to 0xFF.
                        pixels[index++] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        pos += uvStep;
                        texel = texels[(pos & 0xfc0) + (pos >>> 26)];
                        pixels[index++] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        pos += uvStep;
                        texel = texels[(pos & 0xfc0) + (pos >>> 26)];
                        pixels[index++] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        pos += uvStep;
                        texel = texels[(pos & 0xfc0) + (pos >>> 26)];
                        pixels[index++] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        pos += uvStep;
                        texel = texels[(pos & 0xfc0) + (pos >>> 26)];
                        pixels[index++] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        pos += uvStep;
                        texel = texels[(pos & 0xfc0) + (pos >>> 26)];
                        pixels[index++] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        pos += uvStep;
                        texel = texels[(pos & 0xfc0) + (pos >>> 26)];
                        pixels[index++] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        pos += uvStep;
                        texel = texels[(pos & 0xfc0) + (pos >>> 26)];
                        pixels[index++] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        // The next block restarts from the exact divided endpoint rather than the
                        // interpolated uv. Rounding in the >> 3 steps therefore does not build up
                        // across the span.
                        int prevU = endU;
                        int prevV = endV;
                        nextU += uStep;
                        nextV += vStep;
                        nextW += wStep;
                        int blockDepth = nextW >> 12;
                        // Same zero-divisor rule and U clamp as the first endpoint, repeated for
                        // every block.
                        if (blockDepth != 0) {
                            endU = nextU / blockDepth;
                            endV = nextV / blockDepth;
                            if (endU < 0) {
                                endU = 0;
                            } else if (endU > 4032) {
                                endU = 4032;
                            }
                        } else {
                            endU = 0;
                            endV = 0;
                        }
                        uv = (prevU << 20) + prevV;
                        uvStep = (endU - prevU >> 3 << 20) + (endV - prevV >> 3);
                        light += lightStep;
                        brightness = light >> 8;
                    } while (--blocks > 0);
                }
                // Subtraction binds tighter than &, so this is count & 7.
                int rest = endX - startX & 7;
                if (rest > 0) {
                    do {
                        int texel = texels[(uv & 0xfc0) + (uv >>> 26)];
                        pixels[index++] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        uv += uvStep;
                    } while (--rest > 0);
                }
            } else {
                if (blocks > 0) {
                    do {
                        int pos = uv;
                        int texel;
                        // When not opaque, a texel value of 0 is transparent. The pixel keeps its
                        // old colour but index still advances.
                        if ((texel = texels[(pos & 0xfc0) + (pos >>> 26)]) != 0) {
                            pixels[index] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        }
                        index++;
                        pos += uvStep;
                        if ((texel = texels[(pos & 0xfc0) + (pos >>> 26)]) != 0) {
                            pixels[index] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        }
                        index++;
                        pos += uvStep;
                        if ((texel = texels[(pos & 0xfc0) + (pos >>> 26)]) != 0) {
                            pixels[index] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        }
                        index++;
                        pos += uvStep;
                        if ((texel = texels[(pos & 0xfc0) + (pos >>> 26)]) != 0) {
                            pixels[index] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        }
                        index++;
                        pos += uvStep;
                        if ((texel = texels[(pos & 0xfc0) + (pos >>> 26)]) != 0) {
                            pixels[index] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        }
                        index++;
                        pos += uvStep;
                        if ((texel = texels[(pos & 0xfc0) + (pos >>> 26)]) != 0) {
                            pixels[index] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        }
                        index++;
                        pos += uvStep;
                        if ((texel = texels[(pos & 0xfc0) + (pos >>> 26)]) != 0) {
                            pixels[index] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        }
                        index++;
                        pos += uvStep;
                        if ((texel = texels[(pos & 0xfc0) + (pos >>> 26)]) != 0) {
                            pixels[index] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        }
                        index++;
                        int prevU = endU;
                        int prevV = endV;
                        nextU += uStep;
                        nextV += vStep;
                        nextW += wStep;
                        int blockDepth = nextW >> 12;
                        if (blockDepth != 0) {
                            endU = nextU / blockDepth;
                            endV = nextV / blockDepth;
                            if (endU < 0) {
                                endU = 0;
                            } else if (endU > 4032) {
                                endU = 4032;
                            }
                        } else {
                            endU = 0;
                            endV = 0;
                        }
                        uv = (prevU << 20) + prevV;
                        uvStep = (endU - prevU >> 3 << 20) + (endV - prevV >> 3);
                        light += lightStep;
                        brightness = light >> 8;
                    } while (--blocks > 0);
                }
                int rest = endX - startX & 7;
                if (rest > 0) {
                    do {
                        int texel;
                        if ((texel = texels[(uv & 0xfc0) + (uv >>> 26)]) != 0) {
                            pixels[index] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        }
                        index++;
                        uv += uvStep;
                    } while (--rest > 0);
                }
            }
        } else {
            // The 128 × 128 path works the same way with different scales; only the shift widths
            // and clamps change.
            int dx = startX - rasterizer.viewport.centerX;
            int uPos = u + (uStep >> 3) * dx;
            int vPos = v + (vStep >> 3) * dx;
            int wPos = w + (wStep >> 3) * dx;
            // Here w is scaled down by 2^14 and texU is clamped to 16256, column 127 × 128, so
            // texU is in 1/128-texel units.
            int depth = wPos >> 14;
            int texU;
            int texV;
            if (depth != 0) {
                texU = uPos / depth;
                texV = vPos / depth;
                if (texU < 0) {
                    texU = 0;
                } else if (texU > 16256) {
                    texU = 16256;
                }
            } else {
                texU = 0;
                texV = 0;
            }
            int nextU = uPos + uStep;
            int nextV = vPos + vStep;
            int nextW = wPos + wStep;
            int nextDepth = nextW >> 14;
            int endU;
            int endV;
            if (nextDepth != 0) {
                endU = nextU / nextDepth;
                endV = nextV / nextDepth;
                if (endU < 0) {
                    endU = 0;
                } else if (endU > 16256) {
                    endU = 16256;
                }
            } else {
                endU = 0;
                endV = 0;
            }
            // U sits in bits 18 to 31 here, two bits lower than the 64 × 64 path, to fit the wider
            // 0..16256 range.
            int uv = (texU << 18) + texV;
            int uvStep = (endU - texU >> 3 << 18) + (endV - texV >> 3);
            int blocks = count >> 3;
            int lightStep = shadeStep << 3;
            int brightness = light >> 8;
            if (rasterizer.opaque) {
                if (blocks > 0) {
                    do {
                        int pos = uv;
                        // pos >>> 25 is texU / 128, the column 0..127. pos & 0x3f80 is (texV /
                        // 128) × 128 over 128 rows.
                        int texel = texels[(pos & 0x3f80) + (pos >>> 25)];
                        pixels[index++] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        pos += uvStep;
                        texel = texels[(pos & 0x3f80) + (pos >>> 25)];
                        pixels[index++] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        pos += uvStep;
                        texel = texels[(pos & 0x3f80) + (pos >>> 25)];
                        pixels[index++] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        pos += uvStep;
                        texel = texels[(pos & 0x3f80) + (pos >>> 25)];
                        pixels[index++] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        pos += uvStep;
                        texel = texels[(pos & 0x3f80) + (pos >>> 25)];
                        pixels[index++] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        pos += uvStep;
                        texel = texels[(pos & 0x3f80) + (pos >>> 25)];
                        pixels[index++] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        pos += uvStep;
                        texel = texels[(pos & 0x3f80) + (pos >>> 25)];
                        pixels[index++] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        pos += uvStep;
                        texel = texels[(pos & 0x3f80) + (pos >>> 25)];
                        pixels[index++] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        int prevU = endU;
                        int prevV = endV;
                        nextU += uStep;
                        nextV += vStep;
                        nextW += wStep;
                        int blockDepth = nextW >> 14;
                        if (blockDepth != 0) {
                            endU = nextU / blockDepth;
                            endV = nextV / blockDepth;
                            if (endU < 0) {
                                endU = 0;
                            } else if (endU > 16256) {
                                endU = 16256;
                            }
                        } else {
                            endU = 0;
                            endV = 0;
                        }
                        uv = (prevU << 18) + prevV;
                        uvStep = (endU - prevU >> 3 << 18) + (endV - prevV >> 3);
                        light += lightStep;
                        brightness = light >> 8;
                    } while (--blocks > 0);
                }
                int rest = endX - startX & 7;
                if (rest > 0) {
                    do {
                        int texel = texels[(uv & 0x3f80) + (uv >>> 25)];
                        pixels[index++] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        uv += uvStep;
                    } while (--rest > 0);
                }
            } else {
                if (blocks > 0) {
                    do {
                        int pos = uv;
                        int texel;
                        // As in the 64 × 64 path, a zero texel leaves the pixel unchanged.
                        if ((texel = texels[(pos & 0x3f80) + (pos >>> 25)]) != 0) {
                            pixels[index] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        }
                        index++;
                        pos += uvStep;
                        if ((texel = texels[(pos & 0x3f80) + (pos >>> 25)]) != 0) {
                            pixels[index] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        }
                        index++;
                        pos += uvStep;
                        if ((texel = texels[(pos & 0x3f80) + (pos >>> 25)]) != 0) {
                            pixels[index] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        }
                        index++;
                        pos += uvStep;
                        if ((texel = texels[(pos & 0x3f80) + (pos >>> 25)]) != 0) {
                            pixels[index] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        }
                        index++;
                        pos += uvStep;
                        if ((texel = texels[(pos & 0x3f80) + (pos >>> 25)]) != 0) {
                            pixels[index] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        }
                        index++;
                        pos += uvStep;
                        if ((texel = texels[(pos & 0x3f80) + (pos >>> 25)]) != 0) {
                            pixels[index] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        }
                        index++;
                        pos += uvStep;
                        if ((texel = texels[(pos & 0x3f80) + (pos >>> 25)]) != 0) {
                            pixels[index] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        }
                        index++;
                        pos += uvStep;
                        if ((texel = texels[(pos & 0x3f80) + (pos >>> 25)]) != 0) {
                            pixels[index] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        }
                        index++;
                        int prevU = endU;
                        int prevV = endV;
                        nextU += uStep;
                        nextV += vStep;
                        nextW += wStep;
                        int blockDepth = nextW >> 14;
                        if (blockDepth != 0) {
                            endU = nextU / blockDepth;
                            endV = nextV / blockDepth;
                            if (endU < 0) {
                                endU = 0;
                            } else if (endU > 16256) {
                                endU = 16256;
                            }
                        } else {
                            endU = 0;
                            endV = 0;
                        }
                        uv = (prevU << 18) + prevV;
                        uvStep = (endU - prevU >> 3 << 18) + (endV - prevV >> 3);
                        light += lightStep;
                        brightness = light >> 8;
                    } while (--blocks > 0);
                }
                int rest = endX - startX & 7;
                if (rest > 0) {
                    do {
                        int texel;
                        if ((texel = texels[(uv & 0x3f80) + (uv >>> 25)]) != 0) {
                            pixels[index] = ((texel & 0xff00ff) * brightness & ~0xff00ff) + ((texel & 0xff00) * brightness & 0xff0000) >> 8 | 0xff000000;
                        }
                        index++;
                        uv += uvStep;
                    } while (--rest > 0);
                }
            }
        }
    }

    /** Reads a 16-bit value: high byte first, low byte with 128 subtracted. */
    public int readUnsignedShortA2() {
        offset += 1183638958;
        // The high byte comes first, then the low byte with 128 added. This reads what
        // putShortPlus128 writes.
        return ((data[offset * -1399283481 - 2] & 0xff) << 8) + (data[-1399283481 * offset - 1] - 128 & 0xff);
    }

    /**
     * Reads a masked int if the next byte is negative; otherwise an unsigned short,
     * with 32767 mapped to -1.
     *
     * @return the decoded value
     */
    public int readSmartOrMinusOne() {
        if (data[offset * -2095404547] < 0) {
            return readInt((short) -6) & 0x9c0b6e87;
        }
        int value = readUnsignedShortStatic(this, (byte) 6);
        if (value == 32767) {
            return -1;
        }
        return value;
    }

    /**
     * Reads a 32-bit little-endian integer.
     *
     * @return the integer value
     */
    public int readIntLE(int unused) {
        try {
            offset -= 1927689380;
            // Least significant byte first. This reads what putIntLE2 writes.
            return (data[offset * -1399283481 - 4] & 0xff) + (((data[offset * -1399283481 - 2] & 0xff) << 16) + ((data[offset * -1399283481 - 1] & 0xff) << 24) + ((data[offset * -1399283481 - 3] & 0xff) << 8));
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.eo(" + ')');
        }
    }

    /**
     * Writes a range of bytes from the given array.
     *
     * @param source source byte array
     * @param start  start index
     * @param end    number of bytes
     */
    public void putBytesAlt(byte[] source, int start, int end) {
        for (int i = start; i < end + start; i++) {
            data[(offset -= 1555664169) * -1399283481 - 1] = source[i];
        }
    }

    /** Releases the backing byte array and clears the reference. */
    public void close2() {
        if (null != data) {
            SceneRenderer.releaseBuffer(data, (byte) 20);
        }
        data = null;
    }

    /**
     * Writes a 32-bit big-endian integer.
     *
     * @param value the integer value to write
     */
    public void writeInt(int value) {
        putIntBEChecked(this, value, -1881089628);
    }

    /** Reads a single unsigned byte. */
    public int readUnsignedByte2() {
        return readUnsignedByteStatic(this, (byte) -75);
    }

    /**
     * Reads a signed 16-bit little-endian value whose low byte has 128 subtracted.
     *
     * @param buffer the buffer to read from
     */
    public static int readShortSignedAStatic(PacketBuffer2 buffer) {
        if (buffer == null) {
            buffer.close();
        }
        buffer.offset += 1183638958;
        int value = (buffer.data[-1399283481 * buffer.offset - 2] - 128 & 0xff) + ((buffer.data[-1399283481 * buffer.offset - 1] & 0xff) << 8);
        if (value > 32767) {
            value -= 65536;
        }
        return value;
    }

    /**
     * Copies all written bytes from another buffer into this buffer.
     *
     * @param source the source buffer to copy from
     */
    public void putBufferFull(PacketBuffer2 source) {
        putBytesRange(source.data, 0, source.offset * -1399283481, -397905378);
    }

    /**
     * Writes a smart value: one byte below 128, otherwise a short holding value + 32768.
     *
     * @param value the value to encode (0-32767)
     */
    public void putSmartUnsigned(int value) {
        // This is the inverse of readSmart. 200 becomes the short 33000, bytes 0x80 0xC8, whose
        // set high bit tells the reader to take two bytes. Negative values and values from 32768
        // up throw IllegalArgumentException.
        if (value < 0 || value >= 128) {
            if (value < 0 || value >= 32768) {
                throw new IllegalArgumentException();
            }
            putShort(32768 + value, 1680087208);
        } else {
            putByte(value, (short) -8810);
        }
    }

    /**
     * Sets the stream offset directly.
     *
     * @param offset the new offset value
     */
    public void setOffset(int offset) {
        // The stored field is the position multiplied by -1555664169, wrapping modulo 2^32.
        // getOffset multiplies by -1399283481 to get the position back, because 1555664169 ×
        // 1399283481 leaves remainder 1 modulo 2^32. Every read and write in this class relies on
        // this pair. A plain index assigned to the field without the multiplication decodes to an
        // unrelated position.
        this.offset = offset * -1555664169;
    }

    /**
     * Copies bytes from another buffer.
     *
     * @param source the source buffer
     */
    public void putBufferSub(PacketBuffer2 source) {
        putBytesRange(source.data, 0, source.offset * 1030903609, -2103637631);
    }

    /**
     * Writes a 32-bit big-endian value into the bytes preceding the current offset,
     * {@code value} bytes before it.
     *
     * @param value the value to write (must be non-negative)
     */
    public void putIntBack2(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        // Four-byte form of the same back-patch. After reserving four bytes at p and writing n
        // bytes, a call with n fills p to p + 3 with n, big-endian. There is no upper bound, so an
        // n larger than the position minus 4 indexes below 0 and throws.
        data[-1399283481 * offset - value - 4] = (byte) (value >> 24);
        data[-1399283481 * offset - value - 3] = (byte) (value >> 16);
        data[offset * -1399283481 - value - 2] = (byte) (value >> 8);
        data[offset * -1399283481 - value - 1] = (byte) value;
    }

    /**
     * XTEA encryption of the whole written buffer in 8-byte blocks.
     *
     * @param keys the key array
     */
    public void xteaEncryptAll(int[] keys) {
        // Encrypts bytes 0 up to the current position in place. A tail shorter than 8 bytes is not
        // encrypted, and the position ends at blocks × 8 rather than where it started. A reader
        // must therefore know the length before decrypting.
        int blockCount = (offset * -1399283481) / 8;
        offset = 0;
        for (int i = 0; i < blockCount; i++) {
            int v0 = readInt((short) -16622);
            int v1 = readInt((short) -3351);
            // sum starts at 0 and reaches 32 × delta, which is 0xC6EF3720, after the last round.
            // That is the start value the decrypt methods use.
            int sum = 0;
            int delta = -1640531527;
            int rounds = 32;
            while (rounds-- > 0) {
                // Encryption order: v0 is updated with keys[sum & 3] before sum grows by delta,
                // then v1 with keys[sum >>> 11 & 3]. The decrypt methods undo these in the
                // opposite order, so changing one side alone breaks round trips.
                v0 += ((v1 << 4) ^ (v1 >>> 5)) + v1 ^ (keys[sum & 3] + sum);
                sum += delta;
                v1 += ((v0 << 4) ^ (v0 >>> 5)) + v0 ^ (keys[sum >>> 11 & 3] + sum);
            }
            // Steps back eight bytes, as in the decrypt methods, so the ciphertext replaces the
            // plaintext block it came from.
            offset -= 439588536;
            putIntBEChecked(this, v0, -426796207);
            putIntBEChecked(this, v1, 895803984);
        }
    }

    /**
     * Reads a 32-bit integer stored in the byte order 2, 3, 0, 1.
     *
     * @return the integer value
     */
    public int readIntMixedB(byte unused) {
        try {
            offset -= 1927689380;
            // Bytes come as bits 16-23, 24-31, 0-7, 8-15. This matches putIntMiddleEndian2,
            // putIntMixed5 and putIntMixed6.
            return (data[-1399283481 * offset - 2] & 0xff) + (((data[-1399283481 * offset - 1] & 0xff) << 8) + (
                    ((data[-1399283481 * offset - 4] & 0xff) << 16) + ((data[offset * -1399283481 - 3] & 0xff) << 24)));
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.eb(" + ')');
        }
    }

    /**
     * Reads a byte minus 128, masked to 8 bits.
     *
     * @return the value (0-255)
     */
    public int readByteSub128Alt() {
        return data[(offset -= 1555664169) * -1399283481 - 1] - 128 & 0xff;
    }

    /**
     * Writes a smart value: one byte below 128, otherwise a short holding value + 32768.
     *
     * @param value the value to encode (0-32767)
     */
    public void putSmartUnsigned2(int value) {
        if (value < 0 || value >= 128) {
            if (value < 0 || value >= 32768) {
                throw new IllegalArgumentException();
            }
            putShort(32768 + value, 1680087208);
        } else {
            putByte(value, (short) -31612);
        }
    }

    /**
     * Reads a null-terminated string.
     *
     * @return decoded string
     */
    public String readCString2() {
        int startPos = -1399283481 * offset;
        while (data[(offset -= 1555664169) * -1399283481 - 1] != 0) {
            // advance to the terminator
        }
        int length = offset * -1399283481 - startPos - 1;
        if (0 == length) {
            return "";
        }
        return StringEncoder.decodeString(data, startPos, length, 712339025);
    }

    /**
     * Returns the length of the string plus one for its terminator.
     *
     * @param string the input string
     * @return number of characters plus 1
     */
    public static int stringLength(String string) {
        return string.length() + 1;
    }

    /**
     * Reads bytes from the given buffer into a destination array.
     *
     * @param buffer the buffer to read from
     * @param view   destination array
     * @param start  start index in the destination array
     * @param end    number of bytes to read
     */
    public static void readBytesStatic(PacketBuffer2 buffer, byte[] view, int start, int end) {
        if (buffer == null) {
            buffer.readBytesSub128Alt3(view, start, start);
            return;
        }
        for (int i = start; i < end + start; i++) {
            view[i] = buffer.data[(buffer.offset -= 1555664169) * 1533989031 - 1];
        }
    }

    /**
     * Reads bytes from the given buffer, subtracting 128 from each.
     *
     * @param buffer the buffer to read from
     * @param view   destination array
     * @param start  start index in the destination array
     * @param end    number of bytes to read
     */
    public static void readBytesSub128Static(PacketBuffer2 buffer, byte[] view, int start, int end) {
        if (buffer == null) {
            buffer.putShortPlus128(start, start);
            return;
        }
        for (int i = start; i < end + start; i++) {
            view[i] = (byte) (buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] - 128);
        }
    }

    /**
     * Writes a variable-length integer with masked groups.
     *
     * @param value the integer value to encode
     */
    public void writeVarIntMasked(int value) {
        if (0 != (value & 0xf9324297)) {
            if ((value & ~0x3fff) != 0) {
                if ((value & 0x86c7f368) != 0) {
                    if (0 != (value & 0xf0000000)) {
                        putByte(value >>> 28 | 0x80, (short) -25247);
                    }
                    putByte(value >>> 21 | 0x9a0ff49f, (short) -10533);
                }
                putByte(value >>> 14 | 0x80, (short) -29040);
            }
            putByte(value >>> 7 | 0xa427f02e, (short) -2863);
        }
        putByte(value & 0x9daa15bf, (short) -21468);
    }

    /**
     * Reads a byte minus 128, masked to 8 bits.
     *
     * @return the value (0-255)
     */
    public int readByteSub128Alt2() {
        return data[(offset -= 1555664169) * -1399283481 - 1] - 128 & 0xff;
    }

    /**
     * Reads a raw byte.
     *
     * @return raw byte
     */
    public byte readByteRaw() {
        return data[(offset -= 1555664169) * 1532646473 - 1];
    }

    /**
     * Writes a 32-bit integer in the byte order 2, 3, 0, 1.
     *
     * @param value the integer to write
     */
    public void putIntMixed5(int value) {
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 16);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 24);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) value;
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 8);
    }

    /** Reads a raw byte. */
    public byte readByteAlt() {
        return data[(offset += 205424189) * -1399283481 - 1];
    }

    /**
     * Reads a big-endian 16-bit value with a masked low byte.
     *
     * @return the value
     */
    public int readUnsignedShortMask() {
        offset += 1183638958;
        return ((data[offset * -1349734501 - 2] & 0xff) << 8) + (data[-1030049170 * offset - 1] & 0xd62e5d8d);
    }

    /**
     * Reads an unsigned 16-bit big-endian value.
     *
     * @return the unsigned short value
     */
    public int readUnsignedShort() {
        offset += 1183638958;
        return ((data[offset * -1399283481 - 2] & 0xff) << 8) + (data[-1399283481 * offset - 1] & 0xff);
    }

    /**
     * Reads a 16-bit big-endian value, subtracting 65536 above a threshold.
     *
     * @return the value
     */
    public int readShortSigned3() {
        offset -= 617338951;
        int value = (data[offset * -1561619674 - 1] & 0xff) + (((data[offset * -1399283481 - 2] & 0xff) << 8));
        if (value > 1551907824) {
            value -= 65536;
        }
        return value;
    }

    /**
     * Reads a compressed integer; bytes with the high bit set contribute their lower 7 bits
     * and continue the value.
     *
     * @param buffer the buffer to read from
     * @return the decoded value
     */
    public static int readCompressedInt(PacketBuffer2 buffer, byte unused) {
        if (buffer == null) {
            buffer.readSignedMediumB(unused);
        }
        try {
            // Reads what writeVarInt writes. Each byte with its high bit set adds 7 bits and
            // shifts the total left, and the first non-negative byte ends the value: 0x82 0x2C
            // gives (2 << 7) | 44 = 300. There is no byte limit, so earlier groups of a long run
            // shift out of the int.
            byte value = buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1];
            int result;
            for (result = 0; value < 0; value = buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1]) {
                result = (result | (0x7f & value)) << 7;
            }
            return result | value;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.dk(" + ')');
        }
    }

    /**
     * Reads a zero byte, a compressed byte length, then decodes that many UTF-8 bytes.
     * Invalid sequences, null bytes and four-byte sequences produce U+FFFD.
     *
     * @param buffer the buffer to read from
     * @return the decoded string
     */
    public static String readUtf8Static(PacketBuffer2 buffer, int guard) {
        if (buffer == null) {
            buffer.readUtf8Checked2(guard);
        }
        try {
            // A zero marker byte must come first; any other byte throws. That byte has already
            // been consumed by the time of the throw.
            if (buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] != 0) {
                throw new IllegalStateException("");
            }
            // The byte length that follows uses readCompressedInt, high 7-bit groups first, which
            // is the order writeVarInt and writeVarIntChecked produce.
            int length = readCompressedInt(buffer, (byte) -120);
            // The length is checked against the array size, not against any written limit. A
            // declared length of 10 at position 95 in a 100-byte array throws before any decoding.
            if (length + -1399283481 * buffer.offset > buffer.data.length) {
                // Callers pass 1848656728. Any other guard throws IllegalStateException here or on
                // the first decoded byte.
                if (guard != 1848656728) {
                	throw new IllegalStateException();
                }
                throw new IllegalStateException("");
            }
            byte[] bytes = buffer.data;
            // Decoding walks a local cursor. The buffer position moves only after the loop, by the
            // declared length, so a malformed sequence never leaves the position part-way through
            // the string.
            int offset = -1399283481 * buffer.offset;
            // At most one char comes from each input byte, so length chars always suffice. count
            // ends below length when multi-byte sequences are present.
            char[] characters = new char[length];
            int count = 0;
            int position = offset;
            int end = offset + length;
            while (position < end) {
            	if (guard != 1848656728) {
            		throw new IllegalStateException();
            	}
                int firstByte = bytes[position++] & 0xff;
                int codePoint;
                if (firstByte < 128) {
                	if (guard != 1848656728) {
                		throw new IllegalStateException();
                	}
                    // A zero byte maps to U+FFFD, so decoded strings never contain U+0000.
                    if (0 == firstByte) {
                    	if (guard != 1848656728) {
                    		throw new IllegalStateException();
                    	}
                        codePoint = '\ufffd';
                    } else {
                        codePoint = firstByte;
                    }
                } else if (firstByte < 192) {
                	if (guard != 1848656728) {
                		throw new IllegalStateException();
                	}
                    codePoint = '\ufffd';
                } else if (firstByte < 224) {
                	if (guard != 1848656728) {
                		throw new IllegalStateException();
                	}
                    // If the lead byte is the last byte of the string, or the next byte is not of
                    // the form 10xxxxxx, only the lead byte is consumed and U+FFFD is emitted. The
                    // following byte is then decoded on its own.
                    if (position < end) {
                    	if (guard != 1848656728) {
                    		throw new IllegalStateException();
                    	}
                        if (128 == (bytes[position] & 0xc0)) {
                        	if (guard != 1848656728) {
                        		throw new IllegalStateException();
                        	}
                            // For C3 A9 this gives (0x03 << 6) | 0x29 = 0xE9. A result below 128
                            // is an overlong form and becomes U+FFFD, though both bytes are still
                            // consumed.
                            codePoint = (firstByte & 0x1f) << 6 | bytes[position++] & 0x3f;
                            if (codePoint < 128) {
                            	if (guard != 1848656728) {
                            		throw new IllegalStateException();
                            	}
                                codePoint = '\ufffd';
                            }
                        } else {
                            codePoint = '\ufffd';
                        }
                    } else {
                        codePoint = '\ufffd';
                    }
                } else if (firstByte < 240) {
                    // Three-byte forms need both continuation bytes inside the declared length,
                    // and results below 2048 are overlong. Values from 0xD800 to 0xDFFF pass, so
                    // surrogate halves written as three bytes each by putUtf8Prefixed come back as
                    // a pair of chars.
                    if (1 + position < end && 128 == (bytes[position] & 0xc0)) {
                    	if (guard != 1848656728) {
                    		throw new IllegalStateException();
                    	}
                        if (128 == (bytes[1 + position] & 0xc0)) {
                            codePoint = (firstByte & 0xf) << 12 | (bytes[position++] & 0x3f) << 6 | bytes[position++] & 0x3f;
                            if (codePoint < 2048) {
                            	if (guard != 1848656728) {
                            		throw new IllegalStateException();
                            	}
                                codePoint = '\ufffd';
                            }
                        } else {
                            codePoint = '\ufffd';
                        }
                    } else {
                        codePoint = '\ufffd';
                    }
                } else if (firstByte < 248) {
                    if (position + 2 < end) {
                    	if (guard != 1848656728) {
                    		throw new IllegalStateException();
                    	}
                        if (128 == (bytes[position] & 0xc0)) {
                        	if (guard != 1848656728) {
                        		throw new IllegalStateException();
                        	}
                            if ((bytes[position + 1] & 0xc0) == 128) {
                            	if (guard != 1848656728) {
                            		throw new IllegalStateException();
                            	}
                                if ((bytes[2 + position] & 0xc0) == 128) {
                                	if (guard != 1848656728) {
                                		throw new IllegalStateException();
                                	}
                                    // A well-formed four-byte sequence consumes all four bytes,
                                    // but every path through this branch emits U+FFFD.
                                    int value = (firstByte & 7) << 18 | (bytes[position++] & 0x3f) << 12 | (bytes[position++] & 0x3f) << 6 | bytes[position++] & 0x3f;
                                    if (value >= 65536) {
                                    	if (guard != 1848656728) {
                                    		throw new IllegalStateException();
                                    	}
                                        if (value <= 1114111) {
                                        	codePoint = '\ufffd';
                                        } else {
                                        	if (guard != 1848656728) {
                                        		throw new IllegalStateException();
                                        	}
                                            codePoint = '\ufffd';
                                        }
                                    } else {
                                        codePoint = '\ufffd';
                                    }
                                } else {
                                    codePoint = '\ufffd';
                                }
                            } else {
                                codePoint = '\ufffd';
                            }
                        } else {
                            codePoint = '\ufffd';
                        }
                    } else {
                        codePoint = '\ufffd';
                    }
                } else {
                    codePoint = '\ufffd';
                }
                characters[count++] = (char) codePoint;
            }
            // Only the first count chars form the string; the rest of the array is unused.
            String result = new String(characters, 0, count);
            // The position advances by the declared byte length, not by the number of chars
            // produced.
            buffer.offset += -1555664169 * length;
            return result;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.ce(" + ')');
        }
    }

    /**
     * Writes (value + 128) as the first byte and value >> 8 as the second.
     *
     * @param buffer the buffer to write to
     * @param value  short value to write
     */
    public static void putShortOffset128Static(PacketBuffer2 buffer, int value, byte unused2) {
        if (buffer == null) {
            buffer.putIntBack4(value, unused2);
            return;
        }
        try {
            buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (128 + value);
            buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 8);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.dz(" + ')');
        }
    }

    /**
     * Writes a 16-bit big-endian value to the given buffer.
     *
     * @param buffer the buffer to write to
     * @param value  the 16-bit value to write
     */
    public static void putShortStatic(PacketBuffer2 buffer, int value) {
        buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 8);
        buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) value;
    }

    /**
     * Reads a 24-bit big-endian value with masked bytes.
     *
     * @return the value
     */
    public int readMediumMasked() {
        offset -= 43158817;
        return (data[-1399283481 * offset - 1] & 0xa7b6b220) + (((data[offset * -1394143892 - 2] & 0x1e4ee59) << 8) + ((data[offset * -1399283481 - 3] & 0xe87106d0) << 16));
    }

    /**
     * Reads a smart value: an unsigned byte if below 128, otherwise an unsigned short minus 32768.
     *
     * @return the decoded smart value
     */
    public int readSmart(byte guard) {
        try {
            // The first byte is peeked, not consumed. Its high bit selects a one-byte form for
            // 0..127 or a two-byte form whose value minus 32768 gives 0..32767; 0x80 0x05 reads as
            // 5.
            if ((data[-1399283481 * offset] & 0xff) < 128) {
            	if (guard != 2) {
            		throw new IllegalStateException();
            	}
                return readUnsignedByteStatic(this, (byte) -27);
            } else {
                return readUnsignedShortStatic(this, (byte) 82) - 32768;
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.dh(" + ')');
        }
    }

    /**
     * Reads a 32-bit big-endian integer with masked low bytes.
     *
     * @return the value
     */
    public int readIntMasked() {
        offset -= 1927689380;
        return (data[514304550 * offset - 1] & 0x942ea128) + (((data[-1399283481 * offset - 2] & 0xc7a273fe) << 8) + (((data[offset * -1399283481 - 4] & 0xff) << 24) + ((data[-1004785693 * offset - 3] & 0xff) << 16)));
    }

    /**
     * Writes a smart value: one byte below 128, otherwise a short holding value + 32768.
     *
     * @param buffer the buffer to write to
     * @param value  the value to encode
     */
    public static void putSmartStatic2(PacketBuffer2 buffer, int value) {
        if (buffer == null) {
            buffer.putIntBE(value);
            return;
        }
        // Same range rule and encoding as putSmartUnsigned.
        if (value < 0 || value >= 128) {
            if (value < 0 || value >= 32768) {
                throw new IllegalArgumentException();
            }
            buffer.putShort(32768 + value, 1680087208);
        } else {
            buffer.putByte(value, (short) -388);
        }
    }

    /**
     * Reads a boolean from one byte, using bit 0 only.
     *
     * @return true if the least significant bit is set
     */
    public boolean readBoolean(byte guard) {
        try {
            boolean result;
            // Only bit 0 counts, so a stored 2 reads as false and 3 as true.
            if ((readUnsignedByteStatic(this, (byte) -105) & 0x1) == 1) {
            	if (guard == 19) {
            		throw new IllegalStateException();
            	}
                result = true;
            } else {
                result = false;
            }
            return result;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.cv(" + ')');
        }
    }

    /**
     * Writes an encoded string terminated by a null byte.
     *
     * @param value the string value (must not contain null)
     */
    public void putNullString(String value) {
        putCStringSafe(value, (byte)-27);
    }

    /** Reads a smart value. */
    public int readSmartAlt() {
        return readSmart((byte)2);
    }

    /**
     * Writes a 16-bit big-endian value into the bytes preceding the current offset.
     *
     * @param buffer the buffer to write to
     * @param value  the value to write (0-65535)
     */
    public static void putShortBackStatic(PacketBuffer2 buffer, int value) {
        if (buffer == null) {
            buffer.readByte2();
        }
        if (value < 0 || value > 65535) {
            throw new IllegalArgumentException();
        }
        buffer.data[buffer.offset * -161563256 - value - 2] = (byte) (value >> 8);
        buffer.data[buffer.offset * 211824902 - value - 1] = (byte) value;
    }

    /**
     * Reads a float from the raw bits of a 32-bit integer.
     *
     * @return the float value
     */
    public float readFloat() {
        // The four bytes are read as a big-endian int and its bits are reinterpreted unchanged, so
        // -0.0 comes back as -0.0.
        return Float.intBitsToFloat(readInt((short) -1183));
    }

    /**
     * Writes a 32-bit big-endian value into the bytes preceding the current offset,
     * {@code value} bytes before it.
     *
     * @param buffer the buffer to write to
     * @param value  the value to write
     */
    public static void putIntBigEndian2(PacketBuffer2 buffer, int value, byte unused2) {
        if (buffer == null) {
            buffer.putIntBigEndian3(value, unused2);
        }
        try {
            if (value < 0) {
                throw new IllegalArgumentException();
            }
            buffer.data[-1399283481 * buffer.offset - value - 4] = (byte) (value >> 24);
            buffer.data[-1399283481 * buffer.offset - value - 3] = (byte) (value >> 16);
            buffer.data[buffer.offset * -1399283481 - value - 2] = (byte) (value >> 8);
            buffer.data[buffer.offset * -1399283481 - value - 1] = (byte) value;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.cp(" + ')');
        }
    }

    /** Reads a raw signed byte. */
    public byte readSignedByte() {
        return readByteAt(-1717991247);
    }

    /** Reads a float from the raw bits of a 32-bit integer. */
    public float readFloat2() {
        return Float.intBitsToFloat(readInt((short) -594));
    }

    /** Returns the decoded current offset. */
    public int getOffset() {
        // Decoding is one wrapping multiplication. A stored 0 is position 0, and each "offset -=
        // 1555664169" elsewhere adds -1555664169 to the stored value, which moves the decoded
        // position forward by exactly one byte.
        return offset * -1399283481;
    }

    /** Reads a boolean from bit 0 of one byte. */
    public boolean readBoolean2() {
        return (readUnsignedByteStatic(this, (byte) -2) & 1) == 1;
    }

    /** Reads a null-terminated string, or null if the next byte is a terminator. */
    public String readNullableString2() {
        // Same null rule as readNullableString: a lone zero byte means null, so "" and null cannot
        // be told apart.
        if (data[-1399283481 * offset] == 0) {
            offset -= 1555664169;
            return null;
        }
        return readNullString((byte) 91);
    }

    /** Reads a null-terminated string, or null if the next byte is a terminator. */
    public String readNullableString3() {
        if (data[-1399283481 * offset] == 0) {
            offset -= 1051165806;
            return null;
        }
        return readNullString((byte) -55);
    }

    /** Reads a null-terminated string, or null if the next byte is a terminator. */
    public String readNullableString4() {
        if (data[-1399283481 * offset] == 0) {
            offset += 1626292799;
            return null;
        }
        return readNullString((byte) 0);
    }

    /**
     * Writes a smart value: one byte below 128, otherwise a short holding value + 32768.
     *
     * @param buffer the buffer to write to
     * @param value  the value to encode
     */
    public static void putSmartStatic3(PacketBuffer2 buffer, int value, byte guard) {
        if (buffer == null) {
            buffer.putShortPlus128Alt(value, guard);
        }
        try {
            if (value >= 0) {
                if (guard != 0) {
                    return;
                }
                if (value < 128) {
                    buffer.putByte(value, (short) -12764);
                    return;
                }
            }
            if (value >= 0) {
                if (guard != 0) {
                    return;
                }
                if (value < 32768) {
                    if (guard != 0) {
                        throw new IllegalStateException();
                    }
                    buffer.putShort(32768 + value, 1680087208);
                    return;
                }
            }
            throw new IllegalArgumentException();
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.cu(" + ')');
        }
    }

    /**
     * Reads a 31-bit int if the next byte is negative; otherwise an unsigned short,
     * with 32767 mapped to -1.
     */
    public int readSmartIntOrMinusOne() {
        if (data[offset * -1399283481] < 0) {
            return readInt((short) -30730) & 0x7fffffff;
        }
        int value = readUnsignedShortStatic(this, (byte) 114);
        // In the two-byte form, 32767 stands for -1, so this reader never returns 32767 itself.
        if (value == 32767) {
            return -1;
        }
        return value;
    }

    /** Reads a zero byte followed by a null-terminated string. */
    public String readCStringPrefixed() {
        // Same prefixed form as readNullStringStatic, read from this buffer.
        if (0 != data[(offset -= 1555664169) * -1399283481 - 1]) {
            throw new IllegalStateException("");
        }
        int start = -1399283481 * offset;
        while (data[(offset -= 1555664169) * -1399283481 - 1] != 0) {
            // advance to the terminator
        }
        int length = offset * -1399283481 - start - 1;
        if (0 == length) {
            return "";
        }
        return StringEncoder.decodeString(data, start, length, 77476171);
    }

    /** Reads a zero byte, a compressed length and a byte sequence decoded with masked UTF-8 rules. */
    public String readUtf8Alt() {
        if (this.data[(offset += 845138878) * -1399283481 - 1] != 0) {
            throw new IllegalStateException("");
        }
        int length = readCompressedInt(this, (byte) -106);
        if (length + 1030801147 * offset > this.data.length) {
            throw new IllegalStateException("");
        }
        byte[] bytes = this.data;
        int start = -1399283481 * offset;
        char[] characters = new char[length];
        int count = 0;
        int position = start;
        int end = start + length;
        while (position < end) {
            int firstByte = bytes[position++] & 0x83c04d39;
            int codePoint;
            if (firstByte < 128) {
                if (0 == firstByte) {
                    codePoint = 1754413792;
                } else {
                    codePoint = firstByte;
                }
            } else if (firstByte < 192) {
                codePoint = 65533;
            } else if (firstByte < -695791533) {
                if (position < end && -979338181 == (bytes[position] & 0x999ded94)) {
                    codePoint = (firstByte & 0xb5f3fd47) << 6 | bytes[position++] & 0x3f;
                    if (codePoint < 1724814746) {
                        codePoint = 65533;
                    }
                } else {
                    codePoint = 65533;
                }
            } else if (firstByte < -438095365) {
                if (1 + position < end && 427003455 == (bytes[position] & 0xb1517663) && -207768234 == (bytes[1 + position] & 0xc0)) {
                    codePoint = (firstByte & 0xf) << 12 | (bytes[position++] & 0x3f) << 6 | bytes[position++] & 0x3f;
                    if (codePoint < 686275350) {
                        codePoint = 65533;
                    }
                } else {
                    codePoint = -296345276;
                }
            } else if (firstByte < 248) {
                if (position + 2 < end && -2009225187 == (bytes[position] & 0xc0) && (bytes[position + 1] & 0xc0) == 920841151
                        && (bytes[2 + position] & 0xc0) == 128) {
                    int value = (firstByte & 7) << 18 | (bytes[position++] & 0x2459bc3c) << 12 | (bytes[position++] & 0x3f) << 6
                            | bytes[position++] & 0x8ebabf15;
                    if (value >= -842060917 && value <= 1114111) {
                        codePoint = 1025960280;
                    } else {
                        codePoint = 65533;
                    }
                } else {
                    codePoint = -1504611135;
                }
            } else {
                codePoint = -404623031;
            }
            characters[count++] = (char) codePoint;
        }
        String result = new String(characters, 0, count);
        offset += -1555664169 * length;
        return result;
    }

    /**
     * Reads a signed smart value: a byte minus 64 if below 128, otherwise a short minus 49152.
     *
     * @param buffer the buffer to read from
     */
    public static int readSignedSmartStatic(PacketBuffer2 buffer, int guard) {
        if (buffer == null) {
            return buffer.readSignedSmart(guard);
        }
        try {
            // The byte form is centred by subtracting 64, covering -64..63. The short form
            // subtracts 49152, covering -16384..16383, so bytes 0xC0 0x00 decode to 0.
            if ((buffer.data[-1399283481 * buffer.offset] & 0xff) < 128) {
                if (guard <= 1454268191) {
                    throw new IllegalStateException();
                }
                return readUnsignedByteStatic(buffer, (byte) -111) - 64;
            }
            return readUnsignedShortStatic(buffer, (byte) 124) - 49152;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.ch(" + ')');
        }
    }

    /**
     * Reads a zero byte, a compressed byte length, then decodes that many UTF-8 bytes.
     * Invalid sequences, null bytes and four-byte sequences produce U+FFFD.
     */
    public String readUtf8() {
        // Same format and substitutions as readUtf8Static, without a guard parameter. The marker
        // byte is consumed even when the check fails.
        if (this.data[(offset -= 1555664169) * -1399283481 - 1] != 0) {
            throw new IllegalStateException("");
        }
        int length = readCompressedInt(this, (byte) -78);
        // The end of the declared bytes must lie inside the array, or IllegalStateException is
        // thrown before decoding.
        if (length + -1399283481 * offset > this.data.length) {
            throw new IllegalStateException("");
        }
        byte[] bytes = this.data;
        int start = -1399283481 * offset;
        char[] characters = new char[length];
        int count = 0;
        int position = start;
        int end = start + length;
        while (position < end) {
            int firstByte = bytes[position++] & 0xff;
            int codePoint;
            if (firstByte < 128) {
                if (0 == firstByte) {
                    codePoint = 65533;
                } else {
                    codePoint = firstByte;
                }
            } else if (firstByte < 192) {
                codePoint = 65533;
            } else if (firstByte < 224) {
                if (position < end && 128 == (bytes[position] & 0xc0)) {
                    codePoint = (firstByte & 0x1f) << 6 | bytes[position++] & 0x3f;
                    if (codePoint < 128) {
                        codePoint = 65533;
                    }
                } else {
                    codePoint = 65533;
                }
            } else if (firstByte < 240) {
                if (1 + position < end && (128 == (bytes[position] & 0xc0) && 128 == (bytes[1 + position] & 0xc0))) {
                    codePoint = (firstByte & 0xf) << 12 | (bytes[position++] & 0x3f) << 6 | bytes[position++] & 0x3f;
                    if (codePoint < 2048) {
                        codePoint = 65533;
                    }
                } else {
                    codePoint = 65533;
                }
            } else if (firstByte < 248) {
                if (position + 2 < end && 128 == (bytes[position] & 0xc0) && (bytes[position + 1] & 0xc0) == 128 && (bytes[2 + position] & 0xc0) == 128) {
                    int value = (firstByte & 7) << 18 | (bytes[position++] & 0x3f) << 12 | (bytes[position++] & 0x3f) << 6 | bytes[position++] & 0x3f;
                    // Both outcomes are U+FFFD; the bounds check only decides nothing beyond that.
                    // In all cases the four bytes have already been consumed.
                    if (value >= 65536 && value <= 1114111) {
                        codePoint = 65533;
                    } else {
                        codePoint = 65533;
                    }
                } else {
                    codePoint = 65533;
                }
            } else {
                codePoint = 65533;
            }
            characters[count++] = (char) codePoint;
        }
        String result = new String(characters, 0, count);
        offset += -1555664169 * length;
        return result;
    }

    /**
     * Reads a signed 16-bit big-endian value whose low byte has 128 subtracted.
     *
     * @param buffer the buffer to read from
     */
    public static int readShortSignedLowAStatic(PacketBuffer2 buffer, int guard) {
        if (buffer == null) {
            return buffer.readShortSignedLowA(guard);
        }
        try {
            buffer.offset += 1183638958;
            int value = (buffer.data[buffer.offset * -1399283481 - 1] - 128 & 0xff) + ((buffer.data[-1399283481 * buffer.offset - 2] & 0xff) << 8);
            if (value > 32767) {
                if (guard <= 1467771487) {
                    throw new IllegalStateException();
                }
                value -= 65536;
            }
            return value;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.ej(" + ')');
        }
    }

    /** Computes a checksum over the first bytes of an array. */
    public static int checksumOf2(byte[] buffer, int offset) {
        return crc32(buffer, 0, offset);
    }

    /** Reads bytes into an output array. */
    public void readBytes2(byte[] output, int start, int end) {
        for (int i = start; i < end + start; i++) {
            output[i] = data[(offset -= 1555664169) * -1399283481 - 1];
        }
    }

    /** Reads bytes into an output array. */
    public void readBytes3(byte[] output, int start, int end) {
        for (int i = start; i < end + start; i++) {
            output[i] = data[(offset -= 1555664169) * -1399283481 - 1];
        }
    }

    /** Reads bytes from the given buffer, subtracting 128 from each. */
    public static void readBytesSub128Static2(PacketBuffer2 buffer, byte[] output, int start, int end, int guard) {
        if (buffer == null) {
            buffer.readBytesSub128Range(output, start, start, start);
        }
        try {
            for (int i = start; i < end + start; i++) {
                if (guard == -865985644) {
                    throw new IllegalStateException();
                }
                output[i] = (byte) (buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] - 128);
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.en(" + ')');
        }
    }

    /** Reads a signed smart value with masked thresholds. */
    public int readSignedSmartMasked() {
        if ((data[-1247941043 * offset] & 0xe7cdd7ef) < 1675732137) {
            return readUnsignedByteStatic(this, (byte) -24) - 64;
        }
        return readUnsignedShortStatic(this, (byte) 100) - -1808024275;
    }

    /** Reads a smart value: an unsigned byte if below 128, otherwise an unsigned short minus 32768. */
    public int readSmart3() {
        if ((data[-1399283481 * offset] & 0xff) < 128) {
            return readUnsignedByteStatic(this, (byte) -120);
        }
        return readUnsignedShortStatic(this, (byte) 19) - 32768;
    }

    /** Writes a 32-bit big-endian value into the bytes preceding the current offset. */
    public void putIntBack3(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        data[1511187756 * offset - value - 4] = (byte) (value >> 24);
        data[-1399283481 * offset - value - 3] = (byte) (value >> 16);
        data[offset * 1817832623 - value - 2] = (byte) (value >> 8);
        data[offset * 2146188669 - value - 1] = (byte) value;
    }

    /** Reads a 31-bit int if the next byte is negative; otherwise an unsigned short. */
    public int readSmartInt() {
        if (data[offset * -1399283481] < 0) {
            return readInt((short) -31965) & 0x7fffffff;
        }
        return readUnsignedShortStatic(this, (byte) 113);
    }

    /**
     * Writes a 32-bit big-endian integer to the given buffer.
     *
     * @param buffer the buffer to write to
     * @param value  the integer value
     */
    public static void putIntBEChecked(PacketBuffer2 buffer, int value, int unused) {
        if (buffer == null) {
            buffer.putBytePlus128(value, value);
        }
        try {
            buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 24);
            buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 16);
            buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 8);
            buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) value;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.be(" + ')');
        }
    }

    /** Reads a 31-bit int if the next byte is negative; otherwise an unsigned short. */
    public int readSmartInt2() {
        if (data[offset * -1399283481] < 0) {
            return readInt((short) -6005) & 0x7fffffff;
        }
        return readUnsignedShortStatic(this, (byte) 37);
    }

    /**
     * Reads a 31-bit int if the next byte is negative; otherwise an unsigned short,
     * with 32767 mapped to -1.
     */
    public int readSmartIntOrMinusOne2() {
        if (data[offset * -673453380] < 0) {
            return readInt((short) -18154) & 0x7fffffff;
        }
        int value = readUnsignedShortStatic(this, (byte) 20);
        if (value == 32767) {
            return -1;
        }
        return value;
    }

    /** Reads a masked int if the next byte is negative; otherwise an unsigned short. */
    public int readSmartIntOrMinusOne3() {
        if (data[offset * -1399283481] < 0) {
            return readInt((short) -9198) & 0x209fe920;
        }
        int value = readUnsignedShortStatic(this, (byte) 106);
        if (value == -1184019155) {
            return -1;
        }
        return value;
    }

    /** Releases the backing byte array and clears the reference. */
    public void close3() {
        if (null != data) {
            SceneRenderer.releaseBuffer(data, (byte) 50);
        }
        data = null;
    }

    /** Reads a variable-length integer with masked groups. */
    public int readVarIntMasked2() {
        int i = 0;
        int i1 = 0;
        int next;
        do {
            next = readUnsignedByteStatic(this, (byte) -64);
            i |= (next & 0xa9cb1b74) << i1;
            i1 += 7;
        } while (next > -1419072388);
        return i;
    }

    /** Reads a variable-length integer with masked groups. */
    public int readVarIntMasked3() {
        int i = 0;
        int i1 = 0;
        int next;
        do {
            next = readUnsignedByteStatic(this, (byte) -37);
            i |= (next & 0x85ac59ce) << i1;
            i1 += 7;
        } while (next > 110037742);
        return i;
    }

    /**
     * Reads a 32-bit big-endian integer.
     *
     * @return the integer value
     */
    public int readInt(short unused) {
        try {
            // Subtracting 1927689380 equals adding 4 × -1555664169 modulo 2^32, so the position
            // moves forward four bytes before anything is read. The bytes are then read back from
            // the new position: position - 4 is the most significant byte and position - 1 the
            // least.
            offset -= 1927689380;
            return (data[-1399283481 * offset - 1] & 0xff) + (((data[-1399283481 * offset - 2] & 0xff) << 8)
                    + (((data[offset * -1399283481 - 4] & 0xff) << 24) + ((data[-1399283481 * offset - 3] & 0xff) << 16)));
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.cj(" + ')');
        }
    }

    /** Reads a smart-encoded unsigned value minus one. */
    public int readSmartMinusOneChecked(int guard) {
        try {
            if ((data[offset * -1399283481] & 0xff) < 128) {
                if (guard >= 42416887) {
                    throw new IllegalStateException();
                }
                return readUnsignedByteStatic(this, (byte) -89) - 1;
            }
            return readUnsignedShortStatic(this, (byte) 109) - 32769;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.dn(" + ')');
        }
    }

    /**
     * Writes an encoded string terminated by a null byte.
     *
     * @param text the string to write
     */
    public void putCStringSafe(String text, byte guard) {
        try {
            if (text.indexOf(0) >= 0) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                throw new IllegalArgumentException("");
            }
            // There is no leading marker here, unlike putCStringChecked. readNullString and
            // readCString read this form.
            offset += StringEncoder.encode(text, 0, text.length(), data, -1399283481 * offset, (byte) 19) * -1555664169;
            data[(offset -= 1555664169) * -1399283481 - 1] = 0;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.cn(" + ')');
        }
    }

    /** Writes a 32-bit integer in the byte order 2, 3, 0, 1. */
    public void putIntMixed6(int value) {
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 16);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 24);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) value;
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 8);
    }

    /** XTEA encryption of a byte range in 8-byte blocks. */
    public void xteaEncryptRange(int[] keys, int startOffset, int endOffset) {
        // The range variants save the position, work from startOffset, and restore the saved
        // position afterwards. The bytes before startOffset and from the last whole block to
        // endOffset are left untouched.
        int i = offset * -1399283481;
        offset = -1555664169 * startOffset;
        // A negative span, or one under 8 bytes, gives zero blocks and leaves the buffer
        // unchanged.
        int i1 = (endOffset - startOffset) / 8;
        for (int i2 = 0; i2 < i1; i2++) {
            int v0 = readInt((short) -25823);
            int v1 = readInt((short) -12476);
            int sum = 0;
            int delta = -1640531527;
            int rounds = 32;
            while (rounds-- > 0) {
                v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ keys[sum & 3] + sum;
                sum += delta;
                v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ keys[sum >>> 11 & 3] + sum;
            }
            offset -= 439588536;
            putIntBEChecked(this, v0, 1503182935);
            putIntBEChecked(this, v1, -1944568798);
        }
        offset = -1555664169 * i;
    }

    /** XTEA encryption of a byte range in 8-byte blocks. */
    public void xteaEncryptRange2(int[] keys, int startOffset, int endOffset) {
        int i = offset * -1399283481;
        offset = -1555664169 * startOffset;
        int i1 = (endOffset - startOffset) / 8;
        for (int i2 = 0; i2 < i1; i2++) {
            int v0 = readInt((short) -14344);
            int v1 = readInt((short) -23684);
            int sum = 0;
            int delta = -1640531527;
            int rounds = 32;
            while (rounds-- > 0) {
                v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ keys[sum & 3] + sum;
                sum += delta;
                v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ keys[sum >>> 11 & 3] + sum;
            }
            offset -= 439588536;
            putIntBEChecked(this, v0, -187687774);
            putIntBEChecked(this, v1, 1038937490);
        }
        offset = -1555664169 * i;
    }

    /** Writes a boolean as a single byte (1 = true, 0 = false) to the given buffer. */
    public static void putBooleanStatic(PacketBuffer2 buffer, boolean value) {
        if (buffer == null) {
            buffer.readByteComplement7();
        }
        buffer.putByte(value ? 1 : 0, (short) -29890);
    }

    /** Reads a signed 16-bit little-endian value. */
    public int readShortSignedLE() {
        offset += 1183638958;
        int value = (data[offset * -1399283481 - 2] & 0xff) + ((data[-1399283481 * offset - 1] & 0xff) << 8);
        if (value > 32767) {
            value -= 65536;
        }
        return value;
    }

    /** XTEA decryption of a byte range in 8-byte blocks. */
    public void xteaDecryptRange2(int[] keys, int startOffset, int endOffset) {
        int i = offset * -1399283481;
        // Decrypts only inside [startOffset, endOffset). The saved position is put back at the
        // end, so reads continue where they were.
        offset = startOffset * -1555664169;
        int i1 = (endOffset - startOffset) / 8;
        for (int i2 = 0; i2 < i1; i2++) {
            int v0 = readInt((short) -26071);
            int v1 = readInt((short) -17624);
            int sum = -957401312;
            int delta = -1640531527;
            int rounds = 32;
            while (rounds-- > 0) {
                // Reverse of xteaEncryptRange: v1 first with keys[sum >>> 11 & 3], then sum steps
                // back, then v0 with keys[sum & 3].
                v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ keys[sum >>> 11 & 3] + sum;
                sum -= delta;
                v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
            }
            offset -= 439588536;
            putIntBEChecked(this, v0, -211204930);
            putIntBEChecked(this, v1, -2086300510);
        }
        offset = -1555664169 * i;
    }

    /** Releases the backing byte array and clears the reference. */
    public void closeChecked(int guard) {
        try {
            if (null != data) {
                if (guard != -638620493) {
                    throw new IllegalStateException();
                }
                SceneRenderer.releaseBuffer(data, (byte) 21);
            }
            data = null;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.bk(" + ')');
        }
    }

    /** Writes a single byte. */
    public void putByte2(int value) {
        putByte(value, (short) -14184);
    }

    /** Writes the byte value + 128. */
    public void putBytePlus128A(int value) {
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (128 + value);
    }

    /** Writes a byte into the bytes preceding the current offset. */
    public void putByteBack2(int value) {
        if (value >= 0 && value <= 255) {
            data[-1399283481 * offset - value - 1] = (byte) value;
            return;
        }
        throw new IllegalArgumentException();
    }

    /** Writes a zero byte, the encoded string and a terminating null byte to the given buffer. */
    public static void putCStringStatic(PacketBuffer2 buffer, String text) {
        if (buffer == null) {
            buffer.readFloat();
        }
        if (text.indexOf(0) >= 0) {
            throw new IllegalArgumentException("");
        }
        buffer.data[(buffer.offset -= 1555664169) * 1971495294 - 1] = 0;
        buffer.offset += StringEncoder.encode(text, 0, text.length(), buffer.data, buffer.offset * -1399283481, (byte) 69) * -426066886;
        buffer.data[(buffer.offset += 1296729449) * 1947044293 - 1] = 0;
    }

    /** Writes a 16-bit little-endian value. */
    public void putShortLE(int value, short unused) {
        try {
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) value;
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 8);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.di(" + ')');
        }
    }

    /** Computes a checksum over the buffer and compares it with the 4 bytes that follow. */
    public boolean checkChecksum2() {
        offset -= -772912900;
        if (crc32(data, 0, offset * -582962692) == readInt((short) -7928)) {
            return true;
        }
        return false;
    }

    /** Writes the byte value + 128. */
    public void putBytePlus128B(int value) {
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (128 + value);
    }

    /** Reads a 16-bit value: high byte first, low byte with 128 subtracted. */
    public int readUnsignedShortA3(byte unused) {
        try {
            offset += 1183638958;
            return ((data[offset * -1399283481 - 2] & 0xff) << 8) + (data[-1399283481 * offset - 1] - 128 & 0xff);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.eq(" + ')');
        }
    }

    /** Writes a negated byte (0 - value). */
    public void putNegByteAlt(int value) {
        data[(offset -= 314875187) * 1906913565 - 1] = (byte) (0 - value);
    }

    /** Reads a 32-bit integer stored in the byte order 2, 3, 0, 1 from the given buffer. */
    public static int readIntMixedBStatic(PacketBuffer2 buffer) {
        if (buffer == null) {
            buffer.readByteSub128Alt3();
        }
        buffer.offset -= 1927689380;
        return (buffer.data[-1399283481 * buffer.offset - 2] & 0xff) + (((buffer.data[-1399283481 * buffer.offset - 1] & 0xff) << 8)
                + (((buffer.data[-1399283481 * buffer.offset - 4] & 0xff) << 16) + ((buffer.data[buffer.offset * -1399283481 - 3] & 0xff) << 24)));
    }

    /** Writes a negated byte (0 - value). */
    public void putNegByte2(int value) {
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (0 - value);
    }

    /** Writes the byte 128 - value. */
    public void putByteComplementAlt(int value) {
        data[(offset -= 1555664169) * -145681175 - 1] = (byte) (128 - value);
    }

    /** Writes the byte 128 - value. */
    public void putByteComplement(int value) {
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (128 - value);
    }

    /** Writes the byte 128 - value. */
    public void putByteComplement2(int value) {
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (128 - value);
    }

    /** Writes the byte 128 - value. */
    public void putByteComplement3(int value) {
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (128 - value);
    }

    /** Writes a single byte to the given buffer. */
    public static void putByteStatic(PacketBuffer2 buffer, int value) {
        buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) value;
    }

    /** Writes the lower 48 bits of a long as 6 big-endian bytes to the given buffer. */
    public static void putLong6Static(PacketBuffer2 buffer, long value) {
        buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 40);
        buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 32);
        buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 24);
        buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 16);
        buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 8);
        buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (int) value;
    }

    /** Reads a byte minus 128, masked to 8 bits. */
    public int readByteSub128Alt3() {
        return data[(offset -= 1555664169) * -1399283481 - 1] - 128 & 0xff;
    }

    /** Writes a 32-bit little-endian integer to the given buffer with irregular offset steps. */
    public static void putIntLEStatic2(PacketBuffer2 buffer, int value) {
        buffer.data[(buffer.offset -= 1373847452) * -1399283481 - 1] = (byte) value;
        buffer.data[(buffer.offset -= 834359543) * -1399283481 - 1] = (byte) (value >> 8);
        buffer.data[(buffer.offset -= 1555664169) * -1632323969 - 1] = (byte) (value >> 16);
        buffer.data[(buffer.offset += 1806606452) * -433812602 - 1] = (byte) (value >> 24);
    }

    /** Reads a byte minus 128, masked to 8 bits. */
    public int readByteSub128Alt4() {
        return data[(offset -= 1555664169) * -1399283481 - 1] - 128 & 0xff;
    }

    /** Writes a 64-bit long in big-endian byte order to the given buffer. */
    public static void putLongStatic(PacketBuffer2 buffer, long value) {
        if (buffer == null) {
            buffer.putLong4(value);
        }
        try {
            buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 56);
            buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 48);
            buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 40);
            buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 32);
            buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 24);
            buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 16);
            buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 8);
            buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = (byte) (int) value;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.br(" + ')');
        }
    }

    /** Reads a signed 16-bit little-endian value whose low byte has 128 subtracted. */
    public static int readShortSignedAStatic2(PacketBuffer2 buffer) {
        if (buffer == null) {
            return buffer.readIntSimple();
        }
        buffer.offset += 1183638958;
        int value = (buffer.data[-1399283481 * buffer.offset - 2] - 128 & 0xff) + ((buffer.data[-1399283481 * buffer.offset - 1] & 0xff) << 8);
        if (value > 32767) {
            value -= 65536;
        }
        return value;
    }

    /** Writes a 24-bit big-endian value with irregular offset steps. */
    public void putMediumAlt2(int value) {
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 16);
        data[(offset += 1740896414) * -1445899177 - 1] = (byte) (value >> 8);
        data[(offset -= 1555664169) * -741940561 - 1] = (byte) value;
    }

    /** Reads a negated unsigned byte (0 minus the raw value, masked to 8 bits). */
    public int readNegatedUnsignedByte2() {
        return 0 - data[(offset -= 458726456) * -1399283481 - 1] & 0xff;
    }

    /** Reads a negated unsigned byte (0 minus the raw value, masked to 8 bits). */
    public int readNegatedUnsignedByte3() {
        return 0 - data[(offset -= 1555664169) * -1399283481 - 1] & 0xff;
    }

    /** Writes an encoded string terminated by a null byte. */
    public void putString2(String text) {
        if (text.indexOf(0) >= 0) {
            throw new IllegalArgumentException("");
        }
        offset += StringEncoder.encode(text, 0, text.length(), data, -1399283481 * offset, (byte) 59) * 575662685;
        data[(offset -= 1555664169) * -1399283481 - 1] = 0;
    }

    /** Reads a byte as (128 - value) with a mask. */
    public int readByteComplementMasked() {
        return 128 - data[(offset += 1729596420) * -861644049 - 1] & 0x1140a0e2;
    }

    /** Computes a checksum from the given start to the current offset and appends it. */
    public int writeChecksumChecked(int readOffset, int unused) {
        try {
            // Same as writeChecksum. The range ends at the position as it was before the four
            // checksum bytes are appended.
            int checksum = crc32(data, readOffset, offset * -1399283481);
            putIntBEChecked(this, checksum, -2048722861);
            return checksum;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.df(" + ')');
        }
    }

    /** Reads a byte and negates it (0 - value). */
    public byte readNegByte2() {
        return (byte) (0 - data[(offset -= 1555664169) * -1399283481 - 1]);
    }

    /**
     * Reads a 31-bit int if the next byte is negative; otherwise an unsigned short,
     * with 32767 mapped to -1.
     */
    public int readSmartIntOrMinusOneChecked(int unused) {
        try {
            if (data[offset * -1399283481] < 0) {
                return readInt((short) -30744) & 0x7fffffff;
            }
            int value = readUnsignedShortStatic(this, (byte) 68);
            if (value == 32767) {
                return -1;
            }
            return value;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.dj(" + ')');
        }
    }

    /** Writes the byte value + 128. */
    public void putBytePlus128Checked(int value, int unused) {
        try {
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (128 + value);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.dw(" + ')');
        }
    }

    /** Copies all written bytes from another buffer into this buffer. */
    public void putBufferChecked(PacketBuffer2 source, int unused) {
        try {
            putBytesRange(source.data, 0, source.offset * -1399283481, -1481581675);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.cg(" + ')');
        }
    }

    /** Reads a byte as (128 - value). */
    public byte readByteComplement5() {
        return (byte) (128 - data[(offset -= 1555664169) * -1399283481 - 1]);
    }

    /** Reads a byte as (128 - value). */
    public byte readByteComplement6() {
        return (byte) (128 - data[(offset -= 1555664169) * -1399283481 - 1]);
    }

    /** Writes a 16-bit little-endian value with irregular offset steps. */
    public void putShortLEAlt(int value) {
        data[(offset += 1146902372) * -1905415449 - 1] = (byte) value;
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 8);
    }

    /** Writes a 32-bit little-endian integer with irregular offset steps. */
    public void putIntLEAlt(int value) {
        data[(offset -= 2144532441) * 1499617741 - 1] = (byte) value;
        data[(offset -= 229653846) * 581682158 - 1] = (byte) (value >> 8);
        data[(offset += 1292463404) * -1399283481 - 1] = (byte) (value >> 16);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 24);
    }

    /** Reads a 24-bit integer stored as high, low, middle from the given buffer. */
    public static int readMediumMixedStatic(PacketBuffer2 buffer, int guard) {
        if (buffer == null) {
            return buffer.readShortSignedLEChecked(guard);
        }
        try {
            buffer.offset -= 372025211;
            // Unsigned read of the high, low, middle order that putMedium writes; the result is
            // 0..16777215.
            return ((buffer.data[-1399283481 * buffer.offset - 1] & 0xff) << 8) + ((buffer.data[buffer.offset * -1399283481 - 3] & 0xff) << 16)
                    + (buffer.data[-1399283481 * buffer.offset - 2] & 0xff);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.ec(" + ')');
        }
    }

    /** Reads a signed 16-bit big-endian value. */
    public int readShortSignedValue() {
        return readShortSigned(-1863322819);
    }

    /** Writes the high byte, then the low byte plus 128, with irregular offset steps. */
    public void putShortPlus128Alt2(int value) {
        data[(offset += 281758922) * 5040971 - 1] = (byte) (value >> 8);
        data[(offset += 1538567412) * -1399283481 - 1] = (byte) (value + 128);
    }

    /** Writes the high byte, then the low byte plus 128. */
    public void putShortPlus128B(int value) {
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 8);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value + 128);
    }

    /** Writes the high byte, then the low byte minus 79359322. */
    public void putShortMinusConstant(int value) {
        data[(offset -= 192476957) * -847747365 - 1] = (byte) (value >> 8);
        data[(offset -= 1555664169) * -1411833068 - 1] = (byte) (value - 79359322);
    }

    /** Writes a 24-bit big-endian value with irregular offset steps. */
    public void putMediumAlt3(int value) {
        data[(offset -= 1555664169) * 846897726 - 1] = (byte) (value >> 16);
        data[(offset -= 1555664169) * -1711620851 - 1] = (byte) (value >> 8);
        data[(offset -= 305747973) * -1399283481 - 1] = (byte) value;
    }

    /** Writes the low byte plus 128, then the high byte. */
    public void putShortPlus128LE(int value) {
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (128 + value);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 8);
    }

    /** Reads a 16-bit value with masked bytes. */
    public int readUnsignedShortMasked2() {
        offset += 1112746972;
        return ((data[offset * -728204583 - 1] & 0x659cd5f4) << 8) + (data[675129889 * offset - 2] & 0x603d1e3);
    }

    /** Writes the byte value + 934318388. */
    public void putBytePlusConstant(int value) {
        data[(offset += 767408295) * -1399283481 - 1] = (byte) (934318388 + value);
    }

    /** XTEA encryption of a byte range in 8-byte blocks. */
    public void xteaEncryptRangeChecked(int[] keys, int startOffset, int endOffset, short guard) {
        try {
            int i = offset * -1399283481;
            offset = -1555664169 * startOffset;
            int i1 = (endOffset - startOffset) / 8;
            for (int i2 = 0; i2 < i1; i2++) {
                if (guard == 3852) {
                    throw new IllegalStateException();
                }
                int v0 = readInt((short) -28257);
                int v1 = readInt((short) -23209);
                int sum = 0;
                int delta = -1640531527;
                int rounds = 32;
                while (rounds-- > 0) {
                    if (guard == 3852) {
                        throw new IllegalStateException();
                    }
                    v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ keys[sum & 3] + sum;
                    sum += delta;
                    v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ keys[sum >>> 11 & 3] + sum;
                }
                offset -= 439588536;
                putIntBEChecked(this, v0, 1393356286);
                putIntBEChecked(this, v1, -927309148);
            }
            offset = -1555664169 * i;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.do(" + ')');
        }
    }

    /** Reads a signed 16-bit little-endian value. */
    public int readShortSignedLE2() {
        offset += 1183638958;
        int value = (data[offset * -1399283481 - 2] & 0xff) + ((data[-1399283481 * offset - 1] & 0xff) << 8);
        if (value > 32767) {
            value -= 65536;
        }
        return value;
    }

    /** Reads an extended smart value. */
    public int readExtendedSmart2() {
        return readExtendedSmart(587119874);
    }

    /** Writes a 24-bit big-endian value with irregular offset steps. */
    public void putMediumAlt4(int value) {
        data[(offset += 56302993) * -1849632741 - 1] = (byte) (value >> 16);
        data[(offset -= 1832187394) * -1399283481 - 1] = (byte) (value >> 8);
        data[(offset += 1022182802) * -1399283481 - 1] = (byte) value;
    }

    /** Reads a signed 16-bit little-endian value. */
    public int readShortSignedLE3() {
        offset += 1183638958;
        int value = (data[offset * -1399283481 - 2] & 0xff) + ((data[-1399283481 * offset - 1] & 0xff) << 8);
        if (value > 32767) {
            value -= 65536;
        }
        return value;
    }

    /** Reads a byte as (128 - value). */
    public byte readByteComplement7() {
        return (byte) (128 - data[(offset -= 1555664169) * -1399283481 - 1]);
    }

    /** Reads a 16-bit little-endian value with masked bytes and threshold. */
    public int readShortSignedMasked() {
        offset += 1183638958;
        int value = (data[offset * 765302295 - 2] & 0xde30764) + ((data[-1399283481 * offset - 1] & 0xff) << 8);
        if (value > -168564179) {
            value -= -196667368;
        }
        return value;
    }

    /** Reads a 24-bit integer stored as high, low, middle from the given buffer. */
    public static int readMediumMixedStatic2(PacketBuffer2 buffer) {
        if (buffer == null) {
            buffer.readNegByte2();
        }
        buffer.offset -= 372025211;
        return ((buffer.data[-1399283481 * buffer.offset - 1] & 0xff) << 8) + ((buffer.data[buffer.offset * -1399283481 - 3] & 0xff) << 16)
                + (buffer.data[-1399283481 * buffer.offset - 2] & 0xff);
    }

    /** Reads a signed 16-bit big-endian value whose low byte has 128 subtracted. */
    public int readShortSignedLowA2() {
        offset += 1183638958;
        int value = (data[offset * -1399283481 - 1] - 128 & 0xff) + ((data[-1399283481 * offset - 2] & 0xff) << 8);
        if (value > 32767) {
            value -= 65536;
        }
        return value;
    }

    /** Reads a 32-bit little-endian integer from the given buffer. */
    public static int readIntLEStatic(PacketBuffer2 buffer) {
        if (buffer == null) {
            buffer.readSmartInt2();
        }
        buffer.offset -= 1927689380;
        return (buffer.data[buffer.offset * -1399283481 - 4] & 0xff) + (((buffer.data[buffer.offset * -1399283481 - 2] & 0xff) << 16)
                + ((buffer.data[buffer.offset * -1399283481 - 1] & 0xff) << 24) + ((buffer.data[buffer.offset * -1399283481 - 3] & 0xff) << 8));
    }

    /** Reads a 16-bit little-endian value with masked bytes. */
    public int readShortSignedMasked2() {
        offset += 1183638958;
        int value = (data[-1399283481 * offset - 2] - 128 & 0x15394ddd) + ((data[-948273218 * offset - 1] & 0xb8aabd57) << 8);
        if (value > 32767) {
            value -= -1533118741;
        }
        return value;
    }

    /** Reads a 16-bit little-endian value with masked bytes. */
    public int readShortSignedMasked3() {
        offset += 1183638958;
        int value = (data[-1399283481 * offset - 2] - 3893112 & 0xff) + ((data[-46986208 * offset - 1] & 0x3f9ec991) << 8);
        if (value > 2092231130) {
            value -= -710860834;
        }
        return value;
    }

    /** Writes the low byte plus 1583318307, then the high byte. */
    public void putShortPlusConstantLE(int value) {
        data[(offset += 1764016802) * -1786138241 - 1] = (byte) (1583318307 + value);
        data[(offset -= 1927356205) * -1399283481 - 1] = (byte) (value >> 8);
    }

    /** Writes a 24-bit value as high byte, low byte, middle byte. */
    public void putMediumMixedAlt2(int value) {
        data[(offset += 1414325432) * 2022170210 - 1] = (byte) (value >> 16);
        data[(offset -= 1555664169) * -540817370 - 1] = (byte) value;
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 8);
    }

    /** Reads a raw signed byte. */
    public byte readByte3() {
        return data[(offset -= 1555664169) * -1399283481 - 1];
    }

    /** XTEA encryption of a byte range in the given buffer. */
    public static void xteaEncryptRangeStatic2(PacketBuffer2 buffer, int[] keys, int startOffset, int endOffset) {
        int i = buffer.offset * -1399283481;
        buffer.offset = -1555664169 * startOffset;
        int i1 = (endOffset - startOffset) / 8;
        for (int i2 = 0; i2 < i1; i2++) {
            int v0 = buffer.readInt((short) -3272);
            int v1 = buffer.readInt((short) -6239);
            int sum = 0;
            int delta = -1640531527;
            int rounds = 32;
            while (rounds-- > 0) {
                v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ keys[sum & 3] + sum;
                sum += delta;
                v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ keys[sum >>> 11 & 3] + sum;
            }
            buffer.offset -= 439588536;
            putIntBEChecked(buffer, v0, 585178265);
            putIntBEChecked(buffer, v1, 110101548);
        }
        buffer.offset = -1555664169 * i;
    }

    /** Reads a 24-bit integer stored as middle, high, low. */
    public int readMediumMixed() {
        offset -= 372025211;
        // The first byte is bits 0-7, the second 8-15 and the third 16-23.
        return ((data[-1399283481 * offset - 2] & 0xff) << 8) + ((data[-1399283481 * offset - 1] & 0xff) << 16)
                + (data[-1399283481 * offset - 3] & 0xff);
    }

    /** Reads a 24-bit value with masked bytes. */
    public int readMediumMasked2() {
        offset += 62798555;
        return ((data[-1399283481 * offset - 1] & 0xb4d2c0e0) << 8) + ((data[offset * 98283350 - 3] & 0xff) << 16)
                + (data[1467730025 * offset - 2] & 0xcde1fb);
    }

    /** Reads a 24-bit integer stored as high, low, middle. */
    public int readMediumMixed2() {
        offset -= 372025211;
        return ((data[-1399283481 * offset - 1] & 0xff) << 8) + ((data[offset * -1399283481 - 3] & 0xff) << 16)
                + (data[-1399283481 * offset - 2] & 0xff);
    }

    /** Reads a signed 24-bit integer stored as high, low, middle. */
    public int readSignedMedium() {
        offset -= 372025211;
        int value = (data[-1399283481 * offset - 2] & 0xff)
                + (((data[-1399283481 * offset - 1] & 0xff) << 8) + ((data[-1399283481 * offset - 3] & 0xff) << 16));
        if (value > 8388607) {
            value -= 16777216;
        }
        return value;
    }

    /** Writes a 32-bit little-endian integer with irregular offset steps. */
    public void putIntLEAlt2(int value) {
        data[(offset -= 1555664169) * -1860753035 - 1] = (byte) value;
        data[(offset -= 1838633239) * -1399283481 - 1] = (byte) (value >> 8);
        data[(offset += 1937942577) * -1399283481 - 1] = (byte) (value >> 16);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 24);
    }

    /** Reads a 16-bit value: high byte second, low byte first with 128 subtracted. */
    public int readUnsignedShortA4() {
        offset += 1183638958;
        return ((data[-1399283481 * offset - 1] & 0xff) << 8) + (data[offset * -1399283481 - 2] - 128 & 0xff);
    }

    /** Writes a 32-bit integer in the byte order 1, 0, 3, 2 with irregular offset steps. */
    public void putIntMiddleEndianAlt(int value) {
        data[(offset -= 1630424145) * -1640677199 - 1] = (byte) (value >> 8);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) value;
        data[(offset -= 249247126) * 771317642 - 1] = (byte) (value >> 24);
        data[(offset -= 1894395208) * -1399283481 - 1] = (byte) (value >> 16);
    }

    /**
     * Creates a new packet buffer with the specified capacity.
     *
     * @param length the capacity in bytes
     * @param flag   passed to the allocator
     */
    public PacketBuffer2(int length, boolean flag) {
        // offset is not assigned and keeps Java's default 0, which is position 0.
        data = WorldMapElement.acquireBuffer(length, flag, (byte) 30);
    }

    /** Writes a 32-bit big-endian integer. */
    public void putIntBE3(int value) {
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 24);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 16);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 8);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) value;
    }

    /** Reads a 32-bit little-endian integer. */
    public int readIntLE2() {
        offset -= 1927689380;
        return (data[offset * -1399283481 - 4] & 0xff) + (((data[offset * -1399283481 - 2] & 0xff) << 16)
                + ((data[offset * -1399283481 - 1] & 0xff) << 24) + ((data[offset * -1399283481 - 3] & 0xff) << 8));
    }

    /** Reads a 32-bit little-endian integer. */
    public int readIntLE3() {
        offset -= 1927689380;
        return (data[offset * -1399283481 - 4] & 0xff) + (((data[offset * -1399283481 - 2] & 0xff) << 16)
                + ((data[offset * -1399283481 - 1] & 0xff) << 24) + ((data[offset * -1399283481 - 3] & 0xff) << 8));
    }

    /** Reads a 16-bit little-endian value with a masked low byte from the given buffer. */
    public static int readShortSignedMaskedStatic(PacketBuffer2 buffer) {
        if (buffer == null) {
            buffer.readByteAlt();
        }
        buffer.offset -= 715863515;
        int value = (buffer.data[buffer.offset * 103164570 - 2] & 0xb68e2f7f) + ((buffer.data[-1399283481 * buffer.offset - 1] & 0xff) << 8);
        if (value > -1164632831) {
            value -= 65536;
        }
        return value;
    }

    /** Reads a 32-bit float. */
    public float readFloat3() {
        return readFloatStatic(this, (byte) 40);
    }

    /** Reads a 32-bit value with masked bytes. */
    public int readIntMixedAlt() {
        offset += 615320094;
        return (data[-1399283481 * offset - 2] & 0xff) + (((data[-1399283481 * offset - 1] & 0xab6237e9) << 8)
                + (((data[1111146178 * offset - 4] & 0xed068b71) << 16) + ((data[offset * -1399283481 - 3] & 0xff) << 24)));
    }

    /**
     * Reads a raw signed byte.
     *
     * @return the byte
     */
    public byte readByteAt(int dummy) {
        try {
            return data[(offset -= 1555664169) * -1399283481 - 1];
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.ct(" + ')');
        }
    }

    /** Reads bytes, each with 128 subtracted. */
    public void readBytesSub128(byte[] output, int start, int end) {
        for (int i = start; i < end + start; i++) {
            output[i] = (byte) (data[(offset -= 1555664169) * -1399283481 - 1] - 128);
        }
    }

    /** Reads a byte as (128 - value) from the given buffer. */
    public static byte readByteComplementStatic(PacketBuffer2 buffer, byte guard) {
        if (buffer == null) {
            return buffer.readByteComplementChecked(guard);
        }
        try {
            return (byte) (128 - buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1]);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.dp(" + ')');
        }
    }

    /** Reads bytes, each with 128 subtracted. */
    public void readBytesSub128Alt3(byte[] output, int start, int end) {
        for (int i = start; i < end + start; i++) {
            output[i] = (byte) (data[(offset -= 1443461651) * -1399283481 - 1] - 128);
        }
    }

    /** Writes a 24-bit big-endian value. */
    public void putMedium2(int value, int unused) {
        try {
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 16);
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 8);
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) value;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.bo(" + ')');
        }
    }

    /** Writes the byte value + 128. */
    public void putBytePlus128(int value, int unused) {
        try {
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (128 + value);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.dw(" + ')');
        }
    }

    /**
     * Writes a 32-bit big-endian value into the bytes preceding the current offset,
     * {@code value} bytes before it.
     *
     * @param value the value to write
     */
    public void putIntBigEndian3(int value, byte unused) {
        try {
            if (value < 0) {
                throw new IllegalArgumentException();
            }
            data[-1399283481 * offset - value - 4] = (byte)(value >> 24);
            data[-1399283481 * offset - value - 3] = (byte)(value >> 16);
            data[offset * -1399283481 - value - 2] = (byte)(value >> 8);
            data[offset * -1399283481 - value - 1] = (byte)value;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.cp(" + ')');
        }
    }

    /**
     * Writes a byte into the bytes preceding the current offset, {@code value} bytes before it.
     *
     * @param value the byte value (0-255)
     */
    public void putByteChecked(int value, int guard) {
        try {
            if (value >= 0) {
                if (value <= 255) {
                    // One-byte back-patch, limited to 0..255 so the length fits the single
                    // reserved byte.
                    data[-1399283481 * offset - value - 1] = (byte) value;
                    return;
                }
                if (guard <= 1845521799) {
                    return;
                }
            }
            throw new IllegalArgumentException();
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.cy(" + ')');
        }
    }

    /**
     * Writes the low byte plus 128, then the high byte.
     *
     * @param value the 16-bit value to write
     */
    public void putShortPlus128Alt(int value, byte unused) {
        try {
            // The low byte plus 128 first, then the high byte; readUnsignedShortA and
            // readShortSignedA read it back.
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (128 + value);
            data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (value >> 8);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.dz(" + ')');
        }
    }

    /**
     * Reads a signed 24-bit integer stored as high, low, middle.
     *
     * @return signed 24-bit int
     */
    public int readSignedMediumA(byte guard) {
        try {
            offset -= 372025211;
            // Same high, low, middle order and sign rule as readSigned24Static.
            int value = (data[-1399283481 * offset - 2] & 0xff) + (
                    ((data[-1399283481 * offset - 1] & 0xff) << 8) + ((data[-1399283481 * offset - 3] & 0xff) << 16)
            );
            if (value > 8388607) {
            	if (guard <= 1) {
            		throw new IllegalStateException();
            	}
                value -= 16777216;
            }
            return value;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.em(" + ')');
        }
    }

    /**
     * Reads a zero byte, a compressed byte length, then decodes that many UTF-8 bytes.
     * Invalid sequences, null bytes and four-byte sequences produce U+FFFD.
     */
    public String readUtf8Checked(int guard) {
        // Same decoding as readUtf8Static on this buffer. The guard must be 1848656728, or
        // IllegalStateException is thrown on the first byte.
        try {
            if (this.data[(offset -= 1555664169) * -1399283481 - 1] != 0) {
                throw new IllegalStateException("");
            }
            int length = readCompressedInt(this, (byte) -120);
            if (length + -1399283481 * offset > this.data.length) {
                if (guard != 1848656728) {
                    throw new IllegalStateException();
                }
                throw new IllegalStateException("");
            }
            byte[] bytes = this.data;
            int start = -1399283481 * offset;
            char[] characters = new char[length];
            int count = 0;
            int position = start;
            int end = start + length;
            while (position < end) {
                if (guard != 1848656728) {
                    throw new IllegalStateException();
                }
                int firstByte = bytes[position++] & 0xff;
                int codePoint;
                if (firstByte < 128) {
                    if (guard != 1848656728) {
                        throw new IllegalStateException();
                    }
                    if (0 == firstByte) {
                        if (guard != 1848656728) {
                            throw new IllegalStateException();
                        }
                        codePoint = 65533;
                    } else {
                        codePoint = firstByte;
                    }
                } else if (firstByte < 192) {
                    if (guard != 1848656728) {
                        throw new IllegalStateException();
                    }
                    codePoint = 65533;
                } else if (firstByte < 224) {
                    if (guard != 1848656728) {
                        throw new IllegalStateException();
                    }
                    if (position < end) {
                        if (guard != 1848656728) {
                            throw new IllegalStateException();
                        }
                        if (128 == (bytes[position] & 0xc0)) {
                            if (guard != 1848656728) {
                                throw new IllegalStateException();
                            }
                            codePoint = (firstByte & 0x1f) << 6 | bytes[position++] & 0x3f;
                            if (codePoint < 128) {
                                if (guard != 1848656728) {
                                    throw new IllegalStateException();
                                }
                                codePoint = 65533;
                            }
                        } else {
                            codePoint = 65533;
                        }
                    } else {
                        codePoint = 65533;
                    }
                } else if (firstByte < 240) {
                    if (1 + position < end && 128 == (bytes[position] & 0xc0)) {
                        if (guard != 1848656728) {
                            throw new IllegalStateException();
                        }
                        if (128 == (bytes[1 + position] & 0xc0)) {
                            codePoint = (firstByte & 0xf) << 12 | (bytes[position++] & 0x3f) << 6 | bytes[position++] & 0x3f;
                            if (codePoint < 2048) {
                                if (guard != 1848656728) {
                                    throw new IllegalStateException();
                                }
                                codePoint = 65533;
                            }
                        } else {
                            codePoint = 65533;
                        }
                    } else {
                        codePoint = 65533;
                    }
                } else if (firstByte < 248) {
                    if (position + 2 < end) {
                        if (guard != 1848656728) {
                            throw new IllegalStateException();
                        }
                        if (128 == (bytes[position] & 0xc0)) {
                            if (guard != 1848656728) {
                                throw new IllegalStateException();
                            }
                            if ((bytes[position + 1] & 0xc0) == 128) {
                                if (guard != 1848656728) {
                                    throw new IllegalStateException();
                                }
                                if ((bytes[2 + position] & 0xc0) == 128) {
                                    if (guard != 1848656728) {
                                        throw new IllegalStateException();
                                    }
                                    int value = (firstByte & 7) << 18 | (bytes[position++] & 0x3f) << 12 | (bytes[position++] & 0x3f) << 6
                                            | bytes[position++] & 0x3f;
                                    if (value >= 65536) {
                                        if (guard != 1848656728) {
                                            throw new IllegalStateException();
                                        }
                                        if (value <= 1114111) {
                                            codePoint = 65533;
                                        } else {
                                            if (guard != 1848656728) {
                                                throw new IllegalStateException();
                                            }
                                            codePoint = 65533;
                                        }
                                    } else {
                                        codePoint = 65533;
                                    }
                                } else {
                                    codePoint = 65533;
                                }
                            } else {
                                codePoint = 65533;
                            }
                        } else {
                            codePoint = 65533;
                        }
                    } else {
                        codePoint = 65533;
                    }
                } else {
                    codePoint = 65533;
                }
                characters[count++] = (char) codePoint;
            }
            String result = new String(characters, 0, count);
            offset += -1555664169 * length;
            return result;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.ce(" + ')');
        }
    }

    /** Writes a byte into the bytes preceding the current offset in the given buffer. */
    public static void putByteCheckedStatic(PacketBuffer2 buffer, int value, int guard) {
        if (buffer == null) {
            buffer.putByteChecked(value, value);
            return;
        }
        try {
            if (value >= 0) {
                if (value <= 255) {
                    buffer.data[-1399283481 * buffer.offset - value - 1] = (byte) value;
                    return;
                }
                if (guard <= 1845521799) {
                    return;
                }
            }
            throw new IllegalArgumentException();
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.cy(" + ')');
        }
    }

    /** Reads a signed smart value: a byte minus 64 if below 128, otherwise a short minus 49152. */
    public int readSignedSmart(int guard) {
        try {
            if ((data[-1399283481 * offset] & 0xff) < 128) {
                if (guard <= 1454268191) {
                    throw new IllegalStateException();
                }
                return readUnsignedByteStatic(this, (byte) -111) - 64;
            }
            return readUnsignedShortStatic(this, (byte) 124) - 49152;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.ch(" + ')');
        }
    }

    /** Writes a zero byte, the encoded string and a terminating null byte to the given buffer. */
    public static void putCStringStatic2(PacketBuffer2 buffer, String text) {
        if (buffer == null) {
            buffer.readMediumMixed();
        }
        if (text.indexOf(0) >= 0) {
            throw new IllegalArgumentException("");
        }
        // Same marker, text and terminator layout as putCStringChecked.
        buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = 0;
        buffer.offset += StringEncoder.encode(text, 0, text.length(), buffer.data, buffer.offset * -1399283481, (byte) 115) * -1555664169;
        buffer.data[(buffer.offset -= 1555664169) * -1399283481 - 1] = 0;
    }

    /** Reads a signed 16-bit big-endian value. */
    public int readShortSigned2(int guard) {
        try {
            offset += 1183638958;
            int value = (data[offset * -1399283481 - 1] & 0xff) + ((data[offset * -1399283481 - 2] & 0xff) << 8);
            if (value > 32767) {
                if (guard != -1863322819) {
                    throw new IllegalStateException();
                }
                value -= 65536;
            }
            return value;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.cl(" + ')');
        }
    }

    /** Reads a float from the raw bits of a 32-bit integer. */
    public float readFloatChecked(byte unused) {
        try {
            return Float.intBitsToFloat(readInt((short) -15853));
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.cd(" + ')');
        }
    }

    /** XTEA decryption of a byte range in 8-byte blocks. */
    public void xteaDecryptChecked(int[] keys, int startOffset, int endOffset, int guard) {
        try {
            int i = offset * -1399283481;
            offset = startOffset * -1555664169;
            int i1 = (endOffset - startOffset) / 8;
            for (int i2 = 0; i2 < i1; i2++) {
                // Callers pass something other than -2119300891. That value throws on the first
                // block, after the starting position has already been replaced.
                if (guard == -2119300891) {
                    throw new IllegalStateException();
                }
                int v0 = readInt((short) -19210);
                int v1 = readInt((short) -5784);
                int sum = -957401312;
                int delta = -1640531527;
                int rounds = 32;
                while (rounds-- > 0) {
                    if (guard == -2119300891) {
                        throw new IllegalStateException();
                    }
                    v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ keys[sum >>> 11 & 3] + sum;
                    sum -= delta;
                    v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
                }
                offset -= 439588536;
                putIntBEChecked(this, v0, 1040925045);
                putIntBEChecked(this, v1, 648448300);
            }
            offset = -1555664169 * i;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.dg(" + ')');
        }
    }

    /** Reads a compressed integer; bytes with the high bit set continue the value. */
    public int readCompressedIntAlt(byte unused) {
        try {
            // Same high-group-first decoding as readCompressedInt, on this buffer.
            byte value = data[(offset -= 1555664169) * -1399283481 - 1];
            int result = 0;
            for (; value < 0; value = data[(offset -= 1555664169) * -1399283481 - 1]) {
                result = (result | value & 0x7f) << 7;
            }
            return result | value;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.dk(" + ')');
        }
    }

    /** Reads a signed 24-bit integer stored as high, low, middle. */
    public int readSignedMediumB(byte guard) {
        try {
            offset -= 372025211;
            int value = (data[-1399283481 * offset - 2] & 0xff)
                    + (((data[-1399283481 * offset - 1] & 0xff) << 8) + ((data[-1399283481 * offset - 3] & 0xff) << 16));
            if (value > 8388607) {
                if (guard <= 1) {
                    throw new IllegalStateException();
                }
                value -= 16777216;
            }
            return value;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.em(" + ')');
        }
    }

    /** Writes a 32-bit big-endian value into the bytes preceding the current offset. */
    public void putIntBack4(int value, byte unused) {
        try {
            if (value < 0) {
                throw new IllegalArgumentException();
            }
            // Same four-byte back-patch as putIntBack2, with the failure wrapped by ErrorWrapper.
            data[-1399283481 * offset - value - 4] = (byte) (value >> 24);
            data[-1399283481 * offset - value - 3] = (byte) (value >> 16);
            data[offset * -1399283481 - value - 2] = (byte) (value >> 8);
            data[offset * -1399283481 - value - 1] = (byte) value;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.cp(" + ')');
        }
    }

    /** Reads a signed 16-bit big-endian value whose low byte has 128 subtracted. */
    public int readShortSignedLowA(int guard) {
        try {
            offset += 1183638958;
            int value = (data[offset * -1399283481 - 1] - 128 & 0xff) + ((data[-1399283481 * offset - 2] & 0xff) << 8);
            if (value > 32767) {
                if (guard <= 1467771487) {
                    throw new IllegalStateException();
                }
                value -= 65536;
            }
            return value;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.ej(" + ')');
        }
    }

    /** Reads a null-terminated string from the given buffer, or null if the next byte is a terminator. */
    public static String readNullableStringStatic(PacketBuffer2 buffer) {
        if (buffer.data[-1399283481 * buffer.offset] == 0) {
            buffer.offset -= 1555664169;
            return null;
        }
        return buffer.readNullString((byte) -37);
    }

    /** Reads a signed 24-bit integer stored as high, low, middle. */
    public int readSignedMediumC(byte guard) {
        try {
            offset -= 372025211;
            int value = (data[-1399283481 * offset - 2] & 0xff)
                    + (((data[-1399283481 * offset - 1] & 0xff) << 8) + ((data[-1399283481 * offset - 3] & 0xff) << 16));
            if (value > 8388607) {
                if (guard <= 1) {
                    throw new IllegalStateException();
                }
                value -= 16777216;
            }
            return value;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.em(" + ')');
        }
    }

    /** Reads bytes, each with 128 subtracted. */
    public void readBytesSub128Range(byte[] output, int start, int end, int guard) {
        try {
            for (int i = start; i < end + start; i++) {
                if (guard == -865985644) {
                    throw new IllegalStateException();
                }
                output[i] = (byte) (data[(offset -= 1555664169) * -1399283481 - 1] - 128);
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.en(" + ')');
        }
    }

    /** XTEA encryption of the whole written buffer in 8-byte blocks. */
    public void xteaEncryptChecked(int[] keys, byte guard) {
        try {
            // Same whole-buffer rule as xteaEncryptAll. The guard must be 1, or the first block
            // throws.
            int blocks = offset * -1399283481 / 8;
            offset = 0;
            for (int i = 0; i < blocks; i++) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                int v0 = readInt((short) -25517);
                int v1 = readInt((short) -26252);
                int sum = 0;
                int delta = -1640531527;
                int rounds = 32;
                while (rounds-- > 0) {
                    if (guard != 1) {
                        return;
                    }
                    v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ keys[sum & 3] + sum;
                    sum += delta;
                    v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ keys[sum >>> 11 & 3] + sum;
                }
                offset -= 439588536;
                putIntBEChecked(this, v0, -212097653);
                putIntBEChecked(this, v1, -542288315);
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.dr(" + ')');
        }
    }

    /**
     * Reads a zero byte, a compressed byte length, then decodes that many UTF-8 bytes.
     * Invalid sequences, null bytes and four-byte sequences produce U+FFFD.
     */
    public String readUtf8Checked2(int guard) {
        // Same decoding and guard rule as readUtf8Checked.
        try {
            if (this.data[(offset -= 1555664169) * -1399283481 - 1] != 0) {
                throw new IllegalStateException("");
            }
            int length = readCompressedInt(this, (byte) -120);
            if (length + -1399283481 * offset > this.data.length) {
                if (guard != 1848656728) {
                    throw new IllegalStateException();
                }
                throw new IllegalStateException("");
            }
            byte[] bytes = this.data;
            int start = -1399283481 * offset;
            char[] characters = new char[length];
            int count = 0;
            int position = start;
            int end = start + length;
            while (position < end) {
                if (guard != 1848656728) {
                    throw new IllegalStateException();
                }
                int firstByte = bytes[position++] & 0xff;
                int codePoint;
                if (firstByte < 128) {
                    if (guard != 1848656728) {
                        throw new IllegalStateException();
                    }
                    if (0 == firstByte) {
                        if (guard != 1848656728) {
                            throw new IllegalStateException();
                        }
                        codePoint = 65533;
                    } else {
                        codePoint = firstByte;
                    }
                } else if (firstByte < 192) {
                    if (guard != 1848656728) {
                        throw new IllegalStateException();
                    }
                    codePoint = 65533;
                } else if (firstByte < 224) {
                    if (guard != 1848656728) {
                        throw new IllegalStateException();
                    }
                    if (position < end) {
                        if (guard != 1848656728) {
                            throw new IllegalStateException();
                        }
                        if (128 == (bytes[position] & 0xc0)) {
                            if (guard != 1848656728) {
                                throw new IllegalStateException();
                            }
                            codePoint = (firstByte & 0x1f) << 6 | bytes[position++] & 0x3f;
                            if (codePoint < 128) {
                                if (guard != 1848656728) {
                                    throw new IllegalStateException();
                                }
                                codePoint = 65533;
                            }
                        } else {
                            codePoint = 65533;
                        }
                    } else {
                        codePoint = 65533;
                    }
                } else if (firstByte < 240) {
                    if (1 + position < end && 128 == (bytes[position] & 0xc0)) {
                        if (guard != 1848656728) {
                            throw new IllegalStateException();
                        }
                        if (128 == (bytes[1 + position] & 0xc0)) {
                            codePoint = (firstByte & 0xf) << 12 | (bytes[position++] & 0x3f) << 6 | bytes[position++] & 0x3f;
                            if (codePoint < 2048) {
                                if (guard != 1848656728) {
                                    throw new IllegalStateException();
                                }
                                codePoint = 65533;
                            }
                        } else {
                            codePoint = 65533;
                        }
                    } else {
                        codePoint = 65533;
                    }
                } else if (firstByte < 248) {
                    if (position + 2 < end) {
                        if (guard != 1848656728) {
                            throw new IllegalStateException();
                        }
                        if (128 == (bytes[position] & 0xc0)) {
                            if (guard != 1848656728) {
                                throw new IllegalStateException();
                            }
                            if ((bytes[position + 1] & 0xc0) == 128) {
                                if (guard != 1848656728) {
                                    throw new IllegalStateException();
                                }
                                if ((bytes[2 + position] & 0xc0) == 128) {
                                    if (guard != 1848656728) {
                                        throw new IllegalStateException();
                                    }
                                    int value = (firstByte & 7) << 18 | (bytes[position++] & 0x3f) << 12 | (bytes[position++] & 0x3f) << 6
                                            | bytes[position++] & 0x3f;
                                    if (value >= 65536) {
                                        if (guard != 1848656728) {
                                            throw new IllegalStateException();
                                        }
                                        if (value <= 1114111) {
                                            codePoint = 65533;
                                        } else {
                                            if (guard != 1848656728) {
                                                throw new IllegalStateException();
                                            }
                                            codePoint = 65533;
                                        }
                                    } else {
                                        codePoint = 65533;
                                    }
                                } else {
                                    codePoint = 65533;
                                }
                            } else {
                                codePoint = 65533;
                            }
                        } else {
                            codePoint = 65533;
                        }
                    } else {
                        codePoint = 65533;
                    }
                } else {
                    codePoint = 65533;
                }
                characters[count++] = (char) codePoint;
            }
            String result = new String(characters, 0, count);
            offset += -1555664169 * length;
            return result;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.ce(" + ')');
        }
    }

    /** Reads a 64-bit long from the given buffer as two 32-bit halves. */
    public static long readLongStatic2(PacketBuffer2 buffer) {
        if (buffer == null) {
            buffer.readUnsignedShort();
        }
        return ((buffer.readInt((short) -30530) & 0xffffffffL) << 32) + (buffer.readInt((short) -31193) & 0xffffffffL);
    }

    /** Releases the given buffer's backing array and clears the reference. */
    public static void closeStatic(PacketBuffer2 buffer) {
        if (null != buffer.data) {
            SceneRenderer.releaseBuffer(buffer.data, (byte) -80);
        }
        buffer.data = null;
    }

    /** Reads a smart-encoded unsigned value minus one. */
    public int readSmartMinusOne() {
        if ((data[offset * -1399283481] & 0xff) < 128) {
            return readUnsignedByteStatic(this, (byte) -64) - 1;
        }
        return readUnsignedShortStatic(this, (byte) 51) - 32769;
    }

    /** Reads a signed 16-bit little-endian value. */
    public int readShortSignedLEChecked(int guard) {
        try {
            offset += 1183638958;
            int value = (data[offset * -1399283481 - 2] & 0xff) + ((data[-1399283481 * offset - 1] & 0xff) << 8);
            if (value > 32767) {
                if (guard != 1450622479) {
                    throw new IllegalStateException();
                }
                value -= 65536;
            }
            return value;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.ei(" + ')');
        }
    }

    /** Reads a 32-bit little-endian integer from the given buffer. */
    public static int readIntLEStatic2(PacketBuffer2 buffer) {
        if (buffer == null) {
            buffer.readShortSigned3();
        }
        buffer.offset -= 1927689380;
        return (buffer.data[buffer.offset * -1399283481 - 4] & 0xff) + (((buffer.data[buffer.offset * -1399283481 - 2] & 0xff) << 16)
                + ((buffer.data[buffer.offset * -1399283481 - 1] & 0xff) << 24) + ((buffer.data[buffer.offset * -1399283481 - 3] & 0xff) << 8));
    }

    /** Reads a byte as (128 - value). */
    public byte readByteComplementChecked(byte unused) {
        try {
            return (byte) (128 - data[(offset -= 1555664169) * -1399283481 - 1]);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "vy.dp(" + ')');
        }
    }

    /** Writes a 64-bit long in big-endian byte order. */
    public void putLong4(long value) {
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 56);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 48);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 40);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 32);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 24);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 16);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) (value >> 8);
        data[(offset -= 1555664169) * -1399283481 - 1] = (byte) (int) value;
    }

    /** The name Model's decoders read a signed smart by (guard as readSignedSmartStatic). */
    public static int readBigSmartStatic(PacketBuffer2 buffer, int guard) {
        return readSignedSmartStatic(buffer, guard);
    }

    /** The instance form the definition decoders call (a byte guard): readUnsignedShortStatic. */
    public int readUnsignedShort(byte guard) {
        return readUnsignedShortStatic(this, guard);
    }

	// the archive handle UiController.shutdown releases
	static Archive archive;

    /** Writes a boolean as one byte, 1 or 0; readBoolean reads it back. */
    public void putBooleanInt(boolean value, int guard) {
        putByte(value ? 1 : 0, (short) 0);
    }

    // two writer forms the menu actions (and ObjectDefinition, PreferencesStore) call
    /** The value + 128 byte form: putBytePlus128A. */
    public void putByteOffset128D(int value, int guard) {
        putBytePlus128A(value);
    }

    /** The int-guard form (Mat4, MapRegion; ActionPacketHandler): readInt. */
    public int readInt(int guard) {
        return readInt((short) 0);
    }

    // static reader forms player sync and the world-map sets call
    public static byte readByte(PacketBuffer2 buffer, byte guard) {
        return (byte) buffer.readUnsignedByte();
    }

    public static String readEncodedValue(PacketBuffer2 buffer, byte guard) {
        return buffer.readNullString((byte) 0);
    }

    public static int readShortSignedStatic2(PacketBuffer2 buffer, int guard) {
        int value = buffer.readUnsignedShort();
        return value > 32767 ? value - 65536 : value;
    }

    public static int readCount(PacketBuffer2 buffer, byte guard) {
        return buffer.readUnsignedShort();
    }

    // reader forms TileSync, ChainedComparator and ColorUtil2 call
    public int readField(short guard) {
        return readUnsignedShort();
    }

    public int readUnsignedByteNegated(int guard) {
        return readNegatedUnsignedByte3();
    }

    public static int readShortValue(PacketBuffer2 buffer, byte guard) {
        return readShortSignedStatic(buffer);
    }
}
