/*
 * Models a world-map element that holds two Location values and a stored anchor (baseX, baseY),
 * and answers hit tests against it. The isInsideArea family checks a point against a
 * width-by-height box whose horizontal and vertical placement around the anchor come from a
 * looked-up MapElementDefinition. isPointInBounds instead checks a LabelInfo box centred
 * horizontally on the anchor and running from the anchor to larger y. The combined tests
 * (isAtTile, isWithinArea, isOnTile, containsInside) try the definition box first and fall back to
 * the label box, while subclasses supply the type value, label info and sizes, and a negative type
 * value means no type. Static client helpers sit alongside: drawing the minimap inside a widget's
 * sprite mask, sending a player action by name, recording a widget selection, filtering actions on
 * other players, and handing out byte arrays from size-tiered pools under one lock.
 */
package unnamed;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.worldmap.WorldMapIcon;

public abstract class WorldMapElement implements WorldMapIcon {
  public static final int TILE_SIZE = 8;
  public final Location origin;
  /**
   * The hit tests read this multiplied by -2111048913 to get the horizontal anchor they measure
   * from.
   */
  int baseX;
  /**
   * Read by getPosition, and through it by getCoordinate when building the WorldPoint.
   */
  public final Location position;
  /**
   * The hit tests read this multiplied by -951866125 to get the vertical anchor; box extents in y
   * are measured from that product.
   */
  int baseY;

  /**
   * Label-box test: x must lie within half the scaled label width on either side of the anchor,
   * and y must lie from the anchor to the anchor plus the scaled height, with both ends inclusive.
   * It returns false when getDefinition gives null. For example, an anchor x of 100 and a scaled
   * width of 20 accept x from 90 to 110.
   */
  boolean isInsideFootprint(int x, int y) {
    LabelInfo label = this.getDefinition((byte) 114);
    if (label == null) {
      return false;
    } else if (x >= -2111048913 * this.baseX - -289017001 * label.width / 2 && x <= -2111048913 * this.baseX + -289017001 * label.width / 2) {
      if (y >= -951866125 * this.baseY && y <= label.height * -640122131 + -951866125 * this.baseY) {
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * Source of the element's type; hasType, isTypeSet, isTypeSet2, isValidType and hasValidKind all
   * treat a result of 0 or more as set and a negative one as no type.
   */
  public abstract int getTypeValue(int guard);

  /**
   * Static form of isOnTile: a point in the definition box or, failing that, the label box is a
   * hit. A guard other than 4 turns a hit into IllegalStateException, and any RuntimeException is
   * rethrown wrapped with the tag ly.al.
   */
  public static boolean containsInside(WorldMapElement element, int x, int y, byte guard) {
    if (element == null) {
      return element.isOnTile(x, x, guard);
    } else {
      try {
        if ((element.isInsideArea(x, y, -2092098035))) {
          if (guard == 4) {
            return true;
          } else {
            throw new IllegalStateException();
          }
        } else if ((isPointInBounds(element, x, y, -1327668678))) {
          if (guard == 4) {
            return true;
          } else {
            throw new IllegalStateException();
          }
        } else {
          return false;
        }
      } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "ly.al(" + ')');
      }
    }
  }

  abstract LabelInfo getDefinition(byte guard);

  /**
   * Width used by the definition-box tests; getHeight supplies the matching height, and both come
   * from the subclass.
   */
  abstract int getWidth(int guard);

  /**
   * A type value of 0 counts as set, so only negative values make this false.
   */
  boolean hasType() {
    return this.getTypeValue(468922444) >= 0;
  }

  /**
   * Paints the minimap into the widget's sprite area, passing the sprite's mask row starts and
   * widths so only the masked shape is drawn; it returns at once when the widget has no sprite.
   */
  static final void drawMinimapIcon(Widget2 widget, int x, int y, int width, int height) {
    IntRanges sprite = widget.getSprite(ClanChannelImpl.sharedState, false);
    if (sprite == null) {
      return;
    }
    // When the scaled client.ta value is 2 or 5, no map is drawn; the else branch just fills the
    // masked area with colour 0.
    if (client.ta * -1326480137 != 2 && client.ta * -1326480137 != 5) {
      SceneNode metrics = Selection.localPlayer;

      // Masking with 2047 keeps the yaw in 0..2047, so a target of 2050 becomes 2.
      int yaw = (client.clientApi.getCameraYawTarget()) & 2047;
      try {
        // The renderer is created on first use and kept in the client for later calls.
        if (client.minimapRenderer == null)
          client.minimapRenderer = client.createMinimapRenderer();
        // The fixed-scale path runs only when zoom is off and the minimap state equals the default
        // state; any other combination takes the zoomed buffer path.
        if ((!client.minimapZoomEnabled && client.minimapState == client.defaultMinimapState ? 1 : 0) != 0) {
          TriangleRasterizer.setClip(x, y, x + sprite.width(), y + sprite.height());
          // The player's scene position divided by 32 is offset from 48 and 464; for example, getX
          // 3200 gives mapX 148 and getY 3200 gives mapY 364, the y axis being flipped.
          final int mapX = 48 + metrics.getX() / 32;
          final int mapY = 464 - metrics.getY() / 32;
          LongEntry.cache.drawRotated(x, y, sprite.width(), sprite.height(), mapX, mapY, yaw, 256, sprite.maskStarts(), sprite.maskWidths());
          // 0.03125 is 1/32, the same factor used to derive mapX and mapY above, so the overlay
          // lines up with the drawn map.
          client.drawMinimapOverlay(widget, x, y, 0.03125F, metrics);
        } else {
          final double zoom = client.minimapZoom;
          // Scale is zoom over 128, so a zoom of 256 draws each scene unit at twice the size. The
          // square buffer's side is the larger sprite dimension plus 16.
          double scale = zoom / 128.0D;
          int size = Math.max(sprite.width(), sprite.height()) + 16;
          // The buffer is reallocated only when its width differs from the needed size, so it is
          // reused across calls while the sprite size holds.
          if (client.minimapBuffer == null || client.minimapBuffer.getWidth() != size) {
            client.minimapBuffer = new SpriteImage(size, size);
          }

          // Radius in scene units covered by half the buffer; size 160 at scale 2 gives 160 / 2 =
          // 80, then 80 / 2 = 40.
          int radius = (int) (size / 2 / scale);
          int originX = metrics.getX() - radius;
          int originY = metrics.getY() - radius;
          // Shifting right by 7 turns scene units into 128-unit tiles, clamped at 0. The low 7
          // bits, scaled and negated, become the pixel offset of the first partial tile in the
          // call below; originX 1000 gives tile 7 with remainder 104.
          int startTileX = Math.max(0, originX >> 7);
          int startTileY = Math.max(0, originY >> 7);
          client.drawMinimapRegion(SceneState.worldView, client.minimapBuffer, zoom, 2049252501 * SceneState.worldView.level, startTileX, startTileY, (int) (-(originX & 127) * scale), (int) (-(originY & 127) * scale));
          // Rotation happens about the buffer centre (size / 2), which is where the player sits
          // after the region draw.
          client.minimapBuffer.drawRotated(x, y, sprite.width(), sprite.height(), size / 2, size / 2, yaw, 256, sprite.maskStarts(), sprite.maskWidths());
          client.drawMinimapOverlay(widget, x, y, (float) client.minimapZoom / 128.0F, metrics);
        }
      } catch (Exception e) {
        // Any exception in map drawing is logged at debug level and the call returns normally,
        // leaving the area as it was.
        client.logger.debug("minimap", e);
      }
    } else {
      TriangleRasterizer.setClip(x, y, x + sprite.width(), y + sprite.height());
      TriangleRasterizer.fillMasked(x, y, 0, sprite.maskStarts(), sprite.maskWidths());
    }
  }

  boolean isTypeSet() {
    return this.getTypeValue(468922444) >= 0;
  }

  /**
   * Only the two locations are set here; baseX and baseY keep their default 0 until assigned
   * elsewhere.
   */
  WorldMapElement(Location origin, Location position) {
    this.origin = origin;
    this.position = position;
  }

  public static boolean isValidType(WorldMapElement element) {
    if (element == null)
      element.getType();
    return element.getTypeValue(468922444) >= 0;
  }

  public Location getPosition() {
    return this.position;
  }

  public abstract int getLayer();

  abstract int getRotation();

  abstract LabelInfo getInfo();

  /**
   * Tries the definition box, then the label box. Both guards passed are below the throw
   * thresholds of isInsideArea and isPointInBounds, so this can only return true or false.
   */
  boolean isAtTile(int x, int y) {
    if (this.isInsideArea(x, y, -2093817122)) {
      return true;
    } else if (isPointInBounds(this, x, y, -1921321091)) {
      return true;
    } else {
      return false;
    }
  }

  abstract int getLevel();

  abstract int getFlags();

  @Override
  public WorldPoint getCoordinate() {
    // The WorldPoint is built from each Location field times its own fixed multiplier, not from
    // the raw fields.
    Location location = this.getPosition();
    return new WorldPoint(location.tileX * -556958301, location.tileY * 1962491797, location.plane * -1769372871);

  }

  abstract int getOrientation();

  public abstract int getBaseX();

  abstract int getHeight(int guard);

  /**
   * Static label-box test with the same bounds as isInsideFootprint. Guards at or above -934966758
   * make several branches throw IllegalStateException, which the catch wraps with tag ly.aw; the
   * callers in this class pass smaller values.
   */
  public static boolean isPointInBounds(WorldMapElement element, int x, int y, int guard) {
    if(element == null){
      return element.isInsideIconBounds(x, x, x);
    }else {
      try {
        LabelInfo label = element.getDefinition((byte) 24);
        // No label info means there is no box to hit.
        if (label == null) {
          if (guard >= -934966758)
            throw new IllegalStateException();

          return false;
        } else if (x >= -2111048913 * element.baseX - -289017001 * label.width / 2) {
          if (x <= -2111048913 * element.baseX + -289017001 * label.width / 2) {
            if (y >= -951866125 * element.baseY) {
              if (guard >= -934966758)
                throw new IllegalStateException();

              if (y <= label.height * -640122131 + -951866125 * element.baseY) {
                return true;
              }

              if (guard >= -934966758)
                throw new IllegalStateException();
            }

            // Reached when y lies above the anchor or below the anchor plus the scaled height.
            return false;
          } else {
            if (guard >= -934966758)
              throw new IllegalStateException();

            return false;
          }
        } else {
          return false;
        }
      } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "ly.aw(" + ')');
      }
    }
  }

  public abstract int getColor();

  /**
   * True when the type value is 0 or more. Guard 1717439883 turns a valid type into
   * IllegalStateException instead, and every caller in this class passes a different value.
   */
  boolean hasValidKind(int guard) {
    try {
      boolean valid;
      if (this.getTypeValue(468922444) >= 0) {
        if (guard == 1717439883)
          throw new IllegalStateException();

        valid = true;
      } else {
        valid = false;
      }

      return valid;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ly.av(" + ')');
    }
  }

  boolean isTypeSet2() {
    return this.getTypeValue(468922444) >= 0;
  }

  /**
   * Definition-box test. The definition's elementType sets horizontal alignment and its layer sets
   * vertical alignment, both relative to the anchor. An id outside 0..2 leaves that axis
   * unchecked, and an element without a type never matches.
   */
  boolean isTileAligned(int x, int y) {
    if (!this.hasValidKind(-810906419)) {
      return false;
    } else {
      MapElementDefinition definition = AppUtils.getImage(this.getTypeValue(468922444), (byte) -82);
      int width = this.getWidth(933156203);
      int height = this.getHeight(1685687159);
      // elementType 0 centres the box on the anchor with both ends inclusive, 1 places it at
      // larger x with the far edge exclusive, and 2 places it at smaller x with the near edge
      // exclusive. With anchor 100 and width 20, case 0 accepts 90..110, case 1 accepts 100..119
      // and case 2 accepts 81..100.
      switch(definition.elementType.id * -1606140245) {
      case 0:
        if (x < this.baseX * -2111048913 - width / 2 || x > width / 2 + -2111048913 * this.baseX) {
          return false;
        }
        break;
      case 1:
        if (x < -2111048913 * this.baseX || x >= width + -2111048913 * this.baseX) {
          return false;
        }
        break;
      case 2:
        if (x <= this.baseX * -2111048913 - width || x > this.baseX * -2111048913) {
          return false;
        }
      }

      // Layer 0 extends the box to larger y with the far edge exclusive, 1 centres it, and 2
      // extends it to smaller y. With anchor 50 and height 10, these accept 50..59, 45..55 and
      // 41..50.
      switch(-2146691712 * definition.layer.id) {
      case 0:
        if (y < this.baseY * -951866125 || y >= -951866125 * this.baseY + height) {
          return false;
        }
        break;
      case 1:
        if (y < -951866125 * this.baseY - height / 2 || y > -951866125 * this.baseY + height / 2) {
          return false;
        }
        break;
      case 2:
        if (y <= -951866125 * this.baseY - height || y > -951866125 * this.baseY) {
          return false;
        }
      }

      return true;
    }
  }

  /**
   * Same box rules as isTileAligned, but it reads the vertical mode through the layer multiplier
   * that isInsideArea uses.
   */
  boolean isCenteredAt(int x, int y) {
    if (!this.hasValidKind(-515679576)) {
      return false;
    } else {
      MapElementDefinition definition = AppUtils.getImage(this.getTypeValue(468922444), (byte) -114);
      int width = this.getWidth(1713722975);
      int height = this.getHeight(1685687159);
      switch(definition.elementType.id * -1606140245) {
      case 0:
        if (x < this.baseX * -2111048913 - width / 2 || x > width / 2 + -2111048913 * this.baseX) {
          return false;
        }
        break;
      case 1:
        if (x < -2111048913 * this.baseX || x >= width + -2111048913 * this.baseX) {
          return false;
        }
        break;
      case 2:
        if (x <= this.baseX * -2111048913 - width || x > this.baseX * -2111048913) {
          return false;
        }
      }

      // Cases 0 to 2 give the same vertical spans as in isTileAligned; any other value leaves y
      // unchecked.
      switch(-761626247 * definition.layer.id) {
      case 0:
        if (y < this.baseY * -951866125 || y >= -951866125 * this.baseY + height) {
          return false;
        }
        break;
      case 1:
        if (y < -951866125 * this.baseY - height / 2 || y > -951866125 * this.baseY + height / 2) {
          return false;
        }
        break;
      case 2:
        if (y <= -951866125 * this.baseY - height || y > -951866125 * this.baseY) {
          return false;
        }
      }

      return true;
    }
  }

  /**
   * Returns the raw type value to WorldMapIcon callers; a negative result means the element has no
   * type.
   */
  @Override
  public int getType() {
    return this.getTypeValue(468922444);
  }

  /**
   * Same two-step test as isAtTile: definition box first, then label box, with guards that never
   * throw.
   */
  boolean isWithinArea(int x, int y) {
    if (this.isInsideArea(x, y, -2064170026)) {
      return true;
    } else if (isPointInBounds(this, x, y, -1392285057)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Guarded definition-box test used by the combined hit tests. Guards at or above -2005184149
   * make several branches throw IllegalStateException, wrapped with tag ly.ag, and every caller in
   * this class passes a lower value.
   */
  boolean isInsideArea(int x, int y, int guard) {
    try {
      if (!this.hasValidKind(-282109660)) {
        if (guard >= -2005184149)
          throw new IllegalStateException();

        return false;
      } else {
        MapElementDefinition definition = AppUtils.getImage(this.getTypeValue(468922444), (byte) -5);
        int width = this.getWidth(1283952551);
        int height = this.getHeight(1685687159);
        // The labelled block lets a passing x break out to the vertical switch, while each failing
        // branch returns false directly; an unmatched elementType falls through with x unchecked.
        checkX: {
          switch(definition.elementType.id * -1606140245) {
          case 0:
            if (x >= this.baseX * -2111048913 - width / 2) {
              if (x <= width / 2 + -2111048913 * this.baseX) {
                break checkX;
              }
            }

            return false;
          case 1:
            if (x >= -2111048913 * this.baseX) {
              if (guard >= -2005184149)
                throw new IllegalStateException();

              if (x < width + -2111048913 * this.baseX) {
                break checkX;
              }

              if (guard >= -2005184149)
                throw new IllegalStateException();
            }

            return false;
          case 2:
            if (x <= this.baseX * -2111048913 - width) {
              return false;
            }

            if (guard >= -2005184149)
              throw new IllegalStateException();

            if (x <= this.baseX * -2111048913) {
              break checkX;
            }

            if (guard >= -2005184149)
              throw new IllegalStateException();

            return false;
          }
        }

        // The vertical modes match isTileAligned. A passing y breaks out of the switch to return
        // true, and an unmatched layer id also ends up returning true.
        switch(-761626247 * definition.layer.id) {
        case 0:
          if (y >= this.baseY * -951866125) {
            if (guard >= -2005184149)
              throw new IllegalStateException();

            if (y < -951866125 * this.baseY + height) {
              break;
            }

            if (guard >= -2005184149)
              throw new IllegalStateException();
          }

          return false;
        case 1:
          if (y >= -951866125 * this.baseY - height / 2) {
            if (guard >= -2005184149)
              throw new IllegalStateException();

            if (y <= -951866125 * this.baseY + height / 2) {
              break;
            }

            if (guard >= -2005184149)
              throw new IllegalStateException();
          }

          return false;
        case 2:
          if (y <= -951866125 * this.baseY - height) {
            return false;
          }

          if (guard >= -2005184149)
            throw new IllegalStateException();

          if (y <= -951866125 * this.baseY) {
            break;
          }

          if (guard >= -2005184149)
            throw new IllegalStateException();

          return false;
        }

        return true;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ly.ag(" + ')');
    }
  }

  // Sends the chosen action to the player with the given name, or posts a chat message when none matches.
  static void sendActionByName(int action, String name, byte guard) {
    try {
      // count is the number of live player slots, and each entry of indices maps a slot to the
      // index in the world view's players array.
      int count = client.playerSync.activeCount * -424710833;
      int[] indices = client.playerSync.activeIds;
      int found = 0;
      Label target = new Label(name, Definition3.DEFAULT);

      // The loop stops at the first match, so when names repeat, only the earliest slot in
      // activeIds gets the action. The local player is always skipped.
      for (int index = 0; index < count; ++index) {
        SceneNode node = Selection.localPlayer.worldView.players[indices[index]];
        if (null != node) {
          // A guard of 10 or more makes the method return or throw early in many branches, so no
          // packet is sent and no message is posted.
          if (guard >= 10)
            return;

          if (Selection.localPlayer != node) {
            if (guard >= 10)
              throw new IllegalStateException();

            if (node.name != null) {
              if (guard >= 10)
                return;

              // Names are compared as Label values built with the default codec, not as
              // raw strings.
              if (node.nameLabel.equals(target)) {
                PooledBuffer packet;

                // Only actions 1, 4, 6 and 7 send a packet. Any other action still sets found, so
                // no not-found message appears for it.
                if (action == 1) {
                  // Each packet carries the player index and a zero byte, with a field order and
                  // byte encoding that differ by packet type.
                  packet = PooledBuffer.create(PacketType.playerAction1, client.connection.cipher, (byte) 18);
                  packet.buffer.putBytePlus128(0, 1435916237);
                  packet.buffer.putShortPlus128(indices[index], -31339);
                  PacketSender.send(client.connection, packet, 1439552986);
                } else if (4 == action) {
                  if (guard >= 10)
                    return;

                  packet = PooledBuffer.create(PacketType.playerAction4, client.connection.cipher, (byte) 18);
                  packet.buffer.putShortLE(indices[index], (short) 10);
                  packet.buffer.putBytePlus128(0, -1856344337);
                  PacketSender.send(client.connection, packet, 2074246901);
                } else if (action == 6) {
                  if (guard >= 10)
                    return;

                  packet = PooledBuffer.create(PacketType.playerAction6, client.connection.cipher, (byte) 18);
                  packet.buffer.putNegByte(0, -1927409542);
                  packet.buffer.putShort(indices[index], 1437844118);
                  PacketSender.send(client.connection, packet, 1360170319);
                } else if (7 == action) {
                  if (guard >= 10)
                    throw new IllegalStateException();

                  packet = PooledBuffer.create(PacketType.playerAction7, client.connection.cipher, (byte) 18);
                  packet.buffer.putShortLE(indices[index], (short) 16);
                  packet.buffer.putByteOffset128(0, -31547);
                  PacketSender.send(client.connection, packet, 1636244632);
                }

                found = 1;
                break;
              }
            }
          }
        }
      }

      // The message is type 4 with an empty sender, and its text is notFoundMessage followed by
      // the name as given.
      if (found == 0) {
        if (guard >= 10)
          return;

        ChatManager.addMessage(4, "", Constants3.notFoundMessage + name, -1667020072);
      }

    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ly.lt(" + ')');
    }
  }

  /**
   * Looks up the widget at (x, y). If it has event args, they are wrapped in a PacketFactory and
   * passed to applyLayout before the selection is recorded.
   */
  static void selectTile(int x, int y, int value, int flags, byte guard) {
    try {
      Widget2 widget = ClanChannelImpl.sharedState.getWidget(x, y, 409280653);
      if (widget != null) {
        // A guard of 0 or less throws here, but only when a widget is found.
        if (guard <= 0)
          throw new IllegalStateException();

        if (null != widget.eventArgs) {
          PacketFactory info = new PacketFactory();
          info.source = widget;
          info.args = widget.eventArgs;
          FriendEntry.applyLayout(info, -1914406642);
        }
      }

      // Flags, x, y and value go into shared static fields, each times its own multiplier, and
      // selectionActive is set. All of this happens even when no widget was found, in which case
      // markRedraw receives null.
      client.selectionFlags = -855231659 * flags;
      client.selectionActive = true;
      ScriptCondition.counter = x * 1691180619;
      client.selectionChild = y * -2089631275;
      Strings.selectionValue = 220897391 * value;
      PriorityComparator3.markRedraw(widget, 1034774525);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ly.lp(" + ')');
    }
  }

  /**
   * An action on a player passes when ActionRules allows it. If the action is also one Renderer
   * marks as restricted, the player's priority must not be BLOCKED, and under RESTRICTED only some
   * actions survive. Guards at or above 1167010533 turn these outcomes into IllegalStateException,
   * wrapped with tag ly.lk.
   */
  static boolean isTargetActionAllowed(int index, int action, int guard) {
    try {
      if (!ActionRules.isAllowed(index, action, 647995674)) {
        if (guard >= 1167010533)
          throw new IllegalStateException();

        return false;
      } else {
        if (Renderer.isRestrictedAction(action, (byte) 0)) {
          if (guard >= 1167010533)
            throw new IllegalStateException();

          TargetPriority priority = client.playerPriorities.getPriority(index, (byte) -23);
          if (priority == TargetPriority.BLOCKED) {
            if (guard >= 1167010533)
              throw new IllegalStateException();

            return false;
          }

          if (TargetPriority.RESTRICTED == priority) {
            if (guard >= 1167010533)
              throw new IllegalStateException();

            int value;
            // Under RESTRICTED, only actions 1002, 1003 and 1004 set value to 1 and pass. For
            // example, 1004 returns true, while 1001 sets value to 0 and returns false.
            if (1002 != action && 1003 != action) {
              if (guard >= 1167010533)
                throw new IllegalStateException();

              if (1004 != action) {
                value = 0;
              } else {
                if (guard >= 1167010533)
                  throw new IllegalStateException();

                value = 1;
              }
            } else {
              value = 1;
            }

            int result = value;
            if (result == 0) {
              if (guard >= 1167010533)
                throw new IllegalStateException();

              return false;
            }
          }
        }

        return true;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ly.lk(" + ')');
    }
  }

  // Reuses a pooled buffer of a fitting size when one is free, otherwise allocates a new one.
  public static byte[] acquireBuffer(int size, boolean clear, byte guard) {
    try {
      // Every pool read and pop in this method happens under poolLock, so two concurrent callers
      // cannot take the same slot.
      synchronized(SceneRenderer.poolLock) {
        byte[][] pool;
        int slot;
        byte[] buffer;
        // Fixed tiers are tried from smallest to largest. A tier qualifies on an exact size match,
        // or when size is below its capacity and clear is true; otherwise the labelled block is
        // left. So size 4000 with clear true skips the 100 tier and takes from the 5000 tier if it
        // holds a buffer.
        pool100: {
          if (100 != size) {
            if (guard == 15)
              throw new IllegalStateException();

            if (size >= 100) {
              break pool100;
            }

            if (guard == 15)
              throw new IllegalStateException();

            if (!clear) {
              break pool100;
            }
          }

          if (SceneRenderer.tinyCount * 1072448991 > 0) {
            if (guard == 15)
              throw new IllegalStateException();

            pool = SceneRenderer.tinyPool;
            // The counter field is updated before it is read as the slot index, and the emptied
            // slot is set to null so the pool no longer holds the returned array.
            slot = (SceneRenderer.tinyCount -= -399919585) * 1072448991;
            buffer = pool[slot];
            SceneRenderer.tinyPool[SceneRenderer.tinyCount * 1072448991] = null;
            return buffer;
          }
        }

        pool5000: {
          if (size != 5000) {
            if (guard == 15)
              throw new IllegalStateException();

            if (size >= 5000 || !clear) {
              break pool5000;
            }

            if (guard == 15)
              throw new IllegalStateException();
          }

          if (SceneRenderer.smallCount * 49520447 > 0) {
            if (guard == 15)
              throw new IllegalStateException();

            pool = SceneRenderer.smallPool;
            slot = (SceneRenderer.smallCount -= -1746415425) * 49520447;
            buffer = pool[slot];
            SceneRenderer.smallPool[SceneRenderer.smallCount * 49520447] = null;
            return buffer;
          }
        }

        pool10000: {
          if (10000 != size) {
            if (size >= 10000) {
              break pool10000;
            }

            if (guard == 15)
              throw new IllegalStateException();

            if (!clear) {
              break pool10000;
            }

            if (guard == 15)
              throw new IllegalStateException();
          }

          if (246252667 * SceneRenderer.mediumCount > 0) {
            if (guard == 15)
              throw new IllegalStateException();

            pool = SceneRenderer.mediumPool;
            slot = (SceneRenderer.mediumCount -= -422462797) * 246252667;
            buffer = pool[slot];
            SceneRenderer.mediumPool[SceneRenderer.mediumCount * 246252667] = null;
            return buffer;
          }
        }

        pool30000: {
          if (30000 != size) {
            if (guard == 15)
              throw new IllegalStateException();

            if (size >= 30000 || !clear) {
              break pool30000;
            }
          }

          if (SceneRenderer.largeCount * -119502557 > 0) {
            if (guard == 15)
              throw new IllegalStateException();

            pool = SceneRenderer.largePool;
            slot = (SceneRenderer.largeCount -= -33689973) * -119502557;
            buffer = pool[slot];
            SceneRenderer.largePool[SceneRenderer.largeCount * -119502557] = null;
            return buffer;
          }
        }

        // Configured tiers in poolSizes use the same qualify rule, with their live counts kept in
        // LocDefinition.sharedIds.
        if (null != SceneRenderer.bufferPools) {
          for (int poolIndex = 0; poolIndex < SceneRenderer.poolSizes.length; ++poolIndex) {
            if (guard == 15)
              throw new IllegalStateException();

            if (size != SceneRenderer.poolSizes[poolIndex]) {
              if (size >= SceneRenderer.poolSizes[poolIndex]) {
                continue;
              }

              if (!clear) {
                continue;
              }

              if (guard == 15)
                throw new IllegalStateException();
            }

            if (LocDefinition.sharedIds[poolIndex] > 0) {
              if (guard == 15)
                throw new IllegalStateException();

              byte[] pooled = SceneRenderer.bufferPools[poolIndex][--LocDefinition.sharedIds[poolIndex]];
              SceneRenderer.bufferPools[poolIndex][LocDefinition.sharedIds[poolIndex]] = null;
              return pooled;
            }
          }
        }

        // No pooled array was free. With clear set, a new array is sized to the first configured
        // tier that fits size and whose pool has room; with tiers 2000 and 8000, a request for
        // 3000 gets an 8000-byte array.
        if (clear) {
          if (guard == 15)
            throw new IllegalStateException();

          if (SceneRenderer.poolSizes != null) {
            if (guard == 15)
              throw new IllegalStateException();

            for (int poolIndex = 0; poolIndex < SceneRenderer.poolSizes.length; ++poolIndex) {
              if (guard == 15)
                throw new IllegalStateException();

              if (size <= SceneRenderer.poolSizes[poolIndex]) {
                if (guard == 15)
                  throw new IllegalStateException();

                if (LocDefinition.sharedIds[poolIndex] < SceneRenderer.bufferPools[poolIndex].length) {
                  if (guard == 15)
                    throw new IllegalStateException();

                  return new byte[SceneRenderer.poolSizes[poolIndex]];
                }
              }
            }
          }
        }

        // Otherwise exactly size bytes are allocated. A negative size makes the allocation throw,
        // and the catch wraps that with tag ly.ah.
        return new byte[size];
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ly.ah(" + ')');
    }
  }

  /**
   * Same hit test as isAtTile, but the guard must be 4. Any other value turns a hit into
   * IllegalStateException, wrapped with tag ly.al, while a miss returns false whatever the guard.
   */
  boolean isOnTile(int x, int y, byte guard) {
    try {
      if ((this.isInsideArea(x, y, -2092098035))) {
        if (guard == 4) {
          return true;
        } else {
          throw new IllegalStateException();
        }
      } else if ((isPointInBounds(this, x, y, -1327668678))) {
        if (guard == 4) {
          return true;
        } else {
          throw new IllegalStateException();
        }
      } else {
        return false;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ly.al(" + ')');
    }
  }

  /**
   * Returns false when getDefinition gives null. Guards at or above -934966758 make several
   * branches throw IllegalStateException, wrapped with tag ly.aw like isPointInBounds.
   */
  boolean isInsideIconBounds(int x, int y, int guard) {
    try {
      LabelInfo label = this.getDefinition((byte) 24);
      if (label == null) {
        if (guard >= -934966758)
          throw new IllegalStateException();

        return false;
      } else if (x >= -2111048913 * this.baseY - -289017001 * label.width / 2) {
        if (x <= -2111048913 * this.baseX + -289017001 * label.height / 2) {
          if (y >= -951866125 * this.baseX) {
            if (guard >= -934966758)
              throw new IllegalStateException();

            if (y <= label.height * -640122131 + -951866125 * this.baseY) {
              return true;
            } else {
              if (guard >= -934966758)
                throw new IllegalStateException();

              return false;
            }
          } else {
            return false;
          }
        } else {
          if (guard >= -934966758)
            throw new IllegalStateException();

          return false;
        }
      } else {
        return false;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ly.aw(" + ')');
    }
  }

  // the element id the world-map script ops read (same guard as getTypeValue)
  int getElementId(int guard) {
    // Passes the caller's guard through unchanged, whereas every other call to getTypeValue in
    // this class passes 468922444.
    return this.getTypeValue(guard);
  }
}
