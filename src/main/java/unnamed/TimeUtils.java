/*
 * Helpers for time and movement. Two identical clock methods share lastTimeMillis and the offset
 * in SpriteFactory.lastUpdate. Both are static synchronized, so they lock the class and cannot
 * interleave. updateMovement decides whether an actor's queued move is locked, interpolates its
 * tile position when it is, and then resets its path and orientation. The file also has a cache
 * accessor and a cursor-based world lookup.
 */
package unnamed;

public final class TimeUtils {
   /**
    * Stored and read only through the fixed multipliers used in the two clock methods.
    */
   static long lastTimeMillis;
   static final int TICKS_PER_SECOND = 60;
   static final int STEP = 1;

   /**
    * On a miss it asks the cache to build the model, then returns whatever the map holds for the
    * key afterwards.
    */
   public static Model2 getOrCreate(ModelCache modelCache, int packedKey) {
      if (!modelCache.modelMap.containsKey(packedKey)) {
         modelCache.createModel(packedKey, 1262438078);
      }

      return modelCache.modelMap.get(packedKey);
   }

   /**
    * The move is locked when the cycle equals queueEnd, when no animation is queued (-1) or when
    * queueDelay is nonzero. Otherwise it loads the animation: a missing or finished sequence locks
    * the move, and a running one locks it only once secondTimer + 1 passes the current frame's
    * length.
    */
   static final void updateMovement(Actor3 defaultActor, int i) {
      try {
         boolean locked;
         if (-449024203 * client.cycle == 1577237363 * defaultActor.queueEnd) {
            locked = true;
         } else if (i >= 1370905206) {
            throw new IllegalStateException();
         } else if (692374621 * defaultActor.queuedAnim == -1) {
            locked = true;
         } else if (0 == defaultActor.queueDelay * -55010777) {
            locked = false;
         } else {
            locked = true;
         }

         boolean lockMovement = locked;
         if (!lockMovement) {
            if (i >= 1370905206) {
               throw new IllegalStateException();
            }

            AnimationSequence seq = AnimationCache.loadAnimation(692374621 * defaultActor.queuedAnim, -126181462);
            if (seq != null) {
               if (i >= 1370905206) {
                  throw new IllegalStateException();
               }

               if (!seq.isFinished(1708480001)) {
                  boolean pastFrame;
                  if (1 + defaultActor.secondTimer * -71050643 > seq.frameLengths[1052118849 * defaultActor.secondFrame]) {
                     if (i >= 1370905206) {
                        throw new IllegalStateException();
                     }

                     pastFrame = true;
                  } else {
                     pastFrame = false;
                  }

                  lockMovement = pastFrame;
               } else {
                  if (i >= 1370905206) {
                     throw new IllegalStateException();
                  }

                  lockMovement = true;
               }
            } else {
               lockMovement = true;
            }
         }

         if (lockMovement) {
            if (i >= 1370905206) {
               return;
            }

            // interpolates between the start and end offsets by elapsed time
            int duration = defaultActor.queueEnd * 1577237363 - -1481667593 * defaultActor.queueStart;
            int elapsed = client.cycle * -449024203 - -1481667593 * defaultActor.queueStart;
            int startX = defaultActor.size * 936633408 + -1036960896 * defaultActor.moveStartX;
            int startY = defaultActor.moveStartY * 334713728 + 936633408 * defaultActor.size;
            int endX = defaultActor.size * 936633408 + defaultActor.moveEndX * 953952384;
            int endY = defaultActor.moveEndY * 940420736 + 936633408 * defaultActor.size;
            // Example: with duration 10, elapsed 4, start 0 and end 100, the result is (0*6 +
            // 100*4)/10 = 40. A zero duration makes the division throw ArithmeticException, which
            // the catch rewraps.
            defaultActor.tileX = (startX * (duration - elapsed) + endX * elapsed) / duration * 1146359565;
            defaultActor.tileY = (elapsed * endY + (duration - elapsed) * startY) / duration * -1893541959;
         }

         // Runs whether or not the move was locked: the path is cleared and both orientations are
         // taken from moveDirection.
         defaultActor.pathLength = 0;
         defaultActor.targetOrientation = -247695601 * defaultActor.moveDirection;
         defaultActor.currentOrientation = defaultActor.targetOrientation * 22657973;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ms.ii(" + ')');
      }
   }

   public static final synchronized long getAdjustedTime() {
      long now = System.currentTimeMillis();
      // keeps the returned time from going backwards when the system clock does
      if (now < -4022445036769029259L * lastTimeMillis) {
         // The gap between the stored reading and the current one is added to the offset, which
         // therefore only grows.
         SpriteFactory.lastUpdate += (-4022445036769029259L * lastTimeMillis - now) * -1516594347392278213L;
      }

      // Records the raw reading on every call, so the next call compares against it.
      lastTimeMillis = now * -4919606041194486563L;
      return now + 504080126095839219L * SpriteFactory.lastUpdate;
   }

   TimeUtils() throws Throwable {
      throw new Error();
   }

   /**
    * While the cursor is below the count, it moves the cursor and returns the entry it selects.
    * Once the list is exhausted it returns null instead of throwing.
    */
   static WorldEntry popStack(int i) {
      try {
         return 972925949 * WorldEntry.worldCursor < -661025249 * WorldEntry.worldCount ? WorldEntry.worlds[(WorldEntry.worldCursor -= 691926699) * 972925949 - 1] : null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ms.at(" + ')');
      }
   }

   /**
    * Identical to getAdjustedTime and sharing its state, so calls to either method advance the
    * same offset.
    */
   public static final synchronized long getCorrectedTime() {
      long now = System.currentTimeMillis();
      if (now < -4022445036769029259L * lastTimeMillis) {
         SpriteFactory.lastUpdate += (-4022445036769029259L * lastTimeMillis - now) * -1516594347392278213L;
      }

      lastTimeMillis = now * -4919606041194486563L;
      return now + 504080126095839219L * SpriteFactory.lastUpdate;
   }
}
