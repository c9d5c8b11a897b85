/*
 * Chat entry ordered by its int value field. Each compare method multiplies both values by the
 * same constant and subtracts. Every comparison override casts its argument to SortableItem and
 * delegates to compareValues.
 */
package unnamed;

import net.runelite.api.Ignore;

public class SortableItem extends ChatEntry implements Ignore {

	static int counter;
	int value;

	SortableItem() {
	}

	public static int compareByValue(SortableItem a, SortableItem b) {
		// The products and their difference wrap in 32-bit int arithmetic, so the sign follows the
		// wrapped difference.
		return a.value * -1452578339 - b.value * -1452578339;
	}

	int compareSelf(SortableItem other) {
		return -1452578339 * this.value - other.value * -1452578339;
	}

	public static int compareValues(SortableItem first, SortableItem second, int i) {
		// A null first argument throws NullPointerException here, before the try block, so that
		// exception is not wrapped.
		if (first == null) first.compareInstance(first, i);
		try {
		return -1452578339 * first.value - second.value * -1452578339;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "sy.ay(" + ')');
		}
	}

	public static void initSlot(WidgetGroup group) {
		// Stores the result of packSelf, multiplied by a constant, into the group's slot.
		group.slot = group.tracker.packSelf((short) 28622) * -1166415687;
	}

	int compareInstance(final SortableItem other, final int i) {
		try {
		return -1452578339 * this.value - other.value * -1452578339;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "sy.ay(" + ')');
		}
	}

	@Override
	public int compareAlt(final Object o) {
		// An argument of any other type fails the cast with ClassCastException.
		return compareValues(this, (SortableItem) o, -350368016);
	}

	@Override
	public int compareAny(final Object o) {
		return compareValues(this, (SortableItem) o, -1936147513);
	}

	@Override
	public int compareObject(final Object o) {
		return compareValues(this, (SortableItem) o, -1165392374);
	}

	@Override
	public int compareChatEntry(final ChatEntry other) {
		return compareValues(this, (SortableItem) other, -456025235);
	}

	@Override
	public int compareOther(final ChatEntry other) {
		return compareValues(this, (SortableItem) other, -2062517746);
	}

	@Override
	public int compareEntry(final ChatEntry other, final int i) {
		try {
			return compareValues(this, (SortableItem) other, -462265750);
		} catch (RuntimeException ex)  {
			throw ErrorWrapper.wrap(ex, "sy.ah(" + ')');
		}
	}

	@Override
	public int compareTo(final Object o) {
		try {
			return compareValues(this, (SortableItem) o, -1005954819);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "sy.compareTo(" + ')');
		}
	}

}
