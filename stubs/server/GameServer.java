// Stand-in for the game's servers, on 127.0.0.1 only: (a) the game connection: the server side of
// the client's login exchange (with its own RSA key pair, whose public half the client gets as the
// settings rsaExponent/rsaModulus), then the packets listed in a text file, and a print of every
// packet the client sends (a username starting "code" or "dob" is answered 4 or 7, asking for a
// six-digit code or a date of birth, until the login carries one; reply 2 is followed by the staff
// level, 2 for a username starting "staff"); (b) an HTTP server for the world list (built from a text file) and the
// other files of a folder (the remote JSON config).
//
//   java -cp target/classes server.GameServer packets.txt [worlds.txt] [folder] [gamePort] [httpPort] [pow=N]
//
// packets.txt: one packet a line, "<incoming type> <payload in hex>" ('#' starts a comment); the
// packets go out in that order once the client has logged in; a line "wait <ms>" holds the rest back.
// worlds.txt: one world a line, "<id> <flags> <address> <location> <players> <activity...>".
// It writes the client's settings (host, port, rsaExponent, rsaModulus, worldListUrl, configUrl)
// as name=value arguments, one a line, to client.settings and prints them.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import unnamed.PacketType;

public class GameServer
{
	static final InetAddress LOCAL = InetAddress.getLoopbackAddress();

	final RSAPrivateKey privateKey;
	public final RSAPublicKey publicKey;
	final List<String> packetLines;
	final int difficulty;
	/** The client's packet types by opcode: name and length (-1: the first byte is the length). */
	final Map<Integer, String> typeNames = new HashMap<>();

	public GameServer(List<String> packetLines, int difficulty) throws Exception
	{
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		java.security.KeyPair pair = generator.generateKeyPair();
		privateKey = (RSAPrivateKey) pair.getPrivate();
		publicKey = (RSAPublicKey) pair.getPublic();
		this.packetLines = packetLines;
		this.difficulty = difficulty;
		for (Field f : PacketType.class.getDeclaredFields())
		{
			if (Modifier.isStatic(f.getModifiers()) && f.getType() == PacketType.class)
			{
				typeNames.put(((PacketType) f.get(null)).getOpcode(), f.getName());
			}
		}
	}

	public static void main(String[] args) throws Exception
	{
		List<String> rest = new ArrayList<>();
		int difficulty = 0;
		for (String arg : args)
		{
			if (arg.startsWith("pow="))
			{
				difficulty = Integer.parseInt(arg.substring(4));
			}
			else
			{
				rest.add(arg);
			}
		}

		if (rest.isEmpty())
		{
			System.out.println("usage: GameServer packets.txt [worlds.txt] [folder] [gamePort] [httpPort] [pow=N] (update port: gamePort + 1)");
			return;
		}

		List<String> packets = Files.readAllLines(Paths.get(rest.get(0)));
		Path worlds = rest.size() > 1 ? Paths.get(rest.get(1)) : null;
		Path folder = rest.size() > 2 ? Paths.get(rest.get(2)) : Paths.get(".");
		int gamePort = rest.size() > 3 ? Integer.parseInt(rest.get(3)) : 43594;
		int httpPort = rest.size() > 4 ? Integer.parseInt(rest.get(4)) : 8080;
		GameServer server = new GameServer(packets, difficulty);
		ServerSocket game = new ServerSocket(gamePort, 5, LOCAL);
		ServerSocket http = new ServerSocket(httpPort, 5, LOCAL);
		// The update server (UpdateServer, beside this class) starts here.
		int updatePort = UpdateServer.start(folder.resolve("cache"), gamePort + 1);

		StringBuilder settings = new StringBuilder();
		settings.append("host=127.0.0.1\n").append("port=").append(gamePort).append('\n');
		settings.append("rsaExponent=").append(server.publicKey.getPublicExponent()).append('\n');
		settings.append("rsaModulus=").append(server.publicKey.getModulus()).append('\n');
		settings.append("worldListUrl=http://127.0.0.1:").append(httpPort).append("/worldlist\n");
		settings.append("configUrl=http://127.0.0.1:").append(httpPort).append("/config.json\n");
		settings.append("updatePort=").append(updatePort).append("\ncacheDir=cache-client\n");
		Files.write(Paths.get("client.settings"), settings.toString().getBytes(StandardCharsets.UTF_8));
		System.out.print("client settings (client.settings):\n" + settings);
		System.out.flush();
		new Thread(() -> serveHttp(http, worlds, folder), "http").start();
		while (true)
		{
			Socket socket = game.accept();
			new Thread(() -> server.serveGame(socket), "game").start();
		}
	}

	/** One game connection: the login exchange, the listed packets, then the client's packets. */
	public void serveGame(Socket socket)
	{
		try (socket)
		{
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			if (in.readUnsignedByte() != 14)
			{
				return;
			}

			long sessionSeed = new java.util.Random().nextLong();
			String challenge = "stand-in" + Long.toHexString(sessionSeed);
			out.writeByte(0);
			out.writeLong(sessionSeed);
			out.writeByte(difficulty);
			if (difficulty > 0)
			{
				out.write(challenge.getBytes(StandardCharsets.ISO_8859_1));
				out.writeByte(0);
			}

			out.flush();
			if (in.readUnsignedByte() != 16)
			{
				return;
			}

			byte[] block = new byte[in.readUnsignedShort()];
			in.readFully(block);
			int rsaLength = (block[0] & 0xff) << 8 | block[1] & 0xff;
			byte[] rsa = new byte[rsaLength];
			System.arraycopy(block, 2, rsa, 0, rsaLength);
			byte[] plain = new BigInteger(rsa).modPow(privateKey.getPrivateExponent(), privateKey.getModulus()).toByteArray();
			DataInputStream secure = new DataInputStream(new java.io.ByteArrayInputStream(plain));
			if (secure.readUnsignedByte() != 1)
			{
				System.out.println("login refused: bad RSA block");
				out.writeByte(10);
				return;
			}

			int[] seeds = new int[4];
			for (int i = 0; i < 4; i++)
			{
				seeds[i] = secure.readInt();
			}

			long seed = secure.readLong();
			long nonce = secure.readLong();
			String password = readCString(secure);
			int mode = secure.readUnsignedByte();
			int option = secure.readUnsignedByte();
			int code = secure.readInt();
			int dateOfBirth = secure.readInt();
			byte[] names = new byte[block.length - 2 - rsaLength];
			System.arraycopy(block, 2 + rsaLength, names, 0, names.length);
			xteaDecrypt(names, seeds);
			String username = readCString(new DataInputStream(new java.io.ByteArrayInputStream(names)));
			boolean solved = difficulty <= 0 || leadingZeroBits(challenge + Long.toHexString(nonce)) >= difficulty;
			System.out.println("login username=" + username + " password=" + "*".repeat(password.length())
				+ " seedOk=" + (seed == sessionSeed) + " pow=" + (difficulty > 0 ? "nonce " + nonce + (solved ? " solved" : " NOT solved") : "none")
				+ " mode=" + mode + " option=" + option + " code=" + code + " dateOfBirth=" + dateOfBirth);
			if (seed != sessionSeed || !solved || username.isEmpty())
			{
				out.writeByte(3);
				out.flush();
				return;
			}

			// usernames starting "code" are asked for a six-digit code, "dob" for a date of birth,
			// until the login carries one (replies 4 and 7)
			int ask = username.startsWith("code") && code == 0 ? 4 : username.startsWith("dob") && dateOfBirth == 0 ? 7 : 2;
			if (ask != 2)
			{
				System.out.println("login asks for " + (ask == 4 ? "a code" : "a date of birth") + " (reply " + ask + ")");
				out.writeByte(ask);
				out.flush();
				return;
			}

			// then the staff level: 2 (the staff commands run) for usernames starting "staff"
			out.writeByte(2);
			out.writeByte(username.startsWith("staff") ? 2 : 0);
			out.flush();
			Isaac fromClient = new Isaac(seeds);
			int[] outSeeds = new int[4];
			for (int i = 0; i < 4; i++)
			{
				outSeeds[i] = seeds[i] + 50;
			}

			Isaac toClient = new Isaac(outSeeds);
			// the packets go out on a thread of their own (held back by their "wait" lines), so that
			// the client's packets are printed meanwhile
			Thread sender = new Thread(() ->
			{
				try
				{
					for (String line : packetLines)
					{
						sendLine(out, toClient, line);
					}
					out.flush();
				}
				catch (IOException e)
				{
					System.out.println("connection closed: " + e);
				}
			});
			sender.setDaemon(true);
			sender.start();
			readClientPackets(in, fromClient);
		}
		catch (IOException e)
		{
			System.out.println("connection closed: " + e);
		}
	}

	/** Sends one listed packet: the ciphered opcode (one byte, or two from 128), its size, its payload. */
	static void sendLine(DataOutputStream out, Isaac cipher, String line) throws IOException
	{
		int comment = line.indexOf('#');
		String text = (comment >= 0 ? line.substring(0, comment) : line).trim();
		if (text.isEmpty())
		{
			return;
		}

		if (text.startsWith("wait "))
		{
			// "wait <ms>": the packets after it go out that much later
			out.flush();
			try
			{
				Thread.sleep(Long.parseLong(text.substring(5).trim()));
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
			return;
		}

		String[] parts = text.split("\\s+", 2);
		int opcode = Integer.parseInt(parts[0]);
		byte[] payload = hex(parts.length > 1 ? parts[1] : "");
		if (opcode < 128)
		{
			out.writeByte(opcode + cipher.next());
		}
		else
		{
			out.writeByte((opcode >> 8) + 128 + cipher.next());
			out.writeByte(opcode + cipher.next());
		}

		out.writeShort(payload.length);
		out.write(payload);
		System.out.println("sent type=" + opcode + " size=" + payload.length + " payload=" + hex(payload));
	}

	/** Prints each packet the client sends until it logs out or closes the connection. */
	void readClientPackets(DataInputStream in, Isaac cipher) throws IOException
	{
		while (true)
		{
			int opcode = in.readUnsignedByte() - cipher.next() & 0xff;
			String name = typeNames.get(opcode);
			if (name == null)
			{
				System.out.println("client sent unknown type " + opcode + "; closing");
				return;
			}

			int length = PacketType.ALL[opcode].getLength();
			byte[] payload;
			if (length < 0)
			{
				payload = new byte[in.readUnsignedByte()];
			}
			else
			{
				payload = new byte[length];
			}

			in.readFully(payload);
			System.out.println("client packet type=" + opcode + " (" + name + ") size=" + payload.length + " payload=" + hex(payload));
			System.out.flush();
			if ("LOGOUT".equals(name))
			{
				return;
			}
		}
	}

	/** The HTTP side: /worldlist from the worlds file, any other path a file of the folder. */
	public static void serveHttp(ServerSocket http, Path worlds, Path folder)
	{
		while (true)
		{
			try (Socket socket = http.accept())
			{
				InputStream in = socket.getInputStream();
				StringBuilder request = new StringBuilder();
				for (int c; (c = in.read()) >= 0;)
				{
					request.append((char) c);
					if (request.toString().endsWith("\r\n\r\n"))
					{
						break;
					}
				}

				String[] first = request.toString().split(" ");
				String path = first.length > 1 ? first[1] : "/";
				byte[] body = null;
				if (path.equals("/worldlist") && worlds != null)
				{
					body = worldList(Files.readAllLines(worlds));
				}
				else
				{
					Path file = folder.resolve(path.substring(1)).normalize();
					if (file.startsWith(folder.normalize()) && Files.isRegularFile(file))
					{
						body = Files.readAllBytes(file);
					}
				}

				OutputStream out = socket.getOutputStream();
				String status = body != null ? "200 OK" : "404 Not Found";
				byte[] content = body != null ? body : new byte[0];
				out.write(("HTTP/1.1 " + status + "\r\nContent-Length: " + content.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
				out.write(content);
				out.flush();
				System.out.println("http " + path + " " + status);
			}
			catch (IOException e)
			{
				System.out.println("http: " + e);
			}
		}
	}

	/**
	 * The world list as the client reads it: its size (an int), the count (a short), then per world
	 * the id (a short), the flags (an int), the address and the activity (zero-ended strings), the
	 * location (a byte) and the players (a short).
	 */
	static byte[] worldList(List<String> lines) throws IOException
	{
		ByteArrayOutputStream worlds = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(worlds);
		int count = 0;
		for (String line : lines)
		{
			String text = line.trim();
			if (text.isEmpty() || text.startsWith("#"))
			{
				continue;
			}

			String[] fields = text.split("\\s+", 6);
			out.writeShort(Integer.parseInt(fields[0]));
			out.writeInt(Integer.parseInt(fields[1]));
			out.write(fields[2].getBytes(StandardCharsets.ISO_8859_1));
			out.writeByte(0);
			out.write((fields.length > 5 ? fields[5] : "").getBytes(StandardCharsets.ISO_8859_1));
			out.writeByte(0);
			out.writeByte(Integer.parseInt(fields[3]));
			out.writeShort(Integer.parseInt(fields[4]));
			count++;
		}

		ByteArrayOutputStream all = new ByteArrayOutputStream();
		DataOutputStream head = new DataOutputStream(all);
		head.writeInt(worlds.size() + 2);
		head.writeShort(count);
		head.write(worlds.toByteArray());
		return all.toByteArray();
	}

	static String readCString(DataInputStream in) throws IOException
	{
		StringBuilder text = new StringBuilder();
		for (int c; (c = in.read()) > 0;)
		{
			text.append((char) c);
		}

		return text.toString();
	}

	/** XTEA, 32 rounds, over each whole 8-byte block. */
	static void xteaDecrypt(byte[] data, int[] keys)
	{
		for (int at = 0; at + 8 <= data.length; at += 8)
		{
			int v0 = readInt(data, at);
			int v1 = readInt(data, at + 4);
			int delta = 0x9E3779B9;
			int sum = delta * 32;
			for (int i = 0; i < 32; i++)
			{
				v1 -= ((v0 << 4) ^ (v0 >>> 5)) + v0 ^ sum + keys[sum >>> 11 & 3];
				sum -= delta;
				v0 -= ((v1 << 4) ^ (v1 >>> 5)) + v1 ^ sum + keys[sum & 3];
			}

			writeInt(data, at, v0);
			writeInt(data, at + 4, v1);
		}
	}

	static int readInt(byte[] b, int at)
	{
		return (b[at] & 0xff) << 24 | (b[at + 1] & 0xff) << 16 | (b[at + 2] & 0xff) << 8 | b[at + 3] & 0xff;
	}

	static void writeInt(byte[] b, int at, int v)
	{
		b[at] = (byte) (v >> 24);
		b[at + 1] = (byte) (v >> 16);
		b[at + 2] = (byte) (v >> 8);
		b[at + 3] = (byte) v;
	}

	static int leadingZeroBits(String text) throws IOException
	{
		try
		{
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
			int bits = 0;
			for (byte b : hash)
			{
				if (b != 0)
				{
					return bits + Integer.numberOfLeadingZeros(b & 0xff) - 24;
				}

				bits += 8;
			}

			return bits;
		}
		catch (java.security.NoSuchAlgorithmException e)
		{
			throw new IOException(e);
		}
	}

	static byte[] hex(String text)
	{
		String digits = text.replaceAll("\\s+", "");
		byte[] bytes = new byte[digits.length() / 2];
		for (int i = 0; i < bytes.length; i++)
		{
			bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
		}

		return bytes;
	}

	static String hex(byte[] bytes)
	{
		StringBuilder text = new StringBuilder();
		for (byte b : bytes)
		{
			text.append(String.format("%02x", b & 0xff));
		}

		return text.toString();
	}

	/** The ISAAC keystream, seeded like the client's (the seed words first, the rest zero). */
	static final class Isaac
	{
		final int[] rsl = new int[256];
		final int[] mem = new int[256];
		int a;
		int b;
		int c;
		int count;

		Isaac(int[] seed)
		{
			System.arraycopy(seed, 0, rsl, 0, seed.length);
			int[] s = new int[8];
			java.util.Arrays.fill(s, 0x9e3779b9);
			for (int i = 0; i < 4; i++)
			{
				mix(s);
			}

			for (int pass = 0; pass < 2; pass++)
			{
				int[] from = pass == 0 ? rsl : mem;
				for (int i = 0; i < 256; i += 8)
				{
					for (int j = 0; j < 8; j++)
					{
						s[j] += from[i + j];
					}

					mix(s);
					System.arraycopy(s, 0, mem, i, 8);
				}
			}

			generate();
			count = 256;
		}

		int next()
		{
			if (count == 0)
			{
				generate();
				count = 256;
			}

			return rsl[--count];
		}

		void generate()
		{
			b += ++c;
			for (int i = 0; i < 256; i++)
			{
				int x = mem[i];
				switch (i & 3)
				{
					case 0: a ^= a << 13; break;
					case 1: a ^= a >>> 6; break;
					case 2: a ^= a << 2; break;
					default: a ^= a >>> 16;
				}

				a += mem[(i + 128) & 255];
				int y = mem[(x >>> 2) & 255] + a + b;
				mem[i] = y;
				b = mem[(y >>> 10) & 255] + x;
				rsl[i] = b;
			}
		}

		static void mix(int[] s)
		{
			s[0] ^= s[1] << 11; s[3] += s[0]; s[1] += s[2];
			s[1] ^= s[2] >>> 2; s[4] += s[1]; s[2] += s[3];
			s[2] ^= s[3] << 8; s[5] += s[2]; s[3] += s[4];
			s[3] ^= s[4] >>> 16; s[6] += s[3]; s[4] += s[5];
			s[4] ^= s[5] << 10; s[7] += s[4]; s[5] += s[6];
			s[5] ^= s[6] >>> 4; s[0] += s[5]; s[6] += s[7];
			s[6] ^= s[7] << 8; s[1] += s[6]; s[7] += s[0];
			s[7] ^= s[0] >>> 9; s[2] += s[7]; s[0] += s[1];
		}
	}
}
