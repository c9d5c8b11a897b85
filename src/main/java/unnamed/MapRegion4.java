/*
 * Describes one copied map chunk. A header reader fills its fields from a buffer in a fixed order.
 * The tile decoders then size the plane arrays, check a version byte and four identity bytes
 * against those fields, and read an 8 by 8 block of tiles through readTileOrSkip. The identity is
 * the four values regionY, baseX, baseX2 and baseY2, and equals, the same-location checks,
 * hashCode and every packed key use exactly these four, so equal regions always share a hash. A
 * header read has to come before decodeData, decodeTiles or decodeHeader, because their identity
 * checks compare against fields the header sets. Static helpers for a sine table lookup, a
 * keyboard flag array and the pending request queue sit alongside.
 */
package unnamed;

public class MapRegion4 extends MapRegion3 {
   /**
    * Filled from the sixth header field; getLevel and getLevelOf read it back.
    */
   int flags2;
   /**
    * Filled from the fifth header field; getFlags, getChunkX and getFlagsValue all return this
    * same value.
    */
   int level;
    /**
     * Third identity value, one unsigned byte in the header; the tile decoders also derive the x
     * start of the tile block from it.
     */
    int baseX2;
    /**
     * Fourth identity value, one unsigned byte in the header; the tile decoders also derive the y
     * start of the tile block from it.
     */
    int baseY2;

   int getFlags(byte guard) {
      try {
         return this.level * 925829211;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lz.az(" + ')');
      }
   }

   @Override
   void decodeHeader(PacketBuffer2 buffer, byte guard) {
      try {
         // Caps the plane count at 4 before allocating, so a header giving 6 planes yields arrays
         // of 4 planes, while a count of 2 stays 2; overlays get a single plane whatever the
         // count.
         this.regionX = Math.min(-171903861 * this.regionX, 4) * -382676189;
         this.overlays = new short[1][64][64];
         this.underlays = new short[this.regionX * -171903861][64][64];
         this.shapes = new byte[this.regionX * -171903861][64][64];
         this.flags = new byte[this.regionX * -171903861][64][64];
         this.objects = new TileCoord[-171903861 * this.regionX][64][64][];
         // The first byte must match the current client version; with guard at -2 or above a
         // mismatch returns quietly, and with a lower guard it throws.
         if(PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-125) != ClientVersion.CURRENT.version * -1906777519) {
            if(guard >= -2) {
               return;
            }

            throw new IllegalStateException("");
         }

         int readRegionY = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -17);
         int readBaseX = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -49);
         int readBaseX2 = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -92);
         int readBaseY2 = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -123);
         // With guard at -2 or above the method returns as soon as regionY matches, before the
         // other identity checks and before any tile is read.
         if(780184599 * this.regionY == readRegionY) {
            if(guard >= -2) {
               return;
            }

            if(-950004071 * this.baseX == readBaseX && readBaseX2 == -1757891955 * this.baseX2) {
               if(guard >= -2) {
                  throw new IllegalStateException();
               }

               if(this.baseY2 * -797559619 == readBaseY2) {
                  // Reads the 64 tiles of the block with x outer and y inner, so the buffer must
                  // hold them in that column order.
                  for(int tileX = 0; tileX < 8; ++tileX) {
                     if(guard >= -2) {
                        throw new IllegalStateException();
                     }

                     for(int tileY = 0; tileY < 8; ++tileY) {
                        if(guard >= -2) {
                           throw new IllegalStateException();
                        }

                        this.readTileOrSkip(tileX + -1178233752 * this.baseX2, tileY + this.baseY2 * -2085509656, buffer, (byte)50);
                     }
                  }

                  return;
               }

               if(guard >= -2) {
                  throw new IllegalStateException();
               }
            }
         }

         // Reached when the identity bytes differ from the header fields, so chunk data for
         // another location is rejected.
         throw new IllegalStateException("");
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lz.ah(" + ')');
      }
   }

   @Override
   public int hashCode() {
      try {
         // Packs the four identity values one per byte, lowest first: regionY 3, baseX 2, baseX2
         // 1, baseY2 0 give 3 | 512 | 65536 = 66051. Because it uses the same fields as equals,
         // equal regions hash alike.
         return this.regionY * 780184599 | this.baseX * -950004071 << 8 | this.baseX2 * -1757891955 << 16 | this.baseY2 * -797559619 << 24;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lz.hashCode(" + ')');
      }
   }

   int getBaseY() {
      return this.baseY2 * -797559619;
   }

   public static int getTableEntry(int index, byte guard) {
      try {
         // Masking with 16383 keeps the index in 0..16383, so 16385 reads entry 1 and -1 reads
         // entry 16383.
         return ErrorWrapper.SIN_TABLE[index & 16383];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lz.az(" + ')');
      }
   }

   int getLevel(int guard) {
      try {
         return this.flags2 * -873636975;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lz.ao(" + ')');
      }
   }

    public static void readHeader(MapRegion4 region, PacketBuffer2 buffer) {
        if(region == null) {
            region.packedKeyAlt();
        }

        // The leading format byte must equal GradientTable.ONE's index, and it is checked before
        // any field is written, so a rejected header leaves the region unchanged.
        if(PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-14) != GradientTable.ONE.index * -112446325) {
            throw new IllegalStateException("");
        } else {
            // Fields come strictly in stream order: fileId, regionX, sizeZ, baseY, level, flags2,
            // regionY, baseX, baseX2, baseY2, then two variable-length values. Moving one line
            // shifts every later field.
            region.fileId = PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-103) * 378480903;
            region.regionX = PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-26) * -382676189;
            region.sizeZ = PacketBuffer2.readUnsignedShortStatic(buffer, (byte)103) * 1171498687;
            region.baseY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte)56) * -2049018419;
            region.level = PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-60) * -642324525;
            region.flags2 = PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-51) * 1048888689;
            region.regionY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte)103) * -475837529;
            region.baseX = PacketBuffer2.readUnsignedShortStatic(buffer, (byte)71) * -1696080471;
            region.baseX2 = PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-80) * -1232117691;
            region.baseY2 = PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-80) * 904947349;
            // groupId and archiveId use the variable-length smart reader rather than fixed byte or
            // short reads.
            region.groupId = buffer.readSmartIntOrMinusOneChecked(1354040211) * 73313387;
            region.archiveId = buffer.readSmartIntOrMinusOneChecked(-1391162508) * 781202521;
        }
    }

   int getBaseX(int guard) {
      try {
         return this.baseX2 * -1757891955;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lz.ae(" + ')');
      }
   }

   @Override
   public boolean equals(Object other) {
      try {
         if(!(other instanceof MapRegion4)) {
            return false;
         } else {
            MapRegion4 region = (MapRegion4)other;
            // Compares the four identity fields in turn and stops at the first difference. level,
            // flags2, fileId and the rest play no part, so two chunks with different sources but
            // the same placement are equal.
            return region.regionY * 780184599 != this.regionY * 780184599?false:(region.baseX * -950004071 != this.baseX * -950004071?false:(this.baseX2 * -1757891955 != region.baseX2 * -1757891955?false:this.baseY2 * -797559619 == region.baseY2 * -797559619));
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lz.equals(" + ')');
      }
   }

    /**
     * The same test as equals, under a separate name.
     */
    public boolean isSameLocation(Object other) {
        if(!(other instanceof MapRegion4)) {
            return false;
        } else {
            MapRegion4 region = (MapRegion4) other;
            return region.regionY * 780184599 != this.regionY * 780184599 ? false : (region.baseX * -950004071 != this.baseX * -950004071 ? false : (this.baseX2 * -1757891955 != region.baseX2 * -1757891955 ? false : this.baseY2 * -797559619 == region.baseY2 * -797559619));
        }
    }

   public static int getBaseYOf(MapRegion4 region, int value) {
      if(region == null) {
         region.getBaseYScaled(value);
      }

      try {
         return region.baseY2 * -797559619;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lz.ax(" + ')');
      }
   }

   MapRegion4() {
   }

   /**
    * Same layout as decodeHeader, but any mismatch of the version byte or identity bytes throws,
    * with no quiet return.
    */
   @Override
   void decodeData(PacketBuffer2 buffer) {
      this.regionX = Math.min(-171903861 * this.regionX, 4) * -382676189;
      this.overlays = new short[1][64][64];
      this.underlays = new short[this.regionX * -171903861][64][64];
      this.shapes = new byte[this.regionX * -171903861][64][64];
      this.flags = new byte[this.regionX * -171903861][64][64];
      this.objects = new TileCoord[-171903861 * this.regionX][64][64][];
      if(PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-76) == ClientVersion.CURRENT.version * -1906777519) {
         int readRegionY = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -7);
         int readBaseX = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -97);
         int readBaseX2 = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -109);
         int readBaseY2 = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -111);
         // All four identity bytes must agree with the header fields. regionY and baseX were read
         // as shorts, but here they are compared with single bytes, so only values below 256 can
         // match.
         if(780184599 * this.regionY == readRegionY && -950004071 * this.baseX == readBaseX && readBaseX2 == -1757891955 * this.baseX2 && this.baseY2 * -797559619 == readBaseY2) {
            for(int tileX = 0; tileX < 8; ++tileX) {
               for(int tileY = 0; tileY < 8; ++tileY) {
                  // Each of the 64 tiles goes to readTileOrSkip at the block's start offset plus
                  // its position within the 8 by 8 block.
                  this.readTileOrSkip(tileX + -1178233752 * this.baseX2, tileY + this.baseY2 * -2085509656, buffer, (byte)26);
               }
            }

         } else {
            throw new IllegalStateException("");
         }
      } else {
         throw new IllegalStateException("");
      }
   }

   /**
    * packedKey, packedKeyAlt, packedKeyLevel, packedKeyPlane and packedKeyOf all compute the same
    * value as hashCode.
    */
   public int packedKey() {
      return this.regionY * 780184599 | this.baseX * -950004071 << 8 | this.baseX2 * -1757891955 << 16 | this.baseY2 * -797559619 << 24;
   }

   public int packedKeyAlt() {
      return this.regionY * 780184599 | this.baseX * -950004071 << 8 | -1757891955 * this.baseX2 << 16 | this.baseY2 * -797559619 << 24;
   }

   public int packedKeyLevel() {
      return this.regionY * 780184599 | this.baseX * -950004071 << 8 | -1757891955 * this.baseX2 << 16 | this.baseY2 * -797559619 << 24;
   }

   public int packedKeyPlane() {
      return this.regionY * 780184599 | this.baseX * -950004071 << 8 | this.baseX2 * -1757891955 << 16 | this.baseY2 * -797559619 << 24;
   }

    public static int getLevelOf(MapRegion4 region) {
        return region.flags2 * -873636975;
    }

   void readTileHeader(PacketBuffer2 buffer) {
      // Instance form of readHeader, with the same format check and field order.
      if(PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -7) != GradientTable.ONE.index * -112446325) {
         throw new IllegalStateException("");
      } else {
         this.fileId = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -100) * 378480903;
         this.regionX = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -124) * -382676189;
         this.sizeZ = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 32) * 1171498687;
         this.baseY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 8) * -2049018419;
         this.level = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -64) * -642324525;
         this.flags2 = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -121) * 1048888689;
         this.regionY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 118) * -475837529;
         this.baseX = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 119) * -1696080471;
         this.baseX2 = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -16) * -1232117691;
         this.baseY2 = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 14) * 904947349;
         this.groupId = buffer.readSmartIntOrMinusOneChecked(-553513902) * 73313387;
         this.archiveId = buffer.readSmartIntOrMinusOneChecked(-1724874000) * 781202521;
      }
   }

    /**
     * Static form of isSameLocation, with region on the left of each comparison.
     */
    public static boolean isSameLocationStatic(MapRegion4 region, Object other) {
        if(region == null) {
            region.getBaseY();
        }

        if(!(other instanceof MapRegion4)) {
            return false;
        } else {
            MapRegion4 that = (MapRegion4) other;
            return that.regionY * 780184599 != region.regionY * 780184599 ? false : (that.baseX * -950004071 != region.baseX * -950004071 ? false : (region.baseX2 * -1757891955 != that.baseX2 * -1757891955 ? false : region.baseY2 * -797559619 == that.baseY2 * -797559619));
        }
    }

   /** The x of the region the chunk is drawn in (the identity's first value). */
   int getBaseX(byte guard) {
      return this.regionY * 780184599;
   }

   /** The y of the region the chunk is drawn in (the identity's second value). */
   int getBaseYValue(byte guard) {
      return this.baseX * -950004071;
   }

   /** The chunk's x within its region, in 8-tile steps (the identity's third value). */
   int getBaseY(int guard) {
      return this.baseX2 * -1757891955;
   }

   /** The x of the chunk its tiles are copied from, in 8-tile steps (getLevel gives its y). */
   int getChunkX(byte guard) {
      return this.level * 925829211;
   }

   /**
    * Returns the same value as getFlags and getChunkX.
    */
   int getFlagsValue() {
      return this.level * 925829211;
   }

   /**
    * Returns the same value as getBaseX(int) and getBaseY(int).
    */
   int getBaseXValue() {
      return this.baseX2 * -1757891955;
   }

   /**
    * Returns the same value as getBaseY(), getBaseYScaled and getBaseYOf.
    */
   int getBaseYValue() {
      return this.baseY2 * -797559619;
   }

   void decodeSettings(PacketBuffer2 buffer, short guard) {
      try {
         // A third copy of the header reader. guard only chooses which IllegalStateException a bad
         // format byte raises, and any runtime failure is wrapped with a location tag.
         if(PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -87) != GradientTable.ONE.index * -112446325) {
            if(guard > 255) {
               throw new IllegalStateException("");
            } else {
               throw new IllegalStateException();
            }
         } else {
            this.fileId = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -35) * 378480903;
            this.regionX = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -99) * -382676189;
            this.sizeZ = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 26) * 1171498687;
           this.baseY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 116) * -2049018419;
            this.level = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -98) * -642324525;
            this.flags2 = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -51) * 1048888689;
            this.regionY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 116) * -475837529;
            this.baseX = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 108) * -1696080471;
            this.baseX2 = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -46) * -1232117691;
            this.baseY2 = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -87) * 904947349;
            this.groupId = buffer.readSmartIntOrMinusOneChecked(930291906) * 73313387;
            this.archiveId = buffer.readSmartIntOrMinusOneChecked(-1396095986) * 781202521;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lz.ay(" + ')');
      }
   }

   public static void drainPendingRequests(int guard) {
      try {
         while(true) {
            PendingRequest request;
            // The lock covers only the poll, so handleRequest runs unlocked and other threads can
            // enqueue meanwhile; requests added during the drain are handled in the same call.
            synchronized(PendingRequests.lock) {
               request = (PendingRequest)LinkedQueue.poll(PendingRequests.queue);
            }

            // An empty queue ends the drain.
            if(null == request) {
               return;
            }

            // value is narrowed to int, keeping only its low 32 bits.
            ResourceGroup.handleRequest(request.type, request.id, (int)request.value, request.extra, false, (byte) -61);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lz.az(" + ')');
      }
   }

    public static boolean isFlagSet(KeyboardBuffer keyboard, int index) {
        if(keyboard == null) {
            keyboard.pressKeyThree(index);
        }

        // Indexes outside 0..111 give false without touching the array, so 112 and -1 both return
        // false.
        return index >= 0 && index < 112 ? keyboard.releasedFlags[index] : false;
    }

    public static int packedKeyOf(MapRegion4 region) {
        return region.regionY * 780184599 | region.baseX * -950004071 << 8 | region.baseX2 * -1757891955 << 16 | region.baseY2 * -797559619 << 24;
    }

   @Override
   void decodeTiles(PacketBuffer2 buffer) {
      // The same steps as decodeData: cap the planes, allocate, check version and identity, then
      // read the 8 by 8 block.
      this.regionX = Math.min(-171903861 * this.regionX, 4) * -382676189;
      this.overlays = new short[1][64][64];
      this.underlays = new short[this.regionX * -171903861][64][64];
      this.shapes = new byte[this.regionX * -171903861][64][64];
      this.flags = new byte[this.regionX * -171903861][64][64];
      this.objects = new TileCoord[-171903861 * this.regionX][64][64][];
      if(PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -114) != ClientVersion.CURRENT.version * -1906777519) {
         throw new IllegalStateException("");
      } else {
         int readRegionY = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -27);
         int readBaseX = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -24);
         int readBaseX2 = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -17);
         int readBaseY2 = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -49);
         if(780184599 * this.regionY == readRegionY && -950004071 * this.baseX == readBaseX && readBaseX2 == -1757891955 * this.baseX2 && this.baseY2 * -797559619 == readBaseY2) {
            for(int tileX = 0; tileX < 8; ++tileX) {
               for(int tileY = 0; tileY < 8; ++tileY) {
                  this.readTileOrSkip(tileX + -1178233752 * this.baseX2, tileY + this.baseY2 * -2085509656, buffer, (byte) 42);
               }
            }

         } else {
            throw new IllegalStateException("");
         }
      }
   }

   int getBaseYScaled(int guard) {
      try {
         return this.baseY2 * -797559619;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lz.ao(" + ')');
      }
   }
}
