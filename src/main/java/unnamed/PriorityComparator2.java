/*
 * Orders ChatPlayerData records by their level field, ascending or descending as fixed at
 * construction, for use as a raw Comparator. compare casts both arguments and delegates to
 * comparePriorityFlagged, which subtracts the two scaled levels in an order chosen by
 * ascendingOrder. Any RuntimeException, including a ClassCastException from the casts, is rethrown
 * through ErrorWrapper.wrap with a short label. The class also holds a static routine that sends a
 * one-byte notice packet over the client connection.
 */
package unnamed;

import java.util.Comparator;

public class PriorityComparator2 implements Comparator {

	final boolean ascendingOrder;

	static final int basePriority = 25;

	static int instanceCount;

	static final int bufferLimit = 512;

	int comparePriorityAsc(ChatPlayerData left, ChatPlayerData right) {
		// Each level is multiplied by the same constant before subtracting, and swapping the
		// operands rather than negating the result is what flips the order.
		return ascendingOrder ? left.level * -1806970475 - right.level * -1806970475
				: -1806970475 * right.level - left.level * -1806970475;
	}

	int comparePriorityFlagged(ChatPlayerData left, ChatPlayerData right, byte guard) {
		try {
			int l;
			if (ascendingOrder) {
				// compare always passes 76, so this check does not fire on that path.
				if (guard <= 0)
					throw new IllegalStateException();
				l = left.level * -1806970475 - right.level * -1806970475;
			} else
				l = -1806970475 * right.level - left.level * -1806970475;
			return l;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("ee.ay(").append(')').toString());
		}
	}

	public PriorityComparator2(boolean ascending) {
		ascendingOrder = ascending;
	}

	@Override
	public int compare(Object object1, Object object2) {
		try {
			return comparePriorityFlagged((ChatPlayerData) object1, (ChatPlayerData) object2, (byte) 76);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("ee.compare(").append(')').toString());
		}
	}

	public boolean isSameReference(Object object) {
		return super.equals(object);
	}

	public boolean isSameInstance(Object object) {
		return super.equals(object);
	}

	int comparePriorityDesc(ChatPlayerData left, ChatPlayerData right) {
		return ascendingOrder ? left.level * -1806970475 - right.level * -1806970475
				: -1806970475 * right.level - left.level * -1806970475;
	}

	@Override
	public boolean equals(Object object) {
		try {
			// Uses identity equality from Object, so two comparators with the same direction are
			// still unequal.
			return super.equals(object);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("ee.equals(").append(')').toString());
		}
	}

	static final void sendNoticeToClient(short guard) {
		try {
			// The packet is created with the connection's cipher, gets a single byte written, and
			// is sent on that same connection.
			PooledBuffer packet = PooledBuffer.create(PacketType.notice, client.connection.cipher, (byte) 18);
			packet.buffer.putByte(0, (short) -537);
			PacketSender.send(client.connection, packet, 881576906);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("ee.nr(").append(')').toString());
		}
	}

	int comparePriorityAlt(ChatPlayerData left, ChatPlayerData right) {
		return ascendingOrder ? left.level * -1806970475 - right.level * -1806970475
				: -1806970475 * right.level - left.level * -1806970475;
	}

	static final int flagLimit = 71;
	public static Tile[] cachedTiles;
}
