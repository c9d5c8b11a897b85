/*
 * Converts HSL colours to packed RGB ints and hands out Vector3 objects from Vector3's shared
 * pool. The class holds only statics, and its constructor always throws, so it is never
 * instantiated.
 */
package unnamed;

public class ColorUtils {
    static final int CLIP_LIMIT = 87;
    static final int CLIP_SHIFT = 5;

    ColorUtils() throws Throwable {
        throw new Error();
    }

    // Converts hue, saturation and lightness to a packed RGB int.
    public static final int hslToRgb(double hue, double saturation, double lightness) {
        double red = lightness;
        double green = lightness;
        double blue = lightness;
        // Zero saturation skips the hue math and leaves every channel at the lightness, a grey;
        // lightness 0.5 packs to 128 in each channel, 0x808080.
        if(0.0D != saturation) {
            double high;
            if(lightness < 0.5D) {
                high = (1.0D + saturation) * lightness;
            } else {
                high = lightness + saturation - saturation * lightness;
            }

            // high and low bound every channel; at lightness 0.5 and saturation 1, high is 0.5 + 1
            // - 0.5 = 1.0 and low is 1.0 - 1.0 = 0.0.
            double low = lightness * 2.0D - high;
            // Red reads the hue a third ahead and blue a third behind, each wrapped back into
            // 0..1, while green uses hue as given.
            double redHue = hue + 0.3333333333333333D;
            if(redHue > 1.0D) {
                --redHue;
            }

            double blueHue = hue - 1.0D / 3.0D;
            if(blueHue < 0.0D) {
                ++blueHue;
            }

            // All three channels share one ramp: rising from low over the first sixth, flat at
            // high until one half, falling until two thirds, then low. Hue 0 with the values above
            // gives redHue 1/3, so red is high while green and blue fall on low.
            if(redHue * 6.0D < 1.0D) {
                red = redHue * (6.0D * (high - low)) + low;
            } else if(0.5D > redHue) {
                red = high;
            } else if(redHue * 3.0D < 2.0D) {
                red = (0.6666666666666666D - redHue) * (high - low) * 6.0D + low;
            } else {
                red = low;
            }

            if(hue * 6.0D < 1.0D) {
                green = 6.0D * (high - low) * hue + low;
            } else if(hue < 0.5D) {
                green = high;
            } else if(3.0D * hue < 2.0D) {
                green = low + (high - low) * (0.6666666666666666D - hue) * 6.0D;
            } else {
                green = low;
            }

            if(6.0D * blueHue < 1.0D) {
                blue = low + blueHue * (6.0D * (high - low));
            } else if(2.0D * blueHue < 1.0D) {
                blue = high;
            } else if(3.0D * blueHue < 2.0D) {
                blue = 6.0D * ((high - low) * (0.6666666666666666D - blueHue)) + low;
            } else {
                blue = low;
            }
        }

        // Each channel is scaled by 256, capped at 255 and packed as red << 16, green << 8, blue.
        return (Math.min((int)(256.0D * green), 255) << 8) + (Math.min((int)(256.0D * red), 255) << 16) + Math.min((int)(256.0D * blue), 255);
    }

    /**
     * Under the pool's lock, a nonzero Vector3.poolCount is updated, the slot it then indexes is
     * reset with setZero and returned; at zero a new Vector3 is returned, unless guard is at or
     * below -993555969, which throws.
     */
    static Vector3 acquireFromPool(int guard) {
        try {
            synchronized(Vector3.pool) {
                if(-311402611 * Vector3.poolCount == 0) {
                    if(guard <= -993555969) {
                        throw new IllegalStateException();
                    } else {
                        return new Vector3();
                    }
                } else {
                    Vector3.pool[(Vector3.poolCount -= -1109132475) * -311402611].setZero((byte) 1);
                    return Vector3.pool[-311402611 * Vector3.poolCount];
                }
            }
        } catch (RuntimeException e) {
            // Any RuntimeException is rethrown through ErrorWrapper.wrap with a fixed tag string.
            throw ErrorWrapper.wrap(e, "lp.ay(" + ')');
        }
    }
}
