package unnamed;

/**
 * An NPC definition: its models and their recolours and retextures, its size, the idle and
 * movement sequences an NPC takes, the definitions it turns into by a varbit or varp, and its
 * drawing flags. SeqTypeLoader loads them by id and keeps them cached. Each sequence field reads
 * back as -1 (none) until set.
 *
 * Its file (config group 9) is a run of opcodes ended by 0: 1 the model ids (a byte count, then
 * that many shorts); 12 the size in tiles (a byte); 13 the 17 sequences in the order
 * SceneGraph.copyEntryState copies them (shorts, 65535 for none): idle, turn left, turn right,
 * walk, walk back, walk left, walk right, run, run back, run left, run right, crawl, crawl back,
 * crawl left, crawl right, turn around, spawn; 40 recolours and 41 retextures (a byte count, then
 * that many pairs of shorts: the model's colour or texture, then the one put in its place);
 * 77 the transforms (varbit and varp shorts, 65535 for none, a byte count, then count + 1
 * definition ids, the last taken for a value past the others).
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
	// Colours and textures an override may replace (the model's), and what takes their place.
	short[] heldList;
	short[] heldList2;
	short[] recolorTo;
	short[] retextureTo;
	// The definitions this one turns into by a varbit or varp; null when it does not change.
	int[] transforms;
	int transformVarbit = -1;
	int transformVarp = -1;
	boolean drawFlag;
	boolean noInteract;
	int[] modelIds;
	/** Its size in tiles (Npc.setDefinition gives it to the NPC). */
	int size = 1;

	Palette()
	{
		this.setSequences(new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
	}

	void decode(PacketBuffer2 buffer)
	{
		for (int opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1); 0 != opcode; opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1))
		{
			if (1 == opcode)
			{
				this.modelIds = new int[PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1)];
				for (int i = 0; i < this.modelIds.length; ++i)
				{
					this.modelIds[i] = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0);
				}
			}
			else if (12 == opcode)
			{
				this.size = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1);
			}
			else if (13 == opcode)
			{
				int[] sequences = new int[17];
				for (int i = 0; i < sequences.length; ++i)
				{
					int sequence = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0);
					sequences[i] = 65535 == sequence ? -1 : sequence;
				}
				this.setSequences(sequences);
			}
			else if (40 == opcode || 41 == opcode)
			{
				int count = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1);
				short[] from = new short[count];
				short[] to = new short[count];
				for (int i = 0; i < count; ++i)
				{
					from[i] = (short) PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0);
					to[i] = (short) PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0);
				}
				if (40 == opcode)
				{
					this.heldList = from;
					this.recolorTo = to;
				}
				else
				{
					this.heldList2 = from;
					this.retextureTo = to;
				}
			}
			else if (77 == opcode)
			{
				int varbit = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0);
				int varp = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0);
				this.transformVarbit = 65535 == varbit ? -1 : varbit;
				this.transformVarp = 65535 == varp ? -1 : varp;
				this.transforms = new int[PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1) + 1];
				for (int i = 0; i < this.transforms.length; ++i)
				{
					int id = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0);
					this.transforms[i] = 65535 == id ? -1 : id;
				}
			}
			else
			{
				throw new IllegalStateException("npc opcode " + opcode);
			}
		}
	}

	/**
	 * Sets the 17 sequences (opcode 13's order), each stored for the reader that takes it: the
	 * animations SceneGraph.copyEntryState copies to a new NPC (idle, turns and walk into the
	 * actor's sequences), and the defaults an update block (ChainedComparator, mask 262144) falls
	 * back on for the same sequences. Its six other defaults (flags 16, 256, 512, 1024, 2048 and
	 * 8192) stay -1: none of the 17 stands for them, and no line reads the NPC fields they fill.
	 */
	void setSequences(int[] sequences)
	{
		this.idleAnimation = sequences[0] * -822461541;
		this.turnLeftAnimation = sequences[1] * -1517564525;
		this.turnRightAnimation = sequences[2] * 475954989;
		this.walkAnimation = sequences[3] * -1377933973;
		this.walkBackAnimation = sequences[4] * -2684525;
		this.walkLeftAnimation = sequences[5] * -716715505;
		this.walkRightAnimation = sequences[6] * 1417861251;
		this.runAnimation = sequences[7] * 2044325709;
		this.runBackAnimation = sequences[8] * -1504323803;
		this.runLeftAnimation = sequences[9] * -448035479;
		this.runRightAnimation = sequences[10] * -725426455;
		this.crawlAnimation = sequences[11] * -1697415245;
		this.crawlBackAnimation = sequences[12] * 139959267;
		this.crawlLeftAnimation = sequences[13] * 1728823283;
		this.crawlRightAnimation = sequences[14] * -804914289;
		this.turnAroundAnimation = sequences[15] * -1910327983;
		this.spawnAnimation = sequences[16] * 1062529577;
		this.blockSeq = sequences[0] * 1887095911;
		this.idleSeq = sequences[1] * 150617895;
		this.walkSeq = sequences[2] * -986061745;
		this.turnSeq = sequences[3] * -1658552389;
		this.runSeq = sequences[7] * -855188045;
		this.turnBackSeq = sequences[8] * 431026379;
		this.crawlSeq = sequences[9] * -1455406343;
		this.runLeftSeq = sequences[10] * 2029781241;
		this.spawnSeq = sequences[16] * 1086296325;
	}

	/** An NPC is drawn when its definition turns into one (or has no transforms). */
	boolean isActive(byte check)
	{
		return null == this.transforms || null != this.transform(check);
	}

	/**
	 * The definition in use: with no transforms, this one; else the one its varbit (or else its
	 * varp) picks, the last for a value past the others, null when that is -1.
	 */
	Palette transform(byte check)
	{
		if (null == this.transforms)
		{
			return this;
		}

		int value = -1;
		if (-1 != this.transformVarbit)
		{
			value = VarBits.getVarBit(this.transformVarbit);
		}
		else if (-1 != this.transformVarp)
		{
			value = VarBits.varBitStore[this.transformVarp];
		}

		int id = value >= 0 && value < this.transforms.length - 1 ? this.transforms[value] : this.transforms[this.transforms.length - 1];
		return -1 == id ? null : SeqTypeLoader.load(id, (byte) 0);
	}

	// ItemSource.readShort's array (no decoder fills it, so readShort answers -1)
	short[] shorts;

	/**
	 * Its model lit (PlayerAppearance's light), posed by up to two sequences; null while a model
	 * file is not in.
	 */
	Model2 render(AnimationSequence sequence, int frame, AnimationSequence sequence2, int frame2, Object overrides, byte guard)
	{
		Model model = this.model(overrides, guard);
		if (null == model)
		{
			return null;
		}

		Model2 lit = model.computeLighting(64, 850, -30, -50, -30);
		if (null != sequence && null != sequence2)
		{
			return sequence.animateBoth(lit, frame, sequence2, frame2, (byte) 0);
		}

		if (null != sequence || null != sequence2)
		{
			return null != sequence ? sequence.animate(lit, frame, 0) : sequence2.animate(lit, frame2, 0);
		}

		return lit;
	}

	/**
	 * Its models (model archive, one group each) merged, with its recolours and retextures; an
	 * NPC's override (AppearanceData) puts its own models, colours and textures in their place.
	 * Null while a model file is not in, or when it has no models.
	 */
	Model model(Object overrides, byte guard)
	{
		AppearanceData override = overrides instanceof AppearanceData ? (AppearanceData) overrides : null;
		int[] ids = null != override && null != override.models ? override.models : this.modelIds;
		if (null == ids || null == ModelDefinition2.modelArchive)
		{
			return null;
		}

		Model[] models = new Model[ids.length];
		int count = 0;
		for (int id : ids)
		{
			if (-1 == id)
			{
				continue;
			}

			models[count] = Model.loadModel(ModelDefinition2.modelArchive, id, 0);
			if (null == models[count++])
			{
				return null;
			}
		}

		Model model = 1 == count ? models[0] : new Model(models, count);
		short[] recolors = null != override && null != override.recolors ? override.recolors : this.recolorTo;
		short[] retextures = null != override && null != override.retextures ? override.retextures : this.retextureTo;
		for (int i = 0; null != this.heldList && i < this.heldList.length; ++i)
		{
			model.replaceFaceColor2(this.heldList[i], recolors[i]);
		}

		for (int i = 0; null != this.heldList2 && i < this.heldList2.length; ++i)
		{
			model.replaceFaceTexture(this.heldList2[i], retextures[i]);
		}

		return model;
	}
}
