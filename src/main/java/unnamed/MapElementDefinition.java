/*
 * Holds decoded world-map element definitions and loads their icon sprites. init sizes a static
 * table from the file count of group 35 of a config archive and puts a new instance in every slot.
 * For each file that has data, it decodes an opcode stream ending in a zero byte through
 * readOpcode, then derives a bounding box from the decoded coordinate pairs. Icons are fetched on
 * demand from a second archive and kept in one LRU cache shared by all definitions, keyed by
 * sprite id. The id lookups read instances.length, so init must have filled the table before any
 * of them runs.
 */
package unnamed;

import java.io.IOException;

import net.runelite.api.worldmap.MapElementConfig;

public class MapElementDefinition extends BaseDefinition implements MapElementConfig {

    /**
     * Table indexed by definition id. After init, every slot holds an instance, and slots whose
     * file had no data keep the constructor defaults.
     */
    static MapElementDefinition[] instances;
    /**
     * Holds the archive file count multiplied by 1658563671; init multiplies it by 1187381095 to
     * get the length of instances.
     */
    public static int count;
    /**
     * One sprite cache shared by every definition, keyed by sprite id. The static initializer
     * creates it with capacity 256, and clearCache and clearAll empty it.
     */
    static LruCache iconCache;
    public final int index;
    /**
     * Sprite id of the normal icon, set by opcode 1. Readers multiply it by -1044903649 before
     * use, and a negative result makes loadIcon return null.
     */
    public int mapIconId = -202912479;
    /**
     * Sprite id used when the alternate icon is asked for, set by opcode 2 and multiplied by
     * 1717119769 in getSprite and loadSprite.
     */
    int alternateMapIconId;
    /**
     * Set by opcode 6 from one unsigned byte, stored multiplied by 356515847.
     */
    public int priority;
    /**
     * Starts false in the constructor and becomes true only when bit 1 of the opcode 7 byte is
     * set; no opcode clears it again.
     */
    public boolean interactive;
    /**
     * Starts true and becomes false only when bit 0 of the opcode 7 byte is clear. For example,
     * byte 2 hides the element and makes it interactive.
     */
    public boolean visible;
    /**
     * Five action labels; opcodes 10 to 14 fill slot opcode minus 10, and unset slots stay null.
     */
    public String[] menuActions;
    /**
     * The four bounds fields are seeded by the constructor and only ever moved by the
     * computeBounds family, which scans coordinates.
     */
    int minX;
    int minY;
    /**
     * maxX and maxY start at Integer.MIN_VALUE, so a comparison against them sees the lowest int
     * until a point raises them.
     */
    int maxX;
    int maxY;
    /**
     * Set by opcode 29; the constructor default is AccessLevel.GUEST.
     */
    public AccessLevel elementType;
    /**
     * Set by opcode 30 from one of three Mode values; the constructor default is Mode.COUNT_ONE.
     */
    public Mode layer;
    /**
     * Set by opcode 19 from an unsigned short stored multiplied by 1948732475; getCategory
     * multiplies by -1379816205 when returning it.
     */
    public int category;
    /**
     * Flat array of points as x,y pairs, filled by opcode 15 from signed shorts. Its length is
     * always twice the point count, so index i is an x and i + 1 is its y.
     */
    int[] coordinates;
    /**
     * One signed byte per coordinate point, read after the extraValues block in opcode 15.
     */
    byte[] extraBytes;
    /**
     * Variable-length int list from opcode 15. Its length is its own count byte, not the point
     * count.
     */
    int[] extraValues;
    public String name;
    public String description;
    /**
     * Set by opcode 4 from a 24-bit value, stored multiplied by -1837914077.
     */
    public int zoom;
    /**
     * Archive the icon sprites are loaded from. init assigns it before checking whether the
     * configs are ready, so it is set even when init returns false.
     */
    static Archive archive;
    static int staticValue;

    /**
     * Static form of the decode loop. It reads one unsigned opcode byte at a time, stops at 0, and
     * passes each other opcode with the buffer to readOpcode. Each opcode therefore consumes
     * exactly its own payload before the next opcode byte is read.
     */
    public static void decode(MapElementDefinition element, PacketBuffer2 buf) {
        if(element == null)
            element.getCategory();
        while (true) {
            int value = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -127);
            if (value == 0) {
                return;
            }
            element.readOpcode(buf, value, -50968668);
        }
    }

    static final int UNUSED_CONST = 0;

    /**
     * Picks alternateMapIconId or mapIconId by the flag, multiplies it by the matching constant
     * and hands it to loadIcon with flag 0, which never trips loadIcon's guard.
     */
    public SpriteImage getSprite(boolean alternate) {
        return loadIcon(alternate ? 1717119769 * alternateMapIconId : -1044903649 * mapIconId, (byte)0);
    }

    /**
     * Reads the payload of one opcode into this definition. Every branch first compares flags with
     * 311437753 and throws or returns before reading if they match. Each caller shown (decode,
     * readAll, readAllFrom, readAllOps) passes a different value, so the reads go ahead. Runtime
     * exceptions are rethrown through ErrorWrapper.wrap with the tag "jm.ao()".
     */
    void readOpcode(PacketBuffer2 buf, int i, int flags) {
        try {
            if (i == 1) {
                if (flags == 311437753)
                    throw new IllegalStateException();
                mapIconId = buf.readSmartIntOrMinusOneChecked(-2143063623) * 202912479;
            } else if (i == 2) {
                if (flags == 311437753) {
                    throw new IllegalStateException();
                }
                alternateMapIconId = buf.readSmartIntOrMinusOneChecked(628763802) * 898957609;
            } else if (i == 3) {
                if (flags == 311437753) {
                    throw new IllegalStateException();
                }
                name = buf.readNullString((byte)106);
            } else if (4 == i) {
                if (flags == 311437753) {
                    throw new IllegalStateException();
                }
                zoom = buf.read24BitInt(1873564475) * -1837914077;
            } else if (i == 5) {
                if (flags == 311437753) {
                    return;
                }
                // Opcode 5 is read and dropped so the buffer stays aligned on the next opcode
                // byte. The same holds for opcodes 8, 18, 21 to 25 and 28 below.
                buf.read24BitInt(1786006044);
            } else if (i == 6) {
                if (flags == 311437753) {
                    throw new IllegalStateException();
                }
                priority = PacketBuffer2.readUnsignedByteStatic(buf, (byte)-83) * 356515847;
            } else if (i == 7) {
                if (flags == 311437753) {
                    throw new IllegalStateException();
                }
                // Only bits 0 and 1 of this byte are looked at. Value 1 leaves the defaults as
                // they are, while value 0 sets visible to false.
                int value = PacketBuffer2.readUnsignedByteStatic(buf, (byte)-52);
                if (0 == (value & 1)) {
                    if (flags == 311437753) {
                        return;
                    }
                    visible = false;
                }
                if ((value & 2) == 2) {
                    if (flags == 311437753) {
                        return;
                    }
                    interactive = true;
                }
            } else if (i == 8) {
                if (flags == 311437753) {
                    throw new IllegalStateException();
                }
                PacketBuffer2.readUnsignedByteStatic(buf, (byte)3);
            } else {
                // Opcodes 10 to 14 pass both range checks and store one string in menuActions; for
                // example, opcode 12 fills slot 2. The return skips the remaining opcode checks.
                if (i >= 10) {
                    if (flags == 311437753) {
                        throw new IllegalStateException();
                    }
                    if (i <= 14) {
                        if (flags == 311437753) {
                            throw new IllegalStateException();
                        }
                        menuActions[i - 10] = buf.readNullString((byte)17);
                        return;
                    }
                }
                if (i == 15) {
                    if (flags == 311437753) {
                        throw new IllegalStateException();
                    }
                    // Opcode 15 layout: a point count n, 2n signed shorts as x,y pairs, one int
                    // that is read and dropped, a count m followed by m ints, and then n single
                    // bytes. With n = 2 and m = 1 this reads 4 shorts, 2 ints and 2 bytes.
                    int value = PacketBuffer2.readUnsignedByteStatic(buf, (byte)-75);
                    coordinates = new int[value * 2];
                    for (int j = 0; j < 2 * value; j++) {
                        if (flags == 311437753) {
                            throw new IllegalStateException();
                        }
                        coordinates[j] = buf.readShortSigned(-1863322819);
                    }
                    buf.readInt((short) -15267);
                    extraValues = new int[PacketBuffer2.readUnsignedByteStatic(buf, (byte) -104)];
                    for (int j = 0; j < extraValues.length; j++) {
                        if (flags == 311437753) {
                            return;
                        }
                        extraValues[j] = buf.readInt((short) -28982);
                    }
                    extraBytes = new byte[value];
                    for (int j = 0; j < value; j++) {
                        if (flags == 311437753) {
                            throw new IllegalStateException();
                        }
                        extraBytes[j] = buf.readByteAt(-1022548710);
                    }
                } else if (16 == i) {
                    if (flags == 311437753) {
                        return;
                    }
                } else if (i == 17) {
                    if (flags == 311437753) {
                        return;
                    }
                    description = buf.readNullString((byte)21);
                } else if (i == 18) {
                    buf.readSmartIntOrMinusOneChecked(396253657);
                } else if (19 == i) {
                    if (flags == 311437753) {
                        throw new IllegalStateException();
                    }
                    category = PacketBuffer2.readUnsignedShortStatic(buf, (byte)114) * 1948732475;
                } else if (i == 21) {
                    if (flags == 311437753) {
                        return;
                    }
                    buf.readInt((short) -23048);
                } else if (i == 22) {
                    if (flags == 311437753) {
                        throw new IllegalStateException();
                    }
                    buf.readInt((short) -5313);
                } else if (i == 23) {
                    if (flags == 311437753) {
                        return;
                    }
                    PacketBuffer2.readUnsignedByteStatic(buf, (byte)-46);
                    PacketBuffer2.readUnsignedByteStatic(buf, (byte)-82);
                    PacketBuffer2.readUnsignedByteStatic(buf, (byte)-107);
                } else if (i == 24) {
                    if (flags == 311437753) {
                        throw new IllegalStateException();
                    }
                    buf.readShortSigned(-1863322819);
                    buf.readShortSigned(-1863322819);
                } else if (25 == i) {
                    if (flags == 311437753) {
                        throw new IllegalStateException();
                    }
                    buf.readSmartIntOrMinusOneChecked(-1915217896);
                } else if (i == 28) {
                    if (flags == 311437753) {
                        throw new IllegalStateException();
                    }
                    PacketBuffer2.readUnsignedByteStatic(buf, (byte)3);
                } else if (29 == i) {
                    if (flags == 311437753) {
                        throw new IllegalStateException();
                    }
                    // The unsigned byte and the values from ComponentCanvas.getAccessLevels go to
                    // DefinitionLoader2.find, and the result is cast to AccessLevel.
                    elementType = (AccessLevel) DefinitionLoader2.find(ComponentCanvas.getAccessLevels(1660841300), PacketBuffer2.readUnsignedByteStatic(buf, (byte)-70), -1741050191);
                } else if (30 == i) {
                    if (flags == 311437753) {
                        throw new IllegalStateException();
                    }
                    // The candidate modes are passed as a fresh array of COUNT_ZERO, COUNT_ONE and
                    // COUNT_TWO, together with the byte read from the buffer.
                    layer = (Mode) DefinitionLoader2.find(new Mode[] { Mode.COUNT_ZERO, Mode.COUNT_ONE,
                                    Mode.COUNT_TWO }, PacketBuffer2.readUnsignedByteStatic(buf, (byte)-99),
                            -2125808634);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("jm.ao(").append(')').toString());
        }
    }

    /**
     * Returns the normal or alternate icon. The alternate path needs a negative flag and throws
     * IllegalStateException otherwise; getMapIcon passes -100, which satisfies this. The normal
     * path never looks at flag.
     */
    public SpriteImage loadSprite(boolean alternate, byte flag) {
        try {
            int i;
            if (alternate) {
                if (flag >= 0) {
                    throw new IllegalStateException();
                }
                i = 1717119769 * alternateMapIconId;
            } else {
                i = -1044903649 * mapIconId;
            }
            int i1 = i;
            return loadIcon(i1, (byte)63);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("jm.an(").append(')').toString());
        }
    }

    /**
     * Returns the decoded instance for an id inside the table whose slot is filled. Any other id,
     * such as -1 or instances.length, gets a new default instance that is not stored, so repeated
     * calls for that id return different objects. getById, byId and forIndex do the same lookup.
     */
    public static MapElementDefinition forId(int i) {
        if (i >= 0 && i < instances.length && null != instances[i]) {
            return instances[i];
        }
        return new MapElementDefinition(i);
    }

    /**
     * Cache-first sprite fetch. A negative id returns null without touching the cache. A cache hit
     * is returned as it is. Otherwise the sprite is loaded through ChatLineList.loadSprite from
     * archive, and only a non-null result is cached, so a missing sprite is looked up again on
     * every call. A flag of 1 raises IllegalStateException on every path, and the callers shown
     * pass 0, 37, 39, 55 or 63.
     */
    SpriteImage loadIcon(int i, byte flag) {
        try {
            if (i < 0) {
                if (flag == 1) {
                    throw new IllegalStateException();
                }
                return null;
            }
            SpriteImage cached = (SpriteImage) LruCache.get(iconCache, i);
            if (cached != null) {
                if (flag == 1) {
                    throw new IllegalStateException();
                }
                return cached;
            }
            SpriteImage loaded = ChatLineList.loadSprite(archive, i, 0, 437889605);
            if (loaded != null) {
                if (flag == 1) {
                    throw new IllegalStateException();
                }
                LruCache.put(iconCache, loaded, i);
            }
            return loaded;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("jm.ae(").append(')').toString());
        }
    }

    /**
     * Sets every default that decoding may later overwrite. index is stored as i times 2066846131,
     * and getIndex reads it back by multiplying with -418413189.
     */
    MapElementDefinition(int i) {
        alternateMapIconId = -898957609;
        priority = 0;
        visible = true;
        interactive = false;
        menuActions = new String[5];
        minX = 487717813;
        minY = -602684567;
        maxX = Integer.MIN_VALUE;
        maxY = Integer.MIN_VALUE;
        elementType = AccessLevel.GUEST;
        layer = Mode.COUNT_ONE;
        category = -1948732475;
        index = i * 2066846131;
    }

    public static MapElementDefinition getById(int i) {
        if (i >= 0 && i < instances.length && null != instances[i]) {
            return instances[i];
        }
        return new MapElementDefinition(i);
    }

    /**
     * Same cache-first fetch as loadIcon, without the flag guard or the exception wrapping.
     * fetchSprite, loadSpriteAt and getSpriteAt repeat it.
     */
    SpriteImage loadSpriteByIndex(int i) {
        if (i < 0) {
            return null;
        }
        SpriteImage cached = (SpriteImage) LruCache.get(iconCache, i);
        if (cached != null) {
            return cached;
        }
        SpriteImage loaded = ChatLineList.loadSprite(archive, i, 0, 437889605);
        if (loaded != null) {
            LruCache.put(iconCache, loaded, i);
        }
        return loaded;
    }

    /**
     * Ignores flag and returns index multiplied by -418413189.
     */
    public int getIndex(byte flag) {
        try {
            return index * -418413189;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("jm.ax(").append(')').toString());
        }
    }

    public static int indexOf(MapElementDefinition element) {
        return element.index * 1236315914;
    }

    SpriteImage loadSpriteAt(int i) {
        if (i < 0) {
            return null;
        }
        SpriteImage cached = (SpriteImage) LruCache.get(iconCache, i);
        if (cached != null) {
            return cached;
        }
        SpriteImage loaded = ChatLineList.loadSprite(archive, i, 0, 437889605);
        if (loaded != null) {
            LruCache.put(iconCache, loaded, i);
        }
        return loaded;
    }

    /**
     * Empties the shared sprite cache, so every definition reloads its icons from archive on the
     * next request.
     */
    public static void clearCache() {
        LruCache.clear(iconCache);
    }

    /**
     * Instance form of the decode loop: it reads opcodes until a 0 byte and dispatches each one to
     * readOpcode.
     */
    void readAll(PacketBuffer2 buf) {
        while (true) {
            int value = PacketBuffer2.readUnsignedByteStatic(buf, (byte)-39);
            if (value == 0) {
                return;
            }
            readOpcode(buf, value, 1539712356);
        }
    }

    void readAllFrom(PacketBuffer2 buf) {
        while (true) {
            int value = PacketBuffer2.readUnsignedByteStatic(buf, (byte)-77);
            if (value == 0) {
                return;
            }
            readOpcode(buf, value, 486881468);
        }
    }

    @Override
    public int getCategory() {
        return category * -1379816205;
    }

    /**
     * Static copy of the opcode dispatch that writes into the given element. It has no flags
     * guard, so every recognised opcode reads its payload. Unlisted opcodes such as 9 or 20 read
     * nothing.
     */
    public static void readFields(MapElementDefinition element, PacketBuffer2 buf, int i) {
        if(element == null) {
            element.computeBoundsAlt();
            return;
        }
        if (i == 1) {
            element.mapIconId = buf.readSmartIntOrMinusOneChecked(-1811218393) * 202912479;
        } else if (i == 2) {
            element.alternateMapIconId = buf.readSmartIntOrMinusOneChecked(972269203) * 898957609;
        } else if (i == 3) {
            element.name = buf.readNullString((byte)25);
        } else if (4 == i) {
            element.zoom = buf.read24BitInt(1694910755) * -1837914077;
        } else if (i == 5) {
            buf.read24BitInt(2098157765);
        } else if (i == 6) {
            element.priority = PacketBuffer2.readUnsignedByteStatic(buf, (byte)-59) * 356515847;
        } else if (i == 7) {
            int value = PacketBuffer2.readUnsignedByteStatic(buf, (byte)-20);
            if (0 == (value & 1)) {
                element.visible = false;
            }
            if ((value & 2) == 2) {
                element.interactive = true;
            }
        } else if (i == 8) {
            PacketBuffer2.readUnsignedByteStatic(buf, (byte)-16);
        } else if (i >= 10 && i <= 14) {
            element.menuActions[i - 10] = buf.readNullString((byte)-34);
        } else if (i == 15) {
            int value = PacketBuffer2.readUnsignedByteStatic(buf, (byte)-20);
            element.coordinates = new int[value * 2];
            for (int j = 0; j < 2 * value; j++) {
                element.coordinates[j] = buf.readShortSigned(-1863322819);
            }
            buf.readInt((short)-24926);
            element.extraValues = new int[PacketBuffer2.readUnsignedByteStatic(buf, (byte)-3)];
            for (int j = 0; j < element.extraValues.length; j++) {
                element.extraValues[j] = buf.readInt((short)-9837);
            }
            element.extraBytes = new byte[value];
            for (int j = 0; j < value; j++) {
                element.extraBytes[j] = buf.readByteAt(-1909997398);
            }
        } else if (16 != i) {
            if (i == 17) {
                element.description = buf.readNullString((byte)-104);
            } else if (i == 18) {
                buf.readSmartIntOrMinusOneChecked(1812020038);
            } else if (19 == i) {
                element.category = PacketBuffer2.readUnsignedShortStatic(buf, (byte)95) * 1948732475;
            } else if (i == 21) {
                buf.readInt((short)-16370);
            } else if (i == 22) {
                buf.readInt((short)-7526);
            } else if (i == 23) {
                PacketBuffer2.readUnsignedByteStatic(buf, (byte)-11);
                PacketBuffer2.readUnsignedByteStatic(buf, (byte)-60);
                PacketBuffer2.readUnsignedByteStatic(buf, (byte)-118);
            } else if (i == 24) {
                buf.readShortSigned(-1863322819);
                buf.readShortSigned(-1863322819);
            } else if (25 == i) {
                buf.readSmartIntOrMinusOneChecked(453265243);
            } else if (i == 28) {
                PacketBuffer2.readUnsignedByteStatic(buf, (byte)-70);
            } else if (29 == i) {
                element.elementType = (AccessLevel) DefinitionLoader2.find(ComponentCanvas.getAccessLevels(1857240366), PacketBuffer2.readUnsignedByteStatic(buf, (byte)-24), -1872241969);
            } else if (30 == i) {
                element.layer = (Mode) DefinitionLoader2.find(new Mode[] { Mode.COUNT_ZERO, Mode.COUNT_ONE,
                                Mode.COUNT_TWO }, PacketBuffer2.readUnsignedByteStatic(buf, (byte)-14),
                        -1949632917);
            }
        }
    }

    /**
     * Instance copy of the opcode dispatch without a flags guard or exception wrapping. Its field
     * multipliers match the ones readOpcode uses.
     */
    void readAttr(PacketBuffer2 buf, int i) {
        if (i == 1) {
            mapIconId = buf.readSmartIntOrMinusOneChecked(2002601521) * 202912479;
        } else if (i == 2) {
            alternateMapIconId = buf.readSmartIntOrMinusOneChecked(-860834788) * 898957609;
        } else if (i == 3) {
            name = buf.readNullString((byte)-18);
        } else if (4 == i) {
            zoom = buf.read24BitInt(1692856026) * -1837914077;
        } else if (i == 5) {
            buf.read24BitInt(1601360892);
        } else if (i == 6) {
            priority = PacketBuffer2.readUnsignedByteStatic(buf, (byte)-94) * 356515847;
        } else if (i == 7) {
            int value = PacketBuffer2.readUnsignedByteStatic(buf, (byte)-92);
            if (0 == (value & 1)) {
                visible = false;
            }
            if ((value & 2) == 2) {
                interactive = true;
            }
        } else if (i == 8) {
            PacketBuffer2.readUnsignedByteStatic(buf, (byte)1);
        } else if (i >= 10 && i <= 14) {
            menuActions[i - 10] = buf.readNullString((byte)-21);
        } else if (i == 15) {
            int value = PacketBuffer2.readUnsignedByteStatic(buf, (byte)-47);
            coordinates = new int[value * 2];
            for (int j = 0; j < 2 * value; j++) {
                coordinates[j] = buf.readShortSigned(-1863322819);
            }
            buf.readInt((short)-18583);
            extraValues = new int[PacketBuffer2.readUnsignedByteStatic(buf, (byte)-33)];
            for (int j = 0; j < extraValues.length; j++) {
                extraValues[j] = buf.readInt((short)-11597);
            }
            extraBytes = new byte[value];
            for (int j = 0; j < value; j++) {
                extraBytes[j] = buf.readByteAt(-1286534443);
            }
        } else if (16 != i) {
            if (i == 17) {
                description = buf.readNullString((byte)18);
            } else if (i == 18) {
                buf.readSmartIntOrMinusOneChecked(1674694829);
            } else if (19 == i) {
                category = PacketBuffer2.readUnsignedShortStatic(buf, (byte)87) * 1948732475;
            } else if (i == 21) {
                buf.readInt((short)-13702);
            } else if (i == 22) {
                buf.readInt((short)-17);
            } else if (i == 23) {
                PacketBuffer2.readUnsignedByteStatic(buf, (byte)-46);
                PacketBuffer2.readUnsignedByteStatic(buf, (byte)-76);
                PacketBuffer2.readUnsignedByteStatic(buf, (byte)-59);
            } else if (i == 24) {
                buf.readShortSigned(-1863322819);
                buf.readShortSigned(-1863322819);
            } else if (25 == i) {
                buf.readSmartIntOrMinusOneChecked(332466701);
            } else if (i == 28) {
                PacketBuffer2.readUnsignedByteStatic(buf, (byte)-75);
            } else if (29 == i) {
                elementType = (AccessLevel) DefinitionLoader2.find(ComponentCanvas.getAccessLevels(1551805205), PacketBuffer2.readUnsignedByteStatic(buf, (byte)-12), -2006525584);
            } else if (30 == i) {
                layer = (Mode) DefinitionLoader2.find(new Mode[] { Mode.COUNT_ZERO, Mode.COUNT_ONE,
                                Mode.COUNT_TWO }, PacketBuffer2.readUnsignedByteStatic(buf, (byte)-128),
                        -1969021674);
            }
        }
    }

    public static MapElementDefinition byId(int i) {
        if (i >= 0 && i < instances.length && null != instances[i]) {
            return instances[i];
        }
        return new MapElementDefinition(i);
    }

    /**
     * Widens the stored bounds point by point. An x below the current minimum updates only minX,
     * otherwise an x above the maximum updates only maxX, and y works the same way with minY and
     * maxY. Comparisons multiply the stored field by a constant before comparing, and stores
     * multiply the coordinate by another constant.
     */
    void computeBounds() {
        if (null != coordinates) {
            for (int i = 0; i < coordinates.length; i += 2) {
                if (coordinates[i] < minX * -510614173) {
                    minX = coordinates[i] * 1659765835;
                } else if (coordinates[i] > maxX * 1837550443) {
                    maxX = coordinates[i] * 271976771;
                }
                if (coordinates[1 + i] < 12256039 * minY) {
                    minY = -1544799081 * coordinates[1 + i];
                } else if (coordinates[1 + i] > -208336589 * maxY) {
                    maxY = 1226709499 * coordinates[1 + i];
                }
            }
        }
    }

    /**
     * Static bounds pass that init runs after decoding. The guards throw or return only when i is
     * at least -1346455919. init passes -1713672301, which is lower, so the whole scan runs.
     * Runtime exceptions are wrapped with the tag "jm.ad()".
     */
    public static void computeBoundsStatic(MapElementDefinition element, int i) {
        if(element == null)
            element.computeBoundsFrom(i);
        try {
            if (null != element.coordinates) {
                if (i >= -1346455919) {
                    throw new IllegalStateException();
                }
                for (int j = 0; j < element.coordinates.length; j += 2) {
                    if (i >= -1346455919) {
                        throw new IllegalStateException();
                    }
                    if (element.coordinates[j] < element.minX * -510614173) {
                        if (i >= -1346455919) {
                            return;
                        }
                        element.minX = element.coordinates[j] * 1659765835;
                    } else if (element.coordinates[j] > element.maxX * 1837550443) {
                        if (i >= -1346455919) {
                            throw new IllegalStateException();
                        }
                        element.maxX = element.coordinates[j] * 271976771;
                    }
                    if (element.coordinates[1 + j] < 12256039 * element.minY) {
                        element.minY = -1544799081 * element.coordinates[1 + j];
                    } else if (element.coordinates[1 + j] > -208336589 * element.maxY) {
                        if (i >= -1346455919) {
                            throw new IllegalStateException();
                        }
                        element.maxY = 1226709499 * element.coordinates[1 + j];
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("jm.ad(").append(')').toString());
        }
    }

    /**
     * Computes the sprite id from the element's own fields and delegates to its loadIcon with flag
     * 39, which loadIcon accepts.
     */
    public static SpriteImage getMapSprite(MapElementDefinition element, boolean alternate) {
        if(element == null)
            element.computeBoundsAll();
        return element.loadIcon(alternate ? -2055658506 * element.alternateMapIconId : -1044903649 * element.mapIconId, (byte)39);
    }

    void computeBoundsAlt() {
        if (null != coordinates) {
            for (int i = 0; i < coordinates.length; i += 2) {
                if (coordinates[i] < minX * -510614173) {
                    minX = coordinates[i] * 50321887;
                } else if (coordinates[i] > maxX * 1837550443) {
                    maxX = coordinates[i] * 317932925;
                }
                if (coordinates[1 + i] < 12256039 * minY) {
                    minY = -1544799081 * coordinates[1 + i];
                } else if (coordinates[1 + i] > 1424309652 * maxY) {
                    maxY = 1226709499 * coordinates[1 + i];
                }
            }
        }
    }

    /**
     * Same selection as getSprite, passing flag 37 to loadIcon.
     */
    public SpriteImage getMapSpriteAlt(boolean alternate) {
        return loadIcon(alternate ? 1717119769 * alternateMapIconId : -1044903649 * mapIconId, (byte)37);
    }

    /**
     * Loads every definition from group 35 of configs. If configs is not ready it returns false at
     * once and leaves the table as it was, so a caller can retry later. Otherwise each slot gets a
     * new instance. When its file has data, that instance is decoded and then has its bounds
     * computed; the bounds must come second because they read the decoded coordinates.
     */
    public static boolean init(Archive configs, Archive archive) {
        MapElementDefinition.archive = archive;
        if (!Archive.isReady(configs, -1535459058)) {
            return false;
        }
        count = configs.getFileCount(35, -1946591879) * 1658563671;
        instances = new MapElementDefinition[count * 1187381095];
        for (int i = 0; i < 1187381095 * count; i++) {
            byte[] data = configs.getFile(35, i, (byte)0);
            instances[i] = new MapElementDefinition(i);
            if (null != data) {
                instances[i].readAllOps(new PacketBuffer2(data), -2001368856);
                computeBoundsStatic(instances[i], -1713672301);
            }
        }
        return true;
    }

    public static void computeBoundsOf(MapElementDefinition element) {
        if (null != element.coordinates) {
            for (int i = 0; i < element.coordinates.length; i += 2) {
                if (element.coordinates[i] < element.minX * -510614173) {
                    element.minX = element.coordinates[i] * 1659765835;
                } else if (element.coordinates[i] > element.maxX * -1652945564) {
                    element.maxX = element.coordinates[i] * 271976771;
                }
                if (element.coordinates[1 + i] < 12256039 * element.minY) {
                    element.minY = -1544799081 * element.coordinates[1 + i];
                } else if (element.coordinates[1 + i] > 987801168 * element.maxY) {
                    element.maxY = 1226709499 * element.coordinates[1 + i];
                }
            }
        }
    }

    /**
     * Like getSprite, but the stored id is multiplied by -1809033826 or 2046655615 before it goes
     * to loadIcon with flag 55.
     */
    public SpriteImage getMapIconAlt(boolean alternate) {
        return loadIcon(alternate ? -1809033826 * alternateMapIconId : 2046655615 * mapIconId, (byte)55);
    }

    /**
     * Decode loop used by init. It stops at the 0 terminator and wraps any runtime exception with
     * the tag "jm.az()".
     */
    void readAllOps(PacketBuffer2 buf, int i) {
        try {
            while (true) {
                int value = PacketBuffer2.readUnsignedByteStatic(buf, (byte)-82);
                if (value == 0) {
                    return;
                }
                readOpcode(buf, value, 825746633);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("jm.az(").append(')').toString());
        }
    }

    SpriteImage fetchSprite(int i) {
        if (i < 0) {
            return null;
        }
        SpriteImage cached = (SpriteImage) LruCache.get(iconCache, i);
        if (cached != null) {
            return cached;
        }
        SpriteImage loaded = ChatLineList.loadSprite(archive, i, 0, 437889605);
        if (loaded != null) {
            LruCache.put(iconCache, loaded, i);
        }
        return loaded;
    }

    public static MapElementDefinition forIndex(int i) {
        if (i >= 0 && i < instances.length && null != instances[i]) {
            return instances[i];
        }
        return new MapElementDefinition(i);
    }

    /**
     * Another static copy of the opcode dispatch into the given element. For opcodes 4, 6 and 19
     * it stores with different multipliers than readOpcode does.
     */
    public static void readInto(MapElementDefinition element, PacketBuffer2 buf, int i) {
        if(element == null)
            element.readAllFrom(buf);
        if (i == 1) {
            element.mapIconId = buf.readSmartIntOrMinusOneChecked(-269167034) * 202912479;
        } else if (i == 2) {
            element.alternateMapIconId = buf.readSmartIntOrMinusOneChecked(-1358631820) * 898957609;
        } else if (i == 3) {
            element.name = buf.readNullString((byte)13);
        } else if (4 == i) {
            element.zoom = buf.read24BitInt(1971327301) * -584715831;
        } else if (i == 5) {
            buf.read24BitInt(1542545889);
        } else if (i == 6) {
            element.priority = PacketBuffer2.readUnsignedByteStatic(buf, (byte)-57) * 1999653644;
        } else if (i == 7) {
            int value = PacketBuffer2.readUnsignedByteStatic(buf, (byte)-108);
            if (0 == (value & 1)) {
                element.visible = false;
            }
            if ((value & 2) == 2) {
                element.interactive = true;
            }
        } else if (i == 8) {
            PacketBuffer2.readUnsignedByteStatic(buf, (byte)-8);
        } else if (i >= 10 && i <= 14) {
            element.menuActions[i - 10] = buf.readNullString((byte)69);
        } else if (i == 15) {
            int value = PacketBuffer2.readUnsignedByteStatic(buf, (byte)-54);
            element.coordinates = new int[value * 2];
            for (int j = 0; j < 2 * value; j++) {
                element.coordinates[j] = buf.readShortSigned(-1863322819);
            }
            buf.readInt((short)-9473);
            element.extraValues = new int[PacketBuffer2.readUnsignedByteStatic(buf, (byte)-29)];
            for (int j = 0; j < element.extraValues.length; j++) {
                element.extraValues[j] = buf.readInt((short)-1183);
            }
            element.extraBytes = new byte[value];
            for (int j = 0; j < value; j++) {
                element.extraBytes[j] = buf.readByteAt(-2102926615);
            }
        } else if (16 != i) {
            if (i == 17) {
                element.description = buf.readNullString((byte)-43);
            } else if (i == 18) {
                buf.readSmartIntOrMinusOneChecked(394611319);
            } else if (19 == i) {
                element.category = PacketBuffer2.readUnsignedShortStatic(buf, (byte)7) * -1391416356;
            } else if (i == 21) {
                buf.readInt((short)-17987);
            } else if (i == 22) {
                buf.readInt((short)-9408);
            } else if (i == 23) {
                PacketBuffer2.readUnsignedByteStatic(buf, (byte)-74);
                PacketBuffer2.readUnsignedByteStatic(buf, (byte)-56);
                PacketBuffer2.readUnsignedByteStatic(buf, (byte)-118);
            } else if (i == 24) {
                buf.readShortSigned(-1863322819);
                buf.readShortSigned(-1863322819);
            } else if (25 == i) {
                buf.readSmartIntOrMinusOneChecked(-192323350);
            } else if (i == 28) {
                PacketBuffer2.readUnsignedByteStatic(buf, (byte)13);
            } else if (29 == i) {
                element.elementType = (AccessLevel) DefinitionLoader2.find(ComponentCanvas.getAccessLevels(2143499941), PacketBuffer2.readUnsignedByteStatic(buf, (byte)-54), -2100109955);
            } else if (30 == i) {
                element.layer = (Mode) DefinitionLoader2.find(new Mode[] { Mode.COUNT_ZERO, Mode.COUNT_ONE,
                                Mode.COUNT_TWO }, PacketBuffer2.readUnsignedByteStatic(buf, (byte)-115),
                        -1987116451);
            }
        }
    }

    SpriteImage getSpriteAt(int i) {
        if (i < 0) {
            return null;
        }
        SpriteImage cached = (SpriteImage) LruCache.get(iconCache, i);
        if (cached != null) {
            return cached;
        }
        SpriteImage loaded = ChatLineList.loadSprite(archive, i, 0, 437889605);
        if (loaded != null) {
            LruCache.put(iconCache, loaded, i);
        }
        return loaded;
    }

    public static void clearAll() {
        LruCache.clear(iconCache);
    }

    void computeBoundsAll() {
        if (null != coordinates) {
            for (int i = 0; i < coordinates.length; i += 2) {
                if (coordinates[i] < minX * 1880069975) {
                    minX = coordinates[i] * 661564531;
                } else if (coordinates[i] > maxX * 1837550443) {
                    maxX = coordinates[i] * -50827168;
                }
                if (coordinates[1 + i] < 1498431198 * minY) {
                    minY = -1506550239 * coordinates[1 + i];
                } else if (coordinates[1 + i] > -208336589 * maxY) {
                    maxY = 1226709499 * coordinates[1 + i];
                }
            }
        }
    }

    /**
     * Builds an inline image tag from i alone; for example, i = 5 gives "<img=5>". j is not read.
     */
    static String imgTag(int i, int j) {
        try {
            return new StringBuilder().append("<img=").append(i).append(">").toString();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("jm.ay(").append(')').toString());
        }
    }

    /**
     * Returns client.networkQueue as it is; flag is not read.
     */
    public static LinkedQueue getWorld(byte flag) {
        try {
            return client.networkQueue;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                    new StringBuilder().append("jm.iw(").append(')').toString());
        }
    }

    /**
     * MapElementConfig entry point. It passes flag -100 so that loadSprite's alternate path is
     * allowed.
     */
    @Override
    public SpriteImage getMapIcon(boolean z) {
        return loadSprite(z, (byte)-100);
    }

    /**
     * Writes 24 bytes into buf. If client.clientKey is set, all of it is written, provided i
     * equals 437702728; any other i throws. Otherwise the first 24 bytes of FileStore.file are
     * read, starting from offset 0.
     */
    static void fillKeyBytes(PacketBuffer2 buf, int i) {
        try {
            if (null != client.clientKey) {
                if (i != 437702728) {
                    throw new IllegalStateException();
                }
                buf.putBytesRange(client.clientKey, 0, client.clientKey.length, -1215812699);
                return;
            }
            // The loop stops at the first non-zero byte. If none is found, j reaches 24 and an
            // IOException is thrown. Any exception in this block, including that one, lands in the
            // catch, which fills the whole array with -1 before it is written. Inside the loop, an
            // i other than 437702728 returns without writing anything.
            byte[] key = new byte[24];
            try {
                FileStore.file.seek(0L);
                FileStore.file.read(key, 0, key.length, -1249394233);
                int j;
                for (j = 0; j < 24; j++) {
                    if (i != 437702728) {
                        return;
                    }
                    if (key[j] == 0) {
                        continue;
                    }
                    if (i != 437702728) {
                        return;
                    }
                    break;
                }
                if (j >= 24) {
                    throw new IOException();
                }
            } catch (Exception e) {
                for (int j = 0; j < 24; j++)
                    key[j] = -1;
            }
            byte[] keyCopy = key;
            buf.putBytesRange(keyCopy, 0, keyCopy.length, -112908762);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("jm.or(").append(')').toString());
        }
    }

    void computeBoundsFrom(int i) {
        try {
            if (null != extraValues) {
                if (i >= -1346455919) {
                    throw new IllegalStateException();
                }
                for (int j = 0; j < coordinates.length; j += 2) {
                    if (i >= -1346455919) {
                        throw new IllegalStateException();
                    }
                    if (extraValues[j] < maxX * -510614173) {
                        if (i >= -1346455919) {
                            return;
                        }
                        minX = extraValues[j] * 1659765835;
                    } else if (extraValues[j] > alternateMapIconId * 1837550443) {
                        if (i >= -1346455919) {
                            throw new IllegalStateException();
                        }
                        maxY = extraValues[j] * 271976771;
                    }
                    if (coordinates[1 + j] < 12256039 * alternateMapIconId) {
                        minX = -1544799081 * extraValues[1 + j];
                    } else if (extraValues[1 + j] > -208336589 * maxY) {
                        if (i >= -1346455919) {
                            throw new IllegalStateException();
                        }
                        maxX = 1226709499 * coordinates[1 + j];
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("jm.ad(").append(')').toString());
        }
    }

    static {
        // Runs when the class loads, so the cache exists before init or any icon lookup.
        iconCache = new LruCache(256);
    }

    /** The origin the pending interface group is drawn at, stored times the inverse of -1003000535 (BaseModel.updateRegion). */
    static int pendingCount;
}
