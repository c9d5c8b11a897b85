/*
 * Represents one game world from the downloaded world list (id, type-flag mask, address, activity,
 * location, player count, list position) behind the World interface, and keeps the shared list
 * state in statics: the parsed worlds array, its count, an iteration cursor and a four-slot sort
 * key and order setup. Loading is polled: the loaders start a URL fetch, return false until it
 * completes, then parse the binary records into worlds and sort them with the current sortKeys and
 * sortOrders. Re-sorting goes either through the key-promotion methods, which rebuild the key
 * priority and call StringEntry.sortRecords, or through sortRange, a quicksort driven by
 * compareWorlds. Flag queries test bits of the type mask against WorldFlag masks. Numeric fields
 * are stored multiplied by a constant and read back through a second one, so every read and write
 * must keep the pairing used here.
 */
package unnamed;

import java.net.URL;
import java.util.EnumSet;

import net.runelite.api.World;
import net.runelite.api.WorldType;
import net.runelite.api.events.WorldListLoad;

public class WorldEntry implements World {

	/**
	 * Sort key priority list; slot 0 is the primary key. It is replaced as a whole by the
	 * promotion methods rather than edited in place, and it stays parallel to sortOrders.
	 */
	static int[] sortKeys;

	/**
	 * Sort direction for the key in the same slot of sortKeys.
	 */
	static int[] sortOrders;

	/**
	 * Key 0 has no case of its own in the per-key comparators, so it falls through to the id
	 * difference at their end.
	 */
	static final int SORT_BY_ID = 0;

	String address;

	/**
	 * Stored scaled; its real value is read as worldCount * -661025249, which sizes worlds and
	 * bounds the cursor.
	 */
	static int worldCount = 0;

	/**
	 * Key 2 compares locations in the per-key comparators.
	 */
	static final int SORT_BY_LOCATION = 2;

	/**
	 * Key 3 compares activity strings, with "-" handled apart from the others.
	 */
	static final int SORT_BY_ACTIVITY = 3;

	int location;

	int id;

	int typeMask;

	int playerCount;

	static Archive archive;

	String activity;

	static WorldEntry[] worlds;

	/**
	 * Position the entry had in the downloaded list, set from the parse loop counter; sorting
	 * reorders the array but leaves this unchanged.
	 */
	int index;

	String note;

	/**
	 * Iteration position for nextWorld and its twins; the reset methods set it back to 0 before a
	 * new pass.
	 */
	static int worldCursor = 0;

	static {
		// Default setup: keys 0..3 in that priority, each with order 1.
		sortOrders = new int[]{1, 1, 1, 1};
		sortKeys = new int[]{0, 1, 2, 3};
	}

	/**
	 * Static members test for a given world, checking the MEMBERS bit of the mask as getTypeMask
	 * returns it.
	 */
	public static boolean checkMembers(WorldEntry world) {
		if (world == null) {
			world.getLocation();
		}
		return (WorldFlag.MEMBERS.getMask((byte)87) & 950082965 * world.typeMask) != 0;
	}

	/**
	 * Walks CacheEntry.entries, hands each non-null buffer back to ResourcePool.shared and nulls
	 * the field so the same buffer is not handed back twice, then empties the list.
	 */
	static void releaseCacheEntries(int guard) {
		try {
			for (CacheEntry entry = (CacheEntry) CacheEntry.entries.first(); null != entry; entry = (CacheEntry) CacheEntry.entries.next()) {
				if (guard == 1755676369) {
					throw new IllegalStateException();
				}
				if (null != entry.primaryData) {
					ResourcePool.shared.release(entry.primaryData);
					entry.primaryData = null;
				}
				if (null != entry.secondaryData) {
					if (guard == 1755676369) {
						throw new IllegalStateException();
					}
					ResourcePool.shared.release(entry.secondaryData);
					entry.secondaryData = null;
				}
			}
			CacheEntry.entries.clear();
			return;
		} catch (RuntimeException e) {
			// Any RuntimeException leaves wrapped by ErrorWrapper.wrap with a short tag naming
			// this method; the other try blocks in the class follow the same pattern.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cx.ay(").append(')').toString());
		}
	}

	/**
	 * Tests the NO_SAVE_MODE bit; the comparators call it for key 7.
	 */
	boolean hasNoSaveMode(int guard) {
		try {
			boolean result;
			if ((WorldFlag.NO_SAVE_MODE.getMask((byte)87) & 950082965 * typeMask) != 0) {
				if (guard != -646232155) {
					throw new IllegalStateException();
				}
				result = true;
			} else {
				result = false;
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cx.ac(").append(')').toString());
		}
	}

	/**
	 * Static test of the DEADMAN bit for a given world.
	 */
	public static boolean checkDeadman(WorldEntry world) {
		if (world == null) {
			world.isLeague();
		}
		return (WorldFlag.DEADMAN.getMask((byte)78) & 950082965 * world.typeMask) != 0;
	}

	/**
	 * Tests the HIGH_RISK bit of the type mask.
	 */
	boolean hasHighRisk(int guard) {
		try {
			boolean result;
			if ((WorldFlag.HIGH_RISK.getMask((byte)87) & 950082965 * typeMask) != 0) {
				if (guard >= -1187183205) {
					throw new IllegalStateException();
				}
				result = true;
			} else {
				result = false;
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cx.au(").append(')').toString());
		}
	}

	@Override
	public void setActivity(String activity) {
		this.activity = activity;
	}

	/**
	 * Switches the shared StateMachine to the PrimaryState singleton.
	 */
	public static void enterPrimaryState(int guard) {
		try {
			StateMachine.setState(PrimaryState.INSTANCE);
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cx.at(").append(')').toString());
		}
	}

	/**
	 * Sorts the whole list in place through sortRange; does nothing before a list is loaded. A
	 * secondaryKey of -1 means ties on the primary key are left unresolved.
	 */
	static void sortWorlds(int primaryKey, boolean primaryDescending, int secondaryKey, boolean secondaryDescending) {
		if (null != worlds) {
			sortRange(0, worlds.length - 1, primaryKey, primaryDescending, secondaryKey, secondaryDescending, -1859160256);
		}
	}

	@Override
	public String getAddress() {
		return address;
	}

	/**
	 * Tests the MEMBERS bit of the type mask.
	 */
	boolean hasMembers(byte guard) {
		try {
			boolean result;
			if ((WorldFlag.MEMBERS.getMask((byte)65) & 950082965 * typeMask) != 0) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				result = true;
			} else {
				result = false;
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cx.aa(").append(')').toString());
		}
	}

	/**
	 * Tests the PVP_ARENA bit.
	 */
	boolean isPvpArena() {
		return (WorldFlag.PVP_ARENA.getMask((byte)122) & typeMask * 950082965) != 0;
	}

	/**
	 * Tests the LAST_MAN_STANDING bit; the comparators use it for key 5.
	 */
	boolean hasLastManStanding(int guard) {
		try {
			boolean result;
			if ((WorldFlag.LAST_MAN_STANDING.getMask((byte)126) & 950082965 * typeMask) != 0) {
				if (guard <= -1337906366) {
					throw new IllegalStateException();
				}
				result = true;
			} else {
				result = false;
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cx.as(").append(')').toString());
		}
	}

	/**
	 * Static test of the TOURNAMENT bit for a given world.
	 */
	public static boolean checkTournament(WorldEntry world) {
		if (world == null) {
			world.getId();
		}
		return (WorldFlag.TOURNAMENT.getMask((byte)119) & world.typeMask * 950082965) != 0;
	}

	/**
	 * Tests the PVP bit.
	 */
	boolean hasPvp(int guard) {
		try {
			boolean result;
			if ((WorldFlag.PVP.getMask((byte)73) & typeMask * 950082965) != 0) {
				if (guard >= 904938547) {
					throw new IllegalStateException();
				}
				result = true;
			} else {
				result = false;
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cx.av(").append(')').toString());
		}
	}

	/**
	 * Tests the PVP bit, as hasPvp does, without the wrapping.
	 */
	boolean isPvpAreaWorld() {
		return (WorldFlag.PVP.getMask((byte)119) & typeMask * 950082965) != 0;
	}

	/**
	 * Stored scaled; getLocation multiplies by its own constant to give back the value passed
	 * here.
	 */
	@Override
	public void setLocation(int location) {
		this.location = location * 176129495;
	}

	// Polls the world list download; returns true once it has been parsed and sorted
	static boolean loadWorldList() {
		// The pending fetch lives in WorldListDownload.worldListCache, so the first call only
		// starts the request at the "worldListUrl" client setting and reports not ready.
		try {
			if (WorldListDownload.worldListCache == null) {
				WorldListDownload.worldListCache = UrlRequests.urlRequester.fetch(new URL(client.setting("worldListUrl")), (byte)-84);
				return false;
			}
			// Still downloading: the caller keeps polling, and no list state changes until the
			// data is complete.
			if (!WorldListDownload.worldListCache.isDone(2064838121)) {
				return false;
			}
			byte[] data = WorldListDownload.worldListCache.getBytes((byte)55);
			PacketBuffer2 buffer = new PacketBuffer2(data);
			// The leading int is read and dropped; the unsigned short after it is the record
			// count.
			buffer.readInt((short)-4546);
			worldCount = PacketBuffer2.readUnsignedShortStatic(buffer, (byte)17) * -469340705;
			worlds = new WorldEntry[worldCount * -661025249];
			// Each record holds an unsigned short id, an int type mask, null-terminated address
			// and activity strings, an unsigned byte location and a signed short player count,
			// read in that order.
			for (int i = 0; i < worldCount * -661025249; i++) {
				WorldEntry world = worlds[i] = new WorldEntry();
				world.id = PacketBuffer2.readUnsignedShortStatic(buffer, (byte)31) * -85181071;
				world.typeMask = buffer.readInt((short)-31434) * 650397117;
				world.address = buffer.readNullString((byte)-9);
				world.activity = buffer.readNullString((byte)73);
				world.location = PacketBuffer2.readUnsignedByteStatic(buffer, (byte)4) * 176129495;
				world.playerCount = buffer.readShortSigned(-1863322819) * -1160371335;
				world.index = -441351385 * i;
			}
			// Orders the fresh array by the current sortKeys and sortOrders before callers see it.
			StringEntry.sortRecords(worlds, 0, worlds.length - 1, sortKeys, sortOrders, (byte)0);
			// Clearing the fetch means the next call downloads a new list instead of parsing the
			// same bytes again.
			WorldListDownload.worldListCache = null;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// On any parse or fetch error the pending fetch is dropped so the next poll starts
			// over; worlds may then hold a partly filled array.
			WorldListDownload.worldListCache = null;
			return false;
		}
	}

	/**
	 * Runs the same fetch, parse and sort sequence as loadWorldList on the same shared fetch
	 * field, so a download started by either one can be completed by whichever is polled next.
	 */
	static boolean readWorldList() {
		try {
			if (WorldListDownload.worldListCache == null) {
				WorldListDownload.worldListCache = UrlRequests.urlRequester.fetch(new URL(client.setting("worldListUrl")), (byte)-56);
				return false;
			}
			if (!WorldListDownload.worldListCache.isDone(2064838121)) {
				return false;
			}
			byte[] data = WorldListDownload.worldListCache.getBytes((byte)35);
			PacketBuffer2 buffer = new PacketBuffer2(data);
			buffer.readInt((short)-4409);
			worldCount = PacketBuffer2.readUnsignedShortStatic(buffer, (byte)112) * -469340705;
			worlds = new WorldEntry[worldCount * -661025249];
			for (int i = 0; i < worldCount * -661025249; i++) {
				WorldEntry world = worlds[i] = new WorldEntry();
				world.id = PacketBuffer2.readUnsignedShortStatic(buffer, (byte)86) * -85181071;
				world.typeMask = buffer.readInt((short)-13190) * 650397117;
				world.address = buffer.readNullString((byte)93);
				world.activity = buffer.readNullString((byte)-76);
				world.location = PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-50) * 176129495;
				world.playerCount = buffer.readShortSigned(-1863322819) * -1160371335;
				world.index = -441351385 * i;
			}
			StringEntry.sortRecords(worlds, 0, worlds.length - 1, sortKeys, sortOrders, (byte)-71);
			WorldListDownload.worldListCache = null;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			WorldListDownload.worldListCache = null;
			return false;
		}
	}

	// Makes the given key the primary sort key and re-sorts the world list
	static void moveSortFieldToFront(int sortKey, int sortOrder) {
		// Builds new arrays rather than editing in place. Example: keys {0,1,2,3} with sortKey 2
		// and order 0 give keys {2,0,1,3} and orders {0,1,1,1}.
		int[] keys = new int[4];
		int[] orders = new int[4];
		keys[0] = sortKey;
		orders[0] = sortOrder;
		int next = 1;
		// sortKey must already be among the four keys so that exactly three are copied after it;
		// worlds must be loaded for the sort at the end.
		for (int i = 0; i < 4; i++) {
			if (sortKeys[i] != sortKey) {
				keys[next] = sortKeys[i];
				orders[next] = sortOrders[i];
				next++;
			}
		}
		sortKeys = keys;
		sortOrders = orders;
		StringEntry.sortRecords(worlds, 0, worlds.length - 1, sortKeys, sortOrders, (byte)-81);
	}

	@Override
	public void setIndex(int index) {
		this.index = index * -441351385;
	}

	/**
	 * Same key promotion and re-sort as moveSortFieldToFront.
	 */
	static void moveSortKeyToFront(int sortKey, int sortOrder) {
		int[] keys = new int[4];
		int[] orders = new int[4];
		keys[0] = sortKey;
		orders[0] = sortOrder;
		int next = 1;
		for (int i = 0; i < 4; i++) {
			if (sortKeys[i] != sortKey) {
				keys[next] = sortKeys[i];
				orders[next] = sortOrders[i];
				next++;
			}
		}
		sortKeys = keys;
		sortOrders = orders;
		StringEntry.sortRecords(worlds, 0, worlds.length - 1, sortKeys, sortOrders, (byte)-74);
	}

	/**
	 * Same key promotion and re-sort as moveSortFieldToFront.
	 */
	static void promoteSortKey(int sortKey, int sortOrder) {
		int[] keys = new int[4];
		int[] orders = new int[4];
		keys[0] = sortKey;
		orders[0] = sortOrder;
		int next = 1;
		for (int i = 0; i < 4; i++) {
			if (sortKeys[i] != sortKey) {
				keys[next] = sortKeys[i];
				orders[next] = sortOrders[i];
				next++;
			}
		}
		sortKeys = keys;
		sortOrders = orders;
		StringEntry.sortRecords(worlds, 0, worlds.length - 1, sortKeys, sortOrders, (byte)-22);
	}

	/**
	 * Tests the LEAGUE bit.
	 */
	boolean isLeague() {
		return (WorldFlag.LEAGUE.getMask((byte)112) & 950082965 * typeMask) != 0;
	}

	@Override
	public void setPlayerCount(int playerCount) {
		this.playerCount = playerCount * -1160371335;
	}

	@Override
	public void setId(int id) {
		this.id = id * -85181071;
	}

	/**
	 * Same whole-list sort as sortWorlds.
	 */
	static void sortWorldList(int primaryKey, boolean primaryDescending, int secondaryKey, boolean secondaryDescending) {
		if (null != worlds) {
			sortRange(0, worlds.length - 1, primaryKey, primaryDescending, secondaryKey, secondaryDescending, 746903429);
		}
	}

	/**
	 * Stores the mask scaled; getTypeMask reverses it, and every flag test reads it through the
	 * same multiplier.
	 */
	public void setTypeMask(int typeMask) {
		this.typeMask = typeMask * 650397117;
	}

	/**
	 * Gets the primary comparison from Mesh2.compareSortKeys and negates it when descending. Only
	 * a tie falls through to the secondary key, and a secondaryKey of -1 ends the comparison at 0.
	 * Example: a primary result of 3 with primaryDescending true returns -3, placing first ahead
	 * of second.
	 */
	static int compareWorlds(WorldEntry first, WorldEntry second, int primaryKey, boolean primaryDescending, int secondaryKey, boolean secondaryDescending) {
		int result = Mesh2.compareSortKeys(first, second, primaryKey, primaryDescending, -1376899254);
		if (result != 0) {
			if (primaryDescending) {
				return -result;
			}
			return result;
		}
		if (-1 == secondaryKey) {
			return 0;
		}
		int secondResult = Mesh2.compareSortKeys(first, second, secondaryKey, secondaryDescending, -1376899254);
		if (secondaryDescending) {
			return -secondResult;
		}
		return secondResult;
	}

	/**
	 * Tests the TOURNAMENT bit; the comparators use it for key 4.
	 */
	boolean isBounty(byte guard) {
		try {
			boolean result;
			if ((WorldFlag.TOURNAMENT.getMask((byte)112) & typeMask * 950082965) != 0) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				result = true;
			} else {
				result = false;
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cx.af(").append(')').toString());
		}
	}

	/**
	 * Tests the PVP bit.
	 */
	boolean isPvpEnabled() {
		return (WorldFlag.PVP.getMask((byte)117) & typeMask * 950082965) != 0;
	}

	/**
	 * Tests the TOURNAMENT bit.
	 */
	boolean isTournamentWorld() {
		return (WorldFlag.TOURNAMENT.getMask((byte)79) & typeMask * 950082965) != 0;
	}

	/**
	 * Returns a signed difference for one key; the direction flag changes only the placement of
	 * unknown counts and "-" activities, not the sign of the rest.
	 */
	static int worldCompareByKey(WorldEntry first, WorldEntry second, int key, boolean descending) {
		if (key == 1) {
			int firstCount = -785393975 * first.playerCount;
			int secondCount = -785393975 * second.playerCount;
			// A count of -1 becomes 2001 only in ascending order. Example: counts -1 and 500 give
			// 2001 - 500 = 1501, so the unknown count sorts after the known one.
			if (!descending) {
				if (-1 == firstCount) {
					firstCount = 2001;
				}
				if (-1 == secondCount) {
					secondCount = 2001;
				}
			}
			return firstCount - secondCount;
		}
		if (key == 2) {
			return first.location * -419021337 - second.location * -419021337;
		}
		if (key == 3) {
			// A "-" activity sorts after real activities in ascending order and before them in
			// descending order; two "-" entries tie.
			if (first.activity.equals("-")) {
				if (second.activity.equals("-")) {
					return 0;
				}
				return descending ? -1 : 1;
			}
			if (second.activity.equals("-")) {
				return descending ? 1 : -1;
			}
			return first.activity.compareTo(second.activity);
		}
		if (4 == key) {
			// Keys 4 to 7 compare one flag: a flagged world against an unflagged one gives 1, the
			// reverse gives -1, and a match gives 0.
			return first.isBounty((byte)-85) ? second.isBounty((byte)-35) ? 0 : 1 : second.isBounty((byte)-37) ? -1 : 0;
		}
		if (5 == key) {
			return first.hasLastManStanding(1974573890) ? second.hasLastManStanding(108357028) ? 0 : 1 : second.hasLastManStanding(1161017440) ? -1 : 0;
		}
		if (key == 6) {
			return isDeadmanWorld(first, -726478743) ? isDeadmanWorld(second, -726478743) ? 0 : 1 : isDeadmanWorld(second, -726478743) ? -1 : 0;
		}
		if (key == 7) {
			return first.hasNoSaveMode(-646232155) ? second.hasNoSaveMode(-646232155) ? 0 : 1 : second.hasNoSaveMode(-646232155) ? -1 : 0;
		}
		// Any other key, 0 included, compares ids.
		return -32054383 * first.id - -32054383 * second.id;
	}

	/**
	 * Same per-key rules as worldCompareByKey.
	 */
	static int worldCompareByKeyStrict(WorldEntry first, WorldEntry second, int key, boolean descending) {
		if (key == 1) {
			int firstCount = -785393975 * first.playerCount;
			int secondCount = -785393975 * second.playerCount;
			if (!descending) {
				if (-1 == firstCount) {
					firstCount = 2001;
				}
				if (-1 == secondCount) {
					secondCount = 2001;
				}
			}
			return firstCount - secondCount;
		}
		if (key == 2) {
			return first.location * -419021337 - second.location * -419021337;
		}
		if (key == 3) {
			if (first.activity.equals("-")) {
				if (second.activity.equals("-")) {
					return 0;
				}
				return descending ? -1 : 1;
			}
			if (second.activity.equals("-")) {
				return descending ? 1 : -1;
			}
			return first.activity.compareTo(second.activity);
		}
		if (4 == key) {
			return first.isBounty((byte)-104) ? second.isBounty((byte)-68) ? 0 : 1 : second.isBounty((byte)-60) ? -1 : 0;
		}
		if (5 == key) {
			return first.hasLastManStanding(-347267392) ? second.hasLastManStanding(1090513171) ? 0 : 1 : second.hasLastManStanding(-1264604400) ? -1 : 0;
		}
		if (key == 6) {
			return isDeadmanWorld(first, -726478743) ? isDeadmanWorld(second, -726478743) ? 0 : 1 : isDeadmanWorld(second, -726478743) ? -1 : 0;
		}
		if (key == 7) {
			return first.hasNoSaveMode(-646232155) ? second.hasNoSaveMode(-646232155) ? 0 : 1 : second.hasNoSaveMode(-646232155) ? -1 : 0;
		}
		return -32054383 * first.id - -32054383 * second.id;
	}

	/**
	 * Sets the cursor back to 0, then returns whatever TimeUtils.popStack gives.
	 */
	static WorldEntry pollFirstWorld() {
		worldCursor = 0;
		return TimeUtils.popStack(461656985);
	}

	/**
	 * Same per-key rules as worldCompareByKey.
	 */
	static int worldKeyCompare(WorldEntry first, WorldEntry second, int key, boolean descending) {
		if (key == 1) {
			int firstCount = -785393975 * first.playerCount;
			int secondCount = -785393975 * second.playerCount;
			if (!descending) {
				if (-1 == firstCount) {
					firstCount = 2001;
				}
				if (-1 == secondCount) {
					secondCount = 2001;
				}
			}
			return firstCount - secondCount;
		}
		if (key == 2) {
			return first.location * -419021337 - second.location * -419021337;
		}
		if (key == 3) {
			if (first.activity.equals("-")) {
				if (second.activity.equals("-")) {
					return 0;
				}
				return descending ? -1 : 1;
			}
			if (second.activity.equals("-")) {
				return descending ? 1 : -1;
			}
			return first.activity.compareTo(second.activity);
		}
		if (4 == key) {
			return first.isBounty((byte)-123) ? second.isBounty((byte)-27) ? 0 : 1 : second.isBounty((byte)-8) ? -1 : 0;
		}
		if (5 == key) {
			return first.hasLastManStanding(201437164) ? second.hasLastManStanding(1349451372) ? 0 : 1 : second.hasLastManStanding(1302446739) ? -1 : 0;
		}
		if (key == 6) {
			return isDeadmanWorld(first, -726478743) ? isDeadmanWorld(second, -726478743) ? 0 : 1 : isDeadmanWorld(second, -726478743) ? -1 : 0;
		}
		if (key == 7) {
			return first.hasNoSaveMode(-646232155) ? second.hasNoSaveMode(-646232155) ? 0 : 1 : second.hasNoSaveMode(-646232155) ? -1 : 0;
		}
		return -32054383 * first.id - -32054383 * second.id;
	}

	/**
	 * Tests the SEASONAL bit.
	 */
	boolean hasSeasonal(byte guard) {
		try {
			boolean result;
			if ((WorldFlag.SEASONAL.getMask((byte)78) & 950082965 * typeMask) != 0) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				result = true;
			} else {
				result = false;
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cx.ag(").append(')').toString());
		}
	}

	/**
	 * Returns the entry at the cursor and advances it, or null once the cursor reaches worldCount;
	 * worlds must be loaded first.
	 */
	static WorldEntry nextWorld() {
		if (worldCursor * 972925949 < -661025249 * worldCount) {
			return worlds[(worldCursor -= 691926699) * 972925949 - 1];
		}
		return null;
	}

	/**
	 * Same cursor step as nextWorld.
	 */
	static WorldEntry nextWorldEntry() {
		if (worldCursor * 972925949 < -661025249 * worldCount) {
			return worlds[(worldCursor -= 691926699) * 972925949 - 1];
		}
		return null;
	}

	/**
	 * Static test of the LEAGUE bit for a given world.
	 */
	public static boolean checkLeague(WorldEntry world) {
		if (world == null) {
			return world.isPvpWorld();
		}
		return (WorldFlag.LEAGUE.getMask((byte)97) & 950082965 * world.typeMask) != 0;
	}

	/**
	 * Tests the NO_SAVE_MODE bit.
	 */
	boolean isNoSaveMode() {
		return (WorldFlag.NO_SAVE_MODE.getMask((byte)104) & 950082965 * typeMask) != 0;
	}

	boolean isSaveDisabled() {
		return (WorldFlag.NO_SAVE_MODE.getMask((byte)81) & 950082965 * typeMask) != 0;
	}

	/**
	 * Tests the HIGH_RISK bit.
	 */
	boolean isHighRiskEnabled() {
		return (WorldFlag.HIGH_RISK.getMask((byte)103) & 950082965 * typeMask) != 0;
	}

	boolean isHighRisk() {
		return (WorldFlag.HIGH_RISK.getMask((byte)118) & 950082965 * typeMask) != 0;
	}

	/**
	 * Tests the LAST_MAN_STANDING bit.
	 */
	boolean isLastManStandingWorld() {
		return (WorldFlag.LAST_MAN_STANDING.getMask((byte)73) & 950082965 * typeMask) != 0;
	}

	boolean isLastManStanding() {
		return (WorldFlag.LAST_MAN_STANDING.getMask((byte)71) & 950082965 * typeMask) != 0;
	}

	/**
	 * Switches the shared StateMachine to the SecondaryState singleton.
	 */
	public static void enterSecondaryState(int guard) {
		try {
			StateMachine.setState(SecondaryState.INSTANCE);
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cx.an(").append(')').toString());
		}
	}

	/**
	 * Tests the DEADMAN bit.
	 */
	boolean isPvp() {
		return (WorldFlag.DEADMAN.getMask((byte)125) & 950082965 * typeMask) != 0;
	}

	boolean isDeadman() {
		return (WorldFlag.DEADMAN.getMask((byte)81) & 950082965 * typeMask) != 0;
	}

	boolean isTournament() {
		return (WorldFlag.TOURNAMENT.getMask((byte)91) & typeMask * 950082965) != 0;
	}

	@Override
	public String getActivity() {
		return activity;
	}

	/**
	 * Reads back the id stored scaled by setId or the parser.
	 */
	@Override
	public int getId() {
		return id * -32054383;
	}

	/**
	 * Reads back the stored count; -1 is handled specially by the comparators.
	 */
	@Override
	public int getPlayerCount() {
		return playerCount * -785393975;
	}

	@Override
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Tests the PVP_ARENA bit.
	 */
	boolean hasPvpArena(int guard) {
		try {
			boolean result;
			if ((WorldFlag.PVP_ARENA.getMask((byte)103) & typeMask * 950082965) != 0) {
				if (guard <= 1052672) {
					throw new IllegalStateException();
				}
				result = true;
			} else {
				result = false;
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cx.ak(").append(')').toString());
		}
	}

	/**
	 * Same cursor reset as pollFirstWorld.
	 */
	static WorldEntry firstWorld() {
		worldCursor = 0;
		return TimeUtils.popStack(461656985);
	}

	/**
	 * Same cursor reset as pollFirstWorld.
	 */
	static WorldEntry resetWorldCursor() {
		worldCursor = 0;
		return TimeUtils.popStack(461656985);
	}

	/**
	 * Reads the index through its own multiplier, the counterpart of the one setIndex and the
	 * parser use.
	 */
	@Override
	public int getIndex() {
		return index * -384975721;
	}

	boolean isTournamentEnabled() {
		return (WorldFlag.TOURNAMENT.getMask((byte)75) & typeMask * 950082965) != 0;
	}

	boolean isMembers() {
		return (WorldFlag.MEMBERS.getMask((byte)104) & 950082965 * typeMask) != 0;
	}

	/**
	 * Converts the EnumSet through WorldType.toMask and stores it scaled via setTypeMask; getTypes
	 * reverses this.
	 */
	@Override
	public void setTypes(EnumSet types) {
		setTypeMask(WorldType.toMask(types));
	}

	/**
	 * Same polled fetch, parse and sort as loadWorldList, sharing its pending fetch field.
	 */
	static boolean loadWorlds() {
		try {
			if (WorldListDownload.worldListCache == null) {
				WorldListDownload.worldListCache = UrlRequests.urlRequester.fetch(new URL(client.setting("worldListUrl")), (byte)-20);
				return false;
			}
			if (!WorldListDownload.worldListCache.isDone(2064838121)) {
				return false;
			}
			byte[] data = WorldListDownload.worldListCache.getBytes((byte)54);
			PacketBuffer2 buffer = new PacketBuffer2(data);
			buffer.readInt((short)-19546);
			worldCount = PacketBuffer2.readUnsignedShortStatic(buffer, (byte)10) * -469340705;
			worlds = new WorldEntry[worldCount * -661025249];
			for (int i = 0; i < worldCount * -661025249; i++) {
				WorldEntry world = worlds[i] = new WorldEntry();
				world.id = PacketBuffer2.readUnsignedShortStatic(buffer, (byte)69) * -85181071;
				world.typeMask = buffer.readInt((short)-15962) * 650397117;
				world.address = buffer.readNullString((byte)85);
				world.activity = buffer.readNullString((byte)45);
				world.location = PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-75) * 176129495;
				world.playerCount = buffer.readShortSigned(-1863322819) * -1160371335;
				world.index = -441351385 * i;
			}
			StringEntry.sortRecords(worlds, 0, worlds.length - 1, sortKeys, sortOrders, (byte)-124);
			WorldListDownload.worldListCache = null;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			WorldListDownload.worldListCache = null;
			return false;
		}
	}

	@Override
	public int getLocation() {
		return location * -419021337;
	}

	boolean isPvpArenaWorld() {
		return (WorldFlag.PVP_ARENA.getMask((byte)66) & typeMask * 950082965) != 0;
	}

	/**
	 * Tests the DEADMAN bit.
	 */
	boolean isBeta() {
		return (WorldFlag.DEADMAN.getMask((byte)106) & 950082965 * typeMask) != 0;
	}

	boolean isPvpArenaEnabled() {
		return (WorldFlag.PVP_ARENA.getMask((byte)109) & typeMask * 950082965) != 0;
	}

	@Override
	public EnumSet getTypes() {
		return WorldType.fromMask(getTypeMask());
	}

	/**
	 * Tests the LEAGUE bit.
	 */
	boolean isLeagueTournamentWorld() {
		return (WorldFlag.LEAGUE.getMask((byte)119) & 950082965 * typeMask) != 0;
	}

	/**
	 * Tests the LEAGUE bit.
	 */
	boolean isNoSaveModeWorld() {
		return (WorldFlag.LEAGUE.getMask((byte)100) & 950082965 * typeMask) != 0;
	}

	WorldEntry() {
	}

	/**
	 * Same two-key comparison as compareWorlds.
	 */
	static int compareWorldsByKeys(WorldEntry first, WorldEntry second, int primaryKey, boolean primaryDescending, int secondaryKey, boolean secondaryDescending) {
		int result = Mesh2.compareSortKeys(first, second, primaryKey, primaryDescending, -1376899254);
		if (result != 0) {
			if (primaryDescending) {
				return -result;
			}
			return result;
		}
		if (-1 == secondaryKey) {
			return 0;
		}
		int secondResult = Mesh2.compareSortKeys(first, second, secondaryKey, secondaryDescending, -1376899254);
		if (secondaryDescending) {
			return -secondResult;
		}
		return secondResult;
	}

	// Posts WorldListLoad when this is the last entry of the client's world list
	public void postWorldListLoad(int guard) {
		// The check compares by identity, so only the call made on the final array element posts.
		// A null or empty list posts nothing.
		WorldEntry[] worldList = client.instance.getWorldList();
		if (worldList != null && worldList.length > 0 && worldList[worldList.length - 1] == this) {
			WorldListLoad load = new WorldListLoad(worldList);
			client.instance.getCallbacks().post(load);
		}
	}

	public int getTypeMask() {
		return typeMask * 950082965;
	}

	/**
	 * Same cursor step as nextWorld.
	 */
	static WorldEntry nextSorted() {
		if (worldCursor * 972925949 < -661025249 * worldCount) {
			return worlds[(worldCursor -= 691926699) * 972925949 - 1];
		}
		return null;
	}

	/**
	 * Tests the LEAGUE bit.
	 */
	boolean hasLeague(int guard) {
		try {
			boolean result;
			if ((WorldFlag.LEAGUE.getMask((byte)68) & 950082965 * typeMask) != 0) {
				if (guard == 412502591) {
					throw new IllegalStateException();
				}
				result = true;
			} else {
				result = false;
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cx.al(").append(')').toString());
		}
	}

	/**
	 * Tests the TOURNAMENT bit.
	 */
	boolean hasTournament(int guard) {
		try {
			boolean result;
			if ((WorldFlag.TOURNAMENT.getMask((byte)126) & 950082965 * typeMask) != 0) {
				if (guard <= -1337906366) {
					throw new IllegalStateException();
				}
				result = true;
			} else {
				result = false;
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cx.as(").append(')').toString());
		}
	}

	/**
	 * Tests the DEADMAN bit; the comparators call it for key 6 with the guard it accepts.
	 */
	public static boolean isDeadmanWorld(WorldEntry world, int guard) {
		if (world == null) {
			return world.hasTournament(guard);
		}
		try {
			boolean result;
			if ((WorldFlag.DEADMAN.getMask((byte)77) & 950082965 * world.typeMask) != 0) {
				if (guard != -726478743) {
					throw new IllegalStateException();
				}
				result = true;
			} else {
				result = false;
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cx.aq(").append(')').toString());
		}
	}

	/**
	 * Tests the PVP bit.
	 */
	boolean isPvpWorld() {
		return (WorldFlag.PVP.getMask((byte)97) & 950082965 * typeMask) != 0;
	}

	// forgets the world list at shutdown
	static void resetStatics(int guard) {
		// Only the list and its count are cleared; the cursor and the sort key setup keep their
		// values.
		worlds = null;
		worldCount = 0;
	}

	/**
	 * Sorts worlds[low..high] (both inclusive) by the primary key, then the secondary one
	 * (compareWorlds).
	 */
	static void sortRange(int low, int high, int primaryKey, boolean primaryDescending, int secondaryKey, boolean secondaryDescending, int guard) {
		// A range of zero or one element is already sorted, which ends the recursion.
		if (low < high) {
			// The pivot is held as a reference, so swaps that move it do not change the value
			// compared against.
			WorldEntry pivot = worlds[(low + high) / 2];
			int i = low;
			int j = high;
			// Scans stop at elements equal to the pivot, which keeps both scans inside the range;
			// each swap moves both indices so the loop progresses even on duplicates.
			while (i <= j) {
				while (compareWorlds(worlds[i], pivot, primaryKey, primaryDescending, secondaryKey, secondaryDescending) < 0) {
					++i;
				}

				while (compareWorlds(worlds[j], pivot, primaryKey, primaryDescending, secondaryKey, secondaryDescending) > 0) {
					--j;
				}

				if (i <= j) {
					WorldEntry swap = worlds[i];
					worlds[i++] = worlds[j];
					worlds[j--] = swap;
				}
			}

			// When the loop ends j is below i, so the two calls sort disjoint parts; elements
			// between them already equal the pivot.
			sortRange(low, j, primaryKey, primaryDescending, secondaryKey, secondaryDescending, guard);
			sortRange(i, high, primaryKey, primaryDescending, secondaryKey, secondaryDescending, guard);
		}
	}
}
