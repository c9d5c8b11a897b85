/*
 * Holds one map position as four encoded fields: x and y in fine units where 128 make a tile, a
 * plane, and an index kept to 11 bits. Each setter encodes its argument by multiplying with a
 * fixed constant, and each getter decodes by multiplying with the paired constant, so callers only
 * see plain values. Tile getters then shift the decoded fine value right by 7. Many methods are
 * duplicates of one another under different names, and the copy and offset methods work directly
 * on the encoded fields.
 */
package unnamed;

// Fields are stored multiplied by constants; the getters multiply by the inverse.
public class TileCoordinate {

	public static final int VISIBLE_MASK = 1;
	/**
	 * Only the low 11 bits survive the setters, so the decoded index always lies in 0..2047.
	 */
	int index = 0;
	/**
	 * The methods use the literal shift 7 and offset 64 rather than TILE_SIZE and HALF_TILE, so
	 * changing those constants alone changes nothing.
	 */
	int x = 0;
	static final int HALF_TILE = 64;
	int y = 0;
	int plane = 0;
	static final int TILE_SIZE = 128;

	public void setPlane(int plane, int dummy) {
		try {
			this.plane = -92101469 * plane;
		} catch (RuntimeException runtimeexception) {
			// Each catch rethrows through ErrorWrapper.wrap with a short tag naming the method, so
			// a failure is reported with that tag.
			throw ErrorWrapper.wrap(runtimeexception, "ks.au(" + ')');
		}
	}

	public int getTileX() {
		// The shift is arithmetic, so negative fine values round toward minus infinity: fine x of
		// -1 gives tile -1, not 0.
		return x * 1846867525 >> 7;
	}

	public int getPlane(byte b) {
		try {
			return plane * 1220751115;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ks.ah(" + ')');
		}
	}

	public int getRawY(int i) {
		try {
			return y * 1806402917;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ks.az(" + ')');
		}
	}

	public int getRawX(byte b) {
		try {
			return x * 1846867525;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ks.ay(" + ')');
		}
	}

	public int getTileY(byte b) {
		try {
			return y * 1806402917 >> 7;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ks.ad(" + ')');
		}
	}

	public int getIndex(byte b) {
		try {
			return index * -369415215;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ks.an(" + ')');
		}
	}

	public void setCenterTile(int tileX, int tileY, byte dummy) {
		try {
			// Shifting by 7 and adding 64 places the point at the middle of the tile: tileX 3
			// becomes 3*128+64 = 448, and getTileX gives 448>>7 = 3 again.
			x = ((tileX << 7) + 64) * -605639539;
			y = -2080496531 * ((tileY << 7) + 64);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ks.at(" + ')');
		}
	}

	public static int tileXOf(TileCoordinate tile, int dummy) {
		if (tile == null) {
			tile.getTileXIndexed(dummy);
		}
		try {
			return tile.x * 1846867525 >> 7;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ks.ao(" + ')');
		}
	}

	public void setIndex(int index, int dummy) {
		try {
			// Masking with 0x7ff wraps out-of-range input, so 2050 is stored as 2 and -1 as 2047.
			this.index = -1639772879 * (index & 0x7ff);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ks.ac(" + ')');
		}
	}

	public static void copyFrom(TileCoordinate _this, TileCoordinate other, int dummy) {
		if (_this == null) {
			_this.copyFromPlane(_this, dummy);
		}
		try {
			// Encoded values are copied as they are, which works because both objects use the same
			// encoding, so no decode or encode is needed.
			_this.index = 1 * other.index;
			_this.x = 1 * other.x;
			_this.plane = 1 * other.plane;
			_this.y = 1 * other.y;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ks.ae(" + ')');
		}
	}

	public void setPosition(int x, int y, byte b) {
		try {
			this.x = x * -605639539;
			this.y = -2080496531 * y;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ks.ax(" + ')');
		}
	}

	public static int tileXOfPoint(TileCoordinate tile) {
		return tile.x * 1846867525 >> 7;
	}

	public static void copyPosition(TileCoordinate _this, TileCoordinate other) {
		if (_this == null) {
			_this.getRawYCopy();
		}
		_this.index = 1 * other.index;
		_this.x = 1 * other.x;
		_this.plane = 1 * other.plane;
		_this.y = 1 * other.y;
	}

	public void shiftPosition(int deltaX, int deltaY, int dummy) {
		try {
			// Adding an encoded delta to an encoded value equals encoding the sum, because
			// multiplication distributes over addition under int wraparound; so x moves by exactly
			// deltaX fine units.
			x += deltaX * -605639539;
			y += deltaY * -2080496531;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ks.as(" + ')');
		}
	}

	public void setCenter(int cx, int cy) {
		x = ((cx << 7) + 64) * -605639539;
		y = -2080496531 * ((cy << 7) + 64);
	}

	public int getRawXValue() {
		return x * 1846867525;
	}

	public int getRawXCopy() {
		return x * 1846867525;
	}

	public int getRawYValue() {
		return y * 1806402917;
	}

	public int getRawYCopy() {
		return y * 1806402917;
	}

	public int getTileXValue() {
		return x * 1846867525 >> 7;
	}

	public int getPlaneValue() {
		return plane * 1220751115;
	}

	public void setIndexMasked(int raw) {
		index = -1639772879 * (raw & 0x7ff);
	}

	public int getRawYNow() {
		return y * 1806402917;
	}

	public static boolean isFlagSet(FlagHolder holder) {
		return holder.flag;
	}

	public int getTileYValue() {
		return y * 1806402917 >> 7;
	}

	public int getTileYCopy() {
		return y * 1806402917 >> 7;
	}

	public int getIndexValue() {
		return index * -369415215;
	}

	public void setPositionRaw(int x, int y) {
		this.x = x * -605639539;
		this.y = -2080496531 * y;
	}

	public void setPositionDirect(int x, int y) {
		this.x = x * -605639539;
		this.y = -2080496531 * y;
	}

	void addOffsets(int dx, int dplane, int dy, int dindex, byte dummy) {
		try {
			x += dx * -605639539;
			plane += dplane * -92101469;
			y += dy * -2080496531;
			// The index is decoded, added to, and passed back through setIndex so the sum wraps
			// into 0..2047: index 2040 plus 10 gives 2050, stored as 2.
			setIndex(dindex + index * -369415215, -1314647051);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ks.aq(" + ')');
		}
	}

	public void setCenterAlt(int x, int y) {
		this.x = ((x << 7) + 64) * -605639539;
		this.y = -2080496531 * ((y << 7) + 64);
	}

	public void setCenterTile2(int tileX, int tileY) {
		x = ((tileX << 7) + 64) * -605639539;
		y = -2080496531 * ((tileY << 7) + 64);
	}

	public void setPlaneRaw(int plane) {
		this.plane = plane * -92101469;
	}

	public void addDelta(int dx, int dy) {
		x += -605639539 * dx;
		y += dy * -2080496531;
	}


	/**
	 * Returns true only for the ASCII ranges 0-9, A-Z and a-z; the flag b must be below 1, or any
	 * character at or above '0' throws IllegalStateException.
	 */
	public static boolean isAlphanumeric(char c, byte b) {
		try {
			if (c >= '0') {
				if (b >= 1) {
					throw new IllegalStateException();
				}
				if (c <= '9') {
					return true;
				}
			}
			if (c >= 'A') {
				if (b >= 1) {
					throw new IllegalStateException();
				}
				if (c <= 'Z') {
					return true;
				}
				if (b >= 1) {
					throw new IllegalStateException();
				}
			}
			if (c >= 'a') {
				if (b >= 1) {
					throw new IllegalStateException();
				}
				if (c <= 'z') {
					return true;
				}
			}
			// Punctuation, whitespace and letters outside ASCII all fall through to false.
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ks.as(" + ')');
		}
	}

	public static int tileXOfCopy(TileCoordinate tile) {
		return tile.x * 1846867525 >> 7;
	}

	public void copyFromPlane(TileCoordinate other, int dummy) {
		try {
			index = 1 * other.index;
			x = 1 * other.x;
			plane = 1 * other.plane;
			y = 1 * other.y;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ks.ae(" + ')');
		}
	}

	public int getTileXIndexed(int b) {
		try {
			return x * 1846867525 >> 7;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ks.ao(" + ')');
		}
	}
}
