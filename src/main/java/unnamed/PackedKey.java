/*
 * Holds a key made of two ints and a tag, and renders it as the hex of the high int, then the hex
 * of the low int, then the tag. For example, (10, 255, "ab") gives "affab". The hex has no
 * padding, so (1, 17) and (17, 1) both give "111". A static method tests a tile area for
 * visibility through ClientCache.
 */
package unnamed;

public class PackedKey {
	final String tag;
	final int keyHigh;
	final int keyLow;

	String composeKey() {
		return new StringBuilder().append(Integer.toHexString(keyHigh)).append(Integer.toHexString(keyLow)).append(tag).toString();
	}

	/**
	 * Reads the high byte, then the low byte, then the string, so this order must match the
	 * buffer's layout.
	 */
	PackedKey(PacketBuffer2 buffer) {
		this(
			PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -21),
			PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -15),
			buffer.readNullString((byte) -49)
		);
	}

	String formatKey() {
		return new StringBuilder().append(Integer.toHexString(keyHigh)).append(Integer.toHexString(keyLow)).append(tag).toString();
	}

	PackedKey(int keyHigh, int keyLow, String tag) {
		this.keyHigh = keyHigh;
		this.keyLow = keyLow;
		this.tag = tag;
	}

	String encodeKey() {
		return new StringBuilder().append(Integer.toHexString(keyHigh)).append(Integer.toHexString(keyLow)).append(tag).toString();
	}

	public static String formatKeyOf(PackedKey key) {
		if (key == null) {
			key.getKeyLow();
		}
		return new StringBuilder().append(Integer.toHexString(key.keyHigh)).append(Integer.toHexString(key.keyLow))
				.append(key.tag).toString();
	}

	int lowBits() {
		return keyLow;
	}

	/**
	 * Tiles span x0..z0 on one axis and x1..z1 on the other, and shifting left by 7 scales tile
	 * units by 128.
	 */
	public static boolean isAreaClear(ClientCache cache, int plane, int x0, int z0, int x1, int z1, int heightOffset) {
		if (cache == null) {
			return cache.checkTile(plane, plane, plane);
		}
		// single tile: test the four corners of the tile
		if (x0 == z0 && x1 == z1) {
			if (!cache.checkTile(plane, x0, x1)) {
				return false;
			}
			// Tile 3 gives 384, and the corners are inset by one unit to 385 and 511.
			int tileX = x0 << 7;
			int tileZ = x1 << 7;
			if (ClientCache.isPointVisible(cache, tileX + 1, cache.tileHeights[plane][x0][x1] - heightOffset, tileZ + 1)
					&& ClientCache.isPointVisible(cache, tileX + 128 - 1, cache.tileHeights[plane][x0 + 1][x1] - heightOffset, tileZ + 1)
					&& ClientCache.isPointVisible(cache, tileX + 128 - 1, cache.tileHeights[plane][x0 + 1][x1 + 1] - heightOffset,
							tileZ + 128 - 1)
					&& ClientCache.isPointVisible(cache, tileX + 1, cache.tileHeights[plane][x0][x1 + 1] - heightOffset, tileZ + 128 - 1))
				return true;
			return false;
		}
		for (int k = x0; k <= z0; k++) {
			for (int l = x1; l <= z1; l++) {
				// Any tile whose cycle equals the negated current cycle fails the whole area.
				if (cache.tileCycles[plane][k][l] == -cache.cycle) {
					return false;
				}
			}
		}
		int centerX = (x0 << 7) + 1;
		int centerY = (x1 << 7) + 2;
		// All four corners below use this single height, taken from the first tile.
		int height = cache.tileHeights[plane][x0][x1] - heightOffset;
		if (!ClientCache.isPointVisible(cache, centerX, height, centerY)) {
			return false;
		}
		// With z0 = 5 this gives (5 << 7) - 1 = 639.
		int maxX = (z0 << 7) - 1;
		if (!ClientCache.isPointVisible(cache, maxX, height, centerY)) {
			return false;
		}
		int maxZ = (z1 << 7) - 1;
		if (!ClientCache.isPointVisible(cache, centerX, height, maxZ)) {
			return false;
		}
		if (!ClientCache.isPointVisible(cache, maxX, height, maxZ)) {
			return false;
		}
		return true;
	}

	int getKeyLow() {
		return keyLow;
	}

}
