package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayDeque;

/**
 * The game connection (client.connection, client.packetWriter and client.serverConnection): the
 * socket, the outgoing ISAAC cipher that packets are created with, the queue of outgoing packets
 * and the buffer incoming packets are read into, whose cipher deciphers their opcodes.
 */
public class PacketSender {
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

	public static void enqueue(PacketSender connection, PooledBuffer packet, int guard) {
		send(connection, packet, guard);
	}

	public static void queuePacket(PacketSender connection, PooledBuffer packet, int guard) {
		send(connection, packet, guard);
	}

	public static void dispatch(PacketSender connection, PooledBuffer packet, int guard) {
		send(connection, packet, guard);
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
	 * Drops the queue and closes the socket, if any.
	 */
	void clear(short guard) {
		queue.clear();
		cipher = null;
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}

			socket = null;
		}
	}
}
