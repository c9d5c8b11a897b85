/*
 * Holds one rectangular area, filled from a PacketBuffer2, and maps tile coordinates between two
 * frames of it. inBounds tests the frame built from baseX, marginX and limitX and their Y
 * partners; when it passes, the toWorldTile variants shift x and y into the frame built from
 * chunkX and offsetX and return a Location on the originX level. containsPosition tests that
 * second frame plus a level range, and the toLocalCoords variants apply the exact opposite shift,
 * so a point mapped one way and back returns to its start. The clamp methods overwrite a
 * Component2's bounds from baseX and baseY.
 */
package unnamed;

public class MapRegion2 implements Clipping {
    /**
     * baseX, marginX, limitX with baseY, marginY, limitY bound the area inBounds tests; chunkX,
     * offsetX, extentY with chunkY, offsetY, spanY bound the area containsPosition tests; originX
     * and sizeX give the level range.
     */
    int limitY;
    int originX;
    int sizeX;
    int marginY;
    int baseX;
    int baseY;
    int offsetX;
    int offsetY;
    int chunkX;
    int spanY;
    int marginX;
    int chunkY;
    int limitX;
    static final int LEVEL_LIMIT = 33;
    int extentY;

    // The int/byte "guard" parameters are opaque check values; unexpected values raise IllegalStateException.
    public Location toWorldTile(int x, int y, int guard) {
        try {
            // The guard passed to inBounds never equals its throwing value; outside the area,
            // guard -425070677 gives null and any other guard throws.
            if (!this.inBounds(x, y, 629927774)) {
                if (guard != -425070677) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else {
                // mappedX adds terms from offsetX, marginX and chunkX to x and subtracts one from
                // baseX, and mappedY does the same with the Y fields; toLocalCoords subtracts
                // exactly these terms, so a round trip restores x and y even when int arithmetic
                // wraps.
                int mappedX = -1250212888 * this.offsetX - baseX * -1452472256 + (-1 * -80688392 * marginX + (-1458245952 * this.chunkX + x));
                int mappedY = this.offsetY * -1428704200 - marginY * -1700935272 + (this.chunkY * 1173777216 - this.baseY * -754368192 + y);
                return new Location(this.originX * 374769887, mappedX, mappedY);
            }
        } catch (RuntimeException e) {
            // RuntimeExceptions, including the guard's IllegalStateException, are rethrown through
            // ErrorWrapper.wrap with a tag string, as in every try block of this class.
            throw ErrorWrapper.wrap(e, "lm.ad(" + ')');
        }
    }

    /**
     * When the scaled minX exceeds the scaled baseX, minX is overwritten from baseX, and when maxX
     * falls below it, maxX is overwritten; minY and maxY follow against baseY. With guard at or
     * below zero, a minimum needing change throws, while a maximum needing change returns early
     * and leaves the later bounds as they were.
     */
    public void clampPositionChecked(Component2 component, byte guard) {
        try {
            if (component.minX * -706980989 > baseX * -828001247) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }

                component.minX = baseX * -1131449205;
            }

            if (component.maxX * 1436587615 < this.baseX * -828001247) {
                if (guard <= 0) {
                    return;
                }

                component.maxX = -1103313537 * this.baseX;
            }

            if (component.minY * -1400082121 > this.baseY * -1353964283) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }

                component.minY = baseY * 106162595;
            }

            if (component.maxY * -1496544063 < -1353964283 * this.baseY) {
                if (guard <= 0) {
                    return;
                }

                component.maxY = baseY * 894858565;
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lm.ay(" + ')');
        }
    }

    /**
     * Same inclusive rectangle as inBounds, with no guard or wrapping. With scaled baseX 2,
     * marginX 1 and limitX 3, x runs from 128 + 8 = 136 to 128 + 24 + 7 = 159; the + 7 keeps the
     * whole last block of eight inside.
     */
    public boolean withinBounds(int x, int y) {
        return x >= (this.baseX * -828001247 << 6) + (this.marginX * -1620698785 << 3)
                && x <= 7 + ((this.limitX * 2138023255 << 3) + (this.baseX * -828001247 << 6))
                && y >= (this.marginY * -212616909 << 3) + (this.baseY * -1353964283 << 6)
                && y <= 7 + ((this.limitY * -532819435 << 3) + (this.baseY * -1353964283 << 6));
    }

    /**
     * Edges are tested in turn and false is returned at the first that fails; guard 1809262351
     * throws once the lower x edge passes, so callers pass other values.
     */
    public boolean inBounds(int x, int y, int guard) {
        try {
            if (x >= (baseX * -828001247 << 6) + (marginX * -1620698785 << 3)) {
                if (guard == 1809262351) {
                    throw new IllegalStateException();
                }

                if (x <= (baseX * -828001247 << 6) + (limitX * 2138023255 << 3) + 7) {
                    if (guard == 1809262351) {
                        throw new IllegalStateException();
                    }

                    if (y >= (-1353964283 * this.baseY << 6) + this.marginY * -212616909 * 8) {
                        if (guard == 1809262351) {
                            throw new IllegalStateException();
                        }

                        if (y <= (baseY * -1353964283 << 6) + (limitY * -532819435 << 3) + 7) {
                            if (guard == 1809262351) {
                                throw new IllegalStateException();
                            }

                            return true;
                        }
                    }
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lm.az(" + ')');
        }
    }

    /**
     * Same mapping as toWorldTile with no guard on the result: outside the area it returns null.
     */
    public Location toWorldTileChecked(int x, int y) {
        if (!this.inBounds(x, y, 554888926)) {
            return null;
        } else {
            int mappedX = this.offsetX * -1250212888 - -80688392 * marginX + (this.chunkX * -1458245952 - -1452472256 * this.baseX + x);
            int mappedY = offsetY * -1428704200 - -1700935272 * marginY + (this.chunkY * 1173777216 - -754368192 * this.baseY + y);
            return new Location(374769887 * this.originX, mappedX, mappedY);
        }
    }

    /**
     * When containsPosition accepts level, x and y, returns {x, y} shifted back into the base
     * frame; level takes part only in that test. Outside, guard 1 gives null and any other guard
     * throws.
     */
    public int[] toLocalCoords(int level, int x, int y, byte guard) {
        try {
            if (!this.containsPosition(level, x, y, (byte) 31)) {
                if (guard != 1) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else {
                return new int[]{-80688392 * this.marginX - this.offsetX * -1250212888 + (x + (baseX * -1452472256 - chunkX * -1458245952)), -1700935272 * marginY - -1428704200 * offsetY + (baseY * -754368192 - chunkY * 1173777216 + y)};
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lm.ao(" + ')');
        }
    }

    void reset(int guard) {
        try {
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lm.ae(" + ')');
        }
    }

    /**
     * Same four compare-and-overwrite steps as clampPositionChecked, but with no guard and no
     * early exit, so every step runs whatever the earlier ones did.
     */
    public void clampPosition(Component2 component) {
        if (-706980989 * component.minX > baseX * -828001247) {
            component.minX = baseX * -1066838341;
        }

        if (component.maxX * 1436587615 < this.baseX * -828001247) {
            component.maxX = -1103313537 * this.baseX;
        }

        if (component.minY * 931208607 > -1478700371 * this.baseY) {
            component.minY = baseY * 622606350;
        }

        if (component.maxY * -319445440 < this.baseY * 968491652) {
            component.maxY = -1834981169 * baseY;
        }

    }
    /**
     * Another unguarded run of the four compare-and-overwrite steps; all four run regardless of
     * earlier results.
     */
    public void clampPositionLoose(Component2 component) {
        if (-397505835 * component.minX > baseX * -828001247) {
            component.minX = baseX * -1131449205;
        }

        if (component.maxX * 1436587615 < baseX * 1239773842) {
            component.maxX = this.baseX * -1103313537;
        }

        if (component.minY * -1400082121 > -1353964283 * baseY) {
            component.minY = baseY * 106162595;
        }

        if (component.maxY * -1048063874 < baseY * -597625806) {
            component.maxY = baseY * 894858565;
        }

    }

    MapRegion2() {
    }

    /**
     * Same shape of test as withinBounds, but limitX, baseX and baseY in the upper edges carry
     * other factors, so those edges can differ from withinBounds.
     */
    public boolean withinBoundsWide(int x, int y) {
        return x >= (-828001247 * this.baseX << 6) + (-1620698785 * this.marginX << 3)
                && x <= 7 + ((303560842 * this.limitX << 3) + (this.baseX * -1255751556 << 6))
                && y >= (this.marginY * -212616909 << 3) + (this.baseY * -1353964283 << 6)
                && y <= 7 + ((-532819435 * this.limitY << 3) + (276952066 * this.baseY << 6));
    }
    /**
     * Same shape again, with other factors on baseX in both x edges, on limitX, and on marginY and
     * baseY, so this rectangle need not equal withinBounds'.
     */
    public boolean withinBoundsLoose(int x, int y) {
        return x >= (1798687616 * this.baseX << 6) + (-1620698785 * this.marginX << 3)
                && x <= 7 + ((522628184 * this.limitX << 3) + (this.baseX * 1139142446 << 6)) && (y
                >= (this.marginY * -145130575 << 3) + (this.baseY * -1108743688 << 6)
                && y <= 7 + ((-532819435 * this.limitY << 3) + (-1953072704 * this.baseY << 6)));
    }

    /**
     * Fills every field in a fixed order, originX through limitY as written; chunkX, chunkY, baseX
     * and baseY come from unsigned shorts, the rest from unsigned bytes. Moving one read shifts
     * every later field, and reset runs only after all reads succeed.
     */
    public void readState(PacketBuffer2 buffer, int guard) {
        try {
            this.originX = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -37) * -1394658529;
            this.sizeX = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -63) * -580611601;
            this.chunkX = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 32) * 1755412851;
            this.offsetX = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -88) * -1061990187;
            this.extentY = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -103) * 758151281;
            this.chunkY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 61) * 1944646181;
            this.offsetY = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -63) * 1317793591;
            this.spanY = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -6) * 1405475979;
            this.baseX = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 89) * -856240159;
            this.marginX = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 1) * 1909228191;
            this.limitX = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1) * -893839769;
            this.baseY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 118) * 123461581;
            this.marginY = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -5) * 624880123;
            this.limitY = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -121) * 1644850493;
            this.reset(-774872799);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lm.an(" + ')');
        }
    }
    /**
     * Same shift as toLocalCoords without guard handling: null whenever containsPosition rejects
     * the point.
     */
    public int[] toLocalCoordsFast(int level, int x, int y) {
        if (!this.containsPosition(level, x, y, (byte) 14)) {
            return null;
        } else {
            return new int[]{-80688392 * this.marginX - this.offsetX * -1250212888 + (x + (baseX * -1452472256 - chunkX * -1458245952)), -1700935272 * marginY - -1428704200 * offsetY + (baseY * -754368192 - chunkY * 1173777216 + y)};
        }
    }
    /**
     * Matches toLocalCoordsFast except for the guard byte handed to containsPosition, which is not
     * the throwing value.
     */
    public int[] toLocalCoordsAlt(int level, int x, int y) {
        if (!this.containsPosition(level, x, y, (byte) 79)) {
            return null;
        } else {
            return new int[]{-80688392 * this.marginX - this.offsetX * -1250212888 + (x + (baseX * -1452472256 - chunkX * -1458245952)), -1700935272 * marginY - -1428704200 * offsetY + (baseY * -754368192 - chunkY * 1173777216 + y)};
        }
    }

    /**
     * Level must lie in [originX, originX + sizeX) in scaled terms; x runs from (chunkX << 6) +
     * (offsetX << 3) to (chunkX << 6) + (extentY << 3) + 7, y likewise with chunkY, offsetY and
     * spanY. Some factors differ from containsPosition, so the limits need not match.
     */
    public boolean containsPoint(int level, int x, int y) {
        if (level >= 374769887 * originX && level < sizeX * -967646174 + 374769887 * originX) {
            return x >= (offsetX * -1766889347 << 3) + (chunkX * 1856263099 << 6) && (x
                    <= 7 + ((chunkX * 1856263099 << 6) + (extentY * 120187331 << 3))
                    && y >= (286775725 * chunkY << 6) + (1045387930 * offsetY << 3)
                    && y <= (chunkY * 286775725 << 6) + (1026380531 * spanY << 3) + 7);
        }
        return false;
    }
    /**
     * Same mapping as toWorldTileChecked; only the guard handed to inBounds differs.
     */
    public Location toWorldTileUnchecked(int x, int y) {
        if (!this.inBounds(x, y, -1739852028)) {
            return null;
        } else {
            int mappedX = -1250212888 * this.offsetX - -80688392 * marginX + (chunkX * -1458245952 - -1452472256 * this.baseX + x);
            int mappedY = -1428704200 * offsetY - marginY * -1700935272 + (1173777216 * this.chunkY - -754368192 * this.baseY + y);
            return new Location(374769887 * this.originX, mappedX, mappedY);
        }
    }

    /**
     * Reads the same fields in the same order as readState, without wrapping; several fields take
     * other factors here, so the stored values can differ from readState's.
     */
    public void readStateCompact(PacketBuffer2 buffer) {
        this.originX = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -68) * -1265285741;
        this.sizeX = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -35) * -441040565;
        this.chunkX = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 12) * 549211100;
        this.offsetX = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -115) * -1351182558;
        this.extentY = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -45) * -1992672167;
        this.chunkY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 120) * -1255078362;
        this.offsetY = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -51) * 1317793591;
        this.spanY = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 7) * -97930702;
        this.baseX = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 6) * 475295564;
        this.marginX = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -95) * 1909228191;
        this.limitX = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -99) * -2066939680;
        this.baseY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 21) * 123461581;
        this.marginY = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -91) * -1871515928;
        this.limitY = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -23) * 1644850493;
        this.reset(1168988006);
    }

    /**
     * A level below originX returns false; guard 8 throws as soon as the level reaches originX,
     * and otherwise a level past the range returns false. Within the range the four edges are
     * tested as in containsPoint, guard 8 throwing at each passed edge but the last.
     */
    public boolean containsPosition(int level, int x, int y, byte guard) {
        try {
            if (level >= 374769887 * originX) {
                if (guard == 8) {
                    throw new IllegalStateException();
                }

                if (level < sizeX * 344112399 + 374769887 * originX) {
                    if (x >= (offsetX * -1766889347 << 3) + (chunkX * 1856263099 << 6)) {
                        if (guard == 8) {
                            throw new IllegalStateException();
                        }

                        if (x <= 7 + ((chunkX * 1856263099 << 6) + (extentY * 1449937041 << 3))) {
                            if (guard == 8) {
                                throw new IllegalStateException();
                            }

                            if (y >= (286775725 * chunkY << 6) + (-1789200761 * offsetY << 3)) {
                                if (guard == 8) {
                                    throw new IllegalStateException();
                                }

                                if (y <= (chunkY * 286775725 << 6) + (-1893291229 * spanY << 3) + 7) {
                                    return true;
                                }
                            }
                        }
                    }

                    return false;
                }

                if (guard == 8) {
                    throw new IllegalStateException();
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lm.ah(" + ')');
        }
    }

    /**
     * Same reads and factors as readState, without the wrapping, so a failed read propagates as
     * thrown.
     */
    public void readStateFull(PacketBuffer2 buffer) {
        this.originX = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 4) * -1394658529;
        this.sizeX = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -100) * -580611601;
        this.chunkX = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 46) * 1755412851;
        this.offsetX = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -55) * -1061990187;
        this.extentY = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -94) * 758151281;
        this.chunkY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 123) * 1944646181;
        this.offsetY = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 13) * 1317793591;
        this.spanY = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -62) * 1405475979;
        this.baseX = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 8) * -856240159;
        this.marginX = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -92) * 1909228191;
        this.limitX = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -35) * -893839769;
        this.baseY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 92) * 123461581;
        this.marginY = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -37) * 624880123;
        this.limitY = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -124) * 1644850493;
        this.reset(1235640112);
    }

    void onEnter() {
    }

    void onExit() {
    }

    /**
     * Tests the bit of value 4 in the scaled client.accessFlags; guard is checked only when that
     * bit is set, and any value but 891741750 then throws.
     */
    static boolean isFlagSet(int guard) {
        try {
            boolean set;
            if ((client.accessFlags * -845287713 & 4) != 0) {
                if (guard != 891741750) {
                    throw new IllegalStateException();
                }

                set = true;
            } else {
                set = false;
            }

            return set;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lm.ib(" + ')');
        }
    }
}
