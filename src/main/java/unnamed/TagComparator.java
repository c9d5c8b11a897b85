/*
 * Orders ChatPlayerData entries by comparing the keys that ChatEntry.keyOf derives from them, with
 * the ascending flag deciding which entry leads. When either entry's scaled world value is zero,
 * each compare method hands the pair to compareSafe instead. compare and compareObjects both route
 * through compareWithFlag, whose byte guard must be below 1. The other compare methods repeat the
 * same logic without a guard.
 */
package unnamed;

public class TagComparator extends ChainedComparator {

	/**
	 * When true, the left key is compared against the right key. When false, the operands are
	 * swapped, so the order reverses.
	 */
	final boolean ascending;

	int compareSecondary(ChatPlayerData left, ChatPlayerData right) {
		if (left.world * -609922555 == 0 || 0 == right.world * -609922555)
			return compareSafe(left, right, 1052855618);
		if (ascending)
			return ChatEntry.keyOf(left, 237164464).compareKeys(ChatEntry.keyOf(right, 9121296), -802324254);
		return ChatEntry.keyOf(right, 117954847).compareKeys(ChatEntry.keyOf(left, 1517900945), 2132561921);
	}

	/**
	 * Gives the task's url as text through its toString.
	 */
	public static String toUrlString(FetchTask task) {
		if (task == null)
			return task.describe();
		return task.url.toString();
	}

	/**
	 * Passes guard -12, which is below 1, so no IllegalStateException is raised.
	 */
	public int compareObjects(Object object1, Object object2) {
		return compareWithFlag((ChatPlayerData) object1, (ChatPlayerData) object2, (byte) -12);
	}

	@Override
	public int compare(Object object1, Object object2) {
		try {
			// Guard -45 never trips the checks, and runtime failures are rethrown through
			// ErrorWrapper.wrap with a label tagging this call.
			return compareWithFlag((ChatPlayerData) object1, (ChatPlayerData) object2, (byte) -45);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("ed.compare(").append(')').toString());
		}
	}

	/**
	 * With a guard of 1 or more, the method throws IllegalStateException as soon as the left world
	 * value is nonzero. A guard of -45 reaches the key comparison.
	 */
	int compareWithFlag(ChatPlayerData left, ChatPlayerData right, byte guard) {
		try {
			if (left.world * -609922555 != 0) {
				if (guard >= 1)
					throw new IllegalStateException();
				if (0 != right.world * -609922555) {
					if (guard >= 1)
						throw new IllegalStateException();
					int l;
					if (ascending) {
						if (guard >= 1)
							throw new IllegalStateException();
						l = ChatEntry.keyOf(left, 460489294).compareKeys(ChatEntry.keyOf(right, 809939370), -1862881408);
					} else
						l = ChatEntry.keyOf(right, 1467780378).compareKeys(ChatEntry.keyOf(left, 1001964194), 1282150652);
					return l;
				}
			}
			// Reached when either world value is zero.
			return compareSafe(left, right, 391621367);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("ed.ay(").append(')').toString());
		}
	}

	public TagComparator(boolean newAscending) {
		ascending = newAscending;
	}

	/**
	 * Same world check and key ordering as compareSecondary.
	 */
	int compareAscending(ChatPlayerData left, ChatPlayerData right) {
		if (left.world * -609922555 == 0 || 0 == right.world * -609922555)
			return compareSafe(left, right, 177121726);
		if (ascending)
			return ChatEntry.keyOf(left, -21588151).compareKeys(ChatEntry.keyOf(right, 1497405937), -1982430190);
		return ChatEntry.keyOf(right, 1018910073).compareKeys(ChatEntry.keyOf(left, 852500696), -457742693);
	}

	/**
	 * Static form that takes the comparator explicitly and uses its ascending flag.
	 */
	public static int compareWithComparator(TagComparator tagComparator, ChatPlayerData left, ChatPlayerData right) {
		if (tagComparator == null)
			tagComparator.compareSecondary(left, left);
		if (left.world * -609922555 == 0 || 0 == right.world * -609922555)
			return tagComparator.compareSafe(left, right, 527092018);
		if (tagComparator.ascending)
			return ChatEntry.keyOf(left, 1851747327).compareKeys(ChatEntry.keyOf(right, 158160018), -602463620);
		return ChatEntry.keyOf(right, 1855367487).compareKeys(ChatEntry.keyOf(left, 1001496479), -730215747);
	}

	int compareDescending(ChatPlayerData left, ChatPlayerData right) {
		if (left.world * -609922555 == 0 || 0 == right.world * -609922555)
			return compareSafe(left, right, -939279401);
		if (ascending)
			return ChatEntry.keyOf(left, 1705894167).compareKeys(ChatEntry.keyOf(right, 1236971596), -1282591171);
		return ChatEntry.keyOf(right, 1751591763).compareKeys(ChatEntry.keyOf(left, 1061047403), -1077078799);
	}

}
