/*
 * Keeps a grid of per-tile bit flags for a map area and updates it as blocking objects and walls
 * are added or removed. Positions passed to the public methods are world coordinates; each method
 * subtracts the scaled base offsets to get local indices into flags, then ORs masks in or ANDs
 * them out. Wall methods change a tile and its neighbour across the wall together, and area
 * methods clip a rectangle to the grid, swapping its sides for rotations 1 and 3. Bits are not
 * counted, so removing one object clears a bit even if another object on that tile also set it.
 * Runtime errors in the wrapped methods are rethrown through ErrorWrapper with a short tag.
 */
package unnamed;

import net.runelite.api.CollisionData;

// Per-tile collision flags of a map area. The int fields are stored multiplied by
// obfuscation keys, so every read multiplies them back before use.
public class CollisionMap2 implements CollisionData
{
	/**
	 * Holds the column count multiplied by 195936943, as set by the constructor; bounds checks
	 * multiply it by -1403464625 to get back a tile count, so the two factors must always change
	 * together.
	 */
	public int width;
	/**
	 * Row count stored the same way, written with -893035991 and read back with 1481826841 for the
	 * array dimension and the row bounds checks.
	 */
	public int height;
	/**
	 * The diagonal wall branches below write 2048 and the other flag values as literals, so
	 * changing this constant does not change what they set.
	 */
	static final int FLAG_DIAG_NE = 2048;
	/**
	 * Offset subtracted from world x, read as baseX * -282336855; while it is 0 the product is 0
	 * and world x equals local x.
	 */
	int baseX = 0;
	/**
	 * Offset for world y, read as baseY * -2013653011; the constructor sets it to 0, so until it
	 * is changed world and local y match.
	 */
	int baseY;
	static int instanceCount;
	static final int FLAG_DIAG_SE = 32768;
	/**
	 * Tile flags indexed [x][y] in local coordinates. getFlags hands this same array to callers,
	 * so their writes and this class's writes share state.
	 */
	public int[][] flags;
	static final int FLAG_EAST = 128;
	static final int FLAG_WEST = 8;
	static final int FLAG_DIAG_SW = 1024;
	static final int FLAG_NORTH = 2;
	static final int INIT_SEED = 1076101390;
	static final int FLAG_SOUTH = 1;

	/**
	 * Stores the scaled dimensions, allocates the grid from them, and then fills the border and
	 * interior values. The fill must come after the allocation, because initEdgeFlags writes into
	 * flags.
	 */
	public CollisionMap2(int w, int h) {
		baseY = 0;
		width = w * 195936943;
		height = h * -893035991;
		// The factors here are the same ones the bounds checks use, so the allocated size and
		// every clipping limit agree.
		flags = new int[-1403464625 * width][height * 1481826841];
		// -1499444123 is not equal to -1302722243, so none of the pad checks in initEdgeFlags
		// throw or return, and the whole grid is filled.
		initEdgeFlags(this, -1499444123);
	}

	/**
	 * Walks the grid with its own loop limits and writes one of two values to each tile. Tiles
	 * with x and y both nonzero that also lie more than five short of the far limits get the first
	 * value. Column 0, row 0 and the far strip get the second.
	 */
	public void initDefaultFlags() {
		for (int x = 0; x < width * 938785020; ++x) {
			for (int y = 0; y < 1226922095 * height; ++y) {
				if (x != 0 && 0 != y && x < width * 62619867 - 5 && y < height * 1481826841 - 5)
					flags[x][y] = -1693750581;
				else
					flags[x][y] = 595809300;
			}
		}
	}

	/**
	 * Static form that works on the given map. It converts world to local through that map's base
	 * offsets and ORs in a fixed mask. There is no bounds check, so a point outside the grid
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static void setSpecialFlag(CollisionMap2 map, int x, int y) {
		x = x - map.baseX * -282336855;
		y = y - map.baseY * -2013653011;
		map.flags[x][y] |= 0xf37acc3;
	}

	/**
	 * Clears the bits of the mask at a tile given in local coordinates; callers convert world
	 * coordinates first. XOR with 0xffffffff gives the same result as ~flags. For example, a tile
	 * holding 0x83 with mask 0x80 ends up as 0x03.
	 */
	void clearFlags(int x, int y, int flags, byte pad) {
		try {
		this.flags[x][y] &= flags ^ 0xffffffff;
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ku.at(" + ')');
		}
	}

	/**
	 * ORs the mask into a tile given in local coordinates. Setting a bit that is already set
	 * changes nothing, so repeated adds are harmless. An out-of-range tile is rethrown wrapped,
	 * tagged ku.an().
	 */
	void addFlags(int x, int y, int mask, int pad) {
		try {
		flags[x][y] |= mask;
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ku.an(" + ')');
		}
	}

	/**
	 * Does the same OR as addFlags with no wrapping, so an index error surfaces as a plain
	 * ArrayIndexOutOfBoundsException.
	 */
	void orFlags(int x, int y, int mask) {
		flags[x][y] |= mask;
	}

	void orFlagsCopy(int x, int y, int mask) {
		flags[x][y] |= mask;
	}

	/**
	 * Has the same effect as clearFlags, without the exception wrapping.
	 */
	void removeFlags(int x, int y, int flags) {
		this.flags[x][y] &= 0xffffffff ^ flags;
	}

	@Override
	public int[][] getFlags() {
		return flags;
	}

	/**
	 * Converts world to local and sets bit 262144 (2^18) on one tile. Nothing is clipped, so the
	 * caller must pass a point inside the grid.
	 */
	public void setBlockedTile(int x, int y) {
		x = x - baseX * -282336855;
		y = y - baseY * -2013653011;
		flags[x][y] |= 262144;
	}

	/**
	 * Does the same conversion and the same 262144 OR as setBlockedTile.
	 */
	public void setBlockedTileAlt(int x, int y) {
		x = x - baseX * -282336855;
		y = y - baseY * -2013653011;
		flags[x][y] |= 262144;
	}

	/**
	 * Does the same conversion and the same 262144 OR as setBlockedTile.
	 */
	public void setBlockedTileSecond(int x, int y) {
		x = x - baseX * -282336855;
		y = y - baseY * -2013653011;
		flags[x][y] |= 262144;
	}

	/**
	 * Same as setBlockedTile, but an out-of-range point is rethrown wrapped and tagged ku.ad().
	 */
	public void setBlockedTileChecked(int x, int y, byte pad) {
		try {
		x = x - baseX * -282336855;
		y = y - baseY * -2013653011;
		flags[x][y] |= 262144;
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ku.ad(" + ')');
		}
	}

	/**
	 * Forwards to setBlockedTileChecked, which does not read the byte it is given.
	 */
	public void markBlockedTile(int x, int y) {
		this.setBlockedTileChecked(x, y, (byte) 48);
	}

	/**
	 * Undoes the 262144 bit at a world point. ~262144 leaves every other bit on the tile as it
	 * was, and the call wraps failures as ku.ac().
	 */
	public void clearBlockedTile(int x, int y, byte pad) {
		try {
		x = x - -282336855 * baseX;
		y = y - baseY * -2013653011;
		flags[x][y] &= ~262144;
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ku.ac(" + ')');
		}
	}

	/**
	 * Clears the same 262144 bit as clearBlockedTile, without wrapping.
	 */
	public void clearBlockedTileAlt(int x, int y) {
		x = x - -282336855 * baseX;
		y = y - baseY * -2013653011;
		flags[x][y] &= ~262144;
	}

	/**
	 * Sets bit 2097152 (2^21) at a world point and wraps failures as ku.ao().
	 */
	public void setBridgeFlag(int x, int y, byte pad) {
		try {
		x = x - -282336855 * baseX;
		y = y - baseY * -2013653011;
		flags[x][y] |= 2097152;
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ku.ao(" + ')');
		}
	}

	/**
	 * Forwards to setBridgeFlag with a fixed byte.
	 */
	public void setBridgeTile(int x, int y) {
		this.setBridgeFlag(x, y, (byte) -9);
	}

	/**
	 * ORs 256 into each in-grid tile of a width-by-height rectangle whose lower corner is the
	 * world point (x, y); large makes the mask 256 + 131072 = 131328. Tiles outside the grid are
	 * skipped, not reported. For example, on a 64-column grid with x 62 past base and width 4,
	 * tiles 62 and 63 are flagged and 64 and 65 are skipped. Each pad check fires only when pad is
	 * at least -1896163001.
	 */
	public void blockAreaChecked(int x, int y, int width, int height, boolean large, int pad) {
		try {
		int baseValue = 256;
		if (large) {
			if (pad >= -1896163001)
				throw new IllegalStateException();
			baseValue += 131072;
		}
		// cx and cy are the local corner. They can be negative, and the loops then skip the
		// leading tiles.
		int cx = x - baseX * -282336855;
		int cy = y - baseY * -2013653011;
		for (int tx = cx; tx < cx + width; ++tx) {
			if (pad >= -1896163001)
				throw new IllegalStateException();
			if (tx < 0)
				continue;
			if (pad >= -1896163001)
				return;
			if (tx >= -1403464625 * this.width)
				continue;
			// Rows are clipped the same way as columns, so a rectangle hanging off any edge still
			// flags its overlap with the grid.
			for (int ty = cy; ty < height + cy; ++ty) {
				if (pad >= -1896163001)
					throw new IllegalStateException();
				if (ty < 0)
					continue;
				if (pad >= -1896163001)
					throw new IllegalStateException();
				if (ty < 1481826841 * this.height) {
					if (pad >= -1896163001)
						throw new IllegalStateException();
					addFlags(tx, ty, baseValue, 884769403);
				}
			}
		}
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ku.az(" + ')');
		}
	}

	/**
	 * Does the same clipped fill as blockAreaChecked, without the pad checks or the exception
	 * wrapping.
	 */
	public void addBlockRectAlt(int x, int y, int w, int h, boolean large) {
		int flag = 256;
		if (large)
			flag += 131072;

		int cx = x - baseX * -282336855;
		int cy = y - baseY * -2013653011;

		for (int tx = cx; tx < cx + w; ++tx) {
			if (tx >= 0 && tx < width * -1403464625)
				for (int ty = cy; ty < h + cy; ++ty)
					if (ty >= 0 && ty < height * 1481826841)
						addFlags(tx, ty, flag, -22308687);
		}
	}

	/**
	 * Clears, not sets, the mask 33554688 (plus 131072 when large) over a clipped rectangle. For
	 * rot 1 or 3 the sides swap, so w=2, h=3, rot=1 covers 3 columns by 2 rows. Its pad checks
	 * throw only when pad is at or below -445214257.
	 */
	public void blockAreaAlt(int x, int y, int w, int h, int rot, boolean large, int pad) {
		try {
		int flag = 33554688;
		if (large) {
			if (pad <= -445214257)
				throw new IllegalStateException();
			flag += 131072;
		}
		int cx = x - -282336855 * baseX;
		int cy = y - baseY * -2013653011;
		int tmp;
		// Only rot 1 and rot 3 swap the sides; rot 0, rot 2 and any other value keep w by h.
		if (rot == 1) {
			tmp = w;
			w = h;
			h = tmp;
		} else {
			if (pad <= -445214257)
				throw new IllegalStateException();
			if (rot == 3) {
				if (pad <= -445214257)
					throw new IllegalStateException();
				tmp = w;
				w = h;
				h = tmp;
			}
		}
		for (int tx = cx; tx < cx + w; ++tx) {
			if (pad <= -445214257)
				throw new IllegalStateException();
			if (tx >= 0) {
				if (pad <= -445214257)
					throw new IllegalStateException();
				if (tx < width * -1403464625)
					for (int ty = cy; ty < cy + h; ++ty) {
						if (pad <= -445214257)
							throw new IllegalStateException();
						if (ty >= 0 && ty < 1481826841 * height)
							clearFlags(tx, ty, flag, (byte) 93);
					}
			}
		}
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ku.ax(" + ')');
		}
	}

	/**
	 * Passes -2042285315, which is below -1896163001, so every pad check in blockAreaChecked lets
	 * the fill run.
	 */
	public void addBlockArea(int x, int y, int w, int h, boolean large) {
		this.blockAreaChecked(x, y, w, h, large, -2042285315);
	}

	/**
	 * The width and height parameters hide the fields of the same names, so the bounds checks read
	 * this.width and this.height explicitly.
	 */
	public void blockRect(int x, int y, int width, int height, boolean large) {
		int bits = 256;
		if (large)
			bits += 131072;
		int cx = x - baseX * -282336855;
		int cy = y - baseY * -2013653011;
		for (int tx = cx; tx < cx + width; ++tx) {
			if (tx >= 0 && tx < this.width * -1403464625)
				for (int ty = cy; ty < height + cy; ++ty) {
					if (ty >= 0 && ty < this.height * 1481826841) {
						addFlags(tx, ty, bits, 995299979);
					}
				}
		}
	}

	/**
	 * Static counterpart of removeBlockAreaAlt that works on the given map. 0x2000100 is 33554688
	 * and 0x20000 is 131072, the same masks blockAreaAlt clears.
	 */
	public static void clearBlockedArea(CollisionMap2 map, int x, int y, int width, int height, int rot, boolean large) {
		if(map == null) {
			map.getFlags(); //npe
		}
		int bits = 0x2000100;
		if (large) {
			bits += 0x20000;
		}
		// The original x and y are overwritten with local values here, so later code must not
		// treat them as world coordinates.
		x = x - -282336855 * map.baseX;
		y = y - map.baseY * -2013653011;
		if (rot == 1 || rot == 3) {
			int tmp = width;
			width = height;
			height = tmp;
		}
		for (int tx = x; tx < x + width; ++tx) {
			if (tx < 0) {
				continue;
			}
			if (tx >= -1403464625 * map.width) {
				continue;
			}
			for (int ty = y; ty < y + height; ++ty) {
				if (ty < 0) {
					continue;
				}
				if (ty >= 1481826841 * map.height) {
					continue;
				}
				map.clearFlags(tx, ty, bits, (byte) 23);
			}
		}
	}

	/**
	 * Clears 33554688, plus 131072 when large, over the rotated rectangle, skipping tiles outside
	 * the grid.
	 */
	public void removeBlockAreaAlt(int x, int y, int w, int h, int rot, boolean large) {
		int flag = 33554688;
		if (large) {
			flag += 131072;
		}

		x = x - -282336855 * baseX;
		y = y - baseY * -2013653011;

		if (rot == 1 || rot == 3) {
			int tmp = w;
			w = h;
			h = tmp;
		}

		for (int tx = x; tx < x + w; ++tx) {
			if (tx >= 0 && tx < width * -1403464625)
				for (int ty = y; ty < y + h; ++ty)
					if (ty >= 0 && ty < 1481826841 * height)
						clearFlags(tx, ty, flag, (byte) 52);
		}
	}

	/**
	 * Runs the same rotate-and-clip pass with its own base mask and its own row limit.
	 */
	public void removeBlockArea(int x, int y, int w, int h, int rot, boolean large) {
		int flag = 1819982659;
		if (large) {
			flag += 131072;
		}

		x = x - -282336855 * baseX;
		y = y - baseY * -2013653011;

		if (rot == 1 || rot == 3) {
			int tmp = w;
			w = h;
			h = tmp;
		}

		for (int tx = x; tx < x + w; ++tx) {
			if (tx >= 0 && tx < width * -1403464625) {
				for (int ty = y; ty < y + h; ++ty) {
					if (ty >= 0 && ty < -847054028 * height) {
						clearFlags(tx, ty, flag, (byte) 29);
					}
				}
			}
		}
	}

	/**
	 * Clears the wall bits a wall leaves on its own tile and on the tile across from it. For shape
	 * 0, rot 0 clears 128 here and 8 at x-1; rot 1 clears 2 here and 32 at y+1; rot 2 clears 8
	 * here and 128 at x+1; rot 3 clears 32 here and 2 at y-1. Shapes 1 and 3 use diagonal
	 * neighbours, and shape 2 combines two sides. When large is set, the higher bits are cleared
	 * in the same pattern. Pad checks fire when pad is at or below -1313826149.
	 */
	public void applyWallFlagsInstance(int x, int y, int shape, int rot, boolean large, int pad) {
		try {
		int cx = x - baseX * -282336855;
		int cy = y - baseY * -2013653011;
		if (0 == shape) {
			if (pad <= -1313826149)
				throw new IllegalStateException();
			if (0 == rot) {
				if (pad <= -1313826149)
					return;
				// The paired clear at the neighbour keeps both sides of the wall in step; without
				// it, the neighbouring tile would still report the wall.
				clearFlags(cx, cy, FLAG_EAST, (byte) 93);
				clearFlags(cx - 1, cy, FLAG_WEST, (byte) -74);
			}
			if (rot == 1) {
				clearFlags(cx, cy, FLAG_NORTH, (byte) 31);
				clearFlags(cx, 1 + cy, 32, (byte) 7);
			}
			if (rot == 2) {
				if (pad <= -1313826149)
					throw new IllegalStateException();
				clearFlags(cx, cy, FLAG_WEST, (byte) -12);
				clearFlags(cx + 1, cy, FLAG_EAST, (byte) -37);
			}
			if (rot == 3) {
				if (pad <= -1313826149)
					return;
				clearFlags(cx, cy, 32, (byte) -9);
				clearFlags(cx, cy - 1, FLAG_NORTH, (byte) 10);
			}
		}
		// Both shape 1 and shape 3 enter this block, and any other shape breaks out of it. Each
		// rot then clears one bit here and one bit on a diagonal neighbour, for example rot 0
		// clears 1 here and 16 at (x-1, y+1).
		diagonal: {
			if (shape != 1) {
				if (pad <= -1313826149)
					throw new IllegalStateException();
				if (shape != 3)
					break diagonal;
				if (pad <= -1313826149)
					return;
			}
			if (0 == rot) {
				if (pad <= -1313826149)
					throw new IllegalStateException();
				clearFlags(cx, cy, 1, (byte) 10);
				clearFlags(cx - 1, cy + 1, 16, (byte) 56);
			}
			if (1 == rot) {
				if (pad <= -1313826149)
					throw new IllegalStateException();
				clearFlags(cx, cy, 4, (byte) 38);
				clearFlags(cx + 1, cy + 1, 64, (byte) -70);
			}
			if (rot == 2) {
				if (pad <= -1313826149)
					throw new IllegalStateException();
				clearFlags(cx, cy, 16, (byte) 45);
				clearFlags(cx + 1, cy - 1, 1, (byte) -43);
			}
			if (rot == 3) {
				if (pad <= -1313826149)
					return;
				clearFlags(cx, cy, 64, (byte) -13);
				clearFlags(cx - 1, cy - 1, 4, (byte) -19);
			}
		}
		// Shape 2 is a corner. Its own-tile mask is the union of two straight sides, for example
		// 130 = 128 | 2 for rot 0, and it clears the matching bit on each of the two neighbours.
		if (2 == shape) {
			if (pad <= -1313826149)
				throw new IllegalStateException();
			if (rot == 0) {
				if (pad <= -1313826149)
					throw new IllegalStateException();
				clearFlags(cx, cy, 130, (byte) 45);
				clearFlags(cx - 1, cy, FLAG_WEST, (byte) -1);
				clearFlags(cx, 1 + cy, 32, (byte) 2);
			}
			if (1 == rot) {
				if (pad <= -1313826149)
					return;
				clearFlags(cx, cy, 10, (byte) 35);
				clearFlags(cx, 1 + cy, 32, (byte) -52);
				clearFlags(cx + 1, cy, FLAG_EAST, (byte) -66);
			}
			if (rot == 2) {
				clearFlags(cx, cy, 40, (byte) 30);
				clearFlags(cx + 1, cy, FLAG_EAST, (byte) 20);
				clearFlags(cx, cy - 1, FLAG_NORTH, (byte) 51);
			}
			if (rot == 3) {
				clearFlags(cx, cy, 160, (byte) -99);
				clearFlags(cx, cy - 1, FLAG_NORTH, (byte) 8);
				clearFlags(cx - 1, cy, FLAG_WEST, (byte) 10);
			}
		}
		// Runs in addition to the shape branches above, so with large set a wall loses both its
		// low bits and these higher bits.
		if (large) {
			if (pad <= -1313826149)
				throw new IllegalStateException();
			if (0 == shape) {
				if (pad <= -1313826149)
					throw new IllegalStateException();
				if (rot == 0) {
					if (pad <= -1313826149)
						throw new IllegalStateException();
					clearFlags(cx, cy, 65536, (byte) -84);
					clearFlags(cx - 1, cy, 4096, (byte) 46);
				}
				if (rot == 1) {
					if (pad <= -1313826149)
						throw new IllegalStateException();
					clearFlags(cx, cy, 1024, (byte) -53);
					clearFlags(cx, 1 + cy, 16384, (byte) 88);
				}
				if (rot == 2) {
					if (pad <= -1313826149)
						throw new IllegalStateException();
					clearFlags(cx, cy, 4096, (byte) 56);
					clearFlags(1 + cx, cy, 65536, (byte) 19);
				}
				if (rot == 3) {
					if (pad <= -1313826149)
						throw new IllegalStateException();
					clearFlags(cx, cy, 16384, (byte) -85);
					clearFlags(cx, cy - 1, 1024, (byte) -10);
				}
			}
			diagonalLarge: {
				if (shape != 1) {
					if (3 != shape)
						break diagonalLarge;
					if (pad <= -1313826149)
						throw new IllegalStateException();
				}
				if (rot == 0) {
					if (pad <= -1313826149)
						return;
					clearFlags(cx, cy, 512, (byte) 44);
					clearFlags(cx - 1, 1 + cy, 8192, (byte) -35);
				}
				if (1 == rot) {
					clearFlags(cx, cy, 2048, (byte) -56);
					clearFlags(cx + 1, cy + 1, 32768, (byte) 59);
				}
				if (rot == 2) {
					clearFlags(cx, cy, 8192, (byte) 96);
					clearFlags(1 + cx, cy - 1, 512, (byte) -24);
				}
				if (3 == rot) {
					if (pad <= -1313826149)
						throw new IllegalStateException();
					clearFlags(cx, cy, 32768, (byte) -35);
					clearFlags(cx - 1, cy - 1, 2048, (byte) -102);
				}
			}
			if (2 == shape) {
				if (pad <= -1313826149)
					throw new IllegalStateException();
				if (rot == 0) {
					if (pad <= -1313826149)
						throw new IllegalStateException();
					// 66560 = 65536 | 1024, the large-set bits of the rot 0 and rot 1 straight
					// walls. Likewise 5120, 20480 and 81920 are the unions for rot 1, 2 and 3.
					clearFlags(cx, cy, 66560, (byte) 11);
					clearFlags(cx - 1, cy, 4096, (byte) 57);
					clearFlags(cx, cy + 1, 16384, (byte) 14);
				}
				if (rot == 1) {
					clearFlags(cx, cy, 5120, (byte) 47);
					clearFlags(cx, cy + 1, 16384, (byte) 37);
					clearFlags(cx + 1, cy, 65536, (byte) -102);
				}
				if (2 == rot) {
					if (pad <= -1313826149)
						throw new IllegalStateException();
					clearFlags(cx, cy, 20480, (byte) 27);
					clearFlags(cx + 1, cy, 65536, (byte) 40);
					clearFlags(cx, cy - 1, 1024, (byte) 59);
				}
				if (3 == rot) {
					if (pad <= -1313826149)
						throw new IllegalStateException();
					clearFlags(cx, cy, 81920, (byte) 51);
					clearFlags(cx, cy - 1, 1024, (byte) -19);
					clearFlags(cx - 1, cy, 4096, (byte) -68);
				}
			}
		}
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ku.ae(" + ')');
		}
	}

	/**
	 * Static form that does the same per-shape clears as applyWallFlagsInstance on the given map,
	 * with the same pad rule and the same ku.ae() tag.
	 */
	public static void applyWallFlagsStaticChecked(CollisionMap2 map, int x, int y, int shape, int rot, boolean large, int pad) {
		if(map == null) {
			map.applyWallFlagsInstance(x, x, x, x, large, x);
			return;
		}
		try {
		// Local coordinates come from this map's base offsets, not from any other instance.
		int cx = x - map.baseX * -282336855;
		int cy = y - map.baseY * -2013653011;
		if (0 == shape) {
			if (pad <= -1313826149)
				throw new IllegalStateException();
			if (0 == rot) {
				if (pad <= -1313826149)
					return;
				map.clearFlags(cx, cy, FLAG_EAST, (byte) 93);
				map.clearFlags(cx - 1, cy, FLAG_WEST, (byte) -74);
			}
			if (rot == 1) {
				map.clearFlags(cx, cy, FLAG_NORTH, (byte) 31);
				map.clearFlags(cx, 1 + cy, 32, (byte) 7);
			}
			if (rot == 2) {
				if (pad <= -1313826149)
					throw new IllegalStateException();
				map.clearFlags(cx, cy, FLAG_WEST, (byte) -12);
				map.clearFlags(cx + 1, cy, FLAG_EAST, (byte) -37);
			}
			if (rot == 3) {
				if (pad <= -1313826149)
					return;
				map.clearFlags(cx, cy, 32, (byte) -9);
				map.clearFlags(cx, cy - 1, FLAG_NORTH, (byte) 10);
			}
		}
		diagonal: {
			if (shape != 1) {
				if (pad <= -1313826149)
					throw new IllegalStateException();
				if (shape != 3)
					break diagonal;
				if (pad <= -1313826149)
					return;
			}
			if (0 == rot) {
				if (pad <= -1313826149)
					throw new IllegalStateException();
				map.clearFlags(cx, cy, 1, (byte) 10);
				map.clearFlags(cx - 1, cy + 1, 16, (byte) 56);
			}
			if (1 == rot) {
				if (pad <= -1313826149)
					throw new IllegalStateException();
				map.clearFlags(cx, cy, 4, (byte) 38);
				map.clearFlags(cx + 1, cy + 1, 64, (byte) -70);
			}
			if (rot == 2) {
				if (pad <= -1313826149)
					throw new IllegalStateException();
				map.clearFlags(cx, cy, 16, (byte) 45);
				map.clearFlags(cx + 1, cy - 1, 1, (byte) -43);
			}
			if (rot == 3) {
				if (pad <= -1313826149)
					return;
				map.clearFlags(cx, cy, 64, (byte) -13);
				map.clearFlags(cx - 1, cy - 1, 4, (byte) -19);
			}
		}
		if (2 == shape) {
			if (pad <= -1313826149)
				throw new IllegalStateException();
			if (rot == 0) {
				if (pad <= -1313826149)
					throw new IllegalStateException();
				map.clearFlags(cx, cy, 130, (byte) 45);
				map.clearFlags(cx - 1, cy, FLAG_WEST, (byte) -1);
				map.clearFlags(cx, 1 + cy, 32, (byte) 2);
			}
			if (1 == rot) {
				if (pad <= -1313826149)
					return;
				map.clearFlags(cx, cy, 10, (byte) 35);
				map.clearFlags(cx, 1 + cy, 32, (byte) -52);
				map.clearFlags(cx + 1, cy, FLAG_EAST, (byte) -66);
			}
			if (rot == 2) {
				map.clearFlags(cx, cy, 40, (byte) 30);
				map.clearFlags(cx + 1, cy, FLAG_EAST, (byte) 20);
				map.clearFlags(cx, cy - 1, FLAG_NORTH, (byte) 51);
			}
			if (rot == 3) {
				map.clearFlags(cx, cy, 160, (byte) -99);
				map.clearFlags(cx, cy - 1, FLAG_NORTH, (byte) 8);
				map.clearFlags(cx - 1, cy, FLAG_WEST, (byte) 10);
			}
		}
		if (large) {
			if (pad <= -1313826149)
				throw new IllegalStateException();
			if (0 == shape) {
				if (pad <= -1313826149)
					throw new IllegalStateException();
				if (rot == 0) {
					if (pad <= -1313826149)
						throw new IllegalStateException();
					map.clearFlags(cx, cy, 65536, (byte) -84);
					map.clearFlags(cx - 1, cy, 4096, (byte) 46);
				}
				if (rot == 1) {
					if (pad <= -1313826149)
						throw new IllegalStateException();
					map.clearFlags(cx, cy, 1024, (byte) -53);
					map.clearFlags(cx, 1 + cy, 16384, (byte) 88);
				}
				if (rot == 2) {
					if (pad <= -1313826149)
						throw new IllegalStateException();
					map.clearFlags(cx, cy, 4096, (byte) 56);
					map.clearFlags(1 + cx, cy, 65536, (byte) 19);
				}
				if (rot == 3) {
					if (pad <= -1313826149)
						throw new IllegalStateException();
					map.clearFlags(cx, cy, 16384, (byte) -85);
					map.clearFlags(cx, cy - 1, 1024, (byte) -10);
				}
			}
			diagonalLarge: {
				if (shape != 1) {
					if (3 != shape)
						break diagonalLarge;
					if (pad <= -1313826149)
						throw new IllegalStateException();
				}
				if (rot == 0) {
					if (pad <= -1313826149)
						return;
					map.clearFlags(cx, cy, 512, (byte) 44);
					map.clearFlags(cx - 1, 1 + cy, 8192, (byte) -35);
				}
				if (1 == rot) {
					map.clearFlags(cx, cy, 2048, (byte) -56);
					map.clearFlags(cx + 1, cy + 1, 32768, (byte) 59);
				}
				if (rot == 2) {
					map.clearFlags(cx, cy, 8192, (byte) 96);
					map.clearFlags(1 + cx, cy - 1, 512, (byte) -24);
				}
				if (3 == rot) {
					if (pad <= -1313826149)
						throw new IllegalStateException();
					map.clearFlags(cx, cy, 32768, (byte) -35);
					map.clearFlags(cx - 1, cy - 1, 2048, (byte) -102);
				}
			}
			if (2 == shape) {
				if (pad <= -1313826149)
					throw new IllegalStateException();
				if (rot == 0) {
					if (pad <= -1313826149)
						throw new IllegalStateException();
					map.clearFlags(cx, cy, 66560, (byte) 11);
					map.clearFlags(cx - 1, cy, 4096, (byte) 57);
					map.clearFlags(cx, cy + 1, 16384, (byte) 14);
				}
				if (rot == 1) {
					map.clearFlags(cx, cy, 5120, (byte) 47);
					map.clearFlags(cx, cy + 1, 16384, (byte) 37);
					map.clearFlags(cx + 1, cy, 65536, (byte) -102);
				}
				if (2 == rot) {
					if (pad <= -1313826149)
						throw new IllegalStateException();
					map.clearFlags(cx, cy, 20480, (byte) 27);
					map.clearFlags(cx + 1, cy, 65536, (byte) 40);
					map.clearFlags(cx, cy - 1, 1024, (byte) 59);
				}
				if (3 == rot) {
					if (pad <= -1313826149)
						throw new IllegalStateException();
					map.clearFlags(cx, cy, 81920, (byte) 51);
					map.clearFlags(cx, cy - 1, 1024, (byte) -19);
					map.clearFlags(cx - 1, cy, 4096, (byte) -68);
				}
			}
		}
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ku.ae(" + ')');
		}
	}

	/**
	 * Clears the same shape, rot and large bit patterns as applyWallFlagsInstance, with type as
	 * the shape, amount as the rotation and blocks as large. It has no pad checks and no wrapping,
	 * so a neighbour off the grid throws ArrayIndexOutOfBoundsException. A type or amount outside
	 * 0 to 3 matches no branch and changes nothing.
	 */
	public void removeWallFlags(int x, int y, int type, int amount, boolean blocks) {
		int cx = x - baseX * -282336855;
		int cy = y - baseY * -2013653011;
		// The branches are independent if statements rather than else-ifs, but each type value
		// matches only one of them, so exactly one pattern applies.
		if (0 == type) {
			if (0 == amount) {
				clearFlags(cx, cy, FLAG_EAST, (byte) -50);
				clearFlags(cx - 1, cy, FLAG_WEST, (byte) -62);
			}
			if (amount == 1) {
				clearFlags(cx, cy, FLAG_NORTH, (byte) -8);
				clearFlags(cx, 1 + cy, 32, (byte) -5);
			}
			if (amount == 2) {
				clearFlags(cx, cy, FLAG_WEST, (byte) 74);
				clearFlags(cx + 1, cy, FLAG_EAST, (byte) 18);
			}
			if (amount == 3) {
				clearFlags(cx, cy, 32, (byte) -3);
				clearFlags(cx, cy - 1, FLAG_NORTH, (byte) -118);
			}
		}
		if (type == 1 || type == 3) {
			if (0 == amount) {
				clearFlags(cx, cy, 1, (byte) -101);
				clearFlags(cx - 1, 1 + cy, 16, (byte) -10);
			}
			if (1 == amount) {
				clearFlags(cx, cy, 4, (byte) 66);
				clearFlags(cx + 1, cy + 1, 64, (byte) -11);
			}
			if (amount == 2) {
				clearFlags(cx, cy, 16, (byte) 34);
				clearFlags(cx + 1, cy - 1, 1, (byte) -108);
			}
			if (amount == 3) {
				clearFlags(cx, cy, 64, (byte) -94);
				clearFlags(cx - 1, cy - 1, 4, (byte) 34);
			}
		}
		if (2 == type) {
			if (amount == 0) {
				clearFlags(cx, cy, 130, (byte) -41);
				clearFlags(cx - 1, cy, FLAG_WEST, (byte) -60);
				clearFlags(cx, 1 + cy, 32, (byte) 2);
			}
			if (1 == amount) {
				clearFlags(cx, cy, 10, (byte) -77);
				clearFlags(cx, 1 + cy, 32, (byte) -32);
				clearFlags(cx + 1, cy, FLAG_EAST, (byte) 75);
			}
			if (amount == 2) {
				clearFlags(cx, cy, 40, (byte) -4);
				clearFlags(cx + 1, cy, FLAG_EAST, (byte) 68);
				clearFlags(cx, cy - 1, FLAG_NORTH, (byte) -53);
			}
			if (amount == 3) {
				clearFlags(cx, cy, 160, (byte) -33);
				clearFlags(cx, cy - 1, FLAG_NORTH, (byte) 20);
				clearFlags(cx - 1, cy, FLAG_WEST, (byte) -18);
			}
		}
		// The higher bits are cleared only when blocks is true, so a removal must pass the same
		// flag the addition used for these bits to be removed.
		if (blocks) {
			if (0 == type) {
				if (amount == 0) {
					clearFlags(cx, cy, 65536, (byte) 52);
					clearFlags(cx - 1, cy, 4096, (byte) -33);
				}
				if (amount == 1) {
					clearFlags(cx, cy, 1024, (byte) -14);
					clearFlags(cx, 1 + cy, 16384, (byte) 101);
				}
				if (amount == 2) {
					clearFlags(cx, cy, 4096, (byte) -72);
					clearFlags(1 + cx, cy, 65536, (byte) -32);
				}
				if (amount == 3) {
					clearFlags(cx, cy, 16384, (byte) 28);
					clearFlags(cx, cy - 1, 1024, (byte) 97);
				}
			}
			if (type == 1 || 3 == type) {
				if (amount == 0) {
					clearFlags(cx, cy, 512, (byte) -22);
					clearFlags(cx - 1, 1 + cy, 8192, (byte) 45);
				}
				if (1 == amount) {
					clearFlags(cx, cy, 2048, (byte) -27);
					clearFlags(cx + 1, cy + 1, 32768, (byte) -2);
				}
				if (amount == 2) {
					clearFlags(cx, cy, 8192, (byte) 19);
					clearFlags(1 + cx, cy - 1, 512, (byte) -92);
				}
				if (3 == amount) {
					clearFlags(cx, cy, 32768, (byte) -23);
					clearFlags(cx - 1, cy - 1, 2048, (byte) 13);
				}
			}
			if (2 == type) {
				if (amount == 0) {
					clearFlags(cx, cy, 66560, (byte) 17);
					clearFlags(cx - 1, cy, 4096, (byte) -10);
					clearFlags(cx, cy + 1, 16384, (byte) -31);
				}
				if (amount == 1) {
					clearFlags(cx, cy, 5120, (byte) 13);
					clearFlags(cx, cy + 1, 16384, (byte) -57);
					clearFlags(cx + 1, cy, 65536, (byte) -44);
				}
				if (2 == amount) {
					clearFlags(cx, cy, 20480, (byte) 7);
					clearFlags(cx + 1, cy, 65536, (byte) 83);
					clearFlags(cx, cy - 1, 1024, (byte) 33);
				}
				if (3 == amount) {
					clearFlags(cx, cy, 81920, (byte) -23);
					clearFlags(cx, cy - 1, 1024, (byte) 5);
					clearFlags(cx - 1, cy, 4096, (byte) 4);
				}
			}
		}
	}

	/**
	 * Static counterpart of removeWallFlags that works on the given map with the same type, amount
	 * and blocks mapping.
	 */
	public static void removeWallFlagsStatic(CollisionMap2 map, int x, int y, int type, int amount, boolean blocks) {
		if (map == null) {
			map.removeWallFlagsAlt(x, x, x, x, blocks);
			return;
		}
		int cx = x - map.baseX * -282336855;
		int cy = y - map.baseY * -2013653011;
		if (0 == type) {
			if (0 == amount) {
				map.clearFlags(cx, cy, FLAG_EAST, (byte) -3);
				map.clearFlags(cx - 1, cy, FLAG_WEST, (byte) 53);
			}
			if (amount == 1) {
				map.clearFlags(cx, cy, FLAG_NORTH, (byte) -69);
				map.clearFlags(cx, 1 + cy, 32, (byte) 75);
			}
			if (amount == 2) {
				map.clearFlags(cx, cy, FLAG_WEST, (byte) 82);
				map.clearFlags(cx + 1, cy, FLAG_EAST, (byte) 9);
			}
			if (amount == 3) {
				map.clearFlags(cx, cy, 32, (byte) -17);
				map.clearFlags(cx, cy - 1, FLAG_NORTH, (byte) 54);
			}
		}
		if (type == 1 || type == 3) {
			if (0 == amount) {
				map.clearFlags(cx, cy, 1, (byte) 68);
				map.clearFlags(cx - 1, 1 + cy, 16, (byte) -17);
			}
			if (1 == amount) {
				map.clearFlags(cx, cy, 4, (byte) -58);
				map.clearFlags(cx + 1, cy + 1, 64, (byte) 54);
			}
			if (amount == 2) {
				map.clearFlags(cx, cy, 16, (byte) 6);
				map.clearFlags(cx + 1, cy - 1, 1, (byte) 95);
			}
			if (amount == 3) {
				map.clearFlags(cx, cy, 64, (byte) 13);
				map.clearFlags(cx - 1, cy - 1, 4, (byte) -65);
			}
		}
		if (2 == type) {
			if (amount == 0) {
				map.clearFlags(cx, cy, 130, (byte) 4);
				map.clearFlags(cx - 1, cy, FLAG_WEST, (byte) -15);
				map.clearFlags(cx, 1 + cy, 32, (byte) 57);
			}
			if (1 == amount) {
				map.clearFlags(cx, cy, 10, (byte) 60);
				map.clearFlags(cx, 1 + cy, 32, (byte) 51);
				map.clearFlags(cx + 1, cy, FLAG_EAST, (byte) 3);
			}
			if (amount == 2) {
				map.clearFlags(cx, cy, 40, (byte) -96);
				map.clearFlags(cx + 1, cy, FLAG_EAST, (byte) -38);
				map.clearFlags(cx, cy - 1, FLAG_NORTH, (byte) -36);
			}
			if (amount == 3) {
				map.clearFlags(cx, cy, 160, (byte) -51);
				map.clearFlags(cx, cy - 1, FLAG_NORTH, (byte) -74);
				map.clearFlags(cx - 1, cy, FLAG_WEST, (byte) 25);
			}
		}
		if (blocks) {
			if (0 == type) {
				if (amount == 0) {
					map.clearFlags(cx, cy, 65536, (byte) 36);
					map.clearFlags(cx - 1, cy, 4096, (byte) 101);
				}
				if (amount == 1) {
					map.clearFlags(cx, cy, 1024, (byte) -26);
					map.clearFlags(cx, 1 + cy, 16384, (byte) 21);
				}
				if (amount == 2) {
					map.clearFlags(cx, cy, 4096, (byte) 78);
					map.clearFlags(1 + cx, cy, 65536, (byte) -28);
				}
				if (amount == 3) {
					map.clearFlags(cx, cy, 16384, (byte) -65);
					map.clearFlags(cx, cy - 1, 1024, (byte) 23);
				}
			}
			if (type == 1 || 3 == type) {
				if (amount == 0) {
					map.clearFlags(cx, cy, 512, (byte) 98);
					map.clearFlags(cx - 1, 1 + cy, 8192, (byte) 31);
				}
				if (1 == amount) {
					map.clearFlags(cx, cy, 2048, (byte) -33);
					map.clearFlags(cx + 1, cy + 1, 32768, (byte) -10);
				}
				if (amount == 2) {
					map.clearFlags(cx, cy, 8192, (byte) -88);
					map.clearFlags(1 + cx, cy - 1, 512, (byte) 69);
				}
				if (3 == amount) {
					map.clearFlags(cx, cy, 32768, (byte) -3);
					map.clearFlags(cx - 1, cy - 1, 2048, (byte) 7);
				}
			}
			if (2 == type) {
				if (amount == 0) {
					map.clearFlags(cx, cy, 66560, (byte) 12);
					map.clearFlags(cx - 1, cy, 4096, (byte) 82);
					map.clearFlags(cx, cy + 1, 16384, (byte) -10);
				}
				if (amount == 1) {
					map.clearFlags(cx, cy, 5120, (byte) 7);
					map.clearFlags(cx, cy + 1, 16384, (byte) 34);
					map.clearFlags(cx + 1, cy, 65536, (byte) 6);
				}
				if (2 == amount) {
					map.clearFlags(cx, cy, 20480, (byte) 8);
					map.clearFlags(cx + 1, cy, 65536, (byte) -69);
					map.clearFlags(cx, cy - 1, 1024, (byte) -12);
				}
				if (3 == amount) {
					map.clearFlags(cx, cy, 81920, (byte) 46);
					map.clearFlags(cx, cy - 1, 1024, (byte) 13);
					map.clearFlags(cx - 1, cy, 4096, (byte) -4);
				}
			}
		}
	}

	/**
	 * Instance body identical in effect to removeWallFlagsStatic, without a map argument.
	 */
	public void removeWallFlagsAlt(int x, int y, int type, int amount, boolean blocks) {
		int cx = x - baseX * -282336855;
		int cy = y - baseY * -2013653011;
		if (0 == type) {
			if (0 == amount) {
				clearFlags(cx, cy, FLAG_EAST, (byte) -3);
				clearFlags(cx - 1, cy, FLAG_WEST, (byte) 53);
			}
			if (amount == 1) {
				clearFlags(cx, cy, FLAG_NORTH, (byte) -69);
				clearFlags(cx, 1 + cy, 32, (byte) 75);
			}
			if (amount == 2) {
				clearFlags(cx, cy, FLAG_WEST, (byte) 82);
				clearFlags(cx + 1, cy, FLAG_EAST, (byte) 9);
			}
			if (amount == 3) {
				clearFlags(cx, cy, 32, (byte) -17);
				clearFlags(cx, cy - 1, FLAG_NORTH, (byte) 54);
			}
		}
		if (type == 1 || type == 3) {
			if (0 == amount) {
				clearFlags(cx, cy, 1, (byte) 68);
				clearFlags(cx - 1, 1 + cy, 16, (byte) -17);
			}
			if (1 == amount) {
				clearFlags(cx, cy, 4, (byte) -58);
				clearFlags(cx + 1, cy + 1, 64, (byte) 54);
			}
			if (amount == 2) {
				clearFlags(cx, cy, 16, (byte) 6);
				clearFlags(cx + 1, cy - 1, 1, (byte) 95);
			}
			if (amount == 3) {
				clearFlags(cx, cy, 64, (byte) 13);
				clearFlags(cx - 1, cy - 1, 4, (byte) -65);
			}
		}
		if (2 == type) {
			if (amount == 0) {
				clearFlags(cx, cy, 130, (byte) 4);
				clearFlags(cx - 1, cy, FLAG_WEST, (byte) -15);
				clearFlags(cx, 1 + cy, 32, (byte) 57);
			}
			if (1 == amount) {
				clearFlags(cx, cy, 10, (byte) 60);
				clearFlags(cx, 1 + cy, 32, (byte) 51);
				clearFlags(cx + 1, cy, FLAG_EAST, (byte) 3);
			}
			if (amount == 2) {
				clearFlags(cx, cy, 40, (byte) -96);
				clearFlags(cx + 1, cy, FLAG_EAST, (byte) -38);
				clearFlags(cx, cy - 1, FLAG_NORTH, (byte) -36);
			}
			if (amount == 3) {
				clearFlags(cx, cy, 160, (byte) -51);
				clearFlags(cx, cy - 1, FLAG_NORTH, (byte) -74);
				clearFlags(cx - 1, cy, FLAG_WEST, (byte) 25);
			}
		}
		if (blocks) {
			if (0 == type) {
				if (amount == 0) {
					clearFlags(cx, cy, 65536, (byte) 36);
					clearFlags(cx - 1, cy, 4096, (byte) 101);
				}
				if (amount == 1) {
					clearFlags(cx, cy, 1024, (byte) -26);
					clearFlags(cx, 1 + cy, 16384, (byte) 21);
				}
				if (amount == 2) {
					clearFlags(cx, cy, 4096, (byte) 78);
					clearFlags(1 + cx, cy, 65536, (byte) -28);
				}
				if (amount == 3) {
					clearFlags(cx, cy, 16384, (byte) -65);
					clearFlags(cx, cy - 1, 1024, (byte) 23);
				}
			}
			if (type == 1 || 3 == type) {
				if (amount == 0) {
					clearFlags(cx, cy, 512, (byte) 98);
					clearFlags(cx - 1, 1 + cy, 8192, (byte) 31);
				}
				if (1 == amount) {
					clearFlags(cx, cy, 2048, (byte) -33);
					clearFlags(cx + 1, cy + 1, 32768, (byte) -10);
				}
				if (amount == 2) {
					clearFlags(cx, cy, 8192, (byte) -88);
					clearFlags(1 + cx, cy - 1, 512, (byte) 69);
				}
				if (3 == amount) {
					clearFlags(cx, cy, 32768, (byte) -3);
					clearFlags(cx - 1, cy - 1, 2048, (byte) 7);
				}
			}
			if (2 == type) {
				if (amount == 0) {
					clearFlags(cx, cy, 66560, (byte) 12);
					clearFlags(cx - 1, cy, 4096, (byte) 82);
					clearFlags(cx, cy + 1, 16384, (byte) -10);
				}
				if (amount == 1) {
					clearFlags(cx, cy, 5120, (byte) 7);
					clearFlags(cx, cy + 1, 16384, (byte) 34);
					clearFlags(cx + 1, cy, 65536, (byte) 6);
				}
				if (2 == amount) {
					clearFlags(cx, cy, 20480, (byte) 8);
					clearFlags(cx + 1, cy, 65536, (byte) -69);
					clearFlags(cx, cy - 1, 1024, (byte) -12);
				}
				if (3 == amount) {
					clearFlags(cx, cy, 81920, (byte) 46);
					clearFlags(cx, cy - 1, 1024, (byte) 13);
					clearFlags(cx - 1, cy, 4096, (byte) -4);
				}
			}
		}
	}

	/**
	 * Follows the same type, amount and blocks structure as removeWallFlags. Several of its masks
	 * are plain literals rather than the bit values used there.
	 */
	public void removeWallFlagsRaw(int x, int y, int type, int amount, boolean blocks) {
		int cx = x - baseX * -282336855;
		int cy = y - baseY * -2013653011;
		if (0 == type) {
			if (0 == amount) {
				clearFlags(cx, cy, -560600565, (byte) -76);
				clearFlags(cx - 1, cy, FLAG_WEST, (byte) -36);
			}
			if (amount == 1) {
				clearFlags(cx, cy, FLAG_NORTH, (byte) -56);
				clearFlags(cx, 1 + cy, -1203575531, (byte) 68);
			}
			if (amount == 2) {
				clearFlags(cx, cy, FLAG_WEST, (byte) 6);
				clearFlags(cx + 1, cy, FLAG_EAST, (byte) -7);
			}
			if (amount == 3) {
				clearFlags(cx, cy, 32, (byte) -73);
				clearFlags(cx, cy - 1, FLAG_NORTH, (byte) 76);
			}
		}
		if (type == 1 || type == 3) {
			if (0 == amount) {
				clearFlags(cx, cy, 1, (byte) -48);
				clearFlags(cx - 1, 1 + cy, 16, (byte) 2);
			}
			if (1 == amount) {
				clearFlags(cx, cy, 4, (byte) -3);
				clearFlags(cx + 1, cy + 1, 1400661295, (byte) -41);
			}
			if (amount == 2) {
				clearFlags(cx, cy, 16, (byte) 6);
				clearFlags(cx + 1, cy - 1, 1, (byte) 35);
			}
			if (amount == 3) {
				clearFlags(cx, cy, -1674649478, (byte) -37);
				clearFlags(cx - 1, cy - 1, 4, (byte) 53);
			}
		}
		if (2 == type) {
			if (amount == 0) {
				clearFlags(cx, cy, 130, (byte) -24);
				clearFlags(cx - 1, cy, FLAG_WEST, (byte) 40);
				clearFlags(cx, 1 + cy, 32, (byte) -28);
			}
			if (1 == amount) {
				clearFlags(cx, cy, 10, (byte) -64);
				clearFlags(cx, 1 + cy, 32, (byte) 53);
				clearFlags(cx + 1, cy, FLAG_EAST, (byte) 24);
			}
			if (amount == 2) {
				clearFlags(cx, cy, 40, (byte) -13);
				clearFlags(cx + 1, cy, FLAG_EAST, (byte) -12);
				clearFlags(cx, cy - 1, FLAG_NORTH, (byte) 29);
			}
			if (amount == 3) {
				clearFlags(cx, cy, 160, (byte) -106);
				clearFlags(cx, cy - 1, FLAG_NORTH, (byte) -17);
				clearFlags(cx - 1, cy, FLAG_WEST, (byte) -109);
			}
		}
		if (blocks) {
			if (0 == type) {
				if (amount == 0) {
					clearFlags(cx, cy, 65536, (byte) -8);
					clearFlags(cx - 1, cy, 4096, (byte) -29);
				}
				if (amount == 1) {
					clearFlags(cx, cy, 403391573, (byte) -11);
					clearFlags(cx, 1 + cy, 679977888, (byte) -40);
				}
				if (amount == 2) {
					clearFlags(cx, cy, 4096, (byte) 1);
					clearFlags(1 + cx, cy, 331709995, (byte) 19);
				}
				if (amount == 3) {
					clearFlags(cx, cy, 16384, (byte) -9);
					clearFlags(cx, cy - 1, 1024, (byte) 66);
				}
			}
			if (type == 1 || 3 == type) {
				if (amount == 0) {
					clearFlags(cx, cy, 512, (byte) 29);
					clearFlags(cx - 1, 1 + cy, 172398557, (byte) 8);
				}
				if (1 == amount) {
					clearFlags(cx, cy, 2048, (byte) 54);
					clearFlags(cx + 1, cy + 1, 32768, (byte) 15);
				}
				if (amount == 2) {
					clearFlags(cx, cy, 8192, (byte) 8);
					clearFlags(1 + cx, cy - 1, 512, (byte) 89);
				}
				if (3 == amount) {
					clearFlags(cx, cy, 213761646, (byte) 47);
					clearFlags(cx - 1, cy - 1, -357559025, (byte) 124);
				}
			}
			if (2 == type) {
				if (amount == 0) {
					clearFlags(cx, cy, 66560, (byte) 37);
					clearFlags(cx - 1, cy, -1858342026, (byte) 70);
					clearFlags(cx, cy + 1, -372441434, (byte) -26);
				}
				if (amount == 1) {
					clearFlags(cx, cy, 5120, (byte) 18);
					clearFlags(cx, cy + 1, 16384, (byte) 57);
					clearFlags(cx + 1, cy, 1788251890, (byte) -32);
				}
				if (2 == amount) {
					clearFlags(cx, cy, 20480, (byte) -67);
					clearFlags(cx + 1, cy, -1875933229, (byte) -70);
					clearFlags(cx, cy - 1, -797037188, (byte) -14);
				}
				if (3 == amount) {
					clearFlags(cx, cy, -319717396, (byte) -10);
					clearFlags(cx, cy - 1, 1024, (byte) 60);
					clearFlags(cx - 1, cy, 1670767261, (byte) -14);
				}
			}
		}
	}

	/**
	 * ORs wall bits in with the same type, amount and blocks layout as the removal methods.
	 * Several masks are different literals, so its bits do not match addWallFlags one for one.
	 */
	public void addWallFlagsLarge(int x, int y, int type, int amount, boolean blocks) {
		int cx = x - baseX * -282336855;
		int cy = y - baseY * -2013653011;
		if (0 == type) {
			if (0 == amount) {
				addFlags(cx, cy, 715841412, 905930062);
				addFlags(cx - 1, cy, FLAG_WEST, -1549544439);
			}
			if (amount == 1) {
				addFlags(cx, cy, FLAG_NORTH, 322539585);
				addFlags(cx, cy + 1, 1266942903, -352333374);
			}
			if (amount == 2) {
				addFlags(cx, cy, FLAG_WEST, -1487259100);
				addFlags(cx + 1, cy, 265689776, 1348708626);
			}
			if (3 == amount) {
				addFlags(cx, cy, 32, 1055023493);
				addFlags(cx, cy - 1, FLAG_NORTH, -489733004);
			}
		}
		if (1 == type || type == 3) {
			if (amount == 0) {
				addFlags(cx, cy, 1, -813168973);
				addFlags(cx - 1, cy + 1, 16, -2039361395);
			}
			if (amount == 1) {
				addFlags(cx, cy, 4, 995681995);
				addFlags(cx + 1, cy + 1, 64, 1060574649);
			}
			if (amount == 2) {
				addFlags(cx, cy, 16, 1077139407);
				addFlags(cx + 1, cy - 1, 1, -316220768);
			}
			if (3 == amount) {
				addFlags(cx, cy, 2144454580, -1430137425);
				addFlags(cx - 1, cy - 1, 4, 353230785);
			}
		}
		if (2 == type) {
			if (amount == 0) {
				addFlags(cx, cy, 1352242971, -744959907);
				addFlags(cx - 1, cy, FLAG_WEST, 366019589);
				addFlags(cx, cy + 1, 1229387415, -1279046948);
			}
			if (amount == 1) {
				addFlags(cx, cy, 10, -968613300);
				addFlags(cx, cy + 1, 32, 1552472913);
				addFlags(cx + 1, cy, -178179827, -1318635517);
			}
			if (2 == amount) {
				addFlags(cx, cy, 40, -972776432);
				addFlags(cx + 1, cy, -1485579382, 1485137069);
				addFlags(cx, cy - 1, FLAG_NORTH, 970431920);
			}
			if (amount == 3) {
				addFlags(cx, cy, -1228883527, -187018636);
				addFlags(cx, cy - 1, FLAG_NORTH, -1407817193);
				addFlags(cx - 1, cy, FLAG_WEST, -1642358847);
			}
		}
		if (blocks) {
			if (0 == type) {
				if (amount == 0) {
					addFlags(cx, cy, 65536, -1116624754);
					addFlags(cx - 1, cy, 4096, -1987272256);
				}
				if (amount == 1) {
					addFlags(cx, cy, 1568708854, -1752501555);
					addFlags(cx, cy + 1, 16384, -551766022);
				}
				if (2 == amount) {
					addFlags(cx, cy, 4096, 409463568);
					addFlags(cx + 1, cy, 1723825356, -1871206176);
				}
				if (3 == amount) {
					addFlags(cx, cy, 141495494, -1526291679);
					addFlags(cx, cy - 1, 400783323, 1776987993);
				}
			}
			if (type == 1 || type == 3) {
				if (amount == 0) {
					addFlags(cx, cy, 512, 1580688491);
					addFlags(cx - 1, cy + 1, -1303302685, -2021121702);
				}
				if (amount == 1) {
					addFlags(cx, cy, 2048, 1192290572);
					addFlags(cx + 1, cy + 1, -449832048, 1259173742);
				}
				if (2 == amount) {
					addFlags(cx, cy, 8192, 848631265);
					addFlags(cx + 1, cy - 1, -158858793, 1236811082);
				}
				if (3 == amount) {
					addFlags(cx, cy, 32768, 393037212);
					addFlags(cx - 1, cy - 1, 2048, 1701804891);
				}
			}
			if (type == 2) {
				if (0 == amount) {
					addFlags(cx, cy, 66560, -704236343);
					addFlags(cx - 1, cy, 4096, -344970921);
					addFlags(cx, cy + 1, 16384, -1077633299);
				}
				if (amount == 1) {
					addFlags(cx, cy, 5120, 1023687117);
					addFlags(cx, cy + 1, 16384, -2037605241);
					addFlags(cx + 1, cy, 196573116, -575353160);
				}
				if (2 == amount) {
					addFlags(cx, cy, 20480, -77147603);
					addFlags(cx + 1, cy, 65536, -18798840);
					addFlags(cx, cy - 1, 1024, -1968209776);
				}
				if (3 == amount) {
					addFlags(cx, cy, 81920, -1951607496);
					addFlags(cx, cy - 1, 1024, 619480470);
					addFlags(cx - 1, cy, 4096, -1429156132);
				}
			}
		}
	}

	/**
	 * Sets the bits that removeWallFlags clears for the same type, amount and flag, which makes
	 * the two an add/undo pair. For example, type 0, amount 1 sets 2 here and 32 on the tile at
	 * y+1. Pad checks throw or return only when pad is 5 or more, and failures are wrapped as
	 * ku.ah().
	 */
	public void addWallFlags(int x, int y, int type, int amount, boolean extend, byte pad) {
		try {
		int cx = x - -282336855 * baseX;
		int cy = y - baseY * -2013653011;
		if (0 == type) {
			if (pad >= 5)
				throw new IllegalStateException();
			if (0 == amount) {
				if (pad >= 5)
					throw new IllegalStateException();
				addFlags(cx, cy, FLAG_EAST, -51226455);
				addFlags(cx - 1, cy, FLAG_WEST, -784992420);
			}
			if (1 == amount) {
				addFlags(cx, cy, FLAG_NORTH, 920547825);
				addFlags(cx, cy + 1, 32, 1093080548);
			}
			if (amount == 2) {
				if (pad >= 5)
					return;
				addFlags(cx, cy, FLAG_WEST, 14367160);
				addFlags(cx + 1, cy, FLAG_EAST, 652880191);
			}
			if (3 == amount) {
				if (pad >= 5)
					throw new IllegalStateException();
				addFlags(cx, cy, 32, 2017327402);
				addFlags(cx, cy - 1, FLAG_NORTH, 1015799168);
			}
		}
		// Both type 1 and type 3 take this diagonal branch, and other types break out.
		diagonal: {
			if (1 != type) {
				if (pad >= 5)
					return;
				if (type != 3)
					break diagonal;
				if (pad >= 5)
					throw new IllegalStateException();
			}
			if (amount == 0) {
				addFlags(cx, cy, 1, -1038608501);
				addFlags(cx - 1, cy + 1, 16, -1630654211);
			}
			if (1 == amount) {
				if (pad >= 5)
					throw new IllegalStateException();
				addFlags(cx, cy, 4, 561005255);
				addFlags(cx + 1, cy + 1, 64, -1674594466);
			}
			if (2 == amount) {
				if (pad >= 5)
					throw new IllegalStateException();
				addFlags(cx, cy, 16, -1881435901);
				addFlags(cx + 1, cy - 1, 1, 487194027);
			}
			if (3 == amount) {
				if (pad >= 5)
					return;
				addFlags(cx, cy, 64, 1742547758);
				addFlags(cx - 1, cy - 1, 4, 2004361053);
			}
		}
		// Type 2 sets two sides at once. For example, amount 0 sets 130 here, 8 at x-1 and 32 at
		// y+1.
		if (2 == type) {
			if (pad >= 5)
				throw new IllegalStateException();
			if (amount == 0) {
				if (pad >= 5)
					throw new IllegalStateException();
				addFlags(cx, cy, 130, 1984696464);
				addFlags(cx - 1, cy, FLAG_WEST, 565681260);
				addFlags(cx, 1 + cy, 32, 1919386457);
			}
			if (amount == 1) {
				if (pad >= 5)
					throw new IllegalStateException();
				addFlags(cx, cy, 10, -1262059418);
				addFlags(cx, cy + 1, 32, 607890995);
				addFlags(cx + 1, cy, FLAG_EAST, -266147210);
			}
			if (2 == amount) {
				if (pad >= 5)
					throw new IllegalStateException();
				addFlags(cx, cy, 40, -1350495536);
				addFlags(cx + 1, cy, FLAG_EAST, -540998023);
				addFlags(cx, cy - 1, FLAG_NORTH, 1731875195);
			}
			if (3 == amount) {
				if (pad >= 5)
					throw new IllegalStateException();
				addFlags(cx, cy, 160, -410155252);
				addFlags(cx, cy - 1, FLAG_NORTH, -1526933078);
				addFlags(cx - 1, cy, FLAG_WEST, 1562620065);
			}
		}
		// extend adds the higher bits on top of the ones set above, in the same layout that
		// removeWallFlags clears when blocks is true.
		if (extend) {
			if (type == 0) {
				if (amount == 0) {
					if (pad >= 5)
						throw new IllegalStateException();
					addFlags(cx, cy, 65536, 1460278155);
					addFlags(cx - 1, cy, 4096, -1581316732);
				}
				if (amount == 1) {
					if (pad >= 5)
						throw new IllegalStateException();
					addFlags(cx, cy, 1024, -618163565);
					addFlags(cx, cy + 1, 16384, -1931369735);
				}
				if (2 == amount) {
					if (pad >= 5)
						throw new IllegalStateException();
					addFlags(cx, cy, 4096, 1652416786);
					addFlags(cx + 1, cy, 65536, -1398186174);
				}
				if (3 == amount) {
					if (pad >= 5)
						throw new IllegalStateException();
					addFlags(cx, cy, 16384, 766407872);
					addFlags(cx, cy - 1, 1024, -1134643023);
				}
			}
			diagonalLarge: {
				if (type != 1) {
					if (pad >= 5)
						throw new IllegalStateException();
					if (3 != type)
						break diagonalLarge;
					if (pad >= 5)
						throw new IllegalStateException();
				}
				if (amount == 0) {
					addFlags(cx, cy, 512, -1463133104);
					addFlags(cx - 1, cy + 1, 8192, 359245241);
				}
				if (1 == amount) {
					addFlags(cx, cy, 2048, -1780730373);
					addFlags(cx + 1, cy + 1, 32768, 998856195);
				}
				if (2 == amount) {
					if (pad >= 5)
						throw new IllegalStateException();
					addFlags(cx, cy, 8192, 1666252566);
					addFlags(cx + 1, cy - 1, 512, 2079126641);
				}
				if (3 == amount) {
					if (pad >= 5)
						throw new IllegalStateException();
					addFlags(cx, cy, 32768, 1790200989);
					addFlags(cx - 1, cy - 1, 2048, 2023520827);
				}
			}
			if (2 == type) {
				if (pad >= 5)
					throw new IllegalStateException();
				if (amount == 0) {
					if (pad >= 5)
						throw new IllegalStateException();
					addFlags(cx, cy, 66560, -1662157627);
					addFlags(cx - 1, cy, 4096, 125936378);
					addFlags(cx, cy + 1, 16384, 477393293);
				}
				if (amount == 1) {
					if (pad >= 5)
						throw new IllegalStateException();
					addFlags(cx, cy, 5120, -1219358281);
					addFlags(cx, 1 + cy, 16384, 214787149);
					addFlags(1 + cx, cy, 65536, 1436333820);
				}
				if (2 == amount) {
					if (pad >= 5)
						throw new IllegalStateException();
					addFlags(cx, cy, 20480, -1710988730);
					addFlags(cx + 1, cy, 65536, -917665821);
					addFlags(cx, cy - 1, 1024, -1545993681);
				}
				if (3 == amount) {
					if (pad >= 5)
						return;
					addFlags(cx, cy, 81920, 1562089002);
					addFlags(cx, cy - 1, 1024, -673455411);
					addFlags(cx - 1, cy, 4096, 512137532);
				}
			}
		}
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ku.ah(" + ')');
		}
	}

	/**
	 * Passes -116, which is below 5, so every pad check in addWallFlags lets the writes run.
	 */
	public void addWallsDefault(int x, int y, int type, int amount, boolean blocks) {
		addWallFlags(x, y, type, amount, blocks, (byte) -116);
	}

	/**
	 * Uses the same layout as addWallFlags, without guards or wrapping. Several masks are plain
	 * literals that differ from the ones addWallFlags uses.
	 */
	public void addWallFlagsRaw(int x, int y, int type, int amount, boolean blocks) {
		int cx = x - -282336855 * baseX;
		int cy = y - baseY * -2013653011;
		if (0 == type) {
			if (0 == amount) {
				addFlags(cx, cy, FLAG_EAST, -1104650649);
				addFlags(cx - 1, cy, FLAG_WEST, -1895570130);
			}
			if (amount == 1) {
				addFlags(cx, cy, FLAG_NORTH, 1400978040);
				addFlags(cx, cy + 1, 1584431599, -1150798169);
			}
			if (amount == 2) {
				addFlags(cx, cy, FLAG_WEST, 410791842);
				addFlags(cx + 1, cy, FLAG_EAST, -1598805629);
			}
			if (3 == amount) {
				addFlags(cx, cy, 32, -1130520787);
				addFlags(cx, cy - 1, FLAG_NORTH, 1118207835);
			}
		}
		if (1 == type || type == 3) {
			if (amount == 0) {
				addFlags(cx, cy, 1, 1724439523);
				addFlags(cx - 1, cy + 1, 16, -1799482961);
			}
			if (amount == 1) {
				addFlags(cx, cy, 4, -537255647);
				addFlags(cx + 1, cy + 1, 64, 707184506);
			}
			if (amount == 2) {
				addFlags(cx, cy, 16, 1393486562);
				addFlags(cx + 1, cy - 1, 1, -128560197);
			}
			if (3 == amount) {
				addFlags(cx, cy, 64, -192823597);
				addFlags(cx - 1, cy - 1, 4, 518802706);
			}
		}
		if (2 == type) {
			if (amount == 0) {
				addFlags(cx, cy, 130, -734038431);
				addFlags(cx - 1, cy, FLAG_WEST, 1393700416);
				addFlags(cx, cy + 1, 32, 504175053);
			}
			if (amount == 1) {
				addFlags(cx, cy, 10, -1445933115);
				addFlags(cx, cy + 1, 32, 1129733173);
				addFlags(cx + 1, cy, FLAG_EAST, -1801852314);
			}
			if (2 == amount) {
				addFlags(cx, cy, -701079571, 615368877);
				addFlags(cx + 1, cy, -363508119, 245183171);
				addFlags(cx, cy - 1, FLAG_NORTH, -1832341436);
			}
			if (amount == 3) {
				addFlags(cx, cy, 1601335623, -513171995);
				addFlags(cx, cy - 1, FLAG_NORTH, -1219368674);
				addFlags(cx - 1, cy, FLAG_WEST, -992715059);
			}
		}
		if (blocks) {
			if (0 == type) {
				if (0 == amount) {
					addFlags(cx, cy, 65536, -2037420417);
					addFlags(cx - 1, cy, 459023314, -1171772154);
				}
				if (amount == 1) {
					addFlags(cx, cy, 1024, -1266159138);
					addFlags(cx, cy + 1, 16384, -1237818317);
				}
				if (amount == 2) {
					addFlags(cx, cy, 1691336634, 1276538095);
					addFlags(cx + 1, cy, 65536, 1646038177);
				}
				if (3 == amount) {
					addFlags(cx, cy, 16384, -2060794694);
					addFlags(cx, cy - 1, 1024, -401482538);
				}
			}
			if (type == 1 || type == 3) {
				if (0 == amount) {
					addFlags(cx, cy, -537638852, 1918340518);
					addFlags(cx - 1, cy + 1, 8192, 1917404191);
				}
				if (1 == amount) {
					addFlags(cx, cy, -1948499209, 1170079884);
					addFlags(cx + 1, cy + 1, 32768, -851341787);
				}
				if (2 == amount) {
					addFlags(cx, cy, 2093784806, 57290952);
					addFlags(cx + 1, cy - 1, 383061776, -1347014792);
				}
				if (amount == 3) {
					addFlags(cx, cy, 556172850, 1279431491);
					addFlags(cx - 1, cy - 1, 2048, 941902626);
				}
			}
			if (type == 2) {
				if (0 == amount) {
					addFlags(cx, cy, 66560, 1640949386);
					addFlags(cx - 1, cy, 4096, -2073001674);
					addFlags(cx, cy + 1, -1665305939, -1991537702);
				}
				if (amount == 1) {
					addFlags(cx, cy, -871655647, -1135536545);
					addFlags(cx, 1 + cy, 1625596743, -1933614798);
					addFlags(cx + 1, cy, 65536, -473365393);
				}
				if (amount == 2) {
					addFlags(cx, cy, 20480, 1411066975);
					addFlags(cx + 1, cy, 65536, 1228506104);
					addFlags(cx, cy - 1, 2005518077, -1882544365);
				}
				if (3 == amount) {
					addFlags(cx, cy, 81920, -346513714);
					addFlags(cx, cy - 1, 1024, 1653619693);
					addFlags(cx - 1, cy, -1057135223, -541828190);
				}
			}
		}
	}

	/**
	 * Sets the same bit values as addWallFlags for each type, amount and blocks, without pad
	 * checks or exception wrapping.
	 */
	public void addWallFlagsPlain(int x, int y, int type, int amount, boolean blocks) {
		int cx = x - -282336855 * baseX;
		int cy = y - baseY * -2013653011;
		if (0 == type) {
			if (0 == amount) {
				addFlags(cx, cy, FLAG_EAST, 1095366728);
				addFlags(cx - 1, cy, FLAG_WEST, 1491533757);
			}
			if (1 == amount) {
				addFlags(cx, cy, FLAG_NORTH, -1787009714);
				addFlags(cx, cy + 1, 32, -1752935727);
			}
			if (amount == 2) {
				addFlags(cx, cy, FLAG_WEST, 821303596);
				addFlags(cx + 1, cy, FLAG_EAST, 586190911);
			}
			if (3 == amount) {
				addFlags(cx, cy, 32, -1543978827);
				addFlags(cx, cy - 1, FLAG_NORTH, -1023949725);
			}
		}
		if (1 == type || type == 3) {
			if (amount == 0) {
				addFlags(cx, cy, 1, -1362285894);
				addFlags(cx - 1, cy + 1, 16, 823851017);
			}
			if (amount == 1) {
				addFlags(cx, cy, 4, -1037318369);
				addFlags(cx + 1, 1 + cy, 64, -1902711311);
			}
			if (amount == 2) {
				addFlags(cx, cy, 16, 24250086);
				addFlags(cx + 1, cy - 1, 1, 1072638309);
			}
			if (3 == amount) {
				addFlags(cx, cy, 64, 1927785797);
				addFlags(cx - 1, cy - 1, 4, 693685706);
			}
		}
		if (2 == type) {
			if (amount == 0) {
				addFlags(cx, cy, 130, 173023669);
				addFlags(cx - 1, cy, FLAG_WEST, -1215699156);
				addFlags(cx, 1 + cy, 32, -725298439);
			}
			if (amount == 1) {
				addFlags(cx, cy, 10, -903173168);
				addFlags(cx, cy + 1, 32, 1673050938);
				addFlags(1 + cx, cy, FLAG_EAST, -2123413819);
			}
			if (2 == amount) {
				addFlags(cx, cy, 40, 1492522259);
				addFlags(cx + 1, cy, FLAG_EAST, -1204176013);
				addFlags(cx, cy - 1, FLAG_NORTH, 1734889885);
			}
			if (amount == 3) {
				addFlags(cx, cy, 160, -1064537558);
				addFlags(cx, cy - 1, FLAG_NORTH, 227893122);
				addFlags(cx - 1, cy, FLAG_WEST, -2112946764);
			}
		}
		if (blocks) {
			if (type == 0) {
				if (amount == 0) {
					addFlags(cx, cy, 65536, -1614130418);
					addFlags(cx - 1, cy, 4096, -1427133980);
				}
				if (1 == amount) {
					addFlags(cx, cy, 1024, -634355904);
					addFlags(cx, 1 + cy, 16384, 327508771);
				}
				if (amount == 2) {
					addFlags(cx, cy, 4096, 658575317);
					addFlags(cx + 1, cy, 65536, 767461128);
				}
				if (amount == 3) {
					addFlags(cx, cy, 16384, 509490268);
					addFlags(cx, cy - 1, 1024, 1403137505);
				}
			}
			if (type == 1 || 3 == type) {
				if (amount == 0) {
					addFlags(cx, cy, 512, -1715868603);
					addFlags(cx - 1, 1 + cy, 8192, -1930265278);
				}
				if (1 == amount) {
					addFlags(cx, cy, 2048, 1394836465);
					addFlags(1 + cx, 1 + cy, 32768, 207066013);
				}
				if (2 == amount) {
					addFlags(cx, cy, 8192, 2111165122);
					addFlags(1 + cx, cy - 1, 512, -647783222);
				}
				if (3 == amount) {
					addFlags(cx, cy, 32768, -1594799571);
					addFlags(cx - 1, cy - 1, 2048, 389652378);
				}
			}
			if (type == 2) {
				if (0 == amount) {
					addFlags(cx, cy, 66560, 1810752963);
					addFlags(cx - 1, cy, 4096, -525757336);
					addFlags(cx, cy + 1, 16384, -855503797);
				}
				if (1 == amount) {
					addFlags(cx, cy, 5120, 590173350);
					addFlags(cx, 1 + cy, 16384, -1170443830);
					addFlags(1 + cx, cy, 65536, 593163123);
				}
				if (2 == amount) {
					addFlags(cx, cy, 20480, 1910508184);
					addFlags(cx + 1, cy, 65536, -535163100);
					addFlags(cx, cy - 1, 1024, 376577900);
				}
				if (3 == amount) {
					addFlags(cx, cy, 81920, 1731374038);
					addFlags(cx, cy - 1, 1024, 668701296);
					addFlags(cx - 1, cy, 4096, -156948734);
				}
			}
		}
	}

	/**
	 * Instance form of the border fill described at initEdgeFlags, with its own loop limits read
	 * from the scaled fields. Pad checks fire only when pad equals -1302722243.
	 */
	public void initEdges(int pad) {
		try {
		for (int x = 0; x < width * -1403464625; ++x) {
			if (pad == -1302722243)
				throw new IllegalStateException();
			for (int y = 0; y < 1481826841 * width; ++y) {
				if (x == 0) {
				} else {
					if (pad == -1302722243)
						throw new IllegalStateException();
					if (0 == y) {
					} else {
						if (pad == -1302722243)
							throw new IllegalStateException();
						if (x < height * -1403464625 - 5) {
							if (pad == -1302722243)
								throw new IllegalStateException();
							if (y < width * 1481826841 - 5) {
								flags[x][y] = 1073741824;
								continue;
							}
							if (pad == -1302722243)
								return;
						}
					}
				}
				flags[x][y] = 0x00ffffff;
			}
		}
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ku.ay(" + ')');
		}
	}

	/**
	 * Writes 1073741824 to interior tiles and 0x00ffffff to the rest. A tile is interior when x
	 * and y are both nonzero and each is less than its dimension minus 5. On a 104 by 104 grid, x
	 * and y from 1 to 98 are interior, while 0 and 99 to 103 are border.
	 */
	public static void initEdgeFlags(CollisionMap2 map, int pad) {
		if (map == null) {
			map.initEdges(pad);
		}
		try {
		for (int x = 0; x < map.width * -1403464625; ++x) {
			if (pad == -1302722243)
				throw new IllegalStateException();
			for (int y = 0; y < 1481826841 * map.height; ++y) {
				if (x == 0) {
				} else {
					if (pad == -1302722243)
						throw new IllegalStateException();
					if (0 == y) {
					} else {
						if (pad == -1302722243)
							throw new IllegalStateException();
						if (x < map.width * -1403464625 - 5) {
							if (pad == -1302722243)
								throw new IllegalStateException();
							if (y < map.height * 1481826841 - 5) {
								map.flags[x][y] = 1073741824;
								// The continue skips the border write below, so each tile receives
								// exactly one of the two values.
								continue;
							}
							if (pad == -1302722243)
								return;
						}
					}
				}
				// Column 0, row 0 and tiles five or fewer from the far edges fall through to this
				// write.
				map.flags[x][y] = 0x00ffffff;
			}
		}
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ku.ay(" + ')');
		}
	}

	public void addBlockRect(int x, int y, int width, int height, boolean large) {
		int flag = 256;
		if (large)
			flag += 131072;

		int cx = x - baseX * -282336855;
		int cy = y - baseY * -2013653011;

		for (int tx = cx; tx < cx + width; ++tx) {
			if (tx >= 0 && tx < this.width * -1403464625)
				for (int ty = cy; ty < height + cy; ++ty)
					if (ty >= 0 && ty < this.height * 1481826841)
						addFlags(tx, ty, flag, 587564176);
		}
	}

	/**
	 * ORs a fixed mask into one tile at a world point, with no clipping.
	 */
	public void setAllFlags(int x, int y) {
		x = x - baseX * -282336855;
		y = y - baseY * -2013653011;
		flags[x][y] |= 0x55f5d30e;
	}

	/**
	 * Returns TextCodec.encodeBase64 applied to the whole buffer, from offset 0 for buffer.length
	 * bytes. A null buffer throws NullPointerException at buffer.length, which is caught and
	 * rethrown wrapped.
	 */
	public static String decodeString(byte[] buffer, int murmurHash) {
		try {
		return TextCodec.encodeBase64(buffer, 0, buffer.length, (short) -29647);
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ku.ay(" + ')');
		}
	}

	// Handles every node of the client's list whose key carries the given id in its top 16 bits.
	static void handleNodesWithId(int id, int pad) {
		// The loop reads the next node through NodeLists.next on the list itself, not through a
		// field of the current node. The pad check throws only when pad equals 1632107704.
		try {
		for (KeyedNode node = (KeyedNode) client.keyedNodes.first(); null != node; node = (KeyedNode) NodeLists.next(client.keyedNodes)) {
			if (pad == 1632107704)
				throw new IllegalStateException();
			// The key is shifted right 48 and masked to 16 bits, so a key of 0x0005000000000001
			// yields 5 and matches id 5. The lower 48 bits play no part in the match.
			if (id == (node.key >> 48 & 0xffffL)) {
				if (pad == 1632107704)
					throw new IllegalStateException();
				// Each matching node is passed to NodeHandler.handle as the walk reaches it, and
				// nodes that don't match are left alone.
				NodeHandler.handle(node);
			}
		}
		} catch(RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ku.op(" + ')');
		}
	}

	// half the depth of the mouse pick box (ItemAction.updateCamera), stored times -232036835.
	static int halfZ;
}
