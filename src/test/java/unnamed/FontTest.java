package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FontTest
{
	@Test
	void drawsTextInItsColourAndTagColours()
	{
		// A font whose every glyph is a 2x2 block one pixel right of the pen, advances of 3 and
		// an ascent of 2 (from the metrics file).
		byte[] metrics = new byte[257];
		java.util.Arrays.fill(metrics, 0, 256, (byte) 3);
		metrics[256] = 2;
		int[] zeros = new int[256];
		int[] ones = new int[256];
		int[] twos = new int[256];
		byte[][] pixels = new byte[256][];
		for (int c = 0; c < 256; c++)
		{
			ones[c] = 1;
			twos[c] = 2;
			pixels[c] = new byte[] {1, 1, 1, 1};
		}
		Font3 font = new Font3(metrics, ones, zeros, twos, twos, new int[] {0, 1}, pixels);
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
