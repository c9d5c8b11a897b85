/*
 * Pairs a plane with a start and end Location, and carries static helpers: a cache file's length,
 * an actor's entry table, loading an archive file into ModelLoader2, and processInteraction.
 * processInteraction acts on a ConditionNode's widget only after confirming that a widget with a
 * non-negative index still sits at that index among its parent's children. It then handles type 11
 * widgets by writing an action and dispatching or sending a TARGET_PATH packet, and type 12
 * widgets by driving their text editor.
 */
package unnamed;

import java.io.IOException;

public class RouteSegment {

    public Location startTile;
    public Location endTile;
    public int plane;
    static boolean initialized;

    /**
     * plane is stored multiplied by a constant. Both Locations are kept as the same references the
     * caller passed.
     */
    public RouteSegment(int plane, Location startTile, Location endTile) {
        this.plane = -929668021 * plane;
        this.startTile = startTile;
        this.endTile = endTile;
    }

    public static void reportNull(MidiSynthesizer synthesizer, int first, int second, int third) {
        if (synthesizer == null) {
            synthesizer.fail();
        }

    }

    /**
     * Asks cacheFile.file for its length; an IOException propagates to the caller.
     */
    public static long fileLength(CacheFile cacheFile) throws IOException {
        return cacheFile.file.length();
    }

    // The short "guard" is an opaque check value; at or below 191 the method bails out early.
    static void processInteraction(ConditionNode node, short guard) {
        try {
            // Every break exit jumps past this block and the method then ends normally, the same
            // outcome as a plain return.
            exit:
            {
                if (node != null) {
                    if (guard <= 191) {
                        break exit;
                    }

                    if (node.config != null) {
                        Widget2 parent;
                        // A non-negative index means the parent must be found by id through
                        // sharedState, and this config must still be the parent's child at that
                        // index. A missing parent, null or empty children, an index past the end,
                        // or a different child in that slot all stop processing.
                        if (node.config.index * -1554046541 >= 0) {
                            parent = ClanChannelImpl.sharedState.find(2112209473 * node.config.id, 1962524701);
                            if (null == parent) {
                                break exit;
                            }

                            if (guard <= 191) {
                                throw new IllegalStateException();
                            }

                            if (parent.children == null) {
                                break exit;
                            }

                            if (guard <= 191) {
                                break exit;
                            }

                            if (parent.children.length == 0) {
                                break exit;
                            }

                            if (guard <= 191) {
                                break exit;
                            }

                            if (node.config.index * -1554046541 >= parent.children.length) {
                                break exit;
                            }

                            if (parent.children[-1554046541 * node.config.index] != node.config) {
                                if (guard <= 191) {
                                    break exit;
                                }

                                return;
                            }
                        }

                        // Type 11 acts only when originX's product is 0 and Widget2.canInteract
                        // accepts the originY and originZ products. A false canInteract ends
                        // processing. A nonzero originX product leads to the type 12 test, which a
                        // type 11 config cannot pass.
                        if (11 == node.config.type * -307708893) {
                            if (guard <= 191) {
                                break exit;
                            }

                            if (0 == -657302699 * node.originX) {
                                if (guard <= 191) {
                                    break exit;
                                }

                                if (Widget2.canInteract(node.config, -490227731 * node.originY, node.originZ * -1771210245, 0, 0, 140898868)) {
                                    if (guard <= 191) {
                                        throw new IllegalStateException();
                                    }

                                    // Before the mode is picked, takes the config's action, sets
                                    // its opcode, and calls write with 1 and the value read from
                                    // getAction.
                                    node.config.getAction(-1483029632).withOpcode(1449451292).write(1, node.config.getAction(-358838).getValue((byte) 96), (byte) 71);
                                    int[] tile;
                                    int flagBit;
                                    PooledBuffer packet;
                                    // Mode 0 hands the resolved widget to RegionRange.dispatch.
                                    // Mode 1 sends a packet only when bit 22 of the node flags is
                                    // set and the config has a tile. Any other mode does nothing.
                                    switch (node.config.getMode(-1023157134)) {
                                        case 0:
                                            RegionRange.dispatch(Widget2.resolve(node.config, 2138232535), true, false, -1654093091);
                                            return;
                                        case 1:
                                            // Shifts bit 22 down and masks it: flags 0x400000 give
                                            // 1, and flags 0x3FFFFF give 0.
                                            flagBit = TextCodec.getNodeFlags(node.config, 1955912193) >> 22 & 1;
                                            boolean flagged;
                                            if (0 != flagBit) {
                                                if (guard <= 191) {
                                                    throw new IllegalStateException();
                                                }

                                                flagged = true;
                                            } else {
                                                flagged = false;
                                            }

                                            flagBit = flagged ? 1 : 0;
                                            if (flagBit == 0) {
                                                return;
                                            }

                                            if (guard <= 191) {
                                                throw new IllegalStateException();
                                            }

                                            tile = node.config.getTile((byte) 1);
                                            if (null != tile) {
                                                // This write sequence is the packet body: tile[2],
                                                // the config hash, tile[1], tile[0], the index as a
                                                // short, then the id. The packet then goes out on
                                                // client.connection.
                                                packet = PooledBuffer.create(PacketType.TARGET_PATH, client.connection.cipher, (byte) 18);
                                                packet.buffer.putIntLE2(tile[2], (byte) 40);
                                                PacketBuffer2.putIntBEChecked(packet.buffer, node.config.getHash((byte) -34), 757925326);
                                                packet.buffer.putIntMiddleEndian(tile[1], -1212609634);
                                                packet.buffer.putIntLE2(tile[0], (byte) -97);
                                                packet.buffer.putShort(node.config.index * -1554046541, 1680087208);
                                                packet.buffer.putIntMiddleEndian(node.config.id * 2074413731, -1979919973);
                                                PacketSender.send(client.connection, packet, 1918728364);
                                            }
                                    }
                                }
                                break exit;
                            }
                        }

                        // Type 12 acts only with an enabled editor. An originX product of 0
                        // selects the widget, focuses the editor, and passes the click point plus
                        // the held states of key codes 82 and 81. A product of 1 passes the point
                        // to TextEditor.dragAtStatic. Other values do nothing.
                        if (-307708893 * node.config.type == 12) {
                            if (guard <= 191) {
                                break exit;
                            }

                            TextEditor editor = node.config.getEditor((byte) -26);
                            if (null != editor && editor.isEnabled(618604110)) {
                                if (guard <= 191) {
                                    break exit;
                                }

                                switch(-657302699 * node.originX) {
                                    case 0:
                                        client.selection.select(node.config, (byte) -10);
                                        editor.updateFocus(true, (byte) 16);
                                        editor.handleClick(node.originY * -490227731, node.originZ * -1771210245, KeyboardBuffer.checkHeldStatic(client.keyboard, 82, (byte) 8), KeyboardBuffer.checkHeldStatic(client.keyboard, 81, (byte) 8), (byte) 40);
                                        break;
                                    case 1:
                                        TextEditor.dragAtStatic(editor, node.originY * -490227731, -1771210245 * node.originZ, (byte) -103);
                                }
                            }
                        }

                        return;
                    }

                    // A null config ends here; both paths return.
                    if (guard <= 191) {
                        break exit;
                    }

                    return;
                }

                return;
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lo.iv(" + ')');
        }
    }

    public static EntryTable getEntryTable(Actor2 actor) {
        return actor.entryTable;
    }

    /**
     * Returns false when the archive has no bytes for fileId, unless guard is 874464838, in which
     * case it throws IllegalStateException. Otherwise the bytes go to ModelLoader2.decodeArchive,
     * and true is returned once that call returns.
     */
    public static boolean loadPackedBytes(Archive archive, int fileId, int guard) {
        try {
            byte[] data = archive.readBytes(fileId, -1971345583);
            if (data == null) {
                if (guard == 874464838) {
                    throw new IllegalStateException();
                } else {
                    return false;
                }
            } else {
                ModelLoader2.decodeArchive(data);
                return true;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lo.at(" + ')');
        }
    }
}
