/*
 * Keeps one SpriteTexture for each texture file in group 0 of one archive, and builds their pixel
 * arrays on demand from a second archive. The load methods return pixels already built, or else
 * build them with the current brightness and size value and queue the texture. A counter taken
 * from capacity decides when a new build releases the pixels of the queue head instead. Brightness
 * changes go through clearCache, which drops all built pixels and restarts the queue and counter.
 * Per-step methods scroll animated textures that were used since the last pass, and the percent
 * methods report how many texture files the loader archive has.
 */
package unnamed;

import net.runelite.api.TextureProvider;

public class TextureCache implements TextureSource, TextureProvider {

   /**
    * Archive the pixel builds and the isFileLoaded checks go to. The constructor reads definitions
    * from its other archive argument.
    */
   Archive textureLoader;
   /**
    * Textures whose pixels are built; loadTexture and fetchTexture pass each served texture to
    * addLast and release the head's pixels when the counter test hits zero.
    */
   LinkedQueue cache = new LinkedQueue();
   /**
    * Set as a product of the size in setCapacity; clearCache and the reset methods derive counter
    * from it.
    */
   int capacity;
   /**
    * Each new build subtracts a fixed step from this until the product tested in loadTexture is
    * zero, after which builds evict instead.
    */
   int counter = 0;
   /**
    * Handed to loadPixelsScaled, so a new value only shows in pixels built afterward; the
    * setBrightness variants clear the cache for that reason.
    */
   double brightness = 1.0D;
   static final int defaultSize = 27;
   SpriteTexture[] textures;
   public static final int maxSize = 51;
   public static final int minScale = 1;
   public static final int cacheLimit = 2048;
   /**
    * Its product with -1652188377 is the size value passed to loadPixelsScaled and compared with
    * 64 by isSmallSize and isHalfSize.
    */
   int sizeFlag = 1343376256;
   static int[] buffer;

   // The guard argument is a check value; an unexpected one throws.
   public int getLoadedPercent(byte guard) {
      // Sums the file ids of every non-null texture and counts those the loader reports loaded;
      // with a guard below -1 none of the checks throw.
      try {
         // No textures at all counts as fully loaded.
         if(this.textures.length == 0) {
            if(guard >= -1) {
               throw new IllegalStateException();
            } else {
               return 100;
            }
         } else {
            int total = 0;
            int loadedCount = 0;
            SpriteTexture[] entries = this.textures;

            for(int index = 0; index < entries.length; ++index) {
               if(guard >= -1) {
                  throw new IllegalStateException();
               }

               SpriteTexture texture = entries[index];
               if(texture != null) {
                  if(null == texture.fileIds) {
                     if(guard >= -1) {
                        throw new IllegalStateException();
                     }
                     continue;
                  }

                  total += texture.fileIds.length;
                  int[] ids = texture.fileIds;

                  for(int j = 0; j < ids.length; ++j) {
                     if(guard >= -1) {
                        throw new IllegalStateException();
                     }

                     int fileId = ids[j];
                     if(this.textureLoader.isFileLoaded(fileId,  - 907088043)) {
                        if(guard >= -1) {
                           throw new IllegalStateException();
                        }

                        ++loadedCount;
                     }
                  }
               }
            }

            // Textures exist but none lists file ids: reports 0, which also avoids dividing by
            // zero.
            if(total == 0) {
               if(guard >= -1) {
                  throw new IllegalStateException();
               } else {
                  return 0;
               }
            } else {
               // Integer division rounds down, e.g. 2 of 3 files loaded gives 200 / 3 = 66.
               return loadedCount * 100 / total;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hy.ay(" + ')');
      }
   }

   public static void reset(int guard) {
      try {
         // Empties both ColorUtil LRU caches; the guard argument is not read.
         LruCache.clear(ColorUtil.primaryCache);
         LruCache.clear(ColorUtil.secondaryCache);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hy.aq(" + ')');
      }
   }

   public TextureCache(Archive archive, Archive loader, int size, double brightness, int sizeFlag) {
      this.textureLoader = loader;
      this.capacity = size * -2144784615;
      this.counter = -238506269 * this.capacity;
      this.brightness = brightness;
      this.sizeFlag = -1935661929 * sizeFlag;
      // A null result leaves an empty array, so the percent methods then report 100.
      int[] fileIds = archive.getFileIds(0, 1073037891);
      if(fileIds != null) {
         int count = fileIds.length;

         // Sized by file count while indexed by file id, so every id in group 0 must be below that
         // count.
         this.textures = new SpriteTexture[archive.getFileCount(0, -544822818)];

         // Each file of group 0 holds one texture, stored at its file id.
         for(int index = 0; index < count; ++index) {
            PacketBuffer2 data = new PacketBuffer2(archive.getFile(0, fileIds[index], (byte)0));
            this.textures[fileIds[index]] = new SpriteTexture(data);
         }
      } else {
         this.textures = new SpriteTexture[0];
      }

      // init runs last, so capacity and counter end up set from 128 whatever size was passed.
      this.init(archive, loader, size, brightness, sizeFlag);
   }

   @Override
   public int getDefaultColor(int id) {
      // Passes a guard value that getColor accepts.
      return this.getColor(id, 667540605);
   }

   public void setBrightnessRefresh(double value) {
      this.brightness = value;
      // Drops built pixels so later loads rebuild them at the new brightness.
      this.clearCache( - 2060271172);
   }

   @Override
   public int getColor(int id, int guard) {
      try {
         // An empty slot yields 0; an id outside the array throws inside the try and is wrapped.
         if(this.textures[id] != null) {
            if(guard == -644255107) {
               throw new IllegalStateException();
            }

            return this.textures[id].frameId;
         }

         return 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hy.ao(" + ')');
      }
   }

   @Override
   public double getBrightness() {
      return this.brightness;
   }

   @Override
   public boolean isLoaded(int id, int guard) {
      try {
         // The id must name a non-null slot.
         return this.textures[id].loaded;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hy.ad(" + ')');
      }
   }

   @Override
   public boolean isSmallSize(int id, int guard) {
      try {
         byte result;
         // The result depends only on the size value equalling 64; the id is not read.
         if( - 1652188377 * this.sizeFlag == 64) {
            if(guard <= -269958559) {
               throw new IllegalStateException();
            }

            result = 1;
         } else {
            result = 0;
         }

         return result != 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hy.an(" + ')');
      }
   }

   public void releaseUnused(int step, int guard) {
      try {
         // With the accepted guard this scrolls each used animated texture by step, clears its
         // used flag, then fires the overhead callback.
         for(int index = 0; index < this.textures.length; ++index) {
            if(guard != -1451779619) {
               throw new IllegalStateException();
            }

            SpriteTexture texture = this.textures[index];
            if(texture != null) {
               if(guard != -1451779619) {
                  throw new IllegalStateException();
               }

               // Only textures with a non-zero animation direction that were served since the last
               // pass advance; clearing used keeps idle ones still next time.
               if(texture.animationDirection != 0) {
                  if(guard != -1451779619) {
                     drawOverheads(step);
                     return;
                  }

                  if(texture.used) {
                     if(guard != -1451779619) {
                        drawOverheads(step);
                        return;
                     }

                     texture.scroll(step);
                     texture.used = false;
                  }
               }
            }
         }

         // Runs after the pass so the callback sees the scrolled textures.
         drawOverheads(step);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hy.ax(" + ')');
      }
   }

   public void setCapacity(int size) {
      // Leaves counter alone; the new capacity applies at the next clear.
      this.capacity = size * -2144784615;
   }

   /**
    * Same count as getLoadedPercent without guard checks, e.g. 1 of 4 files loaded gives 25.
    */
   public int getPercentLoaded() {
      if(this.textures.length == 0) {
         return 100;
      } else {
         int total = 0;
         int loadedCount = 0;
         SpriteTexture[] entries = this.textures;

         for(int index = 0; index < entries.length; ++index) {
            SpriteTexture texture = entries[index];
            if(texture != null && null != texture.fileIds) {
               total += texture.fileIds.length;
               int[] ids = texture.fileIds;

               for(int j = 0; j < ids.length; ++j) {
                  int fileId = ids[j];
                  if(this.textureLoader.isFileLoaded(fileId,  - 907088043)) {
                     ++loadedCount;
                  }
               }
            }
         }

         if(total == 0) {
            return 0;
         } else {
            return loadedCount * 100 / total;
         }
      }
   }

   /**
    * Same count as getPercentLoaded.
    */
   public int getScaledPercent() {
      if(this.textures.length == 0) {
         return 100;
      } else {
         int total = 0;
         int loadedCount = 0;
         SpriteTexture[] entries = this.textures;

         for(int index = 0; index < entries.length; ++index) {
            SpriteTexture texture = entries[index];
            if(texture != null && null != texture.fileIds) {
               total += texture.fileIds.length;
               int[] ids = texture.fileIds;

               for(int j = 0; j < ids.length; ++j) {
                  int fileId = ids[j];
                  if(this.textureLoader.isFileLoaded(fileId,  - 907088043)) {
                     ++loadedCount;
                  }
               }
            }
         }

         if(total == 0) {
            return 0;
         } else {
            return loadedCount * 100 / total;
         }
      }
   }

   @Override
   public boolean isReady(int id) {
      // Reads the loaded flag; the slot must be non-null.
      return this.textures[id].loaded;
   }

   public static String getName(ChatEntry entry) {
      // Reads the entry's name through Label.textOf with 0.
      return Label.textOf(entry.name, 0);
   }

   @Override
   public int[] load(int id) {
      // Delegates with a guard value that loadTexture accepts.
      return this.loadTexture(id,  - 294472347);
   }

   @Override
   public boolean isHalfSize(int id) {
      // Same test as isSmallSize without the guard.
      return - 1652188377 * this.sizeFlag == 64;
   }

   public void setBrightnessReset(double value) {
      this.brightness = value;
      this.clearCache( - 1775068587);
   }

   public void setBrightnessClear(double value) {
      this.brightness = value;
      this.clearCache( - 613100862);
   }

   @Override
   public int getColorAt(int id) {
      // Frame id of the texture, or 0 for an empty slot.
      return this.textures[id] != null?this.textures[id].frameId:0;
   }

   public void clearCache(int guard) {
      try {
         for(int index = 0; index < this.textures.length; ++index) {
            if(guard == -455473958) {
               throw new IllegalStateException();
            }

            if(null != this.textures[index]) {
               if(guard == -455473958) {
                  throw new IllegalStateException();
               }

               // Releasing pixels forces the next load to rebuild from the loader archive.
               SpriteTexture.releasePixels(this.textures[index]);
            }
         }

         // A fresh queue drops every queued reference, matching the released pixels.
         this.cache = new LinkedQueue();
         // Counter restarts from capacity, giving full room before eviction begins again.
         this.counter =  -238506269 * this.capacity;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hy.ae(" + ')');
      }
   }

   public void clearAll() {
      // Same steps as clearCache without the guard checks.
      for(int index = 0; index < this.textures.length; ++index) {
         if(null != this.textures[index]) {
            SpriteTexture.releasePixels(this.textures[index]);
         }
      }

      this.cache = new LinkedQueue();
      this.counter =  -238506269 * this.capacity;
   }

   @Override
   public int[] loadTexture(int id, int guard) {
      try {
         SpriteTexture texture = this.textures[id];
         if(null != texture) {
            if(guard <= -2124931144) {
               throw new IllegalStateException();
            }

            // Hit path: no build, no counter change, just queued again and marked used for the
            // next scroll pass.
            if(null != texture.pixels) {
               LinkedQueue.addLast(this.cache, texture);
               texture.used = true;
               return texture.pixels;
            }

            // Builds with the current brightness and size value; on false nothing is queued and
            // the method falls through to null.
            if(texture.loadPixelsScaled(this.brightness,  - 1652188377 * this.sizeFlag, this.textureLoader)) {
               if(guard <= -2124931144) {
                  throw new IllegalStateException();
               }

               // When no room is left, the oldest cached texture is released.
               if(0 ==  1077343619 * this.counter) {
                  if(guard <= -2124931144) {
                     throw new IllegalStateException();
                  }

                  SpriteTexture.releasePixels((SpriteTexture)this.cache.removeHead());
               } else {
                  // Subtracts the same constant setCounter multiplies by; after setCounter(128)
                  // counter is 128 times it, and each build takes one away.
                  this.counter -= -149962453;
               }

               LinkedQueue.addLast(this.cache, texture);
               texture.used = true;
               return texture.pixels;
            }
         }

         // Reached for an empty slot or a failed build.
         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hy.az(" + ')');
      }
   }

   @Override
   public int[] fetchTexture(int id) {
      // Same steps as loadTexture without the guard checks.
      SpriteTexture texture = this.textures[id];
      if(null != texture) {
         if(null != texture.pixels) {
            LinkedQueue.addLast(this.cache, texture);
            texture.used = true;
            return texture.pixels;
         }

         if(texture.loadPixelsScaled(this.brightness,  - 1652188377 * this.sizeFlag, this.textureLoader)) {
            if(0 ==  1077343619 * this.counter) {
               SpriteTexture.releasePixels((SpriteTexture)this.cache.removeHead());
            } else {
               this.counter -= -149962453;
            }

            LinkedQueue.addLast(this.cache, texture);
            texture.used = true;
            return texture.pixels;
         }
      }

      return null;
   }

   public void init(Archive archive, Archive loader, int size, double value, int flag) {
      // Ignores its arguments and sets capacity and counter from 128.
      setCapacity(128);
      setCounter(128);
   }

   public static void requireId(Actor4 actor) {
      if(actor == null) {
         actor.getId();
      }

   }

   public void drawOverheads(int step) {
      // The step is not read; it only fires the client's draw-above-overheads callback.
      client.instance.getCallbacks().drawAboveOverheads();
   }

   @Override
   public void setBrightness(double value) {
      // Goes through setBrightnessStatic, which clears the cache.
      setBrightnessStatic(this, value);
   }

   @Override
   public boolean isComplete(int id) {
      // Reads the loaded flag; the slot must be non-null.
      return this.textures[id].loaded;
   }

   public static void applyRelease(TextureCache textureCache, int step) {
      if(textureCache == null) {
         textureCache.isComplete(step);
      }

      // Same pass as releaseLoaded.
      for(int index = 0; index < textureCache.textures.length; ++index) {
         SpriteTexture texture = textureCache.textures[index];
         if(texture != null && texture.animationDirection != 0 && texture.used) {
            texture.scroll(step);
            texture.used = false;
         }
      }

   }

   /**
    * Same count as getPercentLoaded.
    */
   public int getLoadPercent() {
      if(this.textures.length == 0) {
         return 100;
      } else {
         int total = 0;
         int loadedCount = 0;
         SpriteTexture[] entries = this.textures;

         for(int index = 0; index < entries.length; ++index) {
            SpriteTexture texture = entries[index];
            if(texture != null && null != texture.fileIds) {
               total += texture.fileIds.length;
               int[] ids = texture.fileIds;

               for(int j = 0; j < ids.length; ++j) {
                  int fileId = ids[j];
                  if(this.textureLoader.isFileLoaded(fileId,  - 907088043)) {
                     ++loadedCount;
                  }
               }
            }
         }

         if(total == 0) {
            return 0;
         } else {
            return loadedCount * 100 / total;
         }
      }
   }

   public void resetCache() {
      // Same steps as clearAll.
      for(int index = 0; index < this.textures.length; ++index) {
         if(null != this.textures[index]) {
            SpriteTexture.releasePixels(this.textures[index]);
         }
      }

      this.cache = new LinkedQueue();
      this.counter =  -238506269 * this.capacity;
   }

   public void resetTextures() {
      // Same steps as clearAll.
      for(int index = 0; index < this.textures.length; ++index) {
         if(null != this.textures[index]) {
            SpriteTexture.releasePixels(this.textures[index]);
         }
      }

      this.cache = new LinkedQueue();
      this.counter =  -238506269 * this.capacity;
   }

   public void flushTextures() {
      // Same steps as clearAll.
      for(int index = 0; index < this.textures.length; ++index) {
         if(null != this.textures[index]) {
            SpriteTexture.releasePixels(this.textures[index]);
         }
      }

      this.cache = new LinkedQueue();
      this.counter =  -238506269 * this.capacity;
   }

   public void setBrightnessFlush(double value) {
      this.brightness = value;
      // Same as setBrightnessRefresh with a different guard value.
      this.clearCache(8490809);
   }

   public void releaseLoaded(int step) {
      // Scrolls used animated textures by step and clears used, without firing the overhead
      // callback.
      for(int index = 0; index < this.textures.length; ++index) {
         SpriteTexture texture = this.textures[index];
         if(texture != null && texture.animationDirection != 0 && texture.used) {
            texture.scroll(step);
            texture.used = false;
         }
      }

   }

   public void releaseLoadedChecked(int step) {
      // Same pass as releaseLoaded.
      for(int index = 0; index < this.textures.length; ++index) {
         SpriteTexture texture = this.textures[index];
         if(texture != null && texture.animationDirection != 0 && texture.used) {
            texture.scroll(step);
            texture.used = false;
         }
      }

   }

   /**
    * Gives the window mode: 2 while the layout is resizable (BitBuffer.refreshClientView, script
    * op 5307), 1 for the fixed one.
    */
   static int getScale(int guard) {
      try {
         byte scale;
         if(client.resizable) {
            if(guard == -293818019) {
               throw new IllegalStateException();
            }

            scale = 2;
         } else {
            scale = 1;
         }

         return scale;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hy.in(" + ')');
      }
   }

   /**
    * Same count as getPercentLoaded, read from the given cache.
    */
   public static int getLoadedPercentStatic(TextureCache textureCache) {
      if(textureCache.textures.length == 0) {
         return 100;
      } else {
         int total = 0;
         int loadedCount = 0;
         SpriteTexture[] entries = textureCache.textures;

         for(int index = 0; index < entries.length; ++index) {
            SpriteTexture texture = entries[index];
            if(texture != null && null != texture.fileIds) {
               total += texture.fileIds.length;
               int[] ids = texture.fileIds;

               for(int j = 0; j < ids.length; ++j) {
                  int fileId = ids[j];
                  if(textureCache.textureLoader.isFileLoaded(fileId,  - 907088043)) {
                     ++loadedCount;
                  }
               }
            }
         }

         if(total == 0) {
            return 0;
         } else {
            return loadedCount * 100 / total;
         }
      }
   }

   public static void setBrightnessStatic(TextureCache textureCache, double value) {
      if(textureCache == null) {
         textureCache.setBrightnessOnly(value);
         return;
      }

      try {
         // Brightness first, then clearCache, so the cleared textures rebuild at the new value.
         textureCache.brightness = value;
         textureCache.clearCache( - 1574012703);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hy.ah(" + ')');
      }
   }

   public void setCounter(int size) {
      // counter becomes size times the constant each build subtracts, so size is the starting room
      // in builds.
      this.counter = size * -149962453;
   }

   @Override
   public SpriteTexture[] getTextures() {
      // Returns the array itself, so writes through it change this cache's slots.
      return this.textures;
   }

   public void setBrightnessOnly(double value) {
      try {
         // Unlike the other brightness setters this resets only the counter; built pixels and the
         // queue stay, keeping their old brightness until released.
         this.brightness = value;
         this.counter =  -238506269 * this.capacity;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hy.ah(" + ')');
      }
   }
}
