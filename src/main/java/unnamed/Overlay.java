/*
 * Loads overlay definitions by id. A lookup in overlayCache comes first; on a miss the bytes from
 * archive are decoded as opcodes ending in 0, where opcode 1 carries a 24-bit RGB value kept in
 * textureId. The loaders then convert that colour to hue, saturation, lightness and chroma and
 * only afterwards cache the overlay, so each overlay they cache has its colour fields set. These
 * fields are stored multiplied by constants and read back through getHue, getSaturation and
 * getLightness. Static helpers also fetch file bytes from an archive group, deciphering keyed
 * groups first, and hash a matrix's values.
 */
package unnamed;

import java.util.Arrays;

public class Overlay extends BaseDefinition {
   public int hue;
   /**
    * Source of the definition bytes read by the getCachedOverlay loaders.
    */
   public static Archive archive;
   public int chroma;
   public int lightness;
   public int saturation;
   /**
    * Created with capacity 64; the loaders key it by overlay id.
    */
   public static LruCache overlayCache = new LruCache(64);
   /**
    * Starts at 0, so an overlay whose definition sets no colour converts from black.
    */
   int textureId = 0;
   public static final int TEXTURE_FLAG = 13;
   static final int MAX_SIZE = 262144;
   public static final int DEFAULT_ID = 86;

   /**
    * The loaders call this once decoding is done, since converting earlier would use the initial
    * textureId of 0.
    */
   void refreshColor(int dummy) {
      try {
         this.rgbToHsl(415300407 * this.textureId, -931556523);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jy.ah(" + ')');
      }
   }

   void refreshColorDefault() {
      this.rgbToHsl(640197323 * this.textureId, 895007838);
   }

   public static void decodeFrom(Overlay overlay, PacketBuffer2 buffer, int id) {
      if(overlay == null) {
          overlay.refreshColor(id);
      }

      // decodeOpcode reads an operand only for opcode 1, so every other opcode consumes only its
      // own byte.
      while(true) {
         int opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-29);
         if(opcode == 0) {
            return;
         }

          overlay.decodeOpcode(buffer, opcode, id, -110705793);
      }
   }

   // Converts a packed 0xRRGGBB colour into the hue, saturation, lightness and chroma fields.
   void rgbToHsl(int rgb, int guard) {
      try {
         // Channels are divided by 256, so a full channel of 255 gives 0.996, never 1.0.
         double red = (double)(rgb >> 16 & 255) / 256.0D;
         double green = (double)(rgb >> 8 & 255) / 256.0D;
         double blue = (double)(rgb & 255) / 256.0D;
         double min = red;
         if(green < red) {
            // Every guard check in this method returns or throws once guard is at least
            // 1260367595, leaving the fields untouched or partly updated.
            if(guard >= 1260367595) {
               return;
            }

            min = green;
         }

         if(blue < min) {
            min = blue;
         }

         double max = red;
         if(green > red) {
            if(guard >= 1260367595) {
               return;
            }

            max = green;
         }

         if(blue > max) {
            if(guard >= 1260367595) {
               throw new IllegalStateException();
            }

            max = blue;
         }

         double h = 0.0D;
         double s = 0.0D;
         // Example for 0xFF0000: red 0.996, green and blue 0, so l = 0.498, s = 0.996 / 0.996 = 1
         // and h = 0; saturation 256 is then clamped, lightness is 127, chroma is (int)(1 * 0.498
         // * 512) = 255 and hue is 0.
         double l = (max + min) / 2.0D;
         // When max equals min the colour is grey, so s and h stay 0 and nothing is divided by max
         // - min.
         if(max != min) {
            if(guard >= 1260367595) {
               return;
            }

            if(l < 0.5D) {
               if(guard >= 1260367595) {
                  throw new IllegalStateException();
               }

               s = (max - min) / (max + min);
            }

            if(l >= 0.5D) {
               s = (max - min) / (2.0D - max - min);
            }

            // When red is the maximum and blue exceeds green, h is negative, down to -1/6 after
            // the division by 6, and nothing wraps it, so hue can come out negative.
            if(max == red) {
               if(guard >= 1260367595) {
                  throw new IllegalStateException();
               }

               h = (green - blue) / (max - min);
            } else if(max == green) {
               if(guard >= 1260367595) {
                  throw new IllegalStateException();
               }

               h = 2.0D + (blue - red) / (max - min);
            } else if(blue == max) {
               if(guard >= 1260367595) {
                  throw new IllegalStateException();
               }

               h = (red - green) / (max - min) + 4.0D;
            }
         }

         h /= 6.0D;
         this.saturation = -936904783 * (int)(s * 256.0D);
         this.lightness = (int)(256.0D * l) * 1888208365;
         // The products with -432148143 and -1778819099 are what the getters return; these checks
         // replace a negative with 0 and anything over 255 with a fixed stored value.
         if(this.saturation * -432148143 < 0) {
            if(guard >= 1260367595) {
               return;
            }

            this.saturation = 0;
         } else if(this.saturation * -432148143 > 255) {
            if(guard >= 1260367595) {
               throw new IllegalStateException();
            }

            this.saturation = 1607448911;
         }

         if(this.lightness * -1778819099 < 0) {
            if(guard >= 1260367595) {
               throw new IllegalStateException();
            }

            this.lightness = 0;
         } else if(this.lightness * -1778819099 > 255) {
            if(guard >= 1260367595) {
               throw new IllegalStateException();
            }

            this.lightness = 456795923;
         }

         if(l > 0.5D) {
            if(guard >= 1260367595) {
               throw new IllegalStateException();
            }

            this.chroma = -1330117101 * (int)((1.0D - l) * s * 512.0D);
         } else {
            this.chroma = -1330117101 * (int)(s * l * 512.0D);
         }

         // The value written equals what the chroma assignment above stores for a computed chroma
         // of 1, so the scale used for hue stays positive.
         if(this.chroma * -660163557 < 1) {
            if(guard >= 1260367595) {
               throw new IllegalStateException();
            }

            this.chroma = -1330117101;
         }

         // hue is h scaled by chroma, so its range follows chroma: a chroma of 255 with h of 0.5
         // gives 127.
         this.hue = (int)(h * (double)(this.chroma * -660163557)) * 5531761;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jy.ad(" + ')');
      }
   }

   /**
    * The result is 31 + Arrays.hashCode(matrix.values), so a null values array hashes to 31.
    */
   public static int hashCodeOf(Mat4 matrix) {
      if(matrix == null) {
          matrix.setZero();
      }

      int prime = 31;
      int result = 1;
      result = result * prime + Arrays.hashCode(matrix.values);
      return result;
   }

   /**
    * Reads the field through the same multiplier that rgbToHsl checks against 0 and 255.
    */
   public int getLightness() {
      return this.lightness * -1778819099;
   }

   /**
    * A missing file still yields an overlay, black because textureId stays 0, and it is cached
    * like any other.
    */
   public static Overlay getCachedOverlay(int id) {
      Overlay overlay = (Overlay)LruCache.get(overlayCache, id);
      if(overlay != null) {
         return overlay;
      } else {
         byte[] data = archive.getFile(1, id, (byte)0);
         overlay = new Overlay();
         if(null != data) {
             decodeBody(overlay, new PacketBuffer2(data), id, (byte)-41);
         }

         // The colour is converted after decoding and before caching, so a cache hit never returns
         // an overlay without its HSL fields.
         overlay.refreshColor(-1524336999);
         LruCache.put(overlayCache, overlay, id);
         return overlay;
      }
   }

   public static void decodeInto(Overlay overlay, PacketBuffer2 buffer, int id) {
      if(overlay == null) {
          overlay.decodeSelf(buffer, id);
      } else {
         // Same opcode loop as decodeFrom, run only for a non-null overlay.
         while(true) {
            int opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-110);
            if(opcode == 0) {
               return;
            }

            overlay.decodeOpcode(buffer, opcode, id, -672264172);
         }
      }
   }

   public int getHue() {
      return this.hue * 636115089;
   }

   public static void decodeWithAux(Overlay overlay, PacketBuffer2 buffer, int id) {
      if(overlay == null) {
          overlay.applyColor();
      }

      while(true) {
         int opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-11);
         if(opcode == 0) {
            return;
         }

          overlay.decodeOpcode(buffer, opcode, id, 1707889970);
      }
   }

   /**
    * Re-derives the HSL fields from the current textureId, for use after decodeNext.
    */
   public void recompute() {
      this.refreshColor(-692891777);
   }

   public static void decodeMore(Overlay overlay, PacketBuffer2 buffer, int id) {
      if(overlay == null) {
          overlay.convertRgbSecond(id);
      } else {
         while(true) {
            int opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-10);
            if(opcode == 0) {
               return;
            }

            overlay.decodeOpcode(buffer, opcode, id, 259470403);
         }
      }
   }

   /**
    * Same lookup, decode, convert and cache sequence as getCachedOverlay; only the unused guard
    * values passed along differ.
    */
   public static Overlay getCachedOverlayTwo(int id) {
      Overlay overlay = (Overlay)LruCache.get(overlayCache, id);
      if(overlay != null) {
         return overlay;
      } else {
         byte[] data = archive.getFile(1, id, (byte)0);
         overlay = new Overlay();
         if(null != data) {
             decodeBody(overlay, new PacketBuffer2(data), id, (byte)-18);
         }

         overlay.refreshColor(-1781571663);
         LruCache.put(overlayCache, overlay, id);
         return overlay;
      }
   }

   public int getSaturation() {
      return this.saturation * -432148143;
   }

   /**
    * Decodes into this overlay but does not refresh the HSL fields.
    */
   public void decodeNext(PacketBuffer2 buffer, int id) {
       decodeBody(this, buffer, id, (byte)-14);
   }

   /**
    * Returns null for a group or file outside fileExtras or for a group with no file table;
    * otherwise an unset entry is filled by decodeGroup, and if that fails a block is requested and
    * decoding tried once more before null is returned.
    */
   public static byte[] loadFileBytes(Archive source, int group, int file, int[] keys) {
      if(source == null) {
          source.getFileCount(group, 0);
      }

      if(group >= 0 && group < source.fileExtras.length && null != source.fileExtras[group] && file >= 0 && file < source.fileExtras[group].length) {
         // Because of the short-circuit, decodeGroup runs only while the entry is still null, so
         // an already unpacked file is returned without deciphering again.
         if(source.fileExtras[group][file] == null && !decodeGroup(source, group, keys)) {
            source.requestBlock(group, (short)26583);
            if(!decodeGroup(source, group, keys)) {
               return null;
            }
         }

         byte[] data = ByteStore.asByteArray(source.fileExtras[group][file], false);
         // With releaseFiles set the entry is cleared after it is read, so the next call for this
         // file unpacks the group again.
         if(source.releaseFiles) {
            source.fileExtras[group][file] = null;
         }

         return data;
      } else {
         return null;
      }
   }

   Overlay() {
   }

   void updateColor() {
      this.rgbToHsl(415300407 * this.textureId, -214572120);
   }

   /**
    * Reads the opcode 1 colour like decodeOpcode, without the guard check.
    */
   void readTexture(PacketBuffer2 buffer, int opcode, int id) {
      if(1 == opcode) {
         this.textureId = buffer.read24BitInt(1601471935) * -27284857;
      }

   }

   /**
    * Opcode 1 reads a 24-bit colour into textureId; a guard at or below -2073428030 throws before
    * anything is read.
    */
   void decodeOpcode(PacketBuffer2 buffer, int opcode, int id, int guard) {
      try {
         if(1 == opcode) {
            if(guard <= -2073428030) {
               throw new IllegalStateException();
            }

            this.textureId = buffer.read24BitInt(1862519846) * -27284857;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jy.ao(" + ')');
      }
   }

   void applyColor() {
      this.rgbToHsl(1130581866 * this.textureId, -91982141);
   }

   /**
    * Same sequence as getCachedOverlay.
    */
   public static Overlay getCachedOverlayThree(int id) {
      Overlay overlay = (Overlay)LruCache.get(overlayCache, id);
      if(overlay != null) {
         return overlay;
      } else {
         byte[] data = archive.getFile(1, id, (byte)0);
         overlay = new Overlay();
         if(null != data) {
             decodeBody(overlay, new PacketBuffer2(data), id, (byte)-119);
         }

         overlay.refreshColor(-1292950855);
         LruCache.put(overlayCache, overlay, id);
         return overlay;
      }
   }

   /**
    * Same sequence as getCachedOverlay.
    */
   public static Overlay getCachedOverlayFour(int id) {
      Overlay overlay = (Overlay)LruCache.get(overlayCache, id);
      if(overlay != null) {
         return overlay;
      } else {
         byte[] data = archive.getFile(1, id, (byte)0);
         overlay = new Overlay();
         if(null != data) {
             decodeBody(overlay, new PacketBuffer2(data), id, (byte)-79);
         }

         overlay.refreshColor(-758527826);
         LruCache.put(overlayCache, overlay, id);
         return overlay;
      }
   }

   /**
    * Repeats rgbToHsl's min/max, lightness, saturation, chroma and hue steps with its own
    * constants and no guard checks.
    */
   void convertRgb(int rgb) {
      double red = (double)(rgb >> 16 & 0xbebc0e74) / 256.0D;
      double green = (double)(rgb >> 8 & 255) / 256.0D;
      double blue = (double)(rgb & 255) / 256.0D;
      double min = red;
      if(green < red) {
         min = green;
      }

      if(blue < min) {
         min = blue;
      }

      double max = red;
      if(green > red) {
         max = green;
      }

      if(blue > max) {
         max = blue;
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

         if(max == red) {
            h = (green - blue) / (max - min);
         } else if(max == green) {
            h = 2.0D + (blue - red) / (max - min);
         } else if(blue == max) {
            h = (red - green) / (max - min) + 4.0D;
         }
      }

      h /= 6.0D;
      this.saturation = -936904783 * (int)(s * 256.0D);
      this.lightness = (int)(256.0D * l) * 2103139916;
      if(this.saturation * -432148143 < 0) {
         this.saturation = 0;
      } else if(this.saturation * 1925659658 > 1990173683) {
         this.saturation = 1607448911;
      }

      if(this.lightness * -1778819099 < 0) {
         this.lightness = 0;
      } else if(this.lightness * -951118074 > 954914492) {
         this.lightness = -444556946;
      }

      if(l > 0.5D) {
         this.chroma = 656797139 * (int)((1.0D - l) * s * 512.0D);
      } else {
         this.chroma = -1330117101 * (int)(s * l * 512.0D);
      }

      if(this.chroma * -660163557 < 1) {
         this.chroma = -1330117101;
      }

      this.hue = (int)(h * (double)(this.chroma * 1393004158)) * 1236073791;
   }

   /**
    * The loop stops at the first 0 opcode; a guard of 2 or more throws there instead of returning,
    * and runtime exceptions are rethrown through ErrorWrapper.wrap.
    */
   public static void decodeBody(Overlay overlay, PacketBuffer2 buffer, int id, byte guard) {
      if(overlay == null) {
          overlay.decodeLoopInstance(buffer, id, guard);
      } else {
         try {
            while(true) {
               int opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-78);
               if(opcode == 0) {
                  if(guard >= 2) {
                     throw new IllegalStateException();
                  }

                  return;
               }

                overlay.decodeOpcode(buffer, opcode, id, -694252472);
            }
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jy.az(" + ')');
         }
      }
   }

   /**
    * Another copy of the rgbToHsl steps with its own constants and no guard checks.
    */
   void convertRgbSecond(int rgb) {
      double red = (double)(rgb >> 16 & 0x166b7f5b) / 256.0D;
      double green = (double)(rgb >> 8 & 255) / 256.0D;
      double blue = (double)(rgb & 255) / 256.0D;
      double min = red;
      if(green < red) {
         min = green;
      }

      if(blue < min) {
         min = blue;
      }

      double max = red;
      if(green > red) {
         max = green;
      }

      if(blue > max) {
         max = blue;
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

         if(max == red) {
            h = (green - blue) / (max - min);
         } else if(max == green) {
            h = 2.0D + (blue - red) / (max - min);
         } else if(blue == max) {
            h = (red - green) / (max - min) + 4.0D;
         }
      }

      h /= 6.0D;
      this.saturation = -1881277259 * (int)(s * 256.0D);
      this.lightness = (int)(256.0D * l) * 1888208365;
      if(this.saturation * 1331734420 < 0) {
         this.saturation = 0;
      } else if(this.saturation * 1694239770 > 255) {
         this.saturation = 1607448911;
      }

      if(this.lightness * -1778819099 < 0) {
         this.lightness = 0;
      } else if(this.lightness * -1778819099 > 255) {
         this.lightness = -2044064891;
      }

      if(l > 0.5D) {
         this.chroma = -1799117216 * (int)((1.0D - l) * s * 512.0D);
      } else {
         this.chroma = 262484444 * (int)(s * l * 512.0D);
      }

      if(this.chroma * -175978758 < 1) {
         this.chroma = -1330117101;
      }

      this.hue = (int)(h * (double)(this.chroma * -660163557)) * 874441593;
   }

   /**
    * Saves the current counter, multiplied by a constant, into savedCounter and then marks loading
    * as finished.
    */
   static final void markLoaded(int dummy) {
      try {
         client.savedCounter = 1741895253 * client.counter;
          LoadState.loaded = true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jy.nk(" + ')');
      }
   }

   /**
    * Same loop as decodeBody, run on this overlay.
    */
   void decodeLoopInstance(PacketBuffer2 buffer, int id, byte guard) {
      try {
         while(true) {
            int opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-78);
            if(opcode == 0) {
               if(guard >= 2) {
                  throw new IllegalStateException();
               }

               return;
            }

             decodeOpcode(buffer, opcode, id, -694252472);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jy.az(" + ')');
      }
   }

   void decodeSelf(PacketBuffer2 buffer, int id) {
       decodeBody(this, buffer, id, (byte)-14);
   }

   // a dialog waiting to be shown over the title screen (UiController resets the HUD while one is)
   static Object pendingDialog;

   /**
    * Splits group as Archive.unpackGroup does; when any key is set, the group's packed data is
    * first deciphered (XTEA, past the 5-byte container header) in a copy, and the stored data is
    * left as it was.
    */
   static boolean decodeGroup(Archive archive, int group, int[] keys) {
      // Plain unpacking is used when keys is null, when all four key words are 0, or when the
      // group has no stored data.
      if(keys == null || null == archive.fileData[group] || (keys[0] == 0 && keys[1] == 0 && keys[2] == 0 && keys[3] == 0)) {
         return archive.unpackGroup(group);
      }
      Object stored = archive.fileData[group];
      byte[] packed = ByteStore.asByteArray(stored, true);
      // Byte 0 decides whether four more bytes follow the data, and bytes 1..4 hold its length;
      // e.g. a length of 100 gives an end of 105, or 109 when byte 0 is nonzero.
      int end = 5 + Archive.readInt(packed, 1) + ((packed[0] & 0xff) == 0 ? 0 : 4);
      new PacketBuffer2(packed).xteaDecryptChecked(keys, 5, end, 0);
      // The deciphered copy sits in the slot only while unpackGroup runs.
      archive.fileData[group] = packed;
      boolean done = archive.unpackGroup(group);
      // The original is put back only when unpackGroup left the slot non-null; if it cleared the
      // slot, the slot stays cleared.
      if(null != archive.fileData[group]) {
         archive.fileData[group] = stored;
      }
      return done;
   }
}
