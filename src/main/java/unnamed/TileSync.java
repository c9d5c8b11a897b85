/*
 * Keeps a tile position in sync and applies location changes to a world view's scene. The instance
 * side is a Streamable holding posX and posY, each stored multiplied by a constant. Every read
 * method fills both through two readField calls, X first, and every encode method writes them back
 * as one pair through BitWriter.writePair. The static side, applyTileAction, removes whatever
 * location occupies one layer of a tile, together with its emitter and collision data, then spawns
 * a replacement when the given id is not negative. updateEntry forwards to it.
 */
package unnamed;

public class TileSync extends Streamable {

    static SceneFactory sceneFactory;

    int posY;
    int posX;

    static final int KIND_LIMIT = 3;
    final Scene2 scene2;

    @Override
    void encodeBody(BitWriter bitWriter1) {
        bitWriter1.writePair(this.posX * -1951142615, this.posY * -118886787, (byte) 30);
    }

    /**
     * Acts only inside a one-tile margin: the outer check keeps x and y at most size minus 2, and
     * the inner one also requires at least 1. type picks the scene layer (0 wall, 1 wall
     * decoration, 2 object, 3 ground decoration). extra1 is the location id to spawn; extra2 to
     * extra4 go to LocSpawner.spawn, and extra2 also goes to LocEmitter.attach.
     */
    static final void applyTileAction(WorldView worldView1, int plane, int type, int x, int y, int extra1, int extra2, int extra3, int extra4, int extra5) {
        if (x <= worldView1.sizeX * -1436000011 - 2 && y <= worldView1.sizeY * 780525675 - 2) {
            // The previous value is put back in the finally block, so the global flag changes only
            // for the length of this call, including on early return or exception.
            boolean savedFlag = client.currentPlaneOnly;
            try {
                // With the flag cleared, the level test below passes for every plane, not only the
                // view's current level.
                client.currentPlaneOnly = false;
                int locId = extra1;
                WorldView view = worldView1;
                try {
                    ClientCache cache = view.scene;
                    if (x >= 1 && y >= 1 && x <= view.sizeX * -1436000011 - 1 && y <= 780525675 * view.sizeY - 1) {
                        if (!client.currentPlaneOnly || plane == 2049252501 * view.level) {
                            // A type outside 0 to 3 leaves packed at 0, so nothing is removed and
                            // only the spawn step runs.
                            long packed = 0L;
                            if (0 == type) {
                                packed = cache.wallTag(plane, x, y);
                            }
                            if (1 == type) {
                                packed = cache.wallDecorTag(plane, x, y);
                            }
                            if (2 == type) {
                                packed = cache.objectTag(plane, x, y);
                            }
                            if (3 == type) {
                                packed = cache.groundDecorTag(plane, x, y);
                            }
                            if (packed != 0L) {
                                int info = cache.getTagInfo(plane, x, y, packed);
                                // The tag itself yields the object id, while the scene's tag info
                                // supplies shape and rotation.
                                int objectId = ObjectIdCodec.idOf(packed);
                                // low five bits hold the shape, bits 6-7 the rotation
                                int shape = info & 0x1f;
                                int rotation = info >> 6 & 3;
                                LocDefinition2 locDef = LocDefinitions.get(objectId, 884882342);
                                if (locDef != null && locDef.isActive(1256792634)) {
                                    int sizeX = locDef.sizeX * -442152137;
                                    int sizeY = locDef.sizeY * 64993453;
                                    // Rotations 1 and 3 turn the footprint a quarter, so width and
                                    // length swap. For example, a 2 by 1 location at tile (10, 20)
                                    // with rotation 1 becomes 1 by 2, giving worldX 128 * 11 =
                                    // 1408 and worldY 128 * 22 = 2816 against an origin of (1280,
                                    // 2560).
                                    if (rotation == 1 || rotation == 3) {
                                        sizeX = locDef.sizeY * 64993453;
                                        sizeY = locDef.sizeX * -442152137;
                                    }
                                    // Tile coordinates scale by 128. worldX and worldY mark the
                                    // far corner of the footprint and originX and originY the near
                                    // one; all four must match an emitter exactly in the search
                                    // below.
                                    int worldX = 128 * (sizeX + x);
                                    int worldY = 128 * (y + sizeY);
                                    int originX = x * 128;
                                    int originY = y * 128;
                                    int effectId = locDef.effectId * -1998590587;
                                    int effectRange = -2088895104 * locDef.effectRange;
                                    int effectSpread = locDef.effectSpread * -1741851776;
                                    // A location with variants takes its effect id, range and
                                    // spread from the resolved variant when one resolves, so the
                                    // emitter search compares against those values instead.
                                    if (null != locDef.variantIds) {
                                        LocDefinition2 overrideDef = LocDefinition2.resolve(locDef, -1458429807);
                                        if (null != overrideDef) {
                                            effectId = overrideDef.effectId * -1998590587;
                                            effectRange = overrideDef.effectRange * -2088895104;
                                            effectSpread = overrideDef.effectSpread * -1741851776;
                                        }
                                    }
                                    // Only the first emitter matching the plane, both corners and
                                    // all three effect values is torn down. Its handles are
                                    // released through the shared lookup and cleared before the
                                    // node is unlinked, and then the loop stops.
                                    for (LocEmitter candidate = (LocEmitter) LocEmitter.activeEmitters.first(); null != candidate; candidate = (LocEmitter) LocEmitter.activeEmitters.next()) {
                                        if (plane == candidate.plane * 1131317725 && candidate.originX * 942339623 == originX && originY == -1696715089 * candidate.originY && -1635286519 * candidate.maxX == worldX && worldY == candidate.maxY * 941532923 && effectId == 40578233 * candidate.effectId && effectRange == -975525999 * candidate.effectRange && candidate.effectSpread * -798105153 == effectSpread) {
                                            if (null != candidate.primaryHandle) {
                                                NameableSet.sharedLookup.release(candidate.primaryHandle);
                                                candidate.primaryHandle = null;
                                            }
                                            if (candidate.secondaryHandle != null) {
                                                NameableSet.sharedLookup.release(candidate.secondaryHandle);
                                                candidate.secondaryHandle = null;
                                            }
                                            Node3.removeStatic(candidate);
                                            break;
                                        }
                                    }
                                }
                                if (0 == type) {
                                    ClientCache.removeWall(cache, plane, x, y);
                                    // Wall collision is undone with the same shape and rotation
                                    // read from the tag, and only for locations whose collision
                                    // type is non-zero.
                                    if (0 != 482809959 * locDef.collisionType) {
                                        CollisionMap2.applyWallFlagsStaticChecked(view.collisionMaps[plane], x, y, shape, rotation, locDef.collisionFlag, 1594522752);
                                    }
                                }
                                if (type == 1) {
                                    cache.removeWallDecor(plane, x, y);
                                }
                                if (2 == type) {
                                    cache.removeObject(plane, x, y);
                                    // These checks return when x or y plus a footprint size would
                                    // pass the last index. The return also skips spawning a
                                    // replacement, while the finally block still restores the
                                    // flag.
                                    if (x + -442152137 * locDef.sizeX > -1436000011 * view.sizeX - 1 || y + -442152137 * locDef.sizeX > view.sizeY * 780525675 - 1) {
                                        return;
                                    }
                                    if (x + 64993453 * locDef.sizeY > view.sizeX * -1436000011 - 1) {
                                        return;
                                    }
                                    if (locDef.sizeY * 64993453 + y > view.sizeY * 780525675 - 1) {
                                        return;
                                    }
                                    if (0 != 482809959 * locDef.collisionType) {
                                        // The sizes are passed unrotated, with the rotation passed
                                        // alongside them.
                                        view.collisionMaps[plane].blockAreaAlt(x, y, -442152137 * locDef.sizeX, locDef.sizeY * 64993453, rotation, locDef.collisionFlag, 120960399);
                                    }
                                }
                                if (3 == type) {
                                    cache.removeGroundDecor(plane, x, y);
                                    // Ground decoration frees its tile only when the collision
                                    // type is exactly 1, whereas walls and objects accept any
                                    // non-zero type.
                                    if (1 == locDef.collisionType * 482809959) {
                                        view.collisionMaps[plane].clearBlockedTile(x, y, (byte) 53);
                                    }
                                }
                            }
                            // A negative id, such as the -1 used for clearing, ends the call after
                            // removal.
                            if (locId >= 0) {
                                int renderPlane = plane;
                                // flag 2 on plane 1 lifts the location one plane up
                                if (renderPlane < 3 && (view.tileFlags[1][x][y] & 2) == 2) {
                                    renderPlane++;
                                }
                                // The spawn receives both planes: collision uses the original
                                // plane's map, while renderPlane, possibly lifted, is also the
                                // plane given to the emitter.
                                LocSpawner.spawn(view, plane, renderPlane, x, y, locId, extra2, extra3, extra4, view.collisionMaps[plane], -1915575984);
                                LocDefinition2 newDef = LocDefinitions.get(locId, 1481039433);
                                if (newDef != null && newDef.isActive(1321477997)) {
                                    LocEmitter.attach(renderPlane, x, y, newDef, extra2, 2089784113);
                                }
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    // Any runtime failure is rethrown wrapped with a fixed tag naming this method.
                    throw ErrorWrapper.wrap(e, new StringBuilder().append("gl.kt(").append(')').toString());
                }
            } finally {
                client.currentPlaneOnly = savedFlag;
            }
        }
    }

    @Override
    void encodeChecked(BitWriter bitWriter1, byte flags) {
        try {
            bitWriter1.writePair(this.posX * -1951142615, this.posY * -118886787, (byte) 114);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("gl.ah(").append(')').toString());
        }
    }

    @Override
    void readBody(PacketBuffer2 buffer) {
        // X is read before Y, matching the order in which writePair receives them; swapping either
        // side would exchange the coordinates.
        this.posX = buffer.readField((short) -22280) * 618856217;
        this.posY = buffer.readField((short) -11563) * 899250901;
    }

    @Override
    void readPrefix(PacketBuffer2 buffer) {
        this.posX = buffer.readField((short) -17868) * 618856217;
        this.posY = buffer.readField((short) -794) * 899250901;
    }

    @Override
    void readHeader(PacketBuffer2 buffer) {
        this.posX = buffer.readField((short) -8517) * 618856217;
        this.posY = buffer.readField((short) -23851) * 899250901;
    }

    TileSync(Scene2 scene2) {
        super();
        this.scene2 = scene2;
    }

    @Override
    void encodeHeader(BitWriter bitWriter1) {
        bitWriter1.writePair(this.posX * -1951142615, this.posY * -118886787, (byte) 103);
    }

    @Override
    void readChecked(PacketBuffer2 buffer, int arg) {
        try {
            this.posX = buffer.readField((short) -30550) * 618856217;
            this.posY = buffer.readField((short) -9246) * 899250901;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("gl.ay(").append(')').toString());
        }
    }

    /**
     * A zone update set (or, with id -1, cleared) the location of a layer on a tile:
     * applyTileAction removes what is there and spawns id with its shape and rotation.
     */
    static void updateEntry(WorldView view, int level, int x, int y, int layer, int id, int type, int rotation, int settings, String[] options, int extra, int extra2, int check) {
        // Arguments map by position: layer becomes type, id becomes the location to spawn, and
        // type, rotation, settings and extra fill extra2 to extra5.
        applyTileAction(view, level, layer, x, y, id, type, rotation, settings, extra);
    }
}
