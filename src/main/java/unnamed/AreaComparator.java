/*
 * Orders Area values by the difference of their getArea results, so sorting with it puts smaller
 * areas first; Area sorts VALUES with it. The class also hosts finishLoad, which dispatches and
 * clears a pending widget update, and a base-10 parse helper.
 */
package unnamed;

import java.util.Comparator;

public class AreaComparator implements Comparator {

    public static final int ORDER_ASC = 1;
    static final int RETRY_LIMIT = 10;

    int compareByArea(Area first, Area second) {
        return first.getArea((byte) -78) - second.getArea((byte) -95);
    }

    /**
     * Casts both arguments to Area, so any other type raises ClassCastException, which is wrapped
     * with a tag and rethrown.
     */
    @Override
    public int compare(Object first, Object second) {
        try {
            return compareKeys(this, (Area) first, (Area) second, -1085068041);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kj.compare(" + ')');
        }
    }

    int compareSize(Area first, Area second) {
        return first.getArea((byte) -68) - second.getArea((byte) -70);
    }

    @Override
    public boolean equals(Object other) {
        // Uses Object identity, so two comparators are equal only when they are the same instance.
        try {
            return super.equals(other);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kj.equals(" + ')');
        }
    }

    public int compareObjects(Object first, Object second) {
        return compareKeys(this, (Area) first, (Area) second, -1085068041);
    }

    /**
     * Does nothing unless client.pendingWidgetUpdate is set. Otherwise it looks up the widget,
     * dispatches an event carrying its listener args when both exist, then resets the pending
     * state and clears the flag so the update is handled once per setting; the looked-up widget,
     * possibly null, is still passed to markRedraw.
     */
    static void finishLoad(int guard) {
        try {
            if(!client.pendingWidgetUpdate) {
                if(guard <= -650395389) {
                    throw new IllegalStateException();
                }

            } else {
                Widget2 widget = ClanChannelImpl.sharedState.getWidget(ScriptCondition.counter * -1027343517, -1656983683 * client.pendingWidgetChild, -822915125);
                if(null != widget && null != widget.listenerArgs) {
                    PacketFactory event = new PacketFactory();
                    event.source = widget;
                    event.args = widget.listenerArgs;
                    FriendEntry.applyLayout(event, -1467045209);
                }

                client.pendingWidgetState = 855231659;
                client.pendingWidgetUpdate = false;
                PriorityComparator3.markRedraw(widget, 1034774525);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kj.lj(" + ')');
        }
    }

    public static boolean equalsSuper(AreaComparator comparator, Object other) {
        if(comparator == null) {
            comparator.equals(other);
        }

        return comparator.equalsBase(other);
    }

    public boolean equalsDefault(Object other) {
        return super.equals(other);
    }

    public static int compareKeys(AreaComparator comparator, Area a, Area b, int i) {
        if(comparator == null) {
            comparator.compareKeysInstance(a, a, i);
        }

        try {
            // Negative when a's area is smaller, zero when equal, positive when larger; getArea
            // results of 64 and 256 give -192.
            return a.getArea((byte) -19) - b.getArea((byte) -14);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kj.ay(" + ')');
        }
    }

    AreaComparator() {
    }

    int compareKeysInstance(Area a, Area b, int i) {
        try {
            return a.getArea((byte) -19) - b.getArea((byte) -14);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kj.ay(" + ')');
        }
    }

    /**
     * Delegates to Integers.parseInt with radix 10, wrapping any RuntimeException with a tag.
     */
    public static int parseBase(CharSequence sequence, short s) {
        try {
            return Integers.parseInt(sequence, 10, true, (byte) 0);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kj.ao(" + ')');
        }
    }

    private boolean equalsBase(Object other) {
        return super.equals(other);
    }
}
