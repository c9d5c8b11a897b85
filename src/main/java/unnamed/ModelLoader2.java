/*
 * Decodes a packed container of palette-indexed sprites into shared static tables, then turns
 * those tables into sprite objects. decodeArchive reads the sprite count from the last two bytes
 * of the buffer. It then reads a header block and a palette that sit just before that count, and
 * the per-sprite index bytes from the start of the buffer. It stores all of this in static arrays
 * here and in CacheManager, OffsetDefaults, ParamUtil, Settings and LongEntry. Each loader first
 * calls SpriteLoader.loadSpriteData, then either expands indices into int pixels (SpriteImage) or
 * keeps the palette and index bytes (LoadedEntry), and finally sets every shared table to null, so
 * each build needs a fresh decode before it. Name-based loaders check hasFile, resolve group and
 * file ids, and then follow the same path.
 */
package unnamed;

public class ModelLoader2 {
   /**
    * Header short read just before LongEntry.counter; every builder copies it, through a fixed
    * multiplier, into maxWidth.
    */
   public static int revision;

   /**
    * Number of sprites in the last decoded container, read from the final two bytes; each use
    * multiplies it by the same constant before treating it as an array length or loop bound.
    */
   static int groupCount;

   /**
    * Per-sprite values from the first table of shorts in the header block; they become each
    * sprite's offsetX and are set to null after every build.
    */
   public static int[] offsetsX;

   /**
    * Per-sprite values from the fourth table of shorts; they become each sprite's height, and
    * decodeArchive also uses them as its local w when sizing index arrays.
    */
   public static int[] heights;

   static int sequence;

   /**
    * Builds one SpriteImage from entry 0 of the decoded tables and ignores any further sprites;
    * returns null when loadSpriteData reports failure. A sprite 3 wide and 2 high yields 6 int
    * pixels.
    */
   public static SpriteImage loadFrame(Archive archive, int group, int file) {
      if (!SpriteLoader.loadSpriteData(archive, group, file, 865089726)) {
         return null;
      } else {
         SpriteImage model = new SpriteImage();
         model.maxWidth = 632319681 * revision;
         model.maxHeight = LongEntry.counter * -1718739607;
         model.offsetY = CacheManager.offsets[0];
         model.offsetX = offsetsX[0];
         model.height = heights[0];
         model.width = OffsetDefaults.widths[0];
         // A zero width or height gives an empty pixel array, and the loop below never runs.
         int size = model.width * model.height;
         byte[] bytes = ParamUtil.tables[0];
         model.pixels = new int[size];

         for (int p = 0; p < size; ++p) {
            // The index byte is masked with 255 so stored values above 127 map to slots 128 to 255
            // instead of going negative; byte -1 reads palette slot 255. An index at or past the
            // palette length throws ArrayIndexOutOfBoundsException.
            model.pixels[p] = Settings.palette[bytes[p] & 255];
         }

         // Clearing every shared table drops the decoded data, so building again needs a new
         // decode first; reading the tables before that would hit a null array.
         CacheManager.offsets = null;
         offsetsX = null;
         heights = null;
         OffsetDefaults.widths = null;
         Settings.palette = null;
         ParamUtil.tables = null;
         return model;
      }
   }

   /**
    * Builds one LoadedEntry per decoded sprite without expanding pixels: each entry keeps its raw
    * index bytes and a reference to the one shared palette array. Returns null when loadSpriteData
    * fails.
    */
   public static LoadedEntry[] loadSprites(Archive archive, int group, int file) {
      if (!SpriteLoader.loadSpriteData(archive, group, file, 998017690)) {
         return null;
      } else {
         // The array length and the loop bound use the same scaled groupCount, so entries line up
         // one to one with the decoded tables.
         LoadedEntry[] caches = new LoadedEntry[groupCount * -1406881477];

         for (int p = 0; p < -1406881477 * groupCount; ++p) {
            LoadedEntry cache = caches[p] = new LoadedEntry();
            cache.maxWidth = 632319681 * revision;
            cache.maxHeight = -1718739607 * LongEntry.counter;
            cache.offsetY = CacheManager.offsets[p];
            cache.offsetX = offsetsX[p];
            cache.height = heights[p];
            cache.width = OffsetDefaults.widths[p];
            // Every entry gets the same palette array rather than a copy, so a change made to it
            // through one entry is seen by all of them.
            cache.palette = Settings.palette;
            // The index array is handed over rather than copied; once the static table is cleared
            // below, the entry holds it.
            cache.pixels = ParamUtil.tables[p];
         }

         CacheManager.offsets = null;
         offsetsX = null;
         heights = null;
         OffsetDefaults.widths = null;
         Settings.palette = null;
         ParamUtil.tables = (byte[][])null;
         return caches;
      }
   }

   /**
    * After loadSpriteData succeeds, the build is delegated to ResourceLoader2.buildFrames with the
    * byte argument as given; null on failure.
    */
   public static SpriteImage[] loadFrameSetA(Archive archive, int group, int file) {
      if (!SpriteLoader.loadSpriteData(archive, group, file, -738803573)) {
         return null;
      } else {
         return ResourceLoader2.buildFrames((byte) -38);
      }
   }

   /**
    * Same shape as loadFrameSetA: null on load failure, otherwise the frames from
    * ResourceLoader2.buildFrames.
    */
   public static SpriteImage[] loadFrameSetB(Archive archive, int group, int file) {
      if (!SpriteLoader.loadSpriteData(archive, group, file, -1346977413)) {
         return null;
      } else {
         return ResourceLoader2.buildFrames((byte) -105);
      }
   }

   /**
    * Again the load is checked first, and the frame array comes from ResourceLoader2.buildFrames.
    */
   public static SpriteImage[] loadFrameSetC(Archive archive, int group, int file) {
      if (!SpriteLoader.loadSpriteData(archive, group, file, -1971363)) {
         return null;
      } else {
         return ResourceLoader2.buildFrames((byte) -126);
      }
   }

   /**
    * Same single-sprite expansion as loadFrame: only entry 0 is used, and the shared tables are
    * nulled before returning.
    */
   public static SpriteImage loadFrameAlt(Archive archive, int group, int file) {
      if (!SpriteLoader.loadSpriteData(archive, group, file, 395467770)) {
         return null;
      } else {
         SpriteImage model = new SpriteImage();
         model.maxWidth = 632319681 * revision;
         model.maxHeight = LongEntry.counter * -1718739607;
         model.offsetY = CacheManager.offsets[0];
         model.offsetX = offsetsX[0];
         model.height = heights[0];
         model.width = OffsetDefaults.widths[0];
         int size = model.width * model.height;
         byte[] bytes = ParamUtil.tables[0];
         model.pixels = new int[size];

         for (int p = 0; p < size; ++p) {
            model.pixels[p] = Settings.palette[bytes[p] & 255];
         }

         CacheManager.offsets = null;
         offsetsX = null;
         heights = null;
         OffsetDefaults.widths = null;
         Settings.palette = null;
         ParamUtil.tables = (byte[][])null;
         return model;
      }
   }

   /**
    * Frame-array loader that returns null when loadSpriteData fails and otherwise returns what
    * ResourceLoader2.buildFrames produces.
    */
   public static SpriteImage[] loadFrameSetD(Archive archive, int group, int file) {
      if (!SpriteLoader.loadSpriteData(archive, group, file, -1414764351)) {
         return null;
      } else {
         return ResourceLoader2.buildFrames((byte) -97);
      }
   }

   /**
    * Fetches the raw container bytes by group and file and decodes them into the shared tables.
    * Returns false and leaves those tables untouched when the archive returns null.
    */
   public static boolean preloadFileRange(Archive archive, int group, int file) {
      byte[] bytes = archive.getFile(group, file, (byte) 0);
      if (bytes == null) {
         return false;
      } else {
         decodeArchive(bytes);
         return true;
      }
   }

   // Header fields are stored at the end of the buffer; pixel data starts at offset 0.
   static void decodeArchive(byte[] bytes) {
      // Each assignment to buffer.offset below applies the same multiplier, so seeks here use that
      // factor consistently.
      PacketBuffer2 buffer = new PacketBuffer2(bytes);
      // Seek to the last two bytes, which hold the sprite count; it is read before anything else
      // because it sizes every table.
      buffer.offset = (bytes.length - 2) * -1555664169;
      groupCount = (PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 101) * 1539768307);
      // Allocate one slot per sprite in each of the five shared tables; the inner arrays of the
      // index table are filled in the final loop.
      CacheManager.offsets = new int[-1406881477 * groupCount];
      offsetsX = new int[groupCount * -1406881477];
      heights = new int[-1406881477 * groupCount];
      OffsetDefaults.widths = new int[-1406881477 * groupCount];
      ParamUtil.tables = new byte[groupCount * -1406881477][];
      // Jump back from the end to the start of the header block, which lies before the trailing
      // count and grows with the sprite count.
      buffer.offset = (bytes.length - 7 - groupCount * 1629850072) * -1555664169;
      revision = (PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 47) * 942481729);
      LongEntry.counter = (PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 78) * 416563929);
      // Palette size is the stored byte plus one, so 1 to 256. A stored 3 gives count 4: slots 1
      // to 3 plus slot 0.
      int count = (PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -84) & 255) + 1;

      // The four per-sprite tables follow one another, one short per sprite each: offsetX, then
      // CacheManager.offsets, then widths, then heights. The loops must run in this order to match
      // that layout.
      for (int n = 0; n < groupCount * -1406881477; ++n) {
         offsetsX[n] = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 79);
      }

      for (int n = 0; n < -1406881477 * groupCount; ++n) {
         CacheManager.offsets[n] = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 27);
      }

      for (int n = 0; n < groupCount * -1406881477; ++n) {
         OffsetDefaults.widths[n] = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 112);
      }

      for (int n = 0; n < -1406881477 * groupCount; ++n) {
         heights[n] = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 98);
      }

      // The palette sits right before the header block and holds count - 1 entries of three bytes
      // each; with count 4 the read starts nine bytes before the header.
      buffer.offset = -1555664169 * (bytes.length - 7 - 1629850072 * groupCount - (count - 1) * 3);
      Settings.palette = new int[count];

      // Slot 0 is never read from the buffer and keeps its default 0.
      for (int n = 1; n < count; ++n) {
         Settings.palette[n] = buffer.read24BitInt(2066636601);
         // A stored colour of 0 becomes 1, so in this palette only slot 0 holds 0, and index 0 is
         // the only pixel index that yields 0.
         if (0 == Settings.palette[n]) {
            Settings.palette[n] = 1;
         }
      }

      // Index data starts at the beginning of the buffer and is read in sequence, one sprite after
      // another, each led by a mode byte.
      buffer.offset = 0;

      for (int n = 0; n < groupCount * -1406881477; ++n) {
         // Here h takes the width entry and w the height entry; the array length is their product,
         // so width 4 and height 2 give 8 bytes.
         int h = OffsetDefaults.widths[n];
         int w = heights[n];
         int size = w * h;
         byte[] pixels = new byte[size];
         ParamUtil.tables[n] = pixels;
         // The mode byte is always consumed. For a mode other than 0 or 1 no index bytes are read,
         // the array stays all zero, and the next sprite's mode byte is read next.
         int mode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
         // Mode 0 stores the indices in the array's own order, one byte per pixel.
         if (mode == 0) {
            for (int px = 0; px < size; ++px) {
               pixels[px] = buffer.readByteAt(-1322335895);
            }
         } else if (mode == 1) {
            for (int px = 0; px < h; ++px) {
               for (int py = 0; py < w; ++py) {
                  pixels[px + h * py] = buffer.readByteAt(-1314308402);
               }
            }
         }
      }
   }

   /**
    * Expands every decoded sprite into a SpriteImage whose int pixels are looked up in the shared
    * palette, then clears all shared tables. It reads the tables without checking them, so a
    * successful decode must come just before it.
    */
   static SpriteImage[] buildFrames() {
      SpriteImage[] models = new SpriteImage[groupCount * -1406881477];

      for (int idx = 0; idx < -1406881477 * groupCount; ++idx) {
         SpriteImage model = models[idx] = new SpriteImage();
         model.maxWidth = revision * 632319681;
         model.maxHeight = -1718739607 * LongEntry.counter;
         model.offsetY = CacheManager.offsets[idx];
         model.offsetX = offsetsX[idx];
         model.height = heights[idx];
         model.width = OffsetDefaults.widths[idx];
         // This product matches the length of the index array decodeArchive allocated for this
         // sprite, since both use the same width and height entries.
         int pixelCount = model.width * model.height;
         byte[] bytes = ParamUtil.tables[idx];
         model.pixels = new int[pixelCount];

         for (int p = 0; p < pixelCount; ++p) {
            model.pixels[p] = Settings.palette[bytes[p] & 255];
         }
      }

      // The tables are cleared only after the loop, once every sprite has read its entries.
      CacheManager.offsets = null;
      offsetsX = null;
      heights = null;
      OffsetDefaults.widths = null;
      Settings.palette = null;
      ParamUtil.tables = (byte[][])null;
      return models;
   }

   /**
    * Another single-sprite expansion of entry 0; null when loadSpriteData fails.
    */
   public static SpriteImage loadFrameB(Archive archive, int group, int file) {
      if (!SpriteLoader.loadSpriteData(archive, group, file, -2011937650)) {
         return null;
      } else {
         SpriteImage model = new SpriteImage();
         model.maxWidth = 632319681 * revision;
         model.maxHeight = LongEntry.counter * -1718739607;
         model.offsetY = CacheManager.offsets[0];
         model.offsetX = offsetsX[0];
         model.height = heights[0];
         model.width = OffsetDefaults.widths[0];
         int size = model.width * model.height;
         byte[] bytes = ParamUtil.tables[0];
         model.pixels = new int[size];

         for (int p = 0; p < size; ++p) {
            model.pixels[p] = Settings.palette[bytes[p] & 255];
         }

         CacheManager.offsets = null;
         offsetsX = null;
         heights = null;
         OffsetDefaults.widths = null;
         Settings.palette = null;
         ParamUtil.tables = (byte[][])null;
         return model;
      }
   }

   /**
    * Looks a sprite up by a name pair. hasFile guards the lookup, then the group id from name and
    * the file id from type feed loadSpriteData. On success, entry 0 is wrapped as a LoadedEntry
    * that keeps the raw indices and the palette.
    */
   public static LoadedEntry loadSpriteByName(Archive archive, String name, String type) {
      if (!archive.hasFile(name, type, (short) -5942)) {
         return null;
      } else {
         int id = archive.getGroupId(name, (byte) -39);
         int fileId = Archive.getFileId(archive, id, type, (byte) 91);
         LoadedEntry result;
         // result stays null when the load fails, so a name present in the archive can still yield
         // null.
         if (!SpriteLoader.loadSpriteData(archive, id, fileId, -1743983715)) {
            result = null;
         } else {
            LoadedEntry cache = new LoadedEntry();
            cache.maxWidth = revision * 632319681;
            cache.maxHeight = LongEntry.counter * -1718739607;
            cache.offsetY = CacheManager.offsets[0];
            cache.offsetX = offsetsX[0];
            cache.height = heights[0];
            cache.width = OffsetDefaults.widths[0];
            cache.palette = Settings.palette;
            cache.pixels = ParamUtil.tables[0];
            // Clearing happens only on the success path; when the load fails, this method leaves
            // the shared tables as they were.
            CacheManager.offsets = null;
            offsetsX = null;
            heights = null;
            OffsetDefaults.widths = null;
            Settings.palette = null;
            ParamUtil.tables = (byte[][])null;
            result = cache;
         }

         return result;
      }
   }

   /**
    * Returns null when the names are not present. Otherwise loading and wrapping are left to
    * loadSprites.
    */
   public static LoadedEntry[] loadSpritesByNameA(Archive archive, String name, String type) {
      // Ids are resolved only after hasFile succeeds, and the group id found from name is the one
      // used for the file lookup.
      if (!archive.hasFile(name, type, (short) -10283)) {
         return null;
      } else {
         int id = archive.getGroupId(name, (byte) -68);
         int fileId = Archive.getFileId(archive, id, type, (byte) 120);
         return loadSprites(archive, id, fileId);
      }
   }

   /**
    * Same as preloadFileRange, but the bytes come from readBytes by a single file number; false
    * when nothing comes back.
    */
   public static boolean preloadFileById(Archive archive, int file) {
      byte[] bytes = archive.readBytes(file, -1935507123);
      if (bytes == null) {
         return false;
      } else {
         decodeArchive(bytes);
         return true;
      }
   }

   /**
    * Single-sprite SpriteImage loader on entry 0, the same steps as loadFrame, including the final
    * clearing of the shared tables.
    */
   public static SpriteImage loadFrameC(Archive archive, int group, int file) {
      if (!SpriteLoader.loadSpriteData(archive, group, file, -1142799334)) {
         return null;
      } else {
         SpriteImage model = new SpriteImage();
         model.maxWidth = 632319681 * revision;
         model.maxHeight = LongEntry.counter * -1718739607;
         model.offsetY = CacheManager.offsets[0];
         model.offsetX = offsetsX[0];
         model.height = heights[0];
         model.width = OffsetDefaults.widths[0];
         int size = model.width * model.height;
         byte[] bytes = ParamUtil.tables[0];
         model.pixels = new int[size];

         for (int p = 0; p < size; ++p) {
            model.pixels[p] = Settings.palette[bytes[p] & 255];
         }

         CacheManager.offsets = null;
         offsetsX = null;
         heights = null;
         OffsetDefaults.widths = null;
         Settings.palette = null;
         ParamUtil.tables = (byte[][])null;
         return model;
      }
   }

   /**
    * Name-based front end to loadSprites: null if the name pair is absent, otherwise whatever
    * loadSprites returns, including null on load failure.
    */
   public static LoadedEntry[] loadSpritesByNameB(Archive archive, String name, String type) {
      if (!archive.hasFile(name, type, (short) -15498)) {
         return null;
      } else {
         int id = archive.getGroupId(name, (byte) -51);
         int fileId = Archive.getFileId(archive, id, type, (byte) 80);
         return loadSprites(archive, id, fileId);
      }
   }

   /**
    * Name-based single LoadedEntry loader; it can return null both for an absent name and for a
    * failed load.
    */
   public static LoadedEntry loadSpriteByNameB(Archive archive, String name, String type) {
      if (!archive.hasFile(name, type, (short) -7671)) {
         return null;
      } else {
         int id = archive.getGroupId(name, (byte) -123);
         int fileId = Archive.getFileId(archive, id, type, (byte) 32);
         LoadedEntry result;
         if (!SpriteLoader.loadSpriteData(archive, id, fileId, -1376918873)) {
            result = null;
         } else {
            LoadedEntry cache = new LoadedEntry();
            cache.maxWidth = revision * 632319681;
            cache.maxHeight = LongEntry.counter * -1718739607;
            cache.offsetY = CacheManager.offsets[0];
            cache.offsetX = offsetsX[0];
            cache.height = heights[0];
            cache.width = OffsetDefaults.widths[0];
            cache.palette = Settings.palette;
            cache.pixels = ParamUtil.tables[0];
            CacheManager.offsets = null;
            offsetsX = null;
            heights = null;
            OffsetDefaults.widths = null;
            Settings.palette = null;
            ParamUtil.tables = (byte[][])null;
            result = cache;
         }

         return result;
      }
   }

   /**
    * Resolves the name pair, then returns the LoadedEntry array from loadSprites, or null when
    * hasFile reports the pair absent.
    */
   public static LoadedEntry[] loadSpritesByNameC(Archive archive, String name, String type) {
      if (!archive.hasFile(name, type, (short) -3074)) {
         return null;
      } else {
         int id = archive.getGroupId(name, (byte) 2);
         int fileId = Archive.getFileId(archive, id, type, (byte) 7);
         return loadSprites(archive, id, fileId);
      }
   }

   /**
    * Same lookup and wrapping of entry 0 as loadSpriteByName; palette and index bytes are shared,
    * not copied.
    */
   public static LoadedEntry loadSpriteByNameC(Archive archive, String name, String type) {
      if (!archive.hasFile(name, type, (short) -29269)) {
         return null;
      } else {
         int id = archive.getGroupId(name, (byte) -117);
         int fileId = Archive.getFileId(archive, id, type, (byte) 45);
         LoadedEntry result;
         if (!SpriteLoader.loadSpriteData(archive, id, fileId, -295740069)) {
            result = null;
         } else {
            LoadedEntry cache = new LoadedEntry();
            cache.maxWidth = revision * 632319681;
            cache.maxHeight = LongEntry.counter * -1718739607;
            cache.offsetY = CacheManager.offsets[0];
            cache.offsetX = offsetsX[0];
            cache.height = heights[0];
            cache.width = OffsetDefaults.widths[0];
            cache.palette = Settings.palette;
            cache.pixels = ParamUtil.tables[0];
            CacheManager.offsets = null;
            offsetsX = null;
            heights = null;
            OffsetDefaults.widths = null;
            Settings.palette = null;
            ParamUtil.tables = (byte[][])null;
            result = cache;
         }

         return result;
      }
   }

   /**
    * Another name-based single LoadedEntry loader: guarded by hasFile, wraps entry 0 on success,
    * clears the shared tables only on that path.
    */
   public static LoadedEntry loadSpriteByNameD(Archive archive, String name, String type) {
      if (!archive.hasFile(name, type, (short) -27720)) {
         return null;
      } else {
         int id = archive.getGroupId(name, (byte) -38);
         int fileId = Archive.getFileId(archive, id, type, (byte) 119);
         LoadedEntry result;
         if (!SpriteLoader.loadSpriteData(archive, id, fileId, -156928402)) {
            result = null;
         } else {
            LoadedEntry cache = new LoadedEntry();
            cache.maxWidth = revision * 632319681;
            cache.maxHeight = LongEntry.counter * -1718739607;
            cache.offsetY = CacheManager.offsets[0];
            cache.offsetX = offsetsX[0];
            cache.height = heights[0];
            cache.width = OffsetDefaults.widths[0];
            cache.palette = Settings.palette;
            cache.pixels = ParamUtil.tables[0];
            CacheManager.offsets = null;
            offsetsX = null;
            heights = null;
            OffsetDefaults.widths = null;
            Settings.palette = null;
            ParamUtil.tables = (byte[][])null;
            result = cache;
         }

         return result;
      }
   }

   /**
    * Same as loadSprites: one LoadedEntry per decoded sprite, all sharing one palette array; null
    * when loadSpriteData fails.
    */
   public static LoadedEntry[] loadSpriteArray(Archive archive, int group, int file) {
      if (!SpriteLoader.loadSpriteData(archive, group, file, -1159540201)) {
         return null;
      } else {
         LoadedEntry[] caches = new LoadedEntry[groupCount * -1406881477];

         for (int p = 0; p < -1406881477 * groupCount; ++p) {
            LoadedEntry cache = caches[p] = new LoadedEntry();
            cache.maxWidth = 632319681 * revision;
            cache.maxHeight = -1718739607 * LongEntry.counter;
            cache.offsetY = CacheManager.offsets[p];
            cache.offsetX = offsetsX[p];
            cache.height = heights[p];
            cache.width = OffsetDefaults.widths[p];
            // As in loadSprites, every entry receives the same palette reference.
            cache.palette = Settings.palette;
            cache.pixels = ParamUtil.tables[p];
         }

         CacheManager.offsets = null;
         offsetsX = null;
         heights = null;
         OffsetDefaults.widths = null;
         Settings.palette = null;
         ParamUtil.tables = (byte[][])null;
         return caches;
      }
   }

   /**
    * Resolves the names first and returns null when they are not present. Otherwise the frames
    * come from loadFrameSetA.
    */
   public static SpriteImage[] loadFrameSetByName(Archive archive, String name, String type) {
      if (!archive.hasFile(name, type, (short) -31529)) {
         return null;
      } else {
         int id = archive.getGroupId(name, (byte) -119);
         int fileId = Archive.getFileId(archive, id, type, (byte) 21);
         return loadFrameSetA(archive, id, fileId);
      }
   }

   /**
    * Resolves the name pair and delegates to loadFrameSetA, so its result is null either for an
    * absent name or for a failed load.
    */
   public static SpriteImage[] loadFrameSetByNameB(Archive archive, String name, String type) {
      if (!archive.hasFile(name, type, (short) -21584)) {
         return null;
      } else {
         int id = archive.getGroupId(name, (byte) -91);
         int fileId = Archive.getFileId(archive, id, type, (byte) 105);
         return loadFrameSetA(archive, id, fileId);
      }
   }

   /**
    * Another name-based wrapper around loadFrameSetA; ids are resolved only when hasFile succeeds.
    */
   public static SpriteImage[] loadFrameSetByNameC(Archive archive, String name, String type) {
      if (!archive.hasFile(name, type, (short) -25951)) {
         return null;
      } else {
         int id = archive.getGroupId(name, (byte) -60);
         int fileId = Archive.getFileId(archive, id, type, (byte) 64);
         return loadFrameSetA(archive, id, fileId);
      }
   }

   /**
    * Name-based loader that wraps entry 0 as a LoadedEntry when loadSpriteData succeeds, and
    * otherwise returns null.
    */
   public static LoadedEntry loadSpriteByNameE(Archive archive, String name, String type) {
      if (!archive.hasFile(name, type, (short) -27393)) {
         return null;
      } else {
         int id = archive.getGroupId(name, (byte) -74);
         int fileId = Archive.getFileId(archive, id, type, (byte) 17);
         LoadedEntry result;
         if (!SpriteLoader.loadSpriteData(archive, id, fileId, -1980100569)) {
            result = null;
         } else {
            LoadedEntry cache = new LoadedEntry();
            cache.maxWidth = revision * 632319681;
            cache.maxHeight = LongEntry.counter * -1718739607;
            cache.offsetY = CacheManager.offsets[0];
            cache.offsetX = offsetsX[0];
            cache.height = heights[0];
            cache.width = OffsetDefaults.widths[0];
            cache.palette = Settings.palette;
            cache.pixels = ParamUtil.tables[0];
            CacheManager.offsets = null;
            offsetsX = null;
            heights = null;
            OffsetDefaults.widths = null;
            Settings.palette = null;
            ParamUtil.tables = (byte[][])null;
            result = cache;
         }

         return result;
      }
   }

   /**
    * Same expansion as buildFrames: one SpriteImage per decoded sprite, then every shared table is
    * set to null, so it needs a decode just before it.
    */
   static SpriteImage[] buildFrameArray() {
      SpriteImage[] models = new SpriteImage[groupCount * -1406881477];

      for (int idx = 0; idx < -1406881477 * groupCount; ++idx) {
         SpriteImage model = models[idx] = new SpriteImage();
         model.maxWidth = revision * 632319681;
         model.maxHeight = -1718739607 * LongEntry.counter;
         model.offsetY = CacheManager.offsets[idx];
         model.offsetX = offsetsX[idx];
         model.height = heights[idx];
         model.width = OffsetDefaults.widths[idx];
         int pixelCount = model.width * model.height;
         byte[] bytes = ParamUtil.tables[idx];
         model.pixels = new int[pixelCount];

         // Masking with 255 keeps the palette index in the range 0 to 255.
         for (int p = 0; p < pixelCount; ++p) {
            model.pixels[p] = Settings.palette[bytes[p] & 255];
         }
      }

      CacheManager.offsets = null;
      offsetsX = null;
      heights = null;
      OffsetDefaults.widths = null;
      Settings.palette = null;
      ParamUtil.tables = (byte[][])null;
      return models;
   }

   /**
    * Another copy of the buildFrames expansion; calling it twice without a decode in between would
    * read null tables.
    */
   static SpriteImage[] buildFrameArrayB() {
      SpriteImage[] models = new SpriteImage[groupCount * -1406881477];

      for (int idx = 0; idx < -1406881477 * groupCount; ++idx) {
         SpriteImage model = models[idx] = new SpriteImage();
         model.maxWidth = revision * 632319681;
         model.maxHeight = -1718739607 * LongEntry.counter;
         model.offsetY = CacheManager.offsets[idx];
         model.offsetX = offsetsX[idx];
         model.height = heights[idx];
         model.width = OffsetDefaults.widths[idx];
         int pixelCount = model.width * model.height;
         byte[] bytes = ParamUtil.tables[idx];
         model.pixels = new int[pixelCount];

         for (int p = 0; p < pixelCount; ++p) {
            model.pixels[p] = Settings.palette[bytes[p] & 255];
         }
      }

      CacheManager.offsets = null;
      offsetsX = null;
      heights = null;
      OffsetDefaults.widths = null;
      Settings.palette = null;
      ParamUtil.tables = (byte[][])null;
      return models;
   }

   /**
    * Fetch by group and file, then decode into the shared tables; false when the archive returns
    * null.
    */
   public static boolean preloadFileRangeB(Archive archive, int group, int file) {
      byte[] bytes = archive.getFile(group, file, (byte) 0);
      if (bytes == null) {
         return false;
      } else {
         decodeArchive(bytes);
         return true;
      }
   }

   /**
    * Same fetch-then-decode as preloadFileRange; true only when bytes were found and decoded.
    */
   public static boolean preloadFileRangeC(Archive archive, int group, int file) {
      byte[] bytes = archive.getFile(group, file, (byte) 0);
      if (bytes == null) {
         return false;
      } else {
         decodeArchive(bytes);
         return true;
      }
   }

   /**
    * Fetch-then-decode variant; a later decode of any container replaces what this one stored.
    */
   public static boolean preloadFileRangeD(Archive archive, int group, int file) {
      byte[] bytes = archive.getFile(group, file, (byte) 0);
      if (bytes == null) {
         return false;
      } else {
         decodeArchive(bytes);
         return true;
      }
   }

   /**
    * Name-based front end to loadSprites that returns null when hasFile reports the pair absent.
    */
   public static LoadedEntry[] loadSpritesByNameD(Archive archive, String name, String type) {
      if (!archive.hasFile(name, type, (short) -13674)) {
         return null;
      } else {
         int id = archive.getGroupId(name, (byte) -48);
         int fileId = Archive.getFileId(archive, id, type, (byte) 102);
         return loadSprites(archive, id, fileId);
      }
   }

   /**
    * Fetch-then-decode variant, returning false without decoding when no bytes come back.
    */
   public static boolean preloadFileRangeE(Archive archive, int group, int file) {
      byte[] bytes = archive.getFile(group, file, (byte) 0);
      if (bytes == null) {
         return false;
      } else {
         decodeArchive(bytes);
         return true;
      }
   }

   /**
    * Builds one LoadedEntry per sprite that keeps raw index bytes and a shared palette, or returns
    * null when loadSpriteData fails.
    */
   public static LoadedEntry[] loadSpriteArrayB(Archive archive, int group, int file) {
      if (!SpriteLoader.loadSpriteData(archive, group, file, 644505729)) {
         return null;
      } else {
         LoadedEntry[] caches = new LoadedEntry[groupCount * -1406881477];

         for (int p = 0; p < -1406881477 * groupCount; ++p) {
            LoadedEntry cache = caches[p] = new LoadedEntry();
            cache.maxWidth = 632319681 * revision;
            cache.maxHeight = -1718739607 * LongEntry.counter;
            cache.offsetY = CacheManager.offsets[p];
            cache.offsetX = offsetsX[p];
            cache.height = heights[p];
            cache.width = OffsetDefaults.widths[p];
            cache.palette = Settings.palette;
            cache.pixels = ParamUtil.tables[p];
         }

         CacheManager.offsets = null;
         offsetsX = null;
         heights = null;
         OffsetDefaults.widths = null;
         Settings.palette = null;
         ParamUtil.tables = (byte[][])null;
         return caches;
      }
   }

   /**
    * The constructor always throws, so no instance can be created through it; the class works only
    * through its static members.
    */
   ModelLoader2() throws Throwable {
      throw new Error();
   }

   // Header fields are stored at the end of the buffer; pixel data starts at offset 0.
   static void decodeArchiveB(byte[] bytes) {
      // Decodes step for step as decodeArchive does, writing the same shared tables, so whichever
      // of the two runs last sets what the builders read.
      PacketBuffer2 buffer = new PacketBuffer2(bytes);
      buffer.offset = (bytes.length - 2) * -1555664169;
      groupCount = (PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 41) * 1539768307);
      CacheManager.offsets = new int[-1406881477 * groupCount];
      offsetsX = new int[groupCount * -1406881477];
      heights = new int[-1406881477 * groupCount];
      OffsetDefaults.widths = new int[-1406881477 * groupCount];
      ParamUtil.tables = new byte[groupCount * -1406881477][];
      buffer.offset = (bytes.length - 7 - groupCount * 1629850072) * -1555664169;
      revision = (PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 68) * 942481729);
      LongEntry.counter = (PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 85) * 416563929);
      // Palette size here is again the stored byte plus one, from 1 to 256.
      int count = (PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -23) & 255) + 1;

      for (int n = 0; n < groupCount * -1406881477; ++n) {
         offsetsX[n] = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 123);
      }

      for (int n = 0; n < -1406881477 * groupCount; ++n) {
         CacheManager.offsets[n] = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 24);
      }

      for (int n = 0; n < groupCount * -1406881477; ++n) {
         OffsetDefaults.widths[n] = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 119);
      }

      for (int n = 0; n < -1406881477 * groupCount; ++n) {
         heights[n] = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 40);
      }

      // Seek to the palette, which holds count - 1 three-byte entries just before the header
      // block.
      buffer.offset = -1555664169 * (bytes.length - 7 - 1629850072 * groupCount - (count - 1) * 3);
      Settings.palette = new int[count];

      for (int n = 1; n < count; ++n) {
         Settings.palette[n] = buffer.read24BitInt(1688746764);
         // As in decodeArchive, a stored 0 becomes 1, leaving 0 only in slot 0.
         if (0 == Settings.palette[n]) {
            Settings.palette[n] = 1;
         }
      }

      // Index data is read from the start of the buffer, each sprite led by its mode byte.
      buffer.offset = 0;

      for (int n = 0; n < groupCount * -1406881477; ++n) {
         int h = OffsetDefaults.widths[n];
         int w = heights[n];
         int size = w * h;
         byte[] pixels = new byte[size];
         ParamUtil.tables[n] = pixels;
         int mode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -122);
         if (mode == 0) {
            for (int px = 0; px < size; ++px) {
               pixels[px] = buffer.readByteAt(-1714718357);
            }
         } else if (mode == 1) {
            // Mode 1 is column by column: with h 4 and w 2, bytes go to indices 0, 4, 1, 5 and
            // onward.
            for (int px = 0; px < h; ++px) {
               for (int py = 0; py < w; ++py) {
                  pixels[px + h * py] = buffer.readByteAt(-732425897);
               }
            }
         }
      }
   }
}
