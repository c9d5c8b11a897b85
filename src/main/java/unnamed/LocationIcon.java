/*
 * Keeps an element id and a label given at construction and answers the WorldMapElement getters
 * from them and from the size of the sprite that the element id selects. Four getters return the
 * element id, two return the label, three return the sprite width and three return the sprite
 * height.
 */
package unnamed;

/**
 * A map icon whose element is fixed: the area's listed icons (EntryBlock) and the locs without
 * variants. The sprite's origin offsets the icon; with no sprite the offsets are 0.
 */
public class LocationIcon extends WorldMapElement {
	/**
	 * Stored times 898763903; every getter reads it times 1454486399.
	 */
	final int elementId;
	final LabelInfo label;
	int originX;
	int originY;

	LocationIcon(Location origin, Location position, int elementId, LabelInfo label) {
		super(origin, position);
		this.elementId = 898763903 * elementId;
		this.label = label;
		// getTypeValue is called after elementId is set, so the image lookup uses the id just
		// passed in.
		SpriteImage sprite = AppUtils.getImage(this.getTypeValue(468922444), (byte) -63).loadSprite(false, (byte) -96);
		if (null != sprite) {
			// The sprite's width is stored times 336982563 and read times 441142667; its height is
			// stored times 1471600719 and read times -575586641.
			this.originX = 336982563 * sprite.width;
			this.originY = 1471600719 * sprite.height;
		}
	}

	@Override
	public int getTypeValue(int guard) {
		return this.elementId * 1454486399;
	}

	@Override
	public int getBaseX() {
		return this.elementId * 1454486399;
	}

	@Override
	public int getLayer() {
		return this.elementId * 1454486399;
	}

	@Override
	public int getColor() {
		return this.elementId * 1454486399;
	}

	@Override
	LabelInfo getDefinition(byte guard) {
		return this.label;
	}

	@Override
	LabelInfo getInfo() {
		return this.label;
	}

	@Override
	int getWidth(int guard) {
		return this.originX * 441142667;
	}

	@Override
	int getRotation() {
		return this.originX * 441142667;
	}

	@Override
	int getLevel() {
		return this.originX * 441142667;
	}

	@Override
	int getHeight(int guard) {
		return this.originY * -575586641;
	}

	@Override
	int getOrientation() {
		return this.originY * -575586641;
	}

	@Override
	int getFlags() {
		return this.originY * -575586641;
	}
}
