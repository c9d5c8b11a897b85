/*
 * Encodes byte slices as Base64-style text using the FontRenderer alphabet, maps a Java char to
 * its Windows-1252 byte, and computes a widget's flag word. The flag word comes from a
 * per-component override table or the widget's defaults, with an optional client-wide bit added.
 * The class also holds a 64-entry image cache and a logo image, and its throwing constructor
 * leaves static use as the only way in.
 */
package unnamed;

import java.awt.Image;

public class TextCodec extends BaseDefinition {
   static LruCache imageCache = new LruCache(64);
   static final int SEED_X = 1076101438;
   static final int FLAG_BITS = 68;
   static Image logoImage;

   /**
    * Encodes data from start to start + length, three bytes at a time into four alphabet
    * characters of 6 bits each. A final lone byte gives two characters and "==", and a final pair
    * gives three characters and "=". For example, 0x4D 0x61 gives the alphabet indices 19, 22 and
    * 4, followed by "=".
    */
   static String encodeBase64(byte[] data, int start, int length, short check) {
      try {
         StringBuilder builder = new StringBuilder();

         for(int pos = start; pos < start + length; pos += 3) {
            int first = data[pos] & 255;
            builder.append(FontRenderer.alphabet[first >>> 2]);
            // True when a second byte of this group lies inside the slice; check must be below 205
            // on this path or the call throws.
            if(pos < start + length - 1) {
               if(check >= 205) {
                  throw new IllegalStateException();
               }

               int second = data[1 + pos] & 255;
               builder.append(FontRenderer.alphabet[(first & 3) << 4 | second >>> 4]);
               // True when a third byte lies inside the slice, giving a full group with no
               // padding.
               if(pos < start + length - 2) {
                  if(check >= 205) {
                     throw new IllegalStateException();
                  }

                  int third = data[pos + 2] & 255;
                  builder.append(FontRenderer.alphabet[(second & 15) << 2 | third >>> 6]).append(FontRenderer.alphabet[third & 63]);
               } else {
                  builder.append(FontRenderer.alphabet[(second & 15) << 2]).append("=");
               }
            } else {
               builder.append(FontRenderer.alphabet[(first & 3) << 4]).append("==");
            }
         }

         return builder.toString();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iv.ah(" + ')');
      }
   }

   public static void clearImageCache() {
      LruCache.clear(imageCache);
   }

   TextCodec() throws Throwable {
      throw new Error();
   }

   /**
    * Chars 1 to 127 and 160 to 255 map to the same byte value. The listed chars map to bytes 0x80
    * to 0x9F, returned as negative bytes; for example, 8364 returns -128, which is 0x80, and 8240
    * returns -119, which is 0x89. Every other char, including 0 and 128 to 159, returns 63, '?'.
    * Bytes 0x81, 0x8D, 0x8F, 0x90 and 0x9D are never produced. check must exceed 2037813712, or
    * most inputs throw.
    */
   public static byte toCp1252Byte(char c, int check) {
      try {
         if(c > 0) {
            if(check <= 2037813712) {
               throw new IllegalStateException();
            }

            if(c < 128) {
               return (byte)c;
            }

            if(check <= 2037813712) {
               throw new IllegalStateException();
            }
         }

         if(c >= 160) {
            if(check <= 2037813712) {
               throw new IllegalStateException();
            }

            if(c <= 255) {
               return (byte)c;
            }
         }

         if(8364 == c) {
            if(check <= 2037813712) {
               throw new IllegalStateException();
            }

            return -128;
         } else if(8218 == c) {
            if(check <= 2037813712) {
               throw new IllegalStateException();
            }

            return -126;
         } else if(402 == c) {
            if(check <= 2037813712) {
               throw new IllegalStateException();
            }

            return -125;
         } else if(8222 == c) {
            if(check <= 2037813712) {
               throw new IllegalStateException();
            }

            return -124;
         } else if(c == 8230) {
            return -123;
         } else if(8224 == c) {
            if(check <= 2037813712) {
               throw new IllegalStateException();
            }

            return -122;
         } else if(8225 == c) {
            return -121;
         } else if(c == 710) {
            if(check <= 2037813712) {
               throw new IllegalStateException();
            }

            return -120;
         } else if(c == 8240) {
            if(check <= 2037813712) {
               throw new IllegalStateException();
            }

            return -119;
         } else if(352 == c) {
            if(check <= 2037813712) {
               throw new IllegalStateException();
            }

            return -118;
         } else if(8249 == c) {
            if(check <= 2037813712) {
               throw new IllegalStateException();
            }

            return -117;
         } else if(338 == c) {
            if(check <= 2037813712) {
               throw new IllegalStateException();
            }

            return -116;
         } else if(c == 381) {
            if(check <= 2037813712) {
               throw new IllegalStateException();
            }

            return -114;
         } else if(c == 8216) {
            return -111;
         } else if(8217 == c) {
            if(check <= 2037813712) {
               throw new IllegalStateException();
            }

            return -110;
         } else if(8220 == c) {
            if(check <= 2037813712) {
               throw new IllegalStateException();
            }

            return -109;
         } else if(c == 8221) {
            return -108;
         } else if(8226 == c) {
            if(check <= 2037813712) {
               throw new IllegalStateException();
            }

            return -107;
         } else if(c == 8211) {
            if(check <= 2037813712) {
               throw new IllegalStateException();
            }

            return -106;
         } else if(c == 8212) {
            if(check <= 2037813712) {
               throw new IllegalStateException();
            }

            return -105;
         } else if(c == 732) {
            if(check <= 2037813712) {
               throw new IllegalStateException();
            }

            return -104;
         } else if(c == 8482) {
            return -103;
         } else if(c == 353) {
            if(check <= 2037813712) {
               throw new IllegalStateException();
            }

            return -102;
         } else if(8250 == c) {
            if(check <= 2037813712) {
               throw new IllegalStateException();
            }

            return -101;
         } else if(339 == c) {
            if(check <= 2037813712) {
               throw new IllegalStateException();
            }

            return -100;
         } else if(382 == c) {
            if(check <= 2037813712) {
               throw new IllegalStateException();
            }

            return -98;
         } else if(c == 376) {
            if(check <= 2037813712) {
               throw new IllegalStateException();
            }

            return -97;
         } else {
            return 63;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iv.ay(" + ')');
      }
   }

   /**
    * Uses the override value in client.componentFlags when one exists, otherwise the component's
    * scaled defaultFlags. The key is the scaled index added to the scaled id shifted into the
    * upper 32 bits. IntToken.followChain reads bits 17 to 19 of the result.
    */
   static int getNodeFlags(Widget2 component, int check) {
      Object object = component;

      int guard = 1955912193;
      int flags;
      try {
         IntKey ik = (IntKey)client.componentFlags.get(((Widget2)object).index * -1554046541 + ((long)(2074413731 * ((Widget2)object).id) << 32));
         if(ik != null) {
            if(guard <= 835492817) {
               throw new IllegalStateException();
            }

            flags = ik.value;
         } else {
            flags = -582573061 * ((Widget2)object).defaultFlags;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iv.oi(" + ')');
      }

      int result = flags;
      if(client.flagOverride) {
         // Sets bit 21 (2097152) on top of whichever flags were found, without changing the stored
         // entry.
         result |= 2097152;
      }

      return result;
   }
}
