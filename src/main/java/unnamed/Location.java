/*
 * Keeps a map position as a plane and tile x/y in scaled fields, and moves it to and from a 32-bit
 * packed int with the plane from bit 28, x in bits 14 to 27 and y in bits 0 to 13. Equality and
 * hashing both compare or pack all three coordinates, so equal locations hash alike. The text form
 * splits x and y into a block index and an offset inside a block of 64 tiles. Static helpers
 * convert between tiles, chunks of 8, blocks of 64 and tile centres. One method, unrelated to
 * position, draws a text field with its selection and cursor.
 */
package unnamed;

public class Location {

	// Coordinates are stored scaled by multipliers and read back through their inverses.
	public int plane, tileX, tileY;

	/**
	 * Copies the raw stored values, so the copy needs no rescaling.
	 */
	public Location(Location other) {
		this.plane = 1 * other.plane;
		this.tileX = 1 * other.tileX;
		this.tileY = 1 * other.tileY;
	}

	/**
	 * Leaves the plane at the stored form of -1, which is the same value unpack gives for a packed
	 * -1, and leaves both tile fields at 0.
	 */
	public Location() {
		plane = -638483209;
	}

	/**
	 * Packs only the parts of x and y above bit 13; for a tileX of 16389 (region 2, fine 5, as
	 * built by setFromParts) the x field becomes 2.
	 */
	public int packSelf(short unused) {
		try {
			return Location.packChecked(plane * -1769372871, (tileX * -556958301) >> 13, (tileY * 1962491797) >> 13, (byte) -13);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nz.ae(" + ')');
		}
	}

	/**
	 * Delegates to matchesCoords with the accepted check value, so a mismatch yields false and
	 * never throws.
	 */
	@Override
	public boolean equals(Object other) {
		try {
			return this == other ? true : (!(other instanceof Location) ? false : matchesCoords((Location) other, 1423613074));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nz.equals(" + ')');
		}
	}

	public boolean isEqualTo(Object other) {
		return this == other ? true : (!(other instanceof Location) ? false : matchesCoords((Location) other, 1423613074));
	}

	/**
	 * Compares plane, then x, then y, stopping at the first difference; any check value other than
	 * 1423613074 turns that difference into an IllegalStateException instead of false.
	 */
	boolean matchesCoords(Location other, int check) {
		try {
			if (this.plane * -1769372871 != -1769372871 * other.plane) {
				if (check != 1423613074) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else if (-556958301 * other.tileX != -556958301 * this.tileX) {
				if (check != 1423613074) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else if (other.tileY * 1962491797 != 1962491797 * this.tileY) {
				if (check != 1423613074) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nz.at(" + ')');
		}
	}

	/**
	 * Like sameCoords, but static and without the check argument; either argument being null
	 * throws.
	 */
	public static boolean sameLocation(Location first, Location second) {
		if (first.plane * -1769372871 != -1769372871 * second.plane) {
			return false;
		} else if (-556958301 * second.tileX != -556958301 * first.tileX) {
			return false;
		} else {
			return second.tileY * 1962491797 == 1962491797 * first.tileY;
		}
	}

	/**
	 * The hash is the full packed position, so it only stays distinct while plane, x and y fit
	 * their bit fields.
	 */
	@Override
	public int hashCode() {
		try {
			return this.hash((byte) 80);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nz.hashCode(" + ')');
		}
	}

	@Override
	public String toString() {
		try {
			return this.format(",", (byte) -112);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nz.toString(" + ')');
		}
	}

	/**
	 * Writes plane, x block, y block, x offset and y offset; plane 1 at tile (3205, 3205) gives
	 * "1,50,50,5,5", because 3205 is 50 blocks of 64 plus 5.
	 */
	String format(String separator, byte unused) {
		try {
			return new StringBuilder().append(-1769372871 * this.plane).append(separator).append(-556958301 * this.tileX >> 6).append(separator).append(this.tileY * 1962491797 >> 6).append(separator).append(-556958301 * this.tileX & 63).append(separator).append(this.tileY * 1962491797 & 63).toString();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nz.ac(" + ')');
		}
	}

	/**
	 * A packed -1 resets only the plane and leaves the tile fields as they were; otherwise the
	 * plane is masked to 2 bits (0 to 3) and each tile coordinate to 14 bits (0 to 16383).
	 */
	public void unpack(int packed) {
		if (packed == -1) {
			this.plane = -638483209;
		} else {
			this.plane = (packed >> 28 & 3) * 638483209;
			this.tileX = (packed >> 14 & 16383) * -135553525;
			this.tileY = (packed & 16383) * -768339011;
		}

	}

	public void unpackInto(int packed, int unused) {
		try {
			if (packed == -1) {
				this.plane = -638483209;
			} else {
				this.plane = (packed >> 28 & 3) * 638483209;
				this.tileX = (packed >> 14 & 16383) * -135553525;
				this.tileY = (packed & 16383) * -768339011;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nz.ay(" + ')');
		}
	}

	/**
	 * Region x and y come from 8 bits each, and the finer part is added below bit 13, e.g. region
	 * 2 with fineX 5 gives tileX 16389. The plane is taken without a mask, so a negative packed
	 * value gives a negative plane. fineX and fineY are not bounded.
	 */
	public void setFromParts(int packed, int fineX, int fineY) {
		int regionX = packed >> 14 & 255;
		int regionY = packed & 255;
		this.plane = 638483209 * (packed >> 28);
		this.tileX = (-135553525 * ((regionX << 13) + fineX));
		this.tileY = (-768339011 * ((regionY << 13) + fineY));
	}

	public void setFromPackedAlt(int packed, int fineX, int fineY) {
		int regionX = packed >> 14 & 255;
		int regionY = packed & 255;
		this.plane = 638483209 * (packed >> 28);
		this.tileX = (-135553525 * ((regionX << 13) + fineX));
		this.tileY = (-768339011 * ((regionY << 13) + fineY));
	}

	boolean sameCoords(Location other) {
		if (this.plane * -1769372871 != -1769372871 * other.plane) {
			return false;
		} else if (-556958301 * other.tileX != -556958301 * this.tileX) {
			return false;
		} else {
			return other.tileY * 1962491797 == 1962491797 * this.tileY;
		}
	}

	public void setFromPacked4(int packed, int fineX, int fineY, int unused) {
		try {
			int regionX = packed >> 14 & 255;
			int regionY = packed & 255;
			this.plane = 638483209 * (packed >> 28);
			this.tileX = (-135553525 * ((regionX << 13) + fineX));
			this.tileY = (-768339011 * ((regionY << 13) + fineY));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nz.ax(" + ')');
		}
	}

	/**
	 * Same result as packSelf and packedKey: the region parts of x and y, not the full tile
	 * coordinates.
	 */
	public int toPacked() {
		return packChecked(plane * -1769372871, (tileX * -556958301) >> 13, (tileY * 1962491797) >> 13, (byte) 72);
	}

	public String toDisplayString() {
		return format(",", (byte) -67);
	}

	public String toDisplayStringB() {
		return format(",", (byte) -90);
	}

	public String describe() {
		return format(",", (byte) -124);
	}

	/**
	 * Packs the full coordinates; packedCode, packedId and hash compute the same value.
	 */
	public int packed() {
		return packChecked(-1769372871 * plane, -556958301 * tileX, tileY * 1962491797, (byte) -6);
	}

	public int packedCode() {
		return Location.packChecked(-1769372871 * plane, -556958301 * tileX, tileY * 1962491797, (byte) -3);
	}

	public int packedId() {
		return Location.packChecked(-1769372871 * plane, -556958301 * tileX, tileY * 1962491797, (byte) 36);
	}

	public int hash(byte unused) {
		try {
			return Location.packChecked(-1769372871 * plane, -556958301 * tileX, tileY * 1962491797, (byte) 53);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nz.ah(" + ')');
		}
	}

	public int hashSlot() {
		return this.hash((byte) 80);
	}

	public int hashKey() {
		return this.hash((byte) 80);
	}

	public int hashBucket() {
		return this.hash((byte) 80);
	}

	public int hashSpot() {
		return this.hash((byte) 80);
	}

	public int hashIndex() {
		return this.hash((byte) 80);
	}

	public int packedKey() {
		return Location.packChecked(plane * -1769372871, (tileX * -556958301) >> 13, (tileY * 1962491797) >> 13, (byte) 4);
	}

	String formatWithSeparator(String separator) {
		return new StringBuilder().append(-1769372871 * plane).append(separator).append(-556958301 * tileX >> 6).append(separator).append(tileY * 1962491797 >> 6).append(separator).append(-556958301 * tileX & 63).append(separator).append(tileY * 1962491797 & 63).toString();
	}

	/**
	 * Takes plain coordinates and stores them in scaled form; nothing checks their range here.
	 */
	public Location(int plane, int tileX, int tileY) {
		this.plane = 638483209 * plane;
		this.tileX = (-135553525 * tileX);
		this.tileY = (-768339011 * tileY);
	}

	/**
	 * Same decoding as unpack, but on a new object, so a packed -1 leaves both tiles at 0.
	 */
	public Location(int packed) {
		if (packed == -1) {
			this.plane = -638483209;
		} else {
			this.plane = (packed >> 28 & 3) * 638483209;
			this.tileX = (packed >> 14 & 16383) * -135553525;
			this.tileY = (packed & 16383) * -768339011;
		}

	}

	/**
	 * For plane 1 at (3200, 3200) this gives 268435456 + 52428800 + 3200 = 320867456.
	 */
	public static int pack(int plane, int tileX, int tileY) {
		return plane << 28 | tileX << 14 | tileY;
	}

	/**
	 * Nothing is masked, so callers must keep the plane within 0 to 3 and x and y within 0 to
	 * 16383; a negative tileY, for example, sets every higher bit.
	 */
	public static int packChecked(int plane, int tileX, int tileY, byte unused) {
		try {
			return plane << 28 | tileX << 14 | tileY;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nz.az(" + ')');
		}
	}

	/**
	 * The shift is arithmetic and unmasked, so it returns the sign-extended top four bits.
	 */
	public static int unpackPlane(int packed) {
		return packed >> 28;
	}

	public static int planeIndex(int packed) {
		return packed >> 28;
	}

	public static int planeLevel(int packed) {
		return packed >> 28;
	}

	public static int planeBits(int packed) {
		return packed >> 28;
	}

	public static int planeOf(int packed, int unused) {
		try {
			return packed >> 28;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nz.ao(" + ')');
		}
	}

	/**
	 * Reads bits 14 to 27, the reverse of the shift in pack.
	 */
	public static int extractX(int packed) {
		return packed >> 14 & 16383;
	}

	public static int unpackXWith(int packed, int unused) {
		try {
			return packed >> 14 & 16383;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nz.ad(" + ')');
		}
	}

	public static int extractXBits(int packed) {
		return packed >> 14 & 16383;
	}

	public static int maskFlags(int value) {
		return value & 0x736ca74;
	}

	/**
	 * Reads the low 14 bits, 0 to 16383.
	 */
	public static int extractY(int packed) {
		return packed & 16383;
	}

	public static int unpackYWith(int packed, int unused) {
		try {
			return packed & 16383;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nz.an(" + ')');
		}
	}

	public static int extractYBits(int packed) {
		return packed & 16383;
	}

	/**
	 * Converts a block of 64 tiles to its first tile, e.g. 50 becomes 3200.
	 */
	public static int scaleUp64(int value, int unused) {
		try {
			return value << 6;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nz.aq(" + ')');
		}
	}

	public static int chunkToTile(int chunk, byte unused) {
		try {
			return chunk << 3;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nz.as(" + ')');
		}
	}

	/**
	 * Tiles fall into chunks of 8, e.g. tile 3205 is in chunk 400.
	 */
	public static int chunkIndex(int tile) {
		return tile >> 3;
	}

	public static int chunkOf(int tile) {
		return tile >> 3;
	}

	public static int chunkOfIndex(int tile, int unused) {
		try {
			return tile >> 3;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nz.au(" + ')');
		}
	}

	public static int tileToChunk(int tile) {
		return tile >> 3;
	}

	public static int scaleUp8(int value, int unused) {
		try {
			return value << 3;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nz.af(" + ')');
		}
	}

	/**
	 * The reverse of tileToChunk, rounding down to the chunk's first tile, e.g. chunk 400 gives
	 * tile 3200.
	 */
	public static int chunkBase(int chunk) {
		return chunk << 3;
	}

	/**
	 * A tile spans 128 sub-units and this returns its middle, e.g. tile 10 gives 1344.
	 */
	public static int tileCenter(int tile, int unused) {
		try {
			return (tile << 7) + 64;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nz.aa(" + ')');
		}
	}

	public static int centerOfTile(int tile) {
		return (tile << 7) + 64;
	}

	public static int scaleBy64(int value) {
		return value << 6;
	}

	/**
	 * Draws in layers, clipped to the layout's box: highlight behind the selected characters, then
	 * the text before, inside and after the selection, then an optional cursor line.
	 */
	public static void drawEntity(ComponentLayout layout, TextBuffer text, Font3 font) {
		if (layout == null) {
			layout.paintPlain(text, font);
		}

		// Without a font nothing is drawn.
		if (null != font) {
			int ascent = font.ascent;
			// The cursor is at most 90% of the ascent, truncated, and never taller than the cell;
			// an ascent of 12 gives 10.
			int cursorHeight = Math.min(-1014335183 * layout.cellHeight, (int) (0.9F * ascent));
			int offsetX = text.alignOffset(977849859 * layout.cellWidth, (byte) 86);
			int offsetY = text.alignOffsetMode(-284080207 * layout.cellHeight, 1827085133);
			int originX = -1377942857 * layout.originX - -2067185287 * layout.offsetX + offsetX;
			int originY = layout.originY * -540111963 - layout.offsetY * 95122525 + offsetY + ascent;
			Rasterizer2.setClip(-2080683730 * layout.originX, layout.originY * 1512434257, layout.originX * 1691115902 + -1357171518 * layout.cellWidth, layout.originY * -372884824 + -1014335183 * layout.cellHeight);
			int selectionStart = layout.scrollPos * -753631595;
			int selectionEnd = layout.itemCount * 593168615;
			// The two ends may arrive in either order, so they are sorted before the three text
			// ranges are cut.
			if (selectionStart > selectionEnd) {
				int swap = selectionStart;
				selectionStart = selectionEnd;
				selectionEnd = swap;
			}

			TextRange beforeSelection = TextBuffer.rangeOf(text, 0, selectionStart, -812521685);
			TextRange selection = TextBuffer.rangeOf(text, selectionStart, selectionEnd, -1910030085);
			TextRange afterSelection = TextBuffer.rangeOf(text, selectionEnd, text.getLength(1121673121), -269774342);
			TextRange beforeCursor = TextBuffer.rangeOf(text, 0, 631575489 * layout.itemCount, -804796523);
			if (!selection.isEmpty(728998518)) {
				int highlightHeight = font.maxAscent + font.maxDescent;

				// Highlight the background of every selected character.
				for (int index = 0; index < selection.getSize((byte) 50); ++index) {
					CharCell cell = selection.glyphAtOffset(index, -378302615);
					int cellX = originX + cell.x * 1946830689;
					int cellWidth = font.charWidth(cell.character);
					Rasterizer2.fillRect(cellX, 1038595070 * cell.y + originY - ascent, cellWidth, highlightHeight, layout.lineWidth * 1646739544);
				}
			}

			if (!beforeSelection.isEmpty(859979178)) {
				font.drawRange(beforeSelection, originX, originY, -2136755735 * layout.colorPrimary, 1483729635 * layout.colorSecondary, -1);
			}

			if (!selection.isEmpty(2142819096)) {
				// The selected text uses the alternate colour; the text on either side uses the
				// primary colour.
				font.drawRange(selection, originX, originY, layout.colorAlt * -253824686, layout.colorSecondary * -1824091684, -1);
			}

			if (!afterSelection.isEmpty(1218594270)) {
				font.drawRange(afterSelection, originX, originY, layout.colorPrimary * -580153429, layout.colorSecondary * 811945136, -1);
			}

			// The cursor is drawn at the end point of the range that runs from the start of the
			// text to the position read from itemCount.
			if (layout.highlighted) {
				Pair cursorPosition = TextRange.getPointOf(beforeCursor, 1440376921);
				int cursorX = originX + (Integer) cursorPosition.first;
				int cursorBottom = originY + (Integer) cursorPosition.second;
				int cursorTop = cursorBottom - cursorHeight;
				Rasterizer2.drawLine(cursorX, cursorBottom, cursorX, cursorTop, layout.colorPrimary * -1499402338);
				// A second colour of -1 means no shadow line; otherwise a line offset by one pixel
				// right and down follows the cursor.
				if (-1 != -801739301 * layout.colorSecondary) {
					Rasterizer2.drawLine(cursorX + 1, cursorBottom + 1, 1 + cursorX, 1 + cursorTop, layout.colorSecondary * 1550802973);
				}
			}

		}
	}

	/**
	 * The same bit layout as pack and packChecked.
	 */
	public static int packCoordinates(int plane, int tileX, int tileY) {
		return plane << 28 | tileX << 14 | tileY;
	}
}
