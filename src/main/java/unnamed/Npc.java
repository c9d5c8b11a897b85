package unnamed;

/**
 * A non-player character in a world view's npcs table: its definition (which the server may
 * transform), its overhead text, tint, model and slot overrides and its update stamps.
 */
public class Npc extends Actor3
{
	// Ids handed to model overrides, counted down (primary) and up (secondary).
	static int overrideCounter;
	static int secondaryOverrideCounter;

	Palette definition;
	// The cycle of the NPC-info packet that last listed this NPC, and of its spawn.
	int lastUpdate;
	int spawnTick;
	int lastCycle;
	String name;
	String spokenText;
	int spokenTimer;
	// Tint: end cycle, hue, saturation, lightness and strength.
	int rotation;
	int tintEndCycle;
	byte tintHue;
	byte tintSaturation;
	byte tintLightness;
	byte tintStrength;
	boolean faceInstant;
	int sequencePathLength;
	// The movement sequences an update block sets.
	int turnSeq;
	int runSeq;
	int turnLeftSeq;
	int runBackSeq;
	int runLeftSeq;
	int runRightSeq;
	int runTurnSeq;
	int idleRotateSeq;
	int tailSeq;
	int deathSeq;
	int spawnSeq;
	int attackSeq;
	// The idle and movement sequences copied from the definition.
	int idleAnimation;
	int turnLeftAnimation;
	int turnRightAnimation;
	int walkAnimation;
	int walkBackAnimation;
	int walkLeftAnimation;
	int walkRightAnimation;
	int runAnimation;
	int runBackAnimation;
	int runLeftAnimation;
	int runRightAnimation;
	int crawlAnimation;
	int crawlBackAnimation;
	int crawlLeftAnimation;
	int crawlRightAnimation;
	int turnAroundAnimation;
	int spawnAnimation;
	AppearanceData modelOverride;
	AppearanceData secondaryOverride;
	int[] slotModels;
	short[] slotColors;
	int state;
	int drawMode;
	boolean dirty;

	void setDefinition(Palette definition)
	{
		this.definition = definition;
		this.dirty = true;
	}

	/** Marks the NPC changed, so that its model is built again. */
	void setDirty(int check)
	{
		this.dirty = true;
	}

	void setSpoken(int check)
	{
		this.dirty = true;
	}

	void setName(String name, int check)
	{
		this.name = name;
	}

	/** An NPC is drawn once it has a definition. */
	boolean isReady(byte check)
	{
		return null != this.definition;
	}

	void resetModelOverride(int check)
	{
		this.modelOverride = null;
	}

	void applyModelOverride(AppearanceData override, int check)
	{
		this.modelOverride = override;
	}

	void resetSecondaryOverride(int check)
	{
		this.secondaryOverride = null;
	}

	void applySecondaryOverride(AppearanceData override, int check)
	{
		this.secondaryOverride = override;
	}

	void clearSlotOverrides(int check)
	{
		this.slotModels = null;
		this.slotColors = null;
	}

	void setSlotOverrides(int[] models, short[] colors, int check)
	{
		this.slotModels = models;
		this.slotColors = colors;
	}

	void setStateByte(int state, byte check)
	{
		this.state = state;
	}

	/**
	 * Puts the NPC at local tile (x, y). A teleport, or a tile more than two away from the path
	 * head, clears the path and moves the fine position at once; otherwise the tile is added to
	 * the head of the path, so the NPC walks there.
	 */
	final void placeAt(int x, int y, boolean teleport, byte check)
	{
		if (!teleport)
		{
			int dx = x - this.pathX[0];
			int dy = y - this.pathY[0];
			if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8)
			{
				this.pushPath(x, y);
				return;
			}
		}

		this.pathLength = 0;
		this.pathX[0] = x;
		this.pathY[0] = y;
		int half = 64 * (this.size * -2132848751);
		this.tileX = (half + this.pathX[0] * 128) * 1146359565;
		this.tileY = (half + this.pathY[0] * 128) * -1893541959;
	}

	/** Walks one tile in a direction (0-7, as ConfigData.STEP_X/STEP_Y give it). */
	final void step(int direction)
	{
		this.pushPath(this.pathX[0] + ConfigData.STEP_X[direction], this.pathY[0] + ConfigData.STEP_Y[direction]);
	}

	/** Puts a tile at the head of the path; the path keeps at most nine tiles to walk. */
	final void pushPath(int x, int y)
	{
		if (this.pathLength * -3955027 < 9)
		{
			this.pathLength += 372157733;
		}

		for (int i = this.pathLength * -3955027; i > 0; --i)
		{
			this.pathX[i] = this.pathX[i - 1];
			this.pathY[i] = this.pathY[i - 1];
		}

		this.pathX[0] = x;
		this.pathY[0] = y;
	}
}
