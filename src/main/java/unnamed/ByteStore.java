/*
 * Converts between raw byte arrays and ByteStore holders. The fromBytes variants wrap arrays
 * longer than their threshold in an UnsafeByteStore, and otherwise return the array or a copy of
 * it. The asByteArray variants reverse this: they copy a store's contents out, or return or copy a
 * plain array. Subclasses supply the storage through load, copyContents and the store methods. The
 * class also carries unrelated static helpers: map-overlay click handling that sends tile or
 * object click packets, a mode lookup, a walk helper and a logout routine that closes widgets.
 */
package unnamed;

public abstract class ByteStore {

	static ClanChannelImpl clanChannel;
	static final int TYPE_3 = 3;

	/**
	 * Null gives null, and a byte[] is returned as is or copied, depending on copy. A ByteStore
	 * always yields a fresh array from copyContents, whatever copy says. Any other type throws
	 * IllegalArgumentException.
	 */
	public static byte[] asByteArray(Object value, boolean copy) {
		if (null == value) {
			return null;
		}

		if (value instanceof byte[]) {
			byte[] bytes = (byte[]) value;

			if (copy) {
				byte[] copied = new byte[bytes.length];

				System.arraycopy(bytes, 0, copied, 0, bytes.length);

				return copied;
			} else {
				return bytes;
			}
		} else if (value instanceof ByteStore) {
			ByteStore unsafeByteStore = (ByteStore) value;

			return unsafeByteStore.copyContents((byte) 14);
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Subclasses fill their own storage from data; UnsafeByteStore allows one load per instance
	 * unless it is freed first.
	 */
	public abstract void load(byte[] data, int check);

	abstract byte[] copyContents(byte check);

	/**
	 * Arrays longer than 136 bytes are moved into a new UnsafeByteStore; for example, 200 bytes
	 * gives a store and 100 bytes gives an array. Despite its name, convertToUnsafe only decides
	 * whether a short array is copied. Passing the result to asByteArray gives back equal bytes in
	 * either case.
	 */
	public static Object fromBytes(byte[] bytes, boolean convertToUnsafe) {
		if (null == bytes) {
			return null;
		} else {
			if (bytes.length > 136) {
				ByteStore store = new UnsafeByteStore();
				store.load(bytes, 1702168978);
				return store;
			} else if (convertToUnsafe) {
				byte[] copied = new byte[bytes.length];

				System.arraycopy(bytes, 0, copied, 0, bytes.length);

				return copied;
			} else {
				return bytes;
			}
		}
	}

	/**
	 * Same behaviour as asByteArray.
	 */
	public static byte[] asByteArrayOrCopy(Object value, boolean copy) {
		if (null == value) {
			return null;
		}

		if (value instanceof byte[]) {
			byte[] bytes = (byte[]) value;

			if (copy) {
				byte[] copied = new byte[bytes.length];

				System.arraycopy(bytes, 0, copied, 0, bytes.length);

				return copied;
			} else {
				return bytes;
			}
		} else if (value instanceof ByteStore) {
			ByteStore unsafeByteStore = (ByteStore) value;

			return unsafeByteStore.copyContents((byte) 14);
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Same behaviour as asByteArray.
	 */
	public static byte[] asByteArrayCopy(Object value, boolean copy) {
		if (null == value) {
			return null;
		}

		if (value instanceof byte[]) {
			byte[] bytes = (byte[]) value;

			if (copy) {
				byte[] copied = new byte[bytes.length];

				System.arraycopy(bytes, 0, copied, 0, bytes.length);

				return copied;
			} else {
				return bytes;
			}
		} else if (value instanceof ByteStore) {
			ByteStore unsafeByteStore = (ByteStore) value;

			return unsafeByteStore.copyContents((byte) 14);
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Same as fromBytes except for the int passed to load.
	 */
	public static Object fromBytesChecked(byte[] bytes, boolean convertToUnsafe) {
		if (null == bytes) {
			return null;
		} else {
			if (bytes.length > 136) {
				ByteStore store = new UnsafeByteStore();
				store.load(bytes, 1373996350);
				return store;
			} else if (convertToUnsafe) {
				byte[] copied = new byte[bytes.length];

				System.arraycopy(bytes, 0, copied, 0, bytes.length);

				return copied;
			} else {
				return bytes;
			}
		}
	}

	/**
	 * Same behaviour as asByteArray.
	 */
	public static byte[] asByteArrayAlt(Object value, boolean copy) {
		if (null == value) {
			return null;
		}

		if (value instanceof byte[]) {
			byte[] bytes = (byte[]) value;

			if (copy) {
				byte[] copied = new byte[bytes.length];

				System.arraycopy(bytes, 0, copied, 0, bytes.length);

				return copied;
			} else {
				return bytes;
			}
		} else if (value instanceof ByteStore) {
			ByteStore unsafeByteStore = (ByteStore) value;

			return unsafeByteStore.copyContents((byte) 14);
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Only arrays longer than 2139010808 bytes are wrapped, so nearly every input takes the
	 * copy-or-return path.
	 */
	public static Object fromBytesLarge(byte[] bytes, boolean convertToUnsafe) {
		if (null == bytes) {
			return null;
		} else {
			if (bytes.length > 2139010808) {
				ByteStore store = new UnsafeByteStore();
				store.load(bytes, 2118256665);
				return store;
			} else if (convertToUnsafe) {
				byte[] copied = new byte[bytes.length];

				System.arraycopy(bytes, 0, copied, 0, bytes.length);

				return copied;
			} else {
				return bytes;
			}
		}
	}

	public static void updateTarget(DebugOverlay debugOverlay, int sceneX, int scenePlane, boolean pressed, long now) {
		if (debugOverlay == null) {
			debugOverlay.reset(sceneX, sceneX, pressed, now);
		} else {
			if (debugOverlay.tileMap != null) {
				// Screen position to map position: subtract the anchor and half the scaled widget
				// size, divide by scale, then offset by the origin. The Y term is subtracted, so Y
				// grows in the opposite direction.
				int mapX = (int) (-1263353459 * debugOverlay.originX + (sceneX - debugOverlay.anchorX * -1689015869 - (float) debugOverlay.getWidth(499937463) * debugOverlay.scale / 2.0F) / debugOverlay.scale);
				int mapY = (int) (-757920317 * debugOverlay.originY - (scenePlane - debugOverlay.anchorY * -1468105399 - (float) debugOverlay.getHeight(-1727466298) * debugOverlay.scale / 2.0F) / debugOverlay.scale);
				// Each map unit spans 64, so the tile map's minimum is scaled by 64 before it is
				// added.
				int tileX = mapX + 64 * debugOverlay.tileMap.getMinX(-1424399937);
				int tileY = mapY + Component2.getMinY(debugOverlay.tileMap, 1701617392) * 64;
				debugOverlay.hovered = debugOverlay.tileMap.mapToWorld(tileX, tileY, (short) 255);
				if (debugOverlay.hovered != null && pressed) {
					KeyboardBuffer keyboard = ObjectCache.get(420445921);
					// With the feature enabled and keys 81 and 82 both held, a press sends the raw
					// tile and plane instead of an object click.
					if (World2.isEnabled(1892115198) && KeyboardBuffer.checkHeldStatic(keyboard, 82, (byte) 8) && KeyboardBuffer.checkHeldStatic(keyboard, 81, (byte) 8)) {
						int x = -556958301 * debugOverlay.hovered.tileX;
						int y = 1962491797 * debugOverlay.hovered.tileY;
						int plane = debugOverlay.hovered.plane * -1769372871;
						PooledBuffer packet = PooledBuffer.create(PacketType.TILE_CLICK, client.connection.cipher, (byte) 18);
						packet.buffer.putShortPlus128(x, -913491297);
						PacketBuffer2.putShortOffset128Static(packet.buffer, y, (byte) 31);
						packet.buffer.putIntMiddleEndian(0, -419999852);
						packet.buffer.putNegByte(plane, 1645737695);
						PacketSender.send(client.connection, packet, 2063257444);
					} else {
						// An armed click is rejected when more than 500 ms have passed since the
						// press, or the pointer has moved more than 25 in either axis. For
						// example, a drift of dx = 30 cancels it.
						boolean clickValid = true;
						if (debugOverlay.clickArmed) {
							int dx = sceneX - debugOverlay.pressX * -1148942197;
							int dy = scenePlane - debugOverlay.pressY * -429926047;
							if (now - debugOverlay.pressTime * 5420777842527732741L > 500L || dx < -25 || dx > 25 || dy < -25 || dy > 25) {
								clickValid = false;
							}
						}

						if (clickValid) {
							PooledBuffer packet = PooledBuffer.create(PacketType.OBJECT_CLICK, client.connection.cipher, (byte) 18);
							packet.buffer.putIntMiddleEndian(debugOverlay.hovered.packedId(), 10237787);
							PacketSender.send(client.connection, packet, 793930451);
							// Clearing the press time after sending keeps the same press from
							// counting again.
							debugOverlay.pressTime = 0L;
						}
					}
				}
			} else {
				// Without a tile map nothing can be hovered, so any earlier hover target is
				// dropped.
				debugOverlay.hovered = null;
			}
		}
	}

	/**
	 * An id that matches none of the five modes falls back to CurveEndMode.FIRST.
	 */
	static CurveEndMode lookupMode(int id, int check) {
		try {
			// Searches the five modes by id; a RuntimeException is rethrown, wrapped with this
			// method's location tag.
			CurveEndMode mode = ((CurveEndMode) DefinitionLoader2.find(new CurveEndMode[]{CurveEndMode.FIRST, CurveEndMode.SECOND, CurveEndMode.THIRD, CurveEndMode.FOURTH, CurveEndMode.FIFTH}, id, -1980104601));
			if (mode == null) {
				if (check >= 300272534) {
					throw new IllegalStateException();
				}

				mode = CurveEndMode.FIRST;
			}

			return mode;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oi.ay(" + ')');
		}
	}

	public static boolean tryWalkTo(ClientCache position, int i, int j, int k, int n, boolean confirmed) {
		if (position == null) {
			return position.checkWalk(i, i, i, i, confirmed);
		}
		// Delegates to walkTo with the holder's own walkFlags.
		return position.walkTo(position.walkFlags, i, j, k, n, confirmed);
	}

	static final void sendLogout(byte check) {
		try {
			PooledBuffer packet = PooledBuffer.create(PacketType.LOGOUT, client.connection.cipher, (byte) 18);
			PacketSender.send(client.connection, packet, 1848299593);
			// loggingOut stays true while the widgets below are closed and goes back to false only
			// after the pending root is cleared.
			ChatManager.loggingOut = true;

			for (WidgetEntry widget = (WidgetEntry) client.widgetTable.first(); widget != null; widget = (WidgetEntry) client.widgetTable.next()) {
				// Only widgets whose decoded modalMode is 0 or 3 are closed; every other mode is
				// skipped by the continue.
				if (661452433 * widget.modalMode != 0) {
					if (check <= 23) {
						throw new IllegalStateException();
					}

					if (3 != 661452433 * widget.modalMode) {
						continue;
					}

					if (check <= 23) {
						throw new IllegalStateException();
					}
				}

				WidgetEntry.close(widget, true, (byte) 0);
			}

			if (client.pendingRoot != null) {
				if (check <= 23) {
					throw new IllegalStateException();
				}

				// The pending root is marked for redraw before the reference is dropped.
				PriorityComparator3.markRedraw(client.pendingRoot, 1034774525);
				client.pendingRoot = null;
			}

			ChatManager.loggingOut = false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oi.nh(" + ')');
		}
	}

	public abstract void store(byte[] data);

	public abstract void storeCopy(byte[] data);

	public abstract void storeDirect(byte[] data);

	/**
	 * Reads back the bytes written by the store methods, as distinct from copyContents, which
	 * reads what load wrote.
	 */
	abstract byte[] copyBufferContents();

	ByteStore() {}

}
