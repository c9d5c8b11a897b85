/*
 * Keeps editable text as an ordered list of CharCell entries, one per character, and lays them out
 * into lines using a Font3 advance table, a wrap width, a line cap, a wrap mode, horizontal and
 * vertical alignment and an optional mask. The setters store a changed setting and call refresh,
 * which lays out the whole buffer; the insert and remove methods change the list and then call
 * relayout on a span that getSpanStatic widens to whole lines. Layout writes each cell's x and y,
 * and the hit tests, vertical cursor moves, width and line-count queries read only those stored
 * positions, so they are current only after a relayout. Nothing is placed until a font is set, and
 * the height and line-count queries dereference the font once there is text. Many methods take a
 * token or guard argument and throw IllegalStateException, rethrown through ErrorWrapper.wrap,
 * when it falls in a given range.
 */
package unnamed;

import java.util.ArrayList;

import net.runelite.api.Mesh;

public class TextBuffer {
   boolean enabled;
   public static final int FLAG_ONE = 1;
   /**
    * Vertical alignment, read as alignY * 1208307643; after a whole-buffer layout a value of 1 or
    * 2 lifts every cell's y by half or all of the total row height, through alignOffsetMode.
    */
   int alignY;
   Font3 font;
   public static final int FLAG_TWO = 2;
   static final int FLAG_ZERO = 0;
   /**
    * Stored scaled: reads multiply it by -578814809 and the setters write width * 37088023;
    * relayout compares each line's width plus the next advance against the read value.
    */
   int wrapWidth = 2110395625;
   /**
    * Read as maxLines * -753724057: above 1 it turns wrapping on through isMultiline, and any
    * nonzero value caps the line count that the insert methods allow.
    */
   int maxLines = 1845479849;
   public static final int FLAG_NONE = 0;
   /**
    * Vertical step between laid-out lines, read through getLineSpacing; setFont copies the font
    * height into it only while it reads as 0, so an explicit spacing survives a font change.
    */
   int lineHeight;
   /**
    * Horizontal alignment, read as alignX * 265104411: 0 starts each line at x 0, 1 at minus half
    * the line width and 2 at minus the full width, as alignOffset returns.
    */
   int alignX = 0;
   static final int DEFAULT_SIZE = 32;
   public static final int FLAG_WRAP = 2;
   /**
    * The text in order, one CharCell per character; relayout writes each cell's x and y and every
    * query reads them back, so the list must be laid out again after any change to it or to a
    * layout setting.
    */
   ArrayList chars;
   /**
    * Read as wrapMode * 1024239379; value 1 makes a line break move back to the last space or
    * newline, and other values break at the character that overflows.
    */
   int wrapMode;
   /**
    * When it reads nonzero, measureChar gives every non-newline cell the same width, so all
    * positions change and its setters lay the buffer out again.
    */
   int mask;
   static final int MAX_LENGTH = 600;
   static boolean active;

   /**
    * Width of the last cell only, or 0 for an empty buffer; the guard 6 passed to isBufferEmpty
    * keeps it from throwing, which it does on empty only for guard 0.
    */
   int getLastCharWidth() {
      return this.isBufferEmpty((byte)6)?0:this.measureChar((CharCell)this.chars.get(this.chars.size() - 1), false, (byte)75);
   }

   /**
    * An index outside 0 to size-1 makes ArrayList throw IndexOutOfBoundsException, which is caught
    * and rethrown as the result of ErrorWrapper.wrap with this method's label; guard is not read.
    */
   public CharCell getChar(int index, byte guard) {
      try {
         return (CharCell)this.chars.get(index);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ay(" + ')');
      }
   }

   /**
    * Returns 0 for any index at or past the end, so callers can ask about the position just after
    * the text; a negative index still reaches ArrayList.get and throws.
    */
   public static int getCharWidthAt(TextBuffer buffer, int index, int extra) {
      if(buffer == null) {
         buffer.measureAt(index, index);
      }

      try {
         return index < buffer.chars.size()?buffer.measureChar((CharCell)buffer.chars.get(index), false, (byte)55):0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.by(" + ')');
      }
   }

   /**
    * On an empty buffer the result depends on guard: 19 or below throws IllegalStateException,
    * rethrown through ErrorWrapper.wrap, and above 19 returns null.
    */
   CharCell getLastChar(byte guard) {
      try {
         if(this.chars.size() == 0) {
            if(guard <= 19) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            return (CharCell)this.chars.get(this.chars.size() - 1);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ah(" + ')');
      }
   }

   /**
    * True only when the line cap reads 2 or more, so a cap of 0 or 1 makes relayout, the hit tests
    * and the remove methods treat the text as one unwrapped line; token is not read.
    */
   boolean isMultiline(int token) {
      try {
         return this.maxLines * -753724057 > 1;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ao(" + ')');
      }
   }

   /**
    * Counts cells, which equals the string length because each inserted char gets exactly one
    * cell; token is not read.
    */
   public int getLength(int token) {
      try {
         return this.chars.size();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ad(" + ')');
      }
   }

   /**
    * On an empty buffer a token of 32768 or below throws and a higher one returns an empty string;
    * otherwise the characters are copied in list order into a builder sized to the cell count up
    * front.
    */
   public String getText(int token) {
      try {
         if(this.isBufferEmpty((byte)63)) {
            if(token <= 32768) {
               throw new IllegalStateException();
            }

            return "";
         } else {
            StringBuilder builder = new StringBuilder(this.getLength(1761879997));

            for(int index = 0; index < this.getLength(1391439985); ++index) {
               builder.append(this.getChar(index, (byte)-47).character);
            }

            return builder.toString();
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.an(" + ')');
      }
   }

   /**
    * Despite the name it returns the widest laid-out line: the largest right edge, x plus measured
    * width, over the last cell of each line. A non-empty buffer needs token 724823986 exactly, or
    * IllegalStateException is thrown.
    */
   public int getContentHeight(int token) {
      try {
         if(!this.chars.isEmpty()) {
            if(token != 724823986) {
               throw new IllegalStateException();
            }

            // With a single line the answer is the last cell's x plus its width, so the scan below
            // is skipped.
            if(getLinesStatic(this, 1236872747) == 1) {
               int width;
               if(this.chars.isEmpty()) {
                  if(token != 724823986) {
                     throw new IllegalStateException();
                  }

                  width = 0;
               } else {
                  width = ((CharCell)this.chars.get(this.chars.size() - 1)).x * 1702317789 + this.getLastLineWidth(1095380755);
               }

               return width;
            }
         }

         int line = -1;
         int maxHeight = 0;

         // Scanning from the end, the first cell met with a new y is the last cell of that line.
         // Example with cells 6 wide: line y 0 holds a and b at x 0 and 6, line y 12 holds c at x
         // 0; the scan takes c for 0+6, then b for 6+6, and returns 12.
         for(int index = this.chars.size() - 1; index >= 0; --index) {
            if(token != 724823986) {
               throw new IllegalStateException();
            }

            CharCell cell = (CharCell)this.chars.get(index);
            if(-1974958435 * cell.y != line) {
               if(token != 724823986) {
                  throw new IllegalStateException();
               }

               maxHeight = Math.max(this.measureChar(cell, false, (byte)95) + cell.x * 1702317789, maxHeight);
               line = cell.y * -1974958435;
            }
         }

         return maxHeight;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ap(" + ')');
      }
   }

   public int getMask(byte guard) {
      try {
         return 1973607425 * this.mask;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bd(" + ')');
      }
   }

   /**
    * Inserts the single character at start; end is passed on as the total length limit, where 0
    * means no limit.
    */
   public ChatMessage3 insertChar(char c, int start, int end) {
      return insertStringStatic(this, Character.toString(c), start, end, 688799447);
   }

   /**
    * Always appends at the end of the buffer; the index argument becomes the total length limit,
    * not a position.
    */
   ChatMessage3 insertStringAt(String text, int index) {
      return insertStringStatic(this, text, this.chars.size(), index, 688799447);
   }

   /**
    * Static form of isMultiline with no catch; a null buffer throws NullPointerException directly.
    */
   public static boolean hasMultipleLines(TextBuffer buffer) {
      return buffer.maxLines * -753724057 > 1;
   }

   /**
    * Returns true without layout when both values are unchanged. When only y differs, a flags
    * value of -788959192 or above throws; otherwise both alignments are written and the whole
    * buffer is laid out again, since either one moves every cell.
    */
   public boolean setAlign(int x, int y, int flags) {
      try {
         if(265104411 * this.alignX == x) {
            if(y == this.alignY * 1208307643) {
               return true;
            }

            if(flags >= -788959192) {
               throw new IllegalStateException();
            }
         }

         this.alignX = -1017590253 * x;
         this.alignY = 351214963 * y;
         refresh(this, (byte)81);
         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.as(" + ')');
      }
   }

   /**
    * A changed height requires token above 1869522060, else IllegalStateException; the full
    * refresh is needed because each line's y is a running sum of this spacing.
    */
   public void setLineHeight(int height, int token) {
      try {
         if(height != this.lineHeight * 553178799) {
            if(token <= 1869522060) {
               throw new IllegalStateException();
            }

            this.lineHeight = 496386127 * height;
            refresh(this, (byte) -59);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.aq(" + ')');
      }
   }

   /**
    * Inserts text at index up to a total length limit, then trims back to the line cap, and builds
    * a ChatMessage3 from the index after the last kept character and a flag. A limit of 0 is
    * replaced by 1190945417 here.
    */
   public ChatMessage3 insertText(String text, int index, int limit) {
      if(0 == limit) {
         limit = 1190945417;
      }

      int end = index;
      // Already at the limit: nothing is inserted, the span at index is laid out again and the
      // flag is true.
      if(this.chars.size() >= limit) {
         this.relayout(index, end, 2118672732);
         return new ChatMessage3(end, true);
      } else {
         this.chars.ensureCapacity(this.chars.size() + text.length());

         // Each character becomes a new cell added at the moving end index, so the text keeps its
         // order, and the loop stops once the size reaches the limit. Example: size 3, limit 5,
         // text "abcd" at index 3 adds a and b, ends at 5 and, with no line overflow, returns flag
         // false.
         for(int i = 0; i < text.length() && this.chars.size() < limit; ++i) {
            CharCell cell = new CharCell();
            cell.character = text.charAt(i);
            this.chars.add(end, cell);
            ++end;
         }

         this.relayout(index, end, 1993502576);
         // When a line cap is set and the new layout has more lines than it, characters are
         // removed one at a time from the end of the inserted run, each removal laying out again,
         // until the count fits or the whole insertion is gone; the flag is then true.
         if(-753724057 * this.maxLines != 0 && getLinesStatic(this, -329080866) > -753724057 * this.maxLines) {
            while(index != end) {
               --end;
               this.removeCharAt(end, 65091108);
               if(getLinesStatic(this, -307230472) <= this.maxLines * -753724057) {
                  break;
               }
            }

            return new ChatMessage3(end, true);
         } else {
            return new ChatMessage3(end, false);
         }
      }
   }

   /**
    * Removes the one cell at index and returns index; in word-wrap mode layout restarts from the
    * word before it.
    */
   public int deleteCharAt(int index) {
      return this.removeRange(index, index + 1, 952340134);
   }

   /**
    * Clears all cells, then appends with a limit of 0, which insertStringStatic turns into
    * Integer.MAX_VALUE, so only the line cap can cut the new text; token is not read.
    */
   public ChatMessage3 setText(String text, int token) {
      try {
         this.clearAll(-272166622);
         return this.appendText(text, 0, 1179216185);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.av(" + ')');
      }
   }

   /**
    * Empties the list without a layout pass, since no cell is left to place and the callers shown
    * insert right after.
    */
   void clearAll(int token) {
      try {
         this.chars.clear();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ag(" + ')');
      }
   }

   /**
    * Removes one cell through removeRange; a negative index, or one equal to the size, makes
    * subList throw, which is rethrown through ErrorWrapper.wrap.
    */
   public int removeCharAt(int index, int extra) {
      try {
         return this.removeRange(index, index + 1, 1604063985);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.aw(" + ')');
      }
   }

   /**
    * Deletes the cells from the lower index up to, not including, the higher one and returns the
    * lower one, then lays out from a point early enough for wrapping to re-flow. Arguments in
    * reverse order are swapped only when token is above -180980415; otherwise that case throws.
    */
   public int removeRange(int start, int end, int token) {
      try {
         int tmp;
         if(end < start) {
            if(token <= -180980415) {
               throw new IllegalStateException();
            }

            tmp = end;
            end = start;
            start = tmp;
         }

         // The end passed on to relayout is the old end, even though the list is now shorter;
         // findLineEnd answers the list size for an index at or past the end.
         this.chars.subList(start, end).clear();
         int cursor = start;
         // Only multi-line word-wrap layout steps back; other modes lay out again from the removal
         // point.
         if(this.isMultiline(-710679131)) {
            if(token <= -180980415) {
               throw new IllegalStateException();
            }

            if(1024239379 * this.wrapMode == 1) {
               if(token <= -180980415) {
                  throw new IllegalStateException();
               }

               // Step back to the previous space or tab so the word is laid out again.
               char ch;
               // Example: in "hello world", removing 8 to 9 walks from 7 ('o') to 6 ('w') to 5 ('
               // ') and lays out from 5. Reaching index 0 lays out from 0, and a tab ends the loop
               // with the cursor on the tab.
               do {
                  if(cursor <= 0) {
                     this.relayout(cursor, end, 2124016740);
                     return start;
                  }

                  --cursor;
                  ch = ((CharCell)this.chars.get(cursor)).character;
                  if(' ' == ch) {
                     this.relayout(cursor, end, 2124016740);
                     return start;
                  }

                  if(token <= -180980415) {
                     throw new IllegalStateException();
                  }
               } while('\t' != ch);

               if(token <= -180980415) {
                  throw new IllegalStateException();
               }
            }
         }

         this.relayout(cursor, end, 2124016740);
         return start;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ai(" + ')');
      }
   }

   /**
    * Starts empty with no font, so layout does nothing until a font is set; wrapWidth, maxLines
    * and alignX take their field initializers.
    */
   public TextBuffer() {
      this.alignY = 0;
      this.lineHeight = 0;
      this.enabled = true;
      this.chars = new ArrayList();
      this.wrapMode = 0;
      this.mask = 0;
   }

   /**
    * The same widest-line measure as getContentHeight without the token checks: the last cell's
    * right edge for one line, otherwise the largest right edge over the last cell of each line.
    */
   public int getContentWidth() {
      if(!this.chars.isEmpty() && getLinesStatic(this, 1676437589) == 1) {
         return this.chars.isEmpty()?0:((CharCell)this.chars.get(this.chars.size() - 1)).x * 1702317789 + this.getLastLineWidth(733801906);
      } else {
         int line = -1;
         int maxWidth = 0;

         for(int index = this.chars.size() - 1; index >= 0; --index) {
            CharCell cell = (CharCell)this.chars.get(index);
            if(-1974958435 * cell.y != line) {
               maxWidth = Math.max(this.measureChar(cell, false, (byte)112) + cell.x * 1702317789, maxWidth);
               line = cell.y * -1974958435;
            }
         }

         return maxWidth;
      }
   }

   /**
    * The index argument is not read.
    */
   public int getLineSpacing(int index) {
      try {
         return 553178799 * this.lineHeight;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.aj(" + ')');
      }
   }

   public int getWrapMode(int index) {
      try {
         return 1024239379 * this.wrapMode;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bx(" + ')');
      }
   }

   /**
    * Returns the width of the last cell, not of a line; on an empty buffer a token of 688799447 or
    * below throws and a higher one gives 0.
    */
   int getLastLineWidth(int token) {
      try {
         int width;
         if(this.isBufferEmpty((byte)78)) {
            if(token <= 688799447) {
               throw new IllegalStateException();
            }

            width = 0;
         } else {
            width = this.measureChar((CharCell)this.chars.get(this.chars.size() - 1), false, (byte)64);
         }

         return width;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bh(" + ')');
      }
   }

   /**
    * A result of 0 means the insert methods apply no line cap, and any value below 2 also turns
    * wrapping off.
    */
   public int getMaxLines(int token) {
      try {
         return -753724057 * this.maxLines;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bb(" + ')');
      }
   }

   /**
    * Only a different font has any effect. A new non-null font seeds the line height from its
    * height when none is set, then lays everything out again if there is text; switching to null
    * keeps the old positions, since relayout needs a font.
    */
   public void setFont(Font3 font) {
      if(font != this.font) {
         this.font = font;
         if(null != this.font) {
            if(0 == 553178799 * this.lineHeight) {
               this.lineHeight = this.font.height * 496386127;
            }

            if(!this.isBufferEmpty((byte) -41)) {
               refresh(this, (byte) -6);
            }
         }
      }

   }

   public int getWrapWidth() {
      return this.wrapWidth * -578814809;
   }

   /**
    * Maps a line width to how far left the line starts; any alignment other than 1 or 2 gives 0.
    * Example: width 100 with alignment 1 returns 50, so relayout puts the first cell at x -50 and
    * the line is centred on x 0.
    */
   public int alignOffset(int width, byte guard) {
      try {
         switch(265104411 * this.alignX) {
         case 0:
         default:
            return 0;
         case 1:
            return width / 2;
         case 2:
            return width;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bi(" + ')');
      }
   }

   /**
    * Widths under twice the font height are replaced by Integer.MAX_VALUE so no line overflows;
    * with font height 12, width 20 (below 24) turns wrapping off. Only a changed value triggers a
    * full layout.
    */
   public static void setWrapWidth(TextBuffer buffer, int width) {
      if(buffer.font != null && width < 2 * buffer.font.height) {
         width = 2147483647;
      }

      if(buffer.wrapWidth * -578814809 != width) {
         buffer.wrapWidth = width * 37088023;
         refresh(buffer, (byte) -29);
      }
   }

   /**
    * The vertical counterpart of alignOffset, switching on alignY; relayout passes it the total
    * row height to decide how far to lift every line.
    */
   public int alignOffsetMode(int width, int token) {
      try {
         switch(this.alignY * 1208307643) {
         case 0:
         default:
            return 0;
         case 1:
            return width / 2;
         case 2:
            return width;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bz(" + ')');
      }
   }

   /**
    * Same result as getText, but an empty buffer returns an empty string with no guard check.
    */
   public String toPlainText() {
      if(this.isBufferEmpty((byte) -17)) {
         return "";
      } else {
         StringBuilder builder = new StringBuilder(this.getLength(-1962696754));

         for(int index = 0; index < this.getLength(309139385); ++index) {
            builder.append(this.getChar(index, (byte)59).character);
         }

         return builder.toString();
      }
   }

   // Places the characters of the affected lines, breaking at newlines and at the wrap width.
   void relayout(int start, int end, int token) {
      // The token must be above 1885626960: at or below it, most branches throw
      // IllegalStateException or return before any cell is moved.
      try {
         // With no text or no font nothing is placed, so cells keep their earlier positions until
         // a font is set and something lays them out.
         if(!this.isBufferEmpty((byte) -39) && this.font != null) {
            // The span widens the edited range to whole lines, or to the whole buffer when
            // alignment makes earlier lines move too.
            Pair span = getSpanStatic(this, start, end, -2008755486);
            boolean whole;
            // whole is true only when the span covers every cell; only then does layout restart at
            // y 0 and apply vertical alignment afterwards.
            if(((Integer)span.first).intValue() == 0) {
               if(token <= 1885626960) {
                  return;
               }

               if(((Integer)span.second).intValue() == this.chars.size()) {
                  if(token <= 1885626960) {
                     throw new IllegalStateException();
                  }

                  whole = true;
               } else {
                  whole = false;
               }
            } else {
               whole = false;
            }

            int lineStart = ((Integer)span.first).intValue();
            int lineWidth = 0;
            int lineY;
            if(whole) {
               if(token <= 1885626960) {
                  throw new IllegalStateException();
               }

               lineY = 0;
            } else {
               // A partial span keeps the y of its first cell, so lines before the span stay where
               // they were.
               lineY = ((CharCell)this.chars.get(((Integer)span.first).intValue())).y * -1974958435;
            }

            // Counts the lines flushed in this pass, which the vertical alignment shift below
            // multiplies by the spacing.
            int rows = 0;

            // The bound is inclusive: when the span ends at the list size, one extra pass with
            // pastEnd true flushes the final unfinished line. That pass reuses the last cell only
            // to keep get in range, and adds no width.
            for(int index = ((Integer)span.first).intValue(); index <= ((Integer)span.second).intValue(); ++index) {
               boolean pastEnd = index >= this.chars.size();
               int cellIndex;
               if(!pastEnd) {
                  if(token <= 1885626960) {
                     throw new IllegalStateException();
                  }

                  cellIndex = index;
               } else {
                  cellIndex = this.chars.size() - 1;
               }

               CharCell cell = (CharCell)this.chars.get(cellIndex);
               int advance;
               if(!pastEnd) {
                  if(token <= 1885626960) {
                     throw new IllegalStateException();
                  }

                  advance = this.measureChar(cell, false, (byte)66);
               } else {
                  advance = 0;
               }

               boolean line;
               if(!pastEnd) {
                  if(token <= 1885626960) {
                     throw new IllegalStateException();
                  }

                  // A newline measures 0 and forces a break before itself, so the newline cell
                  // becomes the first cell of the next line.
                  if('\n' == cell.character) {
                     line = true;
                  } else {
                     line = false;
                  }
               } else {
                  line = false;
               }

               boolean shouldWrap;
               if(!pastEnd) {
                  if(token <= 1885626960) {
                     throw new IllegalStateException();
                  }

                  // Wrapping happens only in multi-line mode, when adding this cell's width would
                  // take the line past the wrap width; a line exactly as wide as the limit still
                  // fits.
                  if(this.isMultiline(-710679131) && lineWidth + advance > this.wrapWidth * -578814809) {
                     if(token <= 1885626960) {
                        throw new IllegalStateException();
                     }

                     shouldWrap = true;
                  } else {
                     shouldWrap = false;
                  }
               } else {
                  shouldWrap = false;
               }

               lineBreak: {
                  if(!line) {
                     if(token <= 1885626960) {
                        throw new IllegalStateException();
                     }

                     if(!shouldWrap) {
                        if(token <= 1885626960) {
                           return;
                        }

                        if(!pastEnd) {
                           break lineBreak;
                        }
                     }
                  }

                  // breakAt becomes the first cell of the next line, and carryWidth the width
                  // already collected that moves down with it.
                  int breakAt = index;
                  int carryWidth = 0;
                  if(shouldWrap) {
                     int tailWidth = 0;
                     if(1024239379 * this.wrapMode == 1) {
                        if(token <= 1885626960) {
                           return;
                        }

                        // Word wrap walks back from the overflowing cell to the nearest space or
                        // newline after lineStart, summing the widths it passes. Example, wrap 30
                        // and cells 6 wide, "ab cde": e at 5 overflows (30+6); walking back sums
                        // d, c and the space to 18, so the break moves to the space at 2, the line
                        // keeps width 12 and 18 carries over. With no space found the break stays
                        // at the overflowing cell.
                        int back = breakAt;
                        while(back > lineStart) {
                           if(token <= 1885626960) {
                              throw new IllegalStateException();
                           }

                           CharCell backCell = (CharCell)this.chars.get(back);
                           tailWidth += back < breakAt?this.measureChar(backCell, false, (byte)117):0;
                           if(' ' != backCell.character) {
                              if(token <= 1885626960) {
                                 return;
                              }

                              if(backCell.character != '\n') {
                                 --back;
                                 continue;
                              }

                              if(token <= 1885626960) {
                                 throw new IllegalStateException();
                              }
                           }

                           breakAt = back;
                           lineWidth -= tailWidth;
                           carryWidth = tailWidth;
                           break;
                        }
                     }
                  }

                  // Each cell from lineStart up to breakAt gets the running x, starting at minus
                  // the alignment offset for the final line width, and the shared line y.
                  int startX = -this.alignOffset(lineWidth, (byte) -90);

                  for(int pos = lineStart; pos < breakAt; ++pos) {
                     CharCell lineCell = (CharCell)this.chars.get(pos);
                     int w = this.measureChar(lineCell, false, (byte)44);
                     lineCell.x = startX * -1584072331;
                     lineCell.y = lineY * -781570123;
                     startX += w;
                  }

                  // The next line starts at the break with the carried width, one line spacing
                  // lower.
                  lineStart = breakAt;
                  lineWidth = carryWidth;
                  lineY += this.getLineSpacing(753030830);
                  ++rows;
               }

               int added;
               if(!pastEnd) {
                  if(token <= 1885626960) {
                     throw new IllegalStateException();
                  }

                  added = advance;
               } else {
                  added = 0;
               }

               lineWidth += added;
            }

            // Vertical alignment applies only after a whole-buffer pass, because only then are all
            // rows counted. Example: 3 rows at spacing 12 with alignY 1 give a shift of 18, moving
            // y 0, 12 and 24 to -18, -6 and 6.
            if(this.alignY * 1208307643 != 0) {
               if(token <= 1885626960) {
                  throw new IllegalStateException();
               }

               if(whole) {
                  int shift = this.alignOffsetMode(rows * this.getLineSpacing(1975856378), 1537845664);

                  for(int index = 0; index < this.chars.size(); ++index) {
                     ((CharCell)this.chars.get(index)).y -= shift * -781570123;
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bf(" + ')');
      }
   }

   /**
    * Same value as getLineSpacing, without the catch.
    */
   public int getLineHeightValue() {
      return 553178799 * this.lineHeight;
   }

   /**
    * Same copy loop as getText, without the empty-buffer guard.
    */
   public String getTextString() {
      if(this.isBufferEmpty((byte) 99)) {
         return "";
      } else {
         StringBuilder builder = new StringBuilder(this.getLength(-1726037585));

         for(int index = 0; index < this.getLength(-303078703); ++index) {
            builder.append(this.getChar(index, (byte)-65).character);
         }

         return builder.toString();
      }
   }

   /**
    * Returns the index of the last cell on the line holding index, found as the cell whose
    * successor has a larger y; skip true passes one boundary and returns the end of the next line.
    * Example: cells 0-4 on y 0 and 5-9 on y 12: (2, false) gives 4, (2, true) finds no later line
    * and gives 10, the size. An index at or past the end also gives the size, and a guard of 127
    * throws.
    */
   int findLineEnd(int index, boolean skip, byte guard) {
      try {
         if(index < this.chars.size()) {
            if(guard >= 127) {
               throw new IllegalStateException();
            }

            int line = ((CharCell)this.chars.get(index)).y * -1974958435;

            for(int i = index; i < this.chars.size() - 1; ++i) {
               if(((CharCell)this.chars.get(i + 1)).y * -1974958435 > line) {
                  if(guard >= 127) {
                     throw new IllegalStateException();
                  }

                  if(!skip) {
                     if(guard >= 127) {
                        throw new IllegalStateException();
                     }

                     return i;
                  }

                  skip = false;
                  line = ((CharCell)this.chars.get(i + 1)).y * -1974958435;
               }
            }
         }

         return this.chars.size();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bc(" + ')');
      }
   }

   /**
    * No bounds handling of its own; ArrayList throws for an index outside the list.
    */
   public CharCell getCharAt(int index) {
      return (CharCell)this.chars.get(index);
   }

   public int getWrapFlag() {
      return 1024239379 * this.wrapMode;
   }

   /**
    * getFirstChar, getPrevChar and getNextChar all return the last cell, or null when the buffer
    * is empty, whatever their names say.
    */
   CharCell getFirstChar() {
      return this.chars.size() == 0?null:(CharCell)this.chars.get(this.chars.size() - 1);
   }

   CharCell getPrevChar() {
      return this.chars.size() == 0?null:(CharCell)this.chars.get(this.chars.size() - 1);
   }

   CharCell getNextChar() {
      return this.chars.size() == 0?null:(CharCell)this.chars.get(this.chars.size() - 1);
   }

   public boolean isEmpty() {
      return this.chars.size() == 0;
   }

   /**
    * Gives a cell's horizontal advance from the font table indexed by the character code, and 0
    * for a newline. With skip true the real character is measured even while masked. Guard must be
    * above 11, or the newline, unmasked and tab paths throw.
    */
   int measureChar(CharCell cell, boolean skip, byte guard) {
      try {
         if('\n' == cell.character) {
            if(guard <= 11) {
               throw new IllegalStateException();
            }

            return 0;
         }

         if(!skip) {
            if(guard <= 11) {
               throw new IllegalStateException();
            }

            // Masked text is measured with the width of '*'.
            if(0 != 1973607425 * this.mask) {
               return this.font.advances[42];
            }

            if(guard <= 11) {
               throw new IllegalStateException();
            }
         }

         // A character code beyond the advance table throws ArrayIndexOutOfBoundsException,
         // rethrown through ErrorWrapper.wrap.
         int width = this.font.advances[cell.character];
         // A zero advance falls back to the space width, and a tab to three spaces: with a space
         // advance of 4, a tab measures 12.
         if(width == 0) {
            if(cell.character == 9) {
               if(guard <= 11) {
                  throw new IllegalStateException();
               } else {
                  return this.font.advances[32] * 3;
               }
            } else {
               return this.font.advances[32];
            }
         } else {
            return width;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bm(" + ')');
      }
   }

   /**
    * Like clearAll, empties the list without a layout pass.
    */
   void clear2() {
      this.chars.clear();
   }

   /**
    * A guard of 0 on an empty buffer throws; every caller shown passes a nonzero guard, so for
    * them it just reports whether the list is empty.
    */
   public boolean isBufferEmpty(byte guard) {
      try {
         boolean empty;
         if(this.chars.size() == 0) {
            if(guard == 0) {
               throw new IllegalStateException();
            }

            empty = true;
         } else {
            empty = false;
         }

         return empty;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.az(" + ')');
      }
   }

   public int countChars() {
      return this.chars.size();
   }

   /**
    * A guard of 1 or below makes a change silently do nothing; otherwise the new value is stored
    * and the whole buffer is laid out again, since masking changes every width.
    */
   public void setMask(int value, byte guard) {
      try {
         if(this.mask * 1973607425 != value) {
            if(guard <= 1) {
               return;
            }

            this.mask = -143842303 * value;
            refresh(this, (byte)20);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.at(" + ')');
      }
   }

   public int countAll() {
      return this.chars.size();
   }

   public String getContents() {
      if(this.isBufferEmpty((byte) -51)) {
         return "";
      } else {
         StringBuilder builder = new StringBuilder(this.getLength(-297975179));

         for(int index = 0; index < this.getLength(-423463643); ++index) {
            builder.append(this.getChar(index, (byte)-73).character);
         }

         return builder.toString();
      }
   }

   /**
    * Appends at the end; limit caps the total length, with 0 meaning none.
    */
   ChatMessage3 insertAtEnd(String text, int limit) {
      return insertStringStatic(this, text, this.chars.size(), limit, 688799447);
   }

   /**
    * Same rule as the static setWrapWidth: widths under twice the font height become
    * Integer.MAX_VALUE, and only a change triggers a full layout.
    */
   public void setWrapWidthLimit(int width) {
      if(this.font != null && width < 2 * this.font.height) {
         width = 2147483647;
      }

      if(this.wrapWidth * -578814809 != width) {
         this.wrapWidth = width * 37088023;
         refresh(this, (byte) -48);
      }
   }

   /**
    * Resets count and data on the given Item2; no TextBuffer state is touched.
    */
   public static void clearModel(Item2 model) {
      if(model == null) {
         ((Mesh)model).rotateY270Ccw();
      }

      model.count = 0;
      model.data = null;
   }

   /**
    * Same as getCharWidthAt without the catch: 0 past the end, the cell's width otherwise.
    */
   public static int measureCharAt(TextBuffer buffer, int index) {
      return index < buffer.chars.size()?buffer.measureChar((CharCell)buffer.chars.get(index), false, (byte)120):0;
   }

   /**
    * Narrow widths here become 1850572764 rather than Integer.MAX_VALUE; the comparison and full
    * layout follow setWrapWidth.
    */
   public void setWrapWidthB(int width) {
      if(this.font != null && width < 2 * this.font.height) {
         width = 1850572764;
      }

      if(this.wrapWidth * -578814809 != width) {
         this.wrapWidth = width * 37088023;
         refresh(this, (byte)31);
      }
   }

   /**
    * Appends at the end whatever index holds, using index as the length limit; limit is not read.
    */
   ChatMessage3 appendText(String text, int index, int limit) {
      try {
         return insertStringStatic(this, text, this.chars.size(), index, 688799447);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.al(" + ')');
      }
   }

   /**
    * Hit test from a point to a cell index, using the positions from the last layout. Without a
    * font it returns 0, and for multi-line text a point past the wrap width returns the size.
    */
   public int findLineAt(int x, int y) {
      if(null == this.font) {
         return 0;
      } else if(this.isMultiline(-710679131) && x > this.wrapWidth * -578814809) {
         return this.chars.size();
      } else {
         if(!this.chars.isEmpty()) {
            // Cells are checked in order; only those whose line band, from y to y plus the
            // spacing, reaches down to the point count, and the first cell on a line below the
            // point ends the scan.
            for(int i = 0; i < this.chars.size(); ++i) {
               CharCell cell = (CharCell)this.chars.get(i);
               if(y <= -1974958435 * cell.y + this.getLineSpacing(9098337)) {
                  if(y < -1974958435 * cell.y) {
                     break;
                  }

                  // The first cell starting to the right of the point means the point lies in the
                  // cell before it. Example: cells at x 0, 6 and 12, 6 wide, on y 0 with spacing
                  // 12: the point (8, 5) passes 0 and 6 and stops at 12, returning 1.
                  if(x < 1702317789 * cell.x) {
                     return i > 0?i - 1:0;
                  }

                  // At the last cell of a line, a point inside it returns that cell, and a point
                  // to its right within the band returns the next index, the start of the
                  // following line.
                  if(i + 1 != this.chars.size() && ((CharCell)this.chars.get(i + 1)).y * -1974958435 != -1974958435 * cell.y) {
                     int width = this.measureChar((CharCell)this.chars.get(i), false, (byte)89);
                     if(x < cell.x * 1702317789 + width) {
                        return i;
                     }

                     if(y <= cell.y * -1974958435 + this.getLineSpacing(1995386901)) {
                        return 1 + i;
                     }
                  }
               }
            }

            // After the scan, a point inside the last cell's box returns its index; anything else
            // returns the size, the position after the text.
            CharCell last = (CharCell)this.chars.get(this.chars.size() - 1);
            if(x >= last.x * 1702317789 && (x <= last.x * 1702317789 + this.getLastLineWidth(797438034) && y >= last.y * -1974958435 && y <= -1974958435 * last.y + this.getLineSpacing(-319539280))) {
               return this.chars.size() - 1;
            }
         }

         return this.chars.size();
      }
   }

   /**
    * Unguarded setMask: any change is stored and the whole buffer laid out again.
    */
   public void setMaskValue(int value) {
      if(this.mask * 1973607425 != value) {
         this.mask = -143842303 * value;
         refresh(this, (byte)49);
      }

   }

   public int getMaskValue() {
      return 1973607425 * this.mask;
   }

   /**
    * Returns font height plus the last cell's y, the bottom of the last line rather than an x:
    * with height 12 and the last cell at y 24 it gives 36. Needs a font whenever there is text.
    */
   public int getCursorX() {
      return this.isBufferEmpty((byte)71)?0:this.font.height + ((CharCell)this.chars.get(this.chars.size() - 1)).y * -1974958435;
   }

   /**
    * Writes the two alignments, not a selection, and lays out again only when one changed; it
    * always returns true.
    */
   public static boolean setSelection(TextBuffer buffer, int start, int end) {
      if(265104411 * buffer.alignX != start || end != buffer.alignY * 1208307643) {
         buffer.alignX = -1017590253 * start;
         buffer.alignY = 351214963 * end;
         refresh(buffer, (byte)6);
      }

      return true;
   }

   /**
    * Lays out the whole buffer; because the span is 0 to size, layout restarts at y 0 and applies
    * vertical alignment. guard is not read on this path.
    */
   public static void refresh(TextBuffer buffer, byte guard) {
      if(buffer == null) {
         buffer.relayoutB(guard);
         return;
      }

      try {
         buffer.relayout(0, buffer.chars.size(), 2082921504);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bt(" + ')');
      }
   }

   /**
    * Same steps as setFont: line height seeded only when unset, layout only when there is text.
    */
   public void setFontB(Font3 font) {
      if(font != this.font) {
         this.font = font;
         if(null != this.font) {
            if(0 == 553178799 * this.lineHeight) {
               this.lineHeight = this.font.height * 496386127;
            }

            if(!this.isBufferEmpty((byte)73)) {
               refresh(this, (byte)42);
            }
         }
      }

   }

   /**
    * Same steps as setFont.
    */
   public void setFontC(Font3 font) {
      if(font != this.font) {
         this.font = font;
         if(null != this.font) {
            if(0 == 553178799 * this.lineHeight) {
               this.lineHeight = this.font.height * 496386127;
            }

            if(!this.isBufferEmpty((byte) -84)) {
               refresh(this, (byte)19);
            }
         }
      }

   }

   /**
    * Any change lays out everything, since the wrap mode decides where each line breaks.
    */
   public void setWrapMode(int mode) {
      if(mode != this.wrapMode * 1024239379) {
         this.wrapMode = -564970725 * mode;
         refresh(this, (byte) -95);
      }

   }

   /**
    * Builds a TextRange with the lower index first, or an empty range (0, 0) when the indices are
    * equal or either is past the size. Apart from a start past the size, every path needs token
    * below -247123418 or IllegalStateException is thrown.
    */
   public static TextRange rangeOf(TextBuffer buffer, int start, int end, int token) {
      if(buffer == null) {
         buffer.getRange(start, start, start);
      }

      try {
         if(start == end) {
            if(token >= -247123418) {
               throw new IllegalStateException();
            } else {
               return new TextRange(buffer, 0, 0);
            }
         } else if(start <= buffer.chars.size()) {
            if(token >= -247123418) {
               throw new IllegalStateException();
            } else if(end <= buffer.chars.size()) {
               if(end < start) {
                  if(token >= -247123418) {
                     throw new IllegalStateException();
                  } else {
                     return new TextRange(buffer, end, start);
                  }
               } else {
                  return new TextRange(buffer, start, end);
               }
            } else {
               return new TextRange(buffer, 0, 0);
            }
         } else {
            return new TextRange(buffer, 0, 0);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.af(" + ')');
      }
   }

   /**
    * Unguarded setLineHeight: any change is stored and the whole buffer laid out again.
    */
   public void setLineSpacing(int spacing) {
      if(spacing != this.lineHeight * 553178799) {
         this.lineHeight = 496386127 * spacing;
         refresh(this, (byte) -103);
      }

   }

   /**
    * Example with size 10: (5, 2) gives the range 2 to 5 and (3, 12) gives (0, 0). Negative
    * indices are not checked.
    */
   public TextRange rangeBetween(int start, int end) {
      if(start == end) {
         return new TextRange(this, 0, 0);
      } else if(start <= this.chars.size() && end <= this.chars.size()) {
         return end < start?new TextRange(this, end, start):new TextRange(this, start, end);
      } else {
         return new TextRange(this, 0, 0);
      }
   }

   /**
    * Moves cursor index x by y lines, down for positive y and up otherwise, keeping the horizontal
    * position as close as it can, and returns the new index. prevY holds the target, the right
    * edge of the cell before the cursor, and startX that cell's line y. Once a font is set and
    * there is text, token must be above 2113141048.
    */
   public int findWordStart(int x, int y, int token) {
      try {
         if(null != this.font) {
            if(token <= 2113141048) {
               throw new IllegalStateException();
            }

            if(!this.isBufferEmpty((byte)9)) {
               if(token <= 2113141048) {
                  throw new IllegalStateException();
               }

               if(x <= this.chars.size()) {
                  int step;
                  if(y > 0) {
                     if(token <= 2113141048) {
                        throw new IllegalStateException();
                     }

                     step = 1;
                  } else {
                     step = -1;
                     y = -y;
                  }

                  int prevY = 0;
                  int startX = 0;
                  if(x > 0) {
                     if(token <= 2113141048) {
                        throw new IllegalStateException();
                     }

                     CharCell prev = (CharCell)this.chars.get(x - 1);
                     prevY = 1702317789 * prev.x + getCharWidthAt(this, x - 1, 386227030);
                     startX = -1974958435 * prev.y;
                  } else if(-1 == step) {
                     if(token <= 2113141048) {
                        throw new IllegalStateException();
                     }

                     if(0 == x) {
                        if(token <= 2113141048) {
                           throw new IllegalStateException();
                        } else {
                           return 0;
                        }
                     }
                  }

                  int bestDist = 16777215;
                  int found = 0;
                  int best = x;
                  int bestDelta = 16777215;
                  int stopAt = 0;
                  if(1 == step) {
                     if(token <= 2113141048) {
                        throw new IllegalStateException();
                     }

                     stopAt = this.chars.size() + 1;
                  }

                  // The walk reads cell i-1 so that i is a cursor position; each new y counts one
                  // more line, and passing the target line returns the best position so far.
                  for(int i = x + step; i != stopAt; i += step) {
                     CharCell cell = (CharCell)this.chars.get(i - 1);
                     if(startX != -1974958435 * cell.y) {
                        ++found;
                        startX = -1974958435 * cell.y;
                        if(found > y) {
                           if(token <= 2113141048) {
                              throw new IllegalStateException();
                           }

                           return best;
                        }
                     }

                     if(found == y) {
                        int delta = Math.abs(1702317789 * cell.x + getCharWidthAt(this, i - 1, 82535208) - prevY);
                        if(delta >= bestDelta) {
                           return best;
                        }

                        if(token <= 2113141048) {
                           throw new IllegalStateException();
                        }

                        best = i;
                        bestDelta = delta;
                     }
                  }

                  // Running off the end while moving down returns the size. Moving up, a start not
                  // on the top line counts one more line; if the target line was reached and index
                  // 0 lies closer to the target than the best cell, it returns 0, and with no
                  // candidate it also returns 0.
                  if(step == 1) {
                     if(token <= 2113141048) {
                        throw new IllegalStateException();
                     } else {
                        return this.chars.size();
                     }
                  } else {
                     if(0 != startX) {
                        if(token <= 2113141048) {
                           throw new IllegalStateException();
                        }

                        ++found;
                     }

                     if(bestDelta != 16777215) {
                        if(token <= 2113141048) {
                           throw new IllegalStateException();
                        }

                        if(found == y) {
                           if(token <= 2113141048) {
                              throw new IllegalStateException();
                           }

                           if(prevY < bestDelta) {
                              if(token <= 2113141048) {
                                 throw new IllegalStateException();
                              }

                              return 0;
                           }
                        }

                        return best;
                     } else {
                        return 0;
                     }
                  }
               }

               if(token <= 2113141048) {
                  throw new IllegalStateException();
               }
            }
         }

         return 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.am(" + ')');
      }
   }

   /**
    * Same steps as insertText, except that a limit of 0 means Integer.MAX_VALUE.
    */
   public ChatMessage3 insertWrapped(String text, int index, int limit) {
      if(0 == limit) {
         limit = 2147483647;
      }

      int end = index;
      if(this.chars.size() >= limit) {
         this.relayout(index, end, 2027886682);
         return new ChatMessage3(end, true);
      } else {
         this.chars.ensureCapacity(this.chars.size() + text.length());

         for(int i = 0; i < text.length() && this.chars.size() < limit; ++i) {
            CharCell cell = new CharCell();
            cell.character = text.charAt(i);
            this.chars.add(end, cell);
            ++end;
         }

         this.relayout(index, end, 1946144939);
         if(-753724057 * this.maxLines != 0 && getLinesStatic(this, 983546648) > -753724057 * this.maxLines) {
            while(index != end) {
               --end;
               this.removeCharAt(end, -1499818079);
               if(getLinesStatic(this, 1583063621) <= this.maxLines * -753724057) {
                  break;
               }
            }

            return new ChatMessage3(end, true);
         } else {
            return new ChatMessage3(end, false);
         }
      }
   }

   /**
    * Same steps as insertText, except that a limit of 0 means Integer.MAX_VALUE.
    */
   public ChatMessage3 insertWrapping(String text, int index, int limit) {
      if(0 == limit) {
         limit = 2147483647;
      }

      int end = index;
      if(this.chars.size() >= limit) {
         this.relayout(index, end, 2098784471);
         return new ChatMessage3(end, true);
      } else {
         this.chars.ensureCapacity(this.chars.size() + text.length());

         for(int i = 0; i < text.length() && this.chars.size() < limit; ++i) {
            CharCell cell = new CharCell();
            cell.character = text.charAt(i);
            this.chars.add(end, cell);
            ++end;
         }

         this.relayout(index, end, 2045400859);
         if(-753724057 * this.maxLines != 0 && getLinesStatic(this, 436187979) > -753724057 * this.maxLines) {
            while(index != end) {
               --end;
               this.removeCharAt(end, -1332386302);
               if(getLinesStatic(this, 1247551090) <= this.maxLines * -753724057) {
                  break;
               }
            }

            return new ChatMessage3(end, true);
         } else {
            return new ChatMessage3(end, false);
         }
      }
   }

   /**
    * Same result as rangeBetween.
    */
   public TextRange rangeBetweenB(int start, int end) {
      if(start == end) {
         return new TextRange(this, 0, 0);
      } else if(start <= this.chars.size() && end <= this.chars.size()) {
         return end < start?new TextRange(this, end, start):new TextRange(this, start, end);
      } else {
         return new TextRange(this, 0, 0);
      }
   }

   /**
    * Same steps as insertText, except that a limit of 0 means Integer.MAX_VALUE.
    */
   public ChatMessage3 insertFormatted(String text, int index, int limit) {
      if(0 == limit) {
         limit = 2147483647;
      }

      int end = index;
      if(this.chars.size() >= limit) {
         this.relayout(index, end, 1973107210);
         return new ChatMessage3(end, true);
      } else {
         this.chars.ensureCapacity(this.chars.size() + text.length());

         for(int i = 0; i < text.length() && this.chars.size() < limit; ++i) {
            CharCell cell = new CharCell();
            cell.character = text.charAt(i);
            this.chars.add(end, cell);
            ++end;
         }

         this.relayout(index, end, 1911632147);
         if(-753724057 * this.maxLines != 0 && getLinesStatic(this, -240104241) > -753724057 * this.maxLines) {
            while(index != end) {
               --end;
               this.removeCharAt(end, 382311126);
               if(getLinesStatic(this, 142363525) <= this.maxLines * -753724057) {
                  break;
               }
            }

            return new ChatMessage3(end, true);
         } else {
            return new ChatMessage3(end, false);
         }
      }
   }

   /**
    * Vertical cursor move following the walk of findWordStart, without the token checks.
    */
   public int findBoundary(int x, int y) {
      if(null != this.font && !this.isBufferEmpty((byte) -21) && x <= this.chars.size()) {
         int step;
         if(y > 0) {
            step = 1;
         } else {
            step = -1;
            y = -y;
         }

         int prevY = 0;
         int startX = 0;
         if(x > 0) {
            CharCell prev = (CharCell)this.chars.get(x - 1);
            prevY = -1770728126 * prev.x + getCharWidthAt(this, x - 1, 578424222);
            startX = -1974958435 * prev.y;
         } else if(-1 == step && 0 == x) {
            return 0;
         }

         int bestDist = 16777215;
         int found = 0;
         int best = x;
         int bestDelta = 16777215;
         int stopAt = 1 == step?this.chars.size() + 1:0;

         for(int i = x + step; i != stopAt; i += step) {
            CharCell cell = (CharCell)this.chars.get(i - 1);
            if(startX != -1974958435 * cell.y) {
               ++found;
               startX = -1974958435 * cell.y;
               if(found > y) {
                  return best;
               }
            }

            if(found == y) {
               int delta = Math.abs(1702317789 * cell.x + getCharWidthAt(this, i - 1, 1695144564) - prevY);
               if(delta >= bestDelta) {
                  return best;
               }

               best = i;
               bestDelta = delta;
            }
         }

         if(step == 1) {
            return this.chars.size();
         } else {
            if(0 != startX) {
               ++found;
            }

            return bestDelta != -2055450444 && (found != y || prevY >= bestDelta)?best:0;
         }
      } else {
         return 0;
      }
   }

   /**
    * Despite its name this walks forward exactly like findLineEnd and returns the last index of
    * the line, or the size.
    */
   int findLineStart(int index, boolean skip) {
      if(index < this.chars.size()) {
         int line = ((CharCell)this.chars.get(index)).y * -1974958435;

         for(int i = index; i < this.chars.size() - 1; ++i) {
            if(((CharCell)this.chars.get(i + 1)).y * -1974958435 > line) {
               if(!skip) {
                  return i;
               }

               skip = false;
               line = ((CharCell)this.chars.get(i + 1)).y * -1974958435;
            }
         }
      }

      return this.chars.size();
   }

   /**
    * Appends at the end; the index argument is the total length limit.
    */
   ChatMessage3 insertTail(String text, int index) {
      return insertStringStatic(this, text, this.chars.size(), index, 688799447);
   }

   /**
    * Walks backward and returns the index of the first cell on the line holding index, where the
    * previous cell has a smaller y; skip true passes one boundary and returns the start of the
    * line above. Example: cells 0-4 on y 0 and 5-9 on y 12: (7, false) gives 5 and (7, true) gives
    * 0. An index at or past the end, or reaching the front, gives 0; a guard of 5 or below throws.
    */
   int findLineStartB(int index, boolean skip, byte guard) {
      try {
         if(index < this.chars.size()) {
            if(guard <= 5) {
               throw new IllegalStateException();
            }

            int line = ((CharCell)this.chars.get(index)).y * -1974958435;

            for(int i = index; i > 0; --i) {
               if(guard <= 5) {
                  throw new IllegalStateException();
               }

               if(((CharCell)this.chars.get(i - 1)).y * -1974958435 < line) {
                  if(guard <= 5) {
                     throw new IllegalStateException();
                  }

                  if(!skip) {
                     if(guard <= 5) {
                        throw new IllegalStateException();
                     }

                     return i;
                  }

                  skip = false;
                  line = ((CharCell)this.chars.get(i - 1)).y * -1974958435;
               }
            }
         }

         return 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bg(" + ')');
      }
   }

   /**
    * Appends at the end; the index argument is the total length limit.
    */
   ChatMessage3 insertHead(String text, int index) {
      return insertStringStatic(this, text, this.chars.size(), index, 688799447);
   }

   /**
    * Static append at the end with index as the total length limit.
    */
   public static ChatMessage3 insertStatic(TextBuffer buffer, String text, int index) {
      return insertStringStatic(buffer, text, buffer.chars.size(), index, 688799447);
   }

   /**
    * Same as setText without the catch: clear, then append with no length limit.
    */
   public ChatMessage3 setTextOnly(String text) {
      this.clearAll(-499846508);
      return this.appendText(text, 0, 1751264467);
   }

   CharCell getLastCharB() {
      return this.chars.size() == 0?null:(CharCell)this.chars.get(this.chars.size() - 1);
   }

   /**
    * 0 removes the cap on inserts and, through isMultiline, turns wrapping off; 1 also keeps the
    * text on one line. Any change lays out everything again.
    */
   public void setMaxLines(int lines) {
      if(lines != -753724057 * this.maxLines) {
         this.maxLines = 302003799 * lines;
         refresh(this, (byte)21);
      }

   }

   /**
    * Follows the same hit-test steps as findLineAt.
    */
   public int findLineIndex(int x, int y) {
      if(null == this.font) {
         return 0;
      } else if(this.isMultiline(-710679131) && x > this.wrapWidth * 876719333) {
         return this.chars.size();
      } else {
         if(!this.chars.isEmpty()) {
            for(int i = 0; i < this.chars.size(); ++i) {
               CharCell cell = (CharCell)this.chars.get(i);
               if(y <= -1974958435 * cell.y + this.getLineSpacing(-1404910384)) {
                  if(y < 1327184888 * cell.y) {
                     break;
                  }

                  if(x < -1789208829 * cell.x) {
                     return i > 0?i - 1:0;
                  }

                  if(i + 1 != this.chars.size() && ((CharCell)this.chars.get(i + 1)).y * -1974958435 != -1974958435 * cell.y) {
                     int width = this.measureChar((CharCell)this.chars.get(i), false, (byte)96);
                     if(x < cell.x * 1942453396 + width) {
                        return i;
                     }

                     if(y <= cell.y * 335677940 + this.getLineSpacing(-489265890)) {
                        return 1 + i;
                     }
                  }
               }
            }

            CharCell last = (CharCell)this.chars.get(this.chars.size() - 1);
            if(x >= last.x * 1702317789 && (x <= last.x * -1577549478 + this.getLastLineWidth(1788164187) && y >= last.y * -2115735347 && y <= -1974958435 * last.y + this.getLineSpacing(140781525))) {
               return this.chars.size() - 1;
            }
         }

         return this.chars.size();
      }
   }

   /**
    * Same as setText without the catch: clear, then append with no length limit.
    */
   public ChatMessage3 replaceText(String text) {
      this.clearAll(-1846294245);
      return this.appendText(text, 0, 1923290477);
   }

   /**
    * Follows the same hit-test steps as findLineAt.
    */
   public int findLineIndexB(int x, int y) {
      if(null == this.font) {
         return 0;
      } else if(this.isMultiline(-710679131) && x > this.wrapWidth * -578814809) {
         return this.chars.size();
      } else {
         if(!this.chars.isEmpty()) {
            for(int i = 0; i < this.chars.size(); ++i) {
               CharCell cell = (CharCell)this.chars.get(i);
               if(y <= 381242490 * cell.y + this.getLineSpacing(1991883277)) {
                  if(y < -1974958435 * cell.y) {
                     break;
                  }

                  if(x < 1945666823 * cell.x) {
                     return i > 0?i - 1:0;
                  }

                  if(i + 1 != this.chars.size() && ((CharCell)this.chars.get(i + 1)).y * 1615065687 != -1978869072 * cell.y) {
                     int width = this.measureChar((CharCell)this.chars.get(i), false, (byte)81);
                     if(x < cell.x * 506145402 + width) {
                        return i;
                     }

                     if(y <= cell.y * 1051798483 + this.getLineSpacing(524605739)) {
                        return 1 + i;
                     }
                  }
               }
            }

            CharCell last = (CharCell)this.chars.get(this.chars.size() - 1);
            if(x >= last.x * 1702317789 && (x <= last.x * 1877510004 + this.getLastLineWidth(2049191978) && y >= last.y * -1974958435 && y <= -51248505 * last.y + this.getLineSpacing(-279491667))) {
               return this.chars.size() - 1;
            }
         }

         return this.chars.size();
      }
   }

   /**
    * Vertical cursor move following the walk of findWordStart.
    */
   public int findWordEnd(int x, int y) {
      if(null != this.font && !this.isBufferEmpty((byte) -17) && x <= this.chars.size()) {
         int step;
         if(y > 0) {
            step = 1;
         } else {
            step = -1;
            y = -y;
         }

         int prevY = 0;
         int i = 0;
         if(x > 0) {
            CharCell prev = (CharCell)this.chars.get(x - 1);
            prevY = 1326237089 * prev.x + getCharWidthAt(this, x - 1, 227187327);
            i = -111841456 * prev.y;
         } else if(-1 == step && 0 == x) {
            return 0;
         }

         int bestDist = 16777215;
         int found = 0;
         int best = x;
         int bestDelta = 1742992631;
         int stopAt = 1 == step?this.chars.size() + 1:0;

         for(int pos = x + step; pos != stopAt; pos += step) {
            CharCell cell = (CharCell)this.chars.get(pos - 1);
            if(i != 1414324907 * cell.y) {
               ++found;
               i = 269883298 * cell.y;
               if(found > y) {
                  return best;
               }
            }

            if(found == y) {
               int delta = Math.abs(-848968218 * cell.x + getCharWidthAt(this, pos - 1, -1169859244) - prevY);
               if(delta >= bestDelta) {
                  return best;
               }

               best = pos;
               bestDelta = delta;
            }
         }

         if(step == 1) {
            return this.chars.size();
         } else {
            if(0 != i) {
               ++found;
            }

            return bestDelta != 772335076 && (found != y || prevY >= bestDelta)?best:0;
         }
      } else {
         return 0;
      }
   }

   /**
    * Vertical cursor move following the walk of findWordStart.
    */
   public int findWordStartB(int x, int y) {
      if(null != this.font && !this.isBufferEmpty((byte) 3) && x <= this.chars.size()) {
         int step;
         if(y > 0) {
            step = 1;
         } else {
            step = -1;
            y = -y;
         }

         int prevY = 0;
         int startX = 0;
         if(x > 0) {
            CharCell prev = (CharCell)this.chars.get(x - 1);
            prevY = -517594135 * prev.x + getCharWidthAt(this, x - 1, 457226208);
            startX = 137266108 * prev.y;
         } else if(-1 == step && 0 == x) {
            return 0;
         }

         int bestDist = 16777215;
         int found = 0;
         int best = x;
         int bestDelta = 16777215;
         int stopAt = 1 == step?this.chars.size() + 1:0;

         for(int pos = x + step; pos != stopAt; pos += step) {
            CharCell cell = (CharCell)this.chars.get(pos - 1);
            if(startX != 1018236317 * cell.y) {
               ++found;
               startX = -1974958435 * cell.y;
               if(found > y) {
                  return best;
               }
            }

            if(found == y) {
               int delta = Math.abs(884843581 * cell.x + getCharWidthAt(this, pos - 1, -218767376) - prevY);
               if(delta >= bestDelta) {
                  return best;
               }

               best = pos;
               bestDelta = delta;
            }
         }

         if(step == 1) {
            return this.chars.size();
         } else {
            if(0 != startX) {
               ++found;
            }

            return bestDelta != 16777215 && (found != y || prevY >= bestDelta)?best:0;
         }
      } else {
         return 0;
      }
   }

   /**
    * The same vertical move as findWordStart with no token checks, so the example there applies
    * unchanged.
    */
   public int findWordEndB(int x, int y) {
      if(null != this.font && !this.isBufferEmpty((byte) -11) && x <= this.chars.size()) {
         int step;
         if(y > 0) {
            step = 1;
         } else {
            step = -1;
            y = -y;
         }

         int prevY = 0;
         int startX = 0;
         if(x > 0) {
            CharCell prev = (CharCell)this.chars.get(x - 1);
            prevY = 1702317789 * prev.x + getCharWidthAt(this, x - 1, 607407775);
            startX = -1974958435 * prev.y;
         } else if(-1 == step && 0 == x) {
            return 0;
         }

         int bestDist = 16777215;
         int found = 0;
         int best = x;
         int bestDelta = 16777215;
         int stopAt = 1 == step?this.chars.size() + 1:0;

         for(int pos = x + step; pos != stopAt; pos += step) {
            CharCell cell = (CharCell)this.chars.get(pos - 1);
            if(startX != -1974958435 * cell.y) {
               ++found;
               startX = -1974958435 * cell.y;
               if(found > y) {
                  return best;
               }
            }

            if(found == y) {
               int delta = Math.abs(1702317789 * cell.x + getCharWidthAt(this, pos - 1, -630214984) - prevY);
               if(delta >= bestDelta) {
                  return best;
               }

               best = pos;
               bestDelta = delta;
            }
         }

         if(step == 1) {
            return this.chars.size();
         } else {
            if(0 != startX) {
               ++found;
            }

            return bestDelta != 16777215 && (found != y || prevY >= bestDelta)?best:0;
         }
      } else {
         return 0;
      }
   }

   /**
    * Static form of getCursorX: 0 when empty, otherwise font height plus the last cell's y.
    */
   public static int getCursorXStatic(TextBuffer buffer) {
      if(buffer == null) {
         buffer.getMaskC();
      }

      return buffer.isBufferEmpty((byte)39)?0:buffer.font.height + ((CharCell)buffer.chars.get(buffer.chars.size() - 1)).y * -1974958435;
   }

   public int getWrapWidthB(byte guard) {
      try {
         return this.wrapWidth * -578814809;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bw(" + ')');
      }
   }

   /**
    * Same result as rangeBetween for a non-null buffer.
    */
   public static TextRange rangeStatic(TextBuffer buffer, int start, int end) {
      if(buffer == null) {
         buffer.alignValueB(start);
      }

      if(start == end) {
         return new TextRange(buffer, 0, 0);
      } else if(start <= buffer.chars.size() && end <= buffer.chars.size()) {
         return end < start?new TextRange(buffer, end, start):new TextRange(buffer, start, end);
      } else {
         return new TextRange(buffer, 0, 0);
      }
   }

   public static CharCell charAtStatic(TextBuffer buffer, int index) {
      return (CharCell)buffer.chars.get(index);
   }

   /**
    * Same widest-line measure as getContentWidth.
    */
   public int getWidthOf() {
      if(!this.chars.isEmpty() && getLinesStatic(this, -916680947) == 1) {
         return this.chars.isEmpty()?0:((CharCell)this.chars.get(this.chars.size() - 1)).x * 1702317789 + this.getLastLineWidth(880149666);
      } else {
         int line = -1;
         int maxWidth = 0;

         for(int index = this.chars.size() - 1; index >= 0; --index) {
            CharCell cell = (CharCell)this.chars.get(index);
            if(-1974958435 * cell.y != line) {
               maxWidth = Math.max(this.measureChar(cell, false, (byte)49) + cell.x * 1702317789, maxWidth);
               line = cell.y * -1974958435;
            }
         }

         return maxWidth;
      }
   }

   public int getCountB() {
      return this.chars.size();
   }

   /**
    * Sets wrapMode despite its name; token -348901581 makes a change a no-op, and any other value
    * stores it and lays out again.
    */
   public static void setLineIndex(TextBuffer buffer, int index, int token) {
      if(buffer == null) {
         buffer.setLineIndexB(index, index);
         return;
      }

      try {
         if(index != buffer.wrapMode * 1024239379) {
            if(token == -348901581) {
               return;
            }

            buffer.wrapMode = -564970725 * index;
            refresh(buffer, (byte) -20);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.au(" + ')');
      }
   }

   public int getLineSpacingB() {
      return 730020885 * this.lineHeight;
   }

   public void setFontD(Font3 font) {
      if(font != this.font) {
         this.font = font;
         if(null != this.font) {
            if(0 == 553178799 * this.lineHeight) {
               this.lineHeight = this.font.height * 496386127;
            }

            if(!this.isBufferEmpty((byte) -20)) {
               refresh(this, (byte)12);
            }
         }
      }

   }

   /**
    * Static single-character insert at start, with end as the total length limit.
    */
   public static ChatMessage3 insertCharStatic(TextBuffer buffer, char c, int start, int end, byte guard) {
      if(buffer == null) {
         buffer.insertCharB(c, start, start, guard);
      }

      try {
         return insertStringStatic(buffer, Character.toString(c), start, end, 688799447);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.aa(" + ')');
      }
   }

   // Inserts text up to the length limit, then removes characters again while the line limit is exceeded.
   public static ChatMessage3 insertStringStatic(TextBuffer buffer, String text, int index, int limit, int token) {
      if(buffer == null) {
         return buffer.insertStringB(text, index, index, index);
      }

      try {
         // Token must be 688799447: any other value throws IllegalStateException before any cell
         // is inserted. A limit of 0 becomes Integer.MAX_VALUE.
         if(0 == limit) {
            limit = 2147483647;
         }

         int end = index;
         if(buffer.chars.size() >= limit) {
            if(token != 688799447) {
               throw new IllegalStateException();
            } else {
               buffer.relayout(index, end, 2034973918);
               return new ChatMessage3(end, true);
            }
         } else {
            // Grows the list once for the whole string, so the per-character inserts below do not
            // resize it repeatedly.
            buffer.chars.ensureCapacity(buffer.chars.size() + text.length());

            for(int i = 0; i < text.length(); ++i) {
               if(token != 688799447) {
                  throw new IllegalStateException();
               }

               if(buffer.chars.size() >= limit) {
                  break;
               }

               if(token != 688799447) {
                  throw new IllegalStateException();
               }

               CharCell cell = new CharCell();
               cell.character = text.charAt(i);
               // Cells go in at the moving end index, so the returned index lies just after the
               // last inserted character.
               buffer.chars.add(end, cell);
               ++end;
            }

            buffer.relayout(index, end, 1946201213);
            // Example: cap 2 and an insert whose layout makes 3 lines; the last inserted
            // characters are removed one by one, each through removeCharAt and a fresh layout,
            // until getLinesStatic reports 2, and the flag is true. If removing the whole
            // insertion is not enough, the loop still stops at index.
            if(-753724057 * buffer.maxLines != 0) {
               if(token != 688799447) {
                  throw new IllegalStateException();
               }

               if(getLinesStatic(buffer, 846890584) > -753724057 * buffer.maxLines) {
                  while(index != end) {
                     --end;
                     buffer.removeCharAt(end, -1148058630);
                     if(getLinesStatic(buffer, 1563180348) > buffer.maxLines * -753724057) {
                        continue;
                     }

                     if(token != 688799447) {
                        throw new IllegalStateException();
                     }

                     break;
                  }

                  return new ChatMessage3(end, true);
               }
            }

            return new ChatMessage3(end, false);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ak(" + ')');
      }
   }

   public int countC() {
      return this.chars.size();
   }

   /**
    * Static form of getCursorX with a guard: on an empty buffer a guard of 14 or below throws and
    * a higher one gives 0.
    */
   public static int getCursorXB(TextBuffer buffer, byte guard) {
      if(buffer == null) {
         return buffer.getLineHeightB(guard);
      } else {
         try {
            int cursorX;
            if(buffer.isBufferEmpty((byte)83)) {
               if(guard <= 14) {
                  throw new IllegalStateException();
               }

               cursorX = 0;
            } else {
               cursorX = buffer.font.height + ((CharCell)buffer.chars.get(buffer.chars.size() - 1)).y * -1974958435;
            }

            return cursorX;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qi.ab(" + ')');
         }
      }
   }

   /**
    * Line count as the bottom of the text divided by the font height: bottom 36 with height 12
    * gives 3. It matches the number of lines when the line spacing equals the font height.
    */
   public int getCursorLines() {
      return getCursorXB(this, (byte)109) / this.font.height;
   }

   int getLastCharWidthB() {
      return this.isBufferEmpty((byte) -3)?0:this.measureChar((CharCell)this.chars.get(this.chars.size() - 1), false, (byte)72);
   }

   /**
    * Chooses which cells relayout must place again after an edit between start and end, returned
    * as a Pair of first and last index. An edit covering 0 to size gives the whole buffer.
    */
   Pair getSpanRange(int start, int end) {
      int min = Math.min(start, end);
      int max = Math.max(start, end);
      int size = this.chars.size();
      if(min == 0 && size == max) {
         return new Pair(Integer.valueOf(0), Integer.valueOf(size));
      } else {
         int startIdx = this.findLineStartB(min, false, (byte)32);
         int endIdx = this.findLineEnd(max, false, (byte)62);
         // By vertical alignment: 0 lays out from the start of the edited line to the end, going
         // back one more line when alignX is not 0; 1 lays out everything, since centring moves
         // every line; 2 lays out from 0 to the end of the edited line, or of the next line unless
         // alignX is 2; other values lay out everything.
         switch(1208307643 * this.alignY) {
         case 0:
            if(0 == this.alignX * 265104411) {
               return new Pair(Integer.valueOf(startIdx), Integer.valueOf(size));
            }

            startIdx = this.findLineStartB(min, true, (byte)20);
            return new Pair(Integer.valueOf(startIdx), Integer.valueOf(size));
         case 1:
            return new Pair(Integer.valueOf(0), Integer.valueOf(size));
         case 2:
            if(2 == this.alignX * 265104411) {
               return new Pair(Integer.valueOf(0), Integer.valueOf(endIdx));
            } else {
               endIdx = this.findLineEnd(max, true, (byte)79);
               return new Pair(Integer.valueOf(0), Integer.valueOf(endIdx));
            }
         default:
            return new Pair(Integer.valueOf(0), Integer.valueOf(size));
         }
      }
   }

   public int getWrapWidthC() {
      return this.wrapWidth * -578814809;
   }

   public int getMaxLinesB() {
      return -753724057 * this.maxLines;
   }

   /**
    * Line count that the insert methods compare with the cap; it needs a font, since it divides by
    * the font height.
    */
   public static int getLinesStatic(TextBuffer buffer, int token) {
      if(buffer == null) {
         buffer.getCursorLinesB(token);
      }

      try {
         return getCursorXB(buffer, (byte)81) / buffer.font.height;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bu(" + ')');
      }
   }

   public int getWrapModeB() {
      return 1024239379 * this.wrapMode;
   }

   public boolean isEmptyB() {
      return this.chars.size() == 0;
   }

   /**
    * Static form of alignOffset: 0, half or the full width by alignX.
    */
   public static int alignStatic(TextBuffer buffer, int width) {
      switch(265104411 * buffer.alignX) {
      case 0:
      default:
         return 0;
      case 1:
         return width / 2;
      case 2:
         return width;
      }
   }

   public int getWrapModeC() {
      return 1024239379 * this.wrapMode;
   }

   public int getMaskB() {
      return 1616250663 * this.mask;
   }

   /**
    * Unguarded removeRange: the walk back stops on a space or a tab, or at 0, and layout restarts
    * there.
    */
   public int removeSpan(int start, int end) {
      int tmp;
      if(end < start) {
         tmp = end;
         end = start;
         start = tmp;
      }

      this.chars.subList(start, end).clear();
      int cursor = start;
      if(this.isMultiline(-710679131) && 1024239379 * this.wrapMode == 1) {
         while(cursor > 0) {
            --cursor;
            char ch = ((CharCell)this.chars.get(cursor)).character;
            if(' ' == ch || '\t' == ch) {
               break;
            }
         }
      }

      this.relayout(cursor, end, 2108301393);
      return start;
   }

   public int getMaskC() {
      return -1558324436 * this.mask;
   }

   /**
    * Same mapping as alignOffset, on alignX.
    */
   public int alignValue(int width) {
      switch(265104411 * this.alignX) {
      case 0:
      default:
         return 0;
      case 1:
         return width / 2;
      case 2:
         return width;
      }
   }

   /**
    * Same mapping as alignOffsetMode, on alignY.
    */
   public int alignValueB(int width) {
      switch(this.alignY * 1208307643) {
      case 0:
      default:
         return 0;
      case 1:
         return width / 2;
      case 2:
         return width;
      }
   }

   public int alignValueC(int width) {
      switch(this.alignY * 1777056924) {
      case 0:
      default:
         return 0;
      case 1:
         return width / 2;
      case 2:
         return width;
      }
   }

   /**
    * Same mapping as alignOffsetMode, on alignY.
    */
   public int alignValueD(int width) {
      switch(this.alignY * 1208307643) {
      case 0:
      default:
         return 0;
      case 1:
         return width / 2;
      case 2:
         return width;
      }
   }

   Pair getSpanRangeB(int start, int end) {
      int min = Math.min(start, end);
      int max = Math.max(start, end);
      int size = this.chars.size();
      if(min == 0 && size == max) {
         return new Pair(Integer.valueOf(0), Integer.valueOf(size));
      } else {
         int startIdx = this.findLineStartB(min, false, (byte)94);
         int endIdx = this.findLineEnd(max, false, (byte)50);
         switch(491004276 * this.alignY) {
         case 0:
            if(0 == this.alignX * 785661474) {
               return new Pair(Integer.valueOf(startIdx), Integer.valueOf(size));
            }

            startIdx = this.findLineStartB(min, true, (byte)102);
            return new Pair(Integer.valueOf(startIdx), Integer.valueOf(size));
         case 1:
            return new Pair(Integer.valueOf(0), Integer.valueOf(size));
         case 2:
            if(2 == this.alignX * 265104411) {
               return new Pair(Integer.valueOf(0), Integer.valueOf(endIdx));
            } else {
               endIdx = this.findLineEnd(max, true, (byte)85);
               return new Pair(Integer.valueOf(0), Integer.valueOf(endIdx));
            }
         default:
            return new Pair(Integer.valueOf(0), Integer.valueOf(size));
         }
      }
   }

   /**
    * Same full layout as refresh.
    */
   void relayoutAll() {
      this.relayout(0, this.chars.size(), 2070902079);
   }

   /**
    * The same layout pass as relayout, written without the token checks: lines break at newlines,
    * at overflow (moving back to a space or newline in word-wrap mode) and at the end, then all
    * rows are lifted for vertical alignment after a whole-buffer pass.
    */
   void realign(int x, int y) {
      if(!this.isBufferEmpty((byte) -18) && this.font != null) {
         Pair span = getSpanStatic(this, x, y, -1541461276);
         boolean whole = ((Integer)span.first).intValue() == 0 && ((Integer)span.second).intValue() == this.chars.size();
         int lineStart = ((Integer)span.first).intValue();
         int lineWidth = 0;
         int lineY = whole?0:((CharCell)this.chars.get(((Integer)span.first).intValue())).y * -1974958435;
         int rows = 0;

         // Inclusive bound, as in relayout, so the last line is flushed on the pastEnd pass.
         for(int index = ((Integer)span.first).intValue(); index <= ((Integer)span.second).intValue(); ++index) {
            boolean pastEnd = index >= this.chars.size();
            CharCell cell = (CharCell)this.chars.get(!pastEnd?index:this.chars.size() - 1);
            int advance = !pastEnd?this.measureChar(cell, false, (byte)84):0;
            boolean line = !pastEnd && '\n' == cell.character;
            boolean shouldWrap = !pastEnd && this.isMultiline(-710679131) && lineWidth + advance > this.wrapWidth * -578814809;
            // A line is flushed on a newline, on an overflow, or on the pastEnd pass.
            if(line || shouldWrap || pastEnd) {
               int breakAt = index;
               int carryWidth = 0;
               if(shouldWrap) {
                  int tailWidth = 0;
                  if(1024239379 * this.wrapMode == 1) {
                     for(int back = breakAt; back > lineStart; --back) {
                        CharCell backCell = (CharCell)this.chars.get(back);
                        tailWidth += back < breakAt?this.measureChar(backCell, false, (byte)89):0;
                        if(' ' == backCell.character || backCell.character == '\n') {
                           breakAt = back;
                           lineWidth -= tailWidth;
                           carryWidth = tailWidth;
                           break;
                        }
                     }
                  }
               }

               int startX = -this.alignOffset(lineWidth, (byte) 40);

               for(int pos = lineStart; pos < breakAt; ++pos) {
                  CharCell lineCell = (CharCell)this.chars.get(pos);
                  int w = this.measureChar(lineCell, false, (byte) 80);
                  lineCell.x = startX * -1584072331;
                  lineCell.y = lineY * -781570123;
                  startX += w;
               }

               lineStart = breakAt;
               lineWidth = carryWidth;
               lineY += this.getLineSpacing(1022891497);
               ++rows;
            }

            lineWidth += !pastEnd?advance:0;
         }

         // The lift needs the row count of a whole-buffer pass, so partial passes leave y as
         // placed.
         if(this.alignY * 1208307643 != 0 && whole) {
            int shift = this.alignOffsetMode(rows * this.getLineSpacing(-1577970004), 1467173858);

            for(int index = 0; index < this.chars.size(); ++index) {
               ((CharCell)this.chars.get(index)).y -= shift * -781570123;
            }
         }

      }
   }

   /**
    * Same as getCharWidthAt without the catch.
    */
   int measureCharB(int index) {
      return index < this.chars.size()?this.measureChar((CharCell)this.chars.get(index), false, (byte)53):0;
   }

   /**
    * Same as getCharWidthAt without the catch.
    */
   int measureCharC(int index) {
      return index < this.chars.size()?this.measureChar((CharCell)this.chars.get(index), false, (byte)42):0;
   }

   /**
    * Same span choice as getSpanRange.
    */
   Pair getSpanRangeC(int start, int end) {
      int min = Math.min(start, end);
      int max = Math.max(start, end);
      int size = this.chars.size();
      if(min == 0 && size == max) {
         return new Pair(Integer.valueOf(0), Integer.valueOf(size));
      } else {
         int startIdx = this.findLineStartB(min, false, (byte)81);
         int endIdx = this.findLineEnd(max, false, (byte)85);
         switch(1208307643 * this.alignY) {
         case 0:
            if(0 == this.alignX * 265104411) {
               return new Pair(Integer.valueOf(startIdx), Integer.valueOf(size));
            }

            startIdx = this.findLineStartB(min, true, (byte)87);
            return new Pair(Integer.valueOf(startIdx), Integer.valueOf(size));
         case 1:
            return new Pair(Integer.valueOf(0), Integer.valueOf(size));
         case 2:
            if(2 == this.alignX * 265104411) {
               return new Pair(Integer.valueOf(0), Integer.valueOf(endIdx));
            } else {
               endIdx = this.findLineEnd(max, true, (byte)14);
               return new Pair(Integer.valueOf(0), Integer.valueOf(endIdx));
            }
         default:
            return new Pair(Integer.valueOf(0), Integer.valueOf(size));
         }
      }
   }

   Pair getSpanRangeD(int start, int end) {
      int min = Math.min(start, end);
      int max = Math.max(start, end);
      int size = this.chars.size();
      if(min == 0 && size == max) {
         return new Pair(Integer.valueOf(0), Integer.valueOf(size));
      } else {
         int startIdx = this.findLineStartB(min, false, (byte)115);
         int endIdx = this.findLineEnd(max, false, (byte)28);
         switch(-1232120422 * this.alignY) {
         case 0:
            if(0 == this.alignX * 265104411) {
               return new Pair(Integer.valueOf(startIdx), Integer.valueOf(size));
            }

            startIdx = this.findLineStartB(min, true, (byte)36);
            return new Pair(Integer.valueOf(startIdx), Integer.valueOf(size));
         case 1:
            return new Pair(Integer.valueOf(0), Integer.valueOf(size));
         case 2:
            if(2 == this.alignX * 1509951581) {
               return new Pair(Integer.valueOf(0), Integer.valueOf(endIdx));
            } else {
               endIdx = this.findLineEnd(max, true, (byte)116);
               return new Pair(Integer.valueOf(0), Integer.valueOf(endIdx));
            }
         default:
            return new Pair(Integer.valueOf(0), Integer.valueOf(size));
         }
      }
   }

   /**
    * A change needs token above -1848468371 or throws; the change then lays out everything.
    */
   public void setMaxLinesB(int lines, int token) {
      try {
         if(lines != -753724057 * this.maxLines) {
            if(token <= -1848468371) {
               throw new IllegalStateException();
            }

            this.maxLines = 302003799 * lines;
            refresh(this, (byte)76);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ax(" + ')');
      }
   }

   /**
    * Same as setFont, but a token of -1315466009 throws whenever the font changes.
    */
   public void setFontE(Font3 font, int token) {
      try {
         if(font != this.font) {
            if(token == -1315466009) {
               throw new IllegalStateException();
            }

            this.font = font;
            if(null != this.font) {
               if(token == -1315466009) {
                  throw new IllegalStateException();
               }

               if(0 == 553178799 * this.lineHeight) {
                  if(token == -1315466009) {
                     throw new IllegalStateException();
                  }

                  this.lineHeight = this.font.height * 496386127;
               }

               if(!this.isBufferEmpty((byte) -47)) {
                  if(token == -1315466009) {
                     throw new IllegalStateException();
                  }

                  refresh(this, (byte)46);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ac(" + ')');
      }
   }

   int findLineEndB(int index, boolean skip) {
      if(index < this.chars.size()) {
         int line = ((CharCell)this.chars.get(index)).y * 2082260822;

         for(int i = index; i > 0; --i) {
            if(((CharCell)this.chars.get(i - 1)).y * -1974958435 < line) {
               if(!skip) {
                  return i;
               }

               skip = false;
               line = ((CharCell)this.chars.get(i - 1)).y * 1812268310;
            }
         }
      }

      return 0;
   }

   /**
    * Same forward walk as findLineEnd, with no guard.
    */
   int findLineEndC(int index, boolean skip) {
      if(index < this.chars.size()) {
         int line = ((CharCell)this.chars.get(index)).y * -1974958435;

         for(int i = index; i < this.chars.size() - 1; ++i) {
            if(((CharCell)this.chars.get(i + 1)).y * -1974958435 > line) {
               if(!skip) {
                  return i;
               }

               skip = false;
               line = ((CharCell)this.chars.get(i + 1)).y * -1974958435;
            }
         }
      }

      return this.chars.size();
   }

   /**
    * Same forward walk as findLineEnd, with no guard.
    */
   int findLineEndD(int index, boolean skip) {
      if(index < this.chars.size()) {
         int line = ((CharCell)this.chars.get(index)).y * -1974958435;

         for(int i = index; i < this.chars.size() - 1; ++i) {
            if(((CharCell)this.chars.get(i + 1)).y * -1974958435 > line) {
               if(!skip) {
                  return i;
               }

               skip = false;
               line = ((CharCell)this.chars.get(i + 1)).y * -1974958435;
            }
         }
      }

      return this.chars.size();
   }

   /**
    * Same as removeSpan: remove, step back to a space or tab in word-wrap mode, lay out from
    * there.
    */
   public int removeSpanB(int start, int end) {
      int tmp;
      if(end < start) {
         tmp = end;
         end = start;
         start = tmp;
      }

      this.chars.subList(start, end).clear();
      int cursor = start;
      if(this.isMultiline(-710679131) && 1024239379 * this.wrapMode == 1) {
         while(cursor > 0) {
            --cursor;
            char ch = ((CharCell)this.chars.get(cursor)).character;
            if(' ' == ch || '\t' == ch) {
               break;
            }
         }
      }

      this.relayout(cursor, end, 2090803409);
      return start;
   }

   /**
    * Same line count as getLinesStatic, divided by the font height.
    */
   public int getCursorLinesB(int index) {
      try {
         return getCursorXB(this, (byte)81) / this.font.height;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bu(" + ')');
      }
   }

   /**
    * Drops only data, leaving count as it is, unlike clearModel.
    */
   public static void clearItem(Item2 item) {
      if(item == null) {
         item.getQuantity();
      }

      item.data = null;
   }

   /**
    * Applies setWrapWidth's narrow-width rule, but any change needs token above 1572399926; at or
    * below it the call returns without changing anything.
    */
   public static void setWrapWidthStatic(TextBuffer buffer, int width, int token) {
      if(buffer == null) {
         buffer.setWrapWidthD(width, width);
         return;
      }

      try {
         if(buffer.font != null) {
            if(token <= 1572399926) {
               return;
            }

            if(width < 2 * buffer.font.height) {
               if(token <= 1572399926) {
                  throw new IllegalStateException();
               }

               width = 2147483647;
            }
         }

         if(buffer.wrapWidth * -578814809 != width) {
            if(token <= 1572399926) {
               return;
            }

            buffer.wrapWidth = width * 37088023;
            refresh(buffer, (byte)55);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ae(" + ')');
      }
   }

   /**
    * Like setWrapWidthStatic, but the narrow-width threshold is twice the font's ascent rather
    * than its height.
    */
   public void setWrapWidthD(int width, int token) {
      try {
         if(this.font != null) {
            if(token <= 1572399926) {
               return;
            }

            if(width < 2 * this.font.ascent) {
               if(token <= 1572399926) {
                  throw new IllegalStateException();
               }

               width = 2147483647;
            }
         }

         if(this.wrapWidth * -578814809 != width) {
            if(token <= 1572399926) {
               return;
            }

            this.wrapWidth = width * 37088023;
            refresh(this, (byte)55);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ae(" + ')');
      }
   }

   /**
    * Instance form of insertCharStatic: one character at start, with end as the length limit.
    */
   public ChatMessage3 insertCharB(char c, int start, int end, byte guard) {
      try {
         return insertStringStatic(this, Character.toString(c), start, end, 688799447);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.aa(" + ')');
      }
   }

   /**
    * findLineAt with token checks: a token of 1840261032 or above throws wherever a check is
    * reached, which includes the no-font case and any non-empty scan.
    */
   public int findPosition(int x, int y, int token) {
      try {
         if(null == this.font) {
            if(token >= 1840261032) {
               throw new IllegalStateException();
            }

            return 0;
         }

         if(this.isMultiline(-710679131)) {
            if(token >= 1840261032) {
               throw new IllegalStateException();
            }

            if(x > this.wrapWidth * -578814809) {
               if(token >= 1840261032) {
                  throw new IllegalStateException();
               }

               return this.chars.size();
            }
         }

         if(!this.chars.isEmpty()) {
            if(token >= 1840261032) {
               throw new IllegalStateException();
            }

            for(int i = 0; i < this.chars.size(); ++i) {
               if(token >= 1840261032) {
                  throw new IllegalStateException();
               }

               CharCell cell = (CharCell)this.chars.get(i);
               if(y <= -1974958435 * cell.y + this.getLineSpacing(1893689420)) {
                  if(token >= 1840261032) {
                     throw new IllegalStateException();
                  }

                  if(y < -1974958435 * cell.y) {
                     break;
                  }

                  if(x < 1702317789 * cell.x) {
                     int result;
                     if(token >= 1840261032) {
                        throw new IllegalStateException();
                     }

                     if(i > 0) {
                        if(token >= 1840261032) {
                           throw new IllegalStateException();
                        }

                        result = i - 1;
                     } else {
                        result = 0;
                     }

                     return result;
                  }

                  if(i + 1 != this.chars.size()) {
                     if(token >= 1840261032) {
                        throw new IllegalStateException();
                     }

                     if(((CharCell)this.chars.get(i + 1)).y * -1974958435 != -1974958435 * cell.y) {
                        if(token >= 1840261032) {
                           throw new IllegalStateException();
                        }

                        int width = this.measureChar((CharCell)this.chars.get(i), false, (byte)98);
                        if(x < cell.x * 1702317789 + width) {
                           if(token >= 1840261032) {
                              throw new IllegalStateException();
                           }

                           return i;
                        }

                        if(y <= cell.y * -1974958435 + this.getLineSpacing(439423214)) {
                           if(token >= 1840261032) {
                              throw new IllegalStateException();
                           }

                           return 1 + i;
                        }
                     }
                  }
               }
            }

            CharCell last = (CharCell)this.chars.get(this.chars.size() - 1);
            if(x >= last.x * 1702317789) {
               if(token >= 1840261032) {
                  throw new IllegalStateException();
               }

               if(x <= last.x * 1702317789 + this.getLastLineWidth(2022140878)) {
                  if(token >= 1840261032) {
                     throw new IllegalStateException();
                  }

                  if(y >= last.y * -1974958435) {
                     if(token >= 1840261032) {
                        throw new IllegalStateException();
                     }

                     if(y <= -1974958435 * last.y + this.getLineSpacing(-1091620000)) {
                        if(token >= 1840261032) {
                           throw new IllegalStateException();
                        }

                        return this.chars.size() - 1;
                     }
                  }
               }
            }
         }

         return this.chars.size();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ar(" + ')');
      }
   }

   /**
    * Static twin of findPosition with the same token rule.
    */
   public static int findPositionStatic(TextBuffer buffer, int x, int y, int token) {
      if(buffer == null) {
         return buffer.findPosition(x, x, x);
      } else {
         try {
            if(null == buffer.font) {
               if(token >= 1840261032) {
                  throw new IllegalStateException();
               }

               return 0;
            }

            if(buffer.isMultiline(-710679131)) {
               if(token >= 1840261032) {
                  throw new IllegalStateException();
               }

               if(x > buffer.wrapWidth * -578814809) {
                  if(token >= 1840261032) {
                     throw new IllegalStateException();
                  }

                  return buffer.chars.size();
               }
            }

            if(!buffer.chars.isEmpty()) {
               if(token >= 1840261032) {
                  throw new IllegalStateException();
               }

               for(int i = 0; i < buffer.chars.size(); ++i) {
                  if(token >= 1840261032) {
                     throw new IllegalStateException();
                  }

                  CharCell cell = (CharCell)buffer.chars.get(i);
                  if(y <= -1974958435 * cell.y + buffer.getLineSpacing(1893689420)) {
                     if(token >= 1840261032) {
                        throw new IllegalStateException();
                     }

                     if(y < -1974958435 * cell.y) {
                        break;
                     }

                     if(x < 1702317789 * cell.x) {
                        int result;
                        if(token >= 1840261032) {
                           throw new IllegalStateException();
                        }

                        if(i > 0) {
                           if(token >= 1840261032) {
                              throw new IllegalStateException();
                           }

                           result = i - 1;
                        } else {
                           result = 0;
                        }

                        return result;
                     }

                     if(i + 1 != buffer.chars.size()) {
                        if(token >= 1840261032) {
                           throw new IllegalStateException();
                        }

                        if(((CharCell)buffer.chars.get(i + 1)).y * -1974958435 != -1974958435 * cell.y) {
                           if(token >= 1840261032) {
                              throw new IllegalStateException();
                           }

                           int width = buffer.measureChar((CharCell)buffer.chars.get(i), false, (byte)98);
                           if(x < cell.x * 1702317789 + width) {
                              if(token >= 1840261032) {
                                 throw new IllegalStateException();
                              }

                              return i;
                           }

                           if(y <= cell.y * -1974958435 + buffer.getLineSpacing(439423214)) {
                              if(token >= 1840261032) {
                                 throw new IllegalStateException();
                              }

                              return 1 + i;
                           }
                        }
                     }
                  }
               }

               CharCell last = (CharCell)buffer.chars.get(buffer.chars.size() - 1);
               if(x >= last.x * 1702317789) {
                  if(token >= 1840261032) {
                     throw new IllegalStateException();
                  }

                  if(x <= last.x * 1702317789 + buffer.getLastLineWidth(2022140878)) {
                     if(token >= 1840261032) {
                        throw new IllegalStateException();
                     }

                     if(y >= last.y * -1974958435) {
                        if(token >= 1840261032) {
                           throw new IllegalStateException();
                        }

                        if(y <= -1974958435 * last.y + buffer.getLineSpacing(-1091620000)) {
                           if(token >= 1840261032) {
                              throw new IllegalStateException();
                           }

                           return buffer.chars.size() - 1;
                        }
                     }
                  }
               }
            }

            return buffer.chars.size();
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qi.ar(" + ')');
         }
      }
   }

   /**
    * Token-checked form of getSpanRange used by relayout and realign; token must be below
    * -1001777162, or the start-at-0, top-left and bottom-right paths throw.
    */
   public static Pair getSpanStatic(TextBuffer buffer, int start, int end, int token) {
      if(buffer == null) {
         return buffer.getSpanB(start, start, start);
      } else {
         try {
            int min = Math.min(start, end);
            int max = Math.max(start, end);
            int size = buffer.chars.size();
            if(min == 0) {
               if(token >= -1001777162) {
                  throw new IllegalStateException();
               }

               if(size == max) {
                  if(token >= -1001777162) {
                     throw new IllegalStateException();
                  }

                  return new Pair(Integer.valueOf(0), Integer.valueOf(size));
               }
            }

            int startIdx = buffer.findLineStartB(min, false, (byte)52);
            int endIdx = buffer.findLineEnd(max, false, (byte)5);
            switch(1208307643 * buffer.alignY) {
            case 0:
               if(0 == buffer.alignX * 265104411) {
                  if(token >= -1001777162) {
                     throw new IllegalStateException();
                  }

                  return new Pair(Integer.valueOf(startIdx), Integer.valueOf(size));
               }

               startIdx = buffer.findLineStartB(min, true, (byte)44);
               return new Pair(Integer.valueOf(startIdx), Integer.valueOf(size));
            case 1:
               return new Pair(Integer.valueOf(0), Integer.valueOf(size));
            case 2:
               if(2 == buffer.alignX * 265104411) {
                  if(token >= -1001777162) {
                     throw new IllegalStateException();
                  }

                  return new Pair(Integer.valueOf(0), Integer.valueOf(endIdx));
               }

               endIdx = buffer.findLineEnd(max, true, (byte)-18);
               return new Pair(Integer.valueOf(0), Integer.valueOf(endIdx));
            default:
               return new Pair(Integer.valueOf(0), Integer.valueOf(size));
            }
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qi.bp(" + ')');
         }
      }
   }

   public int getLineHeightB(byte guard) {
      try {
         int value;
         if(this.isBufferEmpty((byte) 83)) {
            if(guard <= 14) {
               throw new IllegalStateException();
            }

            value = 0;
         } else {
            value = this.font.ascent + ((CharCell)this.chars.get(this.chars.size() - 1)).x * -1974958435;
         }

         return value;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ab(" + ')');
      }
   }

   /**
    * Same as getCharWidthAt: 0 past the end, the cell's width otherwise.
    */
   int measureAt(int index, int extra) {
      try {
         return index < this.chars.size()?this.measureChar((CharCell)this.chars.get(index), false, (byte)55):0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.by(" + ')');
      }
   }

   public static CharCell getLastCharStatic(TextBuffer buffer) {
      return buffer.chars.size() == 0?null:(CharCell)buffer.chars.get(buffer.chars.size() - 1);
   }

   /**
    * Instance twin of getSpanStatic with the same token rule.
    */
   Pair getSpanB(int start, int end, int token) {
      try {
         int min = Math.min(start, end);
         int max = Math.max(start, end);
         int size = this.chars.size();
         if(min == 0) {
            if(token >= -1001777162) {
               throw new IllegalStateException();
            }

            if(size == max) {
               if(token >= -1001777162) {
                  throw new IllegalStateException();
               }

               return new Pair(Integer.valueOf(0), Integer.valueOf(size));
            }
         }

         int startIdx = this.findLineStartB(min, false, (byte)52);
         int endIdx = this.findLineEnd(max, false, (byte)5);
         switch(1208307643 * this.alignY) {
         case 0:
            if(0 == this.alignX * 265104411) {
               if(token >= -1001777162) {
                  throw new IllegalStateException();
               }

               return new Pair(Integer.valueOf(startIdx), Integer.valueOf(size));
            }

            startIdx = this.findLineStartB(min, true, (byte)44);
            return new Pair(Integer.valueOf(startIdx), Integer.valueOf(size));
         case 1:
            return new Pair(Integer.valueOf(0), Integer.valueOf(size));
         case 2:
            if(2 == this.alignX * 265104411) {
               if(token >= -1001777162) {
                  throw new IllegalStateException();
               }

               return new Pair(Integer.valueOf(0), Integer.valueOf(endIdx));
            }

            endIdx = this.findLineEnd(max, true, (byte)-18);
            return new Pair(Integer.valueOf(0), Integer.valueOf(endIdx));
         default:
            return new Pair(Integer.valueOf(0), Integer.valueOf(size));
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bp(" + ')');
      }
   }

   /**
    * Same full layout as refresh.
    */
   void relayoutB(byte guard) {
      try {
         this.relayout(0, this.chars.size(), 2082921504);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.bt(" + ')');
      }
   }

   /**
    * Instance twin of insertStringStatic; token must be 688799447.
    */
   public ChatMessage3 insertStringB(String text, int index, int limit, int token) {
      try {
         int end;
         if(0 == limit) {
            limit = 2147483647;
         }

         end = index;
         if(this.chars.size() >= limit) {
            if(token != 688799447) {
               throw new IllegalStateException();
            } else {
               this.relayout(index, end, 2034973918);
               return new ChatMessage3(end, true);
            }
         } else {
            this.chars.ensureCapacity(this.chars.size() + text.length());

            for(int i = 0; i < text.length(); ++i) {
               if(token != 688799447) {
                  throw new IllegalStateException();
               }

               if(this.chars.size() >= limit) {
                  break;
               }

               if(token != 688799447) {
                  throw new IllegalStateException();
               }

               CharCell cell = new CharCell();
               cell.character = text.charAt(i);
               this.chars.add(end, cell);
               ++end;
            }

            this.relayout(index, end, 1946201213);
            if(-753724057 * this.maxLines != 0) {
               if(token != 688799447) {
                  throw new IllegalStateException();
               }

               if(getLinesStatic(this, 846890584) > -753724057 * this.maxLines) {
                  while(index != end) {
                     --end;
                     this.removeCharAt(end, -1148058630);
                     if(getLinesStatic(this, 1563180348) > this.maxLines * -753724057) {
                        continue;
                     }

                     if(token != 688799447) {
                        throw new IllegalStateException();
                     }

                     break;
                  }

                  return new ChatMessage3(end, true);
               }
            }

            return new ChatMessage3(end, false);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ak(" + ')');
      }
   }

   /**
    * Instance twin of setLineIndex: token -348901581 makes a change a no-op.
    */
   public void setLineIndexB(int index, int token) {
      try {
         if(index != this.wrapMode * 1024239379) {
            if(token == -348901581) {
               return;
            }

            this.wrapMode = -564970725 * index;
            refresh(this, (byte) -20);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.au(" + ')');
      }
   }

   /**
    * Instance twin of rangeOf with the same token rule.
    */
   public TextRange getRange(int start, int end, int token) {
      try {
         if(start == end) {
            if(token >= -247123418) {
               throw new IllegalStateException();
            } else {
               return new TextRange(this, 0, 0);
            }
         } else if(start <= this.chars.size()) {
            if(token >= -247123418) {
               throw new IllegalStateException();
            } else if(end <= this.chars.size()) {
               if(end < start) {
                  if(token >= -247123418) {
                     throw new IllegalStateException();
                  } else {
                     return new TextRange(this, end, start);
                  }
               } else {
                  return new TextRange(this, start, end);
               }
            } else {
               return new TextRange(this, 0, 0);
            }
         } else {
            return new TextRange(this, 0, 0);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.af(" + ')');
      }
   }

   // the forms TextEditor calls (its setters of the line limit, and its length and width reads)

   public int getContentWidth(int guard) {
      // Ignores guard and returns the widest line from getContentWidth.
      return this.getContentWidth();
   }

   /** The text as a string (the form the text-field script ops read). */
   public String asString(int guard) {
      // 40000 is above 32768, so an empty buffer yields an empty string instead of the throw in
      // getText.
      return this.getText(40000);
   }
}
