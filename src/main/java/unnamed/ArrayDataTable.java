/*
 * Loads array-data tables by id from group 39 of a shared archive and keeps up to 64 decoded
 * tables in one static LRU cache. A table is decoded from an opcode stream that ends at opcode 0.
 * Opcode 1 lists, for each index from 0 to 127, the unsigned-short column type ids, optionally
 * followed by rows of values that ColumnType decodes and stores flattened row by row. readRecords,
 * readLoop and readLoopAlt all hand each opcode to readRecord, while readIndexTable,
 * readSparseTable and readDenseTable parse opcode 1 the same way on their own. archive must be set
 * before the first cache miss.
 */
package unnamed;

public class ArrayDataTable extends BaseDefinition {
	public static Archive archive;
	/**
	 * Column type ids per index; sized from the first opcode 1 count and never resized, so later
	 * opcode 1 blocks reuse that size.
	 */
	public int[][] indexTable;
	/**
	 * Decoded values per index; stays null until the first entry that carries values, then gets
	 * the same length as indexTable, with unset slots left null.
	 */
	public Object[][] objectTable;
	/**
	 * Shared by loadTable and loadTableCopy, so whichever loads an id first supplies the instance
	 * that both return.
	 */
	public static LruCache cache = new LruCache(64);
	public static final int LIMIT = 5000;

	public int[][] getIndexTable() {
		return this.indexTable;
	}

	public Object[][] getObjectTable() {
		return this.objectTable;
	}

	/**
	 * On a miss, a missing file still yields an empty table with null arrays, and that empty table
	 * is cached like a decoded one.
	 */
	public static ArrayDataTable loadTable(int id) {
		ArrayDataTable table = (ArrayDataTable)LruCache.get(cache, id);
		if (null != table) {
			return table;
		} else {
			byte[] data = archive.getFile(39, id, (byte) 0);
			table = new ArrayDataTable();
			if (null != data) {
				// 53805479 is above the -573012386 limit that readRecords checks, so reaching
				// opcode 0 ends normally.
				table.readRecords(new PacketBuffer2(data), 53805479);
			}

			table.finish((byte) 51);
			LruCache.put(cache, table, id);
			return table;
		}
	}

	public static ArrayDataTable loadTableCopy(int id) {
		ArrayDataTable table = (ArrayDataTable)LruCache.get(cache, id);
		if (null != table) {
			return table;
		} else {
			byte[] data = archive.getFile(39, id, (byte) 0);
			table = new ArrayDataTable();
			if (null != data) {
				// -216933145 is also above -573012386, so this path decodes exactly as loadTable
				// does.
				table.readRecords(new PacketBuffer2(data), -216933145);
			}

			table.finish((byte) 117);
			LruCache.put(cache, table, id);
			return table;
		}
	}

	void finish(byte check) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vh.ao(" + ')');
		}
	}

	/**
	 * Parses one opcode 1 block directly; any other opcode is ignored without consuming bytes.
	 */
	void readIndexTable(PacketBuffer2 stream, int opcode) {
		int index;
		if (1 == opcode) {
			int count = PacketBuffer2.readUnsignedByteStatic(stream, (byte)-62);
			if (this.indexTable == null) {
				this.indexTable = new int[count][];
			}

			// Byte 255 ends the list, so index 127 with values (0xFF) can never be written. For
			// example, entry 0x83 gives index 3 with values, and entry 0x05 gives index 5 without.
			for (int entry = PacketBuffer2.readUnsignedByteStatic(stream, (byte)-47); 255 != entry; entry = PacketBuffer2.readUnsignedByteStatic(stream, (byte)-71)) {
				index = entry & 127;
				boolean hasValues = (entry & 128) != 0;
				int length = PacketBuffer2.readUnsignedByteStatic(stream, (byte)10);
				int[] types = new int[length];

				int i;
				for (i = 0; i < types.length; ++i) {
					types[i] = stream.readUnsignedShort((byte)2);
				}

				// index must be below the count read first, else ArrayIndexOutOfBoundsException.
				this.indexTable[index] = types;
				if (hasValues) {
					if (this.objectTable == null) {
						this.objectTable = new Object[this.indexTable.length][];
					}

					Object[][] table = this.objectTable;
					i = index;
					int rowCount = stream.readUnsignedShort((byte)2);
					// At most 65535 rows times 255 columns, so the product fits an int.
					Object[] values = new Object[rowCount * types.length];

					for (int row = 0; row < rowCount; ++row) {
						for (int column = 0; column < types.length; ++column) {
							// Row-major: with 3 columns, row 2 column 1 lands at 1 + 2*3 = 7. Each
							// decode consumes its value's bytes, so the loop order must match the
							// stream.
							values[column + row * types.length] = ColumnType.forId(types[column], -262535013).decode(stream, (byte)51);
						}
					}

					table[i] = values;
				}
			}
		}
	}

	/**
	 * Reads opcodes until 0 and passes each to readRecord. A check at or below -573012386 throws
	 * at the end instead, and any RuntimeException is rewrapped by ErrorWrapper.
	 */
	void readRecords(PacketBuffer2 stream, int check) {
		try {
			while (true) {
				int opcode = PacketBuffer2.readUnsignedByteStatic(stream, (byte)-97);
				if (0 == opcode) {
					if (check <= -573012386) {
						throw new IllegalStateException();
					}
					break;
				}

				this.readRecord(stream, opcode, (byte)14);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vh.ah(" + ')');
		}
	}

	void prepare() {
	}

	void readSparseTable(PacketBuffer2 stream, int opcode) {
		if (1 == opcode) {
			int count = PacketBuffer2.readUnsignedByteStatic(stream, (byte)-11);
			if (this.indexTable == null) {
				this.indexTable = new int[count][];
			}

			for (int entry = PacketBuffer2.readUnsignedByteStatic(stream, (byte)-48); 255 != entry; entry = PacketBuffer2.readUnsignedByteStatic(stream, (byte)-43)) {
				int index = entry & 127;
				boolean hasValues = (entry & 128) != 0;
				int[] types = new int[PacketBuffer2.readUnsignedByteStatic(stream, (byte)-83)];

				int i;
				for (i = 0; i < types.length; ++i) {
					types[i] = stream.readUnsignedShort((byte)2);
				}

				this.indexTable[index] = types;
				if (hasValues) {
					if (this.objectTable == null) {
						this.objectTable = new Object[this.indexTable.length][];
					}

					Object[][] table = this.objectTable;
					i = index;
					int rowCount = stream.readUnsignedShort((byte)2);
					Object[] values = new Object[rowCount * types.length];

					for (int row = 0; row < rowCount; ++row) {
						for (int column = 0; column < types.length; ++column) {
							values[column + row * types.length] = ColumnType.forId(types[column], -901528227).decode(stream, (byte)56);
						}
					}

					table[i] = values;
				}
			}
		}
	}

	// the low 7 bits of an entry give its index, the high bit marks attached values
	void readRecord(PacketBuffer2 stream, int opcode, byte check) {
		try {
			if (1 == opcode) {
				// readRecords, readLoop and readLoopAlt all pass 14, so these guards pass for
				// them; any other value throws or returns partway, leaving the stream mid-record.
				if (check != 14) {
					throw new IllegalStateException();
				}

				int count = PacketBuffer2.readUnsignedByteStatic(stream, (byte)-104);
				if (this.indexTable == null) {
					if (check != 14) {
						throw new IllegalStateException();
					}

					this.indexTable = new int[count][];
				}

				for (int entry = PacketBuffer2.readUnsignedByteStatic(stream, (byte)-62); 255 != entry; entry = PacketBuffer2.readUnsignedByteStatic(stream, (byte)-118)) {
					if (check != 14) {
						throw new IllegalStateException();
					}

					int index = entry & 127;
					boolean hasValues = (entry & 128) != 0;
					int[] types = new int[PacketBuffer2.readUnsignedByteStatic(stream, (byte)-24)];

					int i;
					for (i = 0; i < types.length; ++i) {
						if (check != 14) {
							return;
						}

						types[i] = stream.readUnsignedShort((byte)2);
					}

					// A repeated index overwrites the earlier types, while objectTable keeps the
					// old values if the new entry has none.
					this.indexTable[index] = types;
					if (hasValues) {
						if (check != 14) {
							return;
						}

						if (this.objectTable == null) {
							if (check != 14) {
								return;
							}

							this.objectTable = new Object[this.indexTable.length][];
						}

						Object[][] table = this.objectTable;
						i = index;
						int rowCount = stream.readUnsignedShort((byte)2);
						Object[] values = new Object[rowCount * types.length];

						for (int row = 0; row < rowCount; ++row) {
							for (int column = 0; column < types.length; ++column) {
								if (check != 14) {
									throw new IllegalStateException();
								}

								values[column + row * types.length] = ColumnType.forId(types[column], -2138135641).decode(stream, (byte)123);
							}
						}

						table[i] = values;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vh.az(" + ')');
		}
	}

	/**
	 * Returns the element just before the scaled read position in stream.output. When that scaled
	 * position is 0, it first refills the stream and resets position, because reading index -1
	 * would throw.
	 */
	public static int readLastInt(Buffer3 stream) {
		if (0 == 1976195467 * stream.position) {
			stream.refill(-1463525772);
			stream.position = 1166418688;
		}

		return stream.output[stream.position * 1976195467 - 1];
	}

	/**
	 * Same loop as readRecords, but without the end check or exception wrapping.
	 */
	void readLoop(PacketBuffer2 stream) {
		while (true) {
			int opcode = PacketBuffer2.readUnsignedByteStatic(stream, (byte)-41);
			if (0 == opcode) {
				break;
			}

			this.readRecord(stream, opcode, (byte)14);
		}
	}

	void readDenseTable(PacketBuffer2 stream, int opcode) {
		if (1 == opcode) {
			int count = PacketBuffer2.readUnsignedByteStatic(stream, (byte)-72);
			if (this.indexTable == null) {
				this.indexTable = new int[count][];
			}

			for (int entry = PacketBuffer2.readUnsignedByteStatic(stream, (byte)-10); 255 != entry; entry = PacketBuffer2.readUnsignedByteStatic(stream, (byte)-111)) {
				int index = entry & 127;
				boolean hasValues = (entry & 128) != 0;
				int[] types = new int[PacketBuffer2.readUnsignedByteStatic(stream, (byte)4)];

				int i;
				for (i = 0; i < types.length; ++i) {
					types[i] = stream.readUnsignedShort((byte)2);
				}

				this.indexTable[index] = types;
				if (hasValues) {
					if (this.objectTable == null) {
						this.objectTable = new Object[this.indexTable.length][];
					}

					Object[][] table = this.objectTable;
					i = index;
					int rowCount = stream.readUnsignedShort((byte)2);
					Object[] values = new Object[rowCount * types.length];

					for (int row = 0; row < rowCount; ++row) {
						for (int column = 0; column < types.length; ++column) {
							values[column + row * types.length] = ColumnType.forId(types[column], -351969887).decode(stream, (byte)106);
						}
					}

					table[i] = values;
				}
			}
		}
	}

	void readLoopAlt(PacketBuffer2 stream) {
		while (true) {
			int opcode = PacketBuffer2.readUnsignedByteStatic(stream, (byte)1);
			if (0 == opcode) {
				break;
			}

			this.readRecord(stream, opcode, (byte)14);
		}
	}

	ArrayDataTable() {
	}
}
