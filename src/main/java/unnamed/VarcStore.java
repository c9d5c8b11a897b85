/*
 * Keeps client variables keyed by integer id, each holding an Integer or a String, and saves to
 * and loads from a preferences file the values whose id is flagged persistent. The constructor
 * fills the persistent table from definitions in group 19 of ConditionNode.shapeCache and then
 * loads the saved file. Setters update the map and set dirty when a persistent id changes, and
 * some setters post a RuneLite change event. The flushIf methods call saveState once dirty is set
 * and enough clock time has passed since lastSaveTime. Saving writes the version byte 2, an entry
 * count, and then an id, a type byte and a value for each persistent entry.
 */
package unnamed;

import java.io.EOFException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.runelite.api.events.VarClientIntChanged;
import net.runelite.api.events.VarClientStrChanged;

public class VarcStore {

	/**
	 * Maps an Integer id to an Integer or String value; getters return -1 or "" when the id is
	 * absent or holds the other type.
	 */
	Map values;
	static final String saveKey = "2";
	/**
	 * Indexed by variable id; only ids flagged here are saved or loaded, and setters index it
	 * directly, so an id at or beyond its length throws.
	 */
	boolean[] persistent;
	/**
	 * Set by any write to a persistent id and cleared after a load or a save attempt; the flushIf
	 * methods save only while it is set.
	 */
	boolean dirty = false;
	/**
	 * Equals the version byte that the save methods write, which is the newest version the loaders
	 * accept.
	 */
	static final int formatVersion = 2;

	/**
	 * Stores the value, marks the store dirty if the id is persistent, then posts the change
	 * event; a persistent id with a nonzero b throws before the event is posted.
	 */
	void setInt(int i, int value, byte b) {
		try {
			this.values.put(i, value);
			if (this.persistent[i]) {
				if (b != 0) {
					throw new IllegalStateException();
				} else {
					this.dirty = true;
				}
			}

			this.notifyIntChanged(i, value);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "es.ay(" + ')');
		}
	}

	// Version 2 stores typed values; older versions store ints followed by strings that are skipped.
	void load() {
		// The labelled blocks choose the exit: a short buffer or an unknown version closes the
		// file and returns with dirty unchanged, while a full parse or an exception clears dirty.
		CacheFile s = this.openFile(false, 1271671103);

		tooShort: {
			badVersion: {
				read: {
					try {
						byte[] buf = new byte[(int) s.length(65535)];

						int bytesRead;
						// Keeps reading until the buffer is full, because one read may return
						// fewer bytes; a -1 result becomes an EOFException, which the catch below
						// turns into a normal exit.
						for (int o = 0; o < buf.length; o += bytesRead) {
							bytesRead = s.read(buf, o, buf.length - o, 1758381776);
							if (bytesRead == -1) {
								throw new EOFException();
							}
						}

						PacketBuffer2 buf1 = new PacketBuffer2(buf);
						// An empty file has no version byte, so it is left without touching any
						// stored values.
						if (buf1.data.length - -1399283481 * buf1.offset < 1) {
							break tooShort;
						}

						int version = PacketBuffer2.readUnsignedByteStatic(buf1, (byte) -28);
						// Versions 0 to 2 are accepted; anything larger is ignored, so data
						// written in an unknown layout is never parsed.
						if (version < 0 || version > 2) {
							break badVersion;
						}

						int count;
						if (version >= 2) {
							count = PacketBuffer2.readUnsignedShortStatic(buf1, (byte) 69);

							for (int j = 0; j < count; ++j) {
								int id = PacketBuffer2.readUnsignedShortStatic(buf1, (byte) 49);
								int type = PacketBuffer2.readUnsignedByteStatic(buf1, (byte) -116);
								VarcType cs1 = (VarcType) DefinitionLoader2.find(
										VarcType.all(1329505694), type, -2005617710);
								Object value = cs1.read(buf1, (byte) 54);
								// The value is always read, even for ids that are not persistent
								// or out of range, so the buffer stays aligned on the next entry.
								if (id >= 0 && id < this.persistent.length && this.persistent[id]) {
									this.values.put(id, value);
								}
							}
						} else {
							count = PacketBuffer2.readUnsignedShortStatic(buf1, (byte) 96);

							for (int i = 0; i < count; ++i) {
								int id = PacketBuffer2.readUnsignedShortStatic(buf1, (byte) 12);
								int value = buf1.readInt((short) -6709);
								if (id >= 0 && id < this.persistent.length && this.persistent[id]) {
									this.values.put(id, value);
								}
							}

							int stringCount = PacketBuffer2.readUnsignedShortStatic(buf1, (byte) 24);

							// Older files hold strings after the ints; each id and string is read
							// only to move past it, and none is stored.
							for (int i = 0; i < stringCount; ++i) {
								PacketBuffer2.readUnsignedShortStatic(buf1, (byte) 6);
								buf1.readNullString((byte) -66);
							}
						}
					} catch (Exception e) {
						try {
							s.close((byte) 105);
						} catch (Exception e1) {
						}
						// A failure partway through keeps the entries already put into the map and
						// still clears dirty.
						break read;
					} catch (Throwable t) {
						try {
							s.close((byte) 123);
						} catch (Exception e1) {
						}
						throw t;
					}

					try {
						s.close((byte) 111);
					} catch (Exception e) {
					}
				}

				this.dirty = false;
				return;
			}

			// Reached only by break badVersion, after which the stream must still be closed.
			try {
				s.close((byte) 127);
			} catch (Exception e) {
			}
			return;
		}

		try {
			s.close((byte) 107);
		} catch (Exception e) {
		}
	}

	/**
	 * Like getString, but a stored String with b equal to -77834893 throws instead of being
	 * returned.
	 */
	String getStringChecked(int i, int b) {
		try {
			Object val = this.values.get(i);
			if (val instanceof String) {
				if (b == -77834893) {
					throw new IllegalStateException();
				} else {
					return (String) val;
				}
			} else {
				return "";
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "es.ao(" + ')');
		}
	}

	/**
	 * Saves through saveState when dirty and more than 60000 clock units have passed since
	 * lastSaveTime; with dirty set, any i other than 364521518 throws.
	 */
	void flushIfStale(int i) {
		try {
			if (this.dirty) {
				if (i != 364521518) {
					throw new IllegalStateException();
				}

				// lastSaveTime is kept in scaled form, so it is multiplied back before being
				// compared with Clock.now.
				if (6896705008618298895L * this.lastSaveTime < Clock.now(-373546867) - 60000L) {
					if (i != 364521518) {
						throw new IllegalStateException();
					}

					saveState(this, 1519211606);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "es.at(" + ')');
		}
	}

	/**
	 * Finds the SceneMarker in scene.objects with the same id, planeTileX, planeTileY and tileX,
	 * or creates and registers one, then overwrites its remaining display fields; a plane other
	 * than -51087148 throws on the first loop pass.
	 */
	static void updateEntry(Scene scene, int id, int planeTileX, int planeTileY, int tileX, int tileY, int colour,
			int mirrored, int renderFlags, String[] options, int offsetX, int offsetY, int plane) {
		try {
			LinkedQueue cache = scene.objects;
			SceneMarker cached = null;

			for (SceneMarker idx = (SceneMarker) cache.first(); null != idx; idx = (SceneMarker) cache.next()) {
				if (plane != -51087148) {
					throw new IllegalStateException();
				}

				// All four keys must match, so two markers that differ only in tileX are kept as
				// separate entries.
				if (id == -1826074693 * idx.id && -1338651515 * idx.planeTileX == planeTileX) {
					if (plane != -51087148) {
						throw new IllegalStateException();
					}

					if (planeTileY == 826749675 * idx.planeTileY) {
						if (plane != -51087148) {
							throw new IllegalStateException();
						}

						if (tileX == -1092815759 * idx.tileX) {
							if (plane != -51087148) {
								return;
							}

							cached = idx;
							break;
						}
					}
				}
			}

			// A new marker takes the key fields and an initial state, is passed to
			// Registry2.register, and is added at the end of the queue, so the next call with the
			// same keys finds it.
			if (null == cached) {
				cached = new SceneMarker();
				cached.id = id * -1747706509;
				cached.tileX = -1798812527 * tileX;
				cached.planeTileX = planeTileX * -623752115;
				cached.planeTileY = planeTileY * 346613187;
				cached.state = 1374274653;
				Registry2.register(scene, cached, 583421709);
				LinkedQueue.addLast(cache, cached);
			}

			// These fields are set on both found and new markers, so a repeat call updates a
			// marker in place instead of adding a duplicate.
			cached.tileY = -1246127567 * tileY;
			cached.colour = colour * 594501013;
			cached.mirrored = mirrored * 778038561;
			cached.offsetY = offsetY * 1742161395;
			cached.offsetX = offsetX * 1428983157;
			cached.setRenderFlags(renderFlags, -605399033);
			cached.setOptions(options, -2023751041);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "es.km(" + ')');
		}
	}

	/**
	 * Static form of setIntQuiet: it marks the store dirty for a persistent id and posts no change
	 * event.
	 */
	public static void putInt(VarcStore store, int i, int val) {
		store.values.put(i, val);
		if (store.persistent[i]) {
			store.dirty = true;
		}
	}

	/**
	 * Same parse as load, with guards on check; the constructor passes 1663080803, which is above
	 * 622455770, so every guard passes there.
	 */
	void loadSafely(int check) {
		try {
			CacheFile s = this.openFile(false, 1963104498);

			tooShort: {
				badVersion: {
					read: {
						try {
							byte[] buf = new byte[(int) s.length(65535)];

							int bytesRead;
							for (int o = 0; o < buf.length; o += bytesRead) {
								// A check at or below 622455770 leaves before reading anything,
								// with the stream still open.
								if (check <= 622455770) {
									return;
								}

								bytesRead = s.read(buf, o, buf.length - o, 1979666658);
								if (bytesRead == -1) {
									if (check <= 622455770) {
										throw new IllegalStateException();
									}

									throw new EOFException();
								}
							}

							PacketBuffer2 buf1 = new PacketBuffer2(buf);
							if (buf1.data.length - -1399283481 * buf1.offset < 1) {
								if (check <= 622455770) {
									throw new IllegalStateException();
								}

								break tooShort;
							}

							int version = PacketBuffer2.readUnsignedByteStatic(buf1, (byte) -105);
							if (version < 0) {
								break badVersion;
							}

							if (check <= 622455770) {
								throw new IllegalStateException();
							}

							if (version > 2) {
								if (check <= 622455770) {
									throw new IllegalStateException();
								}

								break badVersion;
							}

							int count;
							if (version >= 2) {
								if (check <= 622455770) {
									throw new IllegalStateException();
								}

								count = PacketBuffer2.readUnsignedShortStatic(buf1, (byte) 53);

								for (int j = 0; j < count; ++j) {
									if (check <= 622455770) {
										return;
									}

									int id = PacketBuffer2.readUnsignedShortStatic(buf1, (byte) 106);
									int type = PacketBuffer2.readUnsignedByteStatic(buf1, (byte) -37);
									VarcType cs1 = (VarcType) DefinitionLoader2.find(
											VarcType.all(-595778478), type, -1787608526);
									Object value = cs1.read(buf1, (byte) 35);
									if (id >= 0) {
										if (check <= 622455770) {
											throw new IllegalStateException();
										}

										if (id < this.persistent.length) {
											if (check <= 622455770) {
												return;
											}

											if (this.persistent[id]) {
												if (check <= 622455770) {
													return;
												}

												this.values.put(id, value);
											}
										}
									}
								}
							} else {
								count = PacketBuffer2.readUnsignedShortStatic(buf1, (byte) 63);

								for (int i = 0; i < count; ++i) {
									int id = PacketBuffer2.readUnsignedShortStatic(buf1, (byte) 45);
									int value = buf1.readInt((short) -27265);
									if (id >= 0) {
										if (check <= 622455770) {
											throw new IllegalStateException();
										}

										if (id < this.persistent.length) {
											if (check <= 622455770) {
												throw new IllegalStateException();
											}

											if (this.persistent[id]) {
												if (check <= 622455770) {
													throw new IllegalStateException();
												}

												this.values.put(id, value);
											}
										}
									}
								}

								int stringCount = PacketBuffer2.readUnsignedShortStatic(buf1, (byte) 16);

								for (int i = 0; i < stringCount; ++i) {
									if (check <= 622455770) {
										throw new IllegalStateException();
									}

									PacketBuffer2.readUnsignedShortStatic(buf1, (byte) 14);
									buf1.readNullString((byte) -50);
								}
							}
						} catch (Exception e) {
							try {
								s.close((byte) 106);
							} catch (Exception e1) {
							}
							break read;
						} catch (Throwable t) {
							try {
								s.close((byte) 110);
							} catch (Exception e1) {
							}
							throw t;
						}

						try {
							s.close((byte) 116);
						} catch (Exception e) {
						}
					}

					this.dirty = false;
					return;
				}

				try {
					s.close((byte) 114);
				} catch (Exception e) {
				}
				return;
			}

			try {
				s.close((byte) 121);
			} catch (Exception e) {
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "es.ax(" + ')');
		}
	}

	/**
	 * Returns dirty whatever b is.
	 */
	boolean isDirty(byte b) {
		try {
			return this.dirty;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "es.ac(" + ')');
		}
	}

	/**
	 * Drops each entry whose id is flagged non-persistent; entries with ids at or beyond the
	 * table's length stay in the map.
	 */
	void removeNonPersistent() {
		for (int i = 0; i < this.persistent.length; ++i) {
			if (!this.persistent[i]) {
				this.values.remove(i);
			}
		}

	}

	/**
	 * Like getInt, but a stored Integer with b at or below 3 throws instead of being returned.
	 */
	int getIntChecked(int i, byte b) {
		try {
			Object val = this.values.get(i);
			if (val instanceof Integer) {
				if (b <= 3) {
					throw new IllegalStateException();
				} else {
					return (Integer) val;
				}
			} else {
				return -1;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "es.ah(" + ')');
		}
	}

	/**
	 * A non-null store opens the same preferences file as openStream, named by "2" and the current
	 * definition name.
	 */
	public static CacheFile openFileFor(VarcStore store, boolean state) {
		return store == null ? store.openStream(state)
				: AppUtils.openPreferences("2", DefinitionLoader2.current.name, state, (byte) -18);
	}

	/**
	 * Same loop as removeNonPersistent: only ids within the persistent table can be removed.
	 */
	void removeTransient() {
		for (int i = 0; i < this.persistent.length; ++i) {
			if (!this.persistent[i]) {
				this.values.remove(i);
			}
		}

	}

	/**
	 * Returns the live map, so changes made through it bypass dirty tracking and events.
	 */
	public Map getValues() {
		return this.values;
	}

	/**
	 * The event carries only the id; listeners must read the new value back from the store.
	 */
	public void notifyIntChanged(int i, int newValue) {
		client.instance.getCallbacks().post(new VarClientIntChanged(i));
	}

	/**
	 * Same bookkeeping as setInt: a persistent id marks the store for saving.
	 */
	void setString(int i, String value, int b) {
		try {
			this.values.put(i, value);
			if (this.persistent[i]) {
				this.dirty = true;
			}
			// Posted after dirty is set, so a listener that checks needsSave already sees the
			// change.
			notifyStrChanged(i, value);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "es.az(" + ')');
		}
	}

	/**
	 * Opens the same file as openFile, passing write straight through to AppUtils.openPreferences.
	 */
	CacheFile openStream(boolean write) {
		return AppUtils.openPreferences("2", DefinitionLoader2.current.name, write, (byte) 0);
	}

	VarcStore() {
		// The file count of group 19 sets the size of the persistent table, one slot per variable
		// id.
		int numVarcs = ConditionNode.shapeCache.getFileCount(19, 527336185);
		this.values = new HashMap();
		this.persistent = new boolean[numVarcs];

		for (int i = 0; i < numVarcs; ++i) {
			BufferOpcodeReader opcodeReader = (BufferOpcodeReader) LruCache.get(BufferOpcodeReader.cache, i);
			// On a cache miss the definition is decoded from group 19 and cached, even when the
			// file data is null, so later lookups skip the archive.
			if (null == opcodeReader) {
				byte[] data = ConditionNode.shapeCache.getFile(19, i, (byte) 0);
				opcodeReader = new BufferOpcodeReader();
				if (null != data) {
					opcodeReader.decodeChecked(new PacketBuffer2(data), -1478983834);
				}

				LruCache.put(BufferOpcodeReader.cache, opcodeReader, i);
			}

			// The decoded reader's ready flag decides whether this id is persistent.
			this.persistent[i] = opcodeReader.ready;
		}

		// Loading runs after the table is filled, because the parse keeps only ids that the table
		// marks persistent.
		this.loadSafely(1663080803);
	}

	/**
	 * Same output as saveState; a check at or below 415630287 returns or throws partway through,
	 * before anything is written.
	 */
	void saveChanges(int check) {
		try {
			CacheFile s = this.openFile(true, 568662494);

			write: {
				try {
					// Starts with 3 header bytes: one version byte plus a two-byte count.
					int varcsNum = 3;
					int idx = 0;

					for (Map.Entry entry : (Set<Map.Entry>) this.values.entrySet()) {
						int varcId = (Integer) entry.getKey();
						if (this.persistent[varcId]) {
							if (check <= 415630287) {
								return;
							}

							Object varcValue = entry.getValue();
							// Each entry adds 3 bytes for its id and type byte, plus 4 for an int
							// or the encoded length of a string; one int entry gives 3 + 3 + 4 =
							// 10 bytes.
							varcsNum += 3;
							if (varcValue instanceof Integer) {
								varcsNum += 4;
							} else if (varcValue instanceof String) {
								if (check <= 415630287) {
									throw new IllegalStateException();
								}

								String varcStrValue = (String) varcValue;
								varcsNum += PacketBuffer2.cStringLength(varcStrValue);
							}

							++idx;
						}
					}

					// The buffer is sized from the first pass; both passes must skip the same
					// non-persistent ids, or the count and the buffer size would not match what is
					// written.
					PacketBuffer2 buf = new PacketBuffer2(varcsNum);
					buf.putByte(2, (short) -29851);
					buf.putShort(idx, 1680087208);
					Iterator entries = this.values.entrySet().iterator();

					while (entries.hasNext()) {
						if (check <= 415630287) {
							throw new IllegalStateException();
						}

						Map.Entry entry = (Map.Entry) entries.next();
						int varcId = (Integer) entry.getKey();
						// The map is walked in the same order as the counting pass, and only
						// persistent ids are written after their count.
						if (this.persistent[varcId]) {
							buf.putShort(varcId, 1680087208);
							Object varcValue = entry.getValue();
							VarcType cs = VarcType.forClass(varcValue.getClass(), (byte) 46);
							buf.putByte(cs.typeId * -1822348369, (short) -2882);
							VarcType.write(varcValue, buf, (byte) 1);
						}
					}

					// Writes only the bytes used, taken from the buffer's current offset.
					s.write(buf.data, 0, -1399283481 * buf.offset, 833290154);
				} catch (Exception e) {
					try {
						s.close((byte) 116);
					} catch (Exception e1) {
					}
					break write;
				} catch (Throwable t) {
					try {
						s.close((byte) 112);
					} catch (Exception e1) {
					}
					throw t;
				}

				try {
					s.close((byte) 118);
				} catch (Exception e) {
				}
			}

			// Reached after success or after a swallowed failure, so a failed write still clears
			// dirty, and nothing is saved again until a persistent value changes.
			this.dirty = false;
			this.lastSaveTime = -2161672200707682065L * Clock.now(-373546867);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "es.ae(" + ')');
		}
	}

	/**
	 * The i argument is not used; write chooses whether the stream is opened for writing.
	 */
	CacheFile openFile(boolean write, int i) {
		try {
			return AppUtils.openPreferences("2", DefinitionLoader2.current.name, write, (byte) 42);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "es.an(" + ')');
		}
	}

	// Unsaved changes are written at most once a minute.
	void flushIfDue() {
		if (this.dirty && 6896705008618298895L * this.lastSaveTime < Clock.now(-373546867) - 60000L) {
			saveState(this, 1048817268);
		}

	}

	/**
	 * Same check as flushIfDue, with a different argument passed to saveState.
	 */
	void flushIfOverdue() {
		if (this.dirty && 6896705008618298895L * this.lastSaveTime < Clock.now(-373546867) - 60000L) {
			saveState(this, 1948777479);
		}

	}

	/**
	 * Like notifyIntChanged, only the id is posted, never the string.
	 */
	public void notifyStrChanged(int i, String newValue) {
		client.instance.getCallbacks().post(new VarClientStrChanged(i));
	}

	/**
	 * Stamped by the save methods in scaled form and compared by each flushIf check after
	 * unscaling.
	 */
	long lastSaveTime;

	/**
	 * Returns -1 both for an absent id and for an id holding a String.
	 */
	int getInt(int i) {
		Object val = this.values.get(i);
		if (val instanceof Integer) {
			return (Integer) val;
		} else {
			return -1;
		}
	}

	/**
	 * Returns "" both for an absent id and for an id holding an Integer.
	 */
	String getText(int i) {
		Object val = this.values.get(i);
		if (val instanceof String) {
			return (String) val;
		} else {
			return "";
		}
	}

	/**
	 * Removes non-persistent entries like removeTransient; an i at or below -1497748399 returns
	 * before anything is removed.
	 */
	void pruneTransient(int i) {
		try {
			for (int i1 = 0; i1 < this.persistent.length; ++i1) {
				if (i <= -1497748399) {
					return;
				}

				if (!this.persistent[i1]) {
					if (i <= -1497748399) {
						throw new IllegalStateException();
					}

					this.values.remove(i1);
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "es.ad(" + ')');
		}
	}

	/**
	 * Same as needsSave and isDirty: reports unsaved changes to persistent ids.
	 */
	boolean hasPendingChanges() {
		return this.dirty;
	}

	/**
	 * Same 60000-unit check as the other flushIf methods.
	 */
	void flushIfExpired() {
		if (this.dirty && 6896705008618298895L * this.lastSaveTime < Clock.now(-373546867) - 60000L) {
			saveState(this, 1131031597);
		}

	}

	/**
	 * Opens the same file name as openFile; only the trailing byte passed differs.
	 */
	CacheFile openBackup(boolean write) {
		return AppUtils.openPreferences("2", DefinitionLoader2.current.name, write, (byte) -5);
	}

	/**
	 * Unguarded form of saveState: it counts and sizes the data, writes it, then clears dirty and
	 * stamps lastSaveTime.
	 */
	void save() {
		CacheFile cs = this.openFile(true, 958450105);

		write: {
			try {
				int varcsNum = 3;
				int idx = 0;

				for (Map.Entry entry : (Set<Map.Entry>) this.values.entrySet()) {
					int varcId = (Integer) entry.getKey();
					if (this.persistent[varcId]) {
						Object varcValue = entry.getValue();
						varcsNum += 3;
						if (varcValue instanceof Integer) {
							varcsNum += 4;
						} else if (varcValue instanceof String) {
							String varcStrValue = (String) varcValue;
							varcsNum += PacketBuffer2.cStringLength(varcStrValue);
						}

						++idx;
					}
				}

				PacketBuffer2 buf = new PacketBuffer2(varcsNum);
				buf.putByte(2, (short) -32518);
				buf.putShort(idx, 1680087208);

				// Each type byte comes from VarcType.forClass on the value's class, so the loader
				// can choose the matching reader.
				for (Map.Entry entry : (Set<Map.Entry>) this.values.entrySet()) {
					int varcId = (Integer) entry.getKey();
					if (this.persistent[varcId]) {
						buf.putShort(varcId, 1680087208);
						Object varcValue = entry.getValue();
						VarcType cs2 = VarcType.forClass(varcValue.getClass(), (byte) 103);
						buf.putByte(cs2.typeId * -1822348369, (short) -2456);
						VarcType.write(varcValue, buf, (byte) 1);
					}
				}

				cs.write(buf.data, 0, -1399283481 * buf.offset, 833290154);
			} catch (Exception e) {
				try {
					cs.close((byte) 116);
				} catch (Exception e1) {
				}
				break write;
			} catch (Throwable t) {
				try {
					cs.close((byte) 125);
				} catch (Exception e1) {
				}
				throw t;
			}

			try {
				cs.close((byte) 115);
			} catch (Exception e) {
			}
		}

		// Runs even when the write threw, so dirty is cleared either way.
		this.dirty = false;
		this.lastSaveTime = -2161672200707682065L * Clock.now(-373546867);
	}

	/**
	 * Like setInt without the event or the b guard.
	 */
	void setIntQuiet(int i, int value) {
		this.values.put(i, value);
		if (this.persistent[i]) {
			this.dirty = true;
		}

	}

	void flushIfDue2() {
		if (this.dirty && 6896705008618298895L * this.lastSaveTime < Clock.now(-373546867) - 60000L) {
			saveState(this, 728593531);
		}

	}

	/**
	 * Writes every persistent entry through openFile; each caller in this class passes a value
	 * above 415630287, so the i guards never fire there.
	 */
	public static void saveState(VarcStore stateVault, int i) {
		if (stateVault == null) {
			stateVault.saveChanges(i);
		}

		try {
			CacheFile s = stateVault.openFile(true, 568662494);

			write: {
				try {
					int varcsNum = 3;
					int idx = 0;

					for (Map.Entry entry : (Set<Map.Entry>) stateVault.values.entrySet()) {
						int varcId = (Integer) entry.getKey();
						if (stateVault.persistent[varcId]) {
							// Exits before the buffer is built, so the file is left untouched and
							// dirty stays set.
							if (i <= 415630287) {
								return;
							}

							Object varcValue = entry.getValue();
							varcsNum += 3;
							if (varcValue instanceof Integer) {
								varcsNum += 4;
							} else if (varcValue instanceof String) {
								if (i <= 415630287) {
									throw new IllegalStateException();
								}

								String varcStrValue = (String) varcValue;
								varcsNum += PacketBuffer2.cStringLength(varcStrValue);
							}

							++idx;
						}
					}

					PacketBuffer2 buf = new PacketBuffer2(varcsNum);
					buf.putByte(2, (short) -29851);
					buf.putShort(idx, 1680087208);
					Iterator entries = stateVault.values.entrySet().iterator();

					while (entries.hasNext()) {
						if (i <= 415630287) {
							throw new IllegalStateException();
						}

						Map.Entry entry = (Map.Entry) entries.next();
						int varcId = (Integer) entry.getKey();
						if (stateVault.persistent[varcId]) {
							buf.putShort(varcId, 1680087208);
							Object varcValue = entry.getValue();
							VarcType cs = VarcType.forClass(varcValue.getClass(), (byte) 46);
							buf.putByte(cs.typeId * -1822348369, (short) -2882);
							VarcType.write(varcValue, buf, (byte) 1);
						}
					}

					s.write(buf.data, 0, -1399283481 * buf.offset, 833290154);
				} catch (Exception e) {
					try {
						s.close((byte) 116);
					} catch (Exception e1) {
					}
					break write;
				} catch (Throwable t) {
					try {
						s.close((byte) 112);
					} catch (Exception e1) {
					}
					throw t;
				}

				try {
					s.close((byte) 118);
				} catch (Exception e) {
				}
			}

			stateVault.dirty = false;
			stateVault.lastSaveTime = -2161672200707682065L * Clock.now(-373546867);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "es.ae(" + ')');
		}
	}

	/**
	 * Returns whether all four corners of a tile pass ClientCache.isPointVisible, caching the
	 * answer per cycle: tileCycles holds cycle for visible and -cycle for hidden.
	 */
	public static boolean isTileFlagged(ClientCache position, int plane, int tileX, int tileY) {
		if (position == null) {
			position.checkTile(plane, plane, plane);
		}

		// Any value other than cycle or -cycle means the tile has not yet been tested during this
		// cycle.
		int state = position.tileCycles[plane][tileX][tileY];
		if (state == -position.cycle) {
			return false;
		} else if (state == position.cycle) {
			return true;
		} else {
			// Tiles are 128 units wide; for tileX 3, top is 384 and the corner x values tested are
			// 385 and 511.
			int top = tileX << 7;
			int bottom = tileY << 7;
			// All four corners of the tile must be visible
			if (ClientCache.isPointVisible(position, top + 1, position.tileHeights[plane][tileX][tileY], bottom + 1)
					&& ClientCache.isPointVisible(position, top + 128 - 1, position.tileHeights[plane][tileX + 1][tileY],
							bottom + 1)
					&& ClientCache.isPointVisible(position, top + 128 - 1, position.tileHeights[plane][tileX + 1][tileY + 1],
							bottom + 128 - 1)
					&& ClientCache.isPointVisible(position, top + 1, position.tileHeights[plane][tileX][tileY + 1],
							bottom + 128 - 1)) {
				// Caching the result lets repeat queries in the same cycle skip the four
				// visibility tests.
				position.tileCycles[plane][tileX][tileY] = position.cycle;
				return true;
			} else {
				position.tileCycles[plane][tileX][tileY] = -position.cycle;
				return false;
			}
		}
	}

	/**
	 * Same lookup as getInt: -1 unless the id holds an Integer.
	 */
	int getIntSafe(int i) {
		Object val = this.values.get(i);
		if (val instanceof Integer) {
			return (Integer) val;
		} else {
			return -1;
		}
	}

	/**
	 * Same lookup as getInt: -1 unless the id holds an Integer.
	 */
	int getIntOrDefault(int i) {
		Object val = this.values.get(i);
		if (val instanceof Integer) {
			return (Integer) val;
		} else {
			return -1;
		}
	}

	/**
	 * Stores newId in DateFields.screenState in scaled form only when it differs from the current
	 * value; if they are equal and b is 44, it throws.
	 */
	static void setCurrentId(int newId, byte b) {
		try {
			if (-1665646229 * DateFields.screenState == newId) {
				if (b == 44) {
					throw new IllegalStateException();
				}
			} else {
				DateFields.screenState = newId * -309337277;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "es.ab(" + ')');
		}
	}

	/**
	 * Same lookup as getText: "" unless the id holds a String.
	 */
	String getString(int i) {
		Object val = this.values.get(i);
		if (val instanceof String) {
			return (String) val;
		} else {
			return "";
		}
	}

	/**
	 * True while a persistent change is waiting to be saved.
	 */
	boolean needsSave() {
		return this.dirty;
	}
}
