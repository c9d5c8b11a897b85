/*
 * Decodes per-tile terrain data for a map region from a byte buffer, and loads that data from an
 * archive. A load call fetches the region's file by its stored group and archive ids and passes it
 * to the subclass's decodeHeader. Only after that does it mark the region loaded and ready. The
 * clear methods null the arrays and reset those flags, so a later load fetches again. Each tile
 * starts with a mask byte that selects skipping, a short form that writes layer 0, or a full form
 * that writes several layers. The tile arrays are indexed by layer, x and y, and must be allocated
 * before any tile is read.
 */
package unnamed;

import java.util.LinkedList;

public abstract class MapRegion3 {
	int baseX;
	int baseY;
	int regionX;
	int regionY;
	int sizeZ;
	/**
	 * Low two bits of the full-form attribute byte, per layer and tile, paired with shapes.
	 */
	byte[][][] flags;
	short[][][] overlays;
	int archiveId;
	/**
	 * Per layer and tile, the objects decoded from the full form; an entry stays untouched when
	 * its count byte is zero.
	 */
	TileCoord[][][][] objects;
	short[][][] underlays;
	/**
	 * Upper six bits of the same attribute byte whose low two bits go to flags.
	 */
	byte[][][] shapes;
	int fileId;
	int groupId = -73313387;
	boolean loaded;
	boolean ready;
	static int instanceCount;

	/**
	 * Short-form body: an optional underlay short, present only when mask bit 0x2 is set, comes
	 * before the overlay short, and both land in layer 0. readUnderlay, readOverlay and readShape
	 * read the same way.
	 */
	void readTileSimple(int x, int y, PacketBuffer2 buffer, int mask) {
		if ((0 != (mask & 0x2) ? 1 : 0) != 0)
			underlays[0][x][y]
				= (short) (PacketBuffer2.readUnsignedShortStatic(buffer,
						(byte) 46));
		overlays[0][x][y]
			= (short) PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 7);
	}

	/**
	 * Reports loaded and ready together, like isReady; the load methods use it to skip fetching a
	 * region that is already decoded.
	 */
	boolean isLoaded(int guard) {
		try {
			if (loaded) {
				if (guard != -1510656174)
					throw new IllegalStateException();
				if (ready) {
					if (guard != -1510656174)
						throw new IllegalStateException();
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lu.al(" + ')');
		}
	}

	boolean isReady() {
		return loaded && ready;
	}

	/**
	 * Same byte order as readTileSimple. The dispatchers pass guards such as 650061799 and
	 * -91703415, both above -340208138, so the underlay is read whenever bit 0x2 is set.
	 */
	void readTileFlags(int x, int y, PacketBuffer2 buffer, int mask,
			int guard) {
		try {
			int flag = 0;
			if (0 != (mask & 0x2)) {
				if (guard <= -340208138)
					return;
				flag = 1;
			}
			int hasUnderlay = flag;
			if (hasUnderlay != 0) {
				if (guard <= -340208138)
					throw new IllegalStateException();
				underlays[0][x][y]
					= (short) (PacketBuffer2.readUnsignedShortStatic(buffer,
							(byte) 104));
			}
			overlays[0][x][y]
				= (short) (PacketBuffer2.readUnsignedShortStatic(buffer,
						(byte) 67));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lu.ai(" + ')');
		}
	}

	/**
	 * Full form: the overlay short comes first. If bit 0x2 is set, a count of underlay layers
	 * follows; if bit 0x4 is set, object lists follow for each of layerCount layers.
	 */
	void readTileFull(int x, int y, PacketBuffer2 buffer, int mask,
			byte guard) {
		try {
			// Bits 3 and 4 give 0 to 3, so 1 to 4 object layers; mask 0x1E gives 1 + (0x18 >> 3) =
			// 4.
			int layerCount = 1 + ((mask & 0x18) >> 3);
			int flag = 0;
			if (0 != (mask & 0x2)) {
				if (guard == 56)
					throw new IllegalStateException();
				flag = 1;
			}
			int hasUnderlays = flag;
			flag = 0;
			if (0 != (mask & 0x4)) {
				if (guard == 56)
					throw new IllegalStateException();
				flag = 1;
			}
			int hasObjects = flag;
			overlays[0][x][y]
				= (short) PacketBuffer2.readUnsignedShortStatic(buffer,
						(byte) 18);
			if (hasUnderlays != 0) {
				if (guard == 56)
					return;
				// This count is read from the stream separately from layerCount; a count beyond
				// the arrays' first dimension throws an index exception, which is wrapped below.
				int count = PacketBuffer2.readUnsignedByteStatic(buffer,
						(byte) 2);
				for (int layer = 0; layer < count; layer++) {
					if (guard == 56)
						return;
					int value
						= (PacketBuffer2.readUnsignedShortStatic(buffer,
								(byte) 61));
					// A zero underlay id carries no attribute byte, so the next short belongs to
					// the next layer.
					if (value != 0) {
						if (guard == 56)
							return;
						underlays[layer][x][y] = (short) value;
						value = (PacketBuffer2.readUnsignedByteStatic(buffer,
								(byte) -86));
						// Attribute byte 45 (0x2D) splits into shape 11 and flag 1.
						shapes[layer][x][y] = (byte) (value >> 2);
						flags[layer][x][y] = (byte) (value & 0x3);
					}
				}
			}
			if (hasObjects != 0) {
				if (guard == 56)
					return;
				for (int layer = 0; layer < layerCount; layer++) {
					if (guard == 56)
						return;
					int objectCount
						= PacketBuffer2.readUnsignedByteStatic(buffer,
								(byte) -52);
					// A zero count reads nothing more for this layer and leaves the existing entry
					// in objects.
					if (0 == objectCount) {
						if (guard == 56)
							throw new IllegalStateException();
					} else {
						TileCoord[] coords
							= objects[layer][x][y]
							= new TileCoord[objectCount];
						for (int index = 0; index < objectCount; index++) {
							if (guard == 56)
								throw new IllegalStateException();
							// Each object is a smart-encoded id followed by a packed byte; packed
							// 0x0B yields TileCoord(id, 2, 3).
							int objectId = buffer.readSmartIntOrMinusOneChecked(2003338960);
							int packed = (PacketBuffer2.readUnsignedByteStatic(buffer,
									(byte) -98));
							coords[index]
								= new TileCoord(objectId, packed >> 2, packed & 0x3);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lu.ar(" + ')');
		}
	}

	abstract void decodeHeader(PacketBuffer2 buffer, byte guard);

	/**
	 * Reads one tile's mask byte and dispatches on it. A value of 0 means no more bytes for this
	 * tile, bit 0x1 chooses the short form, and anything else the full form. readTileOrSkip,
	 * readTileStatic, readTileBasic and readTileAlt dispatch the same way.
	 */
	public static void readTile
	(MapRegion3 region, int x, int y, PacketBuffer2 buffer) {
		if (region == null)
			region.isComplete();
		int mask = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -80);
		if (mask == 0)
			return;
		if ((mask & 0x1) != 0)
			region.readTileFlags(x, y, buffer, mask, 650061799);
		else
			region.readTileFull(x, y, buffer, mask, (byte) -49);
	}

	int getOriginX(byte guard) {
		try {
			return regionY * 780184599;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lu.am(" + ')');
		}
	}

	int getOriginY(byte guard) {
		try {
			return baseX * -950004071;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lu.ap(" + ')');
		}
	}

	abstract void decodeData(PacketBuffer2 buffer);

	/**
	 * Drops all five tile arrays and resets both flags, so isLoaded turns false and the next load
	 * call fetches and decodes the file again.
	 */
	public static void clearData(MapRegion3 region, int guard) {
		if (region == null) {
			region.clearFlags(guard);
			return;
		}
		try {
			region.overlays = null;
			region.underlays = null;
			region.shapes = null;
			region.flags = null;
			region.objects = null;
			region.loaded = false;
			region.ready = false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lu.ag(" + ')');
		}
	}

	/**
	 * Static form of loadFromArchive, with the same steps and flag handling.
	 */
	public static void loadRegion
	(MapRegion3 region, Archive archive, int guard) {
		if (region == null)
			region.loadFromArchive(archive, guard);
		try {
			if (region.isLoaded(-1510656174)) {
				if (guard <= 546570893)
					throw new IllegalStateException();
			} else {
				// A null result leaves both flags false, so a later call retries the fetch.
				byte[] data = (archive.getFile((-1411211197 * region.groupId),
						-921447447 * region.archiveId, (byte) 0));
				if (data != null) {
					// Flags are set only after decodeHeader returns; if it throws, the region
					// stays unloaded and the exception is wrapped.
					region.decodeHeader(new PacketBuffer2(data), (byte) -46);
					region.loaded = true;
					region.ready = true;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lu.av(" + ')');
		}
	}

	void readTileOrSkip(int x, int y, PacketBuffer2 buffer, byte guard) {
		try {
			int mask = PacketBuffer2.readUnsignedByteStatic(buffer,
					(byte) -46);
			if (mask == 0) {
				if (guard == 63)
					return;
			} else if ((mask & 0x1) != 0) {
				if (guard == 63)
					throw new IllegalStateException();
				readTileFlags(x, y, buffer, mask, -91703415);
			} else
				readTileFull(x, y, buffer, mask, (byte) -67);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lu.aw(" + ')');
		}
	}

	public static void readTileStatic
	(MapRegion3 region, int x, int y, PacketBuffer2 buffer) {
		if (region == null)
			region.getSizeZ();
		int mask = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 2);
		if (mask == 0)
			return;
		if ((mask & 0x1) != 0)
			region.readTileFlags(x, y, buffer, mask, -150071961);
		else
			region.readTileFull(x, y, buffer, mask, (byte) 23);
	}

	boolean isComplete() {
		return loaded && ready;
	}

	MapRegion3() {
		this.archiveId = -781202521;
		new LinkedList<>();
		this.loaded = false;
		this.ready = false;
	}

	/**
	 * Same fetch, decode and flag order as loadFromArchive, but any exception from getFile or
	 * decodeHeader propagates unwrapped.
	 */
	void loadArchive(Archive archive) {
		if (isLoaded(-1510656174))
			return;
		byte[] data = (archive.getFile(-1411211197 * groupId,
				-921447447 * archiveId, (byte) 0));
		if (data != null) {
			decodeHeader(new PacketBuffer2(data), (byte) -66);
			loaded = true;
			ready = true;
		}
	}

	/**
	 * Instance form of clearData.
	 */
	void clearArrays() {
		overlays = null;
		underlays = null;
		shapes = null;
		flags = null;
		objects = null;
		loaded = false;
		ready = false;
	}

	void readTileBasic(int x, int y, PacketBuffer2 buffer) {
		int mask = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -122);
		if (mask == 0)
			return;
		if ((mask & 0x1) != 0)
			readTileFlags(x, y, buffer, mask, 1615840915);
		else
			readTileFull(x, y, buffer, mask, (byte) -21);
	}

	int getSizeZ() {
		return baseX * -1068024068;
	}

	void readTileAlt(int x, int y, PacketBuffer2 buffer) {
		int mask = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -58);
		if (mask == 0)
			return;
		if ((mask & 0x1) != 0)
			readTileFlags(x, y, buffer, mask, 1362260545);
		else
			readTileFull(x, y, buffer, mask, (byte) -50);
	}

	abstract void decodeTiles(PacketBuffer2 buffer);

	void readUnderlay
	(int x, int y, PacketBuffer2 buffer, int mask) {
		if ((0 != (mask & 0x2) ? 1 : 0) != 0)
			underlays[0][x][y]
				= (short) (PacketBuffer2.readUnsignedShortStatic(buffer,
						(byte) 2));
		overlays[0][x][y]
			= (short) PacketBuffer2.readUnsignedShortStatic(buffer,
					(byte) 59);
	}

	void readOverlay
	(int x, int y, PacketBuffer2 buffer, int mask) {
		if ((0 != (mask & 0x2) ? 1 : 0) != 0)
			underlays[0][x][y]
				= (short) (PacketBuffer2.readUnsignedShortStatic(buffer,
						(byte) 97));
		overlays[0][x][y]
			= (short) PacketBuffer2.readUnsignedShortStatic(buffer,
					(byte) 31);
	}

	boolean isFinished() {
		return loaded && ready;
	}

	void readShape
	(int x, int y, PacketBuffer2 buffer, int mask) {
		if ((0 != (mask & 0x2) ? 1 : 0) != 0)
			underlays[0][x][y]
				= (short) (PacketBuffer2.readUnsignedShortStatic(buffer,
						(byte) 123));
		overlays[0][x][y]
			= (short) PacketBuffer2.readUnsignedShortStatic(buffer,
					(byte) 11);
	}

	/**
	 * Takes a Mat4 from the shared pool while holding the pool's lock, or builds a new one when
	 * the stored count decodes to zero.
	 */
	public static Mat4 acquire(int guard) {
		try {
			synchronized (Mat4.pool) {
				if (0 == 2031211881 * Mat4.poolCount) {
					if (guard <= 1364527880)
						throw new IllegalStateException();
					return new Mat4();
				}
				// The stored count is decreased first, so the slot at the new count is the one
				// handed out; it is reset through setIdentityFields before being returned.
				Mat4.pool[((Mat4.poolCount -= -1817441575)
						* 2031211881)].setIdentityFields((byte) -120);
				return Mat4.pool[2031211881 * Mat4.poolCount];
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lu.ay(" + ')');
		}
	}

	void loadFromArchive(Archive archive, int guard) {
		try {
			if (isLoaded(-1510656174)) {
				if (guard <= 546570893)
					throw new IllegalStateException();
			} else {
				// Group and archive ids are kept as stored values and multiplied by fixed
				// constants on each use to form the lookup keys.
				byte[] data = (archive.getFile((-1411211197 * groupId),
						-921447447 * archiveId, (byte) 0));
				if (data != null) {
					decodeHeader(new PacketBuffer2(data), (byte) -46);
					loaded = true;
					ready = true;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lu.av(" + ')');
		}
	}

	/**
	 * Clears underlays, shapes and objects and resets ready, leaving overlays, flags and loaded as
	 * they were. Since isLoaded also needs ready, the next load call still refetches.
	 */
	void clearFlags(int guard) {
		try {
			underlays = null;
			underlays = null;
			shapes = null;
			shapes = null;
			objects = null;
			ready = false;
			ready = false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lu.ag(" + ')');
		}
	}
}
