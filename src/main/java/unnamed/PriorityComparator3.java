/*
 * Orders ChatPlayerData entries by whether they are on client.currentWorld. The ascending flag
 * decides whether entries on the current world come first or last, and all other pairs go to the
 * inherited compareSafe. The instance compare variants share that rule and differ only in the
 * constant passed to compareSafe. Static helpers return the shared settings type, get a
 * SecureRandom from a source with a fallback, and flag a widget for redraw.
 */
package unnamed;

import java.security.SecureRandom;

public class PriorityComparator3 extends ChainedComparator {

	static final int PRIORITY_LOW = 3;
	static final int PRIORITY_MID = 3;
	public static final int PRIORITY_HIGH = 4;
	/**
	 * When true, entries on the current world come before the others. When false, they come after.
	 */
	final boolean ascending;

	static SettingsType getSettings(byte check) {
		try {
			// Returns the shared LocationDef.settingsType as it currently stands.
			return LocationDef.settingsType;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("ev.oo(").append(')').toString());
		}
	}

	/**
	 * For a non-null comparator this applies the same current-world rule as compareAlt to the
	 * pair.
	 */
	public static int compareEntries(PriorityComparator3 comparator, ChatPlayerData first,
	                                 ChatPlayerData second) {
		if (comparator == null) {
			comparator.compareAlt(first, first);
		}
		if (first.world * -609922555 == client.currentWorld * -981379219) {
			return -609922555 * second.world != client.currentWorld * -981379219 ? (comparator.ascending ? -1
					: 1) : comparator.compareSafe(first, second, -531554864);
		} else {
			return -981379219 * client.currentWorld == -609922555 * second.world ? (comparator.ascending ? 1
					: -1) : comparator.compareSafe(first, second, -531554864);
		}
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			// Casts both arguments to ChatPlayerData. A ClassCastException is wrapped by
			// ErrorWrapper like any other RuntimeException.
			return this.compareWithFlag((ChatPlayerData) first, (ChatPlayerData) second, 724269610);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("ev.compare(").append(')').toString());
		}
	}

	public static SecureRandom getSecureRandom(RandomSource source) {
		try {
			// Any exception from the pending value's get or from the cast, including a checked
			// one, falls back to RandomTask.seedRandom instead of propagating.
			return (SecureRandom) source.pending.get();
		} catch (Exception e) {
			return RandomTask.seedRandom();
		}
	}

	/**
	 * compareDirect, compareFlagged, compareTyped and compareAlt give the same ordering as
	 * compareWithFlag.
	 */
	int compareDirect(ChatPlayerData first, ChatPlayerData second) {
		if (first.world * -609922555 == client.currentWorld * -981379219) {
			return -609922555 * second.world != client.currentWorld * -981379219 ? (this.ascending ? -1
					: 1) : this.compareSafe(first, second, -1817230471);
		} else {
			return -981379219 * client.currentWorld == -609922555 * second.world ? (this.ascending ? 1
					: -1) : this.compareSafe(first, second, -1817230471);
		}
	}

	int compareFlagged(ChatPlayerData first, ChatPlayerData second) {
		if (first.world * -609922555 == client.currentWorld * -981379219) {
			return -609922555 * second.world != client.currentWorld * -981379219 ? (this.ascending ? -1
					: 1) : this.compareSafe(first, second, -817348936);
		} else {
			return -981379219 * client.currentWorld == -609922555 * second.world ? (this.ascending ? 1
					: -1) : this.compareSafe(first, second, -817348936);
		}
	}

	public static void markRedraw(Widget2 widget, int check) {
		try {
			if (null != widget) {
				if (check != 1034774525) {
					throw new IllegalStateException();
				}

				// The flag is set only when the widget belongs to the active root. The widget's
				// redrawIndex selects the entry in client.redrawFlags.
				if (client.activeRootId * -1211154273 == widget.rootId * 2000253657) {
					if (check != 1034774525) {
						throw new IllegalStateException();
					}

					client.redrawFlags[widget.redrawIndex * 1544756993] = true;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("ev.md(").append(')').toString());
		}
	}

	int compareTyped(ChatPlayerData first, ChatPlayerData second) {
		if (first.world * -609922555 == client.currentWorld * -981379219) {
			return -609922555 * second.world != client.currentWorld * -981379219 ? (this.ascending ? -1
					: 1) : this.compareSafe(first, second, 17637479);
		} else {
			return -981379219 * client.currentWorld == -609922555 * second.world ? (this.ascending ? 1
					: -1) : this.compareSafe(first, second, 17637479);
		}
	}

	public PriorityComparator3(boolean ascending) {
		this.ascending = ascending;
	}

	int compareWithFlag(ChatPlayerData first, ChatPlayerData second, int check) {
		try {
			// entries on the current world sort first when ascending
			if (first.world * -609922555 == client.currentWorld * -981379219) {
				if (check != 724269610) {
					throw new IllegalStateException();
				}

				if (-609922555 * second.world != client.currentWorld * -981379219) {
					int result;
					if (this.ascending) {
						if (check != 724269610) {
							throw new IllegalStateException();
						}
						result = -1;
					} else {
						result = 1;
					}
					// With current world 5, first on 5 and second on 7, ascending returns -1 and
					// descending returns 1. Swapping the pair flips the sign, which keeps the
					// order consistent.
					return result;
				}
			} else if (-981379219 * client.currentWorld == -609922555 * second.world) {
				if (check != 724269610) {
					throw new IllegalStateException();
				}

				int result;
				if (this.ascending) {
					if (check != 724269610) {
						throw new IllegalStateException();
					}
					result = 1;
				} else {
					result = -1;
				}
				return result;
			}

			// Reached when both entries or neither entry is on the current world, so compareSafe
			// decides those ties.
			return this.compareSafe(first, second, -969612135);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("ev.ay(").append(')').toString());
		}
	}

	int compareAlt(ChatPlayerData first, ChatPlayerData second) {
		if (first.world * -609922555 == client.currentWorld * -981379219) {
			return -609922555 * second.world != client.currentWorld * -981379219 ? (this.ascending ? -1
					: 1) : this.compareSafe(first, second, -531554864);
		} else {
			return -981379219 * client.currentWorld == -609922555 * second.world ? (this.ascending ? 1
					: -1) : this.compareSafe(first, second, -531554864);
		}
	}
}
