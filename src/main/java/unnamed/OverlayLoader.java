package unnamed;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * Decodes the world map's overlay image (an image file the JDK reads, e.g. PNG) into a sprite.
 */
public class OverlayLoader {
	static SpriteImage loadOverlay(byte[] data, byte guard) {
		try {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
			if (image == null) {
				return null;
			}
			SpriteImage sprite = new SpriteImage(image.getWidth(), image.getHeight());
			image.getRGB(0, 0, sprite.width, sprite.height, sprite.pixels, 0, sprite.width);
			for (int i = 0; i < sprite.pixels.length; ++i) {
				sprite.pixels[i] &= 0xffffff;
			}
			return sprite;
		} catch (IOException e) {
			return null;
		}
	}
}
