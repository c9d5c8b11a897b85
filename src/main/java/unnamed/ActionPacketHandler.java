/*
 * Decodes scene-update messages from the client's inbound buffer and applies them to the current
 * world view, alongside a few small static helpers. handleActionPacket branches on the ActionType
 * it is given and reads that type's fields in a fixed order. It rebuilds scene coordinates by
 * adding a packed local tile offset to Network.baseX and Network.baseY, and keeps only tiles
 * inside the scene. It then picks the plane from client.planeOverride or the world view's level
 * and hands the values to a spawner or updater. rotateLocalCoord maps one coordinate under a
 * quarter-turn rotation, dispatchTo appends a node to a queue, and checkClientState may ask the
 * client to refresh.
 */
package unnamed;

import net.runelite.api.Client;

/**
 * Instances hold a four-float array, two seeds, an index, a text string and the EntityInit passed
 * at construction; none of the static methods below read or write these instance fields.
 */
public class ActionPacketHandler {
  /**
   * The constructor allocates this array with four entries, each starting at 0.0f.
   */
  public float[] floats;
  /**
   * Rotation codes that are compared against rotation after it has been masked to two bits; code 3
   * has no constant of its own and is handled by the final return.
   */
  static final int ROTATE_90 = 1;
  static final int ROTATE_0 = 0;
  public String text;
  public int seedA;
  static final int ROTATE_180 = 2;
  public int seedB;
  public int index;
  /**
   * Final, so the reference given to the constructor stays for the life of the instance.
   */
  final EntityInit entityInit;

  /**
   * Returns one coordinate of a tile within an 8-wide local area after rotation. For rotations 0,
   * 1 and 2, flag must be 0 or an IllegalStateException is thrown.
   */
  public static int rotateLocalCoord(int x, int y, int rotation, int width, int height, int flags,
      byte flag) {
    try {
      // Bit 0 of flags swaps width and height before either is used in the formulas below, so the
      // 90 and 180 cases subtract the other dimension.
      if ((flags & 0x1) == 1) {
        int temp = width;
        width = height;
        height = temp;
      }

      // Masking keeps only the low two bits, so a rotation of 5 behaves as 1 and a rotation of -1
      // behaves as 3.
      rotation &= 0x3;

      if (ROTATE_0 == rotation) {
        if (flag != 0) throw new IllegalStateException();
        return y;
      } else if (rotation == ROTATE_90) {
        if (flag != 0) throw new IllegalStateException();
        // Example: x = 2 and width = 3 give 7 - 2 - 2 = 3.
        return 7 - x - (width - 1);
      } else if (ROTATE_180 == rotation) {
        if (flag != 0) throw new IllegalStateException();
        // Example: y = 1 and height = 2 give 7 - 1 - 1 = 5.
        return 7 - y - (height - 1);
      }

      // Rotation 3 returns x unchanged, and the flag argument is not checked on this path.
      return x;
    } catch (RuntimeException e) {
      // Runtime failures are rethrown through ErrorWrapper.wrap with this method's label attached,
      // so callers see the wrapped exception.
      throw ErrorWrapper.wrap(e, "ih.ah(" + ')');
    }
  }

  /**
   * index starts at 0 and the two seeds at fixed values; text is left null because the constructor
   * never assigns it.
   */
  ActionPacketHandler(EntityInit entityInit) {
    this.entityInit = entityInit;
    this.floats = new float[4];
    this.seedA = 555578269;
    this.seedB = -2134055619;
    this.index = 0;
  }

  /**
   * Returns false and leaves node untouched when renderer is null; otherwise node is appended at
   * the tail of the queue and true is returned.
   */
  public static boolean dispatchTo(LinkedQueue renderer, Node3 node) {
    if (renderer == null) {
      return false;
    } else {
      renderer.addLast(node);
      return true;
    }
  }

  public static void checkClientState(client gameClient) {
    if (gameClient == null) {
      ((Client) gameClient).getTopLevelWorldView();
    }

    // When the game-state check yields 1000 the method returns at once and no readiness check is
    // made.
    if (client.gameState * -599201185 == 1000) {
      return;
    }

    // Any other state refreshes the client, but only when ClientSession.instance reports that it
    // is not ready.
    if (!ClientSession.instance.isReady((byte) 100)) {
      gameClient.refresh(1869075148);
    }
  }

  // Local tile offsets arrive packed in one byte: bits 4-6 hold x, bits 0-2 hold y.
  static final void handleActionPacket(ActionType actionType, byte flag) {
    try {
      // Every branch reads from this one shared inbound buffer, so each branch must consume
      // exactly its own fields in wire order; reading one field too many or too few, or in another
      // order, shifts every value read afterwards.
      BitBuffer buffer = client.connection.inBuffer;
      // Branches compare actionType by identity against the ActionType constants. In each branch a
      // flag of 8 is tested at several steps and, when it is hit, the branch returns or throws
      // instead of going on.
      if (ActionType.ADD_EVENT == actionType) {
        if (flag == 8) {
          return;
        }

        int id = buffer.readUnsignedShortLE((byte) 36);
        int heightOffset = buffer.readUnsignedByteAdd((byte) 45);
        int position = buffer.readUnsignedByteNeg((byte) 3);
        // Example: a position byte of 0x35 gives a local x offset of 3 and a y offset of 5, each
        // added to its scene base.
        int x = (position >> 4 & 0x7) + ((Network.baseX) * 930710513);
        int y = (position & 0x7) + ((Network.baseY) * -465183433);
        int delay = buffer.readUnsignedShortLE((byte) 0);
        // The event is kept only when the tile lies inside the world view's sizeX by sizeY grid;
        // tiles outside it are dropped after all their fields have already been read.
        if (x >= 0 && y >= 0) {
          if (flag == 8) {
            throw new IllegalStateException();
          }

          if (x < ((SceneState.worldView.sizeX) * -1436000011)) {
            if (flag == 8) {
              throw new IllegalStateException();
            }

            if (y < ((SceneState.worldView.sizeY) * 780525675)) {
              // The event is placed at the tile's center rather than at its corner, and its height
              // is the ground height sampled at that point minus heightOffset.
              int centerX = Location.tileCenter(x, 1950711719);
              int centerY = Location.tileCenter(y, 1592492187);
              int planeValue;
              // A planeOverride of -1 means no override, so the world view's current level is
              // used; any other value is used as the plane directly. The later branches choose
              // their plane by the same rule.
              if (((client.planeOverride) * 8442019) == -1) {
                if (flag == 8) {
                  return;
                }

                planeValue = ((SceneState.worldView.level) * 2049252501);
              } else {
                planeValue = ((client.planeOverride) * 8442019);
              }

              int level = planeValue;
              // The current client.cycle is stored with the event next to its delay, so the event
              // records the cycle on which it arrived.
              PendingEvent event =
                  new PendingEvent(
                      id,
                      level,
                      centerX,
                      centerY,
                      ComponentCanvas.sampleHeight(SceneState.worldView, centerX, centerY, level, (byte) 6)
                          - heightOffset,
                      delay,
                      ((client.cycle) * -449024203));
              // New events go on the tail of the world view's events queue, after any already
              // waiting there.
              LinkedQueue.addLast(SceneState.worldView.events, event);
            }
          }
        }
        return;
      }

      if (ActionType.OBJECT_ANIMATION == actionType) {
        if (flag == 8) {
          throw new IllegalStateException();
        }

        int objectInfo = buffer.readUnsignedByte(453452174);
        // The info byte holds the type in its upper six bits and the rotation in its low two; for
        // example 43 gives type 10 and rotation 3. The type also indexes client.objectLayers to
        // choose the layer.
        int type = objectInfo >> 2;
        int rotation = objectInfo & 0x3;
        int layer = ((client.objectLayers))[type];
        int position = buffer.readUnsignedByte(-1332473194);
        int x = (Network.baseX) * 930710513 + (position >> 4 & 0x7);
        int y = (Network.baseY) * -465183433 + (position & 0x7);
        int animation = buffer.readUShortAdd((byte) 1);
        // This branch bounds x and y by a fixed 103 instead of the world view's size, so tiles 103
        // and above are dropped.
        if (0 <= x && x < 103) {
          if (flag == 8) {
            return;
          }

          if (0 <= y) {
            if (flag == 8) {
              throw new IllegalStateException();
            }

            if (y < 103) {
              if (flag == 8) {
                throw new IllegalStateException();
              }

              int planeValue;
              if (((-1 == 8442019 * client.planeOverride)) == false) {
                planeValue = 8442019 * client.planeOverride;
              } else {
                if (flag == 8) {
                  throw new IllegalStateException();
                }

                planeValue = ((SceneState.worldView.level) * 2049252501);
              }

              int level = planeValue;
              // Finds the object already at this tile, plane and layer; the result may be null
              // when nothing is there.
              SceneObject sceneObject = ObjectLoader.find(SceneState.worldView, level, x, y,
                      layer, 1789450078);
              if (null != sceneObject) {
                if (flag == 8) {
                  throw new IllegalStateException();
                }

                LocDefinition2 worldView = LocDefinitions.get(sceneObject.id * 1755676369, 789707195);
                // Objects whose definition has directAnimation take the new animation at once, and
                // animateObject is then never called.
                if (worldView.directAnimation) {
                  if (flag == 8) {
                    throw new IllegalStateException();
                  }

                  sceneObject.animation = animation * -1374274653;
                  return;
                }
              }

              // When animateObject reports that it handled the change, nothing else happens;
              // otherwise the animation falls back onto the found object, if there is one.
              if (ActionType.animateObject(level, x, y, type, rotation, layer, animation,
                      -2123451935)) {
                if (flag == 8) {
                  throw new IllegalStateException();
                }

                return;
              }

              if (sceneObject != null) {
                if (flag == 8) {
                  throw new IllegalStateException();
                }

                sceneObject.animation = animation * -1374274653;
              }
            }
          }
        }
        return;
      }

      if (ActionType.SPAWN_PARTICLE == actionType) {
        if (flag == 8) {
          throw new IllegalStateException();
        }

        // Fields come in this order: particle id, start offset, end offset, position, duration,
        // source id, color and speed. Both offsets are narrowed to short.
        int particleId = buffer.readUnsignedShortAddLE((short) -15191);
        short startOffset = (short) buffer.readShortA((byte) 37);
        short endOffset = (short) buffer.readShortLE(1450622479);
        int position = buffer.readUnsignedByteNeg((byte) 9);
        int x = (Network.baseX) * 930710513 + (position >> 4 & 0x7);
        int y = (Network.baseY) * -465183433 + (position & 0x7);
        int duration = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 42);
        int sourceId = buffer.readUnsignedShortLE((byte) 75);
        int color = buffer.readInt(-1863322819);
        int speed = PacketBuffer2.readShortSignedStatic2(buffer, 2048852371);
        // Tiles are bounded by a fixed 104 here rather than by the world view's size.
        if (x >= 0 && y >= 0 && x < 104) {
          if (flag == 8) {
            throw new IllegalStateException();
          }

          if (y < 104) {
            if (flag == 8) {
              throw new IllegalStateException();
            }

            int planeValue;
            if (((-1 == 8442019 * client.planeOverride)) == false) {
              planeValue = 8442019 * client.planeOverride;
            } else {
              if (flag == 8) {
                throw new IllegalStateException();
              }

              planeValue = ((SceneState.worldView.level) * 2049252501);
            }

            int level = planeValue;
            ParticleSpawner.spawn(level, x, y, sourceId,
                particleId, endOffset, color, startOffset,
                speed, duration, (byte) -103);
          }
        }
        return;
      }

      if (ActionType.UPDATE_NODE == actionType) {
        if (flag == 8) {
          throw new IllegalStateException();
        }

        // Only the id's low 15 bits are compared against node ids below, so bit 15 has no effect
        // on which node matches.
        int id = buffer.readUnsignedShortLE((byte) 63);
        int count = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -127);
        int position = buffer.readUnsignedByte(-1515644082);
        int x = (Network.baseX * 930710513) + (position >> 4 & 0x7);
        int y = (Network.baseY * -465183433) + (position & 0x7);
        // The node lookup uses the world view's own level even when planeOverride is set; only the
        // ObjectSpawner call further down uses the resolved plane.
        int plane = SceneState.worldView.level * 2049252501;
        // When any bound fails this branch has no return of its own, so control goes on to the
        // later identity checks instead of leaving the method.
        if (x >= 0) {
          if (flag == 8) {
            throw new IllegalStateException();
          }

          if (y >= 0) {
            if (flag == 8) {
              throw new IllegalStateException();
            }

            if (x < ((SceneState.worldView.sizeX * -1436000011)) && (y < ((SceneState.worldView.sizeY * 780525675)))) {
              if (flag == 8) {
                return;
              }

              // The per-tile list may be null; in that case the loop is skipped and no node is
              // updated.
              LinkedQueue nodes = SceneState.worldView.objects[plane][x][y];
              if (null != nodes) {
                if (flag == 8) {
                  throw new IllegalStateException();
                }

                // Only the first node whose id matches is updated, after which the loop stops, so
                // duplicate ids later in the list are left alone.
                for (ObjectNode node = (ObjectNode) nodes.first();
                    null != node;
                    node = (ObjectNode) nodes.next()) {
                  if ((id & 0x7FFF) == node.id * 993264681) {
                    if (flag == 8) {
                      throw new IllegalStateException();
                    }

                    node.update(count, -768696378);
                    break;
                  }
                }
              }

              if (x < 0) {
                return;
              }
              if (flag == 8) {
                throw new IllegalStateException();
              }

              if (y < 0 || x >= ((SceneState.worldView.sizeX * -1436000011))) {
                return;
              }
              if (flag == 8) {
                return;
              }

              if (y >= ((SceneState.worldView.sizeY * 780525675))) {
                return;
              }
              if (flag == 8) {
                throw new IllegalStateException();
              }

              int planeValue;
              if (((-1 == 8442019 * client.planeOverride)) == false) {
                planeValue = 8442019 * client.planeOverride;
              } else {
                if (flag == 8) {
                  return;
                }

                planeValue = ((SceneState.worldView.level) * 2049252501);
              }

              int level = planeValue;
              // Called whether or not a node matched in the list, with the plane resolved by the
              // override rule.
              ObjectSpawner.update(level, x, y, id, count, -439773603);
              return;
            }
          }
        }
      }

      if (actionType == ActionType.TILE_UPDATE) {
        if (flag == 8) {
          return;
        }

        int id = buffer.readUnsignedShortLE((byte) -41);
        int position = buffer.readUnsignedByteNeg((byte) -33);
        int x = (position >> 4 & 0x7) + ((Network.baseX) * 930710513);
        int y = (position & 0x7) + ((Network.baseY) * -465183433);
        // The id comes first, then the position byte, then a little-endian int value.
        int value = buffer.readIntLE(171012571);
        if (x >= 0) {
          if (flag == 8) {
            return;
          }

          if (y >= 0) {
            if (flag == 8) {
              return;
            }

            // Fixed 104 bound; the plane is chosen inline by the same override rule as the other
            // branches.
            if (x < 104 && y < 104) {
              if (flag == 8) {
                return;
              }

              ActionType.updateTile(-1 == 8442019 * client.planeOverride
                      ? SceneState.worldView.level * 2049252501 : 8442019 * client.planeOverride,
                  x, y, id, value, -2114364667);
            }
          }
        }
        return;
      }

      // There is no flag check on entry, so the position and info bytes are always consumed before
      // any flag test is reached.
      if (actionType == ActionType.CLEAR_ENTRY) {
        int position = buffer.readUnsignedByteNeg((byte) -37);
        int x = (position >> 4 & 0x7) + ((Network.baseX) * 930710513);
        int y = (position & 0x7) + ((Network.baseY) * -465183433);
        int objectInfo = buffer.readUnsignedByte(-1973704113);
        int type = objectInfo >> 2;
        int rotation = objectInfo & 0x3;
        // As in the object animation branch, the info byte's upper six bits give the type and its
        // low two bits give the rotation.
        int layer = ((client.objectLayers))[type];
        if (x >= 0) {
          if (flag == 8) {
            throw new IllegalStateException();
          }

          if (y >= 0) {
            if (flag == 8) {
              throw new IllegalStateException();
            }

            if (x < ((SceneState.worldView.sizeX * -1436000011))) {
              if (flag == 8) {
                throw new IllegalStateException();
              }

              if (y < ((SceneState.worldView.sizeY * 780525675))) {
                if (flag == 8) {
                  throw new IllegalStateException();
                }

                int planeValue;
                if (-1 == (8442019 * client.planeOverride)) {
                  if (flag == 8) {
                    throw new IllegalStateException();
                  }

                  planeValue = ((SceneState.worldView.level) * 2049252501);
                } else {
                  planeValue = (client.planeOverride) * 8442019;
                }

                int level = planeValue;
                // Clears the entry by passing id -1, settings 31 and no options, while the layer,
                // type and rotation still come from the packet.
                TileSync.updateEntry(SceneState.worldView, level, x,
                    y, layer, -1,
                    type, rotation, 31,
                    null, 0, -1, -51087148);
              }
            }
          }
        }
        return;
      }

      if (ActionType.CONFIG_UPDATE == actionType) {
        if (flag == 8) {
          throw new IllegalStateException();
        }

        // Reads id, delay, position and one extra byte, then forwards them with the resolved plane
        // to Config.apply.
        int id = buffer.readUnsignedShortAddLE((short) -21146);
        int delay = buffer.readUnsignedShortSub((byte) -1);
        int position = buffer.readUnsignedByte(1980559813);
        int x = (Network.baseX * 930710513) + (position >> 4 & 0x7);
        int y = (Network.baseY * -465183433) + (position & 0x7);
        int extra = buffer.readUnsignedByteSub((byte) 5);
        if (x >= 0) {
          if (flag == 8) {
            throw new IllegalStateException();
          }

          if (y >= 0 && x < ((SceneState.worldView.sizeX * -1436000011))) {
            if (flag == 8) {
              throw new IllegalStateException();
            }

            if (y < ((SceneState.worldView.sizeY * 780525675))) {
              if (flag == 8) {
                throw new IllegalStateException();
              }

              int planeValue;
              if ((-1 == (8442019 * client.planeOverride)) == false) {
                planeValue = (client.planeOverride) * 8442019;
              } else {
                if (flag == 8) {
                  throw new IllegalStateException();
                }

                planeValue = ((SceneState.worldView.level) * 2049252501);
              }

              int level = planeValue;
              Config.apply(level, x, y, extra, delay,
                  id, 2034434558);
            }
          }
        }
        return;
      }

      if (ActionType.SET_ENTRY_WITH_OPTIONS == actionType) {
        if (flag == 8) {
          throw new IllegalStateException();
        }

        int position = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -67);
        int x = (position >> 4 & 0x7) + ((Network.baseX) * 930710513);
        int y = (Network.baseY * -465183433) + (position & 0x7);
        int objectInfo = buffer.readUnsignedByteAdd((byte) 81);
        int type = objectInfo >> 2;
        int rotation = objectInfo & 0x3;
        int layer = client.objectLayers[type];
        int optionCount = buffer.readUnsignedByteAdd((byte) 9);
        String[] options;
        // With a count of zero, options stays null; otherwise a five-slot array is filled from
        // index and string pairs.
        if (optionCount > 0) {
          if (flag == 8) {
            throw new IllegalStateException();
          }

          options = new String[5];

          for (int i = 0; i < optionCount; i++) {
            if (flag == 8) {
              throw new IllegalStateException();
            }

            // Every pair is read in full even when its index is 5 or more, which keeps the buffer
            // aligned; such strings are dropped, slots never named stay null, and a repeated index
            // keeps the last string read.
            int optionIndex = buffer.readUnsignedByte(-12393692);
            String option = buffer.readString((byte) -72);
            if (optionIndex >= 0) {
              if (flag == 8) {
                return;
              }

              if (optionIndex < 5) {
                options[optionIndex] = option;
              }
            }
          }
        } else {
          options = null;
        }

        // Settings and id follow the whole options block on the wire, so they can only be read
        // once it has been consumed.
        int settings = buffer.readUnsignedByteAdd((byte) 109);
        int id = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 85);
        if (x >= 0) {
          if (flag == 8) {
            return;
          }

          if (y >= 0) {
            if (flag == 8) {
              return;
            }

            if (x < ((SceneState.worldView.sizeX * -1436000011))) {
              if (flag == 8) {
                throw new IllegalStateException();
              }

              if (y < ((SceneState.worldView.sizeY * 780525675))) {
                if (flag == 8) {
                  throw new IllegalStateException();
                }

                int planeValue;
                if ((8442019 * client.planeOverride) == -1) {
                  if (flag == 8) {
                    throw new IllegalStateException();
                  }

                  planeValue = ((SceneState.worldView.level) * 2049252501);
                } else {
                  planeValue = 8442019 * client.planeOverride;
                }

                int level = planeValue;
                // Passes the object id, settings and the five-slot option array, or null when the
                // packet sent no options.
                TileSync.updateEntry(SceneState.worldView, level, x,
                    y, layer, id,
                    type, rotation, settings,
                    options, 0, -1, -51087148);
              }
            }
          }
        }
        return;
      }

      if (ActionType.SPAWN_PROJECTILE == actionType) {
        if (flag == 8) {
          return;
        }

        int id = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 78);
        int position = buffer.readUnsignedByteNeg((byte) -28);
        int x = (position >> 4 & 0x7) + ((Network.baseX) * 930710513);
        int y = (Network.baseY * -465183433) + (position & 0x7);
        int value = buffer.readUnsignedShortAddLE((short) -24395);
        // The world view's level is taken before the bounds checks and is used only when no plane
        // override is set.
        int plane = ((SceneState.worldView.level) * 2049252501);
        if (0 <= x) {
          if (flag == 8) {
            throw new IllegalStateException();
          }

          // Bounded by a fixed 104 on both axes rather than by the scene size.
          if (x < 104) {
            if (flag == 8) {
              throw new IllegalStateException();
            }

            if (0 <= y) {
              if (flag == 8) {
                return;
              }

              if (y < 104) {
                if (flag == 8) {
                  throw new IllegalStateException();
                }

                int planeValue;
                if ((-1 == 8442019 * client.planeOverride)) {
                  if (flag == 8) {
                    throw new IllegalStateException();
                  }

                  planeValue = plane;
                } else {
                  planeValue = 8442019 * client.planeOverride;
                }

                int level = planeValue;
                WorldView.spawn(level, x, y, id, value, (short) 128);
              }
            }
          }
        }
        return;
      }

      if (ActionType.QUEUE_EVENT == actionType) {
        if (flag == 8) {
          throw new IllegalStateException();
        }

        int param = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -61);
        int position = buffer.readUnsignedByte(1311558777);
        int x = (position >> 4 & 0x7) + ((Network.baseX) * 930710513);
        int y = (position & 0x7) + ((Network.baseY) * -465183433);
        int id = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 95);
        int repeats = buffer.readUnsignedByte(2069693298);
        int delay = buffer.readUnsignedByte(-162646218);
        // Only the low five bits are kept, so range runs from 0 to 31.
        int range = buffer.readUnsignedByteAdd((byte) 49) & 0x1F;
        if (x >= 0) {
          if (flag == 8) {
            throw new IllegalStateException();
          }

          if (y >= 0) {
            if (flag == 8) {
              return;
            }

            if (x < ((SceneState.worldView.sizeX * -1436000011)) && y < ((SceneState.worldView.sizeY * 780525675))) {
              if (flag == 8) {
                throw new IllegalStateException();
              }

              // The event is queued only when the local player's first path tile lies within range
              // + 1 tiles of the source on both axes; for example x = 50 with range 5 accepts a
              // path x from 44 to 56.
              if (((Selection.localPlayer.pathX))[0] >= x - (range + 1)) {
                if (flag == 8) {
                  throw new IllegalStateException();
                }

                if (((Selection.localPlayer.pathX))[0] <= x + (range + 1)) {
                  if (flag == 8) {
                    throw new IllegalStateException();
                  }

                  if (((((Selection.localPlayer.pathY))[0]) >= y - (range + 1))) {
                    if (flag == 8) {
                      throw new IllegalStateException();
                    }

                    if (((((Selection.localPlayer.pathY))[0])) <= y + (range + 1)) {
                      if (flag == 8) {
                        return;
                      }

                      // A zero area-sound volume drops the event, as do a repeat count of 0 and an
                      // event count that has already reached 50.
                      if (GameContext.preferences.getAreaSoundEffectVolume() != 0) {
                        if (flag == 8) {
                          throw new IllegalStateException();
                        }

                        // All six parallel arrays are written at the same index so one event's
                        // fields stay together; the position packs x, y and range, so x 50, y 60
                        // and range 5 give 3292165.
                        if (repeats > 0 && ((client.eventCount * 744192101)) < 50) {
                          ((client.eventIds))[client.eventCount * 744192101] = id;
                          ((client.eventSources))[client.eventCount * 744192101] = null;
                          ((client.eventPositions))[client.eventCount * 744192101] = (x << 16) + (y << 8) + range;
                          ((client.eventRepeats))[client.eventCount * 744192101] = repeats;
                          ((client.eventDelays))[client.eventCount * 744192101] = delay;
                          ((client.eventParams))[client.eventCount * 744192101] = param;
                          // The count is changed only after all six arrays are written, so every
                          // slot index above uses the same value.
                          client.eventCount -= 751928979;
                          client.onEventQueued(-1);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        return;
      }

      // Like the options variant, but sends no option strings and orders its fields differently:
      // position, settings, id, then info.
      if (ActionType.SET_ENTRY == actionType) {
        int position = buffer.readUnsignedByte(-1300990163);
        int x = (position >> 4 & 0x7) + ((Network.baseX) * 930710513);
        int y = (position & 0x7) + ((Network.baseY) * -465183433);
        int settings = buffer.readUnsignedByteAdd((byte) 127);
        int id = buffer.readUShortAdd((byte) 1);
        int objectInfo = buffer.readUnsignedByteAdd((byte) 48);
        int type = objectInfo >> 2;
        int rotation = objectInfo & 0x3;
        int layer = ((client.objectLayers))[type];
        if (x >= 0) {
          if (flag == 8) {
            throw new IllegalStateException();
          }

          if (y >= 0) {
            if (flag == 8) {
              return;
            }

            if (x < ((SceneState.worldView.sizeX * -1436000011))) {
              if (flag == 8) {
                throw new IllegalStateException();
              }

              if (y < ((SceneState.worldView.sizeY * 780525675))) {
                if (flag == 8) {
                  throw new IllegalStateException();
                }

                int level;
                int planeValue;
                if ((-1 == (8442019 * client.planeOverride))) {
                  planeValue = ((SceneState.worldView.level) * 2049252501);
                } else {
                  planeValue = (client.planeOverride) * 8442019;
                }

                level = planeValue;
                TileSync.updateEntry(SceneState.worldView, level, x,
                    y, layer, id,
                    type, rotation, settings,
                    null, 0, -1, -51087148);
              }
            }
          }
        }
        return;
      }

      if (ActionType.ADD_SCENE_OBJECT == actionType) {
        int mode = buffer.readUnsignedByte(-1540556312);
        int duration = buffer.readUnsignedByteSub((byte) 13);
        int delay = buffer.readUnsignedShortSub((byte) -1);
        boolean enabledValue;
        // Only a byte equal to 1 enables the object; every other value reads as disabled.
        if (buffer.readUnsignedByte(-888441811) == 1) {
          if (flag == 8) {
            throw new IllegalStateException();
          }

          enabledValue = true;
        } else {
          enabledValue = false;
        }

        boolean enabled = enabledValue;
        // The secondary id comes before the main id on the wire.
        int secondaryId = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 72);
        int id = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 36);
        int extra = buffer.readUnsignedByte(-2102813337);
        int position = buffer.readUnsignedByteNeg((byte) -107);
        int x = (position >> 4 & 0x7) + ((Network.baseX) * 930710513);
        int y = (position & 0x7) + ((Network.baseY) * -465183433);
        if (x >= 0) {
          if (flag == 8) {
            throw new IllegalStateException();
          }

          if (y >= 0 && x < ((SceneState.worldView.sizeX * -1436000011))) {
            if (flag == 8) {
              throw new IllegalStateException();
            }

            if (y < ((SceneState.worldView.sizeY * 780525675))) {
              if (flag == 8) {
                throw new IllegalStateException();
              }

              int planeValue;
              if (((client.planeOverride) * 8442019) == -1) {
                if (flag == 8) {
                  throw new IllegalStateException();
                }

                planeValue = ((SceneState.worldView.level) * 2049252501);
              } else {
                planeValue = (client.planeOverride) * 8442019;
              }

              int level = planeValue;
              // Receives the resolved plane and tile together with all the scene object fields
              // read above.
              ObjectDefinition.addSceneObject(level, x, y, id,
                  delay, mode, duration,
                  secondaryId, extra, enabled,
                  -1228848950);
            }
          }
        }
        return;
      }

      if (ActionType.SPAWN_ITEM == actionType) {
        if (flag == 8) {
          return;
        }

        // These fields arrive interleaved with the position and info bytes, so they must be read
        // in exactly this order.
        byte maxOffset = buffer.readByteAdd(1342197840);
        int playerIndex = buffer.readUnsignedShortLE((byte) -6);
        byte minOffset = buffer.readByteAdd(1342197840);
        int startCycle = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 99);
        byte offsetX = buffer.readByteNeg(-69015161);
        int position = buffer.readUnsignedByteNeg((byte) -19);
        int x = (position >> 4 & 0x7) + ((Network.baseX) * 930710513);
        int y = (position & 0x7) + ((Network.baseY) * -465183433);
        int id = buffer.readUnsignedShortLE((byte) -21);
        int endCycle = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 126);
        byte offsetY = buffer.readByteSub(-1352040857);
        int objectInfo = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -86);
        int type = objectInfo >> 2;
        int rotation = objectInfo & 0x3;
        int layer = ((client.objectLayers))[type];
        SceneNode target;
        // The target is the local player when playerIndex equals the local player index, and
        // otherwise the world view's entity at that index.
        if ((client.localPlayerIndex * -574230191) == playerIndex) {
          if (flag == 8) {
            throw new IllegalStateException();
          }

          target = Selection.localPlayer;
        } else {
          target = SceneState.worldView.entities[playerIndex];
        }

        SceneNode entity = target;
        // Nothing is spawned when no entity exists at that index. This branch has no return at its
        // end, so control goes on to the next identity check.
        if (null != target) {
          int planeValue;
          if ((-1 == 8442019 * client.planeOverride)) {
            if (flag == 8) {
              throw new IllegalStateException();
            }

            planeValue = ((SceneState.worldView.level) * 2049252501);
          } else {
            planeValue = 8442019 * client.planeOverride;
          }

          int level = planeValue;
          ItemSpawner.spawn(level, x, y, type, rotation, layer,
                  startCycle, endCycle, id, offsetX, offsetY, minOffset,
                maxOffset, entity, -1315165544);
        }
      }

      if (ActionType.SPAWN_DECOR == actionType) {
        if (flag == 8) {
          throw new IllegalStateException();
        }

        // Both height bytes are multiplied by 4, so a byte of 40 gives a height of 160.
        int endHeight = buffer.readUnsignedByteAdd((byte) 126) * 4;
        int slope = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -56);
        int startCycle = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 107);
        int endCycle = PacketBuffer2.readSigned24Static(buffer, (byte) 66);
        int startHeight = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -36) * 4;
        int position = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -25);
        int x = (position >> 4 & 0x7) + ((Network.baseX) * 930710513);
        int y = (position & 0x7) + ((Network.baseY) * -465183433);
        byte offsetX = buffer.readByteNeg(-164037974);
        int id = buffer.readUShortAdd((byte) 1);
        int sourceIndex = buffer.readUnsignedShortLE((byte) 4);
        int targetIndex = buffer.readUnsignedShortLE((byte) -41);
        byte offsetY = buffer.readByteSub(-1278500200);
        int extra = PacketBuffer2.readSigned24Static(buffer, (byte) 110);
        // The target tile is the source tile shifted by the two signed byte offsets; for example x
        // 20 with offsetX -3 gives a target x of 17.
        int targetX = offsetX + x;
        int targetY = offsetY + y;
        if (x >= 0) {
          if (flag == 8) {
            throw new IllegalStateException();
          }

          if (y >= 0) {
            if (flag == 8) {
              throw new IllegalStateException();
            }

            if (x < ((SceneState.worldView.sizeX * -1436000011))) {
              if (flag == 8) {
                return;
              }

              // Both the source tile and the target tile must lie inside the scene before anything
              // is spawned.
              if (y < ((SceneState.worldView.sizeY * 780525675)) && (targetX >= 0)) {
                if (flag == 8) {
                  throw new IllegalStateException();
                }

                if (targetY >= 0) {
                  if (flag == 8) {
                    throw new IllegalStateException();
                  }

                  if (targetX < ((SceneState.worldView.sizeX * -1436000011))) {
                    if (flag == 8) {
                      throw new IllegalStateException();
                    }

                    if (targetY < ((SceneState.worldView.sizeY * 780525675))) {
                      if (flag == 8) {
                        throw new IllegalStateException();
                      }

                      // An id of 65535 is skipped, so no projectile is spawned for it.
                      if (65535 != id) {
                        if (flag == 8) {
                          throw new IllegalStateException();
                        }

                        int planeValue;
                        if ((-1 == (8442019 * client.planeOverride))) {
                          if (flag == 8) {
                            throw new IllegalStateException();
                          }

                          planeValue = ((SceneState.worldView.level) * 2049252501);
                        } else {
                          planeValue = (client.planeOverride) * 8442019;
                        }

                        int level = planeValue;
                        ActiveProjectile.spawn(level, x, y, targetX,
                            targetY, endCycle, id,
                            startHeight, endHeight, targetIndex,
                            sourceIndex, slope, startCycle, extra,
                                853514196);
                      }
                    }
                  }
                }
              }
            }
          }
        }
        return;
      }
    } catch (RuntimeException e) {
      // Runtime failures from any branch are rethrown through ErrorWrapper.wrap with this method's
      // label attached.
      throw ErrorWrapper.wrap(e, "ih.jq(" + ')');
    }
  }
}
