/*
 * Keeps one archive group in step across a loader, a remote store and a local store, and tracks
 * for each file slot whether its bytes have passed a check. setChecksum records the expected CRC
 * and version and asks for the group index. A verify method checks the answer by CRC32, format
 * byte and version, then parses it with storeGroup. markFilesReady then queues a read of every
 * present slot on the shared Worker queue; the answers come back through the verify methods, which
 * compare them with crcs and a two-byte version trailer. The store methods accept bytes from the
 * loader, stamp and persist them through Worker and mark the slot. The progress methods combine
 * fileData, fileReady and the loader's progress, and two unrelated static helpers draw the minimap
 * and run world-map script opcodes.
 */
package unnamed;

import java.util.zip.CRC32;

/**
 * Inherits the per-file tables (sizes, crcs, versions, fileIds, fileKeys, fileData, fileExtras)
 * and storeGroup, getSprite and requestFileByName from Archive, and adds where the bytes come from
 * and whether each slot has been checked.
 */
public class ResourceGroup extends Archive {
	/**
	 * Slot of the last file that markFilesReady queued for a local read. It is stored times
	 * 1880025627 and read as pendingIndex * 1727520787; the verify methods set state when a
	 * non-urgent answer for that slot arrives.
	 */
	int pendingIndex;
	/**
	 * Stored times -1851839165 by the constructor; every read in this class multiplies it by
	 * 2139342699 before use, and new code must read it the same way.
	 */
	int groupId;
	/**
	 * Local store: when non-null, markFilesReady queues reads from it, and file bytes stored
	 * through storeFile are written to it.
	 */
	DataStore source;
	public final static int STATE_READY = 2;
	/**
	 * Store the group index is read from by setChecksum and written to by storeFile with b1 set;
	 * most verify methods treat an answer whose origin is this reference as the index.
	 */
	DataStore remoteSource;
	final static int MAX_RETRIES = 200;
	/**
	 * Volatile, so a value written on one thread is seen by readers on another. Readers compare
	 * state * 1662195143 with 1, and also with 2 when prefetch is set.
	 */
	volatile int state;
	/**
	 * When set, a slot whose local read is empty or fails its check is fetched from the loader
	 * even when b is false.
	 */
	boolean urgent;
	/**
	 * Expected CRC32 of the raw index bytes, stored times 818607593 and read as checksum *
	 * -1014943143.
	 */
	int checksum;
	/**
	 * One instance shared by every group, so each use resets it first and carries no state over
	 * from a previous checksum.
	 */
	static CRC32 crc32;
	final static int PAGE_LIMIT = 200;
	/**
	 * Version the index must carry, stored times -754828633 and read as expectedVersion *
	 * 2065943831.
	 */
	int expectedVersion;
	final static int FLAG_ONE = 1;
	/**
	 * Lets the percent methods report 100 when state reads as 2 as well as 1.
	 */
	boolean prefetch;
	/**
	 * Read in verifyResponse alone, in its branch for an empty local read.
	 */
	boolean allowDirect;
	/**
	 * Set once in the static initializer from the class's desired assertion status; verifyResponse
	 * skips its assertion when this is true.
	 */
	final static boolean $assertionsOff;
	/**
	 * Loader that fetches the index and files this group cannot find locally; the constructor
	 * registers the group with it.
	 */
	SettingsType loader;
	/**
	 * One flag per file slot, sized to fileData by markFilesReady and null before that; the
	 * request methods treat null as "not checked".
	 */
	volatile boolean[] fileReady;

	/**
	 * Must run before the index answer arrives, since the verify methods compare that answer with
	 * the checksum and version saved here.
	 */
	void setChecksum(final int checksum, final int expectedVersion) {
		this.checksum = checksum * 818607593;
		this.expectedVersion = -754828633 * expectedVersion;
		if (null != this.remoteSource) {
			// The remote read is keyed by group id; when it succeeds, the same key is where
			// storeFile writes an index that came from the loader.
			Worker.requestGroup(2139342699 * this.groupId, this.remoteSource, this, 1762004498);
		} else {
			// Without a remote store the loader fetches the index, keyed by the current archive id
			// and this group id, with the expected checksum and (byte) 0, the value this class
			// passes for index requests.
			this.loader.request(this, -1138452907 * ObjectSpawner.current.archiveId, this.groupId * 2139342699, -1014943143 * this.checksum, (byte) 0, true, -550938116);
		}
	}

	@Override
	void requestFile(final int fileId, final int priority) {
		try {
			// Asks the loader through SettingsType.prioritize to move this file ahead in its
			// queue, keyed by group id and file id.
			SettingsType.prioritize(this.loader, this.groupId * 2139342699, fileId, 72025246);
		} catch (RuntimeException runtimeexception) {
			// Rethrows the failure through ErrorWrapper with a fixed tag for this method; every
			// catch in this class follows the same pattern.
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("ok.az(").append(')').toString());
		}
	}

	@Override
	void requestBlock(final int blockId, final short priority) {
		try {
			if (this.source != null) {
				if (priority <= 255) {
					throw new IllegalStateException();
				}
				if (null != this.fileReady) {
					if (priority <= 255) {
						throw new IllegalStateException();
					}
					// A slot that already passed the local check is read from the local store by
					// Worker, and the method returns; any other case falls through to the loader.
					if (this.fileReady[blockId]) {
						Worker.requestGroup(blockId, this.source, this, 1442958615);
						return;
					}
				}
			}
			// (byte) 2 is the value this class passes for file requests, and crcs[blockId] is the
			// CRC the file is expected to have.
			this.loader.request(this, groupId * 2139342699, blockId, this.crcs[blockId], (byte) 2, true, -2140838067);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("ok.ao(").append(')').toString());
		}
	}

	/**
	 * Empties every per-file table, so fileData.length becomes 0 and the progress loops report 100
	 * with no counted slots. fileReady is not touched here.
	 */
	void clearBuffers(final short flags) {
		try {
			// The same value resetState and resetStatic write.
			this.state = 281819118;
			this.sizes = new int[0];
			this.crcs = new int[0];
			this.versions = new int[0];
			this.fileIds = new int[0];
			this.fileKeys = new int[0][];
			this.fileData = new Object[0];
			this.fileExtras = new Object[0][];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("ok.ad(").append(')').toString());
		}
	}

	public static int getAverageProgress(final ResourceGroup group, final int i) {
		if (group == null) {
			return group.getFileLoadProgress(i);
		}
		try {
			// Each slot with a positive fileIds entry adds 100 to total and its getFileProgress
			// result, 0 to 100, to sum; slots with fileIds of 0 or less are skipped.
			int total = 0;
			int sum = 0;
			for (int index = 0; index < group.fileData.length; index++) {
				if(i == 402659352) {
					throw new IllegalStateException();
				}
				if (group.fileIds[index] > 0) {
					if(i == 402659352) {
						throw new IllegalStateException();
					}
					total += 100;
					sum += group.getFileProgress(index, (byte) -78);
				}
			}
			// With no counted slots, as after clearBuffers, the result is 100 and no division by
			// zero happens.
			if (0 == total) {
				if(i == 402659352) {
					throw new IllegalStateException();
				}
				return 100;
			}
			// Example: counted slots at 100, 50 and 0 give sum 150 and total 300, so 15000 / 300 =
			// 50. Integer division truncates, so 100 and 33 give 13300 / 200 = 66.
			return sum * 100 / total;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("ok.aq(").append(')').toString());
		}
	}

	public int getPercentReady(final byte guard) {
		try {
			// State reading as 1 reports 100 at once, with no loader call.
			if (1 != 1662195143 * this.state) {
				if(guard != 0) {
					throw new IllegalStateException();
				}
				if (this.prefetch) {
					if(guard != 0) {
						throw new IllegalStateException();
					}
					// With prefetch set, state reading as 2 also reports 100.
					if (2 == 1662195143 * this.state) {
						return 100;
					}
				}
				// Once the index has been parsed into fileData but state has not reached a
				// complete value, the result holds at 99.
				if (null != this.fileData) {
					if(guard != 0) {
						throw new IllegalStateException();
					}
					return 99;
				}
				// Before the index exists, progress comes from the loader's index request, keyed
				// by the current archive id and this group id.
				int i = SettingsType.getProgress(this.loader, ObjectSpawner.current.archiveId * -1138452907, this.groupId * 2139342699, 1504854630);
				// Capped so that 100 comes from state alone: a loader value of 100 is returned as
				// 99.
				if (i >= 100) {
					if(guard != 0) {
						throw new IllegalStateException();
					}
					i = 99;
				}
				return i;
			}
			return 100;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("ok.ah(").append(')').toString());
		}
	}

	/**
	 * Registers the group with the loader before attachTo publishes it; b1 and b2 go to the
	 * Archive constructor unchanged.
	 */
	public ResourceGroup(final DataStore source, final DataStore remoteSource, final SettingsType loader, final int groupId, final boolean b1, final boolean b2, final boolean urgent, final boolean arePrefetch,
			final boolean allowDirect) {
		super(b1, b2);
		// The same starting value markFilesReady restores before it queues reads.
		this.pendingIndex = -1880025627;
		this.prefetch = false;
		this.allowDirect = false;
		this.source = source;
		this.remoteSource = remoteSource;
		// Stored scaled; attachTo below is passed the unscaled argument, not this field.
		this.groupId = -1851839165 * groupId;
		this.urgent = urgent;
		this.prefetch = arePrefetch;
		this.allowDirect = allowDirect;
		this.loader = loader;
		// Registers under the group id read through its multiplier, the key every later loader
		// call uses.
		this.loader.register(this, this.groupId * 2139342699, (byte) 0);
		this.attachTo(source, remoteSource, loader, groupId, b1, b2, urgent);
	}

	void markFilesReady(final int flags) {
		try {
			// A fresh array replaces any earlier flags, so every slot starts unchecked; the verify
			// and store methods index it by slot, so it must exist before they run.
			this.fileReady = new boolean[this.fileData.length];
			for (int i = 0; i < this.fileReady.length; i++) {
				if(flags >= 92727506) {
					throw new IllegalStateException();
				}
				this.fileReady[i] = false;
			}
			// Without a local store nothing is read locally, so state is set at once to the value
			// the verify methods set when the pending slot answers.
			if (this.source == null) {
				if(flags >= 92727506) {
					throw new IllegalStateException();
				}
				this.state = -2006574089;
			} else {
				// Restored before the loop so the test after it can tell whether the loop queued
				// anything.
				this.pendingIndex = -1880025627;
				for (int i = 0; i < this.fileReady.length; i++) {
					if(flags >= 92727506) {
						throw new IllegalStateException();
					}
					// Slots whose fileIds entry is 0 or less get no read.
					if (this.fileIds[i] > 0) {
						if(flags >= 92727506) {
							return;
						}
						final DataStore source = this.source;
						final ResourceGroup group = this;
						// A read request for slot i against the local store; request.group ties
						// the answer to this group.
						final Request request = new Request();
						request.type = -1407160419;
						request.key = i;
						request.store = source;
						request.group = group;
						// requestQueue is shared with the Worker thread, so the append happens
						// under its monitor.
						synchronized (Worker.requestQueue) {
							LinkedQueue.addLast(Worker.requestQueue, request);
						}
						// Testing idleTicks for zero, starting a thread and refreshing idleTicks
						// under one lock keeps two callers from both starting a thread on the same
						// zero.
						synchronized (Worker.lock) {
							if (-900251729 * Worker.idleTicks == 0) {
								if(flags >= 92727506) {
									throw new IllegalStateException();
								}
								Worker.thread = new Thread(new Worker());
								client.onThreadCreated(-1);
								// A daemon thread does not keep the JVM running; priority 5 is
								// Thread.NORM_PRIORITY.
								Worker.thread.setDaemon(true);
								Worker.thread.start();
								Worker.thread.setPriority(5);
							}
							Worker.idleTicks = 754950440;
						}
						// Slots are visited in ascending order, so pendingIndex ends with the
						// highest queued slot.
						this.pendingIndex = 1880025627 * i;
					}
				}
				// Reads pendingIndex the same way the verify methods do; when it still holds the
				// value from 181, state is set here, since no answer will set it.
				if (1727520787 * this.pendingIndex == -1) {
					if(flags >= 92727506) {
						throw new IllegalStateException();
					}
					this.state = -2006574089;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("ok.at(").append(')').toString());
		}
	}

	@Override
	int getFileProgress(final int fileId, final byte guard) {
		try {
			// A slot counts as 100 when its bytes are cached in fileData or it passed the local
			// check; otherwise the loader's progress for that file is used. fileReady must already
			// be allocated.
			if (null != this.fileData[fileId]) {
				if(guard >= 0) {
					throw new IllegalStateException();
				}
				return 100;
			} else if (this.fileReady[fileId]) {
				if(guard >= 0) {
					throw new IllegalStateException();
				}
				return 100;
			} else {
				return SettingsType.getProgress(this.loader, this.groupId * 2139342699, fileId, 1937824705);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("ok.ac(").append(')').toString());
		}
	}

	public void refresh() {
		// Reruns the local-read pass, which first resets every fileReady flag to false.
		this.markFilesReady(-914427665);
	}

	public boolean hasFile(final int fileId, final int guard) {
		try {
			final boolean r;
			// A file counts as present when getSprite returns non-null for it.
			if (this.getSprite(fileId, 1362478626) != null) {
				if(guard != -1818002973) {
					throw new IllegalStateException();
				}
				r = true;
			} else {
				r = false;
			}
			return r;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("ok.as(").append(')').toString());
		}
	}

	public int getProgress() {
		int total = 0;
		int sum = 0;
		// Same counting as getAverageProgress; sum * 100 is int arithmetic, and since sum can
		// reach 100 per slot it overflows past about 214,748 counted slots.
		for (int index = 0; index < this.fileData.length; index++) {
			if (this.fileIds[index] > 0) {
				total += 100;
				sum += this.getFileProgress(index, (byte) -21);
			}
		}
		if (0 == total) {
			return 100;
		}
		return sum * 100 / total;
	}

	public boolean isReady() {
		// True when state reads as 1, the value that makes the percent methods report 100 and the
		// index branches of the store and verify methods throw.
		return 1 == this.state * 1662195143;
	}

	public int getReadyPercent() {
		// The same decisions as getPercentReady in one condition: 100 for state 1, or 2 with
		// prefetch set; else 99 once fileData exists; else loader progress capped at 99.
		if (1 != 1662195143 * this.state && (!this.prefetch || 2 != 1662195143 * this.state)) {
			if (null != this.fileData) {
				return 99;
			}
			int i = SettingsType.getProgress(this.loader, ObjectSpawner.current.archiveId * -1138452907, this.groupId * 2139342699, 677306733);
			if (i >= 100) {
				i = 99;
			}
			return i;
		}
		return 100;
	}

	public void attachTo(DataStore source, DataStore remoteSource, SettingsType loader, int groupId, boolean b1, boolean b2, boolean urgent) {
		// Only ids 0 to 20 get a slot in client.resourceGroups; a group with another id is
		// registered with the loader but not published there.
		if (groupId >= 0 && groupId < 21) {
			client.resourceGroups[groupId] = this;
		}
	}

	@Override
	void requestPrefetch(final int fileId) {
		// Same call as requestFile and requestRefresh; these three only raise the file's priority
		// in the loader.
		SettingsType.prioritize(this.loader, this.groupId * 2139342699, fileId, 200736238);
	}

	@Override
	void requestRefresh(final int fileId) {
		// Identical to requestPrefetch apart from the trailing argument.
		SettingsType.prioritize(this.loader, this.groupId * 2139342699, fileId, 414676087);
	}

	@Override
	void requestSingle(final int fileId) {
		// The local store is used only when it exists, fileReady is allocated and this slot passed
		// the local check; otherwise the loader fetches the file with its expected CRC.
		if (this.source == null || null == this.fileReady || !this.fileReady[fileId]) {
			this.loader.request(this, this.groupId * 2139342699, fileId, this.crcs[fileId], (byte) 2, true, -1661116279);
		} else {
			Worker.requestGroup(fileId, this.source, this, 1121834692);
		}
	}

	void resetState() {
		// Same reset as clearBuffers, without the exception wrapping.
		this.state = 281819118;
		this.sizes = new int[0];
		this.crcs = new int[0];
		this.versions = new int[0];
		this.fileIds = new int[0];
		this.fileKeys = new int[0][];
		this.fileData = new Object[0];
		this.fileExtras = new Object[0][];
	}

	public int getPercentReadyAlt() {
		// Same result as getReadyPercent.
		if (1 != 1662195143 * this.state && (!this.prefetch || 2 != 1662195143 * this.state)) {
			if (null != this.fileData) {
				return 99;
			}
			int percent = SettingsType.getProgress(this.loader, ObjectSpawner.current.archiveId * -1138452907, this.groupId * 2139342699, -4938101);
			if (percent >= 100) {
				percent = 99;
			}
			return percent;
		}
		return 100;
	}

	public static boolean isStateReady(final ResourceGroup group) {
		// Static form of isReady; group must be non-null.
		return 1 == group.state * 1662195143;
	}

	public int getOverallProgress() {
		int total = 0;
		int sum = 0;
		// Same counting and 100-on-empty rule as getProgress.
		for (int index = 0; index < this.fileData.length; index++) {
			if (this.fileIds[index] > 0) {
				total += 100;
				sum += this.getFileProgress(index, (byte) -75);
			}
		}
		if (0 == total) {
			return 100;
		}
		return sum * 100 / total;
	}

	void storeBlock(final int blockIndex, final byte[] data, final boolean b1, final boolean b2, final int guard) {
		try {
			// b1 set means data is the group index; otherwise it is the file at blockIndex.
			if (b1) {
				if(guard >= -67436293) {
					throw new IllegalStateException();
				}
				if (1 == 1662195143 * this.state) {
					if(guard >= -67436293) {
						return;
					}
					throw new RuntimeException();
				} else {
					// With a remote store, the raw index bytes are queued for writing there as a
					// type 0 request keyed by group id, the same key setChecksum reads.
					if (null != this.remoteSource) {
						if (guard >= -67436293) {
							throw new IllegalStateException();
						}
						final int id = this.groupId * 2139342699;
						final DataStore remote = this.remoteSource;
						final byte[] bs = data;
						final Request request = new Request();
						request.type = 0;
						request.key = id;
						request.data = bs;
						request.store = remote;
						synchronized (Worker.requestQueue) {
							LinkedQueue.addLast(Worker.requestQueue, request);
						}
						synchronized (Worker.lock) {
							if (Worker.idleTicks * -900251729 == 0) {
								Worker.thread = new Thread(new Worker());
								client.onThreadCreated(-1);
								Worker.thread.setDaemon(true);
								Worker.thread.start();
								Worker.thread.setPriority(5);
							}
							Worker.idleTicks = 754950440;
						}
					}
					// The index is then parsed and the local-read pass restarts, which replaces
					// fileReady.
					this.storeGroup(data, (byte) -70);
					this.markFilesReady(-2000674557);
					return;
				}
			} else {
				// Overwrites the last two bytes of the caller's array with this slot's version,
				// high byte first; version 300 becomes 0x01, 0x2C, the pair the verify methods
				// read back as 256 + 44. The array must end with two bytes kept for this.
				data[data.length - 2] = (byte) (this.versions[blockIndex] >> 8);
				data[data.length - 1] = (byte) this.versions[blockIndex];
				if (this.source != null) {
					if(guard >= -67436293) {
						throw new IllegalStateException();
					}
					// With a local store the stamped bytes are queued for writing and the slot is
					// marked checked without being read back.
					Worker.queueWrite(blockIndex, data, this.source, -419021337);
					this.fileReady[blockIndex] = true;
				}
				// b2 also caches the bytes, trailer included: arrays over 136 bytes are wrapped in
				// an UnsafeByteStore, shorter ones are stored as they are.
				if (b2) {
					if(guard >= -67436293) {
						throw new IllegalStateException();
					}
					final Object[] files = this.fileData;
					final int index = blockIndex;
					Object object;
					if (null == data) {
						if(guard >= -67436293) {
							throw new IllegalStateException();
						}
						object = null;
					} else if (data.length > 136) {
						final ByteStore byteStore = new UnsafeByteStore();
						byteStore.load(data, 1357265283);
						object = byteStore;
					} else {
						object = data;
					}
					files[index] = object;
				}
				return;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("ok.ae(").append(')').toString());
		}
	}

	void storeBlockLegacy(final int blockIndex, final byte[] data, final boolean b1, final boolean b2) {
		// Same flow as storeBlock without the guard argument, and it starts the worker without
		// calling client.onThreadCreated.
		if (b1) {
			if (1 == 1662195143 * this.state) {
				throw new RuntimeException();
			}
			if (null != this.remoteSource) {
				final int id = this.groupId * 2139342699;
				final DataStore remote = this.remoteSource;
				final byte[] bs = data;
				final Request request = new Request();
				request.type = 0;
				request.key = id;
				request.data = bs;
				request.store = remote;
				synchronized (Worker.requestQueue) {
					LinkedQueue.addLast(Worker.requestQueue, request);
				}
				synchronized (Worker.lock) {
					if (Worker.idleTicks * -900251729 == 0) {
						(Worker.thread = new Thread(new Worker())).setDaemon(true);
						Worker.thread.start();
						Worker.thread.setPriority(5);
					}
					Worker.idleTicks = 754950440;
				}
			}
			this.storeGroup(data, (byte) -52);
			this.markFilesReady(-370981244);
		} else {
			data[data.length - 2] = (byte) (this.versions[blockIndex] >> 8);
			data[data.length - 1] = (byte) this.versions[blockIndex];
			if (this.source != null) {
				Worker.queueWrite(blockIndex, data, this.source, -419021337);
				this.fileReady[blockIndex] = true;
			}
			if (b2) {
				final Object[] files = this.fileData;
				final int index = blockIndex;
				Object object;
				if (null == data) {
					object = null;
				} else if (data.length > 136) {
					final ByteStore byteStore = new UnsafeByteStore();
					byteStore.load(data, 2065047097);
					object = byteStore;
				} else {
					object = data;
				}
				files[index] = object;
			}
		}
	}

	public static void resetStatic(ResourceGroup group) {
		if(group == null) {
			group.isReady();
		}
		// Same reset as resetState, applied to group.
		group.state = 281819118;
		group.sizes = new int[0];
		group.crcs = new int[0];
		group.versions = new int[0];
		group.fileIds = new int[0];
		group.fileKeys = new int[0][];
		group.fileData = new Object[0];
		group.fileExtras = new Object[0][];
	}

	@Override
	void requestOther(final int fileId) {
		// Same choice between local store and loader as requestSingle.
		if (this.source == null || null == this.fileReady || !this.fileReady[fileId]) {
			this.loader.request(this, this.groupId * 2139342699, fileId, this.crcs[fileId], (byte) 2, true, -1830948143);
		} else {
			Worker.requestGroup(fileId, this.source, this, 1176642168);
		}
	}

	static final void buildMinimap(final int plane, final int guard) {
		try {
			// The whole shared pixel array is cleared first, so tiles skipped below stay 0.
			final int[] pixels = LongEntry.cache.pixels;
			for (int count = pixels.length, index = 0; index < count; index++) {
				if(guard <= -1110919253) {
					throw new IllegalStateException();
				}
				pixels[index] = 0;
			}

			// Tiles 1 to 102 on each axis are drawn, leaving out the outer ring of the 104 by 104
			// scene.
			for (int y = 1; y < 103; y++) {
				if(guard <= -1110919253) {
					throw new IllegalStateException();
				}
				// Rows run upward: y = 1 starts at 24628 + 102 * 2048 = 233524 and y = 102 at
				// 26676. Each tile row moves 2048 = 4 * 512 entries, four rows of the 512-wide
				// buffer passed to drawMinimapTile.
				int offset = 24628 + (103 - y) * 2048;
				for (int x = 1; x < 103; x++) {
					// A tile with either bit of 0x18 set on this plane is not drawn.
					if(0 == (SceneState.worldView.tileFlags[plane][x][y] & 0x18)) {
						if(guard <= -1110919253) {
							throw new IllegalStateException();
						}
						SceneState.worldView.scene.drawMinimapTile(pixels, offset, 512, plane, x, y);
					}
					// Below plane 3, a tile whose plane above has bit 0x8 set is drawn again from
					// that plane, after the current one.
					if (plane < 3) {
						if(guard <= -1110919253) {
							throw new IllegalStateException();
						}
						if((SceneState.worldView.tileFlags[plane + 1][x][y] & 0x8) != 0) {
							SceneState.worldView.scene.drawMinimapTile(pixels, offset, 512, 1 + plane, x, y);
						}
					}
					// Each tile is four entries wide.
					offset += 4;
				}
			}

			// Each channel is 238 plus a whole number from 0 to 19, minus 10, giving 228 to 247.
			// The shift binds after + and -, so the channels sit in bits 16, 8 and 0; draws of 5,
			// 0 and 19 give 233, 228 and 247.
			final int minimapColor = (238 + (int) (Math.random() * 20.0) - 10 << 16) + (238 + (int) (Math.random() * 20.0) - 10 << 8) + (238 + (int) (Math.random() * 20.0) - 10);
			// A single channel drawn the same way, in bits 16 to 23 with the lower bits zero.
			final int objectColor = 238 + (int) (Math.random() * 20.0) - 10 << 16;

			// Comes between the tile pass and the loc pass, which follows the same plane and flag
			// rules as the tile pass.
			LongEntry.cache.setAsTarget();
			for (int y = 1; y < 103; y++) {
				if(guard <= -1110919253) {
					throw new IllegalStateException();
				}
				for (int x = 1; x < 103; x++) {
					if(guard <= -1110919253) {
						throw new IllegalStateException();
					}
					if ((SceneState.worldView.tileFlags[plane][x][y] & 0x18) == 0) {
						if(guard <= -1110919253) {
							throw new IllegalStateException();
						}
						FriendManager.renderLocTiles(plane, x, y, minimapColor, objectColor, (byte) 10);
					}
					if (plane < 3) {
						if(guard <= -1110919253) {
							throw new IllegalStateException();
						}
						if ((SceneState.worldView.tileFlags[plane + 1][x][y] & 0x8) != 0) {
							FriendManager.renderLocTiles(plane + 1, x, y, minimapColor, objectColor, (byte) 10);
						}
					}
				}
			}

			// The icon list is rebuilt from zero on each call.
			client.minimapIconCount = 0;

			// Scans all 104 by 104 tiles, ring included, at worldView.level rather than at plane.
			for (int x = 0; x < 104; x++) {
				if(guard <= -1110919253) {
					throw new IllegalStateException();
				}
				for (int y = 0; y < 104; y++) {
					if(guard <= -1110919253) {
						throw new IllegalStateException();
					}
					final long tag = SceneState.worldView.scene.objectTag(SceneState.worldView.level * 2049252501, x, y);
					// Tiles whose tag is 0 are skipped.
					if (tag != 0L) {
						if(guard <= -1110919253) {
							return;
						}
						// The object id taken from the tag selects a LocDefinitions entry; a
						// negative mapElementId adds no icon.
						final int elementId = ((LocDefinitions.get(ObjectIdCodec.idOf(tag), 1580466574)).mapElementId * 381882989);
						if (elementId >= 0) {
							if(guard <= -1110919253) {
								throw new IllegalStateException();
							}
							// An invisible element adds no icon; a visible one adds its sprite, x
							// and y at the same index, and the count then advances.
							if (!AppUtils.getImage(elementId, (byte) -70).visible) {
								if(guard <= -1110919253) {
									return;
								}
							} else {
								client.minimapIcons[client.minimapIconCount * 1472706269] = AppUtils.getImage(elementId, (byte) -4).loadSprite(false, (byte) -100);
								client.minimapIconX[1472706269 * client.minimapIconCount] = x;
								client.minimapIconY[client.minimapIconCount * 1472706269] = y;
								client.minimapIconCount += 716951925;
							}
						}
					}
				}
			}
			PixelBuffer.flushBuffer(client.mainBuffer, 146587305);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("ok.js(").append(')').toString());
		}
	}

	public int getGroupId() {
		// Returns groupId in the form every other method uses.
		return 2139342699 * this.groupId;
	}

	public static boolean isReadyFor(final ResourceGroup group, final int i) {
		if(group == null) {
			return group.isFileAvailable(i);
		}
		try {
			// Same test as isReady, with failures wrapped by ErrorWrapper.
			return 1 == group.state * 1662195143;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("ok.ay(").append(')').toString());
		}
	}

	void verifyHeader(final DataStore origin, final int resultId, final byte[] data,
					  final boolean b) {
		// origin tells the two kinds of answer apart: from remoteSource it is the group index,
		// from anything else it is a file, with resultId as its slot.
		if (origin == this.remoteSource) {
			// An index arriving once state reads as 1 is refused with RuntimeException.
			if (this.state * 1662195143 == 1) {
				throw new RuntimeException();
			} else if (null == data) {
				// A missing remote copy falls back to the loader, passing the expected checksum.
				this.loader.request(this, ObjectSpawner.current.archiveId * -1138452907, this.groupId * 2139342699, -1014943143 * this.checksum, (byte) 0, true, -304592112);
			} else {
				// CRC32 over all of data is compared with the expected checksum; the shared crc32
				// is reset first so it holds nothing from an earlier call.
				ResourceGroup.crc32.reset();
				ResourceGroup.crc32.update(data, 0, data.length);
				final int checksum = (int) ResourceGroup.crc32.getValue();
				if (this.checksum * -1014943143 != checksum) {
					this.loader.request(this, ObjectSpawner.current.archiveId * -1138452907, this.groupId * 2139342699, this.checksum * -1014943143, (byte) 0, true, -671240457);
				} else {
					// After decompression the first byte is the format: 5, 6 and 7 are accepted,
					// any other throws with format, group id and resultId in the message.
					final PacketBuffer2 physicalTable = new PacketBuffer2(Source.decompress(data, (byte) 7));
					final int format = PacketBuffer2.readUnsignedByteStatic(physicalTable, (byte) -46);
					if (format < 5 || format > 7) {
						throw new RuntimeException(new StringBuilder().append(format).append(",").append(2139342699 * this.groupId).append(",").append(resultId).toString());
					}
					int version = 0;
					// Formats 6 and 7 carry an int version after the format byte; format 5
					// compares as version 0.
					if (format >= 6) {
						version = physicalTable.readInt((short) -15263);
					}
					// A version other than the expected one is fetched again from the loader
					// rather than parsed.
					if (version != this.expectedVersion * 2065943831) {
						this.loader.request(this, ObjectSpawner.current.archiveId * -1138452907, this.groupId * 2139342699, this.checksum * -1014943143, (byte) 0, true, -795343065);
					} else {
						// Only an index that passed the CRC, format and version checks is parsed
						// and starts the local-read pass.
						this.storeGroup(data, (byte) -84);
						this.markFilesReady(-1952858631);
					}
				}
			}
		} else {
			// A non-urgent answer (b false) for the slot markFilesReady queued last sets state,
			// whatever its contents.
			if (!b && 1727520787 * this.pendingIndex == resultId) {
				this.state = -2006574089;
			}
			// Two bytes or fewer cannot hold content plus the version trailer, so the slot is
			// marked unchecked and, when urgent or b is set, fetched from the loader.
			if (null == data || data.length <= 2) {
				this.fileReady[resultId] = false;
				if (this.urgent || b) {
					this.loader.request(this, this.groupId * 2139342699, resultId, this.crcs[resultId], (byte) 2, b, -1707929717);
				}
			} else {
				ResourceGroup.crc32.reset();
				// The CRC leaves out the last two bytes, which hold the version stamp; a trailer
				// of 0x01, 0x2C reads as 44 + 256 = 300.
				ResourceGroup.crc32.update(data, 0, data.length - 2);
				final int crc = (int) ResourceGroup.crc32.getValue();
				final int version2 = (data[data.length - 1] & 0xFF) + ((data[data.length - 2] & 0xFF) << 8);
				// The CRC and the version must both match this slot's index entry; either mismatch
				// marks the slot unchecked and may refetch it.
				if (crc != this.crcs[resultId] || version2 != this.versions[resultId]) {
					this.fileReady[resultId] = false;
					if (this.urgent || b) {
						this.loader.request(this, this.groupId * 2139342699, resultId, this.crcs[resultId], (byte) 2, b, -1286152751);
					}
				} else {
					// On a match the slot is checked, and b also caches the bytes, trailer
					// included, with the same 136-byte rule as wrapBytes.
					this.fileReady[resultId] = true;
					if (b) {
						final Object[] fileData = this.fileData;
						final int index = resultId;
						Object object;
						if (data == null) {
							object = null;
						} else if (data.length > 136) {
							final ByteStore byteStore = new UnsafeByteStore();
							byteStore.load(data, 1868082260);
							object = byteStore;
						} else {
							object = data;
						}
						fileData[index] = object;
					}
				}
			}
		}
	}

	void verifyHeaderAlt(final DataStore origin, final int resultId, final byte[] data,
			final boolean b) {
		// Same checks and outcomes as verifyHeader.
		if (origin == this.remoteSource) {
			if (this.state * 1662195143 == 1) {
				throw new RuntimeException();
			} else if (null == data) {
				this.loader.request(this, ObjectSpawner.current.archiveId * -1138452907, this.groupId * 2139342699, -1014943143 * this.checksum, (byte) 0, true, -285435587);
			} else {
				ResourceGroup.crc32.reset();
				ResourceGroup.crc32.update(data, 0, data.length);
				final int checksum = (int) ResourceGroup.crc32.getValue();
				if (this.checksum * -1014943143 != checksum) {
					this.loader.request(this, ObjectSpawner.current.archiveId * -1138452907, this.groupId * 2139342699, this.checksum * -1014943143, (byte) 0, true, -430023018);
				} else {
					final PacketBuffer2 physicalTable = new PacketBuffer2(Source.decompress(data, (byte) 7));
					final int format = PacketBuffer2.readUnsignedByteStatic(physicalTable, (byte) -6);
					if (format < 5 || format > 7) {
						throw new RuntimeException(new StringBuilder().append(format).append(",").append(2139342699 * this.groupId).append(",").append(resultId).toString());
					}
					int version = 0;
					if (format >= 6) {
						version = physicalTable.readInt((short) -7398);
					}
					if (version != this.expectedVersion * 2065943831) {
						this.loader.request(this, ObjectSpawner.current.archiveId * -1138452907, this.groupId * 2139342699, this.checksum * -1014943143, (byte) 0, true, -1717948448);
					} else {
						this.storeGroup(data, (byte) -47);
						this.markFilesReady(-41825222);
					}
				}
			}
		} else {
			if (!b && 1727520787 * this.pendingIndex == resultId) {
					this.state = -2006574089;
			}
			if (null == data || data.length <= 2) {
				this.fileReady[resultId] = false;
				if (this.urgent || b) {
					this.loader.request(this, this.groupId * 2139342699, resultId, this.crcs[resultId], (byte) 2, b, -671818573);
				}
			} else {
				ResourceGroup.crc32.reset();
				ResourceGroup.crc32.update(data, 0, data.length - 2);
				final int crc = (int) ResourceGroup.crc32.getValue();
				final int version2 = (data[data.length - 1] & 0xFF) + ((data[data.length - 2] & 0xFF) << 8);
				if (crc != this.crcs[resultId] || version2 != this.versions[resultId]) {
					this.fileReady[resultId] = false;
					if (this.urgent || b) {
						this.loader.request(this, this.groupId * 2139342699, resultId, this.crcs[resultId], (byte) 2, b, -1910595210);
					}
				} else {
					this.fileReady[resultId] = true;
					if (b) {
						final Object[] fileData = this.fileData;
						final int index = resultId;
						Object object;
						if (data == null) {
							object = null;
						} else if (data.length > 136) {
							final ByteStore byteStore = new UnsafeByteStore();
							byteStore.load(data, 1848321422);
							object = byteStore;
						} else {
							object = data;
						}
						fileData[index] = object;
					}
				}
			}
		}
	}

	void setChecksumAlt(final int checksum, final int expectedVersion) {
		// Same as setChecksum.
		this.checksum = 818607593 * checksum;
		this.expectedVersion = -754828633 * expectedVersion;
		if (null != this.remoteSource) {
			Worker.requestGroup(2139342699 * this.groupId, this.remoteSource, this, 1393104437);
		} else {
			this.loader.request(this, -1138452907 * ObjectSpawner.current.archiveId, this.groupId * 2139342699, -1014943143 * this.checksum, (byte) 0, true, -2132282445);
		}
	}

	void prepareFiles() {
		// Same pass as markFilesReady, without the guard argument or the client.onThreadCreated
		// call.
		this.fileReady = new boolean[this.fileData.length];
		for (int i = 0; i < this.fileReady.length; i++) {
			this.fileReady[i] = false;
		}
		if (this.source == null) {
			this.state = -2006574089;
		} else {
			this.pendingIndex = -1880025627;
			for (int i = 0; i < this.fileReady.length; i++) {
				if (this.fileIds[i] > 0) {
					final DataStore source = this.source;
					final ResourceGroup group = this;
					final Request request = new Request();
					request.type = -1407160419;
					request.key = i;
					request.store = source;
					request.group = group;
					synchronized (Worker.requestQueue) {
						LinkedQueue.addLast(Worker.requestQueue, request);
					}
					synchronized (Worker.lock) {
						if (-900251729 * Worker.idleTicks == 0) {
							(Worker.thread = new Thread(new Worker())).setDaemon(true);
							Worker.thread.start();
							Worker.thread.setPriority(5);
						}
						Worker.idleTicks = 754950440;
					}
					this.pendingIndex = 1880025627 * i;
				}
			}
			if (1727520787 * this.pendingIndex == -1) {
				this.state = -2006574089;
			}
		}
	}

	void prepareFilesAlt() {
		// Same pass as prepareFiles.
		this.fileReady = new boolean[this.fileData.length];
		for (int i = 0; i < this.fileReady.length; i++) {
			this.fileReady[i] = false;
		}
		if (this.source == null) {
			this.state = -2006574089;
		} else {
			this.pendingIndex = -1880025627;
			for (int i = 0; i < this.fileReady.length; i++) {
				if (this.fileIds[i] > 0) {
					final DataStore source = this.source;
					final ResourceGroup group = this;
					final Request request = new Request();
					request.type = -1407160419;
					request.key = i;
					request.store = source;
					request.group = group;
					synchronized (Worker.requestQueue) {
						LinkedQueue.addLast(Worker.requestQueue, request);
					}
					synchronized (Worker.lock) {
						if (-900251729 * Worker.idleTicks == 0) {
							(Worker.thread = new Thread(new Worker())).setDaemon(true);
							Worker.thread.start();
							Worker.thread.setPriority(5);
						}
						Worker.idleTicks = 754950440;
					}
					this.pendingIndex = 1880025627 * i;
				}
			}
			if (1727520787 * this.pendingIndex == -1) {
				this.state = -2006574089;
			}
		}
	}

	public void loadGroupData(final byte[] data) {
		// Parses index bytes with no checks of its own; verifyResponse calls it only after the CRC
		// and version have matched.
		this.storeGroup(data, (byte) -32);
	}

	public static void setRequest(final ResourceGroup group, final int checksum, final int expectedVersion, final int guard) {
		if(group == null) {
			group.setPendingRequest(checksum, checksum, checksum);
		}
		try {
			// Same as setPendingRequest, applied to group.
			group.checksum = 818607593 * checksum;
			group.expectedVersion = -754828633 * expectedVersion;
			if (null != group.remoteSource) {
				if(guard >= -1962351099) {
					return;
				}
				Worker.requestGroup(2139342699 * group.groupId, group.remoteSource, group, 1686167659);
			} else {
				group.loader.request(group, -1138452907 * ObjectSpawner.current.archiveId, group.groupId * 2139342699, -1014943143 * group.checksum, (byte) 0, true, -431426375);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("ok.an(").append(')').toString());
		}
	}

	public static int copyBytes(final byte[] src, final int offset, final byte[] dst, final int length, final int i) {
		// Delegates to ByteArrays.copy with the arguments in the same order.
		return ByteArrays.copy(src, offset, dst, length, i);
	}

	@Override
	int getCachedFileProgress(final int fileId) {
		// Same rule as getFileProgress, without the guard argument.
		if (null != this.fileData[fileId]) {
			return 100;
		} else if (this.fileReady[fileId]) {
			return 100;
		} else {
			return SettingsType.getProgress(this.loader, this.groupId * 2139342699, fileId, 1823570297);
		}
	}

	@Override
	int getStoredFileProgress(final int fileId) {
		// Same rule as getFileProgress.
		if (null != this.fileData[fileId]) {
			return 100;
		} else if (this.fileReady[fileId]) {
			return 100;
		} else {
			return SettingsType.getProgress(this.loader, this.groupId * 2139342699, fileId, 20781615);
		}
	}

	@Override
	int getLoadedFileProgress(final int fileId) {
		// Same rule as getFileProgress.
		if (null != this.fileData[fileId]) {
			return 100;
		}
		else if (this.fileReady[fileId]) {
			return 100;
		}
		else {
			return SettingsType.getProgress(this.loader, this.groupId * 2139342699, fileId, 409121640);
		}
	}

	public boolean isFileReady(final int fileId) {
		// Flag set by the verify and store methods; fileReady must be allocated and fileId within
		// its length.
		return this.fileReady[fileId];
	}

	void storeFile(final int fileId, final byte[] data, final boolean b1, final boolean b2) {
		// Same flow as storeBlock with b1 as the index flag and b2 as the cache flag, and the same
		// two-byte version stamp on file bytes.
		if (b1) {
			if (1 == this.state * 1662195143) {
				throw new RuntimeException();
			}
			if (null != this.remoteSource) {
				final int id = 2139342699 * this.groupId;
				final DataStore remote = this.remoteSource;
				final byte[] bs = data;
				final Request request = new Request();
				request.type = 0;
				request.key = id;
				request.data = bs;
				request.store = remote;
				synchronized (Worker.requestQueue) {
					LinkedQueue.addLast(Worker.requestQueue, request);
				}
				synchronized (Worker.lock) {
					if (Worker.idleTicks * -900251729 == 0) {
						(Worker.thread = new Thread(new Worker())).setDaemon(true);
						Worker.thread.start();
						Worker.thread.setPriority(5);
					}
						Worker.idleTicks = 754950440;
				}
			}
			this.storeGroup(data, (byte) 0);
			this.markFilesReady(-760352609);
		} else {
			// Stamps the version into the caller's array, high byte first, before it is written or
			// cached.
			data[data.length - 2] = (byte) (this.versions[fileId] >> 8);
			data[data.length - 1] = (byte) this.versions[fileId];

			if (this.source != null) {
				Worker.queueWrite(fileId, data, this.source, -419021337);
				this.fileReady[fileId] = true;
			}

			if (b2) {
				final Object[] fileData = this.fileData;
				final int index = fileId;
				Object object;
				if (data == null) {
					object = null;
				} else if (data.length > 136) {
					final ByteStore byteStore = new UnsafeByteStore();
					byteStore.load(data, 1757721877);
					object = byteStore;
				} else {
					object = data;
				}
				fileData[index] = object;
			}
		}
	}

	public boolean isFileReadyAt(final int fileId) {
		// Same as isFileReady.
		return this.fileReady[fileId];
	}

	public boolean hasFileAlt(final int fileId) {
		// Same presence test as hasFile.
		return this.getSprite(fileId, 854793964) != null;
	}

	public boolean containsFile(final int fileId) {
		// Same presence test as hasFile.
		return this.getSprite(fileId, 591614358) != null;
	}

	public boolean fileExists(final int fileId) {
		// Same presence test as hasFile.
		return this.getSprite(fileId, 721431178) != null;
	}

	public static byte[] decodeGroup(final byte[] data) {
		// Decompresses a raw group index; verifyResponse reads the format byte from the result.
		return Source.decompress(data, (byte) 7);
	}

	public void requestByName(final String s) {
		// Delegates to Archive.requestFileByName.
		this.requestFileByName(s, (byte) 1);
	}

	@Override
	void requestRetry(final int fileId) {
		// Same choice between local store and loader as requestSingle.
		if (this.source == null || null == this.fileReady || !this.fileReady[fileId]) {
			this.loader.request(this, this.groupId * 2139342699, fileId, this.crcs[fileId], (byte) 2, true, -1840205756);
		} else {
			Worker.requestGroup(fileId, this.source, this, 1865061443);
		}
	}

	void verifyGroup(final DataStore origin, final int resultId, final byte[] data,
			final boolean b) {
		// Same checks and outcomes as verifyHeader.
		if (origin == this.remoteSource) {
			if (this.state * 1662195143 == 1) {
				throw new RuntimeException();
			} else if (null == data) {
				this.loader.request(this, -1138452907 * ObjectSpawner.current.archiveId, this.groupId * 2139342699, -1014943143 * this.checksum, (byte) 0, true, -316325919);
			} else {
				ResourceGroup.crc32.reset();
				ResourceGroup.crc32.update(data, 0, data.length);
				final int checksum = (int) ResourceGroup.crc32.getValue();
				if (this.checksum * -1014943143 != checksum) {
					this.loader.request(this, ObjectSpawner.current.archiveId * -1138452907, this.groupId * 2139342699, this.checksum * -1014943143, (byte) 0, true, -582955484);
				} else {
					final PacketBuffer2 physicalTable = new PacketBuffer2(Source.decompress(data, (byte) 7));
					final int format = PacketBuffer2.readUnsignedByteStatic(physicalTable, (byte) -32);
					if (format < 5 || format > 7) {
						throw new RuntimeException(new StringBuilder().append(format).append(",").append(2139342699 * this.groupId).append(",").append(resultId).toString());
					}
					int version = 0;
					if (format >= 6) {
						version = physicalTable.readInt((short) -30637);
					}
					if (version != this.expectedVersion * 2065943831) {
						this.loader.request(this, ObjectSpawner.current.archiveId * -1138452907, 2139342699 * this.groupId, this.checksum * -1014943143, (byte) 0, true, -2051489419);
					} else {
						this.storeGroup(data, (byte) -50);
						this.markFilesReady(-460693260);
					}
				}
			}
		} else {
			if (!b && 1727520787 * this.pendingIndex == resultId) {
				this.state = -2006574089;
			}
			if (null == data || data.length <= 2) {
				this.fileReady[resultId] = false;
				if (this.urgent || b) {
					this.loader.request(this, this.groupId * 2139342699, resultId, this.crcs[resultId], (byte) 2, b, -1077321395);
				}
			} else {
				ResourceGroup.crc32.reset();
				ResourceGroup.crc32.update(data, 0, data.length - 2);
				final int crc = (int) ResourceGroup.crc32.getValue();
				final int version2 = (data[data.length - 1] & 0xFF) + ((data[data.length - 2] & 0xFF) << 8);
				if (crc != this.crcs[resultId] || version2 != this.versions[resultId]) {
					this.fileReady[resultId] = false;
					if (this.urgent || b) {
						this.loader.request(this, this.groupId * 2139342699, resultId, this.crcs[resultId], (byte) 2, b, -1551016888);
					}
				} else {
					this.fileReady[resultId] = true;
					if (b) {
						final Object[] fileData = this.fileData;
						final int index = resultId;
						Object object;
						if (data == null) {
							object = null;
						} else if (data.length > 136) {
							final ByteStore byteStore = new UnsafeByteStore();
							byteStore.load(data, 1623064199);
							object = byteStore;
						} else {
							object = data;
						}
						fileData[index] = object;
					}
				}
			}
		}
	}

	public int getRawProgress() {
		int total = 0;
		int sum = 0;
		// Same counting and 100-on-empty rule as getProgress.
		for (int index = 0; index < this.fileData.length; index++) {
			if (this.fileIds[index] > 0) {
				total += 100;
				sum += this.getFileProgress(index, (byte) -77);
			}
		}
		if (0 == total) {
			return 100;
		}
		return sum * 100 / total;
	}

	public boolean isFileReadyChecked(final int fileId, final int guard) {
		try {
			// Like isFileReady, but a missing array or out-of-range slot comes back wrapped by
			// ErrorWrapper.
			return this.fileReady[fileId];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("ok.au(").append(')').toString());
		}
	}

	/**
	 * Runs one world-map script opcode against ChatManager's int and string stacks; returns 1 when
	 * id is handled here and 2 for any other id. Two stack forms recur: one changes intStackSize
	 * and then reads intStack at the new size (a pop), the other changes it and writes one below
	 * the new size (a push).
	 */
	static int runScript(final int id, final ClientScript script, final boolean flag, final byte guard) {
		try {
			if (id == 6600) {
				final int plane = SceneState.worldView.level * 2049252501;
				// The player's fine position shifted right by 7 is divided by 128 into tiles and
				// added to the scene base; a tileX of 6464 adds 50.
				final int x = SceneState.worldView.baseX * -1670285575 + (1044338629 * Selection.localPlayer.tileX >> 7);
				final int y = 1186505997 * SceneState.worldView.baseY + (-44433783 * Selection.localPlayer.tileY >> 7);
				WorldMapManager.getWorldMap(-752612347).setPosition(plane, x, y, true, -1551494790);
				return 1;
			}
			if (6601 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				// Pops an area id; the name, or an empty string when no area matches, is pushed on
				// the string stack through ObjectCache.sequence.
				final int areaId = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
				String name = "";
				final Component2 area = WorldMapManager.getWorldMap(-752612347).getArea(areaId, 375796056);
				if (area != null) {
					if(guard != 1) {
						throw new IllegalStateException();
					}
					name = area.getName(1516921793);
				}
				ChatManager.stringStack[(ObjectCache.sequence -= 594909621) * -899894429 - 1] = name;
				return 1;
			}
			if (id == 6602) {
				final int areaId = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
				DebugOverlay.setCurrentArea(WorldMapManager.getWorldMap(-752612347), areaId, -1364107327);
				return 1;
			}
			if (6603 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				// Pushes the current zoom.
				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = WorldMapManager.getWorldMap(-752612347).getZoom((byte) -57);
				return 1;
			}
			if (6604 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				// Pops the new zoom and applies it.
				final int zoom = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
				WorldMapManager.getWorldMap(-752612347).setZoom(zoom, (byte) 36);
				return 1;
			}
			if (6605 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				final int[] stack = ChatManager.intStack;
				// The slot is claimed before the test; 1 is pushed when the map reports fully
				// loaded, else 0.
				final int slot = (ClientConfig.intStackSize -= 1315466009) * 688799447 - 1;
				int value;
				if (WorldMapManager.getWorldMap(-752612347).isFullyLoaded(1514325203)) {
					if(guard != 1) {
						throw new IllegalStateException();
					}
					value = 1;
				} else {
					value = 0;
				}
				stack[slot] = value;
				return 1;
			}
			if (6606 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				// A Location is built from one packed int, and its tile fields are read through
				// their multipliers.
				final Location position = new Location(ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447]);
				WorldMapManager.getWorldMap(-752612347).centerOn(-556958301 * position.tileX, 1962491797 * position.tileY, (byte) 0);
				return 1;
			}
			if (id == 6607) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				final Location position = new Location(ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447]);
				WorldMapManager.getWorldMap(-752612347).centerOn(-556958301 * position.tileX, 1962491797 * position.tileY, (byte) -18);
				return 1;
			}
			if (id == 6608) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				final Location position = new Location(ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447]);
				// Uses plane, x and y from the packed location, where 6606 and 6607 use x and y
				// alone.
				DebugOverlay.centerInArea(WorldMapManager.getWorldMap(-752612347), position.plane * -1769372871, position.tileX * -556958301, 1962491797 * position.tileY, (byte) -86);
				return 1;
			}
			if (6609 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				final Location position = new Location(ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447]);
				DebugOverlay.jumpInArea(WorldMapManager.getWorldMap(-752612347), position.plane * -1769372871, -556958301 * position.tileX, 1962491797 * position.tileY, -2053353057);
				return 1;
			}
			if (6610 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				// X is pushed before Y, so Y ends on top.
				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = WorldMapManager.getWorldMap(-752612347).getCenterX(-679471745);
				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = WorldMapManager.getWorldMap(-752612347).getCenterY((byte) -123);
				return 1;
			}
			if (6611 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				final int areaId = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
				final Component2 area = WorldMapManager.getWorldMap(-752612347).getArea(areaId, -1604405794);
				if (null == area) {
					if(guard != 1) {
						throw new IllegalStateException();
					}
					// 0 stands in for the origin when no area has this id; otherwise the origin is
					// packed back into one int with hash.
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				} else {
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = area.getOrigin((short) 326).hash((byte) 80);
				}
				return 1;
			}
			if (id == 6612) {
				final int areaId = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
				final Component2 area = WorldMapManager.getWorldMap(-752612347).getArea(areaId, -1923389637);
				if (null == area) {
					if(guard != 1) {
						throw new IllegalStateException();
					}
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = 0;
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				} else {
					// Widths count whole 64-unit cells; minX 10 and maxX 12 push (12 - 10 + 1) *
					// 64 = 192.
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = (Component2.getMaxX(area, (byte) 124) - area.getMinX(1683946586) + 1)
							* 64;
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = (Component2.getMaxY(area, (byte) 45) - Component2.getMinY(area, 1701617392) + 1)
							* 64;
				}
				return 1;
			}
			if (id == 6613) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				final int areaId = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
				final Component2 area = WorldMapManager.getWorldMap(-752612347).getArea(areaId, -2024810231);
				if (area == null) {
					if(guard != 1) {
						throw new IllegalStateException();
					}
					// With no area, four zeros are pushed so the stack depth matches the other
					// branch.
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = 0;
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = 0;
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = 0;
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				} else {
					// Bounds are minX, minY, maxX, maxY in units of 64, the max edges inclusive;
					// maxX 12 pushes 12 * 64 + 63 = 831.
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = area.getMinX(1767202477) * 64;
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = Component2.getMinY(area, 1701617392) * 64;
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = Component2.getMaxX(area, (byte) 57) * 64 + 64 - 1;
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = Component2.getMaxY(area, (byte) 97) * 64 + 64 - 1;
				}
				return 1;
			}
			if (id == 6614) {
				final int areaId = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
				final Component2 area = WorldMapManager.getWorldMap(-752612347).getArea(areaId, 1962698047);
				if (area == null) {
					if(guard != 1) {
						throw new IllegalStateException();
					}
					// -1 when no area has this id, else the area's zoom level.
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = -1;
				} else {
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = area.getZoomLevel(-1892080025);
				}
				return 1;
			}
			if (id == 6615) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				final Location location = WorldMapManager.getWorldMap(-752612347).getDisplayPosition(455688264);
				if (location == null) {
					if(guard != 1) {
						throw new IllegalStateException();
					}
					// Two -1 values when there is no display position, else its x and y.
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = -1;
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = -1;
				} else {
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = location.tileX * -556958301;
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = location.tileY * 1962491797;
				}
				return 1;
			}
			if (id == 6616) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				// Pushes the id of the map's current area.
				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = DebugOverlay.getCurrentAreaId(WorldMapManager.getWorldMap(-752612347), 604187685);
				return 1;
			}
			if (id == 6617) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				final Location position = new Location(ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447]);
				final Component2 area = WorldMapManager.getWorldMap(-752612347).getCurrentArea((byte) 1);
				if (area == null) {
					// With no current area, two -1 values are pushed and the opcode returns before
					// mapping.
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = -1;
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = -1;
					return 1;
				}
				// mapToScreen gives x in [0] and y in [1], or null when the position does not map,
				// which pushes -1 twice.
				final int[] screen = area.mapToScreen(position.plane * -1769372871, position.tileX * -556958301, 1962491797 * position.tileY, (byte) -95);
				if (null == screen) {
					if(guard != 1) {
						throw new IllegalStateException();
					}
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = -1;
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = -1;
				} else {
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = screen[0];
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = screen[1];
				}
				return 1;
			}
			if (id == 6618) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				final Location position = new Location(ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447]);
				final Component2 area = WorldMapManager.getWorldMap(-752612347).getCurrentArea((byte) 1);
				if (area == null) {
					if(guard != 1) {
						throw new IllegalStateException();
					}
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = -1;
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = -1;
					return 1;
				}
				// Maps the popped x and y back to a world position and pushes it packed with hash,
				// or -1.
				final Location worldPosition = area.mapToWorld(position.tileX * -556958301, position.tileY * 1962491797, (short) 255);
				if (null == worldPosition) {
					if(guard != 1) {
						throw new IllegalStateException();
					}
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = -1;
				} else {
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = worldPosition.hash((byte) 80);
				}
				return 1;
			}
			if (id == 6619) {
				// Drops two entries and reads both: the element at the lower slot, the packed
				// location above it.
				ClientConfig.intStackSize -= 1664035278;
				WorldMapScripts.onElementEvent(ChatManager.intStack[ClientConfig.intStackSize * 688799447], new Location(ChatManager.intStack[1 + ClientConfig.intStackSize * 688799447]), false, (byte) 32);
				return 1;
			}
			if (id == 6620) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				ClientConfig.intStackSize -= 1664035278;
				// Same as 6619 with the flag true.
				WorldMapScripts.onElementEvent(ChatManager.intStack[688799447 * ClientConfig.intStackSize], new Location(ChatManager.intStack[1 + ClientConfig.intStackSize * 688799447]), true, (byte) 32);
				return 1;
			}
			if (id == 6621) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				// Pops an area id and a packed position; pushes 1 when the area contains the
				// position, and 0 when it does not or no area matches.
				ClientConfig.intStackSize -= 1664035278;
				final int areaId = ChatManager.intStack[ClientConfig.intStackSize * 688799447];
				final Location position = new Location(ChatManager.intStack[ClientConfig.intStackSize * 688799447 + 1]);
				final Component2 area = WorldMapManager.getWorldMap(-752612347).getArea(areaId, -1261681977);
				if (area == null) {
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = 0;
					return 1;
				}
				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = area.containsPosition(position.plane * -1769372871, -556958301 * position.tileX,
						position.tileY * 1962491797, 1477683437) ? 1 : 0;
				return 1;
			}
			if (6622 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				// Width is pushed before height.
				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = WorldMapManager.getWorldMap(-752612347).getViewWidth(499937463);
				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = WorldMapManager.getWorldMap(-752612347).getViewHeight(-1999601051);
				return 1;
			}
			if (6623 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				final Location position = new Location(ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447]);
				// Pushes the id of the area holding this position, or -1 when none does.
				final Component2 area = WorldMapManager.getWorldMap(-752612347).findArea(position.plane * -1769372871, position.tileX * -556958301, position.tileY * 1962491797, (byte) 2);
				if (area == null) {
					if(guard != 1) {
						throw new IllegalStateException();
					}
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = -1;
				} else {
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = area.getId((byte) 4);
				}
				return 1;
			}
			if (6624 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				// Pops an element id and disables it on the map.
				DebugOverlay.disableElement(WorldMapManager.getWorldMap(-752612347), ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447], (byte) 52);
				return 1;
			}
			if (6625 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				// Re-enables every element the map tracks.
				WorldMapManager.getWorldMap(-752612347).enableAllElements(1385461987);
				return 1;
			}
			if (id == 6626) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				// Pops a category and disables it.
				WorldMapManager.getWorldMap(-752612347).disableCategory(ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447], (byte) 78);
				return 1;
			}
			if (6627 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				WorldMapManager.getWorldMap(-752612347).enableAllCategories((byte) -1);
				return 1;
			}
			if (6628 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				boolean enabled;
				// Only a popped 1 counts as true; any other value is false.
				if (ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447] == 1) {
					if(guard != 1) {
						throw new IllegalStateException();
					}
					enabled = true;
				} else {
					enabled = false;
				}
				final boolean b = enabled;
				WorldMapManager.getWorldMap(-752612347).setElementsDisabled(b, (byte) 20);
				return 1;
			}
			if (6629 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				final int elementId = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
				// Pops an element id and hides it.
				WorldMapManager.getWorldMap(-752612347).hideElement(elementId, (byte) 21);
				return 1;
			}
			if (id == 6630) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				final int category = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
				// Pops a category and hides it.
				WorldMapManager.getWorldMap(-752612347).hideCategory(category, 2019182763);
				return 1;
			}
			if (6631 == id) {
				DebugOverlay.clearHidden(WorldMapManager.getWorldMap(-752612347), 65536);
				return 1;
			}
			if (6632 == id) {
				boolean enabled;
				// Only a popped 1 counts as true.
				if (ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447] == 1) {
					if(guard != 1) {
						throw new IllegalStateException();
					}
					enabled = true;
				} else {
					enabled = false;
				}
				final boolean b2 = enabled;
				WorldMapManager.getWorldMap(-752612347).setCategoriesDisabled(b2, 220507953);
				return 1;
			}
			if (6633 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				// Pops an element id and a flag; only a flag of 1 hides the element.
				ClientConfig.intStackSize -= 1664035278;
				final int elementId = ChatManager.intStack[ClientConfig.intStackSize * 688799447];
				boolean enabled;
				if (1 == ChatManager.intStack[ClientConfig.intStackSize * 688799447 + 1]) {
					if(guard != 1) {
						throw new IllegalStateException();
					}
					enabled = true;
				} else {
					enabled = false;
				}
				final boolean b3 = enabled;
				DebugOverlay.setElementHidden(WorldMapManager.getWorldMap(-752612347), elementId, b3, -1807632120);
				return 1;
			}
			if (id == 6634) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				// Pops a category and a flag; only a flag of 1 hides the category.
				ClientConfig.intStackSize -= 1664035278;
				final int category = ChatManager.intStack[ClientConfig.intStackSize * 688799447];
				boolean enabled;
				if (1 == ChatManager.intStack[1 + 688799447 * ClientConfig.intStackSize]) {
					if(guard != 1) {
						throw new IllegalStateException();
					}
					enabled = true;
				} else {
					enabled = false;
				}
				final boolean b4 = enabled;
				WorldMapManager.getWorldMap(-752612347).setCategoryHidden(category, b4, 121136032);
				return 1;
			}
			if (6635 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				final int[] stack = ChatManager.intStack;
				final int slot = (ClientConfig.intStackSize -= 1315466009) * 688799447 - 1;
				int value;
				// Pushes 1 when map elements are disabled, else 0.
				if (WorldMapManager.getWorldMap(-752612347).areElementsDisabled(688799447)) {
					if(guard != 1) {
						throw new IllegalStateException();
					}
					value = 1;
				} else {
					value = 0;
				}
				stack[slot] = value;
				return 1;
			}
			if (6636 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				// Pops an element id, then pushes 1 when it is hidden, else 0, into the slot it
				// freed.
				final int elementId = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
				final int[] stack = ChatManager.intStack;
				final int slot = (ClientConfig.intStackSize -= 1315466009) * 688799447 - 1;
				int value;
				if (DebugOverlay.isElementHidden(WorldMapManager.getWorldMap(-752612347), elementId, 1897890849)) {
					if(guard != 1) {
						throw new IllegalStateException();
					}
					value = 1;
				} else {
					value = 0;
				}
				stack[slot] = value;
				return 1;
			}
			if (6637 == id) {
				// Pops a category, then pushes 1 when it is hidden, else 0.
				final int category = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
				final int[] stack = ChatManager.intStack;
				final int slot = (ClientConfig.intStackSize -= 1315466009) * 688799447 - 1;
				int value;
				if (WorldMapManager.getWorldMap(-752612347).isCategoryHidden(category, -1555664169)) {
					if(guard != 1) {
						throw new IllegalStateException();
					}
					value = 1;
				} else {
					value = 0;
				}
				stack[slot] = value;
				return 1;
			}
			if (6638 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				// Pops an element id and a start location; pushes the found location packed, or
				// -1.
				ClientConfig.intStackSize -= 1664035278;
				final int elementId = ChatManager.intStack[ClientConfig.intStackSize * 688799447];
				final Location position = new Location(ChatManager.intStack[ClientConfig.intStackSize * 688799447 + 1]);
				final Location found = WorldMapManager.getWorldMap(-752612347).findElement(elementId, position, 1968820504);
				if (null == found) {
					if(guard != 1) {
						throw new IllegalStateException();
					}
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = -1;
				} else {
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = found.hash((byte) 80);
				}
				return 1;
			}
			if (id == 6639) {
				// Pushes the first element's id and packed position, or -1 twice when there is
				// none; 6640 continues from here.
				final WorldMapElement element = DebugOverlay.firstElement(WorldMapManager.getWorldMap(-752612347), -206797207);
				if (null == element) {
					if(guard != 1) {
						throw new IllegalStateException();
					}
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = -1;
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = -1;
				} else {
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = element.getElementId(468922444);
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = element.position.hash((byte) 80);
				}
				return 1;
			}
			if (6640 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				// Next element after the one 6639 or a previous 6640 returned, pushed the same
				// way.
				final WorldMapElement element = WorldMapManager.getWorldMap(-752612347).nextElement((byte) 32);
				if (element == null) {
					if(guard != 1) {
						throw new IllegalStateException();
					}
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = -1;
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = -1;
				} else {
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = element.getElementId(468922444);
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = element.position.hash((byte) 80);
				}
				return 1;
			}
			if (id == 6693) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				// Pops an element id; its name is pushed on the string stack, or an empty string
				// when the name is null.
				final MapElementDefinition definition = AppUtils.getImage(ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447], (byte) -73);
				if (null == definition.name) {
					if(guard != 1) {
						throw new IllegalStateException();
					}
					ChatManager.stringStack[(ObjectCache.sequence -= 594909621) * -899894429 - 1] = "";
				} else {
					ChatManager.stringStack[(ObjectCache.sequence -= 594909621) * -899894429 - 1] = definition.name;
				}
				return 1;
			}
			if (6694 == id) {
				final MapElementDefinition definition = AppUtils.getImage(ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447], (byte) -40);
				// Pushes the definition's priority read through its multiplier.
				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = 1570467255 * definition.priority;
				return 1;
			}
			if (6695 == id) {
				final MapElementDefinition definition = AppUtils.getImage(ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447], (byte) -8);
				if (definition == null) {
					if(guard != 1) {
						throw new IllegalStateException();
					}
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = -1;
				} else {
					// -1 when there is no definition, else its category.
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = definition.category * -1379816205;
				}
				return 1;
			}
			if (id == 6696) {
				final MapElementDefinition definition = AppUtils.getImage(ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447], (byte) -111);
				if (null == definition) {
					if(guard != 1) {
						throw new IllegalStateException();
					}
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = -1;
				} else {
					// -1 when there is no definition, else its map icon id.
					ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = definition.mapIconId * -1044903649;
				}
				return 1;
			}
			if (6697 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				// Reads PriorityComparator.selectedElement, which must be non-null for 6697 to
				// 6699.
				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = 1192052067 * PriorityComparator.selectedElement.elementId;
				return 1;
			}
			if (id == 6698) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				// Pushes the selected element's origin packed with hash.
				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = PriorityComparator.selectedElement.origin.hash((byte) 80);
				return 1;
			}
			if (6699 == id) {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				// Pushes the selected element's target packed with hash.
				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = PriorityComparator.selectedElement.target.hash((byte) 80);
				return 1;
			}
			// Any id not listed above is left to other handlers, and nothing is popped or pushed.
			return 2;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("ok.bk(").append(')').toString());
		}
	}

	public static int getProgressStatic(final ResourceGroup group) {
		if(group == null) {
			return group.getPercentReadyAlt();
		}
		int total = 0;
		int sum = 0;
		// Same counting and 100-on-empty rule as getProgress, applied to group.
		for (int index = 0; index < group.fileData.length; index++) {
			if (group.fileIds[index] > 0) {
				total += 100;
				sum += group.getFileProgress(index, (byte) -74);
			}
		}
		if (0 == total) {
			return 100;
		}
		return sum * 100 / total;
	}

	void setPendingRequest(final int checksum, final int expectedVersion, final int guard) {
		try {
			// Same as setChecksum, except that with a remote store nothing is requested when guard
			// is -1962351099 or more.
			this.checksum = 818607593 * checksum;
			this.expectedVersion = -754828633 * expectedVersion;
			if (null != this.remoteSource) {
				if(guard >= -1962351099) {
					return;
				}
				Worker.requestGroup(2139342699 * this.groupId, this.remoteSource, this, 1686167659);
			} else {
				this.loader.request(this, -1138452907 * ObjectSpawner.current.archiveId, this.groupId * 2139342699, -1014943143 * this.checksum, (byte) 0, true, -431426375);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("ok.an(").append(')').toString());
		}
	}

	public boolean isFileAvailable(final int fileId) {
		// Same presence test as hasFile.
		return this.getSprite(fileId, 721431178) != null;
	}

	void verifyResponse(final DataStore origin, final int resultId, final byte[] data,
			final boolean b, final byte guard) {
		// The index branch here is taken when origin is source, not remoteSource, and loader
		// requests go through queueRequest with 255 in the archive-id position.
		if (origin == this.source) {
			if (this.state * 1662195143 == 1) {
				throw new RuntimeException();
			} else if (null == data) {
				this.loader.queueRequest(this, 255, this.groupId * 2139342699, this.checksum * -1014943143, (byte) 0, true);
			} else {
				final int checksum;
				// crc32 is shared by every group, so reset, update and getValue run under its
				// monitor and no other caller's bytes mix into this checksum.
				synchronized (ResourceGroup.crc32) {
					ResourceGroup.crc32.reset();
					ResourceGroup.crc32.update(data, 0, data.length);
					checksum = (int) ResourceGroup.crc32.getValue();
				}
				if (checksum != this.checksum * -1014943143) {
					this.loader.queueRequest(this, 255, this.groupId * 2139342699, this.checksum * -1014943143, (byte) 0, true);
				} else {
					final PacketBuffer2 physicalTable = new PacketBuffer2(decodeGroup(data));
					// The format byte is read directly; it must be 5 to 7 as in verifyHeader.
					final int format = physicalTable.readUnsignedByte();
					if (format < 5 || format > 7) {
						throw new RuntimeException(new StringBuilder().append(format).append(",").append(this.groupId * 2139342699).append(",").append(resultId).toString());
					}
					int version = 0;
					if (format >= 6) {
						version = physicalTable.readInt((short) 0);
					}
					if (version != this.expectedVersion * 2065943831) {
						this.loader.queueRequest(this, 255, this.groupId * 2139342699, this.checksum * -1014943143, (byte) 0, true);
					} else {
						this.loadGroupData(data);
						// refresh reruns markFilesReady, so the index is parsed before the
						// local-read pass begins.
						this.refresh();
					}
				}
			}
		} else {
			if (!b && resultId == this.pendingIndex * 1727520787) {
				this.state = -2006574089 * 1;
			}
			if (null == data || data.length <= 2) {
				this.fileReady[resultId] = false;
				// An empty local read is refetched when allowDirect or b is set; the CRC or
				// version mismatch below uses urgent instead.
				if (this.allowDirect || b) {
					this.loader.queueRequest(this, this.groupId * 2139342699, resultId, this.crcs[resultId], (byte) 2, b);
				}
			} else {
				final int crc;
				synchronized (ResourceGroup.crc32) {
					ResourceGroup.crc32.reset();
					ResourceGroup.crc32.update(data, 0, data.length - 2);
					crc = (int) ResourceGroup.crc32.getValue();
				}
				// Version trailer read high byte first: 0x01, 0x2C gives 300.
				final int version2 = (data[data.length - 1] & 0xFF) + ((data[data.length - 2] & 0xFF) << 8);
				if (crc != this.crcs[resultId] || version2 != this.versions[resultId]) {
					this.fileReady[resultId] = false;
					if (this.urgent || b) {
						this.loader.queueRequest(this, this.groupId * 2139342699, resultId, this.crcs[resultId], (byte) 2, b);
					}
				} else {
					this.fileReady[resultId] = true;
					if (b) {
						// With assertions enabled, caching into a slot that already holds data
						// raises AssertionError.
						if (!ResourceGroup.$assertionsOff && null != this.fileData[resultId]) {
							throw new AssertionError();
						}
						// wrapBytes applies the 136-byte rule.
						this.fileData[resultId] = wrapBytes(data, false);
					}
				}
			}
		}
	}

	public static void verifyGroupStatic(ResourceGroup group, final DataStore origin, final int resultId, final byte[] data,
								   final boolean b, final byte guard) {
		if(group == null) {
			group.verifyResponse(origin, resultId, data, b, guard);
		}
		// Same as verifyResponse on group, except that the index branch compares origin with
		// remoteSource and both refetch branches use urgent.
		if (origin == group.remoteSource) {
			if (group.state * 1662195143 == 1) {
				throw new RuntimeException();
			} else if (null == data) {
				group.loader.queueRequest(group, 255, group.groupId * 2139342699, group.checksum * -1014943143, (byte) 0, true);
			} else {
				final int checksum;
				// Locks the shared crc32 like verifyResponse.
				synchronized (ResourceGroup.crc32) {
					ResourceGroup.crc32.reset();
					ResourceGroup.crc32.update(data, 0, data.length);
					checksum = (int) ResourceGroup.crc32.getValue();
				}
				if (checksum != group.checksum * -1014943143) {
					group.loader.queueRequest(group, 255, group.groupId * 2139342699, group.checksum * -1014943143, (byte) 0, true);
				} else {
					final PacketBuffer2 physicalTable = new PacketBuffer2(decodeGroup(data));
					final int format = physicalTable.readUnsignedByte();
					if (format < 5 || format > 7) {
						throw new RuntimeException(new StringBuilder().append(format).append(",").append(2139342699 * group.groupId).append(",").append(resultId).toString());
					}
					int version = 0;
					if (format >= 6) {
						version = physicalTable.readInt((short) 0);
					}
					if (version != group.expectedVersion * 2065943831) {
						group.loader.queueRequest(group, 255, group.groupId * 2139342699, group.checksum * -1014943143, (byte) 0, true);
					} else {
						group.loadGroupData(data);
						group.refresh();
					}
				}
			}
		} else {
			if (!b && resultId == group.pendingIndex * 1727520787) {
				group.state = -2006574089 * 1;
			}
			if (null == data || data.length <= 2) {
				group.fileReady[resultId] = false;
				if (group.urgent || b) {
					group.loader.queueRequest(group, group.groupId * 2139342699, resultId, group.crcs[resultId], (byte) 2, b);
				}
			} else {
				final int crc;
				synchronized (ResourceGroup.crc32) {
					ResourceGroup.crc32.reset();
					ResourceGroup.crc32.update(data, 0, data.length - 2);
					crc = (int) ResourceGroup.crc32.getValue();
				}
				final int version2 = (data[data.length - 1] & 0xFF) + ((data[data.length - 2] & 0xFF) << 8);
				if (crc != group.crcs[resultId] || version2 != group.versions[resultId]) {
					group.fileReady[resultId] = false;
					if (group.urgent || b) {
						group.loader.queueRequest(group, group.groupId * 2139342699, resultId, group.crcs[resultId], (byte) 2, b);
					}
				} else {
					group.fileReady[resultId] = true;
					if (b) {
						if (!ResourceGroup.$assertionsOff && null != group.fileData[resultId]) {
							throw new AssertionError();
						}
						group.fileData[resultId] = wrapBytes(data, false);
					}
				}
			}
		}
	}

	/**
	 * Wraps arrays longer than 136 bytes in a byte store; shorter arrays are returned as they are.
	 */
	public static Object wrapBytes(final byte[] array, final boolean flag) {
		// A null array gives null, which leaves the slot empty.
		if (array == null) {
			return null;
		}
		if (array.length > 136) {
			final UnsafeByteStore byteStore = new UnsafeByteStore();
			byteStore.loadBytes(array);
			return byteStore;
		}
		return array;
	}

	public static void storeStatic(ResourceGroup group, final int fileId, final byte[] data, final boolean b1, final boolean b2) {
		// Same flow as storeFile, applied to group.
		if (b1) {
			if (1 == 1662195143 * group.state) {
				throw new RuntimeException();
			}
			if (null != group.remoteSource) {
				final int id = group.groupId * 2139342699;
				final DataStore remote = group.remoteSource;
				final byte[] bs = data;
				final Request request = new Request();
				request.type = 0;
				request.key = id;
				request.data = bs;
				request.store = remote;
				synchronized (Worker.requestQueue) {
					LinkedQueue.addLast(Worker.requestQueue, request);
				}
				synchronized (Worker.lock) {
					if (Worker.idleTicks * -900251729 == 0) {
						(Worker.thread = new Thread(new Worker())).setDaemon(true);
						Worker.thread.start();
						Worker.thread.setPriority(5);
					}
					Worker.idleTicks = 754950440;
				}
			}
			group.storeGroup(data, (byte) -113);
			group.markFilesReady(-670192814);
		} else {
			// Same two-byte version stamp as storeBlock, written into the caller's array.
			data[data.length - 2] = (byte) (group.versions[fileId] >> 8);
			data[data.length - 1] = (byte) group.versions[fileId];

			if (group.source != null) {
				Worker.queueWrite(fileId, data, group.source, -419021337);
				group.fileReady[fileId] = true;
			}

			if (b2) {
				final Object[] fileData = group.fileData;
				final int index = fileId;
				Object object;
				if (data == null) {
					object = null;
				} else if (data.length > 136) {
					final ByteStore byteStore = new UnsafeByteStore();
					byteStore.load(data, 1657409385);
					object = byteStore;
				} else {
					object = data;
				}
				fileData[index] = object;
			}
		}
	}

	public int getFileLoadProgress(final int fileId) {
		// Same rule as getFileProgress.
		if (null != this.fileData[fileId]) {
			return 100;
		} else if (this.fileReady[fileId]) {
			return 100;
		} else {
			return SettingsType.getProgress(this.loader, this.groupId * 2139342699, fileId, 20781615);
		}
	}

	static {
		// Created once for the class and shared by every instance.
		ResourceGroup.crc32 = new CRC32();
		// True when assertions are disabled for this class, which turns off the check in
		// verifyResponse and verifyGroupStatic.
		$assertionsOff = !ResourceGroup.class.desiredAssertionStatus();
	}

	// a request another thread queued (MapRegion4.drainPendingRequests). The first commit
	// defines no request type, so none has an effect.
	static void handleRequest(int type, int id, int value, Object extra, boolean immediate, byte guard) {
	}
}
