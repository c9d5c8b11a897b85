package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FontTest
{
	@Test
	void drawsTextInItsColourAndTagColours()
	{
		// MiscJobsTest's font: every glyph a 2x2 block one pixel right of the pen, advances of 3
		// and an ascent of 2 (from the metrics file).
		Font3 font = MiscJobsTest.font();
		assertEquals(2, font.ascent);
		assertEquals(6, Font3.stringWidth(font, "<col=00ff00>ab</col>"));

		int[] raster = new int[8 * 4];
		Rasterizer2.setRasterBuffer(raster, 8, 4, null);
		font.drawText("a<col=00ff00>b", 0, 2, 0xff0000, -1);
		assertEquals(0xff0000, raster[1]);
		assertEquals(0x00ff00, raster[4]);
		assertEquals(0, raster[3]);
	}
}
