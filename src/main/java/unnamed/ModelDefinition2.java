/*
 * Reads per-id model definitions from archive group 13 and turns each definition's stream of
 * tagged fields into a model id, animation id, X/Z and Y scale, a quarter-turn rotation, two
 * lighting offsets and paired recolor and retexture tables. Definitions are kept in one LRU cache
 * keyed by id. Each definition's lit base model is kept in a second LRU cache keyed by its file
 * id. The model getters build on that cached base: they animate it or take copyForAnimation of it,
 * then scale and rotate the result. The static archives must be set through one of the setLoaders
 * methods before any instance or model is requested. A per-tick routine advances an actor's main
 * animation, its spot animations (whose sequence ids come from these definitions) and its queued
 * animation, and reports when a queued animation ends.
 */
package unnamed;

import net.runelite.api.events.AnimationChanged;

/**
 * Each instance holds the decoded fields of one definition; statics hold the two caches and the
 * archives they load from.
 */
public class ModelDefinition2 extends BaseDefinition {

	static ResourceGroup cacheHelper;

	/**
	 * Archive that getBaseModel and getModelChecked pass to Model.loadModel; assigned only by the
	 * setLoaders methods.
	 */
	static Archive modelArchive;
	// Integer fields are stored multiplied by a constant and read back through its inverse.
	public int overlayId = 1530673455;
	/**
	 * Set once in getInstance from the requested id; its decoded value keys modelCache, so every
	 * lookup of the same id shares one lit base model.
	 */
	int fileId;
	/**
	 * Model id handed to Model.loadModel; a definition whose file was missing keeps zero here.
	 */
	int modelId;
	/**
	 * Scale applied to both the X and the Z axis. The getters skip scaling only when this and
	 * resizeY both decode to 128.
	 */
	int resizeX;
	/**
	 * Index-paired with retextureTo; both arrays are always allocated together with the same
	 * length.
	 */
	short[] retextureFrom;
	short[] retextureTo;
	/**
	 * Scale for the vertical axis, passed as the middle argument of scale.
	 */
	int resizeY;
	/**
	 * Only decoded values 90, 180 and 270 change the model, as one, two or three rotate90 calls.
	 */
	int rotation;
	/**
	 * Added to 64 to form the first lighting argument in getBaseModel and getModelChecked.
	 */
	int lightAmbient;
	/**
	 * Added to 850 to form the second lighting argument.
	 */
	int ambient;
	/**
	 * Index-paired with recolorTo and allocated together with it; the arrays stay null when no
	 * recolor field was decoded.
	 */
	short[] recolorFrom;
	short[] recolorTo;
	/**
	 * Holds up to 64 decoded definitions, keyed by the raw id passed to getInstance.
	 */
	public static LruCache instanceCache;
	/**
	 * Holds up to 30 lit base models keyed by decoded fileId; the entries are shared, so callers
	 * must not alter them in place.
	 */
	public static LruCache modelCache;
	/**
	 * Source of the raw definition bytes, read from group 13 with the definition id as the file.
	 */
	static Archive archiveLoader;

	static {
		instanceCache = new LruCache(64);
		modelCache = new LruCache(30);
	}

	/**
	 * Only the two scale fields need encoded defaults here; zero needs none, because zero times
	 * any multiplier is zero.
	 */
	ModelDefinition2() {
		this.resizeX = 349956224;
		this.resizeY = -1027709056;
		this.rotation = 0;
		this.lightAmbient = 0;
		this.ambient = 0;
	}

	/**
	 * Reads one unsigned-byte opcode at a time and hands each one to decodeOpcode until it reads a
	 * 0 terminator. The guard is checked only when the terminator is reached, and a wrong guard
	 * throws there. Any RuntimeException from the loop is rethrown after passing through
	 * ErrorWrapper.wrap with a tag for this method.
	 */
	void decodeBody(PacketBuffer2 buffer, int guard) {
		try {
			while (true) {
				// An unsigned byte ranges from 0 to 255, so the opcode is never negative, and only
				// a literal 0 byte ends the loop.
				int opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -16);
				if (0 == opcode) {
					if (guard != 1007662088) {
						throw new IllegalStateException();
					}

					return;
				}

				// Always passes the guard that decodeOpcode expects, so decoding here never ends
				// in decodeOpcode's early-return or throw branches.
				this.decodeOpcode(buffer, opcode, -1457934063);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jq.az(" + ')');
		}
	}

	/**
	 * A variant field reader for opcodes 1 to 8 using the same order of reads as decodeField, with
	 * its own multipliers for several fields. Any opcode it does not match reads nothing and
	 * leaves both the buffer and the definition as they were.
	 */
	void readAltField(PacketBuffer2 buffer, int opcode) {
		if (opcode == 1) {
			this.modelId = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 105) * 470055298;
		} else if (2 == opcode) {
			this.overlayId = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 31) * -1530673455;
		} else if (4 == opcode) {
			this.resizeX = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 114) * 1350909283;
		} else if (5 == opcode) {
			this.resizeY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 123) * 1954665851;
		} else if (6 == opcode) {
			this.rotation = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 48) * 1864284714;
		} else if (opcode == 7) {
			this.lightAmbient = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -76) * -22286985;
		} else if (opcode == 8) {
			this.ambient = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -112) * 880549903;
		} else if (opcode == -574463199) {
			// The count is a single unsigned byte, so a list holds at most 255 pairs; a count of 0
			// leaves empty arrays, not null, so the apply loops later run zero times.
			int count = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 9);
			this.recolorFrom = new short[count];
			this.recolorTo = new short[count];

			for (int index = 0; index < count; ++index) {
				// Each pair takes four bytes, the source before the replacement; the short cast
				// keeps all 16 bits, so values above 32767 are stored as negative shorts with the
				// same bit pattern.
				this.recolorFrom[index] = (short)PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 55);
				this.recolorTo[index] = (short)PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 116);
			}
		} else if (opcode == 999316945) {
			int count = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 12);
			this.retextureFrom = new short[count];
			this.retextureTo = new short[count];

			for (int index = 0; index < count; ++index) {
				this.retextureFrom[index] = (short)PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 100);
				this.retextureTo[index] = (short)PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 126);
			}
		}

	}

	/**
	 * Another variant reader. Opcode 40 reads recolor pairs exactly as decodeField does, while
	 * several scalar fields use different multipliers; unmatched opcodes consume no bytes.
	 */
	void readAltField2(PacketBuffer2 buffer, int opcode) {
		if (opcode == 1) {
			this.modelId = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 34) * 310556258;
		} else if (2 == opcode) {
			this.overlayId = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 32) * -1530673455;
		} else if (4 == opcode) {
			this.resizeX = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 4) * -2026026209;
		} else if (5 == opcode) {
			this.resizeY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 93) * -1987740465;
		} else if (6 == opcode) {
			this.rotation = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 78) * 1174720957;
		} else if (opcode == 7) {
			this.lightAmbient = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -43) * 922345420;
		} else if (opcode == 8) {
			this.ambient = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -75) * 880549903;
		} else if (opcode == 40) {
			int count = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -75);
			this.recolorFrom = new short[count];
			this.recolorTo = new short[count];

			for (int index = 0; index < count; ++index) {
				this.recolorFrom[index] = (short)PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 20);
				this.recolorTo[index] = (short)PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 65);
			}
		} else if (opcode == 1899687894) {
			int count = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -63);
			this.retextureFrom = new short[count];
			this.retextureTo = new short[count];

			for (int index = 0; index < count; ++index) {
				this.retextureFrom[index] = (short)PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 120);
				this.retextureTo[index] = (short)PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 57);
			}
		}

	}

	/**
	 * Static form of the field reader that writes into the given definition instead of this. It
	 * uses the same opcode meanings as decodeField for opcodes 1 to 8.
	 */
	public static void decodeFieldStatic(ModelDefinition2 definition, PacketBuffer2 buffer, int opcode) {
		if (definition == null) {
			definition.getModelRotated(opcode);
		}

		if (opcode == 1) {
			definition.modelId = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 115) * 1702564101;
		} else if (2 == opcode) {
			definition.overlayId = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 66) * -2042136205;
		} else if (4 == opcode) {
			definition.resizeX = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 106) * 103397329;
		} else if (5 == opcode) {
			definition.resizeY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 71) * -1987740465;
		} else if (6 == opcode) {
			definition.rotation = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 126) * -640407463;
		} else if (opcode == 7) {
			definition.lightAmbient = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -58) * -22286985;
		} else if (opcode == 8) {
			definition.ambient = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -57) * 880549903;
		} else if (opcode == -2062645440) {
			int count = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -65);
			definition.recolorFrom = new short[count];
			definition.recolorTo = new short[count];

			for (int index = 0; index < count; ++index) {
				definition.recolorFrom[index] = (short)PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 20);
				definition.recolorTo[index] = (short)PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 28);
			}
		} else if (opcode == 291343220) {
			int count = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -46);
			definition.retextureFrom = new short[count];
			definition.retextureTo = new short[count];

			for (int index = 0; index < count; ++index) {
				definition.retextureFrom[index] = (short)PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 80);
				definition.retextureTo[index] = (short)PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 73);
			}
		}

	}

	/**
	 * Same loop as decodeBody but with no guard check and no wrapping of its own. An exception
	 * thrown inside decodeOpcode still arrives already wrapped by that method.
	 */
	void decodeAll(PacketBuffer2 buffer) {
		while (true) {
			int opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -122);
			if (0 == opcode) {
				return;
			}

			this.decodeOpcode(buffer, opcode, -1457934063);
		}
	}

	/**
	 * Unguarded field reader. Opcode 1 is the model, 2 the animation, 4 and 5 the scales, 6 the
	 * rotation, 7 and 8 the lighting offsets, 40 the recolor pairs and 41 the retexture pairs.
	 * Opcode 3 and every other value consume no bytes.
	 */
	void decodeField(PacketBuffer2 buffer, int opcode) {
		if (opcode == 1) {
			this.modelId = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 68) * 1702564101;
		} else if (2 == opcode) {
			this.overlayId = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 73) * -1530673455;
		} else if (4 == opcode) {
			this.resizeX = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 50) * 103397329;
		} else if (5 == opcode) {
			this.resizeY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 39) * -1987740465;
		} else if (6 == opcode) {
			this.rotation = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 59) * 1174720957;
		} else if (opcode == 7) {
			this.lightAmbient = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -84) * -22286985;
		} else if (opcode == 8) {
			this.ambient = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -77) * 880549903;
		} else if (opcode == 40) {
			int count = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -25);
			this.recolorFrom = new short[count];
			this.recolorTo = new short[count];

			for (int index = 0; index < count; ++index) {
				this.recolorFrom[index] = (short)PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 57);
				this.recolorTo[index] = (short)PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 56);
			}
		} else if (opcode == 41) {
			int count = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -46);
			this.retextureFrom = new short[count];
			this.retextureTo = new short[count];

			for (int index = 0; index < count; ++index) {
				this.retextureFrom[index] = (short)PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 61);
				this.retextureTo[index] = (short)PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 74);
			}
		}

	}

	/**
	 * Behaves exactly like decodeAll: it stops at the first 0 opcode and routes every other opcode
	 * through decodeOpcode with the expected guard.
	 */
	void decodeLoop(PacketBuffer2 buffer) {
		while (true) {
			int opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -35);
			if (0 == opcode) {
				return;
			}

			this.decodeOpcode(buffer, opcode, -1457934063);
		}
	}

	/**
	 * The field reader that all three decode loops use. A wrong guard makes opcodes 1, 2 and 40
	 * return without reading and makes the other handled opcodes throw. Unknown opcodes read
	 * nothing, so the next byte is taken as the next opcode.
	 */
	void decodeOpcode(PacketBuffer2 buffer, int opcode, int guard) {
		try {
			if (opcode == 1) {
				if (guard != -1457934063) {
					return;
				}

				// Reads two bytes as an unsigned 0 to 65535 value before encoding it into the
				// field.
				this.modelId = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 125) * 1702564101;
			} else if (2 == opcode) {
				if (guard != -1457934063) {
					return;
				}

				this.overlayId = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 10) * -1530673455;
			} else if (4 == opcode) {
				if (guard != -1457934063) {
					throw new IllegalStateException();
				}

				this.resizeX = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 82) * 103397329;
			} else if (5 == opcode) {
				if (guard != -1457934063) {
					throw new IllegalStateException();
				}

				this.resizeY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 77) * -1987740465;
			} else if (6 == opcode) {
				if (guard != -1457934063) {
					throw new IllegalStateException();
				}

				this.rotation = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 85) * 1174720957;
			} else if (opcode == 7) {
				if (guard != -1457934063) {
					throw new IllegalStateException();
				}

				// Lighting offsets are single unsigned bytes, so lightAmbient decodes to 0 to 255
				// and the first lighting argument ranges from 64 to 319.
				this.lightAmbient = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -81) * -22286985;
			} else if (opcode == 8) {
				if (guard != -1457934063) {
					throw new IllegalStateException();
				}

				this.ambient = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -41) * 880549903;
			} else if (opcode == 40) {
				if (guard != -1457934063) {
					return;
				}

				// A list field takes one count byte plus four bytes per pair; for example, a count
				// of 3 consumes 13 bytes.
				int count = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -58);
				this.recolorFrom = new short[count];
				this.recolorTo = new short[count];

				for (int index = 0; index < count; ++index) {
					if (guard != -1457934063) {
						throw new IllegalStateException();
					}

					this.recolorFrom[index] = (short)PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 69);
					this.recolorTo[index] = (short)PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 6);
				}
			} else if (opcode == 41) {
				if (guard != -1457934063) {
					throw new IllegalStateException();
				}

				// Re-reading opcode 41 replaces both retexture arrays, so only the last list in a
				// stream takes effect.
				int count = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -117);
				this.retextureFrom = new short[count];
				this.retextureTo = new short[count];

				for (int index = 0; index < count; ++index) {
					this.retextureFrom[index] = (short)PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 59);
					this.retextureTo[index] = (short)PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 36);
				}
			}

		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jq.ao(" + ')');
		}
	}

	/**
	 * Empties EntityRefresher.cache only; instanceCache and modelCache in this class keep their
	 * entries.
	 */
	public static void clearCache(int guard) {
		try {
			LruCache.clear(EntityRefresher.cache);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jq.ay(" + ')');
		}
	}

	/**
	 * On a modelCache miss it loads the raw model, applies every recolor pair and then every
	 * retexture pair, lights the result and caches it under the decoded fileId. If the raw model
	 * cannot be loaded yet it returns null and caches nothing, so a later call tries again.
	 */
	public final Model2 getBaseModel() {
		Model2 model = (Model2)LruCache.get(modelCache, -1301972745 * this.fileId);
		if (model == null) {
			Model colorTable = Model.loadModel(modelArchive, this.modelId * 141562829, 0);
			if (colorTable == null) {
				return null;
			}

			int index;
			if (null != this.recolorFrom) {
				for (index = 0; index < this.recolorFrom.length; ++index) {
					// recolorTo is safe to index with the same index because opcode 40 allocates
					// both arrays with one count.
					colorTable.replaceFaceColor2(this.recolorFrom[index], this.recolorTo[index]);
				}
			}

			if (this.retextureFrom != null) {
				for (index = 0; index < this.retextureFrom.length; ++index) {
					colorTable.replaceFaceTexture(this.retextureFrom[index], this.retextureTo[index]);
				}
			}

			// The last three arguments are a fixed light direction. For example, lightAmbient 0
			// and ambient 20 give intensities 64 and 870.
			model = colorTable.computeLighting(64 + this.lightAmbient * -940508089, this.ambient * 1250873071 + 850, -30, -50, -30);
			LruCache.put(modelCache, model, -1301972745 * this.fileId);
		}

		return model;
	}

	/**
	 * Same build as getBaseModel, except that a guard of 1 or less throws on any cache miss. Every
	 * call in this class passes 18, 119 or 121, so the build path always runs.
	 */
	public final Model2 getModelChecked(byte guard) {
		try {
			Model2 model = (Model2)LruCache.get(modelCache, -1301972745 * this.fileId);
			if (model == null) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}

				Model colorTable = Model.loadModel(modelArchive, this.modelId * 141562829, 0);
				if (colorTable == null) {
					if (guard <= 1) {
						throw new IllegalStateException();
					}

					// A null result is not cached, so the next request retries the load.
					return null;
				}

				int index;
				if (null != this.recolorFrom) {
					if (guard <= 1) {
						throw new IllegalStateException();
					}

					for (index = 0; index < this.recolorFrom.length; ++index) {
						if (guard <= 1) {
							throw new IllegalStateException();
						}

						colorTable.replaceFaceColor2(this.recolorFrom[index], this.recolorTo[index]);
					}
				}

				if (this.retextureFrom != null) {
					for (index = 0; index < this.retextureFrom.length; ++index) {
						colorTable.replaceFaceTexture(this.retextureFrom[index], this.retextureTo[index]);
					}
				}

				model = colorTable.computeLighting(64 + this.lightAmbient * -940508089, this.ambient * 1250873071 + 850, -30, -50, -30);
				LruCache.put(modelCache, model, -1301972745 * this.fileId);
			}

			return model;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jq.an(" + ')');
		}
	}

	/**
	 * Builds a per-call model from the cached base. It animates the base at the given frame when
	 * an animation is set and frame is not -1, and otherwise takes copyForAnimation of it. It then
	 * scales unless both scales are 128 and applies the quarter turns. It returns null while the
	 * base model is unavailable.
	 */
	public final Model2 getModelTransformed(int frame, int guard) {
		try {
			Model2 base = this.getModelChecked((byte) 121);
			if (base == null) {
				if (guard != -1427565975) {
					throw new IllegalStateException();
				}

				return null;
			}

			Model2 model;
			if (-1 != this.overlayId * 425218609) {
				if (guard != -1427565975) {
					throw new IllegalStateException();
				}

				// Frame -1 means no particular frame, so the base is copied even when the
				// definition has an animation.
				if (-1 != frame) {
					model = AnimationCache.loadAnimation(425218609 * this.overlayId, -720388198).animate(base, frame, 1769373549);
				} else {
					model = Model2.copyForAnimation(base, true);
				}
			} else {
				// Scaling and rotation below act on this result and never on the cached base
				// object itself.
				model = Model2.copyForAnimation(base, true);
			}

			// With resizeX 128 and resizeY 64, the inner test passes and scale is called with 128,
			// 64, 128; with both at 128 no scale call is made.
			if (-2104753871 * this.resizeX == 128) {
				if (guard != -1427565975) {
					throw new IllegalStateException();
				}

				if (1879181871 * this.resizeY != 128) {
					model.scale(-2104753871 * this.resizeX, 1879181871 * this.resizeY, this.resizeX * -2104753871);
				}
			} else {
				model.scale(-2104753871 * this.resizeX, 1879181871 * this.resizeY, this.resizeX * -2104753871);
			}

			// A rotation of 0, or any value other than 90, 180 or 270, leaves the orientation
			// untouched.
			if (this.rotation * -1758727787 != 0) {
				if (guard != -1427565975) {
					throw new IllegalStateException();
				}

				if (90 == this.rotation * -1758727787) {
					if (guard != -1427565975) {
						throw new IllegalStateException();
					}

					model.rotate90();
				}

				if (-1758727787 * this.rotation == 180) {
					if (guard != -1427565975) {
						throw new IllegalStateException();
					}

					// 180 degrees is done as two 90-degree turns, and 270 below as three.
					model.rotate90();
					model.rotate90();
				}

				if (270 == this.rotation * -1758727787) {
					if (guard != -1427565975) {
						throw new IllegalStateException();
					}

					model.rotate90();
					model.rotate90();
					model.rotate90();
				}
			}

			return model;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jq.ad(" + ')');
		}
	}

	/**
	 * Same pipeline as getModelTransformed without the guard checks: animate or copy, scale unless
	 * both scales are 128, then 0 to 3 quarter turns.
	 */
	public final Model2 getModelWithOverlay(int frame) {
		Model2 base = this.getModelChecked((byte) 18);
		if (base == null) {
			return null;
		} else {
			Model2 model;
			if (-1 != this.overlayId * 425218609 && -1 != frame) {
				model = AnimationCache.loadAnimation(425218609 * this.overlayId, -536073708).animate(base, frame, 621578114);
			} else {
				model = Model2.copyForAnimation(base, true);
			}

			if (-2104753871 * this.resizeX != 128 || 1879181871 * this.resizeY != 128) {
				model.scale(-2104753871 * this.resizeX, 1879181871 * this.resizeY, this.resizeX * -2104753871);
			}

			if (this.rotation * -1758727787 != 0) {
				if (90 == this.rotation * -1758727787) {
					model.rotate90();
				}

				if (-1758727787 * this.rotation == 180) {
					model.rotate90();
					model.rotate90();
				}

				if (270 == this.rotation * -1758727787) {
					model.rotate90();
					model.rotate90();
					model.rotate90();
				}
			}

			return model;
		}
	}

	/**
	 * Shares the load, animate and copy steps with getModelWithOverlay. Its scale test reads
	 * rotation and fileId and scales by lightAmbient, modelId and resizeY. Its turn steps key on
	 * resizeY, modelId and lightAmbient, and they call rotate180 and rotate270 as well as
	 * rotate90.
	 */
	public final Model2 getModelRotated(int frame) {
		Model2 base = this.getModelChecked((byte) 119);
		if (base == null) {
			return null;
		} else {
			Model2 model;
			if (-1 != this.overlayId * 425218609 && -1 != frame) {
				model = AnimationCache.loadAnimation(425218609 * this.overlayId, -1463724521).animate(base, frame, 745412901);
			} else {
				model = Model2.copyForAnimation(base, true);
			}

			if (-2104753871 * this.rotation != 128 || 1879181871 * this.fileId != 128) {
				model.scale(-2104753871 * this.lightAmbient, 1879181871 * this.modelId, this.resizeY * -2104753871);
			}

			if (this.resizeY * -1758727787 != 0) {
				if (90 == this.modelId * -1758727787) {
					model.rotate90();
				}

				if (-1758727787 * this.lightAmbient == 180) {
					model.rotate180();
					model.rotate180();
				}

				if (270 == this.resizeY * -1758727787) {
					model.rotate90();
					model.rotate270();
					model.rotate270();
				}
			}

			return model;
		}
	}

	/**
	 * Static form that, for a non-null definition, runs the same animate, scale and rotate steps
	 * as getModelWithOverlay on that definition's fields.
	 */
	public static Model2 getModel(ModelDefinition2 definition, int frame) {
		if (definition == null) {
			return definition.getModelRotated(frame);
		} else {
			Model2 base = definition.getModelChecked((byte) 119);
			if (base == null) {
				return null;
			} else {
				Model2 model;
				if (-1 != definition.overlayId * 425218609 && -1 != frame) {
					model = AnimationCache.loadAnimation(425218609 * definition.overlayId, -1463724521).animate(base, frame, 745412901);
				} else {
					model = Model2.copyForAnimation(base, true);
				}

				if (-2104753871 * definition.resizeX != 128 || 1879181871 * definition.resizeY != 128) {
					model.scale(-2104753871 * definition.resizeX, 1879181871 * definition.resizeY, definition.resizeX * -2104753871);
				}

				if (definition.rotation * -1758727787 != 0) {
					if (90 == definition.rotation * -1758727787) {
						model.rotate90();
					}

					if (-1758727787 * definition.rotation == 180) {
						model.rotate90();
						model.rotate90();
					}

					if (270 == definition.rotation * -1758727787) {
						model.rotate90();
						model.rotate90();
						model.rotate90();
					}
				}

				return model;
			}
		}
	}

	/**
	 * Returns the cached definition for this id, or else reads group 13, file id, decodes it and
	 * caches it. The definition is cached even when the file is absent, so a missing id yields a
	 * constructor-default definition and is never read again while it stays in the cache.
	 */
	public static ModelDefinition2 getInstance(int id) {
		ModelDefinition2 definition = (ModelDefinition2)LruCache.get(instanceCache, id);
		if (null != definition) {
			return definition;
		} else {
			// archiveLoader must already be set by a setLoaders method; if it is null this line
			// throws NullPointerException.
			byte[] data = archiveLoader.getFile(13, id, (byte) 0);
			definition = new ModelDefinition2();
			// fileId is set before decoding and no opcode writes it, so it always matches the id
			// requested.
			definition.fileId = id * 1054001351;
			if (data != null) {
				definition.decodeBody(new PacketBuffer2(data), 1007662088);
			}

			LruCache.put(instanceCache, definition, id);
			return definition;
		}
	}

	/**
	 * Same lookup as getInstance, sharing the same cache, so either method returns the same
	 * instance for an id while it stays cached; updateActorAnimation uses it to find
	 * spot-animation sequences.
	 */
	public static ModelDefinition2 getInstanceAlt(int id) {
		ModelDefinition2 definition = (ModelDefinition2)LruCache.get(instanceCache, id);
		if (null != definition) {
			return definition;
		} else {
			byte[] data = archiveLoader.getFile(13, id, (byte) 0);
			definition = new ModelDefinition2();
			definition.fileId = id * 1054001351;
			if (data != null) {
				definition.decodeBody(new PacketBuffer2(data), 1007662088);
			}

			LruCache.put(instanceCache, definition, id);
			return definition;
		}
	}

	/**
	 * Must run before getInstance, which reads archiveLoader, and before the model getters, which
	 * read modelArchive. A later call to any of these four setters replaces both archives.
	 */
	public static void setLoaders(Archive loader, Archive models) {
		archiveLoader = loader;
		modelArchive = models;
	}

	public static void setLoadersAlt(Archive loader, Archive models) {
		archiveLoader = loader;
		modelArchive = models;
	}

	public static void setLoadersRetex(Archive loader, Archive models) {
		archiveLoader = loader;
		modelArchive = models;
	}

	public static void setLoadersAlt2(Archive loader, Archive models) {
		archiveLoader = loader;
		modelArchive = models;
	}

	/**
	 * Handles only script opcode 7108: it writes 1 or 0 into the int stack slot indexed from the
	 * adjusted stack size, depending on ModelDefinition.isReady, and returns 1. Any other opcode
	 * returns 2 and leaves the stack alone.
	 */
	static int handleScriptOp(int opcode, ClientScript arrowSprites, boolean flag, byte guard) {
		try {
			if (opcode == 7108) {
				if (guard == 8) {
					throw new IllegalStateException();
				}

				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = ModelDefinition.isReady((short) 21389) ? 1 : 0;
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jq.bn(" + ')');
		}
	}

	/**
	 * One tick of animation for an actor, in three fixed phases. The main animation advances by
	 * frame lengths or by skeletal frame count and loops or resets. The spot animations advance
	 * and are unlinked when finished or invalid. The queued animation advances only once its delay
	 * is 0; when it ends it is cleared and reported. Every frame change calls
	 * Area.spawnRandomEntry with the actor's tile and whether it is the local player.
	 */
	static final void updateActorAnimation(Actor3 actor, int guard) {
		try {
			// Cleared on every call; it becomes true again only when a frame-based queued
			// animation is processed further down.
			actor.animating = false;
			// A decoded -1 means the actor has no main animation, so the phase is skipped and spot
			// animations are still processed.
			if (-1 != actor.animationId * 1390751545) {
				if (guard <= -891114202) {
					throw new IllegalStateException();
				}

				AnimationSequence animation = AnimationCache.loadAnimation(actor.animationId * 1390751545, -329710063);
				if (null != animation) {
					if (guard <= -891114202) {
						throw new IllegalStateException();
					}

					// The frame-based path breaks out of this block so that the skeletal check
					// after it is not reached for the same animation.
					mainAnimation:
					{
						if (!animation.isSkeletal(737462830)) {
							if (guard <= -891114202) {
								throw new IllegalStateException();
							}

							if (animation.frameIds != null) {
								if (guard <= -891114202) {
									throw new IllegalStateException();
								}

								actor.frameTimer -= 285018119;
								// The frame index is checked against frameIds before frameLengths
								// is indexed; a frame steps only when the timer has passed that
								// frame's length.
								if (actor.frame * 1960117487 < animation.frameIds.length && -793241015 * actor.frameTimer > animation.frameLengths[actor.frame * 1960117487]) {
									if (guard <= -891114202) {
										return;
									}

									// After a step the timer restarts at its encoded reset value,
									// not zero, unlike the full restarts further down.
									actor.frameTimer = -285018119;
									actor.frame -= 1650284017;
									int frame = actor.frame * 1960117487;
									int tileX = actor.tileX * 1044338629;
									int tileY = -44433783 * actor.tileY;
									boolean isLocal;
									if (actor == Selection.localPlayer) {
										if (guard <= -891114202) {
											throw new IllegalStateException();
										}

										isLocal = true;
									} else {
										isLocal = false;
									}

									Area.spawnRandomEntry(animation, frame, tileX, tileY, isLocal, 2075909946);
								}

								// Past the last frame, the animation rewinds by loopOffset when
								// that is positive and otherwise restarts at frame 0.
								if (actor.frame * 1960117487 >= animation.frameIds.length) {
									if (guard <= -891114202) {
										throw new IllegalStateException();
									}

									// Example: 10 frames, loopOffset 4, frame at 10, so the frame
									// moves back to 6. If looping is set, the loop counter is
									// bumped, and once it reaches loopCount the frame, timer and
									// counter all go back to 0.
									if (-1359646447 * animation.loopOffset > 0) {
										if (guard <= -891114202) {
											throw new IllegalStateException();
										}

										actor.frame -= 926476799 * animation.loopOffset;
										if (animation.looping) {
											if (guard <= -891114202) {
												return;
											}

											actor.loopCounter += 691704707;
										}

										// A rewind that lands below 0 or still past the end falls
										// back to a full reset of frame, timer and loop counter.
										if (actor.frame * 1960117487 >= 0) {
											if (guard <= -891114202) {
												throw new IllegalStateException();
											}

											if (actor.frame * 1960117487 < animation.frameIds.length) {
												if (guard <= -891114202) {
													throw new IllegalStateException();
												}

												if (animation.looping) {
													if (guard <= -891114202) {
														throw new IllegalStateException();
													}

													if (312972075 * actor.loopCounter >= animation.loopCount * 1573723465) {
														if (guard <= -891114202) {
															return;
														}

														actor.frameTimer = 0;
														actor.frame = 0;
														actor.loopCounter = 0;
													}
												}
											} else {
												actor.frameTimer = 0;
												actor.frame = 0;
												actor.loopCounter = 0;
											}
										} else {
											actor.frameTimer = 0;
											actor.frame = 0;
											actor.loopCounter = 0;
										}
									} else {
										// With no loop offset the animation simply restarts at 0;
										// the loop counter is left as it was.
										actor.frameTimer = 0;
										actor.frame = 0;
									}

									int frame = actor.frame * 1960117487;
									int tileX = actor.tileX * 1044338629;
									int tileY = actor.tileY * -44433783;
									boolean isLocal;
									if (actor == Selection.localPlayer) {
										if (guard <= -891114202) {
											throw new IllegalStateException();
										}

										isLocal = true;
									} else {
										isLocal = false;
									}

									Area.spawnRandomEntry(animation, frame, tileX, tileY, isLocal, 1441816022);
								}
								break mainAnimation;
							}
						}

						// Skeletal animations have no per-frame lengths: the frame steps on every
						// call and is compared with getFrameCount instead of frameIds.
						if (animation.isSkeletal(1006600072)) {
							if (guard <= -891114202) {
								return;
							}

							actor.frame -= 1650284017;
							int frameCount = animation.getFrameCount(-273159337);
							if (actor.frame * 1960117487 < frameCount) {
								if (guard <= -891114202) {
									return;
								}

								int frame = actor.frame * 1960117487;
								int tileX = actor.tileX * 1044338629;
								int tileY = actor.tileY * -44433783;
								boolean isLocal;
								if (Selection.localPlayer == actor) {
									if (guard <= -891114202) {
										throw new IllegalStateException();
									}

									isLocal = true;
								} else {
									isLocal = false;
								}

								Area.spawnRandomEntry(animation, frame, tileX, tileY, isLocal, 2145650071);
							} else {
								if (-1359646447 * animation.loopOffset > 0) {
									if (guard <= -891114202) {
										throw new IllegalStateException();
									}

									actor.frame -= 926476799 * animation.loopOffset;
									if (animation.looping) {
										if (guard <= -891114202) {
											throw new IllegalStateException();
										}

										actor.loopCounter += 691704707;
									}

									if (actor.frame * 1960117487 >= 0) {
										if (guard <= -891114202) {
											throw new IllegalStateException();
										}

										if (actor.frame * 1960117487 < frameCount) {
											if (guard <= -891114202) {
												throw new IllegalStateException();
											}

											if (animation.looping) {
												if (guard <= -891114202) {
													throw new IllegalStateException();
												}

												if (actor.loopCounter * 312972075 >= 1573723465 * animation.loopCount) {
													if (guard <= -891114202) {
														return;
													}

													actor.frame = 0;
													actor.frameTimer = 0;
													actor.loopCounter = 0;
												}
											}
										} else {
											actor.frame = 0;
											actor.frameTimer = 0;
											actor.loopCounter = 0;
										}
									} else {
										actor.frame = 0;
										actor.frameTimer = 0;
										actor.loopCounter = 0;
									}
								} else {
									actor.frameTimer = 0;
									actor.frame = 0;
								}

								int frame = actor.frame * 1960117487;
								int tileX = actor.tileX * 1044338629;
								int tileY = -44433783 * actor.tileY;
								boolean isLocal;
								if (actor == Selection.localPlayer) {
									if (guard <= -891114202) {
										throw new IllegalStateException();
									}

									isLocal = true;
								} else {
									isLocal = false;
								}

								Area.spawnRandomEntry(animation, frame, tileX, tileY, isLocal, 2115794781);
							}
						} else {
							// An animation that is neither frame-based nor skeletal cannot be
							// played, so the main animation id is reset.
							actor.animationId = 1936388343;
						}
					}
				} else {
					// An id that AnimationCache cannot load is treated the same way: the actor
					// stops the main animation.
					actor.animationId = 1936388343;
				}
			}

			LinkedListIterator iterator = new LinkedListIterator(actor.getSpotAnimations(781842535));

			for (SpotAnimation spotAnim = (SpotAnimation)iterator.first(); null != spotAnim; spotAnim = (SpotAnimation)iterator.next()) {
				if (guard <= -891114202) {
					throw new IllegalStateException();
				}

				// Entries with id -1, or whose start cycle is still ahead of client.cycle, are
				// left in the list untouched for a later tick.
				if (-1 != spotAnim.id * -937097891 && client.cycle * -449024203 >= spotAnim.offset * 1335130825) {
					// The spot-animation id is looked up as a definition here, and its animation
					// field gives the sequence to play.
					int spotAnimationId = ModelDefinition2.getInstanceAlt(spotAnim.id * -937097891).overlayId * 425218609;
					if (spotAnimationId == -1) {
						if (guard <= -891114202) {
							throw new IllegalStateException();
						}

						// With no sequence the entry is unlinked, and spotAnimCount is kept in
						// step with the list.
						Node3.unlinkStaticB(spotAnim);
						actor.spotAnimCount -= 786365235;
					} else {
						// Clamps the frame so a negative starting frame is treated as frame 0.
						spotAnim.frame = Math.max(-278757699 * spotAnim.frame, 0) * -91296619;
						AnimationSequence spotAnimation = AnimationCache.loadAnimation(spotAnimationId, 135123041);
						if (spotAnimation.frameIds != null) {
							if (guard <= -891114202) {
								throw new IllegalStateException();
							}

							if (!spotAnimation.isSkeletal(53688645)) {
								if (guard <= -891114202) {
									throw new IllegalStateException();
								}

								spotAnim.cycle += 897351669;
								if (spotAnim.frame * -278757699 < spotAnimation.frameIds.length) {
									if (guard <= -891114202) {
										throw new IllegalStateException();
									}

									// Steps only once the cycle counter exceeds the current
									// frame's length.
									if (1989211229 * spotAnim.cycle > spotAnimation.frameLengths[spotAnim.frame * -278757699]) {
										if (guard <= -891114202) {
											return;
										}

										spotAnim.cycle = 897351669;
										spotAnim.frame -= 91296619;
										int frame = spotAnim.frame * -278757699;
										int tileX = actor.tileX * 1044338629;
										int tileY = actor.tileY * -44433783;
										boolean isLocal;
										if (actor == Selection.localPlayer) {
											if (guard <= -891114202) {
												throw new IllegalStateException();
											}

											isLocal = true;
										} else {
											isLocal = false;
										}

										Area.spawnRandomEntry(spotAnimation, frame, tileX, tileY, isLocal, 1781382351);
									}
								}

								// Spot animations do not loop: once the frame runs past the last
								// one, the entry is removed.
								if (-278757699 * spotAnim.frame >= spotAnimation.frameIds.length) {
									Node3.unlinkStaticB(spotAnim);
									actor.spotAnimCount -= 786365235;
								}
								// Skips the skeletal check below, which applies only to entries
								// that did not take the frame-based path.
								continue;
							}
						}

						if (spotAnimation.isSkeletal(-1974798049)) {
							if (guard <= -891114202) {
								throw new IllegalStateException();
							}

							// A skeletal spot animation advances one frame per call and is removed
							// once it reaches getFrameCount.
							spotAnim.frame -= 91296619;
							int frameCount = spotAnimation.getFrameCount(-492621464);
							if (-278757699 * spotAnim.frame < frameCount) {
								if (guard <= -891114202) {
									throw new IllegalStateException();
								}

								Area.spawnRandomEntry(spotAnimation, -278757699 * spotAnim.frame, actor.tileX * 1044338629, actor.tileY * -44433783, Selection.localPlayer == actor, 965232420);
							} else {
								Node3.unlinkStaticB(spotAnim);
								actor.spotAnimCount -= 786365235;
							}
						} else {
							// A sequence with neither frames nor skeletal data cannot be played
							// and is removed at once.
							Node3.unlinkStaticB(spotAnim);
							actor.spotAnimCount -= 786365235;
						}
					}
				}
			}

			// Early exit: when the queued animation has priority 1, its delay is at most 1,
			// queueTimer is positive, queueStart has been reached and queueEnd has passed, the
			// delay is reset and the method returns. That return also skips the queueDelay
			// countdown at the end.
			if (actor.queuedAnim * 692374621 != -1) {
				if (guard <= -891114202) {
					throw new IllegalStateException();
				}

				if (-55010777 * actor.queueDelay <= 1) {
					if (guard <= -891114202) {
						throw new IllegalStateException();
					}

					if (1 == AnimationCache.loadAnimation(actor.queuedAnim * 692374621, -236852993).priority * 1885296837) {
						if (guard <= -891114202) {
							throw new IllegalStateException();
						}

						if (actor.queueTimer * 557903775 > 0 && actor.queueStart * -1481667593 <= client.cycle * -449024203) {
							if (guard <= -891114202) {
								throw new IllegalStateException();
							}

							if (actor.queueEnd * 1577237363 < client.cycle * -449024203) {
								if (guard <= -891114202) {
									throw new IllegalStateException();
								}

								actor.queueDelay = -1642777193;
								return;
							}
						}
					}
				}
			}

			queuedAnimation:
			{
				// The queued animation plays only while queueDelay is exactly 0; while it is
				// positive, only the countdown at the end runs.
				if (-1 != 692374621 * actor.queuedAnim) {
					if (guard <= -891114202) {
						throw new IllegalStateException();
					}

					if (0 == -55010777 * actor.queueDelay) {
						AnimationSequence queued = AnimationCache.loadAnimation(692374621 * actor.queuedAnim, -27777756);
						if (queued != null) {
							if (guard <= -891114202) {
								throw new IllegalStateException();
							}

							if (!queued.isSkeletal(245855124) && queued.frameIds != null) {
								if (guard <= -891114202) {
									throw new IllegalStateException();
								}

								// The queued animation keeps its own timer, frame and loop
								// counter, separate from the main animation.
								actor.secondTimer += 1084374885;
								if (actor.secondFrame * 1052118849 < queued.frameIds.length) {
									if (guard <= -891114202) {
										throw new IllegalStateException();
									}

									if (actor.secondTimer * -71050643 > queued.frameLengths[1052118849 * actor.secondFrame]) {
										if (guard <= -891114202) {
											throw new IllegalStateException();
										}

										actor.secondTimer = 1084374885;
										actor.secondFrame -= 2019655487;
										int frame = actor.secondFrame * 1052118849;
										int tileX = actor.tileX * 1044338629;
										int tileY = actor.tileY * -44433783;
										boolean isLocal;
										if (Selection.localPlayer == actor) {
											if (guard <= -891114202) {
												return;
											}

											isLocal = true;
										} else {
											isLocal = false;
										}

										Area.spawnRandomEntry(queued, frame, tileX, tileY, isLocal, 1020174859);
									}
								}

								loopEnd:
								{
									// Past the end, the frame rewinds by loopOffset and the loop
									// counter always counts up, whether or not the sequence is
									// marked as looping.
									if (1052118849 * actor.secondFrame >= queued.frameIds.length) {
										if (guard <= -891114202) {
											throw new IllegalStateException();
										}

										actor.secondFrame -= 1594932689 * queued.loopOffset;
										actor.secondLoop -= 283417339;
										// Once the loop counter reaches loopCount, the queued
										// animation is cleared and reported as changed.
										if (380280781 * actor.secondLoop >= queued.loopCount * 1573723465) {
											if (guard <= -891114202) {
												throw new IllegalStateException();
											}

											actor.queuedAnim = -129722357;
											int resetValue = -1;
											Actor3 changedActor = actor;
											// These NPC ids do not report animation changes.
											if (changedActor instanceof Npc) {
												switch (((Npc)changedActor).getId()) {
												case 8615:
												case 8616:
												case 8617:
												case 8618:
												case 8619:
												case 8620:
												case 8621:
												case 8622:
													break loopEnd;
												default:
													break;
												}
											}

											// When events are suppressed, bit 2 is set on the
											// actor's flags instead of posting the event now.
											if (Actor3.skipEvents) {
												changedActor.flags |= 2;
											} else {
												// The event carries only the actor; listeners read
												// the new animation state from it.
												AnimationChanged changed = new AnimationChanged();
												changed.setActor(changedActor);
												client.instance.getCallbacks().post(changed);
											}
										} else {
											// A rewound frame that is still inside the sequence is
											// shown and play continues; otherwise the animation is
											// cleared as if its loops had run out.
											if (actor.secondFrame * 1052118849 >= 0) {
												if (guard <= -891114202) {
													throw new IllegalStateException();
												}

												if (actor.secondFrame * 1052118849 < queued.frameIds.length) {
													int frame = actor.secondFrame * 1052118849;
													int tileX = actor.tileX * 1044338629;
													int tileY = actor.tileY * -44433783;
													boolean isLocal;
													if (Selection.localPlayer == actor) {
														if (guard <= -891114202) {
															return;
														}

														isLocal = true;
													} else {
														isLocal = false;
													}

													Area.spawnRandomEntry(queued, frame, tileX, tileY, isLocal, 1233807385);
													break loopEnd;
												}

												if (guard <= -891114202) {
													throw new IllegalStateException();
												}
											}

											actor.queuedAnim = -129722357;
											int resetValue = -1;
											Actor3 changedActor = actor;
											if (changedActor instanceof Npc) {
												switch (((Npc)changedActor).getId()) {
												case 8615:
												case 8616:
												case 8617:
												case 8618:
												case 8619:
												case 8620:
												case 8621:
												case 8622:
													break loopEnd;
												default:
													break;
												}
											}

											if (Actor3.skipEvents) {
												changedActor.flags |= 2;
											} else {
												AnimationChanged changed = new AnimationChanged();
												changed.setActor(changedActor);
												client.instance.getCallbacks().post(changed);
											}
										}
									}
								}

								// Reached only on the frame-based path, including after an NPC-id
								// break, so skeletal queued animations leave animating false.
								actor.animating = queued.animating;
							} else if (queued.isSkeletal(-1017030614)) {
								if (guard <= -891114202) {
									throw new IllegalStateException();
								}

								actor.secondFrame -= 2019655487;
								int frameCount = queued.getFrameCount(-31710312);
								if (1052118849 * actor.secondFrame < frameCount) {
									if (guard <= -891114202) {
										return;
									}

									int frame = actor.secondFrame * 1052118849;
									int tileX = actor.tileX * 1044338629;
									int tileY = -44433783 * actor.tileY;
									boolean isLocal;
									if (actor == Selection.localPlayer) {
										if (guard <= -891114202) {
											throw new IllegalStateException();
										}

										isLocal = true;
									} else {
										isLocal = false;
									}

									Area.spawnRandomEntry(queued, frame, tileX, tileY, isLocal, 951484339);
								} else {
									actor.secondFrame -= queued.loopOffset * 1594932689;
									actor.secondLoop -= 283417339;
									if (380280781 * actor.secondLoop >= 1573723465 * queued.loopCount) {
										if (guard <= -891114202) {
											throw new IllegalStateException();
										}

										actor.queuedAnim = -129722357;
										int resetValue = -1;
										Actor3 changedActor = actor;
										if (changedActor instanceof Npc) {
											switch (((Npc)changedActor).getId()) {
											case 8615:
											case 8616:
											case 8617:
											case 8618:
											case 8619:
											case 8620:
											case 8621:
											case 8622:
												// Here the NPC-id break leaves the whole queued
												// block, which skips both the event and any later
												// state change in that block.
												break queuedAnimation;
											default:
												break;
											}
										}

										if (Actor3.skipEvents) {
											changedActor.flags |= 2;
										} else {
											AnimationChanged changed = new AnimationChanged();
											changed.setActor(changedActor);
											client.instance.getCallbacks().post(changed);
										}
									} else {
										if (1052118849 * actor.secondFrame >= 0) {
											if (guard <= -891114202) {
												throw new IllegalStateException();
											}

											if (1052118849 * actor.secondFrame < frameCount) {
												int frame = 1052118849 * actor.secondFrame;
												int tileX = 1044338629 * actor.tileX;
												int tileY = -44433783 * actor.tileY;
												boolean isLocal;
												if (actor == Selection.localPlayer) {
													if (guard <= -891114202) {
														throw new IllegalStateException();
													}

													isLocal = true;
												} else {
													isLocal = false;
												}

												Area.spawnRandomEntry(queued, frame, tileX, tileY, isLocal, 1672499572);
												break queuedAnimation;
											}
										}

										actor.queuedAnim = -129722357;
										int resetValue = -1;
										Actor3 changedActor = actor;
										if (changedActor instanceof Npc) {
											switch (((Npc)changedActor).getId()) {
											case 8615:
											case 8616:
											case 8617:
											case 8618:
											case 8619:
											case 8620:
											case 8621:
											case 8622:
												break queuedAnimation;
											default:
												break;
											}
										}

										if (Actor3.skipEvents) {
											changedActor.flags |= 2;
										} else {
											AnimationChanged changed = new AnimationChanged();
											changed.setActor(changedActor);
											client.instance.getCallbacks().post(changed);
										}
									}
								}
							} else {
								// A queued sequence with neither frames nor skeletal data is
								// cleared and reported at once.
								actor.queuedAnim = -129722357;
								int resetValue = -1;
								Actor3 changedActor = actor;
								if (changedActor instanceof Npc) {
									switch (((Npc)changedActor).getId()) {
									case 8615:
									case 8616:
									case 8617:
									case 8618:
									case 8619:
									case 8620:
									case 8621:
									case 8622:
										break queuedAnimation;
									default:
										break;
									}
								}

								if (Actor3.skipEvents) {
									changedActor.flags |= 2;
								} else {
									AnimationChanged changed = new AnimationChanged();
									changed.setActor(changedActor);
									client.instance.getCallbacks().post(changed);
								}
							}
						} else {
							// A queued id that cannot be loaded is cleared and reported the same
							// way.
							actor.queuedAnim = -129722357;
							int resetValue = -1;
							Actor3 changedActor = actor;
							if (changedActor instanceof Npc) {
								switch (((Npc)changedActor).getId()) {
								case 8615:
								case 8616:
								case 8617:
								case 8618:
								case 8619:
								case 8620:
								case 8621:
								case 8622:
									break queuedAnimation;
								default:
									break;
								}
							}

							if (Actor3.skipEvents) {
								changedActor.flags |= 2;
							} else {
								AnimationChanged changed = new AnimationChanged();
								changed.setActor(changedActor);
								client.instance.getCallbacks().post(changed);
							}
						}
					}
				}
			}

			// Counts the delay down by one step per call; it reaches 0 only through this line and
			// is skipped on the early return above.
			if (-55010777 * actor.queueDelay > 0) {
				if (guard <= -891114202) {
					throw new IllegalStateException();
				}

				actor.queueDelay -= -1642777193;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jq.ix(" + ')');
		}
	}

	// the archive handle UiController.shutdown releases
	static Archive archive;
}
