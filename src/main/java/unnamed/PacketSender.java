package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Locale;

/**
 * The game connection (client.connection): the
 * socket, the outgoing ISAAC cipher that packets are created with, the queue of outgoing packets
 * and the buffer incoming packets are read into, whose cipher deciphers their opcodes.
 */
public class PacketSender {
	/** The login replies that ask for the six-digit code and for the date of birth: the login screens that take them. */
	static final int CODE_NEEDED = 4;
	static final int DATE_OF_BIRTH_NEEDED = 7;
	Socket socket;
	InputStream in;
	OutputStream out;
	Buffer3 cipher;
	BitBuffer inBuffer = new BitBuffer(40000);
	final ArrayDeque<PooledBuffer> queue = new ArrayDeque<>();
	int pendingTicks;
	int id;
	PooledBuffer pending;

	PacketSender(Socket socket) throws IOException {
		this.socket = socket;
		in = socket.getInputStream();
		out = socket.getOutputStream();
	}

	/**
	 * Queues a packet; flush writes the queue out.
	 */
	public static void send(PacketSender connection, PooledBuffer packet, int guard) {
		connection.queue.add(packet);
	}

	Socket getSocket(int guard) {
		return socket;
	}

	/**
	 * Writes every queued packet (its buffer up to the write position) and returns each to the
	 * pool.
	 */
	void flush(int guard) throws IOException {
		if (socket == null) {
			queue.clear();
			return;
		}

		for (PooledBuffer packet; (packet = queue.poll()) != null; packet.releaseSelf()) {
			out.write(packet.buffer.data, 0, packet.buffer.offset * -1399283481);
		}

		out.flush();
	}

	/**
	 * Hands the socket over and leaves the connection without one.
	 */
	Socket detach(int guard) {
		Socket handed = socket;
		socket = null;
		return handed;
	}

	/**
	 * Drops the queue and closes the socket, if any. The cipher stays: ::clientdrop
	 * (WidgetDefinition.updateClient) clears the connection and its command is then still written.
	 */
	void clear(short guard) {
		queue.clear();
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}

			socket = null;
		}
	}

	/**
	 * Connects to the game server and logs in. The exchange: the client sends 14; the server
	 * answers 0, its session seed (a long) and a proof-of-work difficulty (a byte, 0 for none)
	 * followed, when not 0, by the challenge text. The client then sends 16, the length (a short)
	 * and the login block: the RSA part (marker 1, the four ISAAC seeds, the session seed, the
	 * proof-of-work nonce and the password, encrypted with the server's public key) and the
	 * username, XTEA-encrypted with the seeds. The RSA part ends with how the login signs in
	 * (client.loginMode: 1 remembered, 0 afresh; client.loginOption's value, 0 for none), the
	 * six-digit code (Session.sessionId; with none, a remembered login sends the one its username was
	 * trusted with, PreferencesStore.getSetting, 0 for none) and the date of birth (DateFields.dateOfBirth
	 * as yyyymmdd, 0 for none), both cleared once logged in. The server answers one byte: 2 logged in, 4 a code is needed, 7 a
	 * date of birth is needed (the login screen moves to that screen and no connection is made),
	 * anything else the reason for refusing. Outgoing opcodes are then ciphered with the seeds, incoming ones
	 * with each seed plus 50.
	 *
	 * @return the connection, logged in, or null when the server asked for a code or a date of birth
	 * @throws IOException when the connection fails or the server refuses (its code is the
	 *         message)
	 */
	static PacketSender login(String host, int port, String username, String password, BigInteger exponent, BigInteger modulus, SecureRandom random) throws IOException {
		Socket socket = new Socket();
		socket.connect(new InetSocketAddress(host, port), 5000);
		socket.setTcpNoDelay(true);
		socket.setSoTimeout(10000);
		PacketSender connection = new PacketSender(socket);
		try {
			connection.out.write(14);
			connection.out.flush();
			PacketBuffer2 answer = new PacketBuffer2(connection.readFully(10));
			if (answer.readUnsignedByte() != 0) {
				throw new IOException("refused");
			}

			long sessionSeed = answer.readLong(0);
			int difficulty = answer.readUnsignedByte();
			long nonce = 0L;
			if (difficulty > 0) {
				String challenge = connection.readLine();
				ProofOfWork proof = new ProofOfWork(null);
				while (!proof.isSolved(difficulty, challenge, nonce)) {
					++nonce;
				}
			}

			int[] seeds = new int[4];
			for (int i = 0; i < seeds.length; ++i) {
				seeds[i] = random.nextInt();
			}

			PacketBuffer2 secure = new PacketBuffer2(500);
			secure.putByte(1, (short) 0);
			for (int seed : seeds) {
				secure.writeInt(seed);
			}

			secure.putLong(sessionSeed);
			secure.putLong(nonce);
			secure.putCStringSafe(password, (byte) 0);
			secure.putByte(client.loginMode == ConfigKeys.REMEMBERED ? 1 : 0, (short) 0);
			secure.putByte(client.loginOption == null ? 0 : client.loginOption.computeValue((byte) 0), (short) 0);
			// a remembered login with no code typed sends the one its username was trusted with
			int code = Session.sessionId * -1437997089;
			if (code == 0 && client.loginMode == ConfigKeys.REMEMBERED) {
				code = GameContext.preferences.getSetting(username, (byte) 0);
			}
			secure.writeInt(code);
			secure.writeInt(DateFields.dateOfBirth == null ? 0 : Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(DateFields.dateOfBirth)));
			secure.rsaEncryptBuffer(exponent, modulus, 0);
			PacketBuffer2 names = new PacketBuffer2(8 + username.length() + 8);
			names.putCStringSafe(username, (byte) 0);
			while (names.offset * -1399283481 % 8 != 0) {
				names.putByte(0, (short) 0);
			}

			names.xteaEncryptAll(seeds);
			int secureLength = secure.offset * -1399283481;
			int namesLength = names.offset * -1399283481;
			PacketBuffer2 login = new PacketBuffer2(3 + secureLength + namesLength);
			login.putByte(16, (short) 0);
			login.putShort(secureLength + namesLength, 0);
			login.putBytesRange(secure.data, 0, secureLength, 0);
			login.putBytesRange(names.data, 0, namesLength, 0);
			connection.out.write(login.data, 0, login.offset * -1399283481);
			connection.out.flush();
			int response = connection.in.read();
			if (response == CODE_NEEDED || response == DATE_OF_BIRTH_NEEDED) {
				// the login screen that asks for what the server wants: the six-digit code or the
				// date of birth; the login goes again from there
				VarcStore.setCurrentId(response, (byte) 0);
				if (response == CODE_NEEDED) {
					ConfigKeys.setResponse(GameStrings.titleText, GameStrings.messageText, GameStrings.buttonText, (byte) 1);
				} else {
					ConfigKeys.setResponse(GameStrings.dateOfBirthLine1, GameStrings.dateOfBirthLine2, GameStrings.dateOfBirthLine3, (byte) 1);
				}
				connection.clear((short) 0);
				return null;
			}
			if (response != 2) {
				throw new IOException(Integer.toString(response));
			}

			// then the staff level, which the staff commands ask for (ClientScript.runDebugCommand)
			client.staffLevel = connection.in.read() * -1385960119;

			// a code that logged in on a remembered device trusts the username (saved in the preferences)
			if (code != 0 && client.loginMode == ConfigKeys.REMEMBERED) {
				GameContext.preferences.putSettingChecked(username, code, 0);
			}

			// the code and the date of birth answered the server's ask for this login only
			Session.sessionId = 0;
			DateFields.dateOfBirth = null;
			connection.cipher = new Buffer3(seeds);
			int[] inSeeds = new int[4];
			for (int i = 0; i < seeds.length; ++i) {
				inSeeds[i] = seeds[i] + 50;
			}

			connection.inBuffer.setCipherKeys(inSeeds, 0);
			socket.setSoTimeout(0);
			return connection;
		} catch (IOException | RuntimeException e) {
			connection.clear((short) 0);
			throw e;
		}
	}

	byte[] readFully(int length) throws IOException {
		byte[] bytes = new byte[length];
		for (int read = 0; read < length;) {
			int n = in.read(bytes, read, length - read);
			if (n < 0) {
				throw new IOException("closed");
			}

			read += n;
		}

		return bytes;
	}

	String readLine() throws IOException {
		StringBuilder text = new StringBuilder();
		for (int c; (c = in.read()) != 0;) {
			if (c < 0) {
				throw new IOException("closed");
			}

			text.append((char) c);
		}

		return text.toString();
	}
}
