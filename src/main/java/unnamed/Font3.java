package unnamed;

import java.util.Locale;

/**
 * A bitmap font: one indexed glyph per character code 0-255, decoded by the sprite decoder, and
 * the font's metrics file. Text is drawn into the 2D rasterizer's target; a tag such as
 * <col=ff0000> changes the colour and </col> restores it, other tags are skipped.
 */
public class Font3
{
	byte[][] glyphs;
	int[] glyphWidths;
	int[] glyphHeights;
	int[] glyphOffsetsX;
	int[] glyphOffsetsY;
	/** How far the pen moves after each character. */
	int[] advances;
	/** Distance from the top of a line to the baseline, and the glyphs' extent around it. */
	public int ascent;
	public int maxAscent;
	public int maxDescent;
	/** Height of a line of text (ascent plus descent). */
	public int height;
	public int lineHeight;

	/**
	 * The metrics file gives one advance per character code in its first 256 bytes and the ascent
	 * in byte 256; a shorter file leaves the advances at the glyph widths and the ascent at the
	 * tallest glyph.
	 */
	public Font3(byte[] metrics, int[] offsetsX, int[] offsetsY, int[] widths, int[] heights, int[] palette, byte[][] pixels)
	{
		int count = Math.min(256, widths.length);
		glyphs = new byte[256][];
		glyphWidths = new int[256];
		glyphHeights = new int[256];
		glyphOffsetsX = new int[256];
		glyphOffsetsY = new int[256];
		advances = new int[256];
		int tallest = 0;
		for (int c = 0; c < count; c++)
		{
			glyphs[c] = pixels[c];
			glyphWidths[c] = widths[c];
			glyphHeights[c] = heights[c];
			glyphOffsetsX[c] = offsetsX[c];
			glyphOffsetsY[c] = offsetsY[c];
			advances[c] = metrics != null && metrics.length >= 256 ? metrics[c] & 255 : widths[c];
			tallest = Math.max(tallest, offsetsY[c] + heights[c]);
		}
		ascent = metrics != null && metrics.length > 256 ? metrics[256] & 255 : tallest;
		maxAscent = 0;
		maxDescent = 0;
		for (int c = 0; c < count; c++)
		{
			if (heights[c] > 0)
			{
				maxAscent = Math.max(maxAscent, ascent - offsetsY[c]);
				maxDescent = Math.max(maxDescent, offsetsY[c] + heights[c] - ascent);
			}
		}
		height = ascent + maxDescent;
		lineHeight = height;
	}

	static int code(char c)
	{
		return c < 256 ? c : '?';
	}

	public int charWidth(char c)
	{
		return advances[code(c)];
	}

	/** The width text takes when drawn, tags not counted. */
	public static int stringWidth(Font3 font, String text)
	{
		if (text == null)
		{
			return 0;
		}
		int width = 0;
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == '<')
			{
				int end = text.indexOf('>', i);
				if (end > i)
				{
					i = end;
					continue;
				}
			}
			width += font.charWidth(c);
		}
		return width;
	}

	/**
	 * Draws text with its baseline at y starting at x, in color; a shadow of -1 draws none, any
	 * other colour draws the text one pixel down and right in it first.
	 */
	public void drawText(String text, int x, int y, int color, int shadow)
	{
		if (text == null)
		{
			return;
		}
		if (shadow != -1)
		{
			drawPlain(text, x + 1, y + 1, shadow, true);
		}
		drawPlain(text, x, y, color, false);
	}

	/** Text centred on x (the world-select screen's title, cells and tooltip). */
	public void drawTextCentered(String text, int x, int y, int color, int shadow)
	{
		drawText(text, x - stringWidth(this, text) / 2, y, color, shadow);
	}

	void drawPlain(String text, int x, int y, int color, boolean fixedColor)
	{
		int current = color;
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == '<')
			{
				int end = text.indexOf('>', i);
				if (end > i)
				{
					String tag = text.substring(i + 1, end);
					if (!fixedColor && tag.startsWith("col="))
					{
						current = Integer.parseInt(tag.substring(4), 16);
					}
					else if (!fixedColor && tag.equals("/col"))
					{
						current = color;
					}
					i = end;
					continue;
				}
			}
			int g = code(c);
			drawGlyph(g, x + glyphOffsetsX[g], y - ascent + glyphOffsetsY[g], current);
			x += advances[g];
		}
	}

	void drawGlyph(int g, int x, int y, int color)
	{
		byte[] glyph = glyphs[g];
		int w = glyphWidths[g];
		int h = glyphHeights[g];
		if (glyph == null || Rasterizer2.rasterPixels == null)
		{
			return;
		}
		for (int row = Math.max(0, Rasterizer2.clipTop - y); row < h && y + row < Rasterizer2.clipBottom; row++)
		{
			for (int col = Math.max(0, Rasterizer2.clipLeft - x); col < w && x + col < Rasterizer2.clipRight; col++)
			{
				if (glyph[row * w + col] != 0)
				{
					Rasterizer2.rasterPixels[(y + row) * Rasterizer2.rasterWidth + x + col] = color;
				}
			}
		}
	}

	/** value as text, with commas between groups of three digits when grouped is set. */
	public static String formatValue(int value, boolean grouped, int guard)
	{
		return grouped ? String.format(Locale.US, "%,d", value) : Integer.toString(value);
	}

	// the map labels' line breaking and boxed drawing (MapRegionRenderer)
	/** How many lines splitLines makes of the text at this width. */
	public int lineCount(String text, int width)
	{
		return splitLines(text, new int[] {width}, null);
	}

	/**
	 * Breaks the text at each <br> and, where widths is given, before a word that would pass
	 * widths[0]; stores the lines in out when out is given and returns how many there are.
	 */
	public int splitLines(String text, int[] widths, String[] out)
	{
		int count = 0;
		for (String part : text.split("<br>", -1))
		{
			StringBuilder line = new StringBuilder();
			for (String word : part.split(" ", -1))
			{
				String candidate = line.length() == 0 ? word : line + " " + word;
				if (widths != null && line.length() > 0 && stringWidth(this, candidate) > widths[0])
				{
					if (out != null && count < out.length)
					{
						out[count] = line.toString();
					}
					count++;
					line = new StringBuilder(word);
				}
				else
				{
					line = new StringBuilder(candidate);
				}
			}
			if (out != null && count < out.length)
			{
				out[count] = line.toString();
			}
			count++;
		}
		return count;
	}

	/**
	 * Draws the text's lines in the box at x, y, width by height: each line across (0 left,
	 * 1 centred, 2 right) and the block down (0 top, 1 centred, 2 bottom), lineHeight apart.
	 * Returns the number of lines.
	 */
	public int drawText(String text, int x, int y, int width, int height, int color, int shadow, int alignX, int alignY, int lineHeight)
	{
		if (text == null)
		{
			return 0;
		}
		String[] lines = new String[splitLines(text, new int[] {width}, null)];
		splitLines(text, new int[] {width}, lines);
		int spacing = lineHeight == 0 ? this.lineHeight : lineHeight;
		int top = y + ascent;
		if (alignY == 1)
		{
			top = y + (height - lines.length * spacing) / 2 + ascent;
		}
		else if (alignY == 2)
		{
			top = y + height - lines.length * spacing + ascent;
		}
		for (int i = 0; i < lines.length; i++)
		{
			int lineWidth = stringWidth(this, lines[i]);
			int left = alignX == 1 ? x + (width - lineWidth) / 2 : alignX == 2 ? x + width - lineWidth : x;
			drawText(lines[i], left, top + i * spacing, color, shadow == 0 ? -1 : shadow);
		}
		return lines.length;
	}

	/** The width of the widest line of the text wrapped at width. */
	public static int measureWidth(Font3 font, String text, int width)
	{
		String[] lines = new String[font.lineCount(text, width)];
		font.splitLines(text, new int[] {width}, lines);
		int widest = 0;
		for (String line : lines)
		{
			widest = Math.max(widest, stringWidth(font, line));
		}
		return widest;
	}

	// where the login screens' links fall (UiController)
	/**
	 * The box of the length characters from start of text, as drawText draws the whole text centred
	 * on centerX with its baseline at y.
	 */
	public Rect measure(int start, int length, String text, int centerX, int y)
	{
		int left = centerX - stringWidth(this, text) / 2 + stringWidth(this, text.substring(0, start));
		return new Rect(left, y - ascent, stringWidth(this, text.substring(start, start + length)), height);
	}

	// a laid-out run of a text field (Location.drawEntity): each character at its cell,
	// baseline at y; a shadow of -1 draws none; alpha -1 is opaque (the only value drawn)
	void drawRange(TextRange range, int x, int y, int color, int shadow, int alpha)
	{
		for (int i = 0; i < range.getSize((byte) 0); i++)
		{
			CharCell cell = range.glyphAtOffset(i, 0);
			int g = code(cell.character);
			int left = x + cell.x * 1702317789 + glyphOffsetsX[g];
			int top = y + cell.y * -1974958435 - ascent + glyphOffsetsY[g];
			if (shadow != -1)
			{
				drawGlyph(g, left + 1, top + 1, shadow);
			}
			drawGlyph(g, left, top, color);
		}
	}
}
