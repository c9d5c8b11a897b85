/*
 * Keeps a capped set of SortableItem entries keyed by Label, fills it from PacketBuffer2 records,
 * and also holds several unrelated static helpers. Each record-reading method walks the buffer up
 * to end. Opcode 4 hands a name to ObjectSpawner.receiver. Every other opcode carries a key, a new
 * key and a discarded string, and updates or adds an entry through the NameableSet methods. The
 * factory overrides make the base class build SortableItem objects, which the readers rely on when
 * they cast lookup results. readMetadata separately decodes a batch of reflective field and method
 * lookups into a ReflectionCheck and queues it on ScriptBindings.pendingLoads.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DescriptorReader extends NameableSet {

	public static final int DEFAULT_SIZE = 100;

	/**
	 * Every Label built by the record readers is constructed with this object.
	 */
	final Definition3 source;

	/**
	 * Cap on entries. It is passed to the base set and checked before each createAndAdd, so a full
	 * set drops records for unknown keys instead of growing.
	 */
	static final int LIMIT = 400;

	/**
	 * Opcode of the single-string record that is forwarded to ObjectSpawner.receiver instead of
	 * touching the set.
	 */
	static final int TAG_LINK = 4;

	public DescriptorReader(Definition3 source) {
		super(LIMIT);
		this.source = source;
	}

	@Override
	ChatEntry newEntry(byte b) {
		try {
			return new SortableItem();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ru.ay(" + ')');
		}
	}

	@Override
	ChatEntry[] allocateArray(int size, int it) {
		try {
			return new SortableItem[size];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ru.ah(" + ')');
		}
	}

	/**
	 * Reads records until the buffer position reaches end, merging each one into this set.
	 */
	public void readEntries(PacketBuffer2 buf, int end) {
		// The position is checked only before each record, so a record that starts before end is
		// read in full even if it runs past end.
		while (buf.offset * -1399283481 < end) {
			int opcode = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -30);
			// Opcode 4 carries one string. It must form a normalized Label, otherwise
			// IllegalStateException. Its text goes to the receiver, and the set is left untouched.
			if (opcode == TAG_LINK) {
				Label key = new Label(buf.readNullString((byte) -9), source);
				if (!key.hasNormalizedKey((short) -2722)) {
					throw new IllegalStateException();
				}

				ObjectSpawner.receiver.handleName(Label.textOf(key, 1274176441), false, (byte) -96);
				continue;
			}

			// Bit 0 of any other opcode asks to merge with an entry held under newKey. For
			// example, opcode 5 sets it and opcode 2 does not.
			boolean isChatIgnoreEntry = (opcode & 0x1) != 0;
			Label key = new Label(buf.readNullString((byte) 28), source);
			Label newKey = new Label(buf.readNullString((byte) 28), source);

			// The third string is read only to move past it.
			buf.readNullString((byte) 13);

			// The check runs after all three strings are read, so a rejected record throws with
			// the buffer already past it.
			if (!key.hasNormalizedKey((short) -7667)) {
				throw new IllegalStateException();
			}

			SortableItem entry = (SortableItem) getByKey(key, 896922790);
			if (isChatIgnoreEntry) {
				SortableItem newKeyEntry = (SortableItem) getByKey(newKey, -1612409805);

				// Example: if A is held under key and B under newKey, B is removed and A is
				// updated. If only B exists, B itself is updated to key and newKey.
				if (null != newKeyEntry && entry != newKeyEntry) {
					if (entry != null) {
						NameableSet.removeEntry(this, newKeyEntry, -1907086989);
					} else {
						entry = newKeyEntry;
					}
				}
			}

			if (null != entry) {
				replaceEntry(entry, key, newKey, -1662599861);
			} else if (getCountRaw(-1657712133) < LIMIT) {
				// The count is taken before the add, so the new entry's value is derived from its
				// insertion position.
				int counter = getCountRaw(-1657712133);
				entry = (SortableItem) createAndAdd(key, newKey, -1426574757);
				entry.value = -123455883 * counter;
			}
		}
	}

	// Resolves a batch of reflective lookups: fields for types 0 to 2, methods for types 3 and 4.
	public static void readMetadata(PacketBuffer2 buf, int end, int it) {
		try {
			// Count byte first, then an int id. Every per-entry array below has one slot per
			// counted entry.
			ReflectionCheck table = new ReflectionCheck();

			table.count = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -1) * 1068979865;
			table.id = buf.readInt((short) -8688) * -412113845;
			table.types = new int[table.count * 1413258665];
			table.errors = new int[1413258665 * table.count];
			table.fields = new Field[table.count * 1413258665];
			table.values = new int[table.count * 1413258665];
			table.methods = new Method[1413258665 * table.count];
			table.arguments = new byte[table.count * 1413258665][][];

			for (int i = 0; i < 1413258665 * table.count; ++i) {
				if (it <= 1167193023) {
					throw new IllegalStateException();
				}

				try {
					// Types 0 to 2 fall through to the field path below, and types 3 and 4 take
					// the method path.
					int callbackType = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -13);

					if (callbackType != 0) {
						if (it <= 1167193023) {
							throw new IllegalStateException();
						}

						if (callbackType != 1) {
							if (it <= 1167193023) {
								throw new IllegalStateException();
							}

							if (2 != callbackType) {
								if (callbackType != 3) {
									if (it <= 1167193023) {
										throw new IllegalStateException();
									}

									if (callbackType != 4) {
										// Types above 4 consume nothing more. Their slots keep
										// type 0, no error code and no field or method.
										continue;
									}

									if (it <= 1167193023) {
										return;
									}
								}

								// All of the entry's strings and byte arrays are read before any
								// class is resolved, so a failed lookup cannot leave the buffer in
								// the middle of an entry.
								String className = buf.readNullString((byte) -13);
								String methodName = buf.readNullString((byte) -61);
								int paramCount = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -106);
								String[] paramTypeNames = new String[paramCount];
								for (int p = 0; p < paramCount; ++p) {
									if (it <= 1167193023) {
										throw new IllegalStateException();
									}

									paramTypeNames[p] = buf.readNullString((byte) -31);
								}

								String returnTypeName = buf.readNullString((byte) -16);
								byte[][] byteConstants = new byte[paramCount][];

								if (3 == callbackType) {
									if (it <= 1167193023) {
										throw new IllegalStateException();
									}

									// Type 3 also carries one int-length-prefixed byte array per
									// parameter. For type 4, each slot of byteConstants stays
									// null.
									for (int p = 0; p < paramCount; ++p) {
										if (it <= 1167193023) {
											throw new IllegalStateException();
										}

										int length = buf.readInt((short) -12899);
										byteConstants[p] = new byte[length];
										buf.readBytes(byteConstants[p], 0, length, (short) 2369);
									}
								}

								table.types[i] = callbackType;

								Class[] paramTypes = new Class[paramCount];
								for (int p = 0; p < paramCount; ++p) {
									paramTypes[p] = JsonContent.classForName(paramTypeNames[p], (byte) 2);
								}

								Class returnType = JsonContent.classForName(returnTypeName, (byte) 2);

								// A class with no class loader, as with bootstrap classes, is
								// refused with SecurityException. The catch records this as error
								// -2.
								if (JsonContent.classForName(className, (byte) 2).getClassLoader() == null) {
									if (it <= 1167193023) {
										return;
									}

									throw new SecurityException();
								}

								Method[] methods = JsonContent.classForName(className, (byte) 2).getDeclaredMethods();
								// A method matches only on exact name, identical parameter classes
								// in order and identical return class. If nothing matches,
								// methods[i] stays null and no error code is set.
								for (int m = 0; m < methods.length; ++m) {
									if (it <= 1167193023) {
										return;
									}

									Method method = methods[m];

									if (method.getName().equals(methodName)) {

										if (it <= 1167193023) {
											return;
										}

										Class[] candidateParamTypes = method.getParameterTypes();

										if ((paramTypes.length == candidateParamTypes.length)) {
											boolean paramsMatch = true;
											for (int p = 0; p < paramTypes.length; ++p) {
												if (it <= 1167193023) {
													throw new IllegalStateException();
												}

												if (paramTypes[p] != candidateParamTypes[p]) {
													if (it <= 1167193023) {
														throw new IllegalStateException();
													}

													paramsMatch = false;
													break;
												}
											}

											if (paramsMatch) {
												if (it <= 1167193023) {
													throw new IllegalStateException();
												}

												if ((returnType == method.getReturnType())) {
													if (it <= 1167193023) {
														throw new IllegalStateException();
													}

													table.methods[i] = method;
												}
											}
										}
									}
								}

								// Stored even when no method matched, so the argument bytes stay
								// paired with slot i.
								table.arguments[i] = byteConstants;
								continue;
							}

							if (it <= 1167193023) {
								return;
							}
						}
					}

					// Class name, then field name. Only type 1 is followed by an int, which goes
					// into values; types 0 and 2 store 0.
					String className = buf.readNullString((byte) 50);
					String fieldName = buf.readNullString((byte) 99);
					int fieldIndex = 0;
					if (callbackType == 1) {
						if (it <= 1167193023) {
							throw new IllegalStateException();
						}

						fieldIndex = buf.readInt((short) -7232);
					}

					// Type and value are recorded before resolution, so they survive a failed
					// lookup.
					table.types[i] = callbackType;
					table.values[i] = fieldIndex;

					if (JsonContent.classForName(className, (byte) 2).getClassLoader() == null) {
						if (it <= 1167193023) {
							return;
						}

						throw new SecurityException();
					}

					// A field name the class does not declare throws NoSuchFieldException, which
					// is recorded as -4.
					table.fields[i] = JsonContent.classForName(className, (byte) 2).getDeclaredField(fieldName);
				} catch (ClassNotFoundException exception) {
					table.errors[i] = -1;
				} catch (SecurityException exception) {
					table.errors[i] = -2;
				} catch (NullPointerException exception) {
					table.errors[i] = -3;
				} catch (Exception exception) {
					table.errors[i] = -4;
				} catch (Throwable exception) {
					table.errors[i] = -5;
				}
			}

			// The table is queued even when some entries failed. Callers read errors to tell the
			// two apart.
			ScriptBindings.pendingLoads.add(table);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ru.ah(" + ')');
		}
	}

	/**
	 * Static form of readEntries that updates reader with the same record loop, opcode 4 handling
	 * and LIMIT cap.
	 */
	public static void readEntriesInto(DescriptorReader reader, PacketBuffer2 buf, int end) {
		if (reader == null) {
			reader.allocateArrayFor(end);
		}

		while (buf.offset * -1399283481 < end) {
			int opcode = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -127);
			if (opcode == TAG_LINK) {
				Label key = new Label(buf.readNullString((byte) 29), reader.source);
				if (!key.hasNormalizedKey((short) -30445)) {
					throw new IllegalStateException();
				}

				ObjectSpawner.receiver.handleName(Label.textOf(key, 1871283895), false, (byte) -30);
				continue;
			}

			boolean isChatIgnoreEntry = (opcode & 0x1) != 0;
			Label key = new Label(buf.readNullString((byte) 38), reader.source);
			Label newKey = new Label(buf.readNullString((byte) 83), reader.source);

			buf.readNullString((byte) -83);

			if (!key.hasNormalizedKey((short) -21643)) {
				throw new IllegalStateException();
			}

			SortableItem entry = (SortableItem) reader.getByKey(key, -293648303);
			if (isChatIgnoreEntry) {
				SortableItem newKeyEntry = (SortableItem) reader.getByKey(newKey, -1109617091);

				if (null != newKeyEntry && entry != newKeyEntry) {
					if (entry != null) {
						NameableSet.removeEntry(reader, newKeyEntry, -1907086989);
					} else {
						entry = newKeyEntry;
					}
				}
			}

			if (null != entry) {
				reader.replaceEntry(entry, key, newKey, -1662599861);
			} else if (reader.getCountRaw(-1657712133) < LIMIT) {
				int counter = reader.getCountRaw(-1657712133);
				entry = (SortableItem) reader.createAndAdd(key, newKey, 623747464);
				entry.value = -123455883 * counter;
			}
		}
	}

	/**
	 * Same record loop as readEntries: opcode 4 names go to the receiver, bit 0 merges with the
	 * newKey entry, and new entries respect LIMIT.
	 */
	public void readLinks(PacketBuffer2 buf, int end) {
		while (buf.offset * -1399283481 < end) {
			int opcode = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -55);
			if (opcode == TAG_LINK) {
				Label key = new Label(buf.readNullString((byte) -93), source);
				if (!key.hasNormalizedKey((short) -4948)) {
					throw new IllegalStateException();
				}

				ObjectSpawner.receiver.handleName(Label.textOf(key, 312848187), false, (byte) -122);
				continue;
			}

			boolean isChatIgnoreEntry = (opcode & 0x1) != 0;
			Label key = new Label(buf.readNullString((byte) -2), source);
			Label newKey = new Label(buf.readNullString((byte) 12), source);

			buf.readNullString((byte) 4);

			if (!key.hasNormalizedKey((short) -7765)) {
				throw new IllegalStateException();
			}

			SortableItem entry = (SortableItem) getByKey(key, -1466900150);
			if (isChatIgnoreEntry) {
				SortableItem newKeyEntry = (SortableItem) getByKey(newKey, -1910064115);

				if (null != newKeyEntry && entry != newKeyEntry) {
					if (entry != null) {
						NameableSet.removeEntry(this, newKeyEntry, -1907086989);
					} else {
						entry = newKeyEntry;
					}
				}
			}

			if (null != entry) {
				replaceEntry(entry, key, newKey, -1662599861);
			} else if (getCountRaw(-1657712133) < LIMIT) {
				int counter = getCountRaw(-1657712133);
				entry = (SortableItem) createAndAdd(key, newKey, 329773310);
				entry.value = -123455883 * counter;
			}
		}
	}

	/**
	 * Removes the one character at index from editor.text.
	 */
	public static void clearFrame(TextEditor editor, int index) {
		editor.text.deleteCharAt(index);
	}

	/**
	 * Same record loop as readEntries, applied to this set.
	 */
	public void readChildren(PacketBuffer2 buf, int end) {
		while (buf.offset * -1399283481 < end) {
			int opcode = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -6);
			if (opcode == TAG_LINK) {
				Label key = new Label(buf.readNullString((byte) -77), source);
				if (!key.hasNormalizedKey((short) -30794)) {
					throw new IllegalStateException();
				}

				ObjectSpawner.receiver.handleName(Label.textOf(key, 1103853506), false, (byte) -127);
				continue;
			}

			boolean isChatIgnoreEntry = (opcode & 0x1) != 0;
			Label key = new Label(buf.readNullString((byte) 37), source);
			Label newKey = new Label(buf.readNullString((byte) 17), source);

			buf.readNullString((byte) -114);

			if (!key.hasNormalizedKey((short) 252)) {
				throw new IllegalStateException();
			}

			SortableItem entry = (SortableItem) getByKey(key, -892149520);
			if (isChatIgnoreEntry) {
				SortableItem newKeyEntry = (SortableItem) getByKey(newKey, -1310286069);

				if (null != newKeyEntry && entry != newKeyEntry) {
					if (entry != null) {
						NameableSet.removeEntry(this, newKeyEntry, -1907086989);
					} else {
						entry = newKeyEntry;
					}
				}
			}

			if (null != entry) {
				replaceEntry(entry, key, newKey, -1662599861);
			} else if (getCountRaw(-1657712133) < LIMIT) {
				int counter = getCountRaw(-1657712133);
				entry = (SortableItem) createAndAdd(key, newKey, -269985422);
				entry.value = -123455883 * counter;
			}
		}
	}

	/**
	 * Same record loop as readEntries, applied to this set.
	 */
	public void readParents(PacketBuffer2 buf, int end) {
		while (buf.offset * -1399283481 < end) {
			int opcode = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -67);
			if (opcode == TAG_LINK) {
				Label key = new Label(buf.readNullString((byte) 22), source);
				if (!key.hasNormalizedKey((short) -29043)) {
					throw new IllegalStateException();
				}

				ObjectSpawner.receiver.handleName(Label.textOf(key, -1376016298), false, (byte) -17);
				continue;
			}

			boolean isChatIgnoreEntry = (opcode & 0x1) != 0;
			Label key = new Label(buf.readNullString((byte) 30), source);
			Label newKey = new Label(buf.readNullString((byte) 23), source);

			buf.readNullString((byte) -84);

			if (!key.hasNormalizedKey((short) -31006)) {
				throw new IllegalStateException();
			}

			SortableItem entry = (SortableItem) getByKey(key, 969975880);
			if (isChatIgnoreEntry) {
				SortableItem newKeyEntry = (SortableItem) getByKey(newKey, -731691589);

				if (null != newKeyEntry && entry != newKeyEntry) {
					if (entry != null) {
						NameableSet.removeEntry(this, newKeyEntry, -1907086989);
					} else {
						entry = newKeyEntry;
					}
				}
			}

			if (null != entry) {
				replaceEntry(entry, key, newKey, -1662599861);
			} else if (getCountRaw(-1657712133) < LIMIT) {
				int counter = getCountRaw(-1657712133);
				entry = (SortableItem) createAndAdd(key, newKey, 1530758803);
				entry.value = -123455883 * counter;
			}
		}
	}

	/**
	 * Same record handling as readEntries, with any runtime failure rethrown through ErrorWrapper
	 * tagged for this method.
	 */
	public void readRecords(PacketBuffer2 buf, int end, int it) {
		try {
			while (buf.offset * -1399283481 < end) {
				if (it <= 392884051) {
					throw new IllegalStateException();
				}

				int opcode = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -119);

				if (opcode == TAG_LINK) {
					if (it <= 392884051) {
						throw new IllegalStateException();
					}

					Label key = new Label(buf.readNullString((byte) 45), source);

					if (!key.hasNormalizedKey((short) -15965)) {
						if (it <= 392884051) {
							throw new IllegalStateException();
						}

						throw new IllegalStateException();
					}

					ObjectSpawner.receiver.handleName(Label.textOf(key, -551453084), false, (byte) -54);
				} else {
					boolean isChatIgnoreEntry;

					// Same bit 0 test as in readEntries, written as a branch.
					if ((opcode & 0x1) != 0) {
						if (it <= 392884051) {
							throw new IllegalStateException();
						}

						isChatIgnoreEntry = true;
					} else {
						isChatIgnoreEntry = false;
					}

					Label key = new Label(buf.readNullString((byte) 9), source);
					Label newKey = new Label(buf.readNullString((byte) -105), source);
					buf.readNullString((byte) 17);

					if (!key.hasNormalizedKey((short) -13610)) {
						if (it <= 392884051) {
							throw new IllegalStateException();
						}

						throw new IllegalStateException();
					}

					SortableItem entry = (SortableItem) getByKey(key, 712815494);

					if (isChatIgnoreEntry) {
						if (it <= 392884051) {
							throw new IllegalStateException();
						}

						SortableItem newKeyEntry = (SortableItem) getByKey(newKey, 260429051);

						if (null != newKeyEntry && entry != newKeyEntry) {
							if (it <= 392884051) {
								throw new IllegalStateException();
							}

							if (entry != null) {
								if (it <= 392884051) {
									throw new IllegalStateException();
								}

								NameableSet.removeEntry(this, newKeyEntry, -1907086989);
							} else {
								entry = newKeyEntry;
							}
						}
					}

					// An existing entry, found by key or taken over from newKey, is updated in
					// place rather than re-added.
					if (null != entry) {
						if (it <= 392884051) {
							return;
						}

						replaceEntry(entry, key, newKey, -1662599861);
					} else if (getCountRaw(-1657712133) < LIMIT) {
						if (it <= 392884051) {
							throw new IllegalStateException();
						}

						int counter = getCountRaw(-1657712133);
						entry = (SortableItem) createAndAdd(key, newKey, 1721213229);
						entry.value = -123455883 * counter;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ru.az(" + ')');
		}
	}

	@Override
	ChatEntry createBlank() {
		return new SortableItem();
	}

	@Override
	ChatEntry createEntryAbstract() {
		return new SortableItem();
	}

	@Override
	ChatEntry[] allocateArrayFor(int size) {
		return new SortableItem[size];
	}

	@Override
	ChatEntry[] allocateEntries(int size) {
		return new SortableItem[size];
	}

	/**
	 * Sets every cell of map.flags, marking an edge band with one value and the interior with
	 * another.
	 */
	public static void fillGrid(CollisionMap2 map) {
		if (map == null) {
			map.getFlags();
		}

		for (int x = 0; x < map.width * -1403464625; ++x) {
			for (int y = 0; y < map.height * 1481826841; ++y) {
				// The edge band is one cell wide on the low sides and five on the high sides. For
				// a map 10 wide, columns 0 and 5 through 9 get the edge value.
				if (x == 0 || 0 == y || x >= map.width * -1403464625 - 5 || y >= map.height * 1481826841 - 5) {
					map.flags[x][y] = 16777215;
				} else {
					map.flags[x][y] = 1073741824;
				}
			}
		}
	}

	/**
	 * Sizes a menu from its text: width becomes the widest of the title and each option, plus
	 * fixed padding; height grows with the option count.
	 */
	public static void computeLayout(Menu2 menu) {
		if (menu == null) {
			menu.refresh(0);
		} else {
			menu.width = -2092770807 * Font3.stringWidth(MenuFont.font, Constants3.title);

			for (int option = 0; option < -851609407 * menu.count; ++option) {
				int optionWidth = Font3.stringWidth(MenuFont.font, menu.optionText(option, 2132309216));
				// An option with a sub-menu is measured 15 units wider than its text.
				if (menu.subMenus[option] != null) {
					optionWidth += 15;
				}

				// Only a wider option replaces the stored width, so the final width is the maximum
				// over the title and all options.
				if (optionWidth > menu.width * 413062201) {
					menu.width = -2092770807 * optionWidth;
				}
			}

			menu.width += 437702728;
			menu.height = 1789087473 * menu.count + 345220860;
			// A menu that is not itself a sub-menu gets extra height.
			if (!menu.subMenu) {
				menu.height += 1553493870;
			}
		}
	}

	/**
	 * Returns a value derived from component.maxY.
	 */
	public static int readFlags(Component2 component) {
		return -1496544063 * component.maxY;
	}
}
