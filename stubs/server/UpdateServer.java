// Stand-in for the game's update server, on 127.0.0.1 only: it serves the cache to the client's
// request queue (SettingsType) from a folder of plain files, building the containers, the
// reference tables (group and file ids, name hashes, CRCs, versions) and the master table the
// client checks.
//
// Folder layout: <folder>/<archive>/<group>, archive and group decimal ids. A plain file is a group
// of one file (file 0); a directory is a group of several files, each named <file id>. Any group
// or file may carry a name after a dash (<id>-<name>), looked up by the client through its hash;
// an archive with a named entry has a named table. A group's version is its last-modified time in
// seconds (the newest file for a directory), low 16 bits (the client keeps it in two bytes).
//
// Protocol: each request is 6 bytes (urgent flag, archive, group as an int); each answer is the
// archive byte, the group int, a length int and that many bytes. 255/255 is the master table (per
// archive id a CRC int and a version int, in an uncompressed container); 255/<a> is archive a's
// reference table (an archive without a folder has an empty one); <a>/<g> is group g,
// gzip-compressed. A group that does not exist is answered with no bytes. Every request is
// printed.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

public class UpdateServer
{
	final Path folder;
	/** Groups ("archive/group") whose next answer is sent damaged once, to try the client's CRC check. */
	public final Set<String> corruptOnce = ConcurrentHashMap.newKeySet();
	/** How many times each "archive/group" has been answered. */
	public final Map<String, Integer> served = new ConcurrentHashMap<>();

	public UpdateServer(Path folder)
	{
		this.folder = folder;
	}

	/** Serves the folder on 127.0.0.1 at port (0: any free port); returns the port. */
	public static int start(Path folder, int port) throws IOException
	{
		return new UpdateServer(folder).listen(port);
	}

	public int listen(int port) throws IOException
	{
		ServerSocket server = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
		Thread thread = new Thread(() ->
		{
			while (true)
			{
				try
				{
					Socket socket = server.accept();
					Thread serve = new Thread(() -> serve(socket), "update");
					serve.setDaemon(true);
					serve.start();
				}
				catch (IOException e)
				{
					return;
				}
			}
		}, "update server");
		thread.setDaemon(true);
		thread.start();
		System.out.println("update server: 127.0.0.1:" + server.getLocalPort() + " serving " + folder);
		return server.getLocalPort();
	}

	void serve(Socket socket)
	{
		try (socket)
		{
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			while (true)
			{
				int urgent = in.readUnsignedByte();
				int archive = in.readUnsignedByte();
				int group = in.readInt();
				byte[] data = answer(archive, group);
				if (corruptOnce.remove(archive + "/" + group) && data.length > 0)
				{
					data = data.clone();
					data[data.length - 1] ^= 0x55;
				}
				served.merge(archive + "/" + group, 1, Integer::sum);
				System.out.println("update " + archive + "/" + group + (urgent == 1 ? " urgent " : " ") + data.length + " bytes");
				synchronized (out)
				{
					out.writeByte(archive);
					out.writeInt(group);
					out.writeInt(data.length);
					out.write(data);
					out.flush();
				}
			}
		}
		catch (IOException e)
		{
			// the client went away
		}
	}

	byte[] answer(int archive, int group) throws IOException
	{
		if (archive == 255 && group == 255)
		{
			return masterTable();
		}
		if (archive == 255)
		{
			return referenceTable(group);
		}
		File file = entries(folder.resolve(String.valueOf(archive)).toFile()).get(group);
		return file == null ? new byte[0] : container(groupData(file), true);
	}

	/** The entries of a directory by id (names "<id>" or "<id>-<name>"). */
	static TreeMap<Integer, File> entries(File dir)
	{
		TreeMap<Integer, File> entries = new TreeMap<>();
		File[] files = dir.listFiles();
		if (files != null)
		{
			for (File f : files)
			{
				String name = f.getName();
				int dash = name.indexOf('-');
				try
				{
					entries.put(Integer.parseInt(dash < 0 ? name : name.substring(0, dash)), f);
				}
				catch (NumberFormatException e)
				{
					// not an entry
				}
			}
		}
		return entries;
	}

	static String nameOf(File f)
	{
		int dash = f.getName().indexOf('-');
		return dash < 0 ? null : f.getName().substring(dash + 1);
	}

	static int hash(String name)
	{
		return name == null ? 0 : name.toLowerCase().hashCode();
	}

	static int version(File f)
	{
		long time = f.lastModified();
		if (f.isDirectory())
		{
			for (File c : entries(f).values())
			{
				time = Math.max(time, c.lastModified());
			}
		}
		return (int) (time / 1000L) & 0xffff;
	}

	/** A group's data: its only file itself, or the files one after another, then their sizes as deltas, then 1 (one chunk). */
	static byte[] groupData(File group) throws IOException
	{
		if (!group.isDirectory())
		{
			return Files.readAllBytes(group.toPath());
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		TreeMap<Integer, File> files = entries(group);
		if (files.size() == 1)
		{
			return Files.readAllBytes(files.firstEntry().getValue().toPath());
		}
		int previous = 0;
		byte[][] contents = new byte[files.size()][];
		int i = 0;
		for (File f : files.values())
		{
			contents[i] = Files.readAllBytes(f.toPath());
			out.write(contents[i++]);
		}
		for (byte[] content : contents)
		{
			out.writeInt(content.length - previous);
			previous = content.length;
		}
		out.writeByte(1);
		return bytes.toByteArray();
	}

	/** A container: compression (0 none, 2 gzip), the stored length, for gzip the length opened, the data. */
	static byte[] container(byte[] data, boolean gzip) throws IOException
	{
		byte[] stored = data;
		if (gzip)
		{
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			try (GZIPOutputStream out = new GZIPOutputStream(zipped))
			{
				out.write(data);
			}
			stored = zipped.toByteArray();
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(gzip ? 2 : 0);
		out.writeInt(stored.length);
		if (gzip)
		{
			out.writeInt(data.length);
		}
		out.write(stored);
		return bytes.toByteArray();
	}

	static int crc(byte[] data)
	{
		CRC32 crc = new CRC32();
		crc.update(data);
		return (int) crc.getValue();
	}

	/** Format 6: version, flags (1 named), count, group id deltas, [name hashes], CRCs, versions, file counts, file id deltas, [file name hashes]. */
	byte[] referenceTable(int archive) throws IOException
	{
		TreeMap<Integer, File> groups = entries(folder.resolve(String.valueOf(archive)).toFile());
		Map<Integer, TreeMap<Integer, File>> files = new TreeMap<>();
		boolean named = false;
		for (Map.Entry<Integer, File> g : groups.entrySet())
		{
			TreeMap<Integer, File> f = new TreeMap<>();
			if (g.getValue().isDirectory())
			{
				f = entries(g.getValue());
			}
			else
			{
				f.put(0, g.getValue());
			}
			files.put(g.getKey(), f);
			named |= nameOf(g.getValue()) != null;
			for (File file : f.values())
			{
				named |= g.getValue().isDirectory() && nameOf(file) != null;
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(6);
		out.writeInt(1);
		out.writeByte(named ? 1 : 0);
		out.writeShort(groups.size());
		int last = 0;
		for (int id : groups.keySet())
		{
			out.writeShort(id - last);
			last = id;
		}
		if (named)
		{
			for (File g : groups.values())
			{
				out.writeInt(hash(nameOf(g)));
			}
		}
		for (File g : groups.values())
		{
			out.writeInt(crc(container(groupData(g), true)));
		}
		for (File g : groups.values())
		{
			out.writeInt(version(g));
		}
		for (TreeMap<Integer, File> f : files.values())
		{
			out.writeShort(f.size());
		}
		for (TreeMap<Integer, File> f : files.values())
		{
			last = 0;
			for (int id : f.keySet())
			{
				out.writeShort(id - last);
				last = id;
			}
		}
		if (named)
		{
			for (Map.Entry<Integer, File> g : groups.entrySet())
			{
				for (File file : files.get(g.getKey()).values())
				{
					out.writeInt(g.getValue().isDirectory() ? hash(nameOf(file)) : 0);
				}
			}
		}
		return container(bytes.toByteArray(), true);
	}

	byte[] masterTable() throws IOException
	{
		TreeMap<Integer, File> archives = entries(folder.toFile());
		int count = archives.isEmpty() ? 0 : archives.lastKey() + 1;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (int a = 0; a < count; a++)
		{
			out.writeInt(crc(referenceTable(a)));
			out.writeInt(1);
		}
		return container(bytes.toByteArray(), false);
	}
}
