/*
 * Holds an area's bounds as ten integer fields loaded from a PacketBuffer2, and answers
 * containment and coordinate-translation questions against them. readBounds, decodeBounds and
 * readLayout each fill every field in the same order, so one of them must run before any query.
 * Each field is stored multiplied by a constant and read back through another, so any new code
 * must read and write a field with the same constants used here. One box checks raw x against
 * [plane, plane + size) and y >> 6, z >> 6 against originX..endY and minY..maxZ; isInsideRegion,
 * isInBoundsStrict and the three offset methods use it. The other checks x >> 6 and y >> 6 against
 * minX..maxX and minXOffset..maxY; isWithinBounds, the range checks, the resolveTile methods and
 * the clamp methods that widen a Component2 use it. A static helper also steps an Actor2 toward
 * its movement target.
 */
package unnamed;

/**
 * Area bounds read from a buffer, with range checks and coordinate translation.
 */
public class CollisionMap implements Clipping {

    /**
     * Inclusive upper limit for z >> 6 in the plane/origin box; the sixth value the bounds readers
     * take from the buffer.
     */
    int maxZ;
    /**
     * Width of the raw x range: x must be at least plane and below plane + size, so a size of zero
     * makes that box reject every x.
     */
    int size;
    int maxX;
    /**
     * Lower limit for z >> 6 in the plane/origin box; it is also subtracted in the second offset
     * of toLocalCoords and added into resolveTile's localY.
     */
    int minY;

    static LoadedEntry[] cachedViews;

    /**
     * Despite its name this bounds y, not x: it is the lower limit for y >> 6 in the minX box, and
     * the clamp methods copy it into Component2.minY.
     */
    int minXOffset;
    /**
     * Lower limit for x >> 6 in the minX box.
     */
    int minX;

    /**
     * Lower limit for y >> 6 in the plane/origin box, and one of the two terms of the first
     * coordinate offset.
     */
    int originX;

    /**
     * Start of the raw x range of the plane/origin box, and also the plane given to each Location
     * the resolveTile methods build.
     */
    int plane;

    /**
     * Inclusive upper limit for y >> 6 in the minX box.
     */
    int maxY;
    final static int FLAG_BLOCKED = 27;
    public final static int TILE_SIZE = 13;
    static ResourceGroup sharedCache;
    final static int FLAG_SIZE = 128;
    /**
     * Inclusive upper limit for y >> 6 in the plane/origin box.
     */
    int endY;

    void reset() {
        // no-op
    }

    /**
     * Widens the component's bounds so they cover this area.
     *
     * @param component movement component
     * @param mode      clamp mode
     */
    public void clipMovement(Component2 component, byte mode) {
        try {
            // Only lowers component.minX; a component that already starts at or before this area's
            // minX keeps its value.
            if (component.minX * -706980989 > this.minX * -2004531413) {
                // A mode of zero or less throws here, but only when this bound would move, and
                // earlier bounds may already have been updated by then.
                if (mode <= 0) throw new IllegalStateException();
                component.minX = this.minX * 1630299449;
            }

            if (1436587615 * component.maxX < -1409237689 * this.maxX) {
                if (mode <= 0) throw new IllegalStateException();
                component.maxX = 1740419609 * this.maxX;
            }

            // The component's minY is compared with and set from minXOffset, the lower y limit of
            // this box.
            if (-1400082121 * component.minY > this.minXOffset * -1888039883) {
                if (mode <= 0) throw new IllegalStateException();
                component.minY = this.minXOffset * 1499583475;
            }

            // This last step has no mode check, so it runs even for modes that make the steps
            // above throw.
            if (component.maxY * -1496544063 < this.maxY * 174576573)
                component.maxY = -1634076163 * this.maxY;

        } catch (RuntimeException local) {
            // Any RuntimeException above is rethrown as whatever ErrorWrapper.wrap returns for it,
            // tagged with a method string.
            throw ErrorWrapper.wrap(local, "kp.ay(" + ')');
        }
    }

    public boolean isInsideRegion(int x, int y, int z, byte mode) {
        try {
            // x is compared unshifted, while y and z below are shifted right by 6 (floor division
            // by 64), so for example y = 200 is compared as 3.
            if (x >= this.plane * 1440027847) {
                // A mode of 8 throws at each check that passes, so callers pass other values such
                // as 49, 23 or -28.
                if (mode == 8) throw new IllegalStateException();

                if (x < this.plane * 1440027847 + (this.size * -437334943)) {
                    if (y >> 6 >= this.originX * 878567445) {
                        if (mode == 8) throw new IllegalStateException();

                        if (y >> 6 <= -1369617375 * this.endY) {
                            if (mode == 8) throw new IllegalStateException();

                            if (z >> 6 >= this.minY * 1988309377) {
                                if (mode == 8) throw new IllegalStateException();

                                if (z >> 6 <= 97173577 * this.maxZ) {
                                    if (mode == 8) throw new IllegalStateException();

                                    return true;
                                }
                            }
                        }
                    }
                    // Reached when x is inside but a y or z check failed.
                    return false;
                }
            }
        } catch (RuntimeException local) {
            throw ErrorWrapper.wrap(local, "kp.ah(" + ')');
        }
        // Reached when x lies before plane or at or past plane + size.
        return false;
    }

    public boolean isWithinBounds(int x, int y, int z) {
        try {
            // Both coordinates are shifted right by 6; for example x = 130 is compared as 2, so
            // every x from 128 to 191 passes or fails together.
            if ((x >> 6) >= this.minX * -2004531413) {
                // z is not a coordinate here: it only throws when equal to this one value, and the
                // callers shown pass other constants.
                if (z == 1809262351) throw new IllegalStateException();

                if ((x >> 6) <= this.maxX * -1409237689) {
                    if (z == 1809262351) throw new IllegalStateException();

                    if ((y >> 6) >= this.minXOffset * -1888039883) {
                        if (z == 1809262351) throw new IllegalStateException();

                        if ((y >> 6) <= 174576573 * this.maxY) {
                            if (z == 1809262351) throw new IllegalStateException();

                            return true;
                        }
                    }
                }
            }

        } catch (RuntimeException local) {
            throw ErrorWrapper.wrap(local, "kp.az(" + ')');
        }
        return false;
    }

    public int[] toLocalCoords(int x, int y, int z, byte mode) {
        try {
            // Uses the plane/origin box; outside it, mode 1 returns null and any other mode
            // throws, which the catch below wraps.
            if (!isInsideRegion(x, y, z, (byte) 49))
                if (mode == 1)
                    return null;
                else
                    throw new IllegalStateException();

            int[] offsets = new int[2];
            // The first offset is y moved by the minX term minus the originX term; x only takes
            // part in the box check.
            offsets[0] = 559008448 * this.minX - (393741632 * this.originX) + y;
            // The second offset is z moved by the minXOffset term minus the minY term, the reverse
            // of the shift resolveTile applies.
            offsets[1] = z + ((-575468224 * this.minXOffset) - (this.minY * -1597218752));
            return offsets;
        } catch (RuntimeException local) {
            throw ErrorWrapper.wrap(local, "kp.ao(" + ')');
        }
    }

    public void readBounds(PacketBuffer2 buffer) {
        // Two unsigned bytes then eight unsigned shorts, 18 bytes in all, are read in a fixed
        // order that must match the buffer layout, as nothing in the data marks which value is
        // which.
        this.plane = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -48) * -1590465289;
        this.size = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 3) * 1185732513;
        this.originX = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 114) * 1765207869;
        this.minY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 39) * 1152323201;
        this.endY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 53) * 939866081;
        this.maxZ = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 108) * -2129317383;
        this.minX = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 5) * -1587855485;
        this.minXOffset = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 41) * 296691229;
        this.maxX = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 28) * -225846153;
        this.maxY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 16) * -493650027;
        // Called once all ten fields are set.
        this.resetState(1990877301);
    }

    public void decodeBounds(PacketBuffer2 buffer, int version) {
        try {
            // Same 18-byte read and field order as readBounds; any RuntimeException during the
            // reads is wrapped by the catch.
            this.plane = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -57) * -1590465289;
            this.size = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -40) * 1185732513;
            this.originX = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 9) * 1765207869;
            this.minY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 22) * 1152323201;
            this.endY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 125) * 939866081;
            this.maxZ = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 79) * -2129317383;
            this.minX = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 122) * -1587855485;
            this.minXOffset = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 75) * 296691229;
            this.maxX = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 63) * -225846153;
            this.maxY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 2) * -493650027;
            this.resetState(1998585367);
        } catch (RuntimeException local) {
            throw ErrorWrapper.wrap(local, "kp.an(" + ')');
        }
    }

    void resetState(int version) {
        try {

        } catch (RuntimeException local) {
            throw ErrorWrapper.wrap(local, "kp.ae(" + ')');
        }
    }

    static final void updateActorPosition(Actor2 actor, int dummy) {
        try {
            // Frames left until queueStart, floored at 1 so the divisions below never divide by
            // zero and a passed deadline moves the actor across the whole remaining gap in one
            // call.
            int dt = Math.max(1, -1481667593 * actor.queueStart - -449024203 * client.cycle);

            // Each target is the move start plus the actor size term, worked out in the same
            // scaled form as the tile fields.
            int targetCl = 936633408 * actor.size + -1036960896 * actor.moveStartX;
            int targetCn = 936633408 * actor.size + 334713728 * actor.moveStartY;

            // Moves tileX by the gap divided by dt; a gap of 640 with dt 4 steps 160, and integer
            // division truncates, so a gap smaller than dt gives no step this call.
            actor.tileX += 1146359565 * ((targetCl - 1044338629 * actor.tileX) / dt);

            actor.tileY += -1893541959 * ((targetCn - -44433783 * actor.tileY) / dt);

            // The path is cleared and the orientation taken from moveDirection on every call, even
            // when neither step moved the actor.
            actor.pathLength = 0;
            actor.targetOrientation = -247695601 * actor.moveDirection;
        } catch (RuntimeException local) {
            throw ErrorWrapper.wrap(local, "kp.iu(" + ')');
        }
    }

    public Location resolveTile(int x, int y) {
        // The third argument is a guard value for isWithinBounds, not a coordinate.
        if (!isWithinBounds(x, y, -1697870321))
            return null;

        // Reverse of toLocalCoords: adds the originX term and subtracts the minX term, using x
        // here where toLocalCoords used y.
        int localX = 393741632 * originX - minX * 559008448 + x;
        int localY = -1597218752 * minY - -575468224 * minXOffset + y;

        // The Location plane comes from the plane field, the x-range start of the other box.
        return new Location(1440027847 * plane, localX, localY);
    }

    public boolean isInRange(int x, int y) {
        // Same box as isWithinBounds but without the guard argument, so it has no throwing path;
        // isInRangeCheck and isInBounds2d repeat this test.
        return
                (x >> 6) >= minX * -2004531413 &&
                        (x >> 6) <= -1409237689 * maxX &&
                        (y >> 6) >= -1888039883 * minXOffset &&
                        (y >> 6) <= 174576573 * maxY;
    }

    public boolean isInBoundsStrict(int x, int y, int z) {
        // Same three ranges as isInsideRegion, with no mode argument and no throwing path.
        if (x < plane * 1440027847 || x >= 1440027847 * plane + -437334943 * size)
            return false;

        if ((y >> 6) < 878567445 * originX || (y >> 6) > -1369617375 * endY)
            return false;

        return
                (z >> 6) >= 1988309377 * minY &&
                        (z >> 6) <= 97173577 * maxZ;
    }

    public void clampMovement(Component2 component) {
        // Same widening as clipMovement, without the mode checks or exception wrapping; clampAll
        // repeats it exactly.
        if (component.minX * -706980989 > this.minX * -2004531413)
            component.minX = this.minX * 1630299449;

        if (1436587615 * component.maxX < -1409237689 * this.maxX)
            component.maxX = 1740419609 * this.maxX;

        if (-1400082121 * component.minY > this.minXOffset * -1888039883)
            component.minY = this.minXOffset * 1499583475;

        if (component.maxY * -1496544063 < this.maxY * 174576573)
            component.maxY = -1634076163 * this.maxY;
    }

    public static void cancelInteraction(Session session) {
        // When interaction is null there is nothing to cancel and the call is skipped.
        if (null != session.interaction)
            session.interaction.cancel(1965909726);
    }

    public boolean isInRangeCheck(int x, int y) {
        return
                (x >> 6) >= minX * -2004531413 &&
                        (x >> 6) <= -1409237689 * maxX &&
                        (y >> 6) >= -1888039883 * minXOffset &&
                        (y >> 6) <= 174576573 * maxY;
    }

    CollisionMap() {
    }

    public int[] toLocalOffsets(int x, int y, int z) {
        // Returns null instead of throwing when outside; the offset math matches toLocalCoords.
        if (!isInsideRegion(x, y, z, (byte) 23))
            return null;

        int[] offsets = new int[2];
        offsets[0] = 559008448 * this.minX - (393741632 * this.originX) + y;
        offsets[1] = z + ((-575468224 * this.minXOffset) - (this.minY * -1597218752));
        return offsets;
    }

    public int[] toWorldCoords(int x, int y, int z) {
        // Despite its name, it returns the same offsets as toLocalOffsets.
        if (!isInsideRegion(x, y, z, (byte) -28))
            return null;

        int[] offsets = new int[2];
        offsets[0] = 559008448 * this.minX - (393741632 * this.originX) + y;
        offsets[1] = z + ((-575468224 * this.minXOffset) - (this.minY * -1597218752));
        return offsets;
    }

    public void readLayout(PacketBuffer2 buffer) {
        // Same 18-byte layout and field order as readBounds.
        this.plane = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -112) * -1590465289;
        this.size = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -105) * 1185732513;
        this.originX = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 40) * 1765207869;
        this.minY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 2) * 1152323201;
        this.endY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 23) * 939866081;
        this.maxZ = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 32) * -2129317383;
        this.minX = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 75) * -1587855485;
        this.minXOffset = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 42) * 296691229;
        this.maxX = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 115) * -225846153;
        this.maxY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 96) * -493650027;
        this.resetState(1711710323);
    }

    public Location resolveTileAlt(int x, int y) {
        // Identical to resolveTile apart from the guard constant.
        if (!isWithinBounds(x, y, -851194734))
            return null;

        int localX = 393741632 * originX - minX * 559008448 + x;
        int localY = -1597218752 * minY - -575468224 * minXOffset + y;

        return new Location(1440027847 * plane, localX, localY);
    }

    public Location resolveTileAt(int x, int y, int z) {
        try {
            if (!isWithinBounds(x, y, -1297433892)) {
                // Outside the box, only z == -425070677 gives null; any other z throws and is
                // wrapped below.
                if (z != -425070677) throw new IllegalStateException();
                return null;
            }

            int localX = 393741632 * originX - minX * 559008448 + x;
            int localY = -1597218752 * minY - -575468224 * minXOffset + y;

            return new Location(1440027847 * plane, localX, localY);
        } catch (RuntimeException local) {
            throw ErrorWrapper.wrap(local, "kp.ad(" + ')');
        }
    }

    public void clampAll(Component2 component) {
        if (component.minX * -706980989 > this.minX * -2004531413)
            component.minX = this.minX * 1630299449;

        if (1436587615 * component.maxX < -1409237689 * this.maxX)
            component.maxX = 1740419609 * this.maxX;

        if (-1400082121 * component.minY > this.minXOffset * -1888039883)
            component.minY = this.minXOffset * 1499583475;

        if (component.maxY * -1496544063 < this.maxY * 174576573)
            component.maxY = -1634076163 * this.maxY;
    }

    public boolean isInBounds2d(int x, int y) {
        int tileX = x >> 6;
        int tileYX = y >> 6;

        return
                tileX >= minX * -2004531413 &&
                        tileX <= -1409237689 * maxX &&
                        tileYX >= -1888039883 * minXOffset &&
                        tileYX <= 174576573 * maxY;
    }

	// the archive handle UiController.shutdown releases
	static Archive archive;
}
