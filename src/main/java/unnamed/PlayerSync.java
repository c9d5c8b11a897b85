/*
 * Decodes a bit-packed player update from a BitBuffer into 2048 slot-indexed WidgetGroup entries
 * and keeps each WorldView's table of SceneNodes in step with where those players stand. A read
 * runs decodeUpdates, which walks the active and idle slot lists in four passes of skip runs and
 * per-slot movement; then flushRemoved detaches nodes for slots queued in removeIds; then
 * applyViewports adds or drops nodes by testing each active player's tile against each world's
 * bounds; then readExtended decodes one mask block for each slot queued in extendedIds; and
 * flushPending pushes the new position and shape of each slot flagged in pendingUpdate. The
 * counters and id arrays are shared state that one step fills and a later step consumes, so the
 * steps must run in that order within a single read. The snapshot readers (readLocalPlayer and its
 * twins) seed the active and idle lists before the first incremental read.
 */
package unnamed;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Iterator;

public class PlayerSync {
	
	static final int FLAG_SIZE = 2;
	
	/**
	 * One WidgetGroup per slot 0..2047, created by the constructor, so no entry is ever null; the
	 * slot number is the index into every parallel array in this class and into each world's nodes
	 * table.
	 */
	final WidgetGroup[] players = new WidgetGroup[2048];
	/**
	 * Set whenever a move is decoded for the slot and cleared when flushPending hands the position
	 * to the group, or when a slot enters or is decoded with only an extended block, so each
	 * slot's position is pushed at most once per read.
	 */
	final boolean[] pendingUpdate = new boolean[2048];
	/**
	 * The ScaleFactor passed with a pending position: move decoding resets it to the group's
	 * defaultKind, and the 0x800 mask bit can then override it for the same read, because
	 * readExtended runs after decodeUpdates.
	 */
	final ScaleFactor[] shapes = new ScaleFactor[2048];
	/**
	 * Reusable 5000-byte buffer for the 0x20 and 0x8000 mask blocks; its offset is zeroed before
	 * each copy and again after it, so each block starts reading at byte 0.
	 */
	final PacketBuffer2 scratchBuffer = new PacketBuffer2(
			new byte[5000]);
	/**
	 * Holds the three strings read for the 0x400 mask bit before they are handed together to
	 * setLabelsStatic; the same array is reused for every slot.
	 */
	final String[] names = new String[3];
	// The counters below are stored scaled by a constant; multiplying by the
	// matching constant at each use yields the real count.
	int activeCount = 0;
	/**
	 * Slots listed as active by the last rebuild at the end of decodeUpdates, in ascending order,
	 * or only the local slot right after a snapshot read; only the first activeCount * -424710833
	 * entries are live.
	 */
	final int[] activeIds = new int[2048];
	int idleCount = 0;
	/**
	 * The complement of activeIds among slots 1..2047, in ascending order after each rebuild; idle
	 * slots are read through decodeFlagBits rather than decodeMove.
	 */
	final int[] idleIds = new int[2048];
	int removeCount = 0;
	/**
	 * Slots whose removal (kind 0 without the extended bit) was decoded in this read;
	 * decodeUpdates zeroes the count first and flushRemoved then drops these slots' nodes from
	 * every world.
	 */
	final int[] removeIds = new int[2048];
	int extendedCount = 0;
	/**
	 * Slots whose extended bit was set in this read; readExtended reads exactly one mask block for
	 * each entry in queue order, so this order must match the order of the blocks in the stream.
	 */
	final int[] extendedIds = new int[2048];
	
	static LoadedEntry cache;

	static final int FLAG_ONE = 1;

	/**
	 * Only raises the shared Actor2.syncInProgress flag; buffer and expected are ignored.
	 * processFlags lowers it again, so readSync brackets a whole read between the two.
	 */
	public void beginRead(BitBuffer buffer, int expected) {
		Actor2.syncInProgress = true;
	}

	/**
	 * For each active player, tests its tracker tile against every WorldView's bounds, creates or
	 * removes that world's node to match, and records the world holding the local player in
	 * Camera.worldViewId. The early returns and throws fire only when token equals 327217245; the
	 * read methods here pass other values.
	 */
	void applyViewports(int token) {
		try {
			// Reset before the scan, so the value stays at this reset value if the local player is
			// inside no world whose id differs from -1.
			Camera.worldViewId = -2029967289;
			for (int i = 0; i < activeCount * -424710833; i++) {
				if (token == 327217245) {
					return;
				}
				int id = activeIds[i];
				WidgetGroup group = players[id];
				Location loc = group.tracker;
				// Every world is visited for every active player, so the cost grows with players
				// times worlds, and a player can have nodes in several worlds at once.
				Iterator worldIter = client.worldViews.iterator();
				while (worldIter.hasNext()) {
					if (token == 327217245) {
						throw new IllegalStateException();
					}
					WorldView world = (WorldView) worldIter.next();
					SceneNode node = world.nodes[id];
					int inside;
					// All four comparisons are strict, so a tile exactly on the base row or
					// column, or exactly at base plus size, counts as outside. Example: real baseX
					// 100 and sizeX 50 make tileX 101..149 inside while 100 and 150 are outside.
					if (loc.tileX * -556958301 > -1670285575 * world.baseX) {
						if (token == 327217245) {
							throw new IllegalStateException();
						}
						if (loc.tileY * 1962491797 > world.baseY * 1186505997) {
							if (token == 327217245) {
								return;
							}
							if (loc.tileX * -556958301 < world.sizeX * -1436000011
									+ world.baseX * -1670285575) {
								if (token == 327217245) {
									return;
								}
								if (1962491797 * loc.tileY < 1186505997 * world.baseY
										+ 780525675 * world.sizeY) {
									if (token == 327217245) {
										throw new IllegalStateException();
									}
									inside = 1;
								} else {
									inside = 0;
								}
							} else {
								inside = 0;
							}
						} else {
							inside = 0;
						}
					} else {
						inside = 0;
					}
					// Only the local player's slot can change Camera.worldViewId; when several
					// worlds contain it, the last one the iterator yields wins.
					if (-574230191 * client.localPlayerIndex == id) {
						if (token == 327217245) {
							throw new IllegalStateException();
						}
						// A world whose id reads as -1 is never chosen as the camera world, even
						// when the local player stands inside it.
						if (inside != 0
								&& -1 != -654168689 * world.id) {
							if (token == 327217245) {
								return;
							}
							Camera.worldViewId = world.id * -491256489;
						}
					}
					if (inside != 0) {
						if (token == 327217245) {
							throw new IllegalStateException();
						}
						// A node is created at most once per world: it is registered with the
						// group, stored in world.nodes and reported through invalidate, and
						// continue skips the removal checks for this world.
						if (node == null) {
							if (token == 327217245) {
								throw new IllegalStateException();
							}
							node = WidgetGroup.createWidgetStatic(group, id, world, -905733026);
							group.addWidgetEntry(node, 1578681233);
							world.nodes[id] = node;
							world.invalidate(id);
							continue;
						}
					}
					if (inside == 0) {
						if (token == 327217245) {
							throw new IllegalStateException();
						}
						if (node != null) {
							if (token == 327217245) {
								return;
							}
							// The node held in Selection.localPlayer is kept even when the local
							// player is outside this world, so the player's own node is never
							// detached here.
							if (Selection.localPlayer != node) {
								if (token == 327217245) {
									throw new IllegalStateException();
								}
								group.removeWidget(node, 1053752896);
								world.nodes[id] = null;
								world.invalidate(id);
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			// Any runtime failure, including a missing slot in a nodes array, leaves wrapped with
			// the tag "ec.ax()".
			throw ErrorWrapper.wrap(e, "ec.ax(" + ')');
		}
	}

	/**
	 * Same membership pass as applyViewports with no token checks and no world.invalidate calls,
	 * so worlds are not told about added or removed nodes.
	 */
	public static void applyViewportsStatic(PlayerSync sync) {
		if (sync == null) {
			sync.flushPendingB();
		}
		Camera.worldViewId = -2029967289;
		for (int i = 0; i < sync.activeCount * -424710833; i++) {
			int id = sync.activeIds[i];
			WidgetGroup group = sync.players[id];
			Location loc = group.tracker;
			for (WorldView world : (Iterable<WorldView>) client.worldViews) {
				SceneNode node = world.nodes[id];
				// Inside means strictly between base and base plus size on both axes; the whole
				// test is folded into one expression yielding 1 or 0.
				int inside = loc.tileX * -556958301 > -1670285575 * world.baseX
						&& loc.tileY * 1962491797 > world.baseY * 1186505997
						&& loc.tileX * -556958301 < world.sizeX * -1436000011
								+ world.baseX * -1670285575
						&& 1962491797 * loc.tileY < 1186505997
								* world.baseY + 780525675
										* world.sizeY ? 1 : 0;
				if (-574230191 * client.localPlayerIndex == id) {
					if (inside != 0
							&& -1 != -654168689 * world.id) {
						Camera.worldViewId = world.id * -491256489;
					}
				}
				if (inside != 0) {
					if (node == null) {
						node = WidgetGroup.createWidgetStatic(group, id, world, -905733026);
						group.addWidgetEntry(node, -239138153);
						world.nodes[id] = node;
					}
				} else if (inside == 0) {
					if (node != null) {
						// The local player's node is never removed, matching applyViewports.
						if (Selection.localPlayer != node) {
							group.removeWidget(node, 1053752896);
							world.nodes[id] = null;
						}
					}
				}
			}
		}
	}

	/**
	 * Another copy of the membership pass without token checks or invalidate calls; creation and
	 * removal are each written as a single combined condition.
	 */
	void applyViewportsB() {
		Camera.worldViewId = -2029967289;
		for (int i = 0; i < activeCount * -424710833; i++) {
			int id = activeIds[i];
			WidgetGroup group = players[id];
			Location loc = group.tracker;
			for (WorldView world : (Iterable<WorldView>) client.worldViews) {
				SceneNode node = world.nodes[id];
				int inside = loc.tileX * -556958301 > -1670285575 * world.baseX
						&& loc.tileY * 1962491797 > world.baseY * 1186505997
						&& loc.tileX * -556958301 < world.sizeX * -1436000011
								+ world.baseX * -1670285575
						&& 1962491797 * loc.tileY < 1186505997
								* world.baseY + 780525675
										* world.sizeY ? 1 : 0;
				if (-574230191 * client.localPlayerIndex == id) {
					if (inside != 0
							&& -1 != -654168689 * world.id) {
						Camera.worldViewId = world.id * -491256489;
					}
				}
				// New nodes are created only when none exists yet; continue skips the removal test
				// that follows.
				if (inside != 0 && node == null) {
					SceneNode created = WidgetGroup.createWidgetStatic(group, id, world, -905733026);
					group.addWidgetEntry(created, 2039208140);
					world.nodes[id] = created;
					continue;
				}
				// Removal needs the player outside, an existing node, and a node other than
				// Selection.localPlayer.
				if (inside == 0 && node != null && Selection.localPlayer != node) {
					group.removeWidget(node, 1053752896);
					world.nodes[id] = null;
				}
			}
		}
	}

	/**
	 * Runs the same five steps as readSync but without raising or lowering Actor2.syncInProgress
	 * and without processFlags, and a length mismatch leaves as a plain, unwrapped
	 * RuntimeException. The tokens passed satisfy each callee's guard.
	 */
	final void readSyncNoThrow(BitBuffer buffer, int expected) {
		// Bytes consumed are measured from the offset captured here. Example: start 40, final
		// offset 152 and expected 112 pass; a final offset of 150 throws with the message "110
		// 112".
		int start = -1399283481 * buffer.offset;
		// decodeUpdates zeroes removeCount itself but not extendedCount, so it must be zeroed here
		// or readExtended would re-read blocks for slots queued in an earlier read.
		extendedCount = 0;
		decodeUpdates(buffer, -1785247197);
		flushRemoved(2071336933);
		applyViewports(-1337640807);
		readExtended(buffer, -1845304357);
		flushPending(this, (short) -9397);
		// The check runs after every step has consumed its bits and bytes, so any step that reads
		// too little or too much surfaces here.
		if (buffer.offset * -1399283481 - start != expected) {
			throw new RuntimeException(buffer.offset * -1399283481 - start
					+ " " + expected);
		}
	}

	/**
	 * Pushes the new position and shape of every active slot whose pendingUpdate is set, then
	 * clears the flag so the next read starts clean. A code of 3171 throws on the first active
	 * slot; the callers here pass other values.
	 */
	public static void flushPending(PlayerSync sync, short code) {
		if (sync == null) {
			sync.flushPendingE(code);
			return;
		}
		try {
			for (int i = 0; i < sync.activeCount * -424710833; i++) {
				if (code == 3171) {
					throw new IllegalStateException();
				}
				int slot = sync.activeIds[i];
				if (sync.pendingUpdate[slot]) {
					if (code == 3171) {
						throw new IllegalStateException();
					}
					// The shape comes from shapes[slot], which the mask blocks may have overridden
					// after the move was decoded.
					sync.players[slot].updateWidgetPositions(sync.shapes[slot],
							-1396544331);
					sync.pendingUpdate[slot] = false;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ec.ac(" + ')');
		}
	}

	/**
	 * Reads a run length whose width is chosen by a 2-bit code: 0 gives zero with no further bits,
	 * 1 reads 5 bits (0..31), 2 reads 8 bits (0..255), 3 reads 11 bits (0..2047). Example: code 2
	 * followed by an 8-bit 5 returns 5 after 10 bits in total.
	 */
	public static int readCountStatic(PlayerSync sync, BitBuffer buffer) {
		if (sync == null) {
			sync.flushRemovedB();
		}
		int kind = buffer.readBits(2, (byte) 7);
		int count;
		if (kind == 0) {
			count = 0;
		} else if (1 == kind) {
			count = buffer.readBits(5, (byte) 7);
		} else if (2 == kind) {
			count = buffer.readBits(8, (byte) 7);
		} else {
			count = buffer.readBits(11, (byte) 7);
		}
		return count;
	}

	/**
	 * Same flush as flushPending but walks removeIds, so it pushes positions only for slots queued
	 * for removal in this read.
	 */
	void flushPendingE(short code) {
		try {
			for (int i = 0; i < removeCount * -141109869; i++) {
				if (code == 3171) {
					throw new IllegalStateException();
				}
				int slot = removeIds[i];
				if (pendingUpdate[slot]) {
					if (code == 3171) {
						throw new IllegalStateException();
					}
					players[slot].updateWidgetPositions(shapes[slot],
							-1396544331);
					pendingUpdate[slot] = false;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ec.ac(" + ')');
		}
	}

	/**
	 * Same flush as flushPending with no code checks and no exception wrapping.
	 */
	void flushPendingB() {
		for (int i = 0; i < activeCount * -424710833; i++) {
			int slot = activeIds[i];
			if (pendingUpdate[slot]) {
				players[slot].updateWidgetPositions(shapes[slot], -1396544331);
				pendingUpdate[slot] = false;
			}
		}
	}

	/**
	 * Same flush as flushPending with no code checks and no exception wrapping.
	 */
	void flushPendingC() {
		for (int i = 0; i < activeCount * -424710833; i++) {
			int slot = activeIds[i];
			if (pendingUpdate[slot]) {
				players[slot].updateWidgetPositions(shapes[slot], -1396544331);
				pendingUpdate[slot] = false;
			}
		}
	}

	/**
	 * Fills every slot, including slot 0, with its own WidgetGroup built from its slot number; the
	 * rebuild and snapshot loops elsewhere start at 1, so slot 0 never joins the active or idle
	 * lists.
	 */
	PlayerSync() {
		for (int i = 0; i < 2048; i++) {
			players[i] = new WidgetGroup(i);
		}
	}

	/**
	 * Returns the holder's frame when it has one and the holder itself otherwise, which the return
	 * type shows is also a Container.
	 */
	public static Container asContainer(client holder) {
		if (null != holder.frame) {
			return holder.frame;
		}
		return holder;
	}

	/**
	 * Reads one mask for each queued extended slot and decodes its fields with readInfoChecked.
	 * The first byte is the low 8 bits; if it has bit 4 set, a second byte supplies bits 8..15; if
	 * the mask then has 0x100 set, a third byte supplies bits 16..23. Example: bytes 0x04, 0x01,
	 * 0x01 give 0x10104. The token must be -1845304357; the callers here all pass it.
	 */
	void readExtended(BitBuffer buffer, int token) {
		try {
			for (int i = 0; i < extendedCount * 623422135; i++) {
				int id = extendedIds[i];
				int flags = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -95);
				if ((flags & 4) != 0) {
					if (token != -1845304357) {
						return;
					}
					flags += PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -118) << 8;
				}
				// Bit 0x100 can only come from the second byte, so a third byte is read only after
				// a second one.
				if (0 != (flags & 0x100)) {
					if (token != -1845304357) {
						throw new IllegalStateException();
					}
					// Adding the shifted byte acts like a bitwise OR as long as each read stays
					// below 256, because the new bits land above those already set.
					flags += PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -71) << 16;
				}
				// readInfoChecked consumes the block's fields in a fixed order, so the next loop
				// pass starts exactly at the next slot's mask byte.
				readInfoChecked(buffer, id, flags, 1182589201);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ec.at(" + ')');
		}
	}

	/**
	 * Same mask assembly as readExtended without the token checks or exception wrapping.
	 */
	void readExtendedB(BitBuffer buffer) {
		for (int i = 0; i < extendedCount * 623422135; i++) {
			int id = extendedIds[i];
			int flags = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -71);
			if ((flags & 4) != 0) {
				flags += PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -3) << 8;
			}
			if (0 != (flags & 0x100)) {
				flags += PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -88) << 16;
			}
			readInfoChecked(buffer, id, flags, 1182589201);
		}
	}

	/**
	 * Same mask assembly as readExtended without the token checks or exception wrapping.
	 */
	void readExtendedC(BitBuffer buffer) {
		for (int i = 0; i < extendedCount * 623422135; i++) {
			int id = extendedIds[i];
			int flags = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -20);
			if ((flags & 4) != 0) {
				flags += PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -119) << 8;
			}
			if (0 != (flags & 0x100)) {
				flags += PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -120) << 16;
			}
			readInfoChecked(buffer, id, flags, 1182589201);
		}
	}

	/**
	 * Same mask assembly as readExtended without the token checks or exception wrapping.
	 */
	void readExtendedD(BitBuffer buffer) {
		for (int i = 0; i < extendedCount * 623422135; i++) {
			int id = extendedIds[i];
			int flags = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -40);
			if ((flags & 4) != 0) {
				flags += PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -78) << 8;
			}
			if (0 != (flags & 0x100)) {
				flags += PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -112) << 16;
			}
			readInfoChecked(buffer, id, flags, 1182589201);
		}
	}

	/**
	 * Zeroes the active count and clears every group; idleCount, removeCount and extendedCount are
	 * left as they were. A token other than -2040127946 breaks out before clearing any group; the
	 * snapshot readers pass that value.
	 */
	void resetAll(int token) {
		try {
			activeCount = 0;
			for (int i = 0; i < 2048; i++) {
				if (token != -2040127946) {
					break;
				}
				players[i].clear(1561621827);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ec.as(" + ')');
		}
	}

	/**
	 * Same reset as resetAll with no token and no exception wrapping.
	 */
	void resetAllB() {
		activeCount = 0;
		for (int i = 0; i < 2048; i++) {
			players[i].clear(1500960868);
		}
	}

	/**
	 * Zeroes extendedCount and clears the per-read update state of every group, leaving the active
	 * and idle lists untouched.
	 */
	void clearUpdates() {
		extendedCount = 0;
		for (int i = 0; i < 2048; i++) {
			players[i].clearUpdate(1961401797);
		}
	}

	/**
	 * Static form of resetAll that always clears all 2048 groups.
	 */
	public static void resetStatic(PlayerSync sync) {
		if (sync == null) {
			sync.flushRemovedB();
			return;
		}
		sync.activeCount = 0;
		for (int i = 0; i < 2048; i++) {
			sync.players[i].clear(1866239795);
		}
	}

	/**
	 * Same flush as flushPending with no code checks and no exception wrapping.
	 */
	void flushPendingD() {
		for (int i = 0; i < activeCount * -424710833; i++) {
			int slot = activeIds[i];
			if (pendingUpdate[slot]) {
				players[slot].updateWidgetPositions(shapes[slot], -1396544331);
				pendingUpdate[slot] = false;
			}
		}
	}

	/**
	 * Main incremental read: raises syncInProgress, runs decodeUpdates, flushRemoved,
	 * applyViewports, readExtended and flushPending in that order, checks that exactly expected
	 * bytes were consumed, then runs processFlags. The tokens passed satisfy each callee's guard.
	 */
	final void readSync(BitBuffer buffer, int expected, byte guard) {
		beginRead(buffer, expected);
		try {
			// Offsets are kept scaled, so both ends of the length check multiply by the same
			// constant to get real byte positions.
			int start = -1399283481 * buffer.offset;
			int token = 1157490276;
			// Zeroed before decoding so readExtended reads blocks only for slots queued during
			// this read.
			extendedCount = 0;
			decodeUpdates(buffer, -1630891958);
			flushRemoved(1082969786);
			applyViewports(token);
			readExtended(buffer, -1845304357);
			flushPending(this, (short) 17329);
			if (buffer.offset * -1399283481 - start != expected) {
				// With guard at zero or below, a mismatch surfaces as IllegalStateException
				// instead; either is wrapped below.
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				throw new RuntimeException(
						buffer.offset * -1399283481 - start + " " + expected);
			}
			// processFlags runs only after the length check passes, so on any failure
			// Actor2.syncInProgress is left raised.
			processFlags(buffer, expected);
		} catch (RuntimeException e) {
			// Every failure, including the length mismatch, leaves wrapped with the tag "ec.ah()".
			throw ErrorWrapper.wrap(e, "ec.ah(" + ')');
		}
	}

	/**
	 * Lowers syncInProgress and then calls update on every member node of each active group; both
	 * parameters are ignored.
	 */
	public void processFlags(BitBuffer buffer, int token) {
		Actor2.syncInProgress = false;
		for (int i = 0; i < activeCount * -424710833; i++) {
			ArrayList group = players[activeIds[i]].members;
			// Members are read in list order through the group's members list, and a group with no
			// members is simply skipped.
			for (int k = 0; k < group.size(); k++) {
				((SceneNode) group.get(k)).update();
			}
		}
	}

	/**
	 * Same pipeline as readSyncNoThrow with different tokens; a length mismatch leaves as a plain
	 * RuntimeException.
	 */
	final void readSyncAlt(BitBuffer buffer, int expected) {
		int start = -1399283481 * buffer.offset;
		extendedCount = 0;
		decodeUpdates(buffer, -2088214599);
		flushRemoved(1162891472);
		applyViewports(507723412);
		readExtended(buffer, -1845304357);
		flushPending(this, (short) 13969);
		if (buffer.offset * -1399283481 - start != expected) {
			throw new RuntimeException(buffer.offset * -1399283481 - start
					+ " " + expected);
		}
	}

	/**
	 * Reads the initial snapshot: clears all groups, unpacks a 30-bit location for the local
	 * player, creates its node in the main world and stores it in Selection.localPlayer, then
	 * reads an 18-bit record for each other slot 1..2047 and lists it as idle. With the local slot
	 * in 1..2047 that is 30 + 18 × 2046 = 36858 bits, which the final alignment rounds up to 4608
	 * bytes when the read starts on a byte boundary.
	 */
	final void readLocalPlayer(BitBuffer buffer) {
		resetAll(-2040127946);
		// Opens the bit-level section that alignToByteStatic closes at the end of the method.
		buffer.markBitPosition((byte) 31);
		int slot = -574230191 * client.localPlayerIndex;
		WidgetGroup group = players[slot];
		// The 30-bit value is unpacked straight into the local group's tracker after
		// resetState(-1) has cleared it.
		int kind = buffer.readBits(30, (byte) 7);
		group.resetState(-1, 1284986718);
		group.tracker.unpackInto(kind, 1584921302);
		// Mode 0 places the local player in the first pass of the next decodeUpdates, which
		// handles active slots with mode bit 0 clear.
		group.mode = 0;
		SceneNode node = WidgetGroup.createWidgetStatic(group, slot, SceneState.worldView,
				-905733026);
		group.addWidgetEntry(node, -678661519);
		SceneState.worldView.nodes[slot] = node;
		Selection.localPlayer = node;
		// resetAll has already zeroed activeCount; it is zeroed again so the local slot becomes
		// the only active entry.
		activeCount = 0;
		// Bumps the scaled counter and stores the slot at the resulting real count minus one, so
		// entries fill the array from index 0.
		activeIds[(activeCount -= 153384529) * -424710833 - 1] = slot;
		idleCount = 0;
		// Starts at 1, so slot 0 gets no record and joins neither list, matching the rebuild loop
		// in decodeUpdates.
		for (int i = 1; i < 2048; i++) {
			if (i != slot) {
				// The 18-bit record splits into its top 2 bits, the next 8 and the low 8. Example:
				// 0x21B03 gives 2, 27 and 3 for packChecked.
				int bits = buffer.readBits(18, (byte) 7);
				players[i].resetState(
						Location.packChecked(bits >> 16, bits >> 8 & 0xff, bits & 0xff,
								(byte) 73),
						-1911505772);
				// Every non-local slot is listed idle, so the first incremental read reaches these
				// slots through decodeFlagBits.
				idleIds[(idleCount += 1311438565) * 354342637 - 1] = i;
			}
		}
		// Alignment drops any bits left in the current byte so byte reads resume on a boundary.
		BitBuffer.alignToByteStatic(buffer, -185134285);
	}

	/**
	 * Static form of readLocalPlayer with the same bit layout and the same resulting lists.
	 */
	public static void initLocalPlayer(PlayerSync sync,
			BitBuffer buffer) {
		if (sync == null) {
			sync.flushPendingB();
		}
		sync.resetAll(-2040127946);
		buffer.markBitPosition((byte) 18);
		int slot = -574230191 * client.localPlayerIndex;
		WidgetGroup group = sync.players[slot];
		int kind = buffer.readBits(30, (byte) 7);
		group.resetState(-1, -2135771847);
		group.tracker.unpackInto(kind, 1078797628);
		group.mode = 0;
		SceneNode node = WidgetGroup.createWidgetStatic(group, slot, SceneState.worldView,
				-905733026);
		group.addWidgetEntry(node, 649321333);
		SceneState.worldView.nodes[slot] = node;
		Selection.localPlayer = node;
		sync.activeCount = 0;
		// Appends the local slot as the only active entry, as in readLocalPlayer.
		sync.activeIds[(sync.activeCount -= 153384529) * -424710833
				- 1] = slot;
		sync.idleCount = 0;
		for (int i = 1; i < 2048; i++) {
			if (i != slot) {
				int bits = buffer.readBits(18, (byte) 7);
				sync.players[i].resetState(
						Location.packChecked(bits >> 16, bits >> 8 & 0xff, bits & 0xff,
								(byte) -44),
						-1194321299);
				sync.idleIds[(sync.idleCount
						+= 1311438565) * 354342637 - 1] = i;
			}
		}
		BitBuffer.alignToByteStatic(buffer, 661931356);
	}

	/**
	 * Static form of readLocalPlayer with the same bit layout and the same resulting lists.
	 */
	public static void readLocalPlayerStatic(PlayerSync sync,
			BitBuffer buffer) {
		if (sync == null) {
			sync.flushRemovedB();
		}
		sync.resetAll(-2040127946);
		buffer.markBitPosition((byte) 83);
		int slot = -574230191 * client.localPlayerIndex;
		WidgetGroup group = sync.players[slot];
		int kind = buffer.readBits(30, (byte) 7);
		group.resetState(-1, -1711922830);
		group.tracker.unpackInto(kind, 1434041070);
		group.mode = 0;
		SceneNode node = WidgetGroup.createWidgetStatic(group, slot, SceneState.worldView,
				-905733026);
		group.addWidgetEntry(node, 745254482);
		SceneState.worldView.nodes[slot] = node;
		Selection.localPlayer = node;
		sync.activeCount = 0;
		sync.activeIds[(sync.activeCount -= 153384529) * -424710833
				- 1] = slot;
		sync.idleCount = 0;
		for (int i = 1; i < 2048; i++) {
			if (i != slot) {
				int bits = buffer.readBits(18, (byte) 7);
				sync.players[i].resetState(
						Location.packChecked(bits >> 16, bits >> 8 & 0xff, bits & 0xff,
								(byte) -17),
						-580620885);
				sync.idleIds[(sync.idleCount
						+= 1311438565) * 354342637 - 1] = i;
			}
		}
		BitBuffer.alignToByteStatic(buffer, -788067453);
	}

	/**
	 * Same 2-bit width code and 0, 5, 8 or 11-bit count as readCountStatic, as an instance method
	 * with no guard.
	 */
	int readSmallCount(BitBuffer buffer) {
		int kind = buffer.readBits(2, (byte) 7);
		int count;
		if (kind == 0) {
			count = 0;
		} else if (1 == kind) {
			count = buffer.readBits(5, (byte) 7);
		} else if (2 == kind) {
			count = buffer.readBits(8, (byte) 7);
		} else {
			count = buffer.readBits(11, (byte) 7);
		}
		return count;
	}

	/**
	 * Same pipeline as readSyncNoThrow with different tokens; a length mismatch leaves as a plain
	 * RuntimeException.
	 */
	final void readSyncCheck(BitBuffer buffer, int expected) {
		int start = -1399283481 * buffer.offset;
		extendedCount = 0;
		decodeUpdates(buffer, -718710602);
		flushRemoved(1432252537);
		applyViewports(140192250);
		readExtended(buffer, -1845304357);
		flushPending(this, (short) 18612);
		if (buffer.offset * -1399283481 - start != expected) {
			throw new RuntimeException(buffer.offset * -1399283481 - start
					+ " " + expected);
		}
	}

	/**
	 * Detaches every node belonging to a slot queued in removeIds from every world, with no
	 * invalidate calls and no exception wrapping.
	 */
	void flushRemovedAll() {
		for (int i = 0; i < -141109869 * removeCount; i++) {
			int id = removeIds[i];
			WidgetGroup group = players[id];
			for (WorldView world : (Iterable<WorldView>) client.worldViews) {
				SceneNode node = world.nodes[id];
				if (null != node) {
					group.removeWidget(node, 1053752896);
					world.nodes[id] = null;
				}
			}
		}
	}

	/**
	 * Detaches the nodes of every slot queued in removeIds from every world and reports each
	 * change through invalidate. Unlike applyViewports it does not spare Selection.localPlayer,
	 * which decodeMove never queues. A token at or below 763142476 throws on the first world; the
	 * read methods here pass larger values.
	 */
	void flushRemoved(int token) {
		try {
			for (int i = 0; i < -141109869 * removeCount; i++) {
				int id = removeIds[i];
				WidgetGroup group = players[id];
				Iterator worldIter = client.worldViews.iterator();
				while (worldIter.hasNext()) {
					if (token <= 763142476) {
						throw new IllegalStateException();
					}
					WorldView world = (WorldView) worldIter.next();
					SceneNode node = world.nodes[id];
					if (null != node) {
						if (token <= 763142476) {
							throw new IllegalStateException();
						}
						group.removeWidget(node, 1053752896);
						world.nodes[id] = null;
						// invalidate runs only for worlds that actually held a node for this slot.
						world.invalidate(id);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ec.ae(" + ')');
		}
	}

	/**
	 * Decodes a position change for an idle slot and returns true only when the slot enters (kind
	 * 0). Kind 0 reads an optional nested change, two 13-bit values for sendTrackerStatic and an
	 * extended bit; kinds 1 to 3 rewrite the packed position held in group.slot. The token must be
	 * 2008955812, which every caller passes.
	 */
	boolean decodeFlagBits(BitBuffer buffer, int slot, int token) {
		try {
			WidgetGroup group = players[slot];
			int kind = buffer.readBits(2, (byte) 7);
			if (0 == kind) {
				if (buffer.readBits(1, (byte) 7) != 0) {
					if (token != 2008955812) {
						throw new IllegalStateException();
					}
					// The nested call consumes a further change for the same slot ahead of the
					// 13-bit pair and its result is ignored; a nested kind 0 recurses again.
					decodeFlagBits(buffer, slot, 2008955812);
				}

				// The two 13-bit values are read before the extended bit and the active check, so
				// the bit layout is fixed even when the check then throws.
				int bits1 = buffer.readBits(13, (byte) 7);
				int bits2 = buffer.readBits(13, (byte) 7);
				int isExtended;
				if (buffer.readBits(1, (byte) 7) == 1) {
					if (token != 2008955812) {
						throw new IllegalStateException();
					}
					isExtended = 1;
				} else {
					isExtended = 0;
				}

				if (isExtended != 0) {
					if (token != 2008955812) {
						throw new IllegalStateException();
					}
					// Queues the entering slot so readExtended reads its mask block after
					// decodeUpdates finishes.
					extendedIds[(extendedCount
							+= 1439060743) * 623422135 - 1] = slot;
				}

				// A slot that is already active cannot enter again; that is treated as a stream
				// error and leaves wrapped with the tag "ec.an()".
				if (group.isActive(-377252338)) {
					if (token != 2008955812) {
						throw new IllegalStateException();
					}
					throw new RuntimeException();
				}

				WidgetGroup.sendTrackerStatic(group, bits1, bits2, (byte) 76);
				// Cleared because sendTrackerStatic has just placed the slot, so flushPending
				// should not push a move for it this read.
				pendingUpdate[slot] = false;
				return true;
			}

			if (kind == 1) {
				if (token != 2008955812) {
					throw new IllegalStateException();
				}
				int bits = buffer.readBits(2, (byte) 7);
				// Kind 1 changes only the plane: the sum is masked to 2 bits and written into bits
				// 28..29, keeping the low 28 bits. Example: a plane of 3 from planeOf plus delta 2
				// gives 5 & 3 = 1.
				int oldPos = group.slot * 47291785;
				// The addition binds tighter than &, so the whole sum wraps into 0..3.
				int newPos = Location.planeOf(oldPos,
						114581151) + bits & 3;
				WidgetGroup.setTrackerStatic(group, newPos, 1837717129);
				group.slot = -1166415687
						* ((oldPos & 0xfffffff) + (newPos << 28));
				return false;
			}

			if (2 == kind) {
				if (token != 2008955812) {
					throw new IllegalStateException();
				}
				int bits = buffer.readBits(5, (byte) 7);
				// The 5 bits hold a 2-bit plane delta above a 3-bit direction. Example: 22 (binary
				// 10110) gives plane delta 2 and direction 6, which adds one to tileY.
				int plane = bits >> 3;
				int dir = bits & 7;
				int oldPos = group.slot * 47291785;
				int newPlane = Location.planeOf(oldPos, -834788175)
						+ plane & 3;
				// tileX comes from bits 14..21 and tileY from bits 0..7, so each starts in 0..255;
				// a step can reach -1 or 256, and those values go to packChecked unchanged.
				int tileX = oldPos >> 14 & 0xff;
				int tileY = oldPos & 0xff;
				// The eight direction codes are the eight neighbouring offsets: 0 to 2 lower
				// tileY, 5 to 7 raise it, and 3 and 4 change tileX alone.
				if (0 == dir) {
					if (token != 2008955812) {
						throw new IllegalStateException();
					}
					tileX--;
					tileY--;
				}

				if (1 == dir) {
					if (token != 2008955812) {
						throw new IllegalStateException();
					}
					tileY--;
				}

				if (2 == dir) {
					if (token != 2008955812) {
						throw new IllegalStateException();
					}
					tileX++;
					tileY--;
				}

				if (dir == 3) {
					if (token != 2008955812) {
						throw new IllegalStateException();
					}
					tileX--;
				}

				if (dir == 4) {
					if (token != 2008955812) {
						throw new IllegalStateException();
					}
					tileX++;
				}

				if (5 == dir) {
					if (token != 2008955812) {
						throw new IllegalStateException();
					}
					tileX--;
					tileY++;
				}

				if (6 == dir) {
					if (token != 2008955812) {
						throw new IllegalStateException();
					}
					tileY++;
				}

				if (7 == dir) {
					if (token != 2008955812) {
						throw new IllegalStateException();
					}
					tileX++;
					tileY++;
				}

				WidgetGroup.setTrackerStatic(group, newPlane, 1184206701);
				// The plane used here is the same wrapped value just passed to setTrackerStatic.
				group.slot = Location.packChecked(newPlane,
						tileX, tileY, (byte) 116) * -1166415687;
				return false;
			}

			// Kind 3 is a far move: 18 bits split into a 2-bit plane delta and two 8-bit offsets
			// added to the current packed coordinates.
			int bits = buffer.readBits(18, (byte) 7);
			int dx = bits >> 16;
			int dy = bits >> 8 & 0xff;
			int dz = bits & 0xff;
			int oldPos = 47291785 * group.slot;
			WidgetGroup.setTrackerStatic(group,
					Location.planeOf(oldPos, 13709917) + dx & 3,
					-1977095033);
			// Both sums are masked to 8 bits and so wrap instead of overflowing. Example: 250 + 10
			// = 260, which becomes 4.
			int tileX = Location.unpackXWith(oldPos,
					-820910170) + dy & 0xff;
			int tileY = Location.unpackYWith(oldPos,
					-947259665) + dz & 0xff;
			// The plane is read back from the group through getTrackerValueStatic after
			// setTrackerStatic has stored it, so the two calls must stay in this order.
			group.slot = Location.packChecked(WidgetGroup.getTrackerValueStatic(group, (byte) -120),
					tileX, tileY, (byte) 6) * -1166415687;
			return false;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ec.an(" + ')');
		}
	}

	/**
	 * Same snapshot read as readLocalPlayer under a different name, with the same bit layout and
	 * resulting lists.
	 */
	final void readLocalPlayerAlt2(BitBuffer buffer) {
		resetAll(-2040127946);
		buffer.markBitPosition((byte) 109);
		int slot = -574230191 * client.localPlayerIndex;
		WidgetGroup group = players[slot];
		int kind = buffer.readBits(30, (byte) 7);
		group.resetState(-1, -680358414);
		group.tracker.unpackInto(kind, 1710993085);
		group.mode = 0;
		SceneNode node = WidgetGroup.createWidgetStatic(group, slot, SceneState.worldView,
				-905733026);
		group.addWidgetEntry(node, 229855677);
		SceneState.worldView.nodes[slot] = node;
		Selection.localPlayer = node;
		activeCount = 0;
		activeIds[(activeCount -= 153384529) * -424710833 - 1] = slot;
		idleCount = 0;
		for (int i = 1; i < 2048; i++) {
			if (i != slot) {
				int bits = buffer.readBits(18, (byte) 7);
				players[i].resetState(
						Location.packChecked(bits >> 16, bits >> 8 & 0xff,
								bits & 0xff, (byte) -113),
						1087069165);
				idleIds[(idleCount += 1311438565) * 354342637 - 1] = i;
			}
		}
		BitBuffer.alignToByteStatic(buffer, -2083399648);
	}

	/**
	 * The same initial read, which also tells the main world about the local node. guard must be
	 * 4, or the loop throws on its first slot.
	 */
	final void readLocalPlayerAlt(BitBuffer buffer, byte guard) {
		try {
			resetAll(-2040127946);
			buffer.markBitPosition((byte) 93);
			int slot = -574230191 * client.localPlayerIndex;
			WidgetGroup group = players[slot];
			int kind = buffer.readBits(30, (byte) 7);
			group.resetState(-1, -307331753);
			group.tracker.unpackInto(kind, 1106107104);
			group.mode = 0;
			SceneNode node = WidgetGroup.createWidgetStatic(group, slot, SceneState.worldView,
					-905733026);
			group.addWidgetEntry(node, -631911090);
			SceneState.worldView.nodes[slot] = node;
			SceneState.worldView
					.invalidate(slot);
			Selection.localPlayer = node;
			activeCount = 0;
			activeIds[(activeCount -= 153384529) * -424710833 - 1] = slot;
			idleCount = 0;
			for (int i = 1; i < 2048; i++) {
				if (guard != 4) {
					throw new IllegalStateException();
				}
				// The local slot consumes no 18-bit record, so the stream carries one record fewer
				// than the loop has iterations.
				if (i == slot) {
					if (guard != 4) {
						throw new IllegalStateException();
					}
				} else {
					int bits = buffer.readBits(18, (byte) 7);
					players[i].resetState(
							Location.packChecked(bits >> 16, bits >> 8 & 0xff,
									bits & 0xff, (byte) -50),
							-1661386056);
					idleIds[(idleCount += 1311438565) * 354342637 - 1] = i;
				}
			}
			BitBuffer.alignToByteStatic(buffer, 508136829);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ec.ay(" + ')');
		}
	}

	/**
	 * Returns Counter.value multiplied by 817069503; token is ignored, and the try only wraps a
	 * runtime failure with the tag "ec.af()".
	 */
	static final int currentSlot(int token) {
		try {
			return 817069503 * Counter.value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ec.af(" + ')');
		}
	}

	/**
	 * Decodes one mask block for a slot. Fields are read in a fixed order (0x400, 8, 0x200, 0x10,
	 * 2, 0x20, 0x8000, 0x800, 0x1000, 0x80, 1, 0x10000, 0x40, 0x4000), each present only if its
	 * bit is set, so the order must match the stream exactly. Bits 4 and 0x100 select extra mask
	 * bytes in readExtended and read no field here.
	 */
	void readInfoMaskAlt(BitBuffer buffer, int slot, int mask) {
		WidgetGroup group = players[slot];
		// sentinelA is never reassigned, so the shapes assignment under 0x200 always runs.
		int sentinelA = 58907334;
		if ((mask & 0x400) != 0) {
			for (int i = 0; i < 3; i++) {
				names[i] = buffer.readString((byte) 65);
			}
			WidgetGroup.setLabelsStatic(group, names, (byte) 112);
		}

		if (0 != (mask & 8)) {
			// Two reads form a 24-bit value, with the second read supplying bits 16..23; a result
			// of 16777215 (all 24 bits set) is passed on as -1.
			int value = buffer.readShortA((byte) 47) + (buffer.readUByteNeg(
					832683894) << 16);
			if (value == 16777215) {
				value = -1;
			}
			WidgetGroup.setBaseDelayStatic(group, value, 1042863806);
		}

		if ((mask & 0x200) != 0) {
			// A signed byte picks one of nine ScaleFactor constants through
			// DefinitionLoader2.find; the result becomes the group's defaultKind, which every
			// later move decode copies into shapes[slot].
			group.defaultKind = (ScaleFactor) DefinitionLoader2.find(new ScaleFactor[] { ScaleFactor.TWO_HALF, ScaleFactor.ONE_HALF, ScaleFactor.NONE, ScaleFactor.HALF, ScaleFactor.ONE, ScaleFactor.FOUR, ScaleFactor.THREE, ScaleFactor.THREE_HALF, ScaleFactor.TWO }, PacketBuffer2.readByte(buffer, (byte) 55), -1941463489);
			if (sentinelA == 58907334) {
				shapes[slot] = group.defaultKind;
			}
		}

		if ((mask & 0x10) != 0) {
			// The length-prefixed bytes are copied into a fresh array wrapped in its own
			// PacketBuffer2, so setOwnerStatic reads them without moving the main buffer's cursor.
			int length = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -7);
			byte[] bytes = new byte[length];
			PacketBuffer2 data = new PacketBuffer2(bytes);
			buffer.readBytes(bytes, 0, length, (short) 0);
			WidgetGroup.setOwnerStatic(group, data, (byte) 121);
		}

		if (0 != (mask & 2)) {
			// Mask bit 2 carries two lists, each prefixed by its own count read in a different
			// way.
			int count = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -108);
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					int secondType = -1;
					int value = -1;
					int secondValue = -1;
					int type = buffer.readSmart((byte) 2);
					// A first value of 32767 selects the long form of four more smarts; 32766
					// means no value and a type of -1; any other type is followed by one value.
					// Example: type 5 reads one more smart, and each entry then reads one final
					// smart.
					if (32767 == type) {
						type = buffer.readSmart((byte) 2);
						value = buffer.readSmart((byte) 2);
						secondType = buffer.readSmart((byte) 2);
						secondValue = buffer.readSmart((byte) 2);
					} else if (type != 32766) {
						value = buffer.readSmart((byte) 2);
					} else {
						type = -1;
					}

					// The final smart is read as the last argument, after every preceding smart of
					// the entry.
					group.updateSpriteBatch(type, value, secondType, secondValue, buffer.readSmart((byte) 2),
							(byte) -46);
				}
			}

			// Second list: a barTime of 32767 resets the entry through setSpriteState; any other
			// value is followed by a delay smart and a start byte.
			int barCount = buffer.readUByteSub((byte) 65);
			if (barCount > 0) {
				for (int i = 0; i < barCount; i++) {
					int barId = buffer.readSmart((byte) 2);
					int barTime = buffer.readSmart((byte) 2);
					if (barTime != 32767) {
						int barDelay = buffer.readSmart((byte) 2);
						int barStart = buffer.readUByteNeg(1678257814);
						WidgetGroup.applySpriteBounds(group, barId, barTime, barDelay, barStart,
								barTime > 0 ? buffer.readUByteSub(
										(byte) 62) : barStart,
								(byte) -10);
					} else {
						group.setSpriteState(barId, (byte) 99);
					}
				}
			}
		}

		if ((mask & 0x20) != 0) {
			buffer.readShortA((byte) 96);
			buffer.readUByteNeg(-1909978807);
			buffer.readUByteAdd((byte) -93);
			int length = buffer.readUByteNeg(2086047833);
			scratchBuffer.offset = 0;
			buffer.readBytes(scratchBuffer.data, 0, length, (short) 0);
			scratchBuffer.offset = 0;
		}

		if ((mask & 0x8000) != 0) {
			// When the high byte of effects is 13..20, k = j - 12 gives 1..8 trailing bytes read
			// after the text. Example: effects 0x0F00 gives j 15 and k 3; a j of 12 or 21 gives
			// none and bytes stays null.
			int effects = buffer.readUShortAdd((byte) 1);
			int j = effects >> 8;
			int k = j >= 13 && j <= 20 ? j - 12 : 0;
			InterfaceDef chatType = (InterfaceDef) DefinitionLoader2
					.find(Registry.allTypes(1838023813), buffer.readUByteNeg(-1093281069),
							-1936800302);
			boolean autoChat = buffer.readUByteNeg(1292411322) == 1;
			int length = buffer.readUByteAdd((byte) -53);
			scratchBuffer.offset = 0;
			// The text bytes are copied in reverse into scratchBuffer, and decoding restarts at
			// offset 0 so the string is read from the first copied byte.
			buffer.readBytesReversed(scratchBuffer.data, 0, length,
					(short) -25790);
			scratchBuffer.offset = 0;
			String s = StringEncoder
					.encode(OptionType
							.formatTags(
									PacketStrings.readString(scratchBuffer),
									(byte) 0), 0);
			byte[] bytes = null;
			// k is always 0..8 here, so the range test admits exactly the nonzero cases.
			if (k > 0 && k <= 8) {
				bytes = new byte[k];
				for (int n = 0; n < k; n++) {
					bytes[n] = PacketBuffer2.readByte(buffer, (byte) 89);
				}
			}
			group.buildContextMenu(effects, chatType, autoChat, s, bytes,
					(byte) 43);
		}

		if (0 != (mask & 0x800)) {
			// A value of 127 selects ScaleFactor.NONE; other values use the same nine-entry
			// lookup. Only shapes changes, so defaultKind and later moves are unaffected.
			byte moveType = buffer.readByteNeg(-865133863);
			if (moveType == 127) {
				shapes[slot] = ScaleFactor.NONE;
			} else {
				shapes[slot] = (ScaleFactor) DefinitionLoader2
						.find(new ScaleFactor[] { ScaleFactor.TWO_HALF,
								ScaleFactor.ONE_HALF, ScaleFactor.NONE,
								ScaleFactor.HALF, ScaleFactor.ONE, ScaleFactor.FOUR,
								ScaleFactor.THREE, ScaleFactor.THREE_HALF,
								ScaleFactor.TWO }, moveType, -2010518455);
			}
		}

		if (0 != (mask & 0x1000)) {
			// Java evaluates arguments left to right, so the parameter order here is also the
			// field order in the stream; both times are offsets added to the scaled client.cycle.
			group.setTimedMove(
					client.cycle * -449024203
							+ buffer.readShortA((byte) 29),
					client.cycle * -449024203
							+ buffer.readUShortAdd((byte) 1),
					PacketBuffer2.readByte(buffer, (byte) 88),
					buffer.readByteAdd(-1041679908),
					buffer.readShortLE(1342197840),
					(byte) buffer.readUByteNeg(-136990610),
					1704097278);
		}

		if ((mask & 0x80) != 0) {
			WidgetGroup.setActionTextStatic(group,
					buffer.readString((byte) -36), -1038905866);
		}

		if (0 != (mask & 1)) {
			// 65535 in this 16-bit field is passed on as -1.
			int animation = buffer.readUShortLEA((byte) -32);
			if (65535 == animation) {
				animation = -1;
			}
			WidgetGroup.setAnimation(group, animation,
					buffer.readUByteNeg(109374178), -1239861582);
		}

		if ((mask & 0x10000) != 0) {
			// Each of the count entries is a slot byte, an id and a 32-bit value split into its
			// high and low 16 bits.
			int spotCount = buffer.readUByteAdd((byte) -37);
			for (int i = 0; i < spotCount; i++) {
				int spotSlot = buffer.readUByteAdd((byte) 26);
				int spotId = buffer.readShortA((byte) -16);
				// The high half is an arithmetic shift, so a value with bit 31 set gives a
				// negative first argument.
				int spotInfo = buffer.readIntME((short) -12609);
				WidgetGroup.updateSpriteStatic(group, spotSlot, spotId,
						spotInfo >> 16, spotInfo & 0xffff, (byte) -61);
			}
		}

		if (0 != (mask & 0x40)) {
			// The whole field is read by readEncodedValue and handed over as one value.
			group.applyText(PacketBuffer2.readEncodedValue(buffer, (byte) 20),
					(byte) 63);
		}

		if ((mask & 0x4000) != 0) {
			// The last argument is this slot's pendingUpdate, so the result depends on
			// decodeUpdates having run first in the same read.
			group.moveWidgets(
					buffer.readByteAdd(-1619657681),
					buffer.readByteNeg(306811796),
					buffer.readByteAdd(-883834103),
					buffer.readByteNeg(-1580647238),
					buffer.readUShortAdd((byte) 1) + -449024203
							* client.cycle,
					buffer.readUShortLEA((byte) 9)
							+ -449024203
									* client.cycle,
					buffer.readUShortAdd((byte) 1), pendingUpdate[slot],
					(byte) 92);
		}
	}

	/**
	 * Same field order and layout as readInfoMaskAlt, with no guard on any branch.
	 */
	void readInfoMask(BitBuffer buffer, int slot, int mask) {
		// Never reassigned, so the shapes assignment under 0x200 always runs.
		int sentinelA = Integer.MAX_VALUE;
		WidgetGroup group = players[slot];
		if ((mask & 0x400) != 0) {
			for (int i = 0; i < 3; i++) {
				names[i] = buffer.readString((byte) 15);
			}
			WidgetGroup.setLabelsStatic(group, names, (byte) 59);
		}

		if (0 != (mask & 8)) {
			int value = buffer.readShortA((byte) -6) + (buffer.readUByteNeg(
					-243989360) << 16);
			if (value == 16777215) {
				value = -1;
			}
			WidgetGroup.setBaseDelayStatic(group, value, 1042863806);
		}

		if ((mask & 0x200) != 0) {
			group.defaultKind = (ScaleFactor) DefinitionLoader2.find(new ScaleFactor[] { ScaleFactor.TWO_HALF, ScaleFactor.ONE_HALF, ScaleFactor.NONE, ScaleFactor.HALF, ScaleFactor.ONE, ScaleFactor.FOUR, ScaleFactor.THREE, ScaleFactor.THREE_HALF, ScaleFactor.TWO }, PacketBuffer2.readByte(buffer, (byte) 91), -1926077418);
			if (sentinelA == Integer.MAX_VALUE) {
				shapes[slot] = group.defaultKind;
			}
		}

		if ((mask & 0x10) != 0) {
			int length = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -121);
			byte[] bytes = new byte[length];
			PacketBuffer2 data = new PacketBuffer2(bytes);
			buffer.readBytes(bytes, 0, length, (short) 0);
			WidgetGroup.setOwnerStatic(group, data, (byte) 126);
		}

		if (0 != (mask & 2)) {
			int count = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -111);
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					int secondType = -1;
					int value = -1;
					int secondValue = -1;
					int type = buffer.readSmart((byte) 2);
					if (32767 == type) {
						type = buffer.readSmart((byte) 2);
						value = buffer.readSmart((byte) 2);
						secondType = buffer.readSmart((byte) 2);
						secondValue = buffer.readSmart((byte) 2);
					} else if (type != 32766) {
						value = buffer.readSmart((byte) 2);
					} else {
						type = -1;
					}

					group.updateSpriteBatch(type, value, secondType, secondValue, buffer.readSmart((byte) 2),
							(byte) -54);
				}

			}

			int barCount = buffer.readUByteSub((byte) 31);
			if (barCount > 0) {
				for (int i = 0; i < barCount; i++) {
					int barId = buffer.readSmart((byte) 2);
					int barTime = buffer.readSmart((byte) 2);
					if (barTime != 32767) {
						int barDelay = buffer.readSmart((byte) 2);
						int barStart = buffer.readUByteNeg(325971744);
						WidgetGroup.applySpriteBounds(group, barId, barTime, barDelay, barStart,
								barTime > 0 ? buffer.readUByteSub(
										(byte) 14) : barStart,
								(byte) -95);
					} else {
						group.setSpriteState(barId, (byte) 90);
					}
				}
			}

		}

		if ((mask & 0x20) != 0) {
			buffer.readShortA((byte) -30);
			buffer.readUByteNeg(410672754);
			buffer.readUByteAdd((byte) 50);
			int length = buffer.readUByteNeg(-1077834833);
			scratchBuffer.offset = 0;
			buffer.readBytes(scratchBuffer.data, 0, length, (short) 0);
			scratchBuffer.offset = 0;
		}

		if ((mask & 0x8000) != 0) {
			int effects = buffer.readUShortAdd((byte) 1);
			int j = effects >> 8;
			int k;
			if (j >= 13 && j <= 20) {
				k = j - 12;
			} else {
				k = 0;
			}

			// m is an alias of k, always 0..8, and bounds the trailing byte loop below.
			int m = k;
			InterfaceDef chatType = (InterfaceDef) DefinitionLoader2
					.find(Registry.allTypes(1838023813), buffer.readUByteNeg(-1112000596),
							-2042333028);
			boolean autoChat = buffer.readUByteNeg(-594896675) == 1;
			int length = buffer.readUByteAdd((byte) -7);
			scratchBuffer.offset = 0;
			buffer.readBytesReversed(scratchBuffer.data, 0, length,
					(short) 18927);
			scratchBuffer.offset = 0;
			String s = StringEncoder
					.encode(OptionType
							.formatTags(
									PacketStrings.readString(scratchBuffer),
									(byte) 0), 0);
			byte[] bytes = null;
			if (m > 0 && m <= 8) {
				bytes = new byte[m];
				for (int n = 0; n < m; n++) {
					bytes[n] = PacketBuffer2.readByte(buffer, (byte) 44);
				}
			}

			group.buildContextMenu(effects, chatType, autoChat, s, bytes,
					(byte) -21);
		}

		if (0 != (mask & 0x800)) {
			byte moveType = buffer.readByteNeg(660820498);
			if (moveType == 127) {
				shapes[slot] = ScaleFactor.NONE;
			} else {
				shapes[slot] = (ScaleFactor) DefinitionLoader2
						.find(new ScaleFactor[] { ScaleFactor.TWO_HALF,
								ScaleFactor.ONE_HALF, ScaleFactor.NONE,
								ScaleFactor.HALF, ScaleFactor.ONE, ScaleFactor.FOUR,
								ScaleFactor.THREE, ScaleFactor.THREE_HALF,
								ScaleFactor.TWO }, moveType, -2049284643);
			}
		}

		if (0 != (mask & 0x1000)) {
			group.setTimedMove(
					client.cycle * -449024203
							+ buffer.readShortA((byte) -46),
					client.cycle * -449024203
							+ buffer.readUShortAdd((byte) 1),
					PacketBuffer2.readByte(buffer, (byte) 65),
					buffer.readByteAdd(-920124430),
					buffer.readShortLE(1342197840),
					(byte) buffer.readUByteNeg(-1089841156),
					484619904);
		}

		if ((mask & 0x80) != 0) {
			WidgetGroup.setActionTextStatic(group,
					buffer.readString((byte) -9), -1038905866);
		}

		if (0 != (mask & 1)) {
			int animation = buffer.readUShortLEA((byte) 83);
			if (65535 == animation) {
				animation = -1;
			}
			WidgetGroup.setAnimation(group, animation,
					buffer.readUByteNeg(-2015781763), 1838621224);
		}

		if ((mask & 0x10000) != 0) {
			int spotCount = buffer.readUByteAdd((byte) 48);
			for (int i = 0; i < spotCount; i++) {
				int spotSlot = buffer.readUByteAdd((byte) -1);
				int spotId = buffer.readShortA((byte) -41);
				int spotInfo = buffer.readIntME((short) -18563);
				WidgetGroup.updateSpriteStatic(group, spotSlot, spotId,
						spotInfo >> 16, spotInfo & 0xffff, (byte) -17);
			}

		}

		if (0 != (mask & 0x40)) {
			group.applyText(PacketBuffer2.readEncodedValue(buffer, (byte) 61),
					(byte) -24);
		}

		if ((mask & 0x4000) != 0) {
			group.moveWidgets(
					buffer.readByteAdd(-1262966424),
					buffer.readByteNeg(97371026),
					buffer.readByteAdd(-765423294),
					buffer.readByteNeg(-2136415987),
					buffer.readUShortAdd((byte) 1) + -449024203
							* client.cycle,
					buffer.readUShortLEA((byte) -29)
							+ -449024203
									* client.cycle,
					buffer.readUShortAdd((byte) 1), pendingUpdate[slot],
					(byte) 94);
		}
	}

	/**
	 * Same field order and layout as readInfoMaskAlt, with no guard on any branch.
	 */
	void readInfoMaskB(BitBuffer buffer, int slot, int mask) {
		WidgetGroup group = players[slot];
		int sentinelA = Integer.MAX_VALUE;
		if ((mask & 0x400) != 0) {
			for (int i = 0; i < 3; i++) {
				names[i] = buffer.readString((byte) -18);
			}

			WidgetGroup.setLabelsStatic(group, names, (byte) 83);
		}

		if (0 != (mask & 8)) {
			int value = buffer.readShortA((byte) 23) + (buffer.readUByteNeg(
					1054150601) << 16);
			if (value == 16777215) {
				value = -1;
			}

			WidgetGroup.setBaseDelayStatic(group, value, 1042863806);
		}

		if ((mask & 0x200) != 0) {
			group.defaultKind = (ScaleFactor) DefinitionLoader2.find(new ScaleFactor[] { ScaleFactor.TWO_HALF, ScaleFactor.ONE_HALF, ScaleFactor.NONE, ScaleFactor.HALF, ScaleFactor.ONE, ScaleFactor.FOUR, ScaleFactor.THREE, ScaleFactor.THREE_HALF, ScaleFactor.TWO }, PacketBuffer2.readByte(buffer, (byte) 121), -1820403150);
			if (sentinelA == Integer.MAX_VALUE) {
				shapes[slot] = group.defaultKind;
			}
		}

		if ((mask & 0x10) != 0) {
			int length = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -55);
			byte[] bytes = new byte[length];
			PacketBuffer2 data = new PacketBuffer2(bytes);
			buffer.readBytes(bytes, 0, length, (short) 0);
			WidgetGroup.setOwnerStatic(group, data, (byte) 127);
		}

		if (0 != (mask & 2)) {
			int count = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -124);
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					int secondType = -1;
					int value = -1;
					int secondValue = -1;
					int type = buffer.readSmart((byte) 2);
					if (32767 == type) {
						type = buffer.readSmart((byte) 2);
						value = buffer.readSmart((byte) 2);
						secondType = buffer.readSmart((byte) 2);
						secondValue = buffer.readSmart((byte) 2);
					} else if (type != 32766) {
						value = buffer.readSmart((byte) 2);
					} else {
						type = -1;
					}

					group.updateSpriteBatch(type, value, secondType, secondValue, buffer.readSmart((byte) 2),
							(byte) -6);
				}
			}

			int barCount = buffer.readUByteSub((byte) 105);
			if (barCount > 0) {
				for (int i = 0; i < barCount; i++) {
					int barId = buffer.readSmart((byte) 2);
					int barTime = buffer.readSmart((byte) 2);
					if (barTime != 32767) {
						int barDelay = buffer.readSmart((byte) 2);
						int barStart = buffer.readUByteNeg(707664345);
						WidgetGroup.applySpriteBounds(group, barId, barTime, barDelay, barStart,
								barTime > 0 ? buffer.readUByteSub(
										(byte) 57) : barStart,
								(byte) 70);
					} else {
						group.setSpriteState(barId, (byte) 95);
					}
				}
			}

		}

		if ((mask & 0x20) != 0) {
			buffer.readShortA((byte) -48);
			buffer.readUByteNeg(1095215163);
			buffer.readUByteAdd((byte) -7);
			int length = buffer.readUByteNeg(1764647764);
			scratchBuffer.offset = 0;
			buffer.readBytes(scratchBuffer.data, 0, length, (short) 0);
			scratchBuffer.offset = 0;
		}

		if ((mask & 0x8000) != 0) {
			int effects = buffer.readUShortAdd((byte) 1);
			int j = effects >> 8;
			int k;
			if (j >= 13 && j <= 20) {
				k = j - 12;
			} else {
				k = 0;
			}

			int m = k;
			InterfaceDef chatType = (InterfaceDef) DefinitionLoader2
					.find(Registry.allTypes(1838023813), buffer.readUByteNeg(899295241),
							-2086221733);
			boolean autoChat = buffer.readUByteNeg(1017520261) == 1;
			int length = buffer.readUByteAdd((byte) 2);
			scratchBuffer.offset = 0;
			buffer.readBytesReversed(scratchBuffer.data, 0, length,
					(short) 12701);
			scratchBuffer.offset = 0;
			String s = StringEncoder
					.encode(OptionType
							.formatTags(
									PacketStrings.readString(scratchBuffer),
									(byte) 0), 0);
			byte[] bytes = null;
			if (m > 0 && m <= 8) {
				bytes = new byte[m];
				for (int n = 0; n < m; n++) {
					bytes[n] = PacketBuffer2.readByte(buffer, (byte) 47);
				}
			}
			group.buildContextMenu(effects, chatType, autoChat, s, bytes,
					(byte) 13);
		}

		if (0 != (mask & 0x800)) {
			byte moveType = buffer.readByteNeg(1278737673);
			if (moveType == 127) {
				shapes[slot] = ScaleFactor.NONE;
			} else {
				shapes[slot] = (ScaleFactor) DefinitionLoader2
						.find(new ScaleFactor[] { ScaleFactor.TWO_HALF,
								ScaleFactor.ONE_HALF, ScaleFactor.NONE,
								ScaleFactor.HALF, ScaleFactor.ONE, ScaleFactor.FOUR,
								ScaleFactor.THREE, ScaleFactor.THREE_HALF,
								ScaleFactor.TWO }, moveType, -1937100945);
			}
		}

		if (0 != (mask & 0x1000)) {
			group.setTimedMove(
					-449024203 * client.cycle
							+ buffer.readShortA((byte) 105),
					-449024203 * client.cycle
							+ buffer.readUShortAdd((byte) 1),
					PacketBuffer2.readByte(buffer, (byte) 95),
					buffer.readByteAdd(-1140866047),
					buffer.readShortLE(1342197840),
					(byte) buffer.readUByteNeg(-2038753596),
					1835409878);
		}

		if ((mask & 0x80) != 0) {
			WidgetGroup.setActionTextStatic(group,
					buffer.readString((byte) -61), -1038905866);
		}

		if (0 != (mask & 1)) {
			int animation = buffer.readUShortLEA((byte) -72);
			if (65535 == animation) {
				animation = -1;
			}

			WidgetGroup.setAnimation(group, animation,
					buffer.readUByteNeg(487881194), 702415476);
		}

		if ((mask & 0x10000) != 0) {
			int spotCount = buffer.readUByteAdd((byte) 36);
			for (int i = 0; i < spotCount; i++) {
				int spotSlot = buffer.readUByteAdd((byte) 103);
				int spotId = buffer.readShortA((byte) -36);
				int spotInfo = buffer.readIntME((short) -28715);
				WidgetGroup.updateSpriteStatic(group, spotSlot, spotId,
						spotInfo >> 16, spotInfo & 0xffff, (byte) -105);
			}
		}

		if (0 != (mask & 0x40)) {
			group.applyText(PacketBuffer2.readEncodedValue(buffer, (byte) 3),
					(byte) -9);
		}

		if ((mask & 0x4000) != 0) {
			group.moveWidgets(buffer.readByteAdd(-1955444978),
					buffer.readByteNeg(519221889),
					buffer.readByteAdd(-1083519055),
					buffer.readByteNeg(-1506006466), buffer.readUShortAdd((byte) 1)
							+ -449024203
									* client.cycle,
					buffer.readUShortLEA((byte) -71)
							+ -449024203
									* client.cycle,
					buffer.readUShortAdd((byte) 1), pendingUpdate[slot],
					(byte) 48);
		}
	}

	/**
	 * The mask decoder used by readExtended, with the same field order and layout as
	 * readInfoMaskAlt. A token other than 1182589201 returns or throws partway through, leaving
	 * the buffer inside the block; readExtended always passes that value.
	 */
	void readInfoChecked(BitBuffer buffer, int slot, int mask, int token) {
		try {
			WidgetGroup group = players[slot];
			int sentinelA = Integer.MAX_VALUE;
			if ((mask & 0x400) != 0) {
				if (token != 1182589201) {
					throw new IllegalStateException();
				}
				for (int i = 0; i < 3; i++) {
					if (token != 1182589201) {
						throw new IllegalStateException();
					}

					names[i] = buffer.readString((byte) 87);
				}

				WidgetGroup.setLabelsStatic(group, names, (byte) 59);
			}

			if (0 != (mask & 8)) {
				int value = buffer.readShortA((byte) -58) + (buffer.readUByteNeg(
						2037925729) << 16);
				if (value == 16777215) {
					if (token != 1182589201) {
						throw new IllegalStateException();
					}
					value = -1;
				}

				WidgetGroup.setBaseDelayStatic(group, value, 1042863806);
			}

			if ((mask & 0x200) != 0) {
				if (token != 1182589201) {
					throw new IllegalStateException();
				}
				group.defaultKind = (ScaleFactor) DefinitionLoader2.find(new ScaleFactor[] {ScaleFactor.TWO_HALF, ScaleFactor.ONE_HALF, ScaleFactor.NONE, ScaleFactor.HALF, ScaleFactor.ONE, ScaleFactor.FOUR, ScaleFactor.THREE, ScaleFactor.THREE_HALF, ScaleFactor.TWO}, PacketBuffer2.readByte(buffer, (byte) 76), -1896498685);
				if (sentinelA == Integer.MAX_VALUE) {
					if (token != 1182589201) {
						throw new IllegalStateException();
					}
					shapes[slot] = group.defaultKind;
				}
			}

			if ((mask & 0x10) != 0) {
				int length = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -77);
				byte[] bytes = new byte[length];
				PacketBuffer2 data = new PacketBuffer2(bytes);
				buffer.readBytes(bytes, 0, length, (short) 0);
				WidgetGroup.setOwnerStatic(group, data, (byte) 123);
			}

			// The count, the list entries and the bar list are read only when bit 2 is set; with a
			// count of 0 the loop is skipped but the bar count is still read.
			if (0 != (mask & 2)) {
				if (token != 1182589201) {
					return;
				}

				int count = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -124);
				if (count > 0) {
					if (token != 1182589201) {
						return;
					}

					for (int i = 0; i < count; i++) {
						if (token != 1182589201) {
							throw new IllegalStateException();
						}
						int secondType = -1;
						int value = -1;
						int secondValue = -1;
						int type = buffer.readSmart((byte) 2);
						if (32767 == type) {
							if (token != 1182589201) {
								throw new IllegalStateException();
							}
							type = buffer.readSmart((byte) 2);
							value = buffer.readSmart((byte) 2);
							secondType = buffer.readSmart((byte) 2);
							secondValue = buffer.readSmart((byte) 2);
						} else if (type != 32766) {
							if (token != 1182589201) {
								throw new IllegalStateException();
							}
							value = buffer.readSmart((byte) 2);
						} else {
							type = -1;
						}

						group.updateSpriteBatch(type, value, secondType, secondValue, buffer.readSmart((byte) 2),
								(byte) -35);
					}
				}

				int barCount = buffer.readUByteSub((byte) 26);
				if (barCount > 0) {
					for (int i = 0; i < barCount; i++) {
						int barId = buffer.readSmart((byte) 2);
						int barTime = buffer.readSmart((byte) 2);
						if (barTime != 32767) {
							if (token != 1182589201) {
								throw new IllegalStateException();
							}
							int barDelay = buffer.readSmart((byte) 2);
							int barStart = buffer.readUByteNeg(-922983424);
							int barEnd;
							// barEnd falls back to barStart when barTime is 0 or below, so no end
							// byte is consumed in that case.
							if (barTime > 0) {
								if (token != 1182589201) {
									return;
								}
								barEnd = buffer.readUByteSub((byte) 6);
							} else {
								barEnd = barStart;
							}

							int end = barEnd;
							WidgetGroup.applySpriteBounds(group, barId, barTime, barDelay, barStart, end,
									(byte) 2);
						} else {
							group.setSpriteState(barId, (byte) 97);
						}
					}
				}
			}

			if ((mask & 0x20) != 0) {
				if (token != 1182589201) {
					return;
				}

				buffer.readShortA((byte) -90);
				buffer.readUByteNeg(-1177246164);
				buffer.readUByteAdd((byte) 8);
				int length = buffer.readUByteNeg(-283670486);
				scratchBuffer.offset = 0;
				buffer.readBytes(scratchBuffer.data, 0, length, (short) 0);
				scratchBuffer.offset = 0;
			}

			if ((mask & 0x8000) != 0) {
				if (token != 1182589201) {
					throw new IllegalStateException();
				}

				int effects = buffer.readUShortAdd((byte) 1);
				int j = effects >> 8;
				int k;
				if (j >= 13 && j <= 20) {
					if (token != 1182589201) {
						throw new IllegalStateException();
					}
					k = j - 12;
				} else {
					k = 0;
				}

				int m = k;
				InterfaceDef chatType = (InterfaceDef) DefinitionLoader2
						.find(Registry.allTypes(1838023813), buffer.readUByteNeg(-799624875),
								-1997028121);
				boolean autoChat;
				if (buffer.readUByteNeg(-225837912) == 1) {
					if (token != 1182589201) {
						throw new IllegalStateException();
					}
					autoChat = true;
				} else {
					autoChat = false;
				}

				boolean isAuto = autoChat;
				int length = buffer.readUByteAdd((byte) -38);
				scratchBuffer.offset = 0;
				buffer.readBytesReversed(scratchBuffer.data, 0, length,
						(short) -12525);
				scratchBuffer.offset = 0;
				String s = StringEncoder
						.encode(OptionType
								.formatTags(
										PacketStrings.readString(scratchBuffer),
										(byte) 0), 0);
				byte[] bytes = null;
				// The nested checks admit 1..8 trailing bytes, the same range the other decoders
				// test in one condition.
				if (m > 0) {
					if (token != 1182589201) {
						throw new IllegalStateException();
					}

					if (m <= 8) {
						if (token != 1182589201) {
							throw new IllegalStateException();
						}
						bytes = new byte[m];
						for (int n = 0; n < m; n++) {
							if (token != 1182589201) {
								throw new IllegalStateException();
							}
							bytes[n] = PacketBuffer2
									.readByte(buffer, (byte) 34);
						}
					}
				}

				group.buildContextMenu(effects, chatType, isAuto, s, bytes,
						(byte) -75);
			}

			if (0 != (mask & 0x800)) {
				if (token != 1182589201) {
					throw new IllegalStateException();
				}

				byte moveType = buffer.readByteNeg(1326785395);
				if (moveType == 127) {
					if (token != 1182589201) {
						throw new IllegalStateException();
					}
					shapes[slot] = ScaleFactor.NONE;
				} else {
					shapes[slot] = (ScaleFactor) DefinitionLoader2
							.find(new ScaleFactor[] {
									ScaleFactor.TWO_HALF, ScaleFactor.ONE_HALF,
									ScaleFactor.NONE, ScaleFactor.HALF,
									ScaleFactor.ONE, ScaleFactor.FOUR,
									ScaleFactor.THREE, ScaleFactor.THREE_HALF,
									ScaleFactor.TWO }, moveType, -2132893300);
				}
			}

			if (0 != (mask & 0x1000)) {
				if (token != 1182589201) {
					throw new IllegalStateException();
				}
				group.setTimedMove(
						client.cycle * -449024203
								+ buffer.readShortA((byte) 19),
						client.cycle * -449024203
								+ buffer.readUShortAdd((byte) 1),
						PacketBuffer2.readByte(buffer, (byte) 83),
						buffer.readByteAdd(-2036451884),
						buffer.readShortLE(1342197840),
						(byte) buffer.readUByteNeg(1592184581),
						781546064);
			}

			if ((mask & 0x80) != 0) {
				WidgetGroup.setActionTextStatic(group,
						buffer.readString((byte) 5), -1038905866);
			}

			if (0 != (mask & 1)) {
				int animation = buffer.readUShortLEA((byte) 113);
				if (65535 == animation) {
					animation = -1;
				}
				WidgetGroup.setAnimation(group, animation,
						buffer.readUByteNeg(-1908332976), -1568605273);
			}

			if ((mask & 0x10000) != 0) {
				if (token != 1182589201) {
					throw new IllegalStateException();
				}
				int spotCount = buffer.readUByteAdd((byte) 76);
				for (int i = 0; i < spotCount; i++) {
					if (token != 1182589201) {
						return;
					}

					int spotSlot = buffer.readUByteAdd((byte) -4);
					int spotId = buffer.readShortA((byte) -106);
					int spotInfo = buffer.readIntME((short) -7359);
					WidgetGroup.updateSpriteStatic(group, spotSlot, spotId,
							spotInfo >> 16, spotInfo & 0xffff, (byte) -67);
				}
			}

			if (0 != (mask & 0x40)) {
				if (token != 1182589201) {
					return;
				}
				group.applyText(
						PacketBuffer2.readEncodedValue(buffer, (byte) 107),
						(byte) -36);
			}

			// 0x4000 is the last field, so after it the cursor stands at the next extended slot's
			// mask byte.
			if ((mask & 0x4000) != 0) {
				if (token != 1182589201) {
					return;
				}
				group.moveWidgets(buffer.readByteAdd(-1387319944),
						buffer.readByteNeg(1153944865),
						buffer.readByteAdd(-1571559793),
						buffer.readByteNeg(506279505),
						buffer.readUShortAdd((byte) 1) + -449024203
								* client.cycle,
						buffer.readUShortLEA((byte) 38)
								+ -449024203
										* client.cycle,
						buffer.readUShortAdd((byte) 1), pendingUpdate[slot],
						(byte) 13);
			}
		} catch (RuntimeException e) {
			// Any failure inside the block leaves wrapped with the tag "ec.au()".
			throw ErrorWrapper.wrap(e,
					"ec.au(" + ')');
		}
	}

	/**
	 * Decodes one read's movement in four passes: active slots with mode bit 0 clear, active slots
	 * with it set, idle slots with it set, then idle slots with it clear. In each pass a slot
	 * either uses up a pending skip, starts a new skip run, or has its change decoded. The token
	 * must be below -251481840, which the read methods here satisfy.
	 */
	void decodeUpdates(BitBuffer buffer, int token) {
		try {
			// removeCount is zeroed here, while extendedCount is left for the caller to zero
			// before this call.
			removeCount = 0;
			// unver counts slots still to be skipped in the current run; it must reach 0 by the
			// end of each pass.
			int unver = 0;
			// Each pass starts its own bit-level section and ends with a byte alignment, so passes
			// never share a byte.
			buffer.markBitPosition((byte) 10);
			for (int i = 0; i < activeCount * -424710833; i++) {
				if (token >= -251481840) {
					throw new IllegalStateException();
				}
				int id = activeIds[i];
				// mode bit 0 splits the active list into two passes; bit 1 is set here for each
				// skipped slot and becomes the next read's bit 0.
				if (0 == (players[id].mode & 1)) {
					if (token >= -251481840) {
						throw new IllegalStateException();
					}

					// A slot covered by the current run reads no bits at all.
					if (unver > 0) {
						if (token >= -251481840) {
							throw new IllegalStateException();
						}
						unver--;
						players[id].mode |= 2;
					} else if (0 == buffer.readBits(1, (byte) 7)) {
						if (token >= -251481840) {
							return;
						}
						// A 0 bit starts a run: this slot is skipped and readCount more slots
						// after it are skipped too. Example: count 2 skips this slot and the next
						// two matching slots, and the fourth reads its own bit.
						unver = readCount(buffer, (byte) -1);
						players[id].mode |= 2;
					} else {
						// A 1 bit means this active slot has a change, which decodeMove reads.
						decodeMove(buffer, id, 856013933);
					}
				}
			}
			// A run still open at the end of a pass means the stream does not match the slot
			// lists, so it fails with RuntimeException.
			BitBuffer.alignToByteStatic(buffer, -1462874345);
			if (unver != 0) {
				if (token >= -251481840) {
					return;
				}
				throw new RuntimeException();
			}
			buffer.markBitPosition((byte) 37);
			// Second pass: active slots with mode bit 0 set, that is, those skipped in the
			// previous read.
			for (int i = 0; i < activeCount * -424710833; i++) {
				if (token >= -251481840) {
					throw new IllegalStateException();
				}
				int id = activeIds[i];
				if ((players[id].mode & 1) != 0) {
					if (token >= -251481840) {
						throw new IllegalStateException();
					}
					if (unver > 0) {
						if (token >= -251481840) {
							return;
						}
						unver--;
						players[id].mode |= 2;
					} else if (0 == buffer.readBits(1, (byte) 7)) {
						if (token >= -251481840) {
							throw new IllegalStateException();
						}
						unver = readCount(buffer, (byte) -71);
						players[id].mode |= 2;
					} else {
						decodeMove(buffer, id, 1538452721);
					}
				}
			}
			BitBuffer.alignToByteStatic(buffer, 114740204);
			if (0 != unver) {
				if (token >= -251481840) {
					throw new IllegalStateException();
				}
				throw new RuntimeException();
			}
			buffer.markBitPosition((byte) 6);
			// Third pass: idle slots with mode bit 0 set; their changes go through decodeFlagBits.
			for (int i = 0; i < idleCount * 354342637; i++) {
				int id = idleIds[i];
				if (0 != (players[id].mode & 1)) {
					if (token >= -251481840) {
						return;
					}
					if (unver > 0) {
						if (token >= -251481840) {
							throw new IllegalStateException();
						}
						unver--;
						players[id].mode |= 2;
					} else if (buffer.readBits(1, (byte) 7) == 0) {
						if (token >= -251481840) {
							throw new IllegalStateException();
						}
						unver = readCount(buffer, (byte) -41);
						players[id].mode |= 2;
					} else if (decodeFlagBits(buffer, id, 2008955812)) {
						if (token >= -251481840) {
							return;
						}
						players[id].mode |= 2;
					}
				}
			}
			BitBuffer.alignToByteStatic(buffer, 445277565);
			if (0 != unver) {
				if (token >= -251481840) {
					throw new IllegalStateException();
				}
				throw new RuntimeException();
			}
			buffer.markBitPosition((byte) 9);
			// Fourth pass: idle slots with mode bit 0 clear.
			for (int i = 0; i < 354342637 * idleCount; i++) {
				if (token >= -251481840) {
					throw new IllegalStateException();
				}
				int id = idleIds[i];
				if (0 == (players[id].mode & 1)) {
					if (unver > 0) {
						if (token >= -251481840) {
							throw new IllegalStateException();
						}
						unver--;
						players[id].mode |= 2;
					} else if (0 == buffer.readBits(1, (byte) 7)) {
						if (token >= -251481840) {
							throw new IllegalStateException();
						}
						unver = readCount(buffer, (byte) -59);
						players[id].mode |= 2;
					} else if (decodeFlagBits(buffer, id, 2008955812)) {
						if (token >= -251481840) {
							throw new IllegalStateException();
						}
						players[id].mode |= 2;
					}
				}
			}
			BitBuffer.alignToByteStatic(buffer, -1324002107);
			if (unver != 0) {
				if (token >= -251481840) {
					throw new IllegalStateException();
				}
				throw new RuntimeException();
			}
			// Both lists are rebuilt from scratch, so a slot's list can change only here or in a
			// snapshot read.
			activeCount = 0;
			idleCount = 0;
			for (int i = 1; i < 2048; i++) {
				if (token >= -251481840) {
					throw new IllegalStateException();
				}
				// The shift moves bit 1 into bit 0. Example: mode 0 skipped becomes 2 then 1, so
				// next read it is handled in the second or third pass; a mode 1 slot that was
				// decoded becomes 0.
				players[i].mode >>= 1;
				// isActive decides membership, so slots that entered or were removed this read
				// switch lists here.
				if (players[i].isActive(1150703408)) {
					if (token >= -251481840) {
						throw new IllegalStateException();
					}
					activeIds[(activeCount -= 153384529) * -424710833
							- 1] = i;
				} else {
					idleIds[(idleCount += 1311438565) * 354342637 - 1] = i;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ec.az(" + ')');
		}
	}

	/**
	 * Decodes a change for an active slot. An extended bit comes first and queues the slot for
	 * readExtended; a 2-bit kind follows: 0 removes the slot (or leaves it in place when
	 * extended), 1 is a 3-bit step, 2 is a 4-bit step, and 3 is a relative or absolute jump chosen
	 * by one more bit. The token must exceed 846249442, which every caller in decodeUpdates and
	 * the pass loops meets.
	 */
	void decodeMove(BitBuffer buffer, int slot, int token) {
		try {
			int flag;
			// The extended bit is read before the kind, so a slot can be queued for a mask block
			// whatever change follows.
			if (buffer.readBits(1, (byte) 7) == 1) {
				if (token <= 846249442) {
					throw new IllegalStateException();
				}
				flag = 1;
			} else {
				flag = 0;
			}

			int isExtended = flag;
			if (isExtended != 0) {
				if (token <= 846249442) {
					return;
				}
				// Appends to extendedIds in stream order so readExtended meets the blocks in the
				// same order.
				extendedIds[(extendedCount
						+= 1439060743) * 623422135 - 1] = slot;
			}

			int kind = buffer.readBits(2, (byte) 7);
			WidgetGroup group = players[slot];
			// Kind 0 with the extended bit set means the slot stays in place and only its mask
			// block follows.
			if (kind == 0) {
				if (token <= 846249442) {
					throw new IllegalStateException();
				}
				// Clearing pendingUpdate keeps flushPending from pushing a position for this slot
				// in this read.
				if (isExtended != 0) {
					if (token <= 846249442) {
						throw new IllegalStateException();
					}
					pendingUpdate[slot] = false;
				} else if (slot == client.localPlayerIndex * -574230191) {
					if (token <= 846249442) {
						throw new IllegalStateException();
					}
					throw new RuntimeException();
				} else {
					// markRemoved runs before the slot is queued, so the rebuild at the end of
					// decodeUpdates sees the new state.
					group.markRemoved(1481701847);
					// One flag bit says whether an idle-style change for this slot follows,
					// decoded with decodeFlagBits and its result ignored.
					if (buffer.readBits(1, (byte) 7) != 0) {
						decodeFlagBits(buffer, slot, 2008955812);
					}
					// Queued so flushRemoved detaches the slot's nodes from every world after
					// decoding ends.
					removeIds[(removeCount
							+= 411996315) * -141109869 - 1] = slot;
				}
			} else if (kind == 1) {
				if (token <= 846249442) {
					return;
				}
				// Each of the eight codes subtracts one of the two step constants, or neither,
				// from tileX and tileY; the two signs of each constant move an axis in opposite
				// directions by the same amount.
				int bits = buffer.readBits(3, (byte) 7);
				Location tracker = group.tracker;
				if (bits == 0) {
					if (token <= 846249442) {
						throw new IllegalStateException();
					}
					tracker.tileX -= -135553525;
					tracker.tileY -= -768339011;
				} else if (1 == bits) {
					if (token <= 846249442) {
						return;
					}
					tracker.tileY -= -768339011;
				} else if (2 == bits) {
					tracker.tileX -= 135553525;
					tracker.tileY -= -768339011;
				} else if (bits == 3) {
					if (token <= 846249442) {
						throw new IllegalStateException();
					}
					tracker.tileX -= -135553525;
				} else if (bits == 4) {
					if (token <= 846249442) {
						throw new IllegalStateException();
					}
					tracker.tileX -= 135553525;
				} else if (bits == 5) {
					tracker.tileX -= -135553525;
					tracker.tileY -= 768339011;
				} else if (6 == bits) {
					if (token <= 846249442) {
						throw new IllegalStateException();
					}
					tracker.tileY -= 768339011;
				} else if (bits == 7) {
					if (token <= 846249442) {
						throw new IllegalStateException();
					}
					tracker.tileX -= 135553525;
					tracker.tileY -= 768339011;
				}
				// Every move kind sets the pending flag and resets the shape to defaultKind, which
				// an 0x800 mask block may override later in the same read.
				pendingUpdate[slot] = true;
				shapes[slot] = group.defaultKind;
			} else if (2 == kind) {
				if (token <= 846249442) {
					return;
				}
				// The 4-bit codes use 271107050 and 1536678022, exactly twice 135553525 and
				// 768339011, so these moves reach twice as far per axis as kind 1.
				int bits = buffer.readBits(4, (byte) 7);
				Location tracker = group.tracker;
				if (0 == bits) {
					tracker.tileX -= -271107050;
					tracker.tileY -= -1536678022;
				} else if (1 == bits) {
					tracker.tileX -= -135553525;
					tracker.tileY -= -1536678022;
				} else if (2 == bits) {
					if (token <= 846249442) {
						return;
					}
					tracker.tileY -= -1536678022;
				} else if (3 == bits) {
					if (token <= 846249442) {
						throw new IllegalStateException();
					}
					tracker.tileX -= 135553525;
					tracker.tileY -= -1536678022;
				} else if (4 == bits) {
					if (token <= 846249442) {
						throw new IllegalStateException();
					}
					tracker.tileX -= 271107050;
					tracker.tileY -= -1536678022;
				} else if (bits == 5) {
					tracker.tileX -= -271107050;
					tracker.tileY -= -768339011;
				} else if (6 == bits) {
					if (token <= 846249442) {
						throw new IllegalStateException();
					}
					tracker.tileX -= 271107050;
					tracker.tileY -= -768339011;
				} else if (7 == bits) {
					if (token <= 846249442) {
						throw new IllegalStateException();
					}
					tracker.tileX -= -271107050;
				} else if (bits == 8) {
					if (token <= 846249442) {
						return;
					}
					tracker.tileX -= 271107050;
				} else if (9 == bits) {
					if (token <= 846249442) {
						throw new IllegalStateException();
					}
					tracker.tileX -= -271107050;
					tracker.tileY -= 768339011;
				} else if (10 == bits) {
					if (token <= 846249442) {
						return;
					}
					tracker.tileX -= 271107050;
					tracker.tileY -= 768339011;
				} else if (bits == 11) {
					if (token <= 846249442) {
						throw new IllegalStateException();
					}
					tracker.tileX -= -271107050;
					tracker.tileY -= 1536678022;
				} else if (bits == 12) {
					tracker.tileX -= -135553525;
					tracker.tileY -= 1536678022;
				} else if (13 == bits) {
					if (token <= 846249442) {
						throw new IllegalStateException();
					}
					tracker.tileY -= 1536678022;
				} else if (bits == 14) {
					if (token <= 846249442) {
						return;
					}
					tracker.tileX -= 135553525;
					tracker.tileY -= 1536678022;
				} else if (15 == bits) {
					if (token <= 846249442) {
						return;
					}
					tracker.tileX -= 271107050;
					tracker.tileY -= 1536678022;
				}
				pendingUpdate[slot] = true;
				shapes[slot] = group.defaultKind;
			} else if (buffer.readBits(1, (byte) 7) == 0) {
				if (token <= 846249442) {
					throw new IllegalStateException();
				}
				// The 12 bits split into a 2-bit plane delta and two 5-bit offsets. Example:
				// binary 01 10001 00011 gives dx 1, dy 17 - 32 = -15 and dz 3.
				int bits = buffer.readBits(12, (byte) 7);
				int dx = bits >> 10;
				int dy = bits >> 5 & 0x1f;
				// Values above 15 are made negative, so each 5-bit offset covers -16..15.
				if (dy > 15) {
					if (token <= 846249442) {
						throw new IllegalStateException();
					}
					dy -= 32;
				}
				int dz = bits & 0x1f;
				if (dz > 15) {
					dz -= 32;
				}
				Location loc = group.tracker;
				// The plane wraps modulo 4, so plane 3 with delta 2 becomes 1.
				loc.plane = (byte) (dx + -1769372871 * loc.plane & 3)
						* 638483209;
				loc.tileX += dy * -135553525;
				loc.tileY += dz * -768339011;
				pendingUpdate[slot] = true;
				shapes[slot] = group.defaultKind;
			} else {
				// The 30-bit value is split by the Location helpers into a plane delta and two
				// tile deltas.
				int bits = buffer.readBits(30, (byte) 7);
				int planeDelta = Location.planeOf(bits,
						257643024);
				int tileXDelta = Location.unpackXWith(bits,
						-820910170);
				int tileYDelta = Location.unpackYWith(bits,
						-203751494);
				Location tracker = group.tracker;
				tracker.plane = (byte) (planeDelta + -1769372871
						* tracker.plane & 3) * 638483209;
				// Each tile sum is masked to 14 bits and wraps at 16384. Example: 16380 + 10 =
				// 16390, which becomes 6.
				tracker.tileX = -135553525
						* (tileXDelta + -556958301 * tracker.tileX
								& 0x3fff);
				tracker.tileY = -768339011
						* (tileYDelta + 1962491797 * tracker.tileY
								& 0x3fff);
				pendingUpdate[slot] = true;
				shapes[slot] = group.defaultKind;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ec.ad(" + ')');
		}
	}

	/**
	 * Same layout as decodeMove with no token and no exception wrapping; each kind returns as soon
	 * as it finishes.
	 */
	void decodeMoveB(BitBuffer buffer, int slot) {
		int isExtended = buffer.readBits(1, (byte) 7) == 1 ? 1 : 0;
		if (isExtended != 0) {
			extendedIds[(extendedCount += 1439060743) * 623422135 - 1] = slot;
		}
		int kind = buffer.readBits(2, (byte) 7);
		WidgetGroup group = players[slot];
		if (kind == 0) {
			if (isExtended != 0) {
				pendingUpdate[slot] = false;
				return;
			}
			if (slot == client.localPlayerIndex * -574230191) {
				throw new RuntimeException();
			}
			group.markRemoved(2025044233);
			if (buffer.readBits(1, (byte) 7) != 0) {
				decodeFlagBits(buffer, slot, 2008955812);
			}
			removeIds[(removeCount += 411996315) * -141109869 - 1] = slot;
			return;
		}
		if (kind == 1) {
			int bits = buffer.readBits(3, (byte) 7);
			Location tracker = group.tracker;
			if (bits == 0) {
				tracker.tileX -= -135553525;
				tracker.tileY -= -768339011;
			} else if (1 == bits) {
				tracker.tileY -= -768339011;
			} else if (2 == bits) {
				tracker.tileX -= 135553525;
				tracker.tileY -= -768339011;
			} else if (bits == 3) {
				tracker.tileX -= -135553525;
			} else if (bits == 4) {
				tracker.tileX -= 135553525;
			} else if (bits == 5) {
				tracker.tileX -= -135553525;
				tracker.tileY -= 768339011;
			} else if (6 == bits) {
				tracker.tileY -= 768339011;
			} else if (bits == 7) {
				tracker.tileX -= 135553525;
				tracker.tileY -= 768339011;
			}
			pendingUpdate[slot] = true;
			shapes[slot] = group.defaultKind;
			return;
		}
		if (2 == kind) {
			int bits = buffer.readBits(4, (byte) 7);
			Location tracker = group.tracker;
			if (0 == bits) {
				tracker.tileX -= -271107050;
				tracker.tileY -= -1536678022;
			} else if (1 == bits) {
				tracker.tileX -= -135553525;
				tracker.tileY -= -1536678022;
			} else if (2 == bits) {
				tracker.tileY -= -1536678022;
			} else if (3 == bits) {
				tracker.tileX -= 135553525;
				tracker.tileY -= -1536678022;
			} else if (4 == bits) {
				tracker.tileX -= 271107050;
				tracker.tileY -= -1536678022;
			} else if (bits == 5) {
				tracker.tileX -= -271107050;
				tracker.tileY -= -768339011;
			} else if (6 == bits) {
				tracker.tileX -= 271107050;
				tracker.tileY -= -768339011;
			} else if (7 == bits) {
				tracker.tileX -= -271107050;
			} else if (bits == 8) {
				tracker.tileX -= 271107050;
			} else if (9 == bits) {
				tracker.tileX -= -271107050;
				tracker.tileY -= 768339011;
			} else if (10 == bits) {
				tracker.tileX -= 271107050;
				tracker.tileY -= 768339011;
			} else if (bits == 11) {
				tracker.tileX -= -271107050;
				tracker.tileY -= 1536678022;
			} else if (bits == 12) {
				tracker.tileX -= -135553525;
				tracker.tileY -= 1536678022;
			} else if (13 == bits) {
				tracker.tileY -= 1536678022;
			} else if (bits == 14) {
				tracker.tileX -= 135553525;
				tracker.tileY -= 1536678022;
			} else if (15 == bits) {
				tracker.tileX -= 271107050;
				tracker.tileY -= 1536678022;
			}
			pendingUpdate[slot] = true;
			shapes[slot] = group.defaultKind;
			return;
		}
		if (buffer.readBits(1, (byte) 7) == 0) {
			int bits = buffer.readBits(12, (byte) 7);
			int dx = bits >> 10;
			int dy = bits >> 5 & 0x1f;
			if (dy > 15) {
				dy -= 32;
			}
			int dz = bits & 0x1f;
			if (dz > 15) {
				dz -= 32;
			}
			Location loc = group.tracker;
			loc.plane = (byte) (dx + loc.plane * -1769372871 & 3) * 638483209;
			loc.tileX += dy * -135553525;
			loc.tileY += -768339011 * dz;
			pendingUpdate[slot] = true;
			shapes[slot] = group.defaultKind;
			return;
		}
		int bits = buffer.readBits(30, (byte) 7);
		int planeDelta = Location.planeOf(bits, 257643024);
		int tileXDelta = Location.unpackXWith(bits, -820910170);
		int tileYDelta = Location.unpackYWith(bits, 510350420);
		Location tracker = group.tracker;
		tracker.plane = (byte) (planeDelta + -1769372871 * tracker.plane & 3) * 638483209;
		tracker.tileX = -135553525 * (tileXDelta + -556958301 * tracker.tileX & 0x3fff);
		tracker.tileY = -768339011 * (1962491797 * tracker.tileY + tileYDelta & 0x3fff);
		pendingUpdate[slot] = true;
		shapes[slot] = group.defaultKind;
	}

	void decodeMoveC(BitBuffer buffer, int slot) {
		int isExtended = buffer.readBits(1, (byte) 7) == 1 ? 1 : 0;
		if (isExtended != 0) {
			extendedIds[(extendedCount += 1439060743) * 623422135 - 1] = slot;
		}
		int kind = buffer.readBits(2, (byte) 7);
		WidgetGroup group = players[slot];
		if (kind == 0) {
			if (isExtended != 0) {
				pendingUpdate[slot] = false;
				return;
			}
			if (slot == client.localPlayerIndex * -574230191) {
				throw new RuntimeException();
			}
			group.markRemoved(2009683237);
			if (buffer.readBits(1, (byte) 7) != 0) {
				decodeFlagBits(buffer, slot, 2008955812);
			}
			removeIds[(removeCount += 411996315) * -141109869 - 1] = slot;
			return;
		}
		if (kind == 1) {
			int bits = buffer.readBits(3, (byte) 7);
			Location tracker = group.tracker;
			if (bits == 0) {
				tracker.tileX -= -135553525;
				tracker.tileY -= -768339011;
			} else if (1 == bits) {
				tracker.tileY -= -768339011;
			} else if (2 == bits) {
				tracker.tileX -= 135553525;
				tracker.tileY -= -768339011;
			} else if (bits == 3) {
				tracker.tileX -= -135553525;
			} else if (bits == 4) {
				tracker.tileX -= 135553525;
			} else if (bits == 5) {
				tracker.tileX -= -135553525;
				tracker.tileY -= 768339011;
			} else if (6 == bits) {
				tracker.tileY -= 768339011;
			} else if (bits == 7) {
				tracker.tileX -= 135553525;
				tracker.tileY -= 768339011;
			}
			pendingUpdate[slot] = true;
			shapes[slot] = group.defaultKind;
			return;
		}
		if (2 == kind) {
			int bits = buffer.readBits(4, (byte) 7);
			Location tracker = group.tracker;
			if (0 == bits) {
				tracker.tileX -= -271107050;
				tracker.tileY -= -1536678022;
			} else if (1 == bits) {
				tracker.tileX -= -135553525;
				tracker.tileY -= -1536678022;
			} else if (2 == bits) {
				tracker.tileY -= -1536678022;
			} else if (3 == bits) {
				tracker.tileX -= 135553525;
				tracker.tileY -= -1536678022;
			} else if (4 == bits) {
				tracker.tileX -= 271107050;
				tracker.tileY -= -1536678022;
			} else if (bits == 5) {
				tracker.tileX -= -271107050;
				tracker.tileY -= -768339011;
			} else if (6 == bits) {
				tracker.tileX -= 271107050;
				tracker.tileY -= -768339011;
			} else if (7 == bits) {
				tracker.tileX -= -271107050;
			} else if (bits == 8) {
				tracker.tileX -= 271107050;
			} else if (9 == bits) {
				tracker.tileX -= -271107050;
				tracker.tileY -= 768339011;
			} else if (10 == bits) {
				tracker.tileX -= 271107050;
				tracker.tileY -= 768339011;
			} else if (bits == 11) {
				tracker.tileX -= -271107050;
				tracker.tileY -= 1536678022;
			} else if (bits == 12) {
				tracker.tileX -= -135553525;
				tracker.tileY -= 1536678022;
			} else if (13 == bits) {
				tracker.tileY -= 1536678022;
			} else if (bits == 14) {
				tracker.tileX -= 135553525;
				tracker.tileY -= 1536678022;
			} else if (15 == bits) {
				tracker.tileX -= 271107050;
				tracker.tileY -= 1536678022;
			}
			pendingUpdate[slot] = true;
			shapes[slot] = group.defaultKind;
			return;
		}
		if (buffer.readBits(1, (byte) 7) == 0) {
			int bits = buffer.readBits(12, (byte) 7);
			int dx = bits >> 10;
			int dy = bits >> 5 & 0x1f;
			if (dy > 15) {
				dy -= 32;
			}
			int dz = bits & 0x1f;
			if (dz > 15) {
				dz -= 32;
			}
			Location loc = group.tracker;
			loc.plane = (byte) (dx + loc.plane * -1769372871 & 3) * 638483209;
			loc.tileX += dy * -135553525;
			loc.tileY += -768339011 * dz;
			pendingUpdate[slot] = true;
			shapes[slot] = group.defaultKind;
			return;
		}
		int bits = buffer.readBits(30, (byte) 7);
		int planeDelta = Location.planeOf(bits, 1068108177);
		int tileXDelta = Location.unpackXWith(bits, -820910170);
		int tileYDelta = Location.unpackYWith(bits, -1537827501);
		Location tracker = group.tracker;
		tracker.plane = (byte) (planeDelta + -1769372871 * tracker.plane & 3) * 638483209;
		tracker.tileX = -135553525 * (tileXDelta + -556958301 * tracker.tileX & 0x3fff);
		tracker.tileY = -768339011 * (1962491797 * tracker.tileY + tileYDelta & 0x3fff);
		pendingUpdate[slot] = true;
		shapes[slot] = group.defaultKind;
	}

	/**
	 * Static form of decodeMove with the same bit layout and the same side effects on the sync's
	 * arrays.
	 */
	public static void decodeMoveStatic(PlayerSync sync, BitBuffer buffer, int slot) {
		if (sync == null) {
			sync.decodeMove(buffer, slot, slot);
		}
		int isExtended = buffer.readBits(1, (byte) 7) == 1 ? 1 : 0;
		if (isExtended != 0) {
			sync.extendedIds[(sync.extendedCount += 1439060743) * 623422135 - 1] = slot;
		}
		int kind = buffer.readBits(2, (byte) 7);
		WidgetGroup group = sync.players[slot];
		if (kind == 0) {
			if (isExtended != 0) {
				sync.pendingUpdate[slot] = false;
				return;
			}
			if (slot == client.localPlayerIndex * -574230191) {
				throw new RuntimeException();
			}
			group.markRemoved(1461672724);
			if (buffer.readBits(1, (byte) 7) != 0) {
				sync.decodeFlagBits(buffer, slot, 2008955812);
			}
			sync.removeIds[(sync.removeCount += 411996315) * -141109869 - 1] = slot;
			return;
		}
		if (kind == 1) {
			int bits = buffer.readBits(3, (byte) 7);
			Location tracker = group.tracker;
			if (bits == 0) {
				tracker.tileX -= -135553525;
				tracker.tileY -= -768339011;
			} else if (1 == bits) {
				tracker.tileY -= -768339011;
			} else if (2 == bits) {
				tracker.tileX -= 135553525;
				tracker.tileY -= -768339011;
			} else if (bits == 3) {
				tracker.tileX -= -135553525;
			} else if (bits == 4) {
				tracker.tileX -= 135553525;
			} else if (bits == 5) {
				tracker.tileX -= -135553525;
				tracker.tileY -= 768339011;
			} else if (6 == bits) {
				tracker.tileY -= 768339011;
			} else if (bits == 7) {
				tracker.tileX -= 135553525;
				tracker.tileY -= 768339011;
			}
			sync.pendingUpdate[slot] = true;
			sync.shapes[slot] = group.defaultKind;
			return;
		}
		if (2 == kind) {
			int bits = buffer.readBits(4, (byte) 7);
			Location tracker = group.tracker;
			if (0 == bits) {
				tracker.tileX -= -271107050;
				tracker.tileY -= -1536678022;
			} else if (1 == bits) {
				tracker.tileX -= -135553525;
				tracker.tileY -= -1536678022;
			} else if (2 == bits) {
				tracker.tileY -= -1536678022;
			} else if (3 == bits) {
				tracker.tileX -= 135553525;
				tracker.tileY -= -1536678022;
			} else if (4 == bits) {
				tracker.tileX -= 271107050;
				tracker.tileY -= -1536678022;
			} else if (bits == 5) {
				tracker.tileX -= -271107050;
				tracker.tileY -= -768339011;
			} else if (6 == bits) {
				tracker.tileX -= 271107050;
				tracker.tileY -= -768339011;
			} else if (7 == bits) {
				tracker.tileX -= -271107050;
			} else if (bits == 8) {
				tracker.tileX -= 271107050;
			} else if (9 == bits) {
				tracker.tileX -= -271107050;
				tracker.tileY -= 768339011;
			} else if (10 == bits) {
				tracker.tileX -= 271107050;
				tracker.tileY -= 768339011;
			} else if (bits == 11) {
				tracker.tileX -= -271107050;
				tracker.tileY -= 1536678022;
			} else if (bits == 12) {
				tracker.tileX -= -135553525;
				tracker.tileY -= 1536678022;
			} else if (13 == bits) {
				tracker.tileY -= 1536678022;
			} else if (bits == 14) {
				tracker.tileX -= 135553525;
				tracker.tileY -= 1536678022;
			} else if (15 == bits) {
				tracker.tileX -= 271107050;
				tracker.tileY -= 1536678022;
			}
			sync.pendingUpdate[slot] = true;
			sync.shapes[slot] = group.defaultKind;
			return;
		}
		if (buffer.readBits(1, (byte) 7) == 0) {
			int bits = buffer.readBits(12, (byte) 7);
			int dx = bits >> 10;
			int dy = bits >> 5 & 0x1f;
			if (dy > 15) {
				dy -= 32;
			}
			int dz = bits & 0x1f;
			if (dz > 15) {
				dz -= 32;
			}
			Location loc = group.tracker;
			loc.plane = (byte) (dx + loc.plane * -1769372871 & 3) * 638483209;
			loc.tileX += dy * -135553525;
			loc.tileY += -768339011 * dz;
			sync.pendingUpdate[slot] = true;
			sync.shapes[slot] = group.defaultKind;
			return;
		}
		int bits = buffer.readBits(30, (byte) 7);
		int planeDelta = Location.planeOf(bits, 573309753);
		int tileXDelta = Location.unpackXWith(bits, -820910170);
		int tileYDelta = Location.unpackYWith(bits, -1863703929);
		Location tracker = group.tracker;
		tracker.plane = (byte) (planeDelta + -1769372871 * tracker.plane & 3) * 638483209;
		tracker.tileX = -135553525 * (tileXDelta + -556958301 * tracker.tileX & 0x3fff);
		tracker.tileY = -768339011 * (1962491797 * tracker.tileY + tileYDelta & 0x3fff);
		sync.pendingUpdate[slot] = true;
		sync.shapes[slot] = group.defaultKind;
	}

	/**
	 * Static form of decodeMove with the same bit layout and the same side effects on the sync's
	 * arrays.
	 */
	public static void decodeMoveStaticB(PlayerSync sync, BitBuffer buffer, int slot) {
		if (sync == null) {
			sync.decodeMoveD(buffer, slot);
		}
		int isExtended = buffer.readBits(1, (byte) 7) == 1 ? 1 : 0;
		if (isExtended != 0) {
			sync.extendedIds[(sync.extendedCount += 1439060743) * 623422135 - 1] = slot;
		}
		int kind = buffer.readBits(2, (byte) 7);
		WidgetGroup group = sync.players[slot];
		if (kind == 0) {
			if (isExtended != 0) {
				sync.pendingUpdate[slot] = false;
				return;
			}
			if (slot == client.localPlayerIndex * -574230191) {
				throw new RuntimeException();
			}
			group.markRemoved(1456362686);
			if (buffer.readBits(1, (byte) 7) != 0) {
				sync.decodeFlagBits(buffer, slot, 2008955812);
			}
			sync.removeIds[(sync.removeCount += 411996315) * -141109869 - 1] = slot;
			return;
		}
		if (kind == 1) {
			int bits = buffer.readBits(3, (byte) 7);
			Location tracker = group.tracker;
			if (bits == 0) {
				tracker.tileX -= -135553525;
				tracker.tileY -= -768339011;
			} else if (1 == bits) {
				tracker.tileY -= -768339011;
			} else if (2 == bits) {
				tracker.tileX -= 135553525;
				tracker.tileY -= -768339011;
			} else if (bits == 3) {
				tracker.tileX -= -135553525;
			} else if (bits == 4) {
				tracker.tileX -= 135553525;
			} else if (bits == 5) {
				tracker.tileX -= -135553525;
				tracker.tileY -= 768339011;
			} else if (6 == bits) {
				tracker.tileY -= 768339011;
			} else if (bits == 7) {
				tracker.tileX -= 135553525;
				tracker.tileY -= 768339011;
			}
			sync.pendingUpdate[slot] = true;
			sync.shapes[slot] = group.defaultKind;
			return;
		}
		if (2 == kind) {
			int bits = buffer.readBits(4, (byte) 7);
			Location tracker = group.tracker;
			if (0 == bits) {
				tracker.tileX -= -271107050;
				tracker.tileY -= -1536678022;
			} else if (1 == bits) {
				tracker.tileX -= -135553525;
				tracker.tileY -= -1536678022;
			} else if (2 == bits) {
				tracker.tileY -= -1536678022;
			} else if (3 == bits) {
				tracker.tileX -= 135553525;
				tracker.tileY -= -1536678022;
			} else if (4 == bits) {
				tracker.tileX -= 271107050;
				tracker.tileY -= -1536678022;
			} else if (bits == 5) {
				tracker.tileX -= -271107050;
				tracker.tileY -= -768339011;
			} else if (6 == bits) {
				tracker.tileX -= 271107050;
				tracker.tileY -= -768339011;
			} else if (7 == bits) {
				tracker.tileX -= -271107050;
			} else if (bits == 8) {
				tracker.tileX -= 271107050;
			} else if (9 == bits) {
				tracker.tileX -= -271107050;
				tracker.tileY -= 768339011;
			} else if (10 == bits) {
				tracker.tileX -= 271107050;
				tracker.tileY -= 768339011;
			} else if (bits == 11) {
				tracker.tileX -= -271107050;
				tracker.tileY -= 1536678022;
			} else if (bits == 12) {
				tracker.tileX -= -135553525;
				tracker.tileY -= 1536678022;
			} else if (13 == bits) {
				tracker.tileY -= 1536678022;
			} else if (bits == 14) {
				tracker.tileX -= 135553525;
				tracker.tileY -= 1536678022;
			} else if (15 == bits) {
				tracker.tileX -= 271107050;
				tracker.tileY -= 1536678022;
			}
			sync.pendingUpdate[slot] = true;
			sync.shapes[slot] = group.defaultKind;
			return;
		}
		if (buffer.readBits(1, (byte) 7) == 0) {
			int bits = buffer.readBits(12, (byte) 7);
			int dx = bits >> 10;
			int dy = bits >> 5 & 0x1f;
			if (dy > 15) {
				dy -= 32;
			}
			int dz = bits & 0x1f;
			if (dz > 15) {
				dz -= 32;
			}
			Location loc = group.tracker;
			loc.plane = (byte) (dx + loc.plane * -1769372871 & 3) * 638483209;
			loc.tileX += dy * -135553525;
			loc.tileY += -768339011 * dz;
			sync.pendingUpdate[slot] = true;
			sync.shapes[slot] = group.defaultKind;
			return;
		}
		int bits = buffer.readBits(30, (byte) 7);
		int planeDelta = Location.planeOf(bits, 1387238295);
		int tileXDelta = Location.unpackXWith(bits, -820910170);
		int tileYDelta = Location.unpackYWith(bits, -150492279);
		Location tracker = group.tracker;
		tracker.plane = (byte) (planeDelta + -1769372871 * tracker.plane & 3) * 638483209;
		tracker.tileX = -135553525 * (tileXDelta + -556958301 * tracker.tileX & 0x3fff);
		tracker.tileY = -768339011 * (1962491797 * tracker.tileY + tileYDelta & 0x3fff);
		sync.pendingUpdate[slot] = true;
		sync.shapes[slot] = group.defaultKind;
	}

	/**
	 * Same layout as decodeMove with no token and no exception wrapping.
	 */
	void decodeMoveD(BitBuffer buffer, int slot) {
		int isExtended = buffer.readBits(1, (byte) 7) == 1 ? 1 : 0;
		if (isExtended != 0) {
			extendedIds[(extendedCount += 1439060743) * 623422135 - 1] = slot;
		}
		int kind = buffer.readBits(2, (byte) 7);
		WidgetGroup group = players[slot];
		if (kind == 0) {
			if (isExtended != 0) {
				pendingUpdate[slot] = false;
				return;
			}
			if (slot == client.localPlayerIndex * -574230191) {
				throw new RuntimeException();
			}
			group.markRemoved(1456362686);
			if (buffer.readBits(1, (byte) 7) != 0) {
				decodeFlagBits(buffer, slot, 2008955812);
			}
			removeIds[(removeCount += 411996315) * -141109869 - 1] = slot;
			return;
		}
		if (kind == 1) {
			int bits = buffer.readBits(3, (byte) 7);
			Location tracker = group.tracker;
			if (bits == 0) {
				tracker.tileX -= -135553525;
				tracker.tileY -= -768339011;
			} else if (1 == bits) {
				tracker.tileY -= -768339011;
			} else if (2 == bits) {
				tracker.tileX -= 135553525;
				tracker.tileY -= -768339011;
			} else if (bits == 3) {
				tracker.tileX -= -135553525;
			} else if (bits == 4) {
				tracker.tileX -= 135553525;
			} else if (bits == 5) {
				tracker.tileX -= -135553525;
				tracker.tileY -= 768339011;
			} else if (6 == bits) {
				tracker.tileY -= 768339011;
			} else if (bits == 7) {
				tracker.tileX -= 135553525;
				tracker.tileY -= 768339011;
			}
			pendingUpdate[slot] = true;
			shapes[slot] = group.defaultKind;
			return;
		}
		if (2 == kind) {
			int bits = buffer.readBits(4, (byte) 7);
			Location tracker = group.tracker;
			if (0 == bits) {
				tracker.tileX -= -271107050;
				tracker.tileY -= -1536678022;
			} else if (1 == bits) {
				tracker.tileX -= -135553525;
				tracker.tileY -= -1536678022;
			} else if (2 == bits) {
				tracker.tileY -= -1536678022;
			} else if (3 == bits) {
				tracker.tileX -= 135553525;
				tracker.tileY -= -1536678022;
			} else if (4 == bits) {
				tracker.tileX -= 271107050;
				tracker.tileY -= -1536678022;
			} else if (bits == 5) {
				tracker.tileX -= -271107050;
				tracker.tileY -= -768339011;
			} else if (6 == bits) {
				tracker.tileX -= 271107050;
				tracker.tileY -= -768339011;
			} else if (7 == bits) {
				tracker.tileX -= -271107050;
			} else if (bits == 8) {
				tracker.tileX -= 271107050;
			} else if (9 == bits) {
				tracker.tileX -= -271107050;
				tracker.tileY -= 768339011;
			} else if (10 == bits) {
				tracker.tileX -= 271107050;
				tracker.tileY -= 768339011;
			} else if (bits == 11) {
				tracker.tileX -= -271107050;
				tracker.tileY -= 1536678022;
			} else if (bits == 12) {
				tracker.tileX -= -135553525;
				tracker.tileY -= 1536678022;
			} else if (13 == bits) {
				tracker.tileY -= 1536678022;
			} else if (bits == 14) {
				tracker.tileX -= 135553525;
				tracker.tileY -= 1536678022;
			} else if (15 == bits) {
				tracker.tileX -= 271107050;
				tracker.tileY -= 1536678022;
			}
			pendingUpdate[slot] = true;
			shapes[slot] = group.defaultKind;
			return;
		}
		if (buffer.readBits(1, (byte) 7) == 0) {
			int bits = buffer.readBits(12, (byte) 7);
			int dx = bits >> 10;
			int dy = bits >> 5 & 0x1f;
			if (dy > 15) {
				dy -= 32;
			}
			int dz = bits & 0x1f;
			if (dz > 15) {
				dz -= 32;
			}
			Location loc = group.tracker;
			loc.plane = (byte) (dx + loc.plane * -1769372871 & 3) * 638483209;
			loc.tileX += dy * -135553525;
			loc.tileY += -768339011 * dz;
			pendingUpdate[slot] = true;
			shapes[slot] = group.defaultKind;
			return;
		}
		int bits = buffer.readBits(30, (byte) 7);
		// Despite their names, these three values are the plane delta and the two tile deltas,
		// applied exactly as in decodeMove.
		int rawValue = Location.planeOf(bits, 1387238295);
		int planeA = Location.unpackXWith(bits, -820910170);
		int planeB = Location.unpackYWith(bits, -150492279);
		Location tracker = group.tracker;
		tracker.plane = (byte) (rawValue + -1769372871 * tracker.plane & 3) * 638483209;
		tracker.tileX = -135553525 * (planeA + -556958301 * tracker.tileX & 0x3fff);
		tracker.tileY = -768339011 * (1962491797 * tracker.tileY + planeB & 0x3fff);
		pendingUpdate[slot] = true;
		shapes[slot] = group.defaultKind;
	}

	/**
	 * Same four passes and list rebuild as decodeUpdates, with no token and no exception wrapping.
	 */
	void decodeGroupsC(BitBuffer buffer) {
		removeCount = 0;
		int unver = 0;
		buffer.markBitPosition((byte) 41);
		for (int i = 0; i < activeCount * -424710833; i++) {
			int id = activeIds[i];
			if (0 == (players[id].mode & 1)) {
				if (unver > 0) {
					unver--;
					players[id].mode |= 2;
				} else if (0 == buffer.readBits(1, (byte) 7)) {
					unver = readCount(buffer, (byte) -66);
					players[id].mode |= 2;
				} else {
					decodeMove(buffer, id, 1027659314);
				}
			}
		}
		BitBuffer.alignToByteStatic(buffer, 148806976);
		if (unver != 0) {
			throw new RuntimeException();
		}
		buffer.markBitPosition((byte) 119);
		for (int i = 0; i < activeCount * -424710833; i++) {
			int id = activeIds[i];
			if ((players[id].mode & 1) != 0) {
				if (unver > 0) {
					unver--;
					players[id].mode |= 2;
				} else if (0 == buffer.readBits(1, (byte) 7)) {
					unver = readCount(buffer, (byte) 0);
					players[id].mode |= 2;
				} else {
					decodeMove(buffer, id, 2008209313);
				}
			}
		}
		BitBuffer.alignToByteStatic(buffer, -596061010);
		if (0 != unver) {
			throw new RuntimeException();
		}
		buffer.markBitPosition((byte) 51);
		for (int i = 0; i < idleCount * 354342637; i++) {
			int id = idleIds[i];
			if (0 != (players[id].mode & 1)) {
				if (unver > 0) {
					unver--;
					players[id].mode |= 2;
				} else if (buffer.readBits(1, (byte) 7) == 0) {
					unver = readCount(buffer, (byte) -1);
					players[id].mode |= 2;
				} else if (decodeFlagBits(buffer, id, 2008955812)) {
					players[id].mode |= 2;
				}
			}
		}
		BitBuffer.alignToByteStatic(buffer, -1799601646);
		if (0 != unver) {
			throw new RuntimeException();
		}
		buffer.markBitPosition((byte) 1);
		for (int i = 0; i < 354342637 * idleCount; i++) {
			int id = idleIds[i];
			if (0 == (players[id].mode & 1)) {
				if (unver > 0) {
					unver--;
					players[id].mode |= 2;
				} else if (0 == buffer.readBits(1, (byte) 7)) {
					unver = readCount(buffer, (byte) -72);
					players[id].mode |= 2;
				} else if (decodeFlagBits(buffer, id, 2008955812)) {
					players[id].mode |= 2;
				}
			}
		}
		BitBuffer.alignToByteStatic(buffer, -110809803);
		if (unver != 0) {
			throw new RuntimeException();
		}
		activeCount = 0;
		idleCount = 0;
		for (int i = 1; i < 2048; i++) {
			players[i].mode >>= 1;
			if (players[i].isActive(-963900297)) {
				activeIds[(activeCount
						-= 153384529) * -424710833 - 1] = i;
			} else {
				idleIds[(idleCount
						+= 1311438565) * 354342637 - 1] = i;
			}
		}
	}

	/**
	 * Same four passes and list rebuild as decodeUpdates, with no token and no exception wrapping.
	 */
	void decodeGroupsA(BitBuffer buffer) {
		removeCount = 0;
		int unver = 0;
		buffer.markBitPosition((byte) 90);
		for (int i = 0; i < activeCount * -424710833; i++) {
			int id = activeIds[i];
			if (0 == (players[id].mode & 1)) {
				if (unver > 0) {
					unver--;
					players[id].mode |= 2;
				} else if (0 == buffer.readBits(1, (byte) 7)) {
					unver = readCount(buffer, (byte) -26);
					players[id].mode |= 2;
				} else {
					decodeMove(buffer, id, 1232680614);
				}
			}
		}
		BitBuffer.alignToByteStatic(buffer, -287639108);
		if (unver != 0) {
			throw new RuntimeException();
		}
		buffer.markBitPosition((byte) 22);
		for (int i = 0; i < activeCount * -424710833; i++) {
			int id = activeIds[i];
			if ((players[id].mode & 1) != 0) {
				if (unver > 0) {
					unver--;
					players[id].mode |= 2;
				} else if (0 == buffer.readBits(1, (byte) 7)) {
					unver = readCount(buffer, (byte) -101);
					players[id].mode |= 2;
				} else {
					decodeMove(buffer, id, 1030876468);
				}
			}
		}
		BitBuffer.alignToByteStatic(buffer, -2032115209);
		if (0 != unver) {
			throw new RuntimeException();
		}
		buffer.markBitPosition((byte) 93);
		for (int i = 0; i < idleCount * 354342637; i++) {
			int id = idleIds[i];
			if (0 != (players[id].mode & 1)) {
				if (unver > 0) {
					unver--;
					players[id].mode |= 2;
				} else if (buffer.readBits(1, (byte) 7) == 0) {
					unver = readCount(buffer, (byte) -110);
					players[id].mode |= 2;
				} else if (decodeFlagBits(buffer, id, 2008955812)) {
					players[id].mode |= 2;
				}
			}
		}
		BitBuffer.alignToByteStatic(buffer, 71550513);
		if (0 != unver) {
			throw new RuntimeException();
		}
		buffer.markBitPosition((byte) 116);
		for (int i = 0; i < 354342637 * idleCount; i++) {
			int id = idleIds[i];
			if (0 == (players[id].mode & 1)) {
				if (unver > 0) {
					unver--;
					players[id].mode |= 2;
				} else if (0 == buffer.readBits(1, (byte) 7)) {
					unver = readCount(buffer, (byte) 0);
					players[id].mode |= 2;
				} else if (decodeFlagBits(buffer, id, 2008955812)) {
					players[id].mode |= 2;
				}
			}
		}
		BitBuffer.alignToByteStatic(buffer, 425257732);
		if (unver != 0) {
			throw new RuntimeException();
		}
		activeCount = 0;
		idleCount = 0;
		for (int i = 1; i < 2048; i++) {
			players[i].mode >>= 1;
			if (players[i].isActive(-2002362561)) {
				activeIds[(activeCount -= 153384529) * -424710833
						- 1] = i;
			} else {
				idleIds[(idleCount += 1311438565) * 354342637 - 1] = i;
			}
		}
	}

	/**
	 * Same four passes and list rebuild as decodeUpdates, with no token and no exception wrapping.
	 */
	void decodeGroupsB(BitBuffer buffer) {
		removeCount = 0;
		int unver = 0;
		buffer.markBitPosition((byte) 56);
		for (int i = 0; i < activeCount * -424710833; i++) {
			int id = activeIds[i];
			if (0 == (players[id].mode & 1)) {
				if (unver > 0) {
					unver--;
					players[id].mode |= 2;
				} else if (0 == buffer.readBits(1, (byte) 7)) {
					unver = readCount(buffer, (byte) -77);
					players[id].mode |= 2;
				} else {
					decodeMove(buffer, id, 1370102044);
				}
			}
		}
		BitBuffer.alignToByteStatic(buffer, -1667890588);
		if (unver != 0) {
			throw new RuntimeException();
		}
		buffer.markBitPosition((byte) 6);
		for (int i = 0; i < activeCount * -424710833; i++) {
			int id = activeIds[i];
			if ((players[id].mode & 1) != 0) {
				if (unver > 0) {
					unver--;
					players[id].mode |= 2;
				} else if (0 == buffer.readBits(1, (byte) 7)) {
					unver = readCount(buffer, (byte) -69);
					players[id].mode |= 2;
				} else {
					decodeMove(buffer, id, 1932632398);
				}
			}
		}
		BitBuffer.alignToByteStatic(buffer, 248621631);
		if (0 != unver) {
			throw new RuntimeException();
		}
		buffer.markBitPosition((byte) 23);
		for (int i = 0; i < idleCount * 354342637; i++) {
			int id = idleIds[i];
			if (0 != (players[id].mode & 1)) {
				if (unver > 0) {
					unver--;
					players[id].mode |= 2;
				} else if (buffer.readBits(1, (byte) 7) == 0) {
					unver = readCount(buffer, (byte) -90);
					players[id].mode |= 2;
				} else if (decodeFlagBits(buffer, id, 2008955812)) {
					players[id].mode |= 2;
				}
			}
		}
		BitBuffer.alignToByteStatic(buffer, -295566725);
		if (0 != unver) {
			throw new RuntimeException();
		}
		buffer.markBitPosition((byte) 3);
		for (int i = 0; i < 354342637 * idleCount; i++) {
			int id = idleIds[i];
			if (0 == (players[id].mode & 1)) {
				if (unver > 0) {
					unver--;
					players[id].mode |= 2;
				} else if (0 == buffer.readBits(1, (byte) 7)) {
					unver = readCount(buffer, (byte) -56);
					players[id].mode |= 2;
				} else if (decodeFlagBits(buffer, id, 2008955812)) {
					players[id].mode |= 2;
				}
			}
		}
		BitBuffer.alignToByteStatic(buffer, -251261709);
		if (unver != 0) {
			throw new RuntimeException();
		}
		activeCount = 0;
		idleCount = 0;
		for (int i = 1; i < 2048; i++) {
			players[i].mode >>= 1;
			if (players[i].isActive(1735468982)) {
				activeIds[(activeCount
						-= 153384529) * -424710833 - 1] = i;
			} else {
				idleIds[(idleCount
						+= 1311438565) * 354342637 - 1] = i;
			}
		}
	}

	/**
	 * Same idle-slot change decoding as decodeFlagBits with no token and no exception wrapping;
	 * returns true only when the slot enters.
	 */
	boolean decodeSingle(BitBuffer buffer, int slot) {
		WidgetGroup group = players[slot];
		int kind = buffer.readBits(2, (byte) 7);
		if (0 == kind) {
			if (buffer.readBits(1, (byte) 7) != 0) {
				decodeFlagBits(buffer, slot, 2008955812);
			}
			int bits1 = buffer.readBits(13, (byte) 7);
			int bits2 = buffer.readBits(13, (byte) 7);
			int isExtended = buffer.readBits(1, (byte) 7) == 1 ? 1 : 0;
			if (isExtended != 0) {
				extendedIds[(extendedCount
						+= 1439060743) * 623422135 - 1] = slot;
			}
			if (group.isActive(-1867623591)) {
				throw new RuntimeException();
			}
			WidgetGroup.sendTrackerStatic(group, bits1, bits2, (byte) 100);
			pendingUpdate[slot] = false;
			return true;
		}
		if (kind == 1) {
			int bits = buffer.readBits(2, (byte) 7);
			int oldPos = group.slot * 47291785;
			int newPos = Location.planeOf(oldPos,
					2018372032) + bits & 3;
			WidgetGroup.setTrackerStatic(group, newPos, -714550229);
			group.slot = -1166415687
					* ((oldPos & 0xfffffff) + (newPos << 28));
			return false;
		}
		if (2 == kind) {
			int bits = buffer.readBits(5, (byte) 7);
			int plane = bits >> 3;
			int dir = bits & 7;
			int oldPos = group.slot * 47291785;
			int newPlane = Location.planeOf(oldPos,
					569260684) + plane & 3;
			int tileX = oldPos >> 14 & 0xff;
			int tileY = oldPos & 0xff;
			if (0 == dir) {
				tileX--;
				tileY--;
			}
			if (1 == dir) {
				tileY--;
			}
			if (2 == dir) {
				tileX++;
				tileY--;
			}
			if (dir == 3) {
				tileX--;
			}
			if (dir == 4) {
				tileX++;
			}
			if (5 == dir) {
				tileX--;
				tileY++;
			}
			if (6 == dir) {
				tileY++;
			}
			if (dir == 7) {
				tileX++;
				tileY++;
			}
			WidgetGroup.setTrackerStatic(group, newPlane, -1230538503);
			group.slot = Location.packChecked(newPlane,
					tileX, tileY, (byte) 3) * -1166415687;
			return false;
		}
		int bits = buffer.readBits(18, (byte) 7);
		int dx = bits >> 16;
		int dy = bits >> 8 & 0xff;
		int dz = bits & 0xff;
		int oldPos = 47291785 * group.slot;
		WidgetGroup.setTrackerStatic(group,
				Location.planeOf(oldPos, 481866976) + dx & 3,
				-1987618075);
		int tileX = Location.unpackXWith(oldPos,
				-820910170) + dy & 0xff;
		int tileY = Location.unpackYWith(oldPos,
				-1622220509) + dz & 0xff;
		group.slot = Location.packChecked(WidgetGroup.getTrackerValueStatic(group, (byte) -94),
				tileX, tileY, (byte) -90) * -1166415687;
		return false;
	}

	/**
	 * Same idle-slot change decoding as decodeFlagBits with no token and no exception wrapping.
	 */
	boolean decodeSingleB(BitBuffer buffer, int slot) {
		WidgetGroup group = players[slot];
		int kind = buffer.readBits(2, (byte) 7);
		if (0 == kind) {
			if (buffer.readBits(1, (byte) 7) != 0) {
				decodeFlagBits(buffer, slot, 2008955812);
			}
			int bits1 = buffer.readBits(13, (byte) 7);
			int bits2 = buffer.readBits(13, (byte) 7);
			if ((buffer.readBits(1, (byte) 7) == 1 ? 1 : 0) != 0) {
				extendedIds[(extendedCount
						+= 1439060743) * 623422135 - 1] = slot;
			}
			if (group.isActive(1721759134)) {
				throw new RuntimeException();
			}
			WidgetGroup.sendTrackerStatic(group, bits1, bits2, (byte) 124);
			pendingUpdate[slot] = false;
			return true;
		}
		if (kind == 1) {
			int bits = buffer.readBits(2, (byte) 7);
			int oldPos = group.slot * 47291785;
			int newPos = Location.planeOf(oldPos,
					1773981087) + bits & 3;
			WidgetGroup.setTrackerStatic(group, newPos, -1803191843);
			group.slot = -1166415687
					* ((oldPos & 0xfffffff) + (newPos << 28));
			return false;
		}
		if (2 == kind) {
			int bits = buffer.readBits(5, (byte) 7);
			int plane = bits >> 3;
			int dir = bits & 7;
			int oldPos = group.slot * 47291785;
			int newPlane = Location.planeOf(oldPos,
					1453075262) + plane & 3;
			int tileX = oldPos >> 14 & 0xff;
			int tileY = oldPos & 0xff;
			if (0 == dir) {
				tileX--;
				tileY--;
			}
			if (1 == dir) {
				tileY--;
			}
			if (2 == dir) {
				tileX++;
				tileY--;
			}
			if (dir == 3) {
				tileX--;
			}
			if (dir == 4) {
				tileX++;
			}
			if (5 == dir) {
				tileX--;
				tileY++;
			}
			if (6 == dir) {
				tileY++;
			}
			if (dir == 7) {
				tileX++;
				tileY++;
			}
			WidgetGroup.setTrackerStatic(group, newPlane, 1881086673);
			group.slot = Location.packChecked(newPlane,
					tileX, tileY, (byte) 82) * -1166415687;
			return false;
		}
		int bits = buffer.readBits(18, (byte) 7);
		int dx = bits >> 16;
		int dy = bits >> 8 & 0xff;
		int dz = bits & 0xff;
		int oldPos = 47291785 * group.slot;
		WidgetGroup.setTrackerStatic(group,
				Location.planeOf(oldPos, 954734258) + dx & 3,
				-1391940309);
		int tileX = Location.unpackXWith(oldPos,
				-820910170) + dy & 0xff;
		int tileY = Location.unpackYWith(oldPos,
				-387857485) + dz & 0xff;
		group.slot = Location.packChecked(WidgetGroup.getTrackerValueStatic(group, (byte) -110),
				tileX, tileY, (byte) 32) * -1166415687;
		return false;
	}

	/**
	 * Same idle-slot change decoding as decodeFlagBits with no token and no exception wrapping.
	 */
	boolean decodeSingleC(BitBuffer buffer, int slot) {
		WidgetGroup group = players[slot];
		int kind = buffer.readBits(2, (byte) 7);
		if (0 == kind) {
			if (buffer.readBits(1, (byte) 7) != 0) {
				decodeFlagBits(buffer, slot, 2008955812);
			}
			int bits1 = buffer.readBits(13, (byte) 7);
			int bits2 = buffer.readBits(13, (byte) 7);
			if ((buffer.readBits(1, (byte) 7) == 1 ? 1 : 0) != 0) {
				extendedIds[(extendedCount
						+= 1439060743) * 623422135 - 1] = slot;
			}
			if (group.isActive(1335198699)) {
				throw new RuntimeException();
			}
			WidgetGroup.sendTrackerStatic(group, bits1, bits2, (byte) 43);
			pendingUpdate[slot] = false;
			return true;
		}
		if (kind == 1) {
			int bits = buffer.readBits(2, (byte) 7);
			int oldPos = group.slot * 47291785;
			int newPos = Location.planeOf(oldPos,
					772685807) + bits & 3;
			WidgetGroup.setTrackerStatic(group, newPos, -157902443);
			group.slot = -1166415687
					* ((oldPos & 0xfffffff) + (newPos << 28));
			return false;
		}
		if (2 == kind) {
			int bits = buffer.readBits(5, (byte) 7);
			int plane = bits >> 3;
			int dir = bits & 7;
			int oldPos = group.slot * 47291785;
			int newPlane = Location.planeOf(oldPos,
					1300582279) + plane & 3;
			int tileX = oldPos >> 14 & 0xff;
			int tileY = oldPos & 0xff;
			if (0 == dir) {
				tileX--;
				tileY--;
			}
			if (1 == dir) {
				tileY--;
			}
			if (2 == dir) {
				tileX++;
				tileY--;
			}
			if (dir == 3) {
				tileX--;
			}
			if (dir == 4) {
				tileX++;
			}
			if (5 == dir) {
				tileX--;
				tileY++;
			}
			if (6 == dir) {
				tileY++;
			}
			if (dir == 7) {
				tileX++;
				tileY++;
			}
			WidgetGroup.setTrackerStatic(group, newPlane, 58629509);
			group.slot = Location.packChecked(newPlane,
					tileX, tileY, (byte) -46) * -1166415687;
			return false;
		}
		int bits = buffer.readBits(18, (byte) 7);
		int dx = bits >> 16;
		int dy = bits >> 8 & 0xff;
		int dz = bits & 0xff;
		int oldPos = 47291785 * group.slot;
		WidgetGroup.setTrackerStatic(group,
				Location.planeOf(oldPos, -1045815756) + dx & 3,
				-2016495459);
		int tileX = Location.unpackXWith(oldPos,
				-820910170) + dy & 0xff;
		int tileY = Location.unpackYWith(oldPos,
				599265448) + dz & 0xff;
		group.slot = Location.packChecked(WidgetGroup.getTrackerValueStatic(group, (byte) -91),
				tileX, tileY, (byte) -34) * -1166415687;
		return false;
	}

	/**
	 * Same idle-slot change decoding as decodeFlagBits with no token and no exception wrapping.
	 */
	boolean decodeSingleD(BitBuffer buffer, int slot) {
		WidgetGroup group = players[slot];
		int kind = buffer.readBits(2, (byte) 7);
		if (0 == kind) {
			if (buffer.readBits(1, (byte) 7) != 0) {
				decodeFlagBits(buffer, slot, 2008955812);
			}
			int bits1 = buffer.readBits(13, (byte) 7);
			int bits2 = buffer.readBits(13, (byte) 7);
			if ((buffer.readBits(1, (byte) 7) == 1 ? 1 : 0) != 0) {
				extendedIds[(extendedCount
						+= 1439060743) * 623422135 - 1] = slot;
			}
			if (group.isActive(-1749693213)) {
				throw new RuntimeException();
			}
			WidgetGroup.sendTrackerStatic(group, bits1, bits2, (byte) 17);
			pendingUpdate[slot] = false;
			return true;
		}
		if (kind == 1) {
			int bits = buffer.readBits(2, (byte) 7);
			int oldPos = group.slot * 47291785;
			int newPos = Location.planeOf(oldPos,
					-692827654) + bits & 3;
			WidgetGroup.setTrackerStatic(group, newPos, -2056995690);
			group.slot = -1166415687
					* ((oldPos & 0xfffffff) + (newPos << 28));
			return false;
		}
		if (2 == kind) {
			int bits = buffer.readBits(5, (byte) 7);
			int plane = bits >> 3;
			int dir = bits & 7;
			int oldPos = group.slot * 47291785;
			int newPlane = Location.planeOf(oldPos,
					2013630413) + plane & 3;
			int tileX = oldPos >> 14 & 0xff;
			int tileY = oldPos & 0xff;
			if (0 == dir) {
				tileX--;
				tileY--;
			}
			if (1 == dir) {
				tileY--;
			}
			if (2 == dir) {
				tileX++;
				tileY--;
			}
			if (dir == 3) {
				tileX--;
			}
			if (dir == 4) {
				tileX++;
			}
			if (5 == dir) {
				tileX--;
				tileY++;
			}
			if (6 == dir) {
				tileY++;
			}
			if (dir == 7) {
				tileX++;
				tileY++;
			}
			WidgetGroup.setTrackerStatic(group, newPlane, -616301136);
			group.slot = Location.packChecked(newPlane,
					tileX, tileY, (byte) 12) * -1166415687;
			return false;
		}
		int bits = buffer.readBits(18, (byte) 7);
		int dx = bits >> 16;
		int dy = bits >> 8 & 0xff;
		int dz = bits & 0xff;
		int oldPos = 47291785 * group.slot;
		WidgetGroup.setTrackerStatic(group,
				Location.planeOf(oldPos, -126064639) + dx & 3,
				-733123377);
		int tileX = Location.unpackXWith(oldPos,
				-820910170) + dy & 0xff;
		int tileY = Location.unpackYWith(oldPos,
				1387397023) + dz & 0xff;
		group.slot = Location.packChecked(WidgetGroup.getTrackerValueStatic(group, (byte) -112),
				tileX, tileY, (byte) 2) * -1166415687;
		return false;
	}

	/**
	 * Reads a skip-run length with the same 2-bit width code as readCountStatic. Example: code 3
	 * with an 11-bit 2047 gives a run long enough to span every slot.
	 */
	int readCount(BitBuffer buffer, byte guard) {
		try {
			int kind = buffer.readBits(2, (byte) 7);
			int count;
			if (kind == 0) {
				// guard of 3 or more throws for width codes 0 and 1; the callers in this class
				// pass values below 3.
				if (guard >= 3) {
					throw new IllegalStateException();
				}
				count = 0;
			} else if (1 == kind) {
				if (guard >= 3) {
					throw new IllegalStateException();
				}
				count = buffer.readBits(5, (byte) 7);
			} else if (2 == kind) {
				count = buffer.readBits(8, (byte) 7);
			} else {
				count = buffer.readBits(11, (byte) 7);
			}
			return count;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ec.ao(" + ')');
		}
	}

	/**
	 * Same detach loop as flushRemovedAll: removes queued slots' nodes from every world without
	 * invalidate calls.
	 */
	void flushRemovedB() {
		for (int i = 0; i < -141109869 * removeCount; i++) {
			int id = removeIds[i];
			WidgetGroup group = players[id];
			for (WorldView world : (Iterable<WorldView>) client.worldViews) {
				SceneNode node = world.nodes[id];
				if (null != node) {
					group.removeWidget(node, 1053752896);
					world.nodes[id] = null;
				}
			}
		}
	}

	/**
	 * Same 2-bit width code and count as readCountStatic.
	 */
	public static int readCountStaticDup(PlayerSync sync,
			BitBuffer buffer) {
		if (sync == null) {
			sync.readExtendedD(buffer);
		}
		int kind = buffer.readBits(2, (byte) 7);
		int count;
		if (kind == 0) {
			count = 0;
		} else if (1 == kind) {
			count = buffer.readBits(5, (byte) 7);
		} else if (2 == kind) {
			count = buffer.readBits(8, (byte) 7);
		} else {
			count = buffer.readBits(11, (byte) 7);
		}
		return count;
	}

	/**
	 * Adds source to target element by element, in place.
	 */
	public static void addArrays(Mat4 target, Mat4 source) {
		if (target == null) {
			target.toEulerAnglesH();
		}
		// The loop follows target's length, so source must have at least as many values or the
		// read past its end throws.
		for (int i = 0; i < target.values.length; i++) {
			target.values[i] += source.values[i];
		}
	}
}
