/*
 * Static helpers for client drawing and lookups: drawTooltip paints a padded text box, marks the
 * client items it overlaps and then redraws all or part of the screen. Three lookup methods share
 * timeZoneCache, filling it on a miss and synchronizing on the map itself. The static initializer
 * runs one such lookup at class load. The constructor throws, so the class is used only through
 * its static members.
 */
package unnamed;

import java.awt.Panel;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

@Obfuscated
public final class ClientHelper {
   static Panel panel;
   public static final long MILLIS_PER_DAY = 86400000L;
   static final int TIMEZONE_LIMIT = 20;
   static final int FLAG_TWO = 2;
   /**
    * Maps a zone id to its TimeZone. Repeated ids reuse the first stored object, and every
    * get-then-put runs inside one synchronized block.
    */
   static final HashMap timeZoneCache = new HashMap();
   public static final int CLIENT_ID = 11745;
   static final int BUFFER_SIZE = 4096;
   static final int SLOT_COUNT = 49;
   public static int counter;
   static Archive currentState;

   static {
      // Leaves the London entry in timeZoneCache when the class loads. The Calendar that is built
      // is discarded.
      Calendar.getInstance(getTimeZoneSafe("Europe/London", 1996536510));
   }

   /**
    * Calls ChatManager.refresh first, then clears Session2.active through FriendsChat.clearAll
    * only when it is set. Any RuntimeException is rethrown through ErrorWrapper with a tag string.
    */
   static final void refreshDisplay(short unused) {
      try {
         ChatManager.refresh(-1950558171);
         if (Session2.active != null) {
            FriendsChat.clearAll(Session2.active, -1492487604);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "mq.nl(" + ')');
      }
   }

   /**
    * Does nothing unless client.showMouseOverText is set. The box starts at 6,6 and the text at
    * 10,10, one padding width inside it.
    */
   static final void drawTooltip(String s, boolean fullRedraw, int i) {
      try {
         if (client.showMouseOverText) {
            int padding = 4;
            int x = 6 + padding;
            int y = 6 + padding;
            int textWidth = Font3.measureWidth(Bounds.fonts, s, 250);
            // Height is the line count at wrap width 250 times 13 pixels: two lines give 26, and
            // the box height becomes 26 + 4 + 4 = 34.
            int textHeight = Bounds.fonts.lineCount(s, 250) * 13;
            // The fill and the outline use the same bounds, and the text is drawn last so it sits
            // on top of both.
            Rasterizer2.fillRect(x - padding, y - padding, padding + textWidth + padding, padding + textHeight + padding, 0);
            Rasterizer2.drawRect(x - padding, y - padding, textWidth + padding + padding, textHeight + padding + padding, 16777215);
            Bounds.fonts.drawText(s, x, y, textWidth, textHeight, 16777215, -1, 1, 1, 0);
            int boxX = x - padding;
            int boxY = y - padding;
            int boxWidth = textWidth + padding + padding;
            int boxHeight = textHeight + padding + padding;

            // marks every item whose bounds overlap the box
            for(int index = 0; index < -1206320977 * client.itemCount; ++index) {
               // The overlap tests are strict, so an item whose right edge equals boxX is not
               // marked. Flags here are only ever set to true, never cleared.
               if (client.itemX[index] + client.itemWidth[index] > boxX) {
                  // Whenever i equals this fixed value, the call ends early by throwing or
                  // returning. Any other i lets the loop run.
                  if (i == -1649844990) {
                     throw new IllegalStateException();
                  }

                  if (client.itemX[index] < boxX + boxWidth) {
                     if (i == -1649844990) {
                        return;
                     }

                     if (client.itemY[index] + client.itemHeight[index] > boxY) {
                        if (i == -1649844990) {
                           throw new IllegalStateException();
                        }

                        if (client.itemY[index] < boxY + boxHeight) {
                           if (i == -1649844990) {
                              throw new IllegalStateException();
                           }

                           client.itemHovered[index] = true;
                        }
                     }
                  }
               }
            }

            // A full redraw fills the whole draw target. Otherwise only the tooltip area is passed
            // to the screen.
            if (fullRedraw) {
               if (i == -1649844990) {
                  throw new IllegalStateException();
               }

               client.mainBuffer.fillSpan(0, 0, 0);
            } else {
               // The region passed covers only the text rectangle at x, y and excludes the padding
               // and border around it.
               client.mainBuffer.drawSprite(x, y, textWidth, textHeight);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "mq.ig(" + ')');
      }
   }

   /**
    * On a miss it calls TimeZone.getTimeZone, which returns GMT for an unknown id, so that GMT
    * zone is cached under the unknown id.
    */
   static TimeZone getTimeZone(String id) {
      TimeZone zone;
      synchronized(timeZoneCache) {
         TimeZone tz = (TimeZone)timeZoneCache.get(id);
         if (null == tz) {
            tz = TimeZone.getTimeZone(id);
            timeZoneCache.put(id, tz);
         }

         zone = tz;
      }

      return zone;
   }

   /**
    * Behaves the same as getTimeZone and shares its cache and lock.
    */
   static TimeZone getCachedTimeZone(String id) {
      TimeZone zone;
      synchronized(timeZoneCache) {
         TimeZone tz = (TimeZone)timeZoneCache.get(id);
         if (null == tz) {
            tz = TimeZone.getTimeZone(id);
            timeZoneCache.put(id, tz);
         }

         zone = tz;
      }

      return zone;
   }

   public static void resetState(FriendManager manager) {
      if (manager == null) {
         manager.setStateDefault();
      }

      manager.state = 314992423;
   }

   ClientHelper() throws Throwable {
      throw new Error();
   }

   /**
    * Matches getTimeZone, except that on a cache miss one value of i throws before loading, and
    * runtime exceptions are wrapped.
    */
   static TimeZone getTimeZoneSafe(String id, int i) {
      try {
         TimeZone zone;
         synchronized(timeZoneCache) {
            TimeZone tz = (TimeZone)timeZoneCache.get(id);
            if (null == tz) {
               if (i == 493069650) {
                  throw new IllegalStateException();
               }

               tz = TimeZone.getTimeZone(id);
               timeZoneCache.put(id, tz);
            }

            zone = tz;
         }

         return zone;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "mq.ay(" + ')');
      }
   }

   /**
    * Finds the entry keyed by k in DefinitionLoader.messagesById and casts it. A
    * ClassCastException is a RuntimeException, so it is wrapped too. i is not used.
    */
   static ChatMessage2 lookupComponent(int k, int i) {
      try {
         return (ChatMessage2)EntryTable.find(DefinitionLoader.messagesById, k);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "mq.ad(" + ')');
      }
   }
}
