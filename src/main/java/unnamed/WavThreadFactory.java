/*
 * Thread factory that gives every thread it builds the same fixed name, and the threads are
 * returned unstarted. It also holds a FrameSource, and a static method clears the shared
 * FrameSource.cache.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

class WavThreadFactory implements ThreadFactory {
   static final float SPEED_RATIO = 1.3333334F;
   final FrameSource cache;
   public static final int PRIORITY = 105;
   public static final int MAX_THREADS = 16;

   public Thread createThread(Runnable runnable) {
      return new Thread(runnable, "OSRS WAV Load");
   }

   WavThreadFactory(FrameSource cache) {
      this.cache = cache;
   }

   public Thread createWavThread(Runnable runnable) {
      return new Thread(runnable, "OSRS WAV Load");
   }

   public static void shutdown(int i) {
      try {
         // Clears the static FrameSource.cache, not this factory's cache field.
         LruCache.clear(FrameSource.cache);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "mz.ay(" + ')');
      }
   }

   static int getCount(byte j) {
      try {
         return -1665646229 * DateFields.screenState;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "mz.aj(" + ')');
      }
   }

   @Override
   public Thread newThread(Runnable runnable) {
      try {
         return new Thread(runnable, "OSRS WAV Load");
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "mz.newThread(" + ')');
      }
   }
}
