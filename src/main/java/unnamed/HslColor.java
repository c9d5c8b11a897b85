/*
 * Holds a colour definition decoded from an opcode stream and converts packed RGB colours into
 * hue, saturation and lightness. The read loops take unsigned-byte opcodes until a zero and hand
 * each to readOpcode. Opcode 1 reads a 24-bit source colour, 2 a byte seed, 5 clears flagEnabled
 * and 7 reads a 24-bit pending colour. After decoding, applyPending or a commitState variant
 * converts the pending colour and copies its HSL into the saved fields, then converts the source
 * colour into the current fields. Int fields are stored multiplied by constants and read back
 * through each getter's multiplier.
 */
package unnamed;

public class HslColor extends BaseDefinition {

    /**
     * Packed RGB source colour from opcode 1; it is converted last in applyPending, so its HSL is
     * what the current fields hold afterwards.
     */
    public int sourceId;
    public int seed;
    /**
     * Starts true, and opcode 5 is the only path here that sets it false.
     */
    public boolean flagEnabled;
    /**
     * Packed RGB colour from opcode 7; applyPending converts it only when its read-back value is
     * not -1.
     */
    public int pendingOpcode;
    /**
     * Current HSL components, rewritten by every conversion call.
     */
    public int hue;
    /**
     * Shared by all instances; setLoader and setLoaderAlt both replace it.
     */
    public static Archive loader = null;
    public int saturation;
    public int lightness;
    /**
     * HSL of the pending colour, copied from the current fields before the source colour
     * overwrites them; each field is stored with its own multiplier.
     */
    public int savedHue;
    public int savedSaturation;
    public int savedLightness;
    /**
     * One cache built with 64 as its argument and shared across instances; flushCache and
     * flushCacheAlt both clear it.
     */
    public static LruCache cache = new LruCache(64);
    static final int CACHE_LIMIT = 1048576;

    // Reads opcodes until the terminating zero opcode.
    public void readOpcodes(PacketBuffer2 buffer, int extra, byte flag) {
        try {
            while(true) {
                int opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -36);
                if(opcode == 0) {
                    return;
                }

                this.readOpcode(buffer, opcode, extra, -2100971127);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kh.az(" + ')');
        }
    }

    /**
     * Opcodes other than 1, 2, 5 and 7 consume no bytes, so any payload they carry would be read
     * as more opcodes. Opcode 2 throws and opcode 7 returns without reading when check is
     * -2023604709 or above; every loop in this class passes a lower value.
     */
    void readOpcode(PacketBuffer2 buffer, int opcode, int extra, int check) {
        try {
            if(opcode == 1) {
                this.sourceId = buffer.read24BitInt(1814892885) * 126822473;
            } else if(opcode == 2) {
                if(check >= -2023604709) {
                    throw new IllegalStateException();
                }

                this.seed = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -51) * 892943117;
            } else if(5 == opcode) {
                this.flagEnabled = false;
            } else if(opcode == 7) {
                if(check >= -2023604709) {
                    return;
                }

                this.pendingOpcode = buffer.read24BitInt(1851846448) * 2066746505;
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kh.ao(" + ')');
        }
    }

    // Converts a packed RGB value into hue, saturation and lightness on a 0..255 scale.
    void rgbToHsl(int rgb) {
        // Channels are divided by 256, not 255, so each lies in 0 to 255/256 and pure white gives
        // lightness just under 1.
        double r = (double) (rgb >> 16 & 255) / 256.0D;
        double g = (double) (rgb >> 8 & 255) / 256.0D;
        double b = (double) (rgb & 255) / 256.0D;
        double min = r;
        if(g < r) {
            min = g;
        }

        if(b < min) {
            min = b;
        }

        double max = r;
        if(g > r) {
            max = g;
        }

        if(b > max) {
            max = b;
        }

        double h = 0.0D;
        double s = 0.0D;
        double l = (max + min) / 2.0D;
        // Grey input, where max equals min, leaves hue and saturation at 0.
        if(max != min) {
            // Saturation uses the usual HSL split at lightness 0.5, which keeps it within 0 to 1.
            if(l < 0.5D) {
                s = (max - min) / (max + min);
            }

            if(l >= 0.5D) {
                s = (max - min) / (2.0D - max - min);
            }

            // Hue counts sixths of a turn from the dominant channel. A red-dominant colour with
            // more blue than green gives a negative h, which stays negative after scaling.
            if(r == max) {
                h = (g - b) / (max - min);
            } else if(g == max) {
                h = 2.0D + (b - r) / (max - min);
            } else if(max == b) {
                h = 4.0D + (r - g) / (max - min);
            }
        }

        // Worked for 0xFF0000: r is 255/256 and g and b are 0, so l is 255/512 (below 0.5), s is 1
        // and h is 0. That gives hue 0, lightness 127 and a raw saturation of 256, which the clamp
        // below handles.
        h /= 6.0D;
        this.hue = (int) (h * 256.0D) * 540652747;
        this.saturation = (int) (s * 256.0D) * -312428347;
        this.lightness = (int) (l * 256.0D) * 1149549425;
        // The clamps test the read-back saturation and lightness against 0 to 255 and store a
        // fixed constant when a value exceeds 255; hue is not clamped.
        if(this.saturation * 1591346701 < 0) {
            this.saturation = 0;
        } else if(1591346701 * this.saturation > 255) {
            this.saturation = 1935150139;
        }

        if(this.lightness * 790799761 < 0) {
            this.lightness = 0;
        } else if(this.lightness * 790799761 > 255) {
            this.lightness = 1077327247;
        }

    }

    public void readAll(PacketBuffer2 buffer, int extra) {
        while(true) {
            int opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 8);
            if(opcode == 0) {
                return;
            }

            this.readOpcode(buffer, opcode, extra, -2059235102);
        }
    }

    public static void setLoader(Archive loader) {
        HslColor.loader = loader;
    }

    public void readWithDefault(PacketBuffer2 buffer, int modelId) {
        this.readOpcodes(buffer, modelId, (byte) 92);
    }

    /**
     * Same field mapping as readOpcode, without the check parameter.
     */
    void readField(PacketBuffer2 buffer, int opcode, int extra) {
        if (opcode == 1) {
            this.sourceId = buffer.read24BitInt(1701509497) * 126822473;
        } else if (opcode == 2) {
            this.seed = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -10) * 892943117;
        } else if (5 == opcode) {
            this.flagEnabled = false;
        } else if (opcode == 7) {
            this.pendingOpcode = buffer.read24BitInt(1715315175) * 2066746505;
        }

    }

    public void readMore(PacketBuffer2 buffer, int extra) {
        while(true) {
            int opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 3);
            if(opcode == 0) {
                return;
            }

            this.readOpcode(buffer, opcode, extra, -2143357829);
        }
    }

    public void readLoop(PacketBuffer2 buffer, int modelId) {
        while(true) {
            int opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -65);
            if(opcode == 0) {
                return;
            }

            this.readOpcode(buffer, opcode, modelId, -2048520506);
        }
    }

    /**
     * Each getter applies the read multiplier for its field. The saved getters use different
     * constants from the current ones because applyPending stores the saved fields with their own
     * multipliers.
     */
    public int getLightness() {
        return this.lightness * 790799761;
    }

    public int getHue() {
        return this.hue * 1268256995;
    }

    public int getSaturation() {
        return this.saturation * 1591346701;
    }

    public int getSavedHue() {
        return this.savedHue * 1813568943;
    }

    public int getSavedSaturation() {
        return this.savedSaturation * -756026487;
    }

    public int getSavedLightness() {
        return this.savedLightness * -1827749161;
    }

    public int getSourceId() {
        return this.sourceId * 723339769;
    }

    public int getPendingOpcode() {
        return this.pendingOpcode * 1188899257;
    }

    public int getSeed() {
        return this.seed * -1608774715;
    }

    /**
     * seed and pendingOpcode start at nonzero stored constants, so a definition that lacks opcode
     * 2 or 7 keeps these defaults.
     */
    public HslColor() {
        this.sourceId = 0;
        this.seed = -892943117;
        this.flagEnabled = true;
        this.pendingOpcode = -2066746505;
    }

    public static void setLoaderAlt(Archive loader) {
        HslColor.loader = loader;
    }

    public static void flushCache() {
        LruCache.clear(cache);
    }

    public static void flushCacheAlt() {
        LruCache.clear(cache);
    }

    public static void validateSource(StructDefinition definition) {
        if(definition == null) {
            definition.getId();
        }
    }

    /**
     * Zeroes the 8x8 block of plane from (baseX, baseY) to (baseX+7, baseY+7). It then fills
     * column baseX from column baseX-1 and row baseY from row baseY-1, leaving out the corner in
     * both. Each copy runs only when the neighbouring index is above 0. An index past the array
     * bounds throws, and the exception is wrapped. The check branches exit only at 590140311 or
     * above.
     */
    static final void copyTileEdges(int[][][] tiles, int plane, int baseX, int baseY, int check) {
        try {
            for(int x = 0; x < 8; ++x) {
                if(check >= 590140311) {
                    return;
                }

                for(int y = 0; y < 8; ++y) {
                    if(check >= 590140311) {
                        throw new IllegalStateException();
                    }

                    tiles[plane][baseX + x][y + baseY] = 0;
                }
            }

            if(baseX > 0) {
                if(check >= 590140311) {
                    return;
                }

                for(int y = 1; y < 8; ++y) {
                    if(check >= 590140311) {
                        throw new IllegalStateException();
                    }

                    tiles[plane][baseX][y + baseY] = tiles[plane][baseX - 1][y + baseY];
                }
            }

            if(baseY > 0) {
                if(check >= 590140311) {
                    return;
                }

                for(int x = 1; x < 8; ++x) {
                    if(check >= 590140311) {
                        return;
                    }

                    tiles[plane][x + baseX][baseY] = tiles[plane][x + baseX][baseY - 1];
                }
            }

            // The corner takes the first nonzero value among its left, lower and lower-left
            // neighbours, tested in that order. It stays 0 if all are zero or if no neighbour
            // exists.
            if(baseX > 0) {
                if(check >= 590140311) {
                    throw new IllegalStateException();
                }

                if(0 != tiles[plane][baseX - 1][baseY]) {
                    if(check >= 590140311) {
                        throw new IllegalStateException();
                    }

                    tiles[plane][baseX][baseY] = tiles[plane][baseX - 1][baseY];
                    return;
                }
            }

            if(baseY > 0) {
                if(check >= 590140311) {
                    throw new IllegalStateException();
                }

                if(tiles[plane][baseX][baseY - 1] != 0) {
                    if(check >= 590140311) {
                        throw new IllegalStateException();
                    }

                    tiles[plane][baseX][baseY] = tiles[plane][baseX][baseY - 1];
                    return;
                }
            }

            if(baseX > 0 && baseY > 0) {
                if(check >= 590140311) {
                    return;
                }

                if(0 != tiles[plane][baseX - 1][baseY - 1]) {
                    if(check >= 590140311) {
                        throw new IllegalStateException();
                    }

                    tiles[plane][baseX][baseY] = tiles[plane][baseX - 1][baseY - 1];
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kh.an(" + ')');
        }
    }

    /**
     * When a pending colour is set and mode is 4 or less, the method returns without converting
     * anything; reset passes 58, so both steps run. The pending colour is converted and copied
     * into the saved fields first, because the source conversion that follows overwrites hue,
     * saturation and lightness. With no pending colour, only the source colour is converted and
     * the saved fields keep their earlier values.
     */
    public void applyPending(byte mode) {
        try {
            if(-1 != this.pendingOpcode * 1188899257) {
                if(mode <= 4) {
                    return;
                }

                this.setRgbChecked(1188899257 * this.pendingOpcode, (byte) 103);
                this.savedHue = 1910694157 * this.hue;
                this.savedSaturation = this.saturation * -1791088283;
                this.savedLightness = this.lightness * 1568519639;
            }

            this.setRgbChecked(this.sourceId * 723339769, (byte) 92);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kh.ah(" + ')');
        }
    }

    /**
     * Same two steps as applyPending without the mode test; commitStateStatic and commitStateAlt
     * repeat the same sequence.
     */
    public void commitState() {
        if(-1 != this.pendingOpcode * 1188899257) {
            this.setRgbChecked(1188899257 * this.pendingOpcode, (byte) 90);
            this.savedHue = 1910694157 * this.hue;
            this.savedSaturation = this.saturation * -1791088283;
            this.savedLightness = this.lightness * 1568519639;
        }

        this.setRgbChecked(this.sourceId * 723339769, (byte) 79);
    }

    public void reset() {
        this.applyPending((byte) 58);
    }

    /**
     * Same conversion as rgbToHsl, with branches that exit when mode is 8 or less. Every call in
     * this class passes a mode above 8, so each call here gives the same result as rgbToHsl.
     */
    void setRgbChecked(int rgb, byte mode) {
        try {
            double r = (double) (rgb >> 16 & 255) / 256.0D;
            double g = (double) (rgb >> 8 & 255) / 256.0D;
            double b = (double) (rgb & 255) / 256.0D;
            double min = r;
            if(g < r) {
                if(mode <= 8) {
                    throw new IllegalStateException();
                }

                min = g;
            }

            if(b < min) {
                if(mode <= 8) {
                    throw new IllegalStateException();
                }

                min = b;
            }

            double max = r;
            if(g > r) {
                if(mode <= 8) {
                    throw new IllegalStateException();
                }

                max = g;
            }

            if(b > max) {
                if(mode <= 8) {
                    throw new IllegalStateException();
                }

                max = b;
            }

            double h = 0.0D;
            double s = 0.0D;
            double l = (max + min) / 2.0D;
            if(max != min) {
                if(mode <= 8) {
                    throw new IllegalStateException();
                }

                if(l < 0.5D) {
                    s = (max - min) / (max + min);
                }

                if(l >= 0.5D) {
                    s = (max - min) / (2.0D - max - min);
                }

                if(r == max) {
                    h = (g - b) / (max - min);
                } else if(g == max) {
                    if(mode <= 8) {
                        return;
                    }

                    h = 2.0D + (b - r) / (max - min);
                } else if(max == b) {
                    if(mode <= 8) {
                        throw new IllegalStateException();
                    }

                    h = 4.0D + (r - g) / (max - min);
                }
            }

            h /= 6.0D;
            this.hue = (int) (h * 256.0D) * 540652747;
            this.saturation = (int) (s * 256.0D) * -312428347;
            this.lightness = (int) (l * 256.0D) * 1149549425;
            if(this.saturation * 1591346701 < 0) {
                if(mode <= 8) {
                    throw new IllegalStateException();
                }

                this.saturation = 0;
            } else if(1591346701 * this.saturation > 255) {
                this.saturation = 1935150139;
            }

            if(this.lightness * 790799761 < 0) {
                this.lightness = 0;
            } else if(this.lightness * 790799761 > 255) {
                if(mode <= 8) {
                    throw new IllegalStateException();
                }

                this.lightness = 1077327247;
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kh.ad(" + ')');
        }
    }

    /**
     * Runs the rgbToHsl conversion on config instead of on this.
     */
    public static void rgbToHslStatic(HslColor config, int rgb) {
        if(config == null) {
            config.getSavedSaturation();
        }

        double r = (double) (rgb >> 16 & 255) / 256.0D;
        double g = (double) (rgb >> 8 & 255) / 256.0D;
        double b = (double) (rgb & 255) / 256.0D;
        double min = r;
        if(g < r) {
            min = g;
        }

        if(b < min) {
            min = b;
        }

        double max = r;
        if(g > r) {
            max = g;
        }

        if(b > max) {
            max = b;
        }

        double h = 0.0D;
        double s = 0.0D;
        double l = (max + min) / 2.0D;
        if(max != min) {
            if(l < 0.5D) {
                s = (max - min) / (max + min);
            }

            if(l >= 0.5D) {
                s = (max - min) / (2.0D - max - min);
            }

            if(r == max) {
                h = (g - b) / (max - min);
            } else if(g == max) {
                h = 2.0D + (b - r) / (max - min);
            } else if(max == b) {
                h = 4.0D + (r - g) / (max - min);
            }
        }

        h /= 6.0D;
        config.hue = (int) (h * 256.0D) * 540652747;
        config.saturation = (int) (s * 256.0D) * -312428347;
        config.lightness = (int) (l * 256.0D) * 1149549425;
        if(config.saturation * 1591346701 < 0) {
            config.saturation = 0;
        } else if(1591346701 * config.saturation > 255) {
            config.saturation = 1935150139;
        }

        if(config.lightness * 790799761 < 0) {
            config.lightness = 0;
        } else if(config.lightness * 790799761 > 255) {
            config.lightness = 1077327247;
        }

    }

    public static void commitStateStatic(HslColor config) {
        if(-1 != config.pendingOpcode * 1188899257) {
            config.setRgbChecked(1188899257 * config.pendingOpcode, (byte) 119);
            config.savedHue = 1910694157 * config.hue;
            config.savedSaturation = config.saturation * -1791088283;
            config.savedLightness = config.lightness * 1568519639;
        }

        config.setRgbChecked(config.sourceId * 723339769, (byte) 46);
    }

    public void commitStateAlt() {
        if(-1 != this.pendingOpcode * 1188899257) {
            this.setRgbChecked(1188899257 * this.pendingOpcode, (byte) 40);
            this.savedHue = 1910694157 * this.hue;
            this.savedSaturation = this.saturation * -1791088283;
            this.savedLightness = this.lightness * 1568519639;
        }

        this.setRgbChecked(this.sourceId * 723339769, (byte) 26);
    }
}
