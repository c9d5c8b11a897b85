/*
 * Keeps a static map from names to File objects under one base directory, and also holds a script
 * handler that pushes a definition name onto the chat string stack. One of the four directory
 * setters must run first with an existing directory, because getCachedFile throws until
 * initialized is set. On a cache miss, getCachedFile resolves the name against the base directory,
 * checks that it can be opened for writing, and stores it. The clear methods only empty the map;
 * they leave the base directory and the initialized flag as they are.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;

public class FileCache {

	static boolean initialized = false;
	static File baseDirectory;
	/**
	 * Entries are never removed one at a time, only all at once by the clear methods.
	 */
	static Hashtable fileCache = new Hashtable(16);

	public static void clearCache() {
		fileCache.clear();
	}

	static void setCacheDirectory(File directory) {
		// The directory is stored before the existence check, so a failed call still replaces the
		// base directory while initialized keeps its earlier value.
		baseDirectory = directory;
		if (!baseDirectory.exists())
			throw new RuntimeException("");
		else {
			initialized = true;
		}
	}

	static void setDataDirectory(File directory) {
		baseDirectory = directory;
		if (!baseDirectory.exists())
			throw new RuntimeException("");
		else {
			initialized = true;
		}
	}

	static void setStorageDirectory(File directory) {
		baseDirectory = directory;
		if (!baseDirectory.exists())
			throw new RuntimeException("");
		else {
			initialized = true;
		}
	}

	static void setRootDirectory(File directory) {
		baseDirectory = directory;
		if (!baseDirectory.exists())
			throw new RuntimeException("");
		else {
			initialized = true;
		}
	}

	static File getCachedFile(String name) {
		if (!initialized) {
			throw new RuntimeException("");
		} else {
			// A hit returns the stored File without touching the disk again.
			File cached = (File) fileCache.get(name);
			if (null != cached) {
				return cached;
			} else {
				File file = new File(baseDirectory, name);

				RandomAccessFile raf = null;
				try {
					// Example: with name "a/b.dat" the parent is baseDirectory/a, and it must
					// already exist, since no directories are created here.
					File parentDir = new File(file.getParent());
					if (!parentDir.exists()) {
						throw new RuntimeException("");
					}

					// rewrite the first byte to verify the file is writable
					raf = new RandomAccessFile(file, "rw");
					// Reading the first byte and writing it back leaves the contents unchanged but
					// fails if the file is not writable; an empty file reads -1, so nothing is
					// written. Mode "rw" creates a missing file.
					int firstByte = raf.read();
					raf.seek(0L);
					if (firstByte != -1) {
						raf.write(firstByte);
					}
					raf.seek(0L);
					raf.close();
					fileCache.put(name, file);
					return file;
				} catch (Exception e) {
					try {
						if (raf != null) {
							raf.close();
							Object released = null;
						}
					} catch (Exception closeError) {
					}

					// On any failure nothing is cached, so a later call for the same name tries
					// again.
					throw new RuntimeException();
				}
			}
		}
	}

	public static void resetCache() {
		fileCache.clear();
	}

	public static void flushCache() {
		fileCache.clear();
	}

	public static void purgeCache() {
		fileCache.clear();
	}

	/**
	 * Handles only opcode 6809 and returns 1 for it; any other opcode returns 2. It takes an int
	 * from the int stack, looks up that definition, and stores its name, or "" when none exists,
	 * into the string stack slot found from the sequence counter.
	 */
	static int fillStringResult(int opcode, ClientScript script, boolean flag, byte check) {
		try {
			if (opcode == 6809) {
				if (check <= 0) {
					throw new IllegalStateException();
				}

				LocDefinition2 definition = LocDefinitions.get(ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009)
						* 688799447], 646952524);
				String[] chatStrings = ChatManager.stringStack;
				int slot = (ObjectCache.sequence -= 594909621) * -899894429 - 1;
				String name;
				if (definition != null) {
					if (check <= 0) {
						throw new IllegalStateException();
					}

					name = definition.name;
				} else {
					name = "";
				}
				chatStrings[slot] = name;
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "id.bj(" + ')');
		}
	}

	/**
	 * Always throws, so the class is only used through its static members.
	 */
	FileCache() throws Throwable {
		throw new Error();
	}

	public static void emptyCache() {
		fileCache.clear();
	}
}
