package unnamed;

/**
 * A loc (scenery object) definition: its name, footprint, map scene and map element, the
 * variants a varbit or varp picks between, and how it blocks movement. Decoded from the config
 * archive's loc group, one file per loc: opcode 0 ends the stream; 2 name, 5 model ids (a byte
 * count, then that many shorts), 14 sizeX, 15 sizeY, 17 no collision, 18 no projectile block,
 * 19 interact type, 24 animates directly (no value), 68 map scene, 77 variants, 78 area sound
 * (id, range, spread), 82 map element.
 */
public class LocDefinition2 extends BaseDefinition {
	/** The four caches CacheManager clears: definitions by id, and three the models use. */
	static LruCache primaryCache = new LruCache(4096);
	static LruCache secondaryCache = new LruCache(500);
	static LruCache tertiaryCache = new LruCache(30);
	static LruCache quaternaryCache = new LruCache(30);

	/** The loc id, stored times 1068190831. */
	int id;
	String name = "null";
	/** Stored times 1539070599. */
	int sizeX = 1539070599;
	/** Stored times 1973578533. */
	int sizeY = 1973578533;
	/** Stored times -1241994811; -1 for none. */
	int mapSceneId = 1241994811;
	/** Stored times -835467419; -1 for none. */
	int mapElementId = 835467419;
	/** 0 blocks nothing, 2 blocks movement (stored times the inverse of 482809959). */
	int collisionType = 2 * 303465303;
	boolean collisionFlag = true;
	/** Non-zero for locs a player can interact with (stored times 668423233). */
	int interactType;
	/** Stored times the inverse of -1998590587; -1 for none. */
	int effectId = -1 * 2105082701;
	int effectRange;
	int effectSpread;
	int varbitId = -1;
	int varpId = -1;
	int[] variantIds;

	void decode(PacketBuffer2 buffer) {
		while (true) {
			int opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1);
			if (opcode == 0) {
				return;
			}
			if (opcode == 2) {
				this.name = buffer.readCString();
			} else if (opcode == 14) {
				this.sizeX = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1) * 1539070599;
			} else if (opcode == 15) {
				this.sizeY = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1) * 1973578533;
			} else if (opcode == 17) {
				this.collisionType = 0;
				this.collisionFlag = false;
			} else if (opcode == 18) {
				this.collisionFlag = false;
			} else if (opcode == 19) {
				this.interactType = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1) * 668423233;
			} else if (opcode == 68) {
				this.mapSceneId = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0) * -1241994811;
			} else if (opcode == 77) {
				this.varbitId = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0);
				this.varpId = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0);
				this.varbitId = this.varbitId == 65535 ? -1 : this.varbitId;
				this.varpId = this.varpId == 65535 ? -1 : this.varpId;
				int count = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1);
				this.variantIds = new int[count + 1];
				for (int i = 0; i <= count; ++i) {
					int variant = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0);
					this.variantIds[i] = variant == 65535 ? -1 : variant;
				}
			} else if (opcode == 78) {
				this.effectId = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0) * 2105082701;
				this.effectRange = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1);
				this.effectSpread = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1);
			} else if (opcode == 82) {
				this.mapElementId = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0) * -835467419;
			} else if (opcode == 5) {
				this.modelIds = new int[PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1)];
				for (int i = 0; i < this.modelIds.length; ++i) {
					this.modelIds[i] = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0);
				}
			} else if (opcode == 24) {
				this.directAnimation = true;
			} else {
				throw new IllegalStateException("loc opcode " + opcode);
			}
		}
	}

	/**
	 * Whether the loc shows in the scene as itself or through a variant.
	 */
	boolean isActive(int guard) {
		return this.variantIds == null || resolve(this, guard) != null;
	}

	/**
	 * The variant its varbit (or else its varp) picks now, the definition itself when it has no
	 * variants, or null when the pick names none. A value past the list picks the last entry.
	 */
	static LocDefinition2 resolve(LocDefinition2 definition, int guard) {
		if (definition.variantIds == null) {
			return definition;
		}
		int value = -1;
		if (definition.varbitId != -1) {
			value = VarBits.getVarBit(definition.varbitId);
		} else if (definition.varpId != -1) {
			value = VarBits.varBitStore[definition.varpId];
		}
		int variant;
		if (value >= 0 && value < definition.variantIds.length - 1) {
			variant = definition.variantIds[value];
		} else {
			variant = definition.variantIds[definition.variantIds.length - 1];
		}
		return variant == -1 ? null : LocDefinitions.get(variant, 0);
	}

	/** Its models' ids in the model archive (one group each); null for none. */
	int[] modelIds;

	/**
	 * Whether every model of the loc is in the model archive (the region loader waits for them,
	 * ColorUtil2.readRegionFlags); each missing one is asked for.
	 */
	boolean areModelsLoaded(int guard) {
		boolean loaded = true;
		for (int i = 0; null != this.modelIds && i < this.modelIds.length; ++i) {
			loaded &= null != ModelDefinition2.modelArchive && Archive.isFileReady(ModelDefinition2.modelArchive, this.modelIds[i], 0, 0);
		}
		return loaded;
	}

	// a loc whose animation starts at once (ActionPacketHandler)
	boolean directAnimation;
}
