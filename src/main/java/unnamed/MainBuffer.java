/*
 * Exposes an int pixel array as an AWT image and paints it onto a component. The constructor wraps
 * the array in a BufferedImage, so pixel writes show up in `image` without a copy. The paint
 * methods either clip to a rectangle or draw the whole image at an offset. Drawing failures
 * trigger a repaint request on the component. `fillSpan` instead hands the buffer and a cached
 * Canvas graphics to the client's callbacks. `component` is shared by every paint path and can be
 * swapped by several setters. The two static helpers, formatText and compareItems, do not touch
 * the buffer.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Shape;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.Hashtable;

import net.runelite.api.MainBufferProvider;

final public class MainBuffer extends PixelBuffer implements MainBufferProvider {
	public Graphics cachedGraphics;

	Image image;

	Component component;

	/**
	 * The pixel array has width*height+1 entries; for 800x600 that is 480001 ints. A float depth
	 * buffer of the same length is made only when one is requested and the client is not in GPU
	 * mode.
	 */
	MainBuffer(int width, int height, Component component, boolean useDepthBuffer) {
		this.width = width * 1643204759;
		this.height = height * 1282077327;

		this.pixels = new int[width * height + 1];

		boolean gpu = client.clientApi.isGpu();
		if (useDepthBuffer && !gpu) {
			this.depthBuffer = new float[width * height + 1];
		}

		// DataBufferInt wraps `pixels` directly, so the raster and the BufferedImage built on it
		// read the same array the renderer writes.
		DataBufferInt dataBufferInt = new DataBufferInt(this.pixels, this.pixels.length);
		DirectColorModel colorModel;
		// In GPU mode the color model is sRGB with an alpha mask and the premultiplied flag set.
		// Otherwise it is a 32-bit model with only red, green and blue masks, so pixels carry no
		// alpha.
		if (gpu) {
			colorModel = new DirectColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), 32, 16711680, 65280, 255, -16777216, true, DataBuffer.TYPE_INT);
		} else {
			colorModel = new DirectColorModel(32, 16711680, 65280, 255);
		}
		WritableRaster rasta = Raster.createWritableRaster(
			colorModel.createCompatibleSampleModel(this.width * -97046745, this.height * -131339153), dataBufferInt,
			(Point) null
		);

		this.image = new BufferedImage(colorModel, rasta, false, new Hashtable());
		this.component = component;
		this.flush();
	}

	/**
	 * Like setTarget, setHost and setOwner, this only changes the component that later paints
	 * target and use as image observer. The image and pixels stay as they are.
	 */
	final void setComponent(Component component, int ignored) {
		try {
			this.component = component;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bi.ay(" + ')');
		}
	}

	@Override
	public final void drawSprite(int x, int y, int w, int h) {
		this.paintClipped(this.component.getGraphics(), x, y, w, h, (byte) -70);
	}

	@Override
	public final void drawScaled(int x, int y, int w, int h, byte pad) {
		try {
			this.paintClipped(this.component.getGraphics(), x, y, w, h, (byte) -90);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bi.az(" + ')');
		}
	}

    public static String formatText(Actor4 text, int n, String unit) {
		if (text == null) {
			return text.formatFallback(n, unit);
		} else {
			return TextFormatter.format(text.formatKey, n, unit, 538624732);
		}
	}

	/**
	 * The clip is intersected with the rectangle and the whole image is drawn at 0,0, so only that
	 * region changes on screen. The old clip is then restored so later drawing on the same
	 * Graphics is not limited to the rectangle.
	 */
	final void paintClipped(Graphics gfx, int x, int y, int w, int h, byte pad) {
		try {
			try {
				Shape tmp = gfx.getClip();
				gfx.clipRect(x, y, w, h);
				gfx.drawImage(this.image, 0, 0, this.component);
				gfx.setClip(tmp);
			} catch (Exception e) {
				this.component.repaint();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bi.ad(" + ')');
		}
	}

	@Override
	public Image getImage() {
		return this.image;
	}

	/**
	 * The result is the first item's scaled sort key minus the second's; the sorter is not
	 * consulted when it is non-null.
	 */
	public static int compareItems(ItemSorter a, SortItem b, SortItem c) {
		if (a == null) {
			a.sort(b, b);
		}

		return b.sortKey * 381161101 - c.sortKey * 381161101;
	}

	public Component getComponent() {
		return this.component;
	}
	/**
	 * The component must be a Canvas, or the cast throws. Its Graphics is fetched once and kept in
	 * cachedGraphics for later calls. Only y and start are passed on to the callbacks' draw.
	 */
	@Override
	public final void fillSpan(final int y, int start, int end) {
		if (cachedGraphics == null) {
			cachedGraphics = ((Canvas) getComponent()).getGraphics();
		}

		client.clientApi.getCallbacks().draw(this, cachedGraphics, y, start);
	}

	final void setTarget(Component component) {
		this.component = component;
	}

	final void setHost(Component component) {
		this.component = component;
	}


	/**
	 * Draws the full image with its top-left corner at x,y, with no clipping, through drawImageAt.
	 */
	@Override
	public final void setOrigin(int x, int y) {
		drawImageAt(this, this.component.getGraphics(), x, y, (byte) -31);
	}

	final void setOwner(Component component) {
		this.component = component;
	}
	@Override
	public final void fillRect(int x, int y, int w, int h) {
		this.paintClipped(this.component.getGraphics(), x, y, w, h, (byte) 50);
	}

	@Override
	public final void blit(int x, int y, int w, int h) {
		this.paintClipped(this.component.getGraphics(), x, y, w, h, (byte) -41);
	}

	final void paintRegion(Graphics gfx, int x, int y, int w, int h) {
		try {
			Shape saved = gfx.getClip();
			gfx.clipRect(x, y, w, h);
			gfx.drawImage(this.image, 0, 0, this.component);
			gfx.setClip(saved);
		} catch (Exception e) {
			this.component.repaint();
		}
	}

	@Override
	public final void drawRectOutline(int x, int y, int w, int h) {
		this.paintClipped(this.component.getGraphics(), x, y, w, h, (byte) 93);
	}

	/**
	 * After this, paints draw the new image, so writes to `pixels` no longer appear unless the new
	 * image shares that array.
	 */
	public void setImage(Image image) {
		this.image = image;
	}

	/**
	 * For a non-null buffer, draws its image at x,y with its component as observer, and requests a
	 * repaint if drawing throws.
	 */
	public static void drawImageAt(MainBuffer buf, Graphics gfx, int x, int y, byte mode) {
		if (buf == null) {
			buf.paintImage(gfx, x, x, mode);
		}

		try {
			try {
				gfx.drawImage(buf.image, x, y, buf.component);
			} catch (Exception e) {
				buf.component.repaint();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bi.ao(" + ')');
		}
	}
	@Override
	public final void drawTile(int x, int y, int w, int h) {
		this.paintClipped(this.component.getGraphics(), x, y, w, h, (byte) 50);
	}

	final void paintImage(Graphics gfx, int x, int y, byte mode) {
		try {
			try {
				gfx.drawImage(this.image, x, y, this.component);
			} catch (Exception e) {
				this.component.repaint();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bi.ao(" + ')');
		}
	}



}
