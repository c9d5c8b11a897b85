/*
 * Holds one text box's placement, colours, selection ends and highlight flag, and paints a
 * TextBuffer into that box through Rasterizer2. The setters store every int multiplied by a fixed
 * factor. paint and paintPlain multiply each field by their own read factor, so any new write path
 * must use the same factor as the existing setters. Painting clips to the box, then splits the
 * text at the two selection ends into three ranges. It fills a background behind the middle range,
 * draws all three ranges with drawRange, and adds a cursor line when highlighted. removeEntry
 * separately drops one key from both maps of a SceneGraph.
 */
package unnamed;

public class ComponentLayout {

	/**
	 * Primary color.
	 */
	int colorPrimary;

	/**
	 * Secondary color.
	 */
	int colorSecondary;

	/**
	 * Alternative color.
	 */
	int colorAlt;

	/**
	 * Set together with the colours, but paint passes it as the fill colour behind the middle
	 * range, not as a width.
	 */
	int lineWidth;

	/**
	 * X origin.
	 */
	int originX;

	/**
	 * Y origin.
	 */
	int originY;

	/**
	 * Width of the clip rectangle and the width handed to the buffer's horizontal alignment.
	 */
	int cellWidth;

	/**
	 * Cell height, also caps the cursor height.
	 */
	int cellHeight;

	/**
	 * Subtracted from the origin, so a larger value shifts text left inside the clip; originX 10,
	 * offsetX 4 and alignment 2 give x = 8.
	 */
	int offsetX;

	/**
	 * Subtracted from originY the same way, moving text up inside the clip.
	 */
	int offsetY;

	/**
	 * One selection end, and the end of the range whose point places the cursor.
	 */
	int itemCount = 0;

	/**
	 * The other selection end; it may be larger or smaller than itemCount because paint orders the
	 * two.
	 */
	int scrollPos = 0;

	/**
	 * When true, paint draws the cursor line after the text.
	 */
	boolean highlighted;

	/**
	 * Static form of setColors for a non-null layout: each value is stored times the same factor
	 * setColors uses, with 32-bit wrapping.
	 */
	public static void setColorsOf(ComponentLayout layout, int primary, int secondary, int alt, int lineWidth) {
		if (layout == null) {
			layout.setColors(primary, primary, primary, primary);
			return;
		}
		layout.colorPrimary = -116378023 * primary;
		layout.colorSecondary = secondary * -1780587979;
		layout.colorAlt = 1557188705 * alt;
		layout.lineWidth = -1687400429 * lineWidth;
	}

	/**
	 * Draws the text of the buffer with the given font, the range between
	 * scrollPos and itemCount in the alternative color on a filled background,
	 * and a cursor line when highlighted.
	 */
	public void paint(TextBuffer buffer, Font3 font, short mode) {
		// Any RuntimeException from the steps below is rethrown wrapped by ErrorWrapper with a
		// fixed tag, including the IllegalStateException raised when mode is 133.
		try {
			if (null == font) {
				if (mode == 133) {
					throw new IllegalStateException();
				}
				return;
			}

			int fontAscent = font.ascent;
			// The cursor is capped by both the cell height and nine tenths of the ascent; ascent
			// 10 with cellHeight 7 gives min(7, 9) = 7.
			int cursorHeight = Math.min(this.cellHeight * -1014335183, (int) (0.9F * fontAscent));
			int alignX = buffer.alignOffset(this.cellWidth * 977849859, (byte) -17);
			int alignY = buffer.alignOffsetMode(-1014335183 * this.cellHeight, 1957123623);
			// x is the left text origin; y adds the ascent, making it the baseline of the first
			// line that drawRange expects.
			int x = this.originX * -1377942857 - -2067185287 * this.offsetX + alignX;
			int y = 1512434257 * this.originY - this.offsetY * 1966637571 + alignY + fontAscent;
			// Clips from the box origin to origin plus cell width and height, so scrolled text
			// outside the box is cut off.
			Rasterizer2.setClip(this.originX * -1377942857, this.originY * 1512434257,
					this.originX * -1377942857 + 977849859 * this.cellWidth,
					this.originY * 1512434257 + cellHeight * -1014335183);
			int start = -753631595 * this.scrollPos;
			int end = this.itemCount * -362394515;
			// Selection ends may arrive in either order; scrollPos 8 and itemCount 3 become start
			// 3 and end 8, giving ranges 0 to 3, 3 to 8, and 8 to the buffer length.
			if (start > end) {
				int tmp = start;
				start = end;
				end = tmp;
			}
			TextRange leftRange = TextBuffer.rangeOf(buffer, 0, start, -1123277917);
			TextRange midRange = TextBuffer.rangeOf(buffer, start, end, -428801141);
			TextRange rightRange = TextBuffer.rangeOf(buffer, end, buffer.getLength(-665880787), -290461918);
			// The cursor point comes from this range, which ends at itemCount whether or not the
			// ends were swapped.
			TextRange allRange = TextBuffer.rangeOf(buffer, 0, this.itemCount * -362394515, -499674523);
			// The background is filled before any text is drawn, so the middle range's glyphs land
			// on top of it.
			if (!(midRange.isEmpty(706203165))) {
				if (mode == 133) {
					throw new IllegalStateException();
				}
				// Each fill spans one full line height, from the cell top (baseline minus ascent)
				// down by maxAscent plus maxDescent.
				int lineY = font.maxAscent + font.maxDescent;
				for (int index = 0; index < midRange.getSize((byte) 25); index++) {
					if (mode == 133) {
						throw new IllegalStateException();
					}
					CharCell cell = midRange.glyphAtOffset(index, -2064956229);
					int cellX = x + cell.x * 1702317789;
					int charWidth = font.charWidth(cell.character);
					Rasterizer2.fillRect(cellX, -1974958435 * cell.y + y - fontAscent, charWidth, lineY,
							this.lineWidth * 993786395);
				}
			}
			if (!(leftRange.isEmpty(623493387))) {
				if (mode == 133) {
					throw new IllegalStateException();
				}
				// The left and right ranges use colorPrimary and the middle uses colorAlt; all
				// three share colorSecondary as the shadow, where -1 means no shadow.
				drawRange(font, leftRange, x, y, this.colorPrimary * -2136755735, this.colorSecondary * 1550802973, -1);
			}
			if (!(midRange.isEmpty(1093543193))) {
				if (mode == 133) {
					throw new IllegalStateException();
				}
				drawRange(font, midRange, x, y, this.colorAlt * -267529311, this.colorSecondary * 1550802973, -1);
			}
			if (!(rightRange.isEmpty(1154287024))) {
				if (mode == 133) {
					throw new IllegalStateException();
				}
				drawRange(font, rightRange, x, y, this.colorPrimary * -2136755735, this.colorSecondary * 1550802973, -1);
			}
			if (this.highlighted) {
				if (mode == 133) {
					throw new IllegalStateException();
				}
				// The cursor is a vertical line rising cursorHeight pixels from the range point,
				// offset by the text origin.
				Pair pos = TextRange.getPointOf(allRange, 2031855998);
				int hx = x + ((Integer) pos.first).intValue();
				int hy = y + ((Integer) pos.second).intValue();
				int hyEnd = hy - cursorHeight;
				Rasterizer2.drawLine(hx, hy, hx, hyEnd, this.colorPrimary * -2136755735);
				// A secondary colour of -1 skips the second line, which otherwise sits one pixel
				// right and down as a shadow.
				if (-1 != 1550802973 * this.colorSecondary) {
					Rasterizer2.drawLine(hx + 1, hy + 1, 1 + hx, 1 + hyEnd, this.colorSecondary * 1550802973);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ww.az(" + ')'));
		}
	}

	/**
	 * Same drawing as paint, without the mode checks or exception wrapping; both share factors and
	 * step order, so a change to one belongs in the other.
	 */
	public void paintPlain(TextBuffer buffer, Font3 font) {
		if (null == font) {
			return;
		}
		int fontAscent = font.ascent;
		int cursorHeight = Math.min(this.cellHeight * -1014335183, (int) (0.9F * fontAscent));
		int alignX = buffer.alignOffset(this.cellWidth * 977849859, (byte) 10);
		int alignY = buffer.alignOffsetMode(-1014335183 * this.cellHeight, 1642006417);
		int x = this.originX * -1377942857 - -2067185287 * this.offsetX + alignX;
		int y = 1512434257 * this.originY - this.offsetY * 1966637571 + alignY + fontAscent;
		Rasterizer2.setClip(this.originX * -1377942857, this.originY * 1512434257, this.originX * -1377942857 + 977849859 * this.cellWidth,
				this.originY * 1512434257 + cellHeight * -1014335183);
		int start = -753631595 * this.scrollPos;
		int end = this.itemCount * -362394515;
		if (start > end) {
			int tmp = start;
			start = end;
			end = tmp;
		}
		TextRange leftRange = TextBuffer.rangeOf(buffer, 0, start, -1557864658);
		TextRange midRange = TextBuffer.rangeOf(buffer, start, end, -1055749175);
		TextRange rightRange = TextBuffer.rangeOf(buffer, end, buffer.getLength(1299213418), -683603949);
		TextRange allRange = TextBuffer.rangeOf(buffer, 0, this.itemCount * -362394515, -1761638504);
		if (!(midRange.isEmpty(1496594432))) {
			int lineY = font.maxAscent + font.maxDescent;
			for (int index = 0; index < midRange.getSize((byte) -51); index++) {
				CharCell cell = midRange.glyphAtOffset(index, 152105910);
				int cellX = x + cell.x * 1702317789;
				int charWidth = font.charWidth(cell.character);
				Rasterizer2.fillRect(cellX, -1974958435 * cell.y + y - fontAscent, charWidth, lineY, this.lineWidth * 993786395);
			}
		}
		if (!(leftRange.isEmpty(1297737001)))
			drawRange(font, leftRange, x, y, this.colorPrimary * -2136755735, this.colorSecondary * 1550802973, -1);
		if (!(midRange.isEmpty(1827961978)))
			drawRange(font, midRange, x, y, this.colorAlt * -267529311, this.colorSecondary * 1550802973, -1);
		if (!(rightRange.isEmpty(1807857707)))
			drawRange(font, rightRange, x, y, this.colorPrimary * -2136755735, this.colorSecondary * 1550802973, -1);
		if (this.highlighted) {
			Pair pos = TextRange.getPointOf(allRange, 856514736);
			int hx = x + ((Integer) pos.first).intValue();
			int hy = y + ((Integer) pos.second).intValue();
			int hyEnd = hy - cursorHeight;
			Rasterizer2.drawLine(hx, hy, hx, hyEnd, this.colorPrimary * -2136755735);
			if (-1 != 1550802973 * this.colorSecondary) {
				Rasterizer2.drawLine(hx + 1, hy + 1, 1 + hx, 1 + hyEnd, this.colorSecondary * 1550802973);
			}
		}
	}

	/**
	 * For a non-null layout, stores the four colour values with the same factors as setColorsOf;
	 * extra is not read, and failures are wrapped with a fixed tag.
	 */
	public static void setColorsChecked(ComponentLayout layout, int primary, int secondary, int alt, int lineWidth, int extra) {
		if (layout == null) {
			layout.setColorsRaw(primary, primary, primary, primary, primary);
			return;
		}
		try {
			layout.colorPrimary = primary * -116378023;
			layout.colorSecondary = secondary * -1780587979;
			layout.colorAlt = alt * 1557188705;
			layout.lineWidth = lineWidth * -1687400429;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ww.ah(" + ')'));
		}
	}

	/**
	 * Stores the box geometry, selection ends and highlight flag, each int scaled by its own
	 * factor, which paint reverses on read.
	 */
	public void setLayout(int originX, int originY, int cellWidth, int cellHeight, int offsetX, int offsetY,
			int itemCount, int scrollPos, boolean highlighted) {
		this.originX = 1792293639 * originX;
		this.originY = 1555799729 * originY;
		this.cellWidth = 1102892203 * cellWidth;
		this.cellHeight = -1038073903 * cellHeight;
		this.offsetX = -1765123895 * offsetX;
		this.offsetY = 1497741483 * offsetY;
		this.itemCount = 112827749 * itemCount;
		this.scrollPos = -1080206147 * scrollPos;
		this.highlighted = highlighted;
	}

	/**
	 * For a non-null layout, this has the same effect as setColorsOf.
	 */
	public static void setColorsSafe(ComponentLayout layout, int primary, int secondary, int alt, int lineWidth) {
		if (layout == null) {
			layout.setColors(primary, primary, primary, primary);
			return;
		}
		layout.colorPrimary = -116378023 * primary;
		layout.colorSecondary = secondary * -1780587979;
		layout.colorAlt = 1557188705 * alt;
		layout.lineWidth = -1687400429 * lineWidth;
	}

	/**
	 * Sets the colours.
	 */
	public void setColors(int primary, int secondary, int alt, int lineWidth) {
		colorPrimary = -116378023 * primary;
		colorSecondary = secondary * -1780587979;
		colorAlt = 1557188705 * alt;
		this.lineWidth = -1687400429 * lineWidth;
	}

	/**
	 * Makes the same four stores as setColors.
	 */
	public void setPalette(int primary, int secondary, int alt, int lineWidth) {
		colorPrimary = -116378023 * primary;
		colorSecondary = secondary * -1780587979;
		colorAlt = 1557188705 * alt;
		this.lineWidth = -1687400429 * lineWidth;
	}

	/**
	 * Update the component layout.
	 */
	public static void setLayoutOf(ComponentLayout layout, int originX, int originY, int cellWidth, int cellHeight,
			int offsetX, int offsetY, int itemCount, int scrollPos, boolean highlighted, byte b) {
		if (layout == null)
			layout.updateLayoutChecked(originX, originX, originX, originX, originX, originX, originX, originX,
					highlighted, b);
		// Fields are stored with the same factors as setLayout; b is not read here, and any
		// RuntimeException is wrapped with a fixed tag.
		try {
			layout.originX = 1792293639 * originX;
			layout.originY = 1555799729 * originY;
			layout.cellWidth = 1102892203 * cellWidth;
			layout.cellHeight = -1038073903 * cellHeight;
			layout.offsetX = -1765123895 * offsetX;
			layout.offsetY = 1497741483 * offsetY;
			layout.itemCount = 112827749 * itemCount;
			layout.scrollPos = -1080206147 * scrollPos;
			layout.highlighted = highlighted;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ww.ay(" + ')'));
		}
	}

	/**
	 * Makes the same stores as setLayout.
	 */
	public void updateLayout(int originX, int originY, int cellWidth, int cellHeight, int offsetX, int offsetY,
			int itemCount, int scrollPos, boolean highlighted) {
		this.originX = 1792293639 * originX;
		this.originY = 1555799729 * originY;
		this.cellWidth = 1102892203 * cellWidth;
		this.cellHeight = -1038073903 * cellHeight;
		this.offsetX = -1765123895 * offsetX;
		this.offsetY = 1497741483 * offsetY;
		this.itemCount = 112827749 * itemCount;
		this.scrollPos = -1080206147 * scrollPos;
		this.highlighted = highlighted;
	}

	/**
	 * Makes the same stores as setLayout, with failures wrapped; the byte argument is not read.
	 */
	public void updateLayoutChecked(int originX, int originY, int cellWidth, int cellHeight, int offsetX, int offsetY,
			int itemCount, int scrollPos, boolean highlighted, byte b) {
		try {
			this.originX = 1792293639 * originX;
			this.originY = 1555799729 * originY;
			this.cellWidth = 1102892203 * cellWidth;
			this.cellHeight = -1038073903 * cellHeight;
			this.offsetX = -1765123895 * offsetX;
			this.offsetY = 1497741483 * offsetY;
			this.itemCount = 112827749 * itemCount;
			this.scrollPos = -1080206147 * scrollPos;
			this.highlighted = highlighted;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ww.ay(" + ')'));
		}
	}

	/**
	 * Removes key from both the type map and the overlay map of graph, keeping the two maps in
	 * step; graph must be non-null.
	 */
	public static void removeEntry(SceneGraph graph, int key) {
		graph.typeMap.remove(Integer.valueOf(key));
		graph.overlayMap.remove(Integer.valueOf(key));
	}

	/**
	 * Instance form of setColorsChecked: the same factors, extra not read, and failures wrapped
	 * with the same tag.
	 */
	public void setColorsRaw(int primary, int secondary, int alt, int lineWidth, int extra) {
		try {
			this.colorPrimary = primary * -116378023;
			this.colorSecondary = secondary * -1780587979;
			this.colorAlt = alt * 1557188705;
			this.lineWidth = lineWidth * -1687400429;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ww.ah(" + ')'));
		}
	}

	/**
	 * Draws the characters of range in font at the positions the text's layout gave them, from the
	 * text origin x, y (the baseline of the first line); a shadow colour of -1 draws no shadow.
	 * alpha is not used by the plain raster.
	 */
	static void drawRange(Font3 font, TextRange range, int x, int y, int color, int shadow, int alpha) {
		for(int i = 0; i < range.getSize((byte) 11); ++i) {
			CharCell cell = range.getGlyphSafe(i);
			// Null cells from getGlyphSafe and newline characters are skipped, so nothing is drawn
			// for them.
			if(cell == null || cell.character == '\n') {
				continue;
			}
			String glyph = String.valueOf(cell.character);
			// Cell positions use the same factors paint uses for the background fill, so each
			// glyph lines up with its filled rectangle.
			font.drawText(glyph, x + cell.x * 1702317789, y + cell.y * -1974958435, color, shadow);
		}
	}
}
