/*
 * Integer token that stores a value and reports it through getOffset and getCount, with zero for
 * depth, width and height, plus three static helpers. followChain uses bits 17 to 19 of a widget's
 * flags, from TextCodec.getNodeFlags, as a hop count and walks that many parent links through the
 * shared widget lookup. clearCache empties the CacheManager cache. compareStrings orders two
 * strings for display: it first compares them with accent folding, ligature-style expansions and
 * case folding, then breaks ties by case-insensitive position, by length, and finally by exact
 * characters.
 */
package unnamed;

public class IntToken extends TokenBase {
   /**
    * Holds the constructor's value multiplied by a constant; getOffset and getCount multiply it by
    * a second constant when reading it.
    */
   int offset;
   final EntityInit outer;

   @Override
   public int getValue(int check) {
      try {
         return 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iu.ay(" + ')');
      }
   }

   /**
    * Returns the ancestor that is the given number of hops above root, or null when the hop count
    * is zero or a parent along the way cannot be found.
    */
   static Widget2 followChain(Widget2 root, short check) {
      try {
         // The hop count is the 3-bit field at bits 17 to 19, so it ranges from 0 to 7; for
         // example, flags 0x60000 shift right to 3, and 3 & 7 is 3 hops.
         int hops = TextCodec.getNodeFlags(root, 1746027746) >> 17 & 7;
         // Zero hops returns null, not root itself.
         if(hops == 0) {
            return null;
         }

         for(int step = 0; step < hops; ++step) {
            if(check <= 3104) {
               throw new IllegalStateException();
            }

            // Each hop replaces root with the widget found from its scaled parentId, so after n
            // hops root is the nth ancestor.
            root = ClanChannelImpl.sharedState.lookup(2112209473 * root.parentId, 1962524701);
            if(root == null) {
               if(check <= 3104) {
                  throw new IllegalStateException();
               }

               return null;
            }
         }

         return root;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iu.oy(" + ')');
      }
   }

   @Override
   public int getOffset(int check) {
      try {
         return this.offset * 1492450491;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iu.ah(" + ')');
      }
   }

   @Override
   public int getCount() {
      return this.offset * 1492450491;
   }

   @Override
   public int getDepth() {
      return 0;
   }

   @Override
   public int getWidth() {
      return 0;
   }

   @Override
   public int getHeight() {
      return 0;
   }

   /**
    * Passes outer and name to TokenBase, which keeps its own final copy of outer separate from the
    * one stored here.
    */
   IntToken(EntityInit outer, String name, int value) {
      super(outer, name);
      this.outer = outer;
      // Value is stored scaled; getOffset and getCount apply the matching multiplier to read it
      // back.
      this.offset = 1554770035 * value;
   }

   public static void clearCache(byte check) {
      try {
         // Empties the shared CacheManager cache.
         LruCache.clear(CacheManager.cache);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iu.ay(" + ')');
      }
   }

   /**
    * Returns a negative, zero or positive result in the style of a comparator. Folded characters
    * are compared first; when one string runs out first it sorts first, and full ties are settled
    * by glyph index differences from LevelSelect.charToGlyphIndex for the given character set.
    */
   public static int compareStrings(CharSequence first, CharSequence second, CharacterSet charSet, int check) {
      try {
         int aLength = first.length();
         int bLength = second.length();
         int aPos = 0;
         int bPos = 0;
         // A non-zero value is a pending second character produced by CharMap.expansion for the
         // previous character; it is compared before the next character is read from the string.
         char aLastCode = 0;
         char bLastCode = 0;

         while(true) {
            // Because a pending code is a positive char, aPos - aLastCode stays below aLength
            // while one is waiting, so a string counts as exhausted only when no pending code is
            // left and every character has been read.
            if(aPos - aLastCode >= aLength) {
               if(check == 2052975067) {
                  throw new IllegalStateException();
               }

               if(bPos - bLastCode >= bLength) {
                  if(check == 2052975067) {
                     throw new IllegalStateException();
                  }

                  // Both strings matched after folding, so the tie-break passes run over the
                  // shorter length only.
                  int min = Math.min(aLength, bLength);

                  for(int i = 0; i < min; ++i) {
                     int bIndex;
                     int aIndex;
                     // With the REVERSE character set the first tie-break pass walks both strings
                     // from their ends backwards.
                     if(CharacterSet.REVERSE == charSet) {
                        if(check == 2052975067) {
                           throw new IllegalStateException();
                        }

                        aIndex = aLength - 1 - i;
                        bIndex = bLength - 1 - i;
                     } else {
                        bIndex = i;
                        aIndex = i;
                     }

                     char aChar = first.charAt(aIndex);
                     char bChar = second.charAt(bIndex);
                     if(aChar != bChar) {
                        if(check == 2052975067) {
                           throw new IllegalStateException();
                        }

                        // Characters that differ only by case are skipped in this pass; only a
                        // difference that survives both upper- and lower-casing decides the order.
                        if(Character.toUpperCase(aChar) != Character.toUpperCase(bChar)) {
                           if(check == 2052975067) {
                              throw new IllegalStateException();
                           }

                           char aLower = Character.toLowerCase(aChar);
                           char bLower = Character.toLowerCase(bChar);
                           if(aLower != bLower) {
                              if(check == 2052975067) {
                                 throw new IllegalStateException();
                              }

                              return LevelSelect.charToGlyphIndex(aLower, charSet, -1685483857) - LevelSelect.charToGlyphIndex(bLower, charSet, -581296299);
                           }
                        }
                     }
                  }

                  // A longer string sorts after a shorter one that matched it in every earlier
                  // pass.
                  int lengthDiff = aLength - bLength;
                  if(lengthDiff != 0) {
                     return lengthDiff;
                  }

                  // The last pass is case-sensitive and runs forward; for example, "abc" and "ABC"
                  // tie in every earlier pass, and here 'a' against 'A' returns the difference of
                  // their glyph indices.
                  for(int i = 0; i < min; ++i) {
                     char aChar = first.charAt(i);
                     char bChar = second.charAt(i);
                     if(aChar != bChar) {
                        if(check == 2052975067) {
                           throw new IllegalStateException();
                        }

                        return LevelSelect.charToGlyphIndex(aChar, charSet, -1075277455) - LevelSelect.charToGlyphIndex(bChar, charSet, 254236401);
                     }
                  }

                  return 0;
               }
            }

            // Only a is exhausted here, so a is a prefix of b after folding; for example, "ab"
            // against "abc" returns -1.
            if(aPos - aLastCode >= aLength) {
               if(check == 2052975067) {
                  throw new IllegalStateException();
               }

               return -1;
            }

            if(bPos - bLastCode >= bLength) {
               if(check == 2052975067) {
                  throw new IllegalStateException();
               }

               return 1;
            }

            char aChar;
            // Takes the pending expansion character instead of reading the next character from the
            // string.
            if(0 != aLastCode) {
               if(check == 2052975067) {
                  throw new IllegalStateException();
               }

               aChar = aLastCode;
               int cleared = 0;
            } else {
               aChar = first.charAt(aPos++);
            }

            char bChar;
            if(0 != bLastCode) {
               bChar = bLastCode;
               int cleared = 0;
            } else {
               bChar = second.charAt(bPos++);
            }

            // The expansion of the current character becomes the pending character for the next
            // round.
            aLastCode = CharMap.expansion(aChar, (byte)2);
            bLastCode = CharMap.expansion(bChar, (byte)2);
            // Characters are compared after accent folding for the character set, then with upper
            // and lower case, so case alone never decides this stage.
            char aFolded = Bounds.foldAccent(aChar, charSet, -2022951409);
            char bFolded = Bounds.foldAccent(bChar, charSet, -2022951409);
            if(bFolded != aFolded) {
               if(check == 2052975067) {
                  throw new IllegalStateException();
               }

               if(Character.toUpperCase(aFolded) != Character.toUpperCase(bFolded)) {
                  char aLower = Character.toLowerCase(aFolded);
                  char bLower = Character.toLowerCase(bFolded);
                  if(aLower != bLower) {
                     if(check == 2052975067) {
                        throw new IllegalStateException();
                     }

                     return LevelSelect.charToGlyphIndex(aLower, charSet, -1761244519) - LevelSelect.charToGlyphIndex(bLower, charSet, -1009911212);
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iu.ay(" + ')');
      }
   }
}
