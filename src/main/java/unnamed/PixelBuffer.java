/*
 * Holds a pixel array with its width, height and optional float depth buffer, and hands them to
 * Rasterizer2 as the active raster target; subclasses supply the drawing primitives. width and
 * height are kept scaled, so every use multiplies them by a constant first, including getWidth and
 * getHeight. Depth buffers are sized width × height + 1 and are replaced whole whenever depth is
 * switched on or off.
 */
package unnamed;

import net.runelite.api.BufferProvider;

public abstract class PixelBuffer implements BufferProvider {
	public int width;
	public int[] pixels;
	public int height;
	protected float[] depthBuffer;

	public abstract void setOrigin(int x, int y);

	public void flush() {
		flushBuffer(this, -1201528197);
	}

	/**
	 * For a non-null buffer, installs its pixels and depth through setRasterBuffer, the same call
	 * present, draw2 and refresh make without the wrapping catch.
	 */
	public static void flushBuffer(PixelBuffer buffer, int check) {
		if (buffer == null) {
			buffer.presentNow(check);
			return;
		}

		try {
			Rasterizer2.setRasterBuffer(buffer.pixels, buffer.width * -97046745, buffer.height * -131339153, buffer.depthBuffer);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vg.al(" + ')');
		}
	}

	public abstract void drawRectOutline(int x, int y, int w, int h);

	/**
	 * Divides the editor's scaled insetY by the text length using integer division; if getLength
	 * returns 0 this throws ArithmeticException.
	 */
	public static int computeScale(TextEditor editor) {
		return -103049689 * editor.insetY / editor.text.getLength(1744403579);
	}

	@Override
	public int getHeight() {
		return height * -131339153;
	}

	public void setDepthEnabled(boolean enabled) {
		this.allocateDepth(enabled, (byte)36);
	}

	public abstract void fillRect(int x, int y, int w, int h);

	/**
	 * A check of 4 throws when enabling; setDepthEnabled passes 36. Disabling sets the buffer to
	 * null rather than clearing it.
	 */
	public final void allocateDepth(boolean enabled, byte check) {
		try {
			float[] depth = null;
			if (enabled) {
				if (check == 4) {
					throw new IllegalStateException();
				}

				// If getWidth is 4 and getHeight is 3, this allocates 4 * 3 + 1 = 13 floats.
				depth = new float[width * -97046745 * (height * -131339153) + 1];
			}

			this.depthBuffer = depth;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vg.av(" + ')');
		}
	}

	public final void present() {
		Rasterizer2.setRasterBuffer(this.pixels, -97046745 * this.width, -131339153 * this.height, this.depthBuffer);
	}

	public final void enableDepth(boolean enabled) {
		this.depthBuffer = enabled ? new float[width * -97046745 * (height * -131339153) + 1] : null;
	}

	@Override
	public int[] getPixels() {
		return this.pixels;
	}

	public abstract void fillSpan(int x, int y, int value);

	public final void enableDepthAlt(boolean enabled) {
		this.depthBuffer = enabled ? new float[-97046745 * this.width * (-131339153 * this.height) + 1] : null;
	}

	public final void draw2() {
		Rasterizer2.setRasterBuffer(this.pixels, -97046745 * this.width, -131339153 * this.height, this.depthBuffer);
	}

	/**
	 * Of the methods shown here, the only one that installs the buffers through
	 * replaceRasterBuffer instead of setRasterBuffer.
	 */
	public final void presentNow(int check) {
		try {
			Rasterizer2.replaceRasterBuffer(this.pixels, -97046745 * this.width, -131339153 * this.height, this.depthBuffer);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vg.al(" + ')');
		}
	}

	@Override
	public int getWidth() {
		return this.width * -97046745;
	}

	public final void refresh() {
		Rasterizer2.setRasterBuffer(this.pixels, -97046745 * this.width, -131339153 * this.height, this.depthBuffer);
	}

	public abstract void drawTile(int x, int y, int w, int h);

	public abstract void drawScaled(int x, int y, int w, int h, byte flag);

	public abstract void drawSprite(int x, int y, int w, int h);

	public abstract void blit(int x, int y, int w, int h);

	protected PixelBuffer() { }
}
