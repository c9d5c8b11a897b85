/*
 * Loads database rows by id from a shared static archive into one 64-entry LRU cache and exposes
 * them through the RuneLite DBRowConfig interface. Decoding reads opcodes until 0. Opcode 3
 * stores, per column, the type ids in intArrays and the rows of decoded values flattened in
 * objectArrays, and opcode 4 sets the table id. fetchRow reads group 38, while loadRow and findRow
 * pass other group numbers but share the same cache, so the first loader of an id decides what all
 * three return. One of the setLoader methods must run before the first cache miss.
 */
package unnamed;

import net.runelite.api.dbtable.DBRowConfig;

public class DbRowType extends BaseDefinition implements DBRowConfig {
	public static LruCache cache = new LruCache(64);
	/**
	 * Held scaled; getTableID returns it times 180951745, and opcode 4 replaces it.
	 */
	public int tableVersion = 180980415;
	/**
	 * Per column, its values row by row; null when the row had no opcode 3.
	 */
	Object[][] objectArrays;
	static final long decryptKey = -3932672073523589310L;
	/**
	 * Per column, the type ids that give the width of that column's rows in objectArrays.
	 */
	int[][] intArrays;
	static Archive archive;

	DbRowType() {
	 super();
	}

	public static DbRowType fetchRow(int id) {
		DbRowType row = (DbRowType)LruCache.get(cache, id);
		if (null != row) {
			return row;
		} else {
			byte[] data = archive.getFile(38, id, (byte) 0);
			row = new DbRowType();
			if (null != data) {
				// 120 is above the limit of 5 that readOpcodes checks, so opcode 0 ends normally;
				// loadRow's 60 and findRow's 51 pass the same way.
				row.readOpcodes(new PacketBuffer2(data), (byte) 120);
			}

			row.finish((byte) -32);
			LruCache.put(cache, row, id);
			return row;
		}
	}

	public static DbRowType loadRow(int id) {
		DbRowType row = (DbRowType)LruCache.get(cache, id);
		if (null != row) {
			return row;
		} else {
			byte[] data = archive.getFile(231569018, id, (byte) 0);
			row = new DbRowType();
			if (null != data) {
				row.readOpcodes(new PacketBuffer2(data), (byte) 60);
			}

			row.finish((byte) -108);
			LruCache.put(cache, row, id);
			return row;
		}
	}

	/**
	 * All three setters assign the same static archive, so the last call decides the source for
	 * every loader.
	 */
	public static void setLoaderFallback(Archive loader) {
		archive = loader;
	}

	public static void setLoaderCopy(Archive loader) {
		archive = loader;
	}

	public static DbRowType findRow(int id) {
		DbRowType row = (DbRowType)LruCache.get(cache, id);
	 if (null != row) {
		 return row;
	 } else {
		 byte[] data = archive.getFile(587452276, id, (byte) 0);
		 row = new DbRowType();
		 if (null != data) {
			row.readOpcodes(new PacketBuffer2(data), (byte) 51);
		 }

		 row.finish((byte) -125);
		 LruCache.put(cache, row, id);
		 return row;
	 }
  }

	public static void setLoader(Archive loader) {
		archive = loader;
	}

	public static void releaseRegion(MapRegion2 region) {
		 if(region == null) {
		 	region.onExit();
		 }
	}

	/**
	 * A check of 5 or less throws on reaching opcode 0; any RuntimeException is rewrapped by
	 * ErrorWrapper.
	 */
	void readOpcodes(PacketBuffer2 stream, byte check) {
		try {
			while (true) {
				int opcode = PacketBuffer2.readUnsignedByteStatic(stream, (byte)-77);
				if (0 == opcode) {
					if (check <= 5) {
						throw new IllegalStateException();
					}
					break;
				} else {
					// -2139902597 is below -2132376380, so readOpcode decodes instead of throwing;
					// readFields and readFieldsAlt also pass values below that limit.
					this.readOpcode(stream, opcode, -2139902597);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ve.az(" + ')');
		}
	}

	void postLoad() {
	}

	void onInit() {
	}

	public Object[] getValues(int index) {
		return this.getObjectRow(index, 1657346556);
	}

	/**
	 * Returns null when no opcode 3 was decoded, as long as check is above 396757313 (getValues
	 * passes 1657346556). An index outside the column count throws, and the exception is
	 * rewrapped.
	 */
	public Object[] getObjectRow(int index, int check) {
		try {
			if (this.objectArrays == null) {
				if (check <= 396757313) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				return this.objectArrays[index];
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ve.ao(" + ')');
		}
	}

	void onRelease() {
	}

	void finish(byte check) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ve.an(" + ')');
		}
	}

	void decodeLegacy(PacketBuffer2 stream, int opcode) {
		int count;
		int column;
		int[] types;
		if (3 == opcode) {
			count = PacketBuffer2.readUnsignedByteStatic(stream, (byte)-37);
			if (null == this.objectArrays) {
				this.objectArrays = new Object[count][];
				this.intArrays = new int[count][];
			}

			for (column = PacketBuffer2.readUnsignedByteStatic(stream, (byte)-100); 255 != column; column = PacketBuffer2.readUnsignedByteStatic(stream, (byte)-63)) {
				int typeCount = PacketBuffer2.readUnsignedByteStatic(stream, (byte)-72);
				types = new int[typeCount];
				int index;
				for (index = 0; index < typeCount; ++index) {
					types[index] = stream.readUnsignedShort((byte)2);
				}

				Object[][] arrays = this.objectArrays;
				index = column;
				int rowCount = stream.readUnsignedShort((byte)2);
				Object[] values = new Object[rowCount * types.length];

				for (int row = 0; row < rowCount; ++row) {
					for (int type = 0; type < types.length; ++type) {
						values[type + row * types.length] = ColumnType.forId(types[type], -799235032).decode(stream, (byte)12);
					}
				}

				arrays[index] = values;
				this.intArrays[column] = types;
			}
		} else if (opcode == 4) {
			this.tableVersion = -180980415 * stream.readInt((short) 0);
		}
	}

	void readFields(PacketBuffer2 stream) {
		while (true) {
			int opcode = PacketBuffer2.readUnsignedByteStatic(stream, (byte)2);
			if (0 == opcode) {
				break;
			}

			this.readOpcode(stream, opcode, -2146806768);
		}
	}

	// opcode 3 holds the column values, opcode 4 the table id
	void readOpcode(PacketBuffer2 stream, int opcode, int check) {
		try {
			if (3 == opcode) {
				int count;
				int column;
				int typeCount;
				int index;
				int slot;
				int[] types;
				if (check >= -2132376380) {
					throw new IllegalStateException();
				} else {
					count = PacketBuffer2.readUnsignedByteStatic(stream, (byte)-28);
					if (null == this.objectArrays) {
						if (check >= -2132376380) {
							throw new IllegalStateException();
						}

						this.objectArrays = new Object[count][];
						this.intArrays = new int[count][];
					}

					// Column bytes are used as indexes unmasked, so each must be below count; 255
					// ends the list. Both arrays are sized only once, so a later opcode 3 with a
					// larger count still uses the first size.
					for (column = PacketBuffer2.readUnsignedByteStatic(stream, (byte)-57); 255 != column; column = PacketBuffer2.readUnsignedByteStatic(stream, (byte)-20)) {
						typeCount = PacketBuffer2.readUnsignedByteStatic(stream, (byte)-61);
						types = new int[typeCount];

						for (index = 0; index < typeCount; ++index) {
							if (check >= -2132376380) {
								throw new IllegalStateException();
							}

							types[index] = stream.readUnsignedShort((byte)2);
						}

						Object[][] arrays = this.objectArrays;
						slot = column;
						int rowCount = stream.readUnsignedShort((byte)2);
						Object[] values = new Object[rowCount * types.length];

						for (int row = 0; row < rowCount; ++row) {
							if (check >= -2132376380) {
								throw new IllegalStateException();
							}

							for (int type = 0; type < types.length; ++type) {
								if (check >= -2132376380) {
									throw new IllegalStateException();
								}

								// Row-major: with 2 types, row 3 type 1 sits at 1 + 3*2 = 7.
								// Decode order must match the stream.
								values[type + row * types.length] = ColumnType.forId(types[type], -1857105598).decode(stream, (byte)91);
							}
						}

						arrays[slot] = values;
						// A repeated column overwrites both its values and its types.
						this.intArrays[column] = types;
					}
				}
			} else if (opcode == 4) {
				if (check >= -2132376380) {
					return;
				}

				this.tableVersion = -180980415 * stream.readInt((short) 0);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ve.ad(" + ')');
		}
	}

	void readFieldsAlt(PacketBuffer2 stream) {
		while (true) {
			int opcode = PacketBuffer2.readUnsignedByteStatic(stream, (byte)-83);
			if (0 == opcode) {
				break;
			}

			this.readOpcode(stream, opcode, -2145365699);
		}
	}

	@Override
	public int getTableID() {
		return this.tableVersion * 180951745;
	}

	void onReset() {
	}

	public Object[] getArray(int index) {
		// Same lookup as getObjectRow, but without the check or the exception wrapping.
		return this.objectArrays == null ? null : this.objectArrays[index];
	}

	public Object[] getArrayCopy(int index) {
		return this.objectArrays == null ? null : this.objectArrays[index];
	}
}
