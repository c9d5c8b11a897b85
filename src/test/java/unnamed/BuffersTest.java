/*
 * Checks the codecs the connection relies on by running each one forward and back. It covers ISAAC
 * opcode ciphering between a writer and a reader seeded alike, XTEA block encryption, and RSA
 * encryption decrypted with a JDK-generated private key. It also covers CRC-32, Windows-1252
 * null-terminated strings and Huffman-compressed chat text. Each test builds its own buffers; only
 * the Huffman source set through the static PacketStrings.setSource is held outside a test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import org.junit.jupiter.api.Test;

/** The rules the connection rests on: the ISAAC keystream, ciphered opcodes, XTEA, RSA, CRC and the text codec. */
class BuffersTest
{
	@Test
	void isaacGivesTheReferenceStreamAndCiphersOpcodesBothWays()
	{
		// With no seeds, the first refill must produce this fixed first output word, which pins
		// the keystream to the expected sequence.
		Buffer3 zero = new Buffer3(new int[0]);
		zero.refill(0);
		assertEquals(0xf650e4c8, zero.output[0]);

		int[] seeds = {1, 2, 3, 4};
		// Creating the packet enciphers its opcode with an ISAAC seeded by these four ints; the
		// reader below gets its own generator with the same seeds, so their keystreams line up.
		PooledBuffer packet = PooledBuffer.create(PacketType.WINDOW_MODE, new Buffer3(seeds), (byte) 18);
		BitBuffer in = new BitBuffer(8);
		in.setCipherKeys(seeds, 0);
		// Only the enciphered first byte is copied; the assertion shows that byte alone lets
		// readSmart recover the opcode.
		in.data[0] = packet.buffer.data[0];
		in.offset = 0;
		assertEquals(PacketType.WINDOW_MODE.getOpcode(), in.readSmart());
	}

	@Test
	void xteaRsaAndCrcAgreeWithTheirReverse() throws Exception
	{
		int[] keys = {5, 6, 7, 8};
		// Two ints fill eight bytes, one XTEA block; decrypting with the same keys must restore
		// the first int.
		PacketBuffer2 block = new PacketBuffer2(16);
		block.writeInt(0x01020304);
		block.writeInt(0x05060708);
		block.xteaEncryptAll(keys);
		block.xteaDecryptBuffer(keys, (byte) 3);
		block.offset = 0;
		assertEquals(0x01020304, block.readInt((short) 0));

		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(512);
		java.security.KeyPair pair = generator.generateKeyPair();
		RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
		RSAPrivateKey priv = (RSAPrivateKey) pair.getPrivate();
		PacketBuffer2 secure = new PacketBuffer2(100);
		// The leading byte 1 keeps the plaintext from starting with zero, so toByteArray after
		// decryption returns every byte: 01, then 123456 as 00 01 E2 40, giving the five expected
		// bytes.
		secure.putByte(1, (short) 0);
		secure.writeInt(123456);
		secure.rsaEncryptBuffer(pub.getPublicExponent(), pub.getModulus(), 0);
		secure.offset = 0;
		// The encrypted form is read back as an unsigned short length followed by that many cipher
		// bytes.
		byte[] cipher = new byte[secure.readUnsignedShort()];
		secure.readBytes(cipher, 0, cipher.length, (short) 0);
		byte[] plain = new BigInteger(cipher).modPow(priv.getPrivateExponent(), priv.getModulus()).toByteArray();
		assertArrayEquals(new byte[]{1, 0, 1, (byte) 0xe2, 0x40}, plain);

		byte[] check = "123456789".getBytes("US-ASCII");
		// The standard CRC-32 check value for the ASCII digits 1 to 9.
		assertEquals(0xcbf43926, PacketBuffer2.crc32(check, 0, check.length));
	}

	@Test
	void stringsGoOutAsWindows1252AndComeBack()
	{
		PacketBuffer2 buffer = new PacketBuffer2(16);
		// In Windows-1252, 'a', '€' and 'é' are 0x61, 0x80 and 0xE9, one byte each, plus a zero
		// terminator: four bytes in all.
		buffer.putCStringSafe("a€é", (byte) 0);
		assertEquals(4, buffer.offset * -1399283481);
		assertEquals((byte) 0x80, buffer.data[1]);
		buffer.offset = 0;
		assertEquals("a€é", buffer.readNullString((byte) 0));
	}

	@Test
	void chatTextIsHuffmanCompressedAndComesBack()
	{
		byte[] lengths = new byte[256];
		java.util.Arrays.fill(lengths, (byte) 12);
		// These are per-byte code lengths: e, h and space get short codes and every other byte
		// gets twelve bits, so the text mixes short and long codes, including a non-ASCII
		// character.
		lengths['e'] = 3;
		lengths['h'] = 4;
		lengths[' '] = 4;
		PacketStrings.setSource(new HuffmanCodec(lengths));
		PacketBuffer2 buffer = new PacketBuffer2(64);
		int written = PacketStrings.writeWindows1252(buffer, "hehe héé");
		// The returned count must equal the buffer position after writing.
		assertEquals(buffer.offset * -1399283481, written);
		buffer.offset = 0;
		assertEquals("hehe héé", PacketStrings.readString(buffer));
	}
}
