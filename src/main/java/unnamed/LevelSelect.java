/*
 * Holds a definition type with an index, an owner and a mode byte, plus static code that draws a
 * paged grid of world entries with sortable column headers and a hover tooltip. drawLevelSelect
 * first loads any sprite set still null from the sprite archive into shared static fields. It then
 * paints the header bar, sizes a grid to the world total, and draws one cell per world from the
 * current page on. It reads the sort key and order from WorldEntry and the page from DateFields,
 * and writes the page count and hovered world index back to DateFields. charToGlyphIndex maps a
 * character to a glyph slot, folding upper and title case to lower case with an odd index.
 */
package unnamed;

public class LevelSelect extends BaseDefinition {

  int index;

  Owner owner;

  byte mode;

  public static final int LEVEL_LIMIT = 85;

  public static String getLabel(Label label) {
    return label.normalized;
  }

  static void drawLevelSelect(Font3 g, Font3 textGraphics, byte check) {
    try {
      // Each sprite set is loaded only while its field is null, so later calls reuse the shared
      // arrays. A load that yields null is tried again on the next call, and the drawing that
      // needs it is skipped meanwhile.
      if (null == SpriteStore.fontPool) {
        // Callers must pass check below 1. A value of 1 or more throws IllegalStateException at
        // several guarded points, including these loads and the grid section.
        if (check >= 1) {
          throw new IllegalStateException();
        }
        SpriteStore.fontPool = DeviceBridge.loadSpriteArray(Archives.SPRITE_ARCHIVE, "sl_back", "", (byte) 85);
      }
      if (Flags.sharedSlots == null) {
        if (check >= 1) {
          throw new IllegalStateException();
        }
        Flags.sharedSlots = SpriteFactory.loadModels(Archives.SPRITE_ARCHIVE, "sl_flags", "", -1182615774);
      }
      if (null == ArrowSprites.emptyTable) {
        ArrowSprites.emptyTable = SpriteFactory.loadModels(Archives.SPRITE_ARCHIVE, "sl_arrows", "", -1733585050);
      }
      if (null == MuteBridge.stars) {
        if (check >= 1) {
          throw new IllegalStateException();
        }
        MuteBridge.stars = SpriteFactory.loadModels(Archives.SPRITE_ARCHIVE, "sl_stars", "", -1212728124);
      }
      if (null == TitleSprites.leftArrow) {
        if (check >= 1) {
          throw new IllegalStateException();
        }
        TitleSprites.leftArrow = GameMode.loadSession(Archives.SPRITE_ARCHIVE, "leftarrow", "", -187850125);
      }
      if (TitleSprites.rightArrow == null) {
        if (check >= 1) {
          throw new IllegalStateException();
        }
        TitleSprites.rightArrow = GameMode.loadSession(Archives.SPRITE_ARCHIVE, "rightarrow", "", -187850125);
      }
      // Everything below the 23-pixel header is cleared to black. The header then gets two
      // gradients that meet 125 pixels right of the base x.
      Rasterizer2.fillRect(842190767 * DateFields.baseX, 23, 765, 480, 0);
      Rasterizer2.fillGradient(DateFields.baseX * 842190767, 0, 125, 23, 12425273, 9135624);
      Rasterizer2.fillGradient(125 + 842190767 * DateFields.baseX, 0, 640, 23, 5197647, 2697513);
      g.drawTextCentered(GameStrings.TITLE, 62 + DateFields.baseX * 842190767, 15, 0, -1);
      if (null != MuteBridge.stars) {
        // The legend pairs star sprite 1 with the first string at y 10, and star sprite 0 with the
        // second at y 21.
        FriendManager.drawSprite(MuteBridge.stars[1], 140 + 842190767 * DateFields.baseX, 1);
        FontRenderer.drawString(textGraphics, GameStrings.STARS_ONE, DateFields.baseX * 842190767 + 152, 10, 16777215, -1);
        FriendManager.drawSprite(MuteBridge.stars[0], 140 + 842190767 * DateFields.baseX, 12);
        FontRenderer.drawString(textGraphics, GameStrings.STARS_TWO, 152 + DateFields.baseX * 842190767, 21, 16777215, -1);
      }
      int headerX;
      if (ArrowSprites.emptyTable != null) {
        if (check >= 1) {
          throw new IllegalStateException();
        }
        // The four headers at base x plus 280, 390, 500 and 610 stand for sort keys 0 to 3. Each
        // gets two arrow sprites 15 pixels apart. Slot 2 replaces slot 0 when its key is active
        // with order 0, and slot 3 replaces slot 1 when it is active with order 1. So at most one
        // header shows a swapped sprite.
        headerX = 280 + 842190767 * DateFields.baseX;
        if (0 == WorldEntry.sortKeys[0]) {
          if (WorldEntry.sortOrders[0] == 0) {
            FriendManager.drawSprite(ArrowSprites.emptyTable[2], headerX, 4);
          } else {
            FriendManager.drawSprite(ArrowSprites.emptyTable[0], headerX, 4);
          }
        } else {
          FriendManager.drawSprite(ArrowSprites.emptyTable[0], headerX, 4);
        }
        if (0 == WorldEntry.sortKeys[0]) {
          if (1 == WorldEntry.sortOrders[0]) {
            FriendManager.drawSprite(ArrowSprites.emptyTable[3], headerX + 15, 4);
          } else {
            FriendManager.drawSprite(ArrowSprites.emptyTable[1], headerX + 15, 4);
          }
        } else {
          FriendManager.drawSprite(ArrowSprites.emptyTable[1], headerX + 15, 4);
        }
        FontRenderer.drawString(g, GameStrings.LABEL_A, headerX + 32, 17, 16777215, -1);
        headerX = 390 + DateFields.baseX * 842190767;
        if (WorldEntry.sortKeys[0] == 1) {
          if (0 == WorldEntry.sortOrders[0]) {
            FriendManager.drawSprite(ArrowSprites.emptyTable[2], headerX, 4);
          } else {
            FriendManager.drawSprite(ArrowSprites.emptyTable[0], headerX, 4);
          }
        } else {
          FriendManager.drawSprite(ArrowSprites.emptyTable[0], headerX, 4);
        }
        if (1 == WorldEntry.sortKeys[0] && WorldEntry.sortOrders[0] == 1) {
          FriendManager.drawSprite(ArrowSprites.emptyTable[3], headerX + 15, 4);
        } else {
          FriendManager.drawSprite(ArrowSprites.emptyTable[1], headerX + 15, 4);
        }
        FontRenderer.drawString(g, GameStrings.LABEL_B, 32 + headerX, 17, 16777215, -1);
        headerX = DateFields.baseX * 842190767 + 500;
        if (2 == WorldEntry.sortKeys[0] && 0 == WorldEntry.sortOrders[0]) {
          FriendManager.drawSprite(ArrowSprites.emptyTable[2], headerX, 4);
        } else {
          FriendManager.drawSprite(ArrowSprites.emptyTable[0], headerX, 4);
        }
        if (2 == WorldEntry.sortKeys[0] && 1 == WorldEntry.sortOrders[0]) {
          FriendManager.drawSprite(ArrowSprites.emptyTable[3], headerX + 15, 4);
        } else {
          FriendManager.drawSprite(ArrowSprites.emptyTable[1], 15 + headerX, 4);
        }
        FontRenderer.drawString(g, GameStrings.LABEL_C, headerX + 32, 17, 16777215, -1);
        headerX = 610 + DateFields.baseX * 842190767;
        if (WorldEntry.sortKeys[0] == 3) {
          if (0 == WorldEntry.sortOrders[0]) {
            FriendManager.drawSprite(ArrowSprites.emptyTable[2], headerX, 4);
          } else {
            FriendManager.drawSprite(ArrowSprites.emptyTable[0], headerX, 4);
          }
        } else {
          FriendManager.drawSprite(ArrowSprites.emptyTable[0], headerX, 4);
        }
        if (WorldEntry.sortKeys[0] == 3) {
          if (WorldEntry.sortOrders[0] == 1) {
            FriendManager.drawSprite(ArrowSprites.emptyTable[3], 15 + headerX, 4);
          } else {
            FriendManager.drawSprite(ArrowSprites.emptyTable[1], headerX + 15, 4);
          }
        } else {
          FriendManager.drawSprite(ArrowSprites.emptyTable[1], headerX + 15, 4);
        }
        FontRenderer.drawString(g, GameStrings.LABEL_D, headerX + 32, 17, 16777215, -1);
      }
      // A black 50 by 16 box at x 708 holds the progress text, centred at its middle, x 733.
      Rasterizer2.fillRect(DateFields.baseX * 842190767 + 708, 4, 50, 16, 0);
      textGraphics.drawTextCentered(GameStrings.PROGRESS, DateFields.baseX * 842190767 + 708 + 25, 16, 16777215, -1);
      // Reset before the grid is drawn. Only a hovered, hoverable cell overwrites it, so the reset
      // value means no world is under the mouse.
      DateFields.hoveredWorldIndex = -719785587;
      if (null != SpriteStore.fontPool) {
        if (check >= 1) {
          throw new IllegalStateException();
        }
        int cellWidth = 88;
        int cellHeight = 19;
        // The starting grid is 765 / 89 - 1 = 7 columns and 480 / 20 = 24 rows. Each cell counts
        // one spare pixel.
        int columns = 765 / (cellWidth + 1) - 1;
        int rows = 480 / (1 + cellHeight);
        int previousRows;
        int previousColumns;
        // shrink the grid until it no longer has spare rows or columns for the world count
        do {
          previousRows = rows;
          previousColumns = columns;
          // With 50 worlds the passes go 7 by 24, 6 by 22, 5 by 20, 4 by 18, then 3 by 17. No
          // further cut still holds 50 cells, so the grid ends at 3 columns by 17 rows, or 51
          // cells.
          if (rows * (columns - 1) >= WorldEntry.worldCount * -661025249) {
            columns--;
          }
          if (columns * (rows - 1) >= WorldEntry.worldCount * -661025249) {
            rows--;
          }
          if ((rows - 1) * columns >= WorldEntry.worldCount * -661025249) {
            rows--;
          }
        } while (rows != previousRows || previousColumns != columns);
        // Leftover space is shared over columns + 1 or rows + 1 gaps, each capped at 5. For 3 by
        // 17, (765 - 264) / 4 = 125 and (480 - 323) / 18 = 8 both become 5. That gives margins of
        // (765 - 264 - 10) / 2 = 245 and (480 - 323 - 80) / 2 = 38.
        int columnGap = (765 - columns * cellWidth) / (columns + 1);
        if (columnGap > 5) {
          columnGap = 5;
        }
        int rowGap = (480 - cellHeight * rows) / (rows + 1);
        if (rowGap > 5) {
          rowGap = 5;
        }
        int marginX = (765 - cellWidth * columns - (columns - 1) * columnGap) / 2;
        int marginY = (480 - cellHeight * rows - (rows - 1) * rowGap) / 2;
        // The page count is the columns the worlds need minus the columns visible. For example, 50
        // worlds in 17 rows need (50 + 16) / 17 = 3 columns, so with 3 visible the count is 0 and
        // no right arrow appears.
        DateFields.worldSelectPagesCount = ((-661025249 * WorldEntry.worldCount + rows - 1) / rows - columns) * -368966447;
        if (TitleSprites.leftArrow != null && DateFields.worldSelectPage * 1580884855 > 0) {
          // The arrows are centred vertically on the canvas. The left one shows only past page 0,
          // and the right one only while the page is below the page count.
          FriendManager.drawSprite(TitleSprites.leftArrow, 8, -1493208141 * client.canvasHeight / 2 - TitleSprites.leftArrow.height / 2);
        }
        if (null != TitleSprites.rightArrow && 1580884855 * DateFields.worldSelectPage < DateFields.worldSelectPagesCount * -677325775) {
          FriendManager.drawSprite(TitleSprites.rightArrow, 139576529 * client.canvasWidth - TitleSprites.rightArrow.width - 8, client.canvasHeight * -1493208141 / 2 - TitleSprites.rightArrow.height / 2);
        }
        int cellY = 23 + marginY;
        int cellX = DateFields.baseX * 842190767 + marginX;
        int rowInColumn = 0;
        boolean hovering = false;
        // The page value is the first visible column, so each page step scrolls by one column of
        // rows worlds. The walk starts at world rows times page and stops after the visible
        // columns or at the last world.
        int column = DateFields.worldSelectPage * 1580884855;
        for (int worldIndex = rows * column; worldIndex < -661025249 * WorldEntry.worldCount; worldIndex++) {
          if (column - DateFields.worldSelectPage * 1580884855 >= columns) {
            break;
          }
          WorldEntry world = WorldEntry.worlds[worldIndex];
          boolean hoverable = true;
          String countText = Integer.toString(world.playerCount * -785393975);
          // A count of -1 or above 1980 replaces the number with a fixed string and makes the cell
          // ignore the mouse.
          if (-785393975 * world.playerCount == -1) {
            countText = GameStrings.UNKNOWN_COUNT;
            hoverable = false;
          } else if (world.playerCount * -785393975 > 1980) {
            countText = GameStrings.FULL_COUNT;
            hoverable = false;
          }
          TileKind tile = null;
          boolean highlighted = false;
          // The first matching world flag picks the tile pair, and the no-save flag picks the
          // variant within it. A members world also turns its id red.
          if (world.hasLastManStanding(1219185298)) {
            tile = world.hasNoSaveMode(-646232155) ? TileKind.TILE_1 : TileKind.TILE_2;
          } else if (world.hasHighRisk(-1566795754)) {
            tile = world.hasNoSaveMode(-646232155) ? TileKind.TILE_3 : TileKind.TILE_4;
          } else if (world.hasMembers((byte) 1)) {
            highlighted = true;
            tile = world.hasNoSaveMode(-646232155) ? TileKind.TILE_5 : TileKind.TILE_6;
          } else if (world.hasPvp(224954319)) {
            tile = world.hasNoSaveMode(-646232155) ? TileKind.TILE_7 : TileKind.TILE_8;
          } else if (WorldEntry.isDeadmanWorld(world, -726478743)) {
            tile = world.hasNoSaveMode(-646232155) ? TileKind.TILE_9 : TileKind.TILE_10;
          } else if (world.hasTournament(-670579797)) {
            tile = world.hasNoSaveMode(-646232155) ? TileKind.TILE_11 : TileKind.TILE_12;
          } else if (world.hasSeasonal((byte) 34)) {
            tile = world.hasNoSaveMode(-646232155) ? TileKind.TILE_13 : TileKind.TILE_14;
          }
          // The default pair is used when no flag matched, or when the chosen index would fall
          // outside the loaded cell sprites.
          if (tile == null || -2070727753 * tile.index >= SpriteStore.fontPool.length) {
            tile = world.hasNoSaveMode(-646232155) ? TileKind.TILE_15 : TileKind.TILE_16;
          }
          // A cell counts as hovered only if the mouse lies inside its 88 by 19 rectangle and the
          // world is hoverable. That cell is drawn through drawTransparent with 128 and white, and
          // its index is recorded.
          if (1010925675 * InputHandler.mouseXCopy >= cellX && -1325943563 * InputHandler.mouseYCopy >= cellY && InputHandler.mouseXCopy * 1010925675 < cellX + cellWidth && InputHandler.mouseYCopy * -1325943563 < cellY + cellHeight && hoverable) {
            DateFields.hoveredWorldIndex = worldIndex * 719785587;
            SpriteImage.drawTransparent(SpriteStore.fontPool[-2070727753 * tile.index], cellX, cellY, 128, 16777215);
            hovering = true;
          } else {
            SpriteStore.fontPool[-2070727753 * tile.index].setPosition(cellX, cellY);
          }
          if (Flags.sharedSlots != null) {
            LoadedEntry[] flagSprites = Flags.sharedSlots;
            int flagOffset;
            // No-save worlds take their flag sprite from 8 slots further on, indexed by the
            // world's location.
            if (world.hasNoSaveMode(-646232155)) {
              flagOffset = 8;
            } else {
              flagOffset = 0;
            }
            FriendManager.drawSprite(flagSprites[flagOffset + -419021337 * world.location], cellX + 29, cellY);
          }
          // The id is centred 15 pixels into the cell and the player count 60 pixels in, both 5
          // below the cell's vertical middle.
          g.drawTextCentered(Integer.toString(-32054383 * world.id), cellX + 15, cellHeight / 2 + cellY + 5, highlighted ? 16711680 : 0, -1);
          textGraphics.drawTextCentered(countText, cellX + 60, 5 + (cellY + cellHeight / 2), 268435455, -1);
          cellY += rowGap + cellHeight;
          rowInColumn++;
          // After rows cells, drawing moves to the top of the next column, one cell width plus gap
          // to the right.
          if (rowInColumn >= rows) {
            cellY = marginY + 23;
            cellX += columnGap + cellWidth;
            rowInColumn = 0;
            column++;
          }
        }
        if (hovering) {
          int tooltipWidth = Font3.stringWidth(textGraphics, WorldEntry.worlds[DateFields.hoveredWorldIndex * -379107653].activity);
          tooltipWidth += 6;
          int tooltipHeight = textGraphics.ascent + 8;
          // The tooltip is text width + 6 wide and ascent + 8 tall, placed 25 below the mouse. If
          // that would pass y 480, it goes above the mouse instead. For example, ascent 12 and
          // mouse y 450 give height 20; 475 + 20 > 480, so y becomes 450 - 25 - 20 = 405.
          int tooltipY = 25 + -1325943563 * InputHandler.mouseYCopy;
          if (tooltipHeight + tooltipY > 480) {
            tooltipY = -1325943563 * InputHandler.mouseYCopy - 25 - tooltipHeight;
          }
          Rasterizer2.fillRect(InputHandler.mouseXCopy * 1010925675 - tooltipWidth / 2, tooltipY, tooltipWidth, tooltipHeight, 16777120);
          Rasterizer2.drawRect(1010925675 * InputHandler.mouseXCopy - tooltipWidth / 2, tooltipY, tooltipWidth, tooltipHeight, 0);
          textGraphics.drawTextCentered(WorldEntry.worlds[-379107653 * DateFields.hoveredWorldIndex].activity, 1010925675 * InputHandler.mouseXCopy, tooltipY + textGraphics.ascent + 4, 0, -1);
        }
      }
    } catch (RuntimeException runtimeException) {
      throw ErrorWrapper.wrap(runtimeException, "pc.aw(" + ')');
    }
  }

  static int charToGlyphIndex(char c, CharacterSet charset, int check) {
    try {
      // Each character gets 16 slots. Lower-case and uncased characters keep c << 4, while upper-
      // and title-case ones are lowered and take the next slot. So 'a' gives 97 * 16 = 1552 and
      // 'A' gives 1553.
      int idx = c << 4;
      if (!Character.isUpperCase(c)) {
        // Callers must not pass 1815658371. For any non-upper-case character, that value throws
        // before the title-case test.
        if (check == 1815658371) {
          throw new IllegalStateException();
        }
        if (Character.isTitleCase(c)) {
          c = Character.toLowerCase(c);
          idx = (c << 4) + 1;
        }
      } else {
        c = Character.toLowerCase(c);
        idx = (c << 4) + 1;
      }
      // The test runs after folding, so 'Ñ' lowered to 'ñ' also lands here. With LATIN1, both get
      // the fixed 1762 instead of their computed slot.
      if (c == 'ñ') {
        if (check == 1815658371) {
          throw new IllegalStateException();
        }
        if (charset == CharacterSet.LATIN1) {
          idx = 1762;
        }
      }
      return idx;
    } catch (RuntimeException runtimeException) {
      throw ErrorWrapper.wrap(runtimeException, "pc.ao(" + ')');
    }
  }

  LevelSelect() {}
}
