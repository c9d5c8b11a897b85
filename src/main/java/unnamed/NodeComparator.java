/*
 * Orders ChatPlayerData entries by their scaled world value, ascending or descending as set at
 * construction, and hands equal worlds to the inherited compareSafe tie-breaker. The instance
 * compare methods all use this same world ordering and differ only in the constant they pass to
 * compareSafe. The static helpers stand apart from the ordering. One computes an area weight, one
 * clears the shared entry cache, and rebuildScene resets ActorRegistry timing and then either
 * queues delay, fade and stop commands for the current slots or releases those slots at once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class NodeComparator extends ChainedComparator {

	/**
	 * Set once at construction. When true, the world comparison returns first minus second. When
	 * false, it returns second minus first. Ties on world go to compareSafe whichever way this is
	 * set.
	 */
	final boolean ascending;
	static final int SORT_LIMIT = 59;
	static final int MAX_NODES = 1020;
	static final int SORT_BASE = 50;
	static final int SORT_STEP = 3;
	public static final int ASCENDING = 1;
	static int lastCount;
	static int lastIndex;

	/**
	 * Gives the same ordering as compare, but a RuntimeException from compareWithFlag reaches the
	 * caller without compare's extra wrapping layer.
	 */
	public int compareNodes(Object first, Object second) {
		return compareWithFlag((ChatPlayerData) first, (ChatPlayerData) second, 1510809078);
	}

	/**
	 * For a non-null comparator this is a static entry point with the same result as compareDirect
	 * on the same pair.
	 */
	public static int compareByKey(NodeComparator comparator, ChatPlayerData first,
	                               ChatPlayerData second) {
		if (comparator == null) {
			return comparator.compareDirect(first, first);
		} else {
			return -609922555 * second.world != -609922555 * first.world ? (comparator.ascending ? -609922555
					* first.world - -609922555 * second.world
					: second.world * -609922555 - -609922555 * first.world)
					: comparator.compareSafe(first, second, -649087983);
		}
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			// Both arguments are cast to ChatPlayerData, so any other type fails with a
			// ClassCastException, which is then wrapped by ErrorWrapper with this method's tag.
			return compareWithFlag((ChatPlayerData) first, (ChatPlayerData) second, 1663642696);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("eu.compare(").append(')').toString());
		}
	}

	public NodeComparator(boolean ascending) {
		this.ascending = ascending;
	}

	/**
	 * Returns the scaled width times the scaled height in int arithmetic, so a large product wraps
	 * around instead of failing.
	 */
	public static int hitWeight(Area area) {
		return area.width * -609962513 * (area.height * 1500051147);
	}

	/**
	 * compareDirect, compareFlagged, compareTyped and compareWeighted give the same world
	 * ordering. They differ only in the constant handed to compareSafe for ties.
	 */
	int compareDirect(ChatPlayerData first, ChatPlayerData second) {
		return second.world * -609922555 != first.world * -609922555 ? (this.ascending ? -609922555
				* first.world - -609922555 * second.world
				: second.world * -609922555 - -609922555 * first.world)
				: this.compareSafe(first, second, -1305597177);
	}

	int compareWithFlag(ChatPlayerData first, ChatPlayerData second, int check) {
		try {
			// orders by world, equal worlds fall through to compareSafe
			if (second.world * -609922555 != first.world * -609922555) {
				int result;
				if (this.ascending) {
					if (check >= 1738439817) {
						throw new IllegalStateException();
					}
					// If the scaled worlds are 5 and 3, ascending returns 5 - 3 = 2, which places
					// first after second. Descending returns 3 - 5 = -2.
					result = -609922555 * first.world - -609922555 * second.world;
				} else {
					result = second.world * -609922555 - -609922555 * first.world;
				}
				return result;
			}
			return this.compareSafe(first, second, -1101866002);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("eu.ay(").append(')').toString());
		}
	}

	int compareFlagged(ChatPlayerData first, ChatPlayerData second) {
		return -609922555 * second.world != -609922555 * first.world ? (this.ascending ? -609922555
				* first.world - -609922555 * second.world
				: second.world * -609922555 - -609922555 * first.world)
				: this.compareSafe(first, second, -537323846);
	}

	int compareTyped(ChatPlayerData first, ChatPlayerData second) {
		return -609922555 * second.world != -609922555 * first.world ? (this.ascending ? -609922555
				* first.world - -609922555 * second.world
				: second.world * -609922555 - -609922555 * first.world)
				: this.compareSafe(first, second, -2020693619);
	}

	int compareWeighted(ChatPlayerData first, ChatPlayerData second) {
		return -609922555 * second.world != -609922555 * first.world ? (this.ascending ? -609922555
				* first.world - -609922555 * second.world
				: second.world * -609922555 - -609922555 * first.world)
				: this.compareSafe(first, second, -1064657003);
	}

	/**
	 * Empties EntryCache.cache through LruCache.clear. Any failure is rethrown through
	 * ErrorWrapper.
	 */
	public static void resetMonitor(int check) {
		try {
			LruCache.clear(EntryCache.cache);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("eu.ay(").append(')').toString());
		}
	}

	/**
	 * Stores the scaled delay and duration and zeroes elapsed and step, then drops all pending
	 * queued entries and commands before choosing a path.
	 */
	public static void rebuildScene(int primary, int secondary, short check) {
		try {
			ActorRegistry.startDelay = 1013461669 * primary;
			ActorRegistry.startDuration = secondary * -644593371;
			ActorRegistry.elapsed = 0;
			ActorRegistry.step = 0;
			ActorRegistry.queued.clear();
			ActorRegistry.commands.clear();
			// Breaking out of this block skips the queued path and falls through to the immediate
			// release of every slot.
			transfer: {
				if (!ActorRegistry.slots.isEmpty()) {
					if (check <= -8192) {
						throw new IllegalStateException();
					}
					if (0 == primary) {
						if (check <= -8192) {
							return;
						}
						// both values zero: release the slots instead
						if (0 == secondary) {
							break transfer;
						}
						if (check <= -8192) {
							throw new IllegalStateException();
						}
					}
					// The three commands are added in order: wait for the stored delay, fade over
					// the stored duration, then stop the snapshot of slots.
					ActorRegistry.commands.add(new DelayTask(null, 1151624493 * ActorRegistry.startDelay));
					ActorRegistry.commands.add(new FadeTask(null, 0, false,
							ActorRegistry.startDuration * 2077797037));
					// The snapshot is a new list, so the StopSongsTask keeps the slots present now
					// even after ActorRegistry.slots changes.
					ArrayList slotsCopy = new ArrayList();
					Iterator iterator = ActorRegistry.slots.iterator();
					while (iterator.hasNext()) {
						if (check <= -8192) {
							throw new IllegalStateException();
						}
						slotsCopy.add((ActorSlot) iterator.next());
					}
					ActorRegistry.commands.add(new StopSongsTask(null, slotsCopy));
					return;
				}
			}

			// This is reached when there are no slots (nothing to release) or when primary and
			// secondary are both 0. Each non-null slot's spawner has its sequence reset, its
			// sounds cleared, its volume set and its timer zeroed. Then every registry entry is
			// told the slot's group and entry ids.
			for (ActorSlot slot : (ArrayList<ActorSlot>) ActorRegistry.slots) {
				if (slot == null) {
					continue;
				}
				MidiSynthesizer.resetSequence(slot.spawner, (byte) 0);
				slot.spawner.clearAllSounds(-1817967100);
				slot.spawner.setVolumeLocked(0, 803225069);
				slot.spawner.timer = 0;
				int group = 904938547 * slot.groupId;
				int entry = -967350755 * slot.entryId;
				Iterator it = ActorRegistry.entries.iterator();
				while (it.hasNext()) {
					if (check <= -8192) {
						throw new IllegalStateException();
					}
					((Widget3) it.next()).onSlotReleased(group, entry, (byte) 10);
				}
			}
			// Clearing happens only after every slot has been released and reported, so listeners
			// still see the slot data during onSlotReleased.
			ActorRegistry.slots.clear();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("eu.an(").append(')').toString());
		}
	}
}
