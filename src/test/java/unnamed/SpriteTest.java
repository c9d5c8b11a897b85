package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpriteTest
{
	/**
	 * One 3x2 sprite stored column by column (mode 1), at offset (1, 2) in a 5x6 frame, palette
	 * index 1 red; then the palette and the footer (frame size, palette size, offsets, sizes,
	 * sprite count) as the sprite decoder reads them from the end.
	 */
	static final byte[] SPRITE = {
		1, 1, 0, 0, 0, 0, 1,
		(byte) 0xff, 0, 0,
		0, 5, 0, 6, 1,
		0, 1, 0, 2, 0, 3, 0, 2,
		0, 1
	};

	@Test
	void decodesASpriteWithItsOffsetsAndSizesAndDrawsIt()
	{
		ModelLoader2.decodeArchive(SPRITE);
		SpriteImage sprite = ResourceLoader2.buildFrames((byte) -38)[0];
		assertEquals(3, sprite.width);
		assertEquals(2, sprite.height);
		assertEquals(1, sprite.offsetX);
		assertEquals(2, sprite.offsetY);
		assertEquals(5, sprite.maxWidth);
		assertEquals(6, sprite.maxHeight);
		assertArrayEquals(new int[] {0xff0000, 0, 0, 0, 0, 0xff0000}, sprite.pixels);

		int[] raster = new int[5 * 6];
		Rasterizer2.setRasterBuffer(raster, 5, 6, null);
		sprite.setPosition(0, 0);
		assertEquals(0xff0000, raster[2 * 5 + 1]);
		assertEquals(0xff0000, raster[3 * 5 + 3]);
		assertEquals(0, raster[2 * 5 + 2]);
	}

	@Test
	void theRasterBlendsAndDrawsEachShapeInsideTheClip()
	{
		int[] raster = new int[20 * 20];
		Rasterizer2.setRasterBuffer(raster, 20, 20, null);
		// the world-select screen's close path: the clip back to the whole target
		Rasterizer2.setClip(2, 2, 5, 5);
		Rasterizer2.setViewport(0, 0, Rasterizer2.viewWidth, Rasterizer2.viewHeight, 0);
		assertArrayEquals(new int[] {0, 0, 20, 20}, new int[] {Rasterizer2.clipLeft, Rasterizer2.clipTop, Rasterizer2.clipRight, Rasterizer2.clipBottom});

		// half of white over black is grey; a blend at 256 is the colour itself
		Rasterizer2.blendRect(0, 0, 2, 1, 0xffffff, 128);
		assertEquals(0x7f7f7f, raster[1]);
		Rasterizer2.blendRect(0, 1, 1, 1, 0x123456, 256);
		assertEquals(0x123456, raster[20]);

		// a circle is filled to its radius and no further; a marker is a square
		Rasterizer2.drawCircle(10, 10, 2, 0x00ff00, 256);
		assertEquals(0x00ff00, raster[10 * 20 + 10]);
		assertEquals(0x00ff00, raster[10 * 20 + 12]);
		assertEquals(0, raster[12 * 20 + 12]);
		Rasterizer2.drawMarker(3, 16, 1, 0x0000ff, 256);
		assertEquals(0x0000ff, raster[17 * 20 + 4]);

		// a world-map tile's left or right side: a column size long, one pixel wide
		Rasterizer2.fillTriangleA(16, 0, 6, 0xffff00);
		assertEquals(0xffff00, raster[5 * 20 + 16]);
		assertEquals(0, raster[17]);
		assertEquals(0, raster[6 * 20 + 16]);
	}

	@Test
	void spritesAndTexturesComeFromServedFilesTintedBrightenedAndScrolled(@TempDir Path dir) throws Exception
	{
		// stubs/server/cache/9: texture 0 is sprite 20 (64x64: a grey top row, blue below) tinted
		// red, scrolling down one row a step, drawn 128 wide
		NodesTests.startWithCache(dir);
		// sprites by id and by name: sprite 10 (3x2 at 1,2 in 5x6), the 16 flags, the left arrow
		LoadedEntry icon = ModelLoader2.loadSprites(Archives.SPRITE_ARCHIVE, 10, 0)[0];
		assertArrayEquals(new int[] {3, 2, 1, 2, 5, 6}, new int[] {icon.width, icon.height, icon.offsetX, icon.offsetY, icon.maxWidth, icon.maxHeight});
		assertEquals(16, SpriteFactory.loadModels(Archives.SPRITE_ARCHIVE, "sl_flags", "", -1182615774).length);
		LoadedEntry arrow = GameMode.loadSession(Archives.SPRITE_ARCHIVE, "leftarrow", "", -187850125);
		assertEquals(12, arrow.width);
		assertEquals(30, arrow.height);
		assertNull(GameMode.loadSession(Archives.SPRITE_ARCHIVE, "nosuchsprite", "", -187850125));

		ColorUtil.rasterizer.textureLoader = null;
		client.drawScene();
		int[] pixels = ColorUtil.rasterizer.textureLoader.load(0);
		int red = ColorUtil.adjustBrightness(0x7f0000, ColorUtil.getBrightness());
		int blue = ColorUtil.adjustBrightness(0x0000ff, ColorUtil.getBrightness());
		assertEquals(red, pixels[128]);
		assertEquals(blue, pixels[2 * 128]);
		client.drawScene();
		pixels = ColorUtil.rasterizer.textureLoader.load(0);
		assertEquals(blue, pixels[0]);
		assertEquals(red, pixels[2 * 128]);
	}
}
