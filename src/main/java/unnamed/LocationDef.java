/*
 * Loads location definitions by id from an archive and caches both the definitions and the models
 * they point to in shared static LRU caches. getDef is the entry point: on a defCache miss it
 * reads entry (32, id) from indexStore and decodes it opcode by opcode through readFields and
 * readOp until opcode 0. The SpriteImage getters each resolve one id field through modelCache or
 * ModelLoader2. The Font3 getters build from fileStore bytes once modelStore reports the file
 * ready. One of the initStores methods must set the three archives before any loading, and
 * getShapeModel maps a varbit value through modelIds to another definition.
 */
package unnamed;

import java.util.Arrays;

public class LocationDef extends BaseDefinition {
	/**
	 * Definitions keyed by id, capacity 64. getDef also stores default-constructed definitions for
	 * ids with no data, so an id that has no data is not read again while it stays cached.
	 */
	public static LruCache defCache;
	/**
	 * Shared by every SpriteImage getter, capacity 64, keyed only by the model id. Two fields
	 * holding the same id therefore return one instance.
	 */
	public static LruCache modelCache;
	static final int RGB_MASK;
	int shapeIndex;
	public static final int SELECTOR_NONE;
	public int ambient;
	/**
	 * Source of SpriteImage frames for ModelLoader2. The Font3 getters also ask it whether a world
	 * model file is ready.
	 */
	static Archive modelStore;
	int altModelId;
	public int animIndex;
	/**
	 * Supplies the raw bytes that the Font3 getters pass to the Font3 constructor.
	 */
	static Archive fileStore;
	static SettingsType settingsType;
	public int sizeX;
	int mainModelId;
	/**
	 * Holds built Font3 objects keyed by the world model id, with capacity 20, which is smaller
	 * than the other two caches.
	 */
	public static LruCache worldModelCache;
	/**
	 * Set here rather than in the constructor; opcode 1 overwrites it. Every getter reads it back
	 * multiplied by 1508234575, and that result is compared against -1.
	 */
	int worldModelId = 849600081;
	int secondModelId;
	String name;
	int recolorId;
	public int contourHeight;
	public int lightFlags;
	public int clipType;
	/**
	 * Null until opcode 17 or 18 is decoded. Once read, it holds count + 1 decoded ids plus one
	 * trailing slot that acts as the fallback in getShapeModel.
	 */
	public int[] modelIds;
	int shapeKeyA;
	public int widthValue;
	public static final int FLAG_HIDDEN;
	public static final String SUPPORT_NOTICE;
	static final float SCALE_FACTOR;
	static Owner auth02 = null;
	/**
	 * Archive that getDef reads definition bytes from; initStores and its two twins assign it.
	 */
	static Archive indexStore;

	/**
	 * Never returns null. On a miss with no file data, the new definition keeps the constructor
	 * defaults and is still cached and returned.
	 */
	public static LocationDef getDef(int i) {
		LocationDef loc = (LocationDef) LruCache.get(LocationDef.defCache, i);
		if (loc != null) {
			return loc;
		}
		byte[] data = LocationDef.indexStore.getFile(32, i, (byte) 0);
		loc = new LocationDef();
		if (null != data) {
			loc.readFields(new PacketBuffer2(data), -362824334);
		}
		// Caching comes before the return, so every later call with this id gets this same object.
		// Changing a returned definition changes it for all callers.
		LruCache.put(LocationDef.defCache, loc, i);
		return loc;
	}

	/**
	 * Each pass reads one opcode byte and lets readOp consume that opcode's payload, so the buffer
	 * position moves forward in strict order. A RuntimeException from anywhere in the loop is
	 * rethrown wrapped with the tag shown.
	 */
	void readFields(PacketBuffer2 buf, int i) {
		try {
			// Opcode 0 terminates the definition
			while (true) {
				int op = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -97);
				if (0 == op) {
					break;
				}
				// Passes 2033650103 as the guard argument, which never equals 1683240800, so none
				// of readOp's guard branches fire from here.
				this.readOp(buf, op, 2033650103);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kd.az(" + ')');
		}
	}

	/**
	 * Same opcode table as readOp, but without the guard argument or the exception wrapping.
	 * Opcodes outside 1–14, 17 and 18 consume no bytes and change no field.
	 */
	void decodeOp(PacketBuffer2 buf, int op) {
		if (1 == op) {
			// Each field is stored multiplied by a constant here, and the readers multiply by a
			// second constant (worldModelId by 1508234575, for example). Any new read or write of
			// these fields must reuse the same constants found elsewhere in this class.
			this.worldModelId = buf.readSmartIntOrMinusOneChecked(1444845258) * -849600081;
		} else if (2 == op) {
			this.sizeX = buf.read24BitInt(1946953817) * 971563691;
		} else if (3 == op) {
			this.altModelId = buf.readSmartIntOrMinusOneChecked(-1423283417) * 1258121979;
		} else if (4 == op) {
			this.secondModelId = buf.readSmartIntOrMinusOneChecked(1031054918) * -1991412055;
		} else if (5 == op) {
			this.mainModelId = buf.readSmartIntOrMinusOneChecked(-1974610926) * 750309727;
		} else if (op == 6) {
			this.recolorId = buf.readSmartIntOrMinusOneChecked(2016758751) * 623034903;
		} else if (7 == op) {
			this.ambient = buf.readShortSigned(-1863322819) * -1579728723;
		} else if (op == 8) {
			this.name = PacketBuffer2.readNullStringStatic(buf, 2070094859);
		} else if (op == 9) {
			this.widthValue = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 77) * 1642591629;
		} else if (op == 10) {
			this.animIndex = buf.readShortSigned(-1863322819) * -47639035;
		} else if (op == 11) {
			// Opcode 11 carries no payload and only clears contourHeight. Opcode 14 sets it from a
			// short.
			this.contourHeight = 0;
		} else if (op == 12) {
			this.lightFlags = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -67) * 416533387;
		} else if (13 == op) {
			this.clipType = buf.readShortSigned(-1863322819) * 1966347835;
		} else if (op == 14) {
			this.contourHeight = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 117) * 683707535;
		} else if (op == 17 || op == 18) {
			this.shapeKeyA = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 95) * 1642116885;
			// 65535 marks "no selector", and the value stored in that case is the same one the
			// constructor uses.
			if (this.shapeKeyA * -390406083 == 65535) {
				this.shapeKeyA = -1642116885;
			}
			this.shapeIndex = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 83) * 738568983;
			if (this.shapeIndex * 2112634023 == 65535) {
				this.shapeIndex = -738568983;
			}
			int trailingId = -1;
			if (op == 18) {
				trailingId = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 80);
				if (65535 == trailingId) {
					trailingId = -1;
				}
			}
			int count = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -19);
			// Sized count + 2: slots 0..count get the decoded ids and the final slot gets the
			// trailing id. For example, count 2 reads three shorts into slots 0–2 and puts the
			// trailing id in slot 3, giving length 4.
			this.modelIds = new int[count + 2];
			for (int i2 = 0; i2 <= count; ++i2) {
				this.modelIds[i2] = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 16);
				if (this.modelIds[i2] == 65535) {
					this.modelIds[i2] = -1;
				}
			}
			// For opcode 17 this slot stays -1 because trailingId is never read.
			this.modelIds[1 + count] = trailingId;
		}
	}

	/**
	 * Decodes one opcode's payload into fields. If i equals 1683240800, most opcodes throw
	 * IllegalStateException, which is wrapped. Opcode 14 and the opcode 18 branch instead return
	 * early, leaving their payload partly or wholly unread. Callers in this class pass 2033650103,
	 * 962075642 and -13823993. Unknown opcodes, including 15, 16 and anything above 18, return
	 * without reading.
	 */
	void readOp(PacketBuffer2 buf, int op, int i) {
		try {
			if (1 == op) {
				this.worldModelId = buf.readSmartIntOrMinusOneChecked(-1537135297) * -849600081;
			} else if (2 == op) {
				if (i == 1683240800) {
					throw new IllegalStateException();
				}
				this.sizeX = buf.read24BitInt(2133255428) * 971563691;
			} else if (3 == op) {
				if (i == 1683240800) {
					throw new IllegalStateException();
				}
				this.altModelId = buf.readSmartIntOrMinusOneChecked(-454810022) * 1258121979;
			} else if (4 == op) {
				if (i == 1683240800) {
					throw new IllegalStateException();
				}
				this.secondModelId = buf.readSmartIntOrMinusOneChecked(420415560) * -1991412055;
			} else if (5 == op) {
				this.mainModelId = buf.readSmartIntOrMinusOneChecked(1669082567) * 750309727;
			} else if (op == 6) {
				if (i == 1683240800) {
					throw new IllegalStateException();
				}
				this.recolorId = buf.readSmartIntOrMinusOneChecked(1717491303) * 623034903;
			} else if (7 == op) {
				if (i == 1683240800) {
					throw new IllegalStateException();
				}
				this.ambient = buf.readShortSigned(-1863322819) * -1579728723;
			} else if (op == 8) {
				if (i == 1683240800) {
					throw new IllegalStateException();
				}
				this.name = PacketBuffer2.readNullStringStatic(buf, 2107291954);
			} else if (op == 9) {
				if (i == 1683240800) {
					throw new IllegalStateException();
				}
				this.widthValue = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 98) * 1642591629;
			} else if (op == 10) {
				if (i == 1683240800) {
					throw new IllegalStateException();
				}
				this.animIndex = buf.readShortSigned(-1863322819) * -47639035;
			} else if (op == 11) {
				this.contourHeight = 0;
			} else if (op == 12) {
				if (i == 1683240800) {
					throw new IllegalStateException();
				}
				this.lightFlags = PacketBuffer2.readUnsignedByteStatic(buf, (byte) 15) * 416533387;
			} else if (13 == op) {
				if (i == 1683240800) {
					throw new IllegalStateException();
				}
				this.clipType = buf.readShortSigned(-1863322819) * 1966347835;
			} else if (op == 14) {
				if (i == 1683240800) {
					return;
				}
				this.contourHeight = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 10) * 683707535;
			} else {
				// Any opcode other than 17 or 18 leaves at the return below. Opcode 17 skips this
				// block and goes straight to the shared shape decoding.
				if (op != 17) {
					if (i == 1683240800) {
						throw new IllegalStateException();
					}
					if (op != 18) {
						return;
					}
					if (i == 1683240800) {
						throw new IllegalStateException();
					}
				}
				this.shapeKeyA = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 104) * 1642116885;
				if (this.shapeKeyA * -390406083 == 65535) {
					if (i == 1683240800) {
						throw new IllegalStateException();
					}
					this.shapeKeyA = -1642116885;
				}
				this.shapeIndex = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 95) * 738568983;
				if (this.shapeIndex * 2112634023 == 65535) {
					if (i == 1683240800) {
						throw new IllegalStateException();
					}
					this.shapeIndex = -738568983;
				}
				// Only opcode 18 reads this extra short. It ends up in the last modelIds slot,
				// with 65535 turned into -1.
				int trailingId = -1;
				if (op == 18) {
					if (i == 1683240800) {
						return;
					}
					trailingId = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 40);
					if (65535 == trailingId) {
						trailingId = -1;
					}
				}
				int count = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -46);
				// A fresh array replaces any earlier one, so when opcodes 17 or 18 appear twice,
				// only the last list survives.
				this.modelIds = new int[count + 2];
				for (int i2 = 0; i2 <= count; ++i2) {
					if (i == 1683240800) {
						return;
					}
					this.modelIds[i2] = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 52);
					if (this.modelIds[i2] == 65535) {
						this.modelIds[i2] = -1;
					}
				}
				this.modelIds[1 + count] = trailingId;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kd.ao(" + ')');
		}
	}

	/**
	 * Sets the defaults that a definition keeps for every opcode its data omits. ambient,
	 * animIndex and clipType start at 0 and name starts empty. shapeKeyA and shapeIndex get the
	 * same stored values the decoder writes for 65535, so a definition without opcodes 17 or 18
	 * has no shape selector.
	 */
	LocationDef() {
		this.sizeX = 1897340245;
		this.widthValue = -982702962;
		this.altModelId = -1258121979;
		this.mainModelId = -750309727;
		this.secondModelId = 1991412055;
		this.recolorId = -623034903;
		this.ambient = 0;
		this.animIndex = 0;
		this.contourHeight = -683707535;
		this.name = "";
		this.lightFlags = -416533387;
		this.clipType = 0;
		this.shapeKeyA = -1642116885;
		this.shapeIndex = -738568983;
	}

	/**
	 * Same opcode loop as readFields without wrapping exceptions. It passes 962075642, which does
	 * not trip readOp's guards.
	 */
	void readAll(PacketBuffer2 buf) {
		while (true) {
			int op = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -26);
			if (0 == op) {
				break;
			}
			this.readOp(buf, op, 962075642);
		}
	}

	/**
	 * A negative id returns null without touching the cache. A failed load returns null and is not
	 * cached, so the next call tries ModelLoader2 again.
	 */
	public SpriteImage getMainModel() {
		if (this.mainModelId * -425735521 < 0) {
			return null;
		}
		// modelCache is shared and keyed by model id, so definitions naming the same id get the
		// same cached SpriteImage instance.
		SpriteImage model = (SpriteImage) LruCache.get(LocationDef.modelCache,
				this.mainModelId * -425735521);
		if (null != model) {
			return model;
		}
		// Always asks for frame 0 of the model file.
		model = ModelLoader2.loadFrame(LocationDef.modelStore,
				this.mainModelId * -425735521, 0);
		if (model != null) {
			LruCache.put(LocationDef.modelCache, model,
					this.mainModelId * -425735521);
		}
		return model;
	}

	/**
	 * Sets the three archives used by getDef and the model getters, then refreshes
	 * AuthState.current. initStoresAlt and initStoresBackup have identical bodies.
	 */
	public static void initStores(Archive defStore, Archive modelStore,
			Archive worldModelStore) {
		LocationDef.indexStore = defStore;
		LocationDef.modelStore = modelStore;
		LocationDef.fileStore = worldModelStore;
		// Derives a check value from the signers of the running client class
		AuthState auth1 = AuthState.current;
		// Arrays.hashCode yields 0 when getSigners returns null. That hash is shifted, scaled and
		// adjusted by whether Owner.$assertionsOff is set.
		auth1.signerHash = (Arrays.hashCode(client.instance.handle.getClass().getSigners()) >> 2) * -1666461696
				- 1531879424 + ((Owner.$assertionsOff ? 1 : 0) - 1) * 1347867560;
		// The token is created only after signerHash has been written.
		auth1.token = client.createToken();
	}

	public static void initStoresAlt(Archive defStore, Archive modelStore,
			Archive worldModelStore) {
		LocationDef.indexStore = defStore;
		LocationDef.modelStore = modelStore;
		LocationDef.fileStore = worldModelStore;
		AuthState auth1 = AuthState.current;
		auth1.signerHash = (Arrays.hashCode(client.instance.handle.getClass().getSigners()) >> 2) * -1666461696
				- 1531879424 + ((Owner.$assertionsOff ? 1 : 0) - 1) * 1347867560;
		auth1.token = client.createToken();
	}

	public static void initStoresBackup(Archive defStore,
			Archive modelStore, Archive worldModelStore) {
		LocationDef.indexStore = defStore;
		LocationDef.modelStore = modelStore;
		LocationDef.fileStore = worldModelStore;
		AuthState auth1 = AuthState.current;
		auth1.signerHash = (Arrays.hashCode(client.instance.handle.getClass().getSigners()) >> 2) * -1666461696
				- 1531879424 + ((Owner.$assertionsOff ? 1 : 0) - 1) * 1347867560;
		auth1.token = client.createToken();
	}

	/**
	 * Same cache-then-load path as getMainModel, keyed by secondModelId. getSecondModelWide and
	 * getSecondModelBase repeat it exactly.
	 */
	public SpriteImage getSecondModel() {
		if (this.secondModelId * 271682969 < 0) {
			return null;
		}
		SpriteImage model = (SpriteImage) LruCache.get(LocationDef.modelCache,
				this.secondModelId * 271682969);
		if (null != model) {
			return model;
		}
		model = ModelLoader2.loadFrame(LocationDef.modelStore,
				this.secondModelId * 271682969, 0);
		if (null != model) {
			LruCache.put(LocationDef.modelCache, model,
					this.secondModelId * 271682969);
		}
		return model;
	}

	public SpriteImage getSecondModelWide() {
		if (this.secondModelId * 271682969 < 0) {
			return null;
		}
		SpriteImage model = (SpriteImage) LruCache.get(LocationDef.modelCache,
				this.secondModelId * 271682969);
		if (null != model) {
			return model;
		}
		model = ModelLoader2.loadFrame(LocationDef.modelStore,
				this.secondModelId * 271682969, 0);
		if (null != model) {
			LruCache.put(LocationDef.modelCache, model,
					this.secondModelId * 271682969);
		}
		return model;
	}

	public SpriteImage getSecondModelBase() {
		if (this.secondModelId * 271682969 < 0) {
			return null;
		}
		SpriteImage model = (SpriteImage) LruCache.get(LocationDef.modelCache,
				this.secondModelId * 271682969);
		if (null != model) {
			return model;
		}
		model = ModelLoader2.loadFrame(LocationDef.modelStore,
				this.secondModelId * 271682969, 0);
		if (null != model) {
			LruCache.put(LocationDef.modelCache, model,
					this.secondModelId * 271682969);
		}
		return model;
	}

	/**
	 * Same lookup as getSecondModel, with a guard argument. An i at or below 1137062232 throws on
	 * a negative id, on a cache hit and on a successful load; only a failed load returns null
	 * without the check.
	 */
	public SpriteImage getSecondModelAt(int i) {
		try {
			if (this.secondModelId * 271682969 < 0) {
				if (i <= 1137062232) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				SpriteImage model = (SpriteImage) LruCache.get(LocationDef.modelCache,
						this.secondModelId * 271682969);
				if (null != model) {
					if (i <= 1137062232) {
						throw new IllegalStateException();
					}
					return model;
				} else {
					model = ModelLoader2.loadFrame(LocationDef.modelStore,
							271682969 * this.secondModelId, 0);
					if (null != model) {
						if (i <= 1137062232) {
							throw new IllegalStateException();
						}
						LruCache.put(LocationDef.modelCache, model,
								271682969 * this.secondModelId);
					}
					return model;
				}
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kd.at(" + ')');
		}
	}

	/**
	 * Resolves altModelId through modelCache and ModelLoader2. Any i other than -1228108972 throws
	 * on every path except a failed load.
	 */
	public SpriteImage getAltModel(int i) {
		try {
			if (-1841557453 * this.altModelId < 0) {
				if (i != -1228108972) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				SpriteImage model = (SpriteImage) LruCache.get(LocationDef.modelCache,
						-1841557453 * this.altModelId);
				if (null != model) {
					if (i != -1228108972) {
						throw new IllegalStateException();
					}
					return model;
				} else {
					model = ModelLoader2.loadFrame(LocationDef.modelStore,
							this.altModelId * -1841557453, 0);
					if (null != model) {
						if (i != -1228108972) {
							throw new IllegalStateException();
						}
						LruCache.put(LocationDef.modelCache, model,
								this.altModelId * -1841557453);
					}
					return model;
				}
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "kd.ae(" + ')');
		}
	}

	/**
	 * Identical to getMainModel. getMainModelAlt, getModelBu and getDefaultModel repeat the same
	 * body for mainModelId.
	 */
	public SpriteImage getAltModelDefault() {
		if (this.mainModelId * -425735521 < 0) {
			return null;
		}
		SpriteImage model = (SpriteImage) LruCache.get(LocationDef.modelCache,
				this.mainModelId * -425735521);
		if (null != model) {
			return model;
		}
		model = ModelLoader2.loadFrame(LocationDef.modelStore,
				this.mainModelId * -425735521, 0);
		if (null != model) {
			LruCache.put(LocationDef.modelCache, model,
					this.mainModelId * -425735521);
		}
		return model;
	}

	public SpriteImage getMainModelAlt() {
		if (this.mainModelId * -425735521 < 0) {
			return null;
		}
		SpriteImage model = (SpriteImage) LruCache.get(LocationDef.modelCache,
				this.mainModelId * -425735521);
		if (null != model) {
			return model;
		}
		model = ModelLoader2.loadFrame(LocationDef.modelStore,
				this.mainModelId * -425735521, 0);
		if (null != model) {
			LruCache.put(LocationDef.modelCache, model,
					this.mainModelId * -425735521);
		}
		return model;
	}

	public SpriteImage getModelBu() {
		if (this.mainModelId * -425735521 < 0) {
			return null;
		}
		SpriteImage model = (SpriteImage) LruCache.get(LocationDef.modelCache,
				this.mainModelId * -425735521);
		if (null != model) {
			return model;
		}
		model = ModelLoader2.loadFrame(LocationDef.modelStore,
				this.mainModelId * -425735521, 0);
		if (null != model) {
			LruCache.put(LocationDef.modelCache, model,
					this.mainModelId * -425735521);
		}
		return model;
	}

	public SpriteImage getDefaultModel() {
		if (this.mainModelId * -425735521 < 0) {
			return null;
		}
		SpriteImage model = (SpriteImage) LruCache.get(LocationDef.modelCache,
				this.mainModelId * -425735521);
		if (null != model) {
			return model;
		}
		model = ModelLoader2.loadFrame(LocationDef.modelStore,
				this.mainModelId * -425735521, 0);
		if (null != model) {
			LruCache.put(LocationDef.modelCache, model, this.mainModelId * -425735521);
		}
		return model;
	}

	/**
	 * Same cache-then-load path, keyed by recolorId; getRecolorModelAlt is identical.
	 */
	public SpriteImage getRecolorModel() {
		if (1963234727 * this.recolorId < 0) {
			return null;
		}
		SpriteImage model = (SpriteImage) LruCache.get(LocationDef.modelCache,
				1963234727 * this.recolorId);
		if (model != null) {
			return model;
		}
		model = ModelLoader2.loadFrame(LocationDef.modelStore,
				this.recolorId * 1963234727, 0);
		if (null != model) {
			LruCache.put(LocationDef.modelCache, model,
					this.recolorId * 1963234727);
		}
		return model;
	}

	public SpriteImage getRecolorModelAlt() {
		if (1963234727 * this.recolorId < 0) {
			return null;
		}
		SpriteImage model = (SpriteImage) LruCache.get(LocationDef.modelCache,
				1963234727 * this.recolorId);
		if (model != null) {
			return model;
		}
		model = ModelLoader2.loadFrame(LocationDef.modelStore,
				this.recolorId * 1963234727, 0);
		if (null != model) {
			LruCache.put(LocationDef.modelCache, model,
					this.recolorId * 1963234727);
		}
		return model;
	}

	/**
	 * Returns null when the world id reads as -1. Otherwise it checks worldModelCache, asks
	 * modelStore whether the file is ready, and fetches the bytes from fileStore under the same
	 * id. A cache hit returns before any guard. An i of -1953545645 throws on each other path that
	 * reaches a guard.
	 */
	public Font3 getWorldModel(int i) {
		try {
			if (worldModelId * 1508234575 == -1) {
				if (i == -1953545645) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				Font3 wm = (Font3) LruCache.get(
						LocationDef.worldModelCache,
						worldModelId * 1508234575);
				if (wm != null) {
					return wm;
				}
				Archive modelStore = LocationDef.modelStore;
				Archive fileStore = LocationDef.fileStore;
				int id = this.worldModelId * 1508234575;
				// If the file is not ready, the result is null and nothing is cached, so a later
				// call retries once the archive has the file.
				if (!Archive.isFileReady(modelStore, id, 0,
						416900560)) {
					if (i == -1953545645) {
						throw new IllegalStateException();
					}
					wm = null;
				} else {
					byte[] data = fileStore.getFile(id, 0, (byte) 0);
					if (null == data) {
						if (i == -1953545645) {
							throw new IllegalStateException();
						}
						wm = null;
					} else {
						// The six shared static arrays are handed to this build and then cleared
						// right after it, so whatever they held feeds exactly one Font3. Any
						// later build gets null for all six unless other code fills them again
						// first.
						wm = new Font3(data, ModelLoader2.offsetsX,
								CacheManager.offsets, OffsetDefaults.widths,
								ModelLoader2.heights, Settings.palette,
								ParamUtil.tables);
						CacheManager.offsets = null;
						ModelLoader2.offsetsX = null;
						ModelLoader2.heights = null;
						OffsetDefaults.widths = null;
						Settings.palette = null;
						ParamUtil.tables = null;
					}
				}
				// Only a successfully built Font3 is cached. A null result from a missing or
				// unready file is retried on the next call.
				if (wm != null) {
					if (i == -1953545645) {
						throw new IllegalStateException();
					}
					LruCache.put(LocationDef.worldModelCache, wm,
							this.worldModelId * 1508234575);
				}
				return wm;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kd.au(" + ')');
		}
	}

	/**
	 * Same steps as getWorldModel without the guard argument. Like getWorldModel, it consumes the
	 * six shared static arrays on each build.
	 */
	public Font3 getWorldModelAlt() {
		if (this.worldModelId * 1508234575 == -1) {
			return null;
		}
		Font3 wm = (Font3) LruCache.get(LocationDef.worldModelCache,
				this.worldModelId * 1508234575);
		if (wm != null) {
			return wm;
		}
		final Archive modelStore = LocationDef.modelStore;
		final Archive fileStore = LocationDef.fileStore;
		final int id = this.worldModelId * 1508234575;
		if (!Archive.isFileReady(modelStore, id, 0, -634377267)) {
			wm = null;
		} else {
			final byte[] data = fileStore.getFile(id, 0, (byte) 0);
			if (null == data) {
				wm = null;
			} else {
				wm = new Font3(data, ModelLoader2.offsetsX,
						CacheManager.offsets, OffsetDefaults.widths,
						ModelLoader2.heights, Settings.palette, ParamUtil.tables);
				CacheManager.offsets = null;
				ModelLoader2.offsetsX = null;
				ModelLoader2.heights = null;
				OffsetDefaults.widths = null;
				Settings.palette = null;
				ParamUtil.tables = null;
			}
		}
		if (wm != null) {
			LruCache.put(LocationDef.worldModelCache, wm,
					this.worldModelId * 1508234575);
		}
		return wm;
	}

	/**
	 * Identical in behaviour to getWorldModelAlt.
	 */
	public Font3 getWorldModelDefault() {
		if (this.worldModelId * 1508234575 == -1) {
			return null;
		}
		Font3 wm = (Font3) LruCache.get(LocationDef.worldModelCache,
				this.worldModelId * 1508234575);
		if (wm != null) {
			return wm;
		}
		final Archive modelStore = LocationDef.modelStore;
		final Archive fileStore = LocationDef.fileStore;
		final int id = this.worldModelId * 1508234575;
		if (!Archive.isFileReady(modelStore, id, 0, 463020726)) {
			wm = null;
		} else {
			final byte[] data = fileStore.getFile(id, 0, (byte) 0);
			if (null == data) {
				wm = null;
			} else {
				wm = new Font3(data, ModelLoader2.offsetsX,
						CacheManager.offsets, OffsetDefaults.widths,
						ModelLoader2.heights, Settings.palette, ParamUtil.tables);
				CacheManager.offsets = null;
				ModelLoader2.offsetsX = null;
				ModelLoader2.heights = null;
				OffsetDefaults.widths = null;
				Settings.palette = null;
				ParamUtil.tables = null;
			}
		}
		if (wm != null) {
			LruCache.put(LocationDef.worldModelCache, wm,
					this.worldModelId * 1508234575);
		}
		return wm;
	}

	/**
	 * Static form of formatNameWith operating on loc. Each "%1" in loc.name is replaced with
	 * Font3.formatValue(value, false, ...). When no placeholder is left, b == 1 throws instead of
	 * returning.
	 */
	public static String formatNameStatic(LocationDef loc, int value, byte b) {
		if (loc == null) {
			loc.formatNameWith(value, b);
		}
		try {
			String s = loc.name;
			while (true) {
				int index = s.indexOf("%1");
				if (index < 0) {
					if (b == 1) {
						throw new IllegalStateException();
					}
					return s;
				}
				// The search restarts from index 0 on the rebuilt string. "A%1B%1" takes two
				// passes: the first replaces the first placeholder, and the second finds the next
				// one.
				s = new StringBuilder()
						.append(s.substring(0, index))
						.append(Font3.formatValue(value, false, 1533506761))
						.append(s.substring(2 + index)).toString();
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kd.an(" + ')');
		}
	}

	/**
	 * Rebuilds the name around each placeholder: the text before it, the formatted value, then the
	 * text after the two-character "%1". A name with no placeholder, such as the default empty
	 * name, is returned unchanged.
	 */
	public String formatName(int value) {
		String name = this.name;
		// Replace every "%1" placeholder with the formatted value
		while (true) {
			int startIndex = name.indexOf("%1");
			if (startIndex < 0) {
				break;
			}
			name = new StringBuilder()
					.append(name.substring(0, startIndex))
					.append(Font3.formatValue(value, false, 2031919275))
					.append(name.substring(2 + startIndex)).toString();
		}
		return name;
	}

	/**
	 * Instance form of formatNameStatic, with the same placeholder loop. A b of 1 throws once no
	 * "%1" remains, so callers must pass any other value to get the string back.
	 */
	public String formatNameWith(int value, byte b) {
		try {
			String s = this.name;
			while (true) {
				int index = s.indexOf("%1");
				if (index < 0) {
					if (b == 1) {
						throw new IllegalStateException();
					}
					return s;
				}
				s = new StringBuilder()
						.append(s.substring(0, index))
						.append(Font3.formatValue(value, false, 1533506761))
						.append(s.substring(2 + index)).toString();
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kd.an(" + ')');
		}
	}

	/**
	 * Picks an index from VarBits.getVarBit(shapeKeyA) when shapeKeyA is set, or else from
	 * VarBits.varBitStore[shapeIndex], and otherwise keeps -1. An index from 0 to length - 2
	 * selects modelIds[index], and any other index falls back to the last slot. With length 4,
	 * index 1 gives modelIds[1], while index 5 or -1 gives modelIds[3]. A chosen id of -1 returns
	 * null; any other id goes through getDef.
	 */
	public final LocationDef getShapeModel(int i) {
		try {
			int index = -1;
			if (-1 != -390406083 * this.shapeKeyA) {
				if (i <= -1351731847) {
					throw new IllegalStateException();
				}
				index = VarBits.getVarBit(this.shapeKeyA * -390406083);
			} else if (2112634023 * this.shapeIndex != -1) {
				index = VarBits.varBitStore[this.shapeIndex * 2112634023];
			}
			int modelId;
			if (index >= 0) {
				if (i <= -1351731847) {
					throw new IllegalStateException();
				}
				// The last slot is excluded here because it is reserved for the trailing fallback
				// id.
				if (index < this.modelIds.length - 1) {
					modelId = this.modelIds[index];
				} else {
					if (i <= -1351731847) {
						throw new IllegalStateException();
					}
					modelId = this.modelIds[this.modelIds.length - 1];
				}
			} else {
				modelId = this.modelIds[this.modelIds.length - 1];
			}
			if (-1 != modelId) {
				return getDef(modelId);
			}
			return null;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kd.ad(" + ')');
		}
	}

	/**
	 * Reads widthValue back through its read multiplier. The constructor and opcode 9 are the only
	 * writers shown.
	 */
	public int getWidth() {
		return this.widthValue * -1551936187;
	}

	/**
	 * Static form of getAltModel for loc, without the guard argument.
	 */
	public static SpriteImage getAltModelFor(LocationDef loc) {
		if (loc == null) {
			return loc.getDefaultModel();
		}
		if (-1841557453 * loc.altModelId < 0) {
			return null;
		}
		SpriteImage model = (SpriteImage) LruCache.get(LocationDef.modelCache,
				-1841557453 * loc.altModelId);
		if (null != model) {
			return model;
		}
		model = ModelLoader2.loadFrame(LocationDef.modelStore, loc.altModelId
				* -1841557453, 0);
		if (null != model) {
			LruCache.put(LocationDef.modelCache, model, loc.altModelId
					* -1841557453);
		}
		return model;
	}

	/**
	 * Resolves recolorId like getRecolorModel. An i of 1266658608 throws on every path except a
	 * failed load.
	 */
	public SpriteImage getAnimModel(int i) {
		try {
			if (1963234727 * this.recolorId < 0) {
				if (i == 1266658608) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				SpriteImage model = (SpriteImage) LruCache.get(LocationDef.modelCache,
						1963234727 * this.recolorId);
				if (model != null) {
					if (i == 1266658608) {
						throw new IllegalStateException();
					}
					return model;
				} else {
					model = ModelLoader2.loadFrame(LocationDef.modelStore,
							this.recolorId * 1963234727, 0);
					if (null != model) {
						if (i == 1266658608) {
							throw new IllegalStateException();
						}
						LruCache.put(LocationDef.modelCache, model,
								this.recolorId * 1963234727);
					}
					return model;
				}
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kd.ac(" + ')');
		}
	}

	/**
	 * Static form of getShapeModel without the guard. The range test is combined into one
	 * condition, but the selection rule is the same.
	 */
	public static LocationDef getModelForDef(LocationDef loc) {
		if (loc == null) {
			loc.getModelBu();
		}
		int index = -1;
		if (-1 != loc.shapeKeyA * -390406083) {
			index = VarBits.getVarBit(loc.shapeKeyA * -390406083);
		} else if (loc.shapeIndex * 2112634023 != -1) {
			index = VarBits.varBitStore[loc.shapeIndex * 2112634023];
		}
		int id;
		if (index >= 0 && index < loc.modelIds.length - 1) {
			id = loc.modelIds[index];
		} else {
			id = loc.modelIds[loc.modelIds.length - 1];
		}
		if (-1 != id) {
			return getDef(id);
		}
		return null;
	}

	/**
	 * Same as getMainModel with a guard. An i at or below -1366268367 throws on each path except a
	 * failed load.
	 */
	public SpriteImage getMainModelAt(int i) {
		try {
			if (this.mainModelId * -425735521 < 0) {
				if (i <= -1366268367) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				SpriteImage model = (SpriteImage) LruCache.get(LocationDef.modelCache,
						this.mainModelId * -425735521);
				if (null != model) {
					if (i <= -1366268367) {
						throw new IllegalStateException();
					}
					return model;
				} else {
					model = ModelLoader2.loadFrame(LocationDef.modelStore,
							this.mainModelId * -425735521, 0);
					if (model != null) {
						if (i <= -1366268367) {
							throw new IllegalStateException();
						}
						LruCache.put(LocationDef.modelCache, model,
								this.mainModelId * -425735521);
					}
					return model;
				}
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kd.ax(" + ')');
		}
	}

	/**
	 * Stores flag, scaled by -1533793293, into ambientVolume and then calls
	 * ActiveProjectile.submitPreferences. The order ensures the submitted preferences already hold
	 * the new value.
	 */
	public static void setFlag(PreferencesStore audio, int flag) {
		if (audio == null) {
			audio.getMusicVolumeRaw();
		}
		audio.ambientVolume = -1533793293 * flag;
		ActiveProjectile.submitPreferences(885413147);
	}

	/**
	 * Static form of getAnimModel for loc, including the same 1266658608 guard.
	 */
	public static SpriteImage getModelOf(LocationDef loc, int i) {
		if (loc == null) {
			loc.getAnimModel(i);
		}
		try {
			if (1963234727 * loc.recolorId < 0) {
				if (i == 1266658608) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				SpriteImage model = (SpriteImage) LruCache.get(LocationDef.modelCache,
						1963234727 * loc.recolorId);
				if (model != null) {
					if (i == 1266658608) {
						throw new IllegalStateException();
					}
					return model;
				} else {
					model = ModelLoader2.loadFrame(LocationDef.modelStore,
							loc.recolorId * 1963234727, 0);
					if (null != model) {
						if (i == 1266658608) {
							throw new IllegalStateException();
						}
						LruCache.put(LocationDef.modelCache, model,
								loc.recolorId * 1963234727);
					}
					return model;
				}
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kd.ac(" + ')');
		}
	}

	/**
	 * Static form of readAll for loc. It passes -13823993, which never equals readOp's guard
	 * value.
	 */
	public static void readInto(LocationDef loc, PacketBuffer2 buf) {
		if (loc == null) {
			loc.getSecondModel();
		}
		while (true) {
			final int op = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -118);
			if (0 == op) {
				break;
			}
			loc.readOp(buf, op, -13823993);
		}
	}

	/**
	 * Here the parameter i is the opcode itself. It follows the same table as decodeOp, including
	 * the count + 2 sizing of modelIds.
	 */
	void readFieldsAlt(PacketBuffer2 buf, int i) {
		if (1 == i) {
			this.worldModelId = buf.readSmartIntOrMinusOneChecked(-791946369) * -849600081;
		} else if (2 == i) {
			this.sizeX = buf.read24BitInt(1758153159) * 971563691;
		} else if (3 == i) {
			this.altModelId = buf.readSmartIntOrMinusOneChecked(591063378) * 1258121979;
		} else if (4 == i) {
			this.secondModelId = buf.readSmartIntOrMinusOneChecked(914745443) * -1991412055;
		} else if (5 == i) {
			this.mainModelId = buf.readSmartIntOrMinusOneChecked(-2119418178) * 750309727;
		} else if (i == 6) {
			this.recolorId = buf.readSmartIntOrMinusOneChecked(-1908405476) * 623034903;
		} else if (7 == i) {
			this.ambient = buf.readShortSigned(-1863322819) * -1579728723;
		} else if (i == 8) {
			this.name = PacketBuffer2
					.readNullStringStatic(buf, 1749812328);
		} else if (i == 9) {
			this.widthValue = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 80) * 1642591629;
		} else if (i == 10) {
			this.animIndex = buf.readShortSigned(-1863322819) * -47639035;
		} else if (i == 11) {
			this.contourHeight = 0;
		} else if (i == 12) {
			this.lightFlags = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -59) * 416533387;
		} else if (13 == i) {
			this.clipType = buf.readShortSigned(-1863322819) * 1966347835;
		} else if (i == 14) {
			this.contourHeight = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 21) * 683707535;
		} else if (i == 17 || i == 18) {
			this.shapeKeyA = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 2) * 1642116885;
			if (this.shapeKeyA * -390406083 == 65535) {
				this.shapeKeyA = -1642116885;
			}
			this.shapeIndex = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 107) * 738568983;
			if (this.shapeIndex * 2112634023 == 65535) {
				this.shapeIndex = -738568983;
			}
			// Despite its name, this is the trailing fallback id. It is read only for opcode 18
			// and otherwise stays -1.
			int listenerCount = -1;
			if (i == 18) {
				listenerCount = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 56);
				if (65535 == listenerCount) {
					listenerCount = -1;
				}
			}
			int count = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -94);
			this.modelIds = new int[count + 2];
			for (int j = 0; j <= count; ++j) {
				this.modelIds[j] = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 83);
				if (this.modelIds[j] == 65535) {
					this.modelIds[j] = -1;
				}
			}
			this.modelIds[1 + count] = listenerCount;
		}
	}

	/**
	 * Same placeholder replacement as formatName, returning the name with every "%1" filled in.
	 */
	public String formatNameAlt(int value) {
		String string = this.name;
		while (true) {
			int n = string.indexOf("%1");
			if (n < 0) {
				break;
			}
			string = new StringBuilder()
					.append(string.substring(0, n))
					.append(Font3.formatValue(value, false, 2139979287))
					.append(string.substring(2 + n)).toString();
		}
		return string;
	}

	static {
		// 16777215 is 0xFFFFFF, the low 24 bits of an int.
		RGB_MASK = 16777215;
		// Capacities are 64 definitions and 64 SpriteImages here, and 20 Font3 objects below.
		defCache = new LruCache(64);
		modelCache = new LruCache(64);
		SELECTOR_NONE = 0;
		worldModelCache = new LruCache(20);
		FLAG_HIDDEN = 72;
		SUPPORT_NOTICE = "persists, please contact Northwind Support.";
		SCALE_FACTOR = 3.0f;
	}

	// the archive handle UiController.shutdown releases
	static Archive archive;
}
