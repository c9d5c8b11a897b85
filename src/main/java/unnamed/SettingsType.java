package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.CRC32;

/**
 * The queue of requests to the update server. A request names an archive and a group; it is sent
 * as six bytes (urgent flag, archive, group as an int) and answered by a frame of the archive
 * byte, the group int, a length int and that many bytes: the group's container, or for archive
 * 255 an archive's reference table, or for 255/255 the master table (per archive a CRC int and a
 * version int, in a container). A thread reads the frames; process, on the client's cycle, checks
 * each against the CRC it was requested with (a mismatch is requested again, up to three times)
 * and hands it to the group registered for the archive: tables through storeBlock(id, data, true,
 * ...), groups with two spare bytes for the version trailer through storeBlock(id, data, false,
 * ...). When the master table comes, each registered group is given its table's CRC and version.
 */
public class SettingsType implements Runnable {
	final static int TABLES = 255;
	final static int MAX_TRIES = 3;
	final String host;
	final int port;
	Socket socket;
	OutputStream out;
	final ResourceGroup[] groups = new ResourceGroup[256];
	/**
	 * Requests sent and not yet answered, by key; each value is {crc, tries, urgent}.
	 */
	final HashMap<Long, int[]> pending = new HashMap<>();
	final List<Object[]> received = new ArrayList<>();
	long currentKey = -1L;
	int currentReceived;
	int currentLength;
	int[] masterCrcs;
	int[] masterVersions;
	IOException error;
	static CRC32 crc32 = new CRC32();

	public SettingsType(String host, int port) {
		this.host = host;
		this.port = port;
	}

	static long key(int archive, int group) {
		return (long) archive << 32 | group & 0xffffffffL;
	}

	/**
	 * Opens the connection and asks for the master table.
	 */
	public synchronized void connect() throws IOException {
		this.socket = new Socket(this.host, this.port);
		this.socket.setTcpNoDelay(true);
		this.out = this.socket.getOutputStream();
		this.error = null;
		Thread thread = new Thread(this, "update server");
		thread.setDaemon(true);
		thread.start();
		for (Long key : this.pending.keySet()) {
			this.send(key, 1 == this.pending.get(key)[2]);
		}
		if (null == this.masterCrcs) {
			this.queueRequest(null, TABLES, TABLES, 0, (byte) 0, true);
		}
	}

	public synchronized void register(ResourceGroup group, int archive, byte guard) {
		this.groups[archive] = group;
		if (null != this.masterCrcs && archive < this.masterCrcs.length) {
			group.setChecksumAlt(this.masterCrcs[archive], this.masterVersions[archive]);
		}
	}

	public void request(ResourceGroup group, int archive, int groupId, int crc, byte priority, boolean urgent, int guard) {
		this.queueRequest(group, archive, groupId, crc, priority, urgent);
	}

	/**
	 * Asks for one group, unless it is asked for already.
	 */
	public synchronized void queueRequest(ResourceGroup group, int archive, int groupId, int crc, byte priority, boolean urgent) {
		long key = key(archive, groupId);
		int[] request = this.pending.get(key);
		if (null != request) {
			if (urgent) {
				request[2] = 1;
			}
			return;
		}
		this.pending.put(key, new int[] {crc, 0, urgent ? 1 : 0});
		this.send(key, urgent);
	}

	void send(long key, boolean urgent) {
		if (null == this.out || null != this.error) {
			return;
		}
		int group = (int) key;
		byte[] frame = {(byte) (urgent ? 1 : 0), (byte) (key >> 32), (byte) (group >> 24), (byte) (group >> 16), (byte) (group >> 8), (byte) group};
		try {
			this.out.write(frame);
			this.out.flush();
		} catch (IOException e) {
			this.error = e;
		}
	}

	/**
	 * Marks a waiting request urgent (the server answers in the order asked, so it is not sent
	 * again).
	 */
	public static void prioritize(SettingsType loader, int archive, int group, int guard) {
		synchronized (loader) {
			int[] request = loader.pending.get(key(archive, group));
			if (null != request) {
				request[2] = 1;
			}
		}
	}

	/**
	 * The percentage of a group received so far: 0 while it waits or is not asked for.
	 */
	public static int getProgress(SettingsType loader, int archive, int group, int guard) {
		synchronized (loader) {
			if (loader.currentKey == key(archive, group) && loader.currentLength > 0) {
				return (int) (100L * loader.currentReceived / loader.currentLength);
			}
			return 0;
		}
	}

	/**
	 * Reads frames until the connection ends.
	 */
	@Override
	public void run() {
		Socket socket = this.socket;
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			while (true) {
				int archive = in.readUnsignedByte();
				int group = in.readInt();
				int length = in.readInt();
				if (length < 0) {
					throw new IOException("length " + length);
				}
				byte[] data = new byte[TABLES == archive ? length : length + 2];
				synchronized (this) {
					this.currentKey = key(archive, group);
					this.currentReceived = 0;
					this.currentLength = length;
				}
				while (this.currentReceived < length) {
					int read = in.read(data, this.currentReceived, length - this.currentReceived);
					if (read < 0) {
						throw new IOException("end of stream");
					}
					synchronized (this) {
						this.currentReceived += read;
					}
				}
				synchronized (this) {
					this.currentKey = -1L;
					this.received.add(new Object[] {archive, group, data, length});
				}
			}
		} catch (IOException e) {
			synchronized (this) {
				if (socket == this.socket) {
					this.error = e;
					this.currentKey = -1L;
				}
			}
		}
	}

	/**
	 * Hands the frames received since the last call to their groups. Called on the client's cycle.
	 */
	public void process() throws IOException {
		List<Object[]> frames;
		synchronized (this) {
			if (null != this.error) {
				IOException error = this.error;
				this.close();
				throw error;
			}
			frames = new ArrayList<>(this.received);
			this.received.clear();
		}
		for (Object[] frame : frames) {
			this.deliver((Integer) frame[0], (Integer) frame[1], (byte[]) frame[2], (Integer) frame[3]);
		}
	}

	void deliver(int archive, int group, byte[] data, int length) {
		int[] request;
		synchronized (this) {
			long key = key(archive, group);
			request = this.pending.get(key);
			if (null == request) {
				return;
			}
			if (!(TABLES == archive && TABLES == group)) {
				int crc;
				synchronized (crc32) {
					crc32.reset();
					crc32.update(data, 0, length);
					crc = (int) crc32.getValue();
				}
				if (crc != request[0]) {
					if (++request[1] >= MAX_TRIES) {
						this.pending.remove(key);
						throw new RuntimeException(archive + "," + group + " crc");
					}
					this.send(key, true);
					return;
				}
			}
			this.pending.remove(key);
		}
		if (TABLES == archive && TABLES == group) {
			this.readMasterTable(data);
		} else if (TABLES == archive) {
			if (null != this.groups[group]) {
				this.groups[group].storeBlock(group, data, true, true, -1000000000);
			}
		} else if (null != this.groups[archive]) {
			this.groups[archive].storeBlock(group, data, false, true, -1000000000);
		}
	}

	void readMasterTable(byte[] data) {
		byte[] table = Source.decompress(data, (byte) 7);
		int count = table.length / 8;
		int[] crcs = new int[count];
		int[] versions = new int[count];
		for (int i = 0; i < count; i++) {
			crcs[i] = Archive.readInt(table, i * 8);
			versions[i] = Archive.readInt(table, i * 8 + 4);
		}
		ResourceGroup[] groups;
		synchronized (this) {
			this.masterCrcs = crcs;
			this.masterVersions = versions;
			groups = this.groups.clone();
		}
		for (int i = 0; i < count; i++) {
			if (null != groups[i]) {
				groups[i].setChecksumAlt(crcs[i], versions[i]);
			}
		}
	}

	public synchronized void close() {
		try {
			if (null != this.socket) {
				this.socket.close();
			}
		} catch (IOException e) {
			;
		}
		this.socket = null;
		this.out = null;
	}
}
