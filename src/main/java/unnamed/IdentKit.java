package unnamed;

/**
 * A worn item's definition: the equipment slot it takes, the slots it hides, and the models it
 * adds to a player of each gender with their colour and texture replacements. IdentKitTable loads
 * them. The served item file is a run of opcodes ended by 0: 1 the slots (three signed bytes, -1
 * none), 2 and 3 the male and female model ids (a count byte, then shorts), 40 the recolours and
 * 41 the retextures (a count byte, then pairs of shorts), 4 the op a shift-click takes (a signed
 * byte, the op's index from 0; -1, the default, none).
 */
public class IdentKit implements net.runelite.api.ItemComposition {
	static LruCache bodyCache = new LruCache(64);
	static LruCache headCache = new LruCache(64);
	static LruCache legCache = new LruCache(64);
	/** Read x-1905187571. */
	int slot;
	/** Read x1125129175; -1 when the item hides no second slot. */
	int secondarySlot = -2070677479;
	/** Read x-1417048927; -1 when the item hides no third slot. */
	int tertiarySlot = 608741535;
	int[] maleModels;
	int[] femaleModels;
	short[] recolorFrom;
	short[] recolorTo;
	short[] textureFrom;
	short[] textureTo;
	int shiftClickIndex = -1;

	@Override
	public int getShiftClickActionIndex() {
		return shiftClickIndex;
	}

	void decode(PacketBuffer2 buf) {
		for (int opcode = PacketBuffer2.readUnsignedByteStatic(buf, (byte) 0); opcode != 0; opcode = PacketBuffer2.readUnsignedByteStatic(buf, (byte) 0)) {
			if (opcode == 1) {
				slot = buf.readByte3() * -294440507;
				secondarySlot = buf.readByte3() * 2070677479;
				tertiarySlot = buf.readByte3() * -608741535;
			} else if (opcode == 4) {
				shiftClickIndex = buf.readByte3();
			} else if (opcode == 2 || opcode == 3) {
				int[] models = new int[PacketBuffer2.readUnsignedByteStatic(buf, (byte) 0)];
				for (int i = 0; i < models.length; i++) {
					models[i] = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 0);
				}
				if (opcode == 2) {
					maleModels = models;
				} else {
					femaleModels = models;
				}
			} else if (opcode == 40 || opcode == 41) {
				int count = PacketBuffer2.readUnsignedByteStatic(buf, (byte) 0);
				short[] from = new short[count];
				short[] to = new short[count];
				for (int i = 0; i < count; i++) {
					from[i] = (short) PacketBuffer2.readUnsignedShortStatic(buf, (byte) 0);
					to[i] = (short) PacketBuffer2.readUnsignedShortStatic(buf, (byte) 0);
				}
				if (opcode == 40) {
					recolorFrom = from;
					recolorTo = to;
				} else {
					textureFrom = from;
					textureTo = to;
				}
			}
		}
	}

	int[] modelsOf(int gender) {
		return gender == 1 ? femaleModels : maleModels;
	}

	/** True once every model this item adds to a player of the gender can be read. */
	boolean matches(int gender, Frame overrides, int guard) {
		int[] models = modelsOf(gender);
		if (models != null) {
			for (int model : models) {
				if (!Archive.isFileReady(LocDefinition.store, model, 0, -568523318)) {
					return false;
				}
			}
		}
		return true;
	}

	static boolean isValid(IdentKit kit, int gender, Frame overrides, byte guard) {
		return kit.matches(gender, overrides, 0);
	}

	/**
	 * The item's models for the gender merged, with the worn item's override colours and textures
	 * in place of its own replacements (its own where no override is given); null when it adds none.
	 */
	Model buildModel(int gender, Frame overrides, int guard) {
		int[] ids = modelsOf(gender);
		if (ids == null) {
			return null;
		}
		Model[] models = new Model[ids.length];
		for (int i = 0; i < ids.length; i++) {
			models[i] = Model.loadModel(LocDefinition.store, ids[i], 0);
		}
		Model m = models.length == 1 ? models[0] : new Model(models, models.length);
		if (overrides != null) {
			replace(m, recolorFrom, overrides.primaryData, false);
			replace(m, textureFrom, overrides.secondaryData, true);
		}
		replace(m, recolorFrom, recolorTo, false);
		replace(m, textureFrom, textureTo, true);
		return m;
	}

	static void replace(Model m, short[] from, short[] to, boolean textures) {
		if (from == null || to == null) {
			return;
		}
		for (int i = 0; i < from.length && i < to.length; i++) {
			if (textures) {
				m.replaceFaceTexture(from[i], to[i]);
			} else {
				m.replaceFaceColor2(from[i], to[i]);
			}
		}
	}
}
