/*
 * Holds one map element whose label and origin are looked up from a slot number given at
 * construction. loadState, refresh, reloadSprite and reloadSpriteAlt each resolve the slot's
 * definition into count, build the LabelInfo in current from the image for count, then load a
 * sprite for the same id and store its width and height as originX and originY, or zero both when
 * no sprite loads. The getters only read these three fields, so they reflect the most recent
 * reload. buildMaskTable is a separate static helper that fills the four masks in row 3 of a
 * TileRenderer with triangular byte patterns.
 */
package unnamed;

public class TileLoader extends WorldMapElement {
	/**
	 * Element id resolved from slot; read by getBaseX, getLayer, getColor and getTypeValue.
	 */
	int count;
	LabelInfo current;
	final MapRegionRenderer cacheOwner;
	/**
	 * Sprite width, or 0 when no sprite loaded; read by getWidth, getRotation and getLevel.
	 */
	int originX;
	/**
	 * Sprite height, or 0 when no sprite loaded; read by getHeight, getOrientation and getFlags.
	 */
	int originY;
	final int slot;

	@Override
	public int getBaseX() {
		return count * 2131429413;
	}

	@Override
	LabelInfo getDefinition(byte dummy) {
		try {
			return this.current;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "kf.az(" + ')');
		}
	}

	/**
	 * Same steps as loadState, but with no guard and no exception wrapping, so a found sprite
	 * always sets both origins.
	 */
	void refresh() {
		this.count = LocDefinition2.resolve(LocDefinitions.get(slot * 1352700713, 1061815264), -1458429807).mapElementId * -576697687;
		this.current = MapRegionRenderer.createLabelStatic(this.cacheOwner, AppUtils.getImage(this.count * 2131429413, (byte) -75), (byte) 59);
		SpriteImage sprite = AppUtils.getImage(getTypeValue(468922444), (byte) -50).loadSprite(false, (byte) -76);
		if (null != sprite) {
			this.originX = 336982563 * sprite.width;
			this.originY = 1471600719 * sprite.height;
		} else {
			this.originX = (this.originY = 0);
		}
	}

	@Override
	int getOrientation() {
		return this.originY * -575586641;
	}

	@Override
	public int getLayer() {
		return count * 2131429413;
	}

	/**
	 * Each mask is n by n bytes in row-major order, where n is the value the loops compute from
	 * tileRenderer.size; a byte becomes -1 where the triangle test holds and stays 0 otherwise.
	 * Masks 0 and 3 walk rows bottom to top and masks 2 and 3 walk columns right to left, so the
	 * four are mirror images of two base tests.
	 */
	public static void buildMaskTable(TileRenderer tileRenderer) {
		byte[] maskData0 = new byte[972907447 * tileRenderer.size * (972907447 * tileRenderer.size)];
		int pos0 = 0;

		for (int row = 972907447 * tileRenderer.size - 1; row >= 0; row--) {
			for (int col = 0; col < 972907447 * tileRenderer.size; col++) {
				// With n = 4, the first row written is row 3, where 3 >> 1 = 1, giving 0, -1, -1,
				// -1; rows 1 and 0 come out all -1.
				if (col >= row >> 1) {
					maskData0[pos0] = -1;
				}
				pos0++;
			}
		}
		tileRenderer.masks[3][0] = maskData0;
		byte[] maskData1 = new byte[972907447 * tileRenderer.size * (tileRenderer.size * 972907447)];
		int pos1 = 0;
		for (int row = 0; row < tileRenderer.size * 972907447; row++) {
			for (int col = 0; col < tileRenderer.size * 972907447; col++) {
				// With n = 4, row 0 sets only column 0, row 1 sets columns 0 to 2, and rows 2 and
				// 3 set all four.
				if (col <= row << 1) {
					maskData1[pos1] = -1;
				}
				pos1++;
			}
		}
		tileRenderer.masks[3][1] = maskData1;
		byte[] maskData2 = new byte[972907447 * tileRenderer.size * (tileRenderer.size * 972907447)];
		int pos2 = 0;
		for (int row = 0; row < tileRenderer.size * 972907447; row++) {
			// Columns descend, so with n = 4 row 2 writes columns 3, 2, 1, 0 and only the last
			// byte of that row stays 0.
			for (int col = 972907447 * tileRenderer.size - 1; col >= 0; col--) {
				if (col >= row >> 1) {
					maskData2[pos2] = -1;
				}
				pos2++;
			}
		}
		tileRenderer.masks[3][2] = maskData2;
		byte[] maskData3 = new byte[972907447 * tileRenderer.size * (972907447 * tileRenderer.size)];
		int pos3 = 0;

		for (int row = 972907447 * tileRenderer.size - 1; row >= 0; row--) {
			for (int col = 972907447 * tileRenderer.size - 1; col >= 0; col--) {
				// Both loops descend, so this mask is mask 1 flipped vertically and horizontally.
				if (col <= row << 1) {
					maskData3[pos3] = -1;
				}
				pos3++;
			}
		}
		tileRenderer.masks[3][3] = maskData3;
	}

	TileLoader(Location location, Location location2, int slot, MapRegionRenderer cacheOwner) {
		super(location, location2);
		this.slot = (slot * 374454553);
		this.cacheOwner = cacheOwner;
		// The guard passed here is below 2, so a sprite found at construction always sets both
		// origins.
		loadState((byte) -123);
	}

	@Override
	int getRotation() {
		return this.originX * 441142667;
	}

	@Override
	int getLevel() {
		return 441142667 * this.originX;
	}

	@Override
	public int getColor() {
		return count * 2131429413;
	}

	@Override
	int getFlags() {
		return this.originY * -575586641;
	}

	@Override
	LabelInfo getInfo() {
		return this.current;
	}

	/**
	 * count must be set first: the label image and the sprite lookup through getTypeValue both
	 * derive from it. A null sprite zeroes both origins. A guard of 2 or more returns before the
	 * origins are copied, leaving them unchanged.
	 */
	void loadState(byte guard) {
		try {
			this.count = LocDefinition2.resolve(LocDefinitions.get(slot * 1352700713, 2094449457), -1458429807).mapElementId * -576697687;
			this.current = MapRegionRenderer.createLabelStatic(this.cacheOwner, AppUtils.getImage(2131429413 * this.count, (byte) -63), (byte) 87);
			SpriteImage sprite = AppUtils.getImage(getTypeValue(468922444), (byte) -115).loadSprite(false, (byte) -96);
			if (null != sprite) {
				if (guard >= 2) {
					return;
				}
				this.originX = 336982563 * sprite.width;
				this.originY = 1471600719 * sprite.height;
			} else {
				this.originX = (this.originY = 0);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "kf.ay(" + ')');
		}
	}

	void reloadSpriteAlt() {
		this.count = LocDefinition2.resolve(LocDefinitions.get(slot * 1352700713, 818447320), -1458429807).mapElementId * -576697687;
		this.current = MapRegionRenderer.createLabelStatic(this.cacheOwner, AppUtils.getImage(2131429413 * this.count, (byte) -72), (byte) 104);
		SpriteImage sprite = AppUtils.getImage(getTypeValue(468922444), (byte) -7).loadSprite(false, (byte) -70);
		if (null != sprite) {
			this.originX = 336982563 * sprite.width;
			this.originY = 1471600719 * sprite.height;
		} else {
			this.originX = (this.originY = 0);
		}
	}

	void reloadSprite() {
		this.count = LocDefinition2.resolve(LocDefinitions.get(1352700713 * this.slot, 843684637), -1458429807).mapElementId * -576697687;
		this.current = MapRegionRenderer.createLabelStatic(this.cacheOwner, AppUtils.getImage(2131429413 * this.count, (byte) -88), (byte) 106);
		SpriteImage sprite = AppUtils.getImage(getTypeValue(468922444), (byte) -32).loadSprite(false, (byte) -83);
		if (null != sprite) {
			this.originX = 336982563 * sprite.width;
			this.originY = 1471600719 * sprite.height;
		} else {
			this.originX = (this.originY = 0);
		}
	}

	@Override
	int getWidth(int dummy) {
		try {
			return this.originX * 441142667;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "kf.ao(" + ')');
		}
	}

	@Override
	public int getTypeValue(int field) {
		try {
			return this.count * 2131429413;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "kf.ah(" + ')');
		}
	}

	@Override
	int getHeight(int field) {
		try {
			return originY * -575586641;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "kf.ad(" + ')');
		}
	}
}
