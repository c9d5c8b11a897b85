/*
 * Holds a rectangle of map coordinates in ten int fields that readFrom, decode or decodeAlt fill
 * from a PacketBuffer2, storing each raw value times a constant. Bounds checks build an inclusive
 * span of eight values for x and for y, starting at one field shifted left 3 plus another shifted
 * left 6; the checks that take a level also test it against a range. The localToWorld variants
 * pass inBounds and then shift x and y by sums of scaled fields. The tileAt variants pass
 * containsTile, subtract the same sums and return a Location, and both kinds return null outside
 * the area. The clamp methods pull a Component2's min and max fields toward offsetX and offsetY,
 * and the wrapped methods rethrow RuntimeExceptions through ErrorWrapper.
 */
package unnamed;

public class CollisionGrid implements Clipping {
	/**
	 * Each field holds a value read from the buffer times a fixed constant, and every use in this
	 * class multiplies it by another constant before comparing or adding it.
	 */
	int originY;
	int originX;
	int tileX;
	int tileY;
	int offsetX;
	int offsetY;
	int baseY;
	int baseX;
	int sizeZ;
	int plane;
	static final int MAX_DEPTH = 58;
	public static final int DEFAULT_FLAGS = 0xF;

	/**
	 * Checks level against the range from the plane term up to, but not including, the plane term
	 * plus the sizeZ term. It then checks x and y against spans of eight values: the lower x bound
	 * is (originX term << 3) + (tileX term << 6) and the upper bound is that plus 7. For example,
	 * terms of 2 and 1 give 16 + 64 = 80, so x may run from 80 to 87. A guard of 8 throws
	 * IllegalStateException at the first check reached, and the catch wraps it; the callers here
	 * pass -99, -75 and 82.
	 */
	public boolean inBounds(int level, int x, int y,
			byte guard) {
		try {
			if (level >= plane * 1775251119) {
				if (guard == 8)
					throw new IllegalStateException();
				if (level < sizeZ * -1575321749 + 1775251119 * plane) {
					if (x >= ((originX * -2112018911 << 3)
							+ (tileX * 947655803 << 6))) {
						if (guard == 8)
							throw new IllegalStateException();
						if (x <= 7 + ((tileX * 947655803 << 6)
								+ (originX * -2112018911 << 3))) {
							if (guard == 8)
								throw new IllegalStateException();
							if (y >= ((277246349 * tileY << 6)
									+ (originY * -1050491983 << 3))) {
								if (guard == 8)
									throw new IllegalStateException();
								if (y <= 7 + ((originY * -1050491983 << 3)
										+ (277246349 * tileY << 6))) {
									if (guard == 8)
										throw new IllegalStateException();
									return true;
								}
							}
						}
					}
					// Reached when the level is in range but x or y falls outside its span.
					return false;
				}
				if (guard == 8)
					throw new IllegalStateException();
			}
			// Reached when the level is below the plane term, or is at or above the upper level
			// bound with a guard other than 8.
			return false;
		} catch (RuntimeException e) {
			// Every RuntimeException, including one raised for the guard, is rethrown wrapped with
			// a fixed tag for this method.
			throw ErrorWrapper.wrap(e, "lt.ah(" + ')');
		}
	}

	/**
	 * Makes the component's ranges include the offsets: a minimum above the offsetX or offsetY
	 * term, or a maximum below it, is replaced by the offset times a constant. A guard of 0 or
	 * less throws at the first bound that needs changing, except in the minY case, which returns
	 * instead and leaves maxY unchecked.
	 */
	public void clampBounds(Component2 component, byte guard) {
		try {
			if (component.minX * -706980989 > -1654093091 * offsetX) {
				if (guard <= 0)
					throw new IllegalStateException();
				component.minX = 251296287 * offsetX;
			}
			if (component.maxX * 1436587615 < -1654093091 * offsetX) {
				if (guard <= 0)
					throw new IllegalStateException();
				component.maxX = -1437806525 * offsetX;
			}
			if (-1400082121 * component.minY > 1951986327 * offsetY) {
				if (guard <= 0)
					return;
				component.minY = 1576253857 * offsetY;
			}
			if (component.maxY * -1496544063 < 1951986327 * offsetY) {
				if (guard <= 0)
					throw new IllegalStateException();
				component.maxY = -76325545 * offsetY;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lt.ay(" + ')');
		}
	}

	/**
	 * Returns a new two-element array {x, y} shifted by the scaled offset, tile, base and origin
	 * fields, or null when inBounds rejects the point; the level only gates the check and does not
	 * enter the result.
	 */
	public int[] localToWorld(int level, int x, int y) {
		if (!inBounds(level, x, y, (byte) -99))
			return null;
		int[] result = new int[2];
		result[0] = x + (1512224576 * offsetX - tileX * 520429248)
				+ baseX * -338966712 - originX * 283717896;
		result[1] = y + (offsetY * 373073344 - 563897152 * tileY)
				+ 582229160 * baseY - originY * 185998728;
		return result;
	}

	void reset() {
		/* empty */
	}

	/**
	 * Same arithmetic as localToWorld, but when the point is out of bounds any guard other than 1
	 * throws (wrapped by the catch) instead of returning null.
	 */
	public int[] localToWorldChecked(int level, int x, int y, byte guard) {
		try {
			if (!inBounds(level, x, y, (byte) -75)) {
				if (guard != 1)
					throw new IllegalStateException();
				return null;
			}
			int[] result = new int[2];
			result[0] = x + (1512224576 * offsetX - tileX * 520429248)
					+ baseX * -338966712 - originX * 283717896;
			result[1] = y + (offsetY * 373073344 - 563897152 * tileY)
					+ 582229160 * baseY - originY * 185998728;
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lt.ao(" + ')');
		}
	}

	/**
	 * Reverses localToWorld's shift: the same four scaled terms are subtracted instead of added,
	 * so a point translated by localToWorld comes back to its original x and y here, provided
	 * containsTile accepts it. The Location's level is always the plane term.
	 */
	public Location tileAt(int x, int y) {
		if (!containsTile(x, y, 1398215664))
			return null;
		int localX = originX * 283717896 + (tileX * 520429248
				- 1512224576 * offsetX + x) - baseX * -338966712;
		int localY = (y + (tileY * 563897152 - offsetY * 373073344)
				+ originY * 185998728 - baseY * 582229160);
		return new Location(1775251119 * plane, localX, localY);
	}

	/**
	 * Reads ten values in a fixed order: plane and sizeZ as unsigned bytes, then tileX (short),
	 * originX (byte), tileY (short), originY (byte), offsetX (short), baseX (byte), offsetY
	 * (short) and baseY (byte). Reordering these reads would assign every later value to the wrong
	 * field.
	 */
	public void readFrom(PacketBuffer2 buffer, int guard) {
		try {
			plane = (PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -90)
					* 226355279);
			sizeZ = (PacketBuffer2
					.readUnsignedByteStatic(buffer, (byte) -54) * 91141443);
			tileX = (PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 76)
					* 1001171635);
			originX = (PacketBuffer2
					.readUnsignedByteStatic(buffer, (byte) -30) * 1570233825);
			tileY = (PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 92)
					* -1876477627);
			originY = (PacketBuffer2
					.readUnsignedByteStatic(buffer, (byte) 12) * 72328529);
			offsetX = (PacketBuffer2
					.readUnsignedShortStatic(buffer, (byte) 117)
					* -740582027);
			baseX = (PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -45)
					* -979181735);
			offsetY = (PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 67)
					* 16100647);
			baseY = (PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -72)
					* 1006022589);
			// For a non-null grid, validate does no work.
			validate(this, -1403113813);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lt.an(" + ')');
		}
	}

	public static void validate(CollisionGrid grid, int guard) {
		if (grid == null)
			grid.resetChecked(guard);
		try {
			/* empty */
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lt.ae(" + ')');
		}
	}

	/**
	 * Unguarded form of the four bound adjustments in clampBounds; each comparison and assignment
	 * here uses its own multipliers.
	 */
	public void clampBoundsX(Component2 component) {
		if (component.minX * -706980989 > offsetX * -780658839)
			component.minX = offsetX * 2024721866;
		if (component.maxX * 1436587615 < 697869888 * offsetX)
			component.maxX = -355785448 * offsetX;
		if (-1400082121 * component.minY > offsetY * 1535442134)
			component.minY = 1576253857 * offsetY;
		if (component.maxY * -797578638 < 1951986327 * offsetY)
			component.maxY = -76325545 * offsetY;
	}

	/**
	 * Uses the base and offset fields instead of origin and tile. x must lie between (baseX term
	 * << 3) + (offsetX term << 6) and that value plus 7, and y is tested the same way with baseY
	 * and offsetY; no level is checked. A guard of 1809262351 throws once the x test passes, and
	 * the callers in this class pass other values.
	 */
	public boolean containsTile(int x, int y, int guard) {
		try {
			if (x >= (1031370985 * baseX << 3) + (-1654093091 * offsetX << 6)
					&& x <= 7 + ((offsetX * -1654093091 << 6)
							+ (baseX * 1031370985 << 3))) {
				if (guard == 1809262351)
					throw new IllegalStateException();
				if (y >= ((1683391381 * baseY << 3)
						+ (offsetY * 1951986327 << 6))) {
					if (guard == 1809262351)
						throw new IllegalStateException();
					if (y <= (7 + ((offsetY * 1951986327 << 6)
							+ (1683391381 * baseY << 3)))) {
						if (guard == 1809262351)
							throw new IllegalStateException();
						return true;
					}
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lt.az(" + ')');
		}
	}

	/**
	 * Level-and-point test shaped like inBounds but with no guard or wrapper; when the level is
	 * out of range, x and y are never examined.
	 */
	public boolean containsPoint(int level, int x, int y) {
		if (level >= plane * 1775251119
				&& level < sizeZ * -1575321749 + -831903011 * plane) {
			return x >= (originX * -2112018911 << 3) + (947655803 * tileX << 6)
					&& x <= 7 + ((376072560 * tileX << 6)
							+ (-2112018911 * originX << 3))
					&& (y >= (277246349 * tileY << 6) + (498219365 * originY << 3)
					&& y <= 7 + ((originY * -1050491983 << 3)
							+ (tileY * -1784328958 << 6)));
		}
		return false;
	}

	/**
	 * Same x and y test as containsTile, without the guard or exception wrapper.
	 */
	public boolean inBoundsXY(int x, int y) {
		return (x >= (1031370985 * baseX << 3)
				+ (-1654093091 * offsetX << 6)
				&& x <= 7 + ((offsetX * -1654093091 << 6)
						+ (baseX * 1031370985 << 3))
				&& y >= (1683391381 * baseY << 3)
						+ (1951986327 * offsetY << 6)
				&& y <= 7 + ((1951986327 * offsetY << 6)
						+ (1683391381 * baseY << 3)));
	}

	/**
	 * Four-bound test of the same shape as inBoundsXY; its two lower bounds take offsetX and
	 * offsetY with other multipliers.
	 */
	public boolean inBoundsRight(int x, int y) {
		return (x >= (1031370985 * baseX << 3)
				+ (-1079491858 * offsetX << 6)
				&& x <= 7 + ((offsetX * -1654093091 << 6)
						+ (baseX * 1031370985 << 3))
				&& y >= (1683391381 * baseY << 3)
						+ (-519298646 * offsetY << 6)
				&& y <= 7 + ((1951986327 * offsetY << 6)
						+ (1683391381 * baseY << 3)));
	}

	/**
	 * Same test as inBoundsXY, with the + 7 written after each upper sum.
	 */
	public boolean inBoundsFull(int x, int y) {
		return (x >= (1031370985 * baseX << 3)
				+ (-1654093091 * offsetX << 6)
				&& x <= ((offsetX * -1654093091 << 6) + (1031370985 * baseX
						<< 3)) + 7
				&& (y >= ((1683391381 * baseY << 3)
						+ (1951986327 * offsetY << 6))
						&& y <= ((1951986327 * offsetY << 6)
								+ (1683391381 * baseY << 3)) + 7));
	}

	/**
	 * Identical to localToWorld apart from the guard value passed to inBounds, which is not 8, so
	 * inBounds does not throw here.
	 */
	public int[] localToWorldAlt(int level, int x, int y) {
		if (!inBounds(level, x, y, (byte) 82))
			return null;
		int[] result = new int[2];
		result[0] = x + (1512224576 * offsetX - tileX * 520429248)
				+ baseX * -338966712 - originX * 283717896;
		result[1] = y + (offsetY * 373073344 - 563897152 * tileY)
				+ 582229160 * baseY - originY * 185998728;
		return result;
	}

	public Location tileAtChecked(int x, int y, int guard) {
		try {
			if (!containsTile(x, y, -399706891))
				return null;
			int localX = (originX * 283717896
					+ (tileX * 520429248 - offsetX * 1512224576 + x)
					- baseX * -338966712);
			int localY = (y + (tileY * 563897152 - offsetY * 373073344)
					+ originY * 185998728 - baseY * 582229160);
			return new Location(1775251119 * plane, localX, localY);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lt.ad(" + ')');
		}
	}

	CollisionGrid() {
		/* empty */
	}

	/**
	 * Same translation and bounds test as tileAt, returning null when x or y lies outside the base
	 * and offset spans.
	 */
	public Location tileAtXY(int x, int y) {
		if (!containsTile(x, y, 1027624164))
			return null;
		int localX = (originX * 283717896
				+ (tileX * 520429248 - offsetX * 1512224576 + x)
				- baseX * -338966712);
		int localY = (y + (tileY * 563897152 - offsetY * 373073344)
				+ originY * 185998728 - baseY * 582229160);
		return new Location(1775251119 * plane, localX, localY);
	}

	/**
	 * Same read order and multipliers as readFrom, without the exception wrapper.
	 */
	public void decode(PacketBuffer2 buffer) {
		plane = (PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -78)
				* 226355279);
		sizeZ = (PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -105)
				* 91141443);
		tileX = (PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 85)
				* 1001171635);
		originX = (PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 1)
				* 1570233825);
		tileY = (PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 12)
				* -1876477627);
		originY = (PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -29)
				* 72328529);
		offsetX = (PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 13)
				* -740582027);
		baseX = (PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -101)
				* -979181735);
		offsetY = (PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 72)
				* 16100647);
		baseY = (PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -57)
				* 1006022589);
		validate(this, -690918791);
	}

	/**
	 * Same read order as decode, but plane, originY, baseX and baseY are stored with different
	 * multipliers, so identical input leaves different field values than decode does.
	 */
	public void decodeAlt(PacketBuffer2 buffer) {
		plane = (PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 15)
				* 2084537736);
		sizeZ = (PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -6)
				* 91141443);
		tileX = (PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 63)
				* 1001171635);
		originX = (PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 11)
				* 1570233825);
		tileY = (PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 85)
				* -1876477627);
		originY = (PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -71)
				* 565458390);
		offsetX = (PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 41)
				* -740582027);
		baseX = (PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -60)
				* -1337812413);
		offsetY = (PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 12)
				* 16100647);
		baseY = (PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -96)
				* -1976904486);
		validate(this, -408616671);
	}

	/**
	 * Another unguarded form of clampBounds' bound adjustments, with its own multipliers in most
	 * comparisons and assignments.
	 */
	public void clampBoundsAlt(Component2 component) {
		if (component.minX * -706980989 > offsetX * 1877554339)
			component.minX = offsetX * -2036610000;
		if (component.maxX * 1436587615 < -1654093091 * offsetX)
			component.maxX = 1208342251 * offsetX;
		if (-1968766526 * component.minY > offsetY * 1951986327)
			component.minY = offsetY * -1649212830;
		if (component.maxY * -1496544063 < 1951986327 * offsetY)
			component.maxY = -913643647 * offsetY;
	}

	/**
	 * Takes a buffer from the pool rather than allocating one. Its source and size are cleared and
	 * it gets a fresh 5000-capacity BitBuffer, so nothing left by an earlier user carries
	 * over.
	 */
	public static PooledBuffer create(short guard) {
		try {
			PooledBuffer pooled
					= PooledBuffer.acquireSelf();
			pooled.source = null;
			pooled.size = 0;
			pooled.buffer = new BitBuffer(5000);
			return pooled;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lt.az(" + ')');
		}
	}

	void resetChecked(int guard) {
		try {
			/* empty */
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lt.ae(" + ')');
		}
	}
}
