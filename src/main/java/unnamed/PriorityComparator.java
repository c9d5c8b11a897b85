/*
 * Sorts chat player records by whether their world value is nonzero, then hands ties to
 * compareSafe. The descending flag decides whether nonzero-world players come after zero-world
 * ones or before them. Both compare and compareObjects route through compareWithFlags, while the
 * static font and layout fields sit alongside as shared state.
 */
package unnamed;

import java.awt.FontMetrics;

public class PriorityComparator extends ChainedComparator {

	static SpriteImage[] fontPool;
	static FontMetrics fontMetrics;
	static final int LINE_HEIGHT = 19;
	/**
	 * Flips only the sign of the world-based result, not what compareSafe returns for ties.
	 */
	final boolean descending;
	static final int PADDING = 10;
	static final int ROW_HEIGHT = 22;
	static RouteSegment sharedFont;
	public static final int MAX_WIDTH = 98;

	int compareByFlag(ChatPlayerData ca, ChatPlayerData cb) {
		// The product is zero only when world is zero, since the multiplier is odd. With ascending
		// order, a=3 and b=0 yields 1, so a sorts after b.
		if (0 != ca.world * -609922555) {
			if (0 == cb.world * -609922555) return descending ? -1 : 1;
		} else if (0 != cb.world * -609922555) return descending ? 1 : -1;
		return compareSafe(ca, cb, -719263297);
	}

	int compareWithFlags(ChatPlayerData ca, ChatPlayerData cb, int guard) {
		try{
			if (0 != ca.world * -609922555) {
				// Every shown caller passes a guard below this bound, so the throw is never
				// reached from here.
				if (guard >= -927601088) throw new IllegalStateException();
				if (0 == cb.world * -609922555) {
					return descending ? -1 : 1;
				}
			} else if (0 != cb.world * -609922555) {
				if (guard >= -927601088) throw new IllegalStateException();
				if (descending) {
					if (guard >= -927601088) throw new IllegalStateException();
					return 1;
				}
				return -1;
			}

			return compareSafe(ca, cb, 1119995274);
		} catch (RuntimeException e) {
			// Wraps any runtime failure, including one from compareSafe, with a tag naming this
			// method.
			throw ErrorWrapper.wrap(e, "ea.ay(" + ')');
		}
	}

	@Override
	public int compare(Object oa, Object ob) {
		try{
			// A non-ChatPlayerData argument throws ClassCastException, which the catch wraps.
			ChatPlayerData a = (ChatPlayerData) oa;
			ChatPlayerData b = (ChatPlayerData) ob;
			return compareWithFlags(a, b, -1570181773);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ea.compare(" + ')');
		}
	}

	public static SizeUtil getPanel(Widget2 widget) {
		return widget.panel;
	}

	int compareByFlagCheck(ChatPlayerData ca, ChatPlayerData cb) {
		if (0 != ca.world * -609922555) {
			if (0 == cb.world * -609922555) return descending ? -1 : 1;
		} else if (0 != cb.world * -609922555) return descending ? 1 : -1;
		return compareSafe(ca, cb, -1904112438);
	}

	public PriorityComparator(boolean order) {
		this.descending = order;
	}

	int compareByFlagStrict(ChatPlayerData first, ChatPlayerData second) {
		if (0 != first.world * -609922555) {
			if (0 == second.world * -609922555) {
				return descending ? -1 : 1;
			}
		} else if (0 != second.world * -609922555) {
			return descending ? 1 : -1;
		}

		return compareSafe(first, second, -1166935118);
	}

	public int compareObjects(Object left, Object right) {
		// Has no try/catch, so a failed cast reaches the caller unwrapped.
		return compareWithFlags((ChatPlayerData) left, (ChatPlayerData) right, -1525785775);
	}

    // the world-map element the last element event named (ResourceGroup ops 6697-6699)
    static ElementEvent selectedElement;
}
