/*
 * Runs the client's login, packet sending and logout against a GameServer served on a loopback
 * socket, then checks what that server printed to standard out. serve opens the socket, redirects
 * System.out, starts the server thread, runs the client lambda on the test thread, waits for the
 * server and restores System.out. The first test logs in, reads one server packet, sends a
 * keepalive, a FRIEND_ADD and a logout, and expects the socket to close. The second expects the
 * login of an empty username to fail.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.SecureRandom;
import java.util.List;
import org.junit.jupiter.api.Test;
import server.GameServer;

/** The game connection, the login exchange, the keepalive and the logout against the game-server stand-in on 127.0.0.1. */
class ConnectionTest
{
	/** Runs one stand-in connection on a free port; returns what the stand-in printed once it ends. */
	static String serve(GameServer server, ThrowingConsumer<Integer> client) throws Exception
	{
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// Port 0 picks a free port; a backlog of 1 on the loopback address takes just the one
		// local connection.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			Thread thread = new Thread(() ->
			{
				try
				{
					// serveGame runs on its own thread so the lambda can talk to it from the test
					// thread; an IOException there only ends the thread, leaving the client's
					// assertions to report the failure.
					server.serveGame(socket.accept());
				}
				catch (IOException e)
				{
				}
			});
			// Redirected before the thread starts so all of the server's output lands in printed.
			// System.out is global, so the client side's prints land there too.
			System.setOut(new PrintStream(printed, true));
			thread.start();
			client.accept(socket.getLocalPort());
			// Waits at most ten seconds for the server to finish; printed is read either way.
			thread.join(10000);
		}
		finally
		{
			// Restored in finally so a failing lambda does not leave System.out redirected for
			// later tests.
			System.setOut(out);
		}
		return printed.toString();
	}

	interface ThrowingConsumer<T>
	{
		void accept(T t) throws Exception;
	}

	static PacketSender login(GameServer server, int port, String username) throws IOException
	{
		// Uses the server's own RSA exponent and modulus, so it can decrypt the login block; the
		// fixed password "secret" shows up masked as six stars in the log.
		return PacketSender.login("127.0.0.1", port, username, "secret", server.publicKey.getPublicExponent(),
			server.publicKey.getModulus(), new SecureRandom());
	}

	@Test
	void loginSolvesTheChallengeThenPacketsGoBothWaysCipheredAndLogoutCloses() throws Exception
	{
		// The one queued entry is what the client reads below: 300 as a smart, then, after two
		// skipped bytes, the int 42.
		GameServer server = new GameServer(List.of("300 0000002a"), 8);
		String printed = serve(server, port ->
		{
			client.connection = login(server, port, "staffalice");
			assertEquals(2, client.staffLevel * 262182137, "the login reply's staff level");
			// client is static, so the staff level is cleared for the tests that follow.
			client.staffLevel = 0;
			BitBuffer in = client.connection.inBuffer;
			// A silent server then fails the read after five seconds instead of hanging the test.
			client.connection.socket.setSoTimeout(5000);
			in.data[0] = (byte) client.connection.in.read();
			in.data[1] = client.connection.readFully(1)[0];
			in.offset = 0;
			// Two bytes were placed before readSmart because 300 takes the two-byte form of a
			// smart.
			assertEquals(300, in.readSmart());
			client.connection.readFully(2);
			System.arraycopy(client.connection.readFully(4), 0, in.data, 0, 4);
			in.offset = 0;
			assertEquals(42, in.readInt((short) 0));
			// Expected to queue the KEEPALIVE (type 0, size 0) that the printed log is checked
			// for.
			ActiveProjectile.tickLocalPlayer(true, (byte) 0);
			PooledBuffer add = PooledBuffer.create(PacketType.FRIEND_ADD, client.connection.cipher, (byte) 18);
			// The 4 is the size the log reports: "bob" plus its terminating zero byte.
			add.buffer.putByte(4, (short) 0);
			add.buffer.putCStringSafe("bob", (byte) 0);
			PacketSender.send(client.connection, add, 0);
			ByteStore.sendLogout((byte) 63);
			client.connection.flush(0);
			// After the LOGOUT is flushed the server closes the socket, so the read gets end of
			// stream.
			assertEquals(-1, client.connection.in.read());
		});
		assertTrue(printed.contains("login username=staffalice password=****** seedOk=true pow=nonce"), printed);
		assertTrue(printed.contains(" solved"), printed);
		assertTrue(printed.contains("client packet type=0 (KEEPALIVE) size=0"), printed);
		assertTrue(printed.contains("client packet type=4 (FRIEND_ADD) size=4 payload=626f6200"), printed);
		assertTrue(printed.contains("client packet type=1 (LOGOUT) size=0"), printed);
	}

	@Test
	void theStandInRefusesAnEmptyUsername() throws Exception
	{
		GameServer server = new GameServer(List.of(), 0);
		// The login is refused, and the IOException it throws has the message "3".
		serve(server, port -> assertEquals("3", assertThrows(IOException.class, () -> login(server, port, "")).getMessage()));
	}
}
