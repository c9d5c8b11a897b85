package unnamed;

/**
 * A non-player character in a world view's npcs table: its definition (which the server may
 * transform), its overhead text, tint, model and slot overrides and its update stamps.
 */
public class Npc extends Actor3 implements net.runelite.api.NPC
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
	// The movement sequences an update block sets.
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
	// The other movement sequences copied from the definition (idle, turns and walk are the
	// actor's).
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

	/** Takes a definition (null when the NPC goes), and its size. */
	void setDefinition(Palette definition)
	{
		this.definition = definition;
		if (null != definition)
		{
			this.size = definition.size * 1387352433;
		}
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

	/** The id of the NPC's definition, -1 before it has one. */
	int getId()
	{
		return null == this.definition ? -1 : this.definition.id;
	}
}
