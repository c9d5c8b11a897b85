package unnamed;

/**
 * An NPC definition: the idle and movement sequences an NPC takes, its recolour and retexture
 * tables and its drawing flags. SeqTypeLoader loads them by id and keeps them cached. Each
 * sequence field reads back as -1 (none) until set.
 */
public class Palette extends BaseDefinition
{
	int id;
	// Sequences as the NPC update block reads them.
	int idleSeq = -150617895;
	int walkSeq = 986061745;
	int turnSeq = 1658552389;
	int runSeq = 855188045;
	int turnRightSeq = 1814653113;
	int turnBackSeq = -431026379;
	int crawlSeq = 1455406343;
	int runLeftSeq = -2029781241;
	int runRightSeq = 267186069;
	int runBackSeq = 683237859;
	int tailSeq = 752471785;
	int deathSeq = -763250467;
	int spawnSeq = -1086296325;
	int attackSeq = -813482467;
	int blockSeq = -1887095911;
	// Sequences as a new NPC copies them (SceneGraph.copyEntryState).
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
	// Colours and textures an override may replace.
	short[] heldList;
	short[] heldList2;
	// The definitions this one turns into by a varbit or varp; null when it does not change.
	int[] transforms;
	boolean drawFlag;
	boolean noInteract;

	/** An NPC whose definition is in use is drawn. */
	boolean isActive(byte check)
	{
		return true;
	}

	/**
	 * The definition in use: with no transforms, this one. The varbit or varp choosing among the
	 * transforms is not known here, so the first transform is used.
	 */
	Palette transform(byte check)
	{
		if (null == this.transforms || 0 == this.transforms.length || -1 == this.transforms[0])
		{
			return this;
		}

		return SeqTypeLoader.load(this.transforms[0], (byte) 0);
	}

	// ui2: ItemSource.readShort's array (no decoder fills it, so readShort answers -1)
	short[] shorts;

	// coord: a player shown as this NPC (PlayerAppearance). SeqTypeLoader makes the NPC definitions
	// blank (no NPC file is decoded), so they carry no models: there is nothing to pose or show.
	Model2 render(AnimationSequence sequence, int frame, AnimationSequence sequence2, int frame2, Object overrides, byte guard)
	{
		return null;
	}

	Model model(Object overrides, byte guard)
	{
		return null;
	}
}
