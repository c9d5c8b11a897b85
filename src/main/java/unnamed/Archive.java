package unnamed;

/**
 * One archive of the cache: its reference table (the ids, name hashes, CRCs and versions of its
 * groups, and the ids and name hashes of each group's files) and the groups loaded so far, packed
 * in fileData and split into files in fileExtras. Arrays indexed by group are sized by the highest
 * group id plus one; fileIds[group] holds the number of files, so a group absent from the table
 * has 0 there. The subclass fetches groups (requestBlock) and reports their progress.
 */
public abstract class Archive {
	int[] groupIds;
	int[] groupNameHashes;
	int[] crcs;
	int[] versions;
	int[] fileIds;
	int[] sizes;
	int[][] fileKeys;
	int[][] fileNameHashes;
	Object[] fileData;
	Object[][] fileExtras;
	/**
	 * With releaseGroups a group's packed data is dropped once it is split into files; with
	 * releaseFiles each file is dropped once it has been read.
	 */
	boolean releaseGroups;
	boolean releaseFiles;

	Archive(boolean releaseGroups, boolean releaseFiles) {
		this.releaseGroups = releaseGroups;
		this.releaseFiles = releaseFiles;
	}

	/**
	 * Reads a reference table from its container: a format byte (5 to 7), from format 6 a version
	 * int, a flags byte (1: names are hashed), the group count, the group ids as deltas, the group
	 * name hashes, CRCs and versions, each group's file count, its file ids as deltas and their name
	 * hashes. Counts and ids are shorts, ints from format 7. The groups and files of an earlier
	 * table are dropped.
	 */
	void storeGroup(byte[] data, byte guard) {
		byte[] table = Source.decompress(data, (byte) 7);
		int[] pos = {0};
		int format = table[pos[0]++] & 0xff;
		if (format < 5 || format > 7) {
			throw new RuntimeException(String.valueOf(format));
		}
		if (format >= 6) {
			readInt(table, pos, true);
		}
		boolean wide = format >= 7;
		boolean named = 0 != (table[pos[0]++] & 1);
		int count = readInt(table, pos, wide);
		this.groupIds = new int[count];
		int last = -1;
		for (int i = 0, id = 0; i < count; i++) {
			id += readInt(table, pos, wide);
			this.groupIds[i] = id;
			last = Math.max(last, id);
		}
		int size = last + 1;
		this.crcs = new int[size];
		this.versions = new int[size];
		this.fileIds = new int[size];
		this.sizes = new int[size];
		this.fileKeys = new int[size][];
		this.fileData = new Object[size];
		this.fileExtras = new Object[size][];
		this.groupNameHashes = null;
		this.fileNameHashes = null;
		if (named) {
			this.groupNameHashes = new int[size];
			for (int i = 0; i < count; i++) {
				this.groupNameHashes[this.groupIds[i]] = readInt(table, pos, true);
			}
		}
		for (int i = 0; i < count; i++) {
			this.crcs[this.groupIds[i]] = readInt(table, pos, true);
		}
		for (int i = 0; i < count; i++) {
			this.versions[this.groupIds[i]] = readInt(table, pos, true);
		}
		for (int i = 0; i < count; i++) {
			this.fileIds[this.groupIds[i]] = readInt(table, pos, wide);
		}
		for (int i = 0; i < count; i++) {
			int group = this.groupIds[i];
			int[] ids = new int[this.fileIds[group]];
			int max = -1;
			for (int j = 0, id = 0; j < ids.length; j++) {
				id += readInt(table, pos, wide);
				ids[j] = id;
				max = Math.max(max, id);
			}
			this.fileKeys[group] = ids;
			this.sizes[group] = max + 1;
		}
		if (named) {
			this.fileNameHashes = new int[size][];
			for (int i = 0; i < count; i++) {
				int group = this.groupIds[i];
				this.fileNameHashes[group] = new int[this.sizes[group]];
				for (int id : this.fileKeys[group]) {
					this.fileNameHashes[group][id] = readInt(table, pos, true);
				}
			}
		}
	}

	/**
	 * Reads an int, or with wide false an unsigned short, at pos[0] and moves past it.
	 */
	static int readInt(byte[] data, int[] pos, boolean wide) {
		int value;
		if (wide) {
			value = readInt(data, pos[0]);
			pos[0] += 4;
		} else {
			value = (data[pos[0]] & 0xff) << 8 | data[pos[0] + 1] & 0xff;
			pos[0] += 2;
		}
		return value;
	}

	abstract void requestFile(int fileId, int priority);

	/**
	 * Asks for the packed data of a group. priority must be above 255.
	 */
	abstract void requestBlock(int blockId, short priority);

	abstract int getFileProgress(int fileId, byte guard);

	abstract void requestPrefetch(int fileId);

	abstract void requestRefresh(int fileId);

	abstract void requestSingle(int fileId);

	abstract void requestOther(int fileId);

	abstract int getCachedFileProgress(int fileId);

	abstract int getStoredFileProgress(int fileId);

	abstract int getLoadedFileProgress(int fileId);

	abstract void requestRetry(int fileId);

	/**
	 * Returns the packed data of a group, asking for it first when it is not held. Null for an
	 * id outside the table, or while the data is on its way.
	 */
	Object getSprite(int group, int guard) {
		if (group < 0 || null == this.fileData || group >= this.fileData.length || this.fileIds[group] <= 0) {
			return null;
		}
		if (null == this.fileData[group]) {
			this.requestBlock(group, (short) 26583);
		}
		return this.fileData[group];
	}

	/**
	 * Asks for the group whose name hashes to the name's hash; an unknown name asks for nothing.
	 */
	void requestFileByName(String name, byte guard) {
		int group = this.getGroupId(name, (byte) 0);
		if (group >= 0) {
			this.getSprite(group, 0);
		}
	}

	/**
	 * Returns the id of the group whose name hashes as name does, or -1.
	 */
	public int getGroupId(String name, byte guard) {
		return indexOf(this.groupIds, this.groupNameHashes, StringHashing.hash(name.toLowerCase(), 0));
	}

	/**
	 * Returns the id of the file named name in a group, or -1.
	 */
	public static int getFileId(Archive archive, int group, String name, byte guard) {
		if (group < 0 || null == archive.fileNameHashes || group >= archive.fileNameHashes.length) {
			return -1;
		}
		return indexOf(archive.fileKeys[group], archive.fileNameHashes[group], StringHashing.hash(name.toLowerCase(), 0));
	}

	/**
	 * The id among ids whose entry in hashes (indexed by that id) is hash, or -1.
	 */
	static int indexOf(int[] ids, int[] hashes, int hash) {
		if (null == ids || null == hashes) {
			return -1;
		}
		for (int i = 0; i < ids.length; i++) {
			if (hashes[ids[i]] == hash) {
				return ids[i];
			}
		}
		return -1;
	}

	/**
	 * True when the table holds a group named group with a file named file.
	 */
	public boolean hasFile(String group, String file, short guard) {
		int groupId = this.getGroupId(group, (byte) 0);
		return groupId >= 0 && getFileId(this, groupId, file, (byte) 0) >= 0;
	}

	public int getGroupCount(int guard) {
		return this.fileData.length;
	}

	public int getFileCount(int group, int guard) {
		return group >= 0 && group < this.sizes.length ? this.sizes[group] : 0;
	}

	public int[] getFileIds(int group, int guard) {
		return group >= 0 && group < this.fileKeys.length ? this.fileKeys[group] : null;
	}

	/**
	 * True once the group's packed data is held; asks for it otherwise.
	 */
	public boolean hasGroup(int group, int guard) {
		return this.getSprite(group, 0) != null;
	}

	/**
	 * True once the file can be read without waiting: its group is split already, or its packed
	 * data is held. Asks for the group otherwise.
	 */
	public static boolean isFileReady(Archive archive, int group, int file, int guard) {
		if (!archive.isValid(group, file)) {
			return false;
		}
		if (null != archive.fileExtras[group] && null != archive.fileExtras[group][file]) {
			return true;
		}
		return archive.getSprite(group, 0) != null;
	}

	/**
	 * True once every group of the table is held; asks for those that are not.
	 */
	public static boolean isReady(Archive archive, int guard) {
		boolean ready = true;
		for (int i = 0; i < archive.groupIds.length; i++) {
			int group = archive.groupIds[i];
			if (null == archive.fileData[group]) {
				archive.getSprite(group, 0);
				if (null == archive.fileData[group]) {
					ready = false;
				}
			}
		}
		return ready;
	}

	boolean isValid(int group, int file) {
		return null != this.fileData && group >= 0 && group < this.fileData.length && this.fileIds[group] > 0 && file >= 0 && file < this.sizes[group];
	}

	/**
	 * Returns the bytes of one file, splitting its group first, or null when the file is not in
	 * the table or its group is not held yet (it is then asked for).
	 */
	public byte[] getFile(int group, int file, byte guard) {
		if (!this.isValid(group, file)) {
			return null;
		}
		if (null == this.fileExtras[group] || null == this.fileExtras[group][file]) {
			if (!this.unpackGroup(group)) {
				this.getSprite(group, 0);
				if (!this.unpackGroup(group)) {
					return null;
				}
			}
		}
		byte[] data = (byte[]) this.fileExtras[group][file];
		if (this.releaseFiles) {
			this.fileExtras[group][file] = null;
			if (this.isEmpty(group)) {
				this.fileExtras[group] = null;
			}
		}
		return data;
	}

	/**
	 * Reads a file by one id: the archive's only group holds the files, or each group holds one
	 * file.
	 */
	public byte[] readBytes(int id, int guard) {
		if (1 == this.fileData.length) {
			return this.getFile(0, id, (byte) 0);
		}
		if (this.isValid(id, 0) && 1 == this.sizes[id]) {
			return this.getFile(id, 0, (byte) 0);
		}
		throw new RuntimeException();
	}

	boolean isEmpty(int group) {
		for (Object file : this.fileExtras[group]) {
			if (null != file) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Splits a held group into its files. The group container is decompressed; a group of one
	 * file is that file, otherwise the data ends with a chunk count, before which stand, for each
	 * chunk, the size deltas of every file's part in it.
	 */
	boolean unpackGroup(int group) {
		if (null == this.fileData[group]) {
			return false;
		}
		int count = this.fileIds[group];
		int[] ids = this.fileKeys[group];
		Object[] files = this.fileExtras[group];
		if (null == files) {
			files = new Object[this.sizes[group]];
			this.fileExtras[group] = files;
		}
		boolean complete = true;
		for (int i = 0; i < count; i++) {
			if (null == files[ids[i]]) {
				complete = false;
				break;
			}
		}
		if (complete) {
			return true;
		}
		byte[] data = Source.decompress(ByteStore.asByteArray(this.fileData[group], false), (byte) 7);
		if (this.releaseGroups) {
			this.fileData[group] = null;
		}
		if (1 == count) {
			files[ids[0]] = data;
			return true;
		}
		int end = data.length;
		int chunks = data[--end] & 0xff;
		int tableStart = end - chunks * count * 4;
		int[] lengths = new int[count];
		int pos = tableStart;
		for (int chunk = 0; chunk < chunks; chunk++) {
			int size = 0;
			for (int i = 0; i < count; i++) {
				size += readInt(data, pos);
				pos += 4;
				lengths[i] += size;
			}
		}
		byte[][] parts = new byte[count][];
		for (int i = 0; i < count; i++) {
			parts[i] = new byte[lengths[i]];
			lengths[i] = 0;
		}
		pos = tableStart;
		int offset = 0;
		for (int chunk = 0; chunk < chunks; chunk++) {
			int size = 0;
			for (int i = 0; i < count; i++) {
				size += readInt(data, pos);
				pos += 4;
				System.arraycopy(data, offset, parts[i], lengths[i], size);
				lengths[i] += size;
				offset += size;
			}
		}
		for (int i = 0; i < count; i++) {
			files[ids[i]] = parts[i];
		}
		return true;
	}

	static int readInt(byte[] data, int pos) {
		return (data[pos] & 0xff) << 24 | (data[pos + 1] & 0xff) << 16 | (data[pos + 2] & 0xff) << 8 | data[pos + 3] & 0xff;
	}

	/**
	 * Drops the split files of one group; its packed data stays.
	 */
	public void discardGroup(int group, int guard) {
		this.fileExtras[group] = null;
	}

	/**
	 * Drops the split files of every group.
	 */
	public static void releaseAll(Archive archive, byte guard) {
		for (int i = 0; i < archive.fileExtras.length; i++) {
			archive.fileExtras[i] = null;
		}
	}

	/** True once the file of one id (as readBytes reads it) can be read without waiting (TextureCache). */
	public boolean isFileLoaded(int id, int guard) {
		return 1 == this.fileData.length ? isFileReady(this, 0, id, guard) : isFileReady(this, id, 0, guard);
	}

	/** A file by its group's and its own name, or null (WorldMap's map files). */
	public byte[] readEntry(String group, String file, int guard) {
		int groupId = this.getGroupId(group, (byte) 0);
		int fileId = getFileId(this, groupId, file, (byte) 0);
		return groupId < 0 || fileId < 0 ? null : this.getFile(groupId, fileId, (byte) 0);
	}

	/** Drops the split files of every group: releaseAll (WorldMap, UiController). */
	public void release(byte guard) {
		releaseAll(this, guard);
	}
}
