/*
 * Renders one 64-by-64-tile map region into a cached sprite and keeps the map elements that sit on
 * it. Tile data comes either from a single MapRegion held in source or from the 8-by-8 MapRegion4
 * chunks gathered in sceneObjects. prepareTiles loads that data and turns qualifying locs into
 * elements in iconMap. The render methods then paint ground, upper-level overlays, walls and scene
 * sprites into a new SpriteImage, store it in the static tileCache and clear the loaded data.
 * Icons from an external list whose tile lies in this region are copied into iconList with labels
 * built from the shared font map. Per-frame placement writes each element's screen position into
 * baseX and baseY, and the highlight methods read those fields back, so placement has to run
 * before highlighting.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.runelite.api.worldmap.WorldMapRegion;

/**
 * Implements WorldMapRegion, and getMapIcons exposes the loc elements to callers. Many operations
 * appear in several forms: an instance method, a static method that takes the renderer as its
 * first argument, and variants with or without an extra guard argument. The variants of one
 * operation run the same sequence of steps, so a change to one form usually belongs in its
 * siblings too.
 */
public class MapRegionRenderer implements WorldMapRegion {
    /**
     * Loc elements created by addLocationElement, keyed by Location(0, localX, localY). Because
     * the key drops the plane, each local tile holds at most one element, and a later put on the
     * same tile replaces the earlier one. prepareTiles and the set-up methods clear this map
     * before refilling it.
     */
    HashMap iconMap;
    static final int BACKGROUND_BASE = 37748736;
    /**
     * MapRegion4 chunks whose base coordinates equal this region's coordinates. They are used only
     * while source is null. This class only appends to the list, so calling a set-up method twice
     * adds the same chunks twice.
     */
    LinkedList sceneObjects;
    static final int DEFAULT_FILL = -3355444;
    int regionY;
    /**
     * When non-null, the whole region is drawn from this one MapRegion and sceneObjects is
     * ignored. Every render, prepare and unload path checks this field first.
     */
    MapRegion source;
    static long cacheKey;
    /**
     * Static and shared by every renderer. Each entry is a finished whole-region sprite, looked up
     * by zoom, region x and region y. put is given a weight of four times the sprite's pixel
     * count, and the cache is created with 37748736 as its first argument.
     */
    public static ObjectCache2 tileCache = new ObjectCache2(37748736, 256);
    /**
     * Set at the start of each render call from its zoom argument, and read back in every draw
     * method as the pixel size of one tile. Draw methods therefore use the zoom of the most recent
     * render call, even when that call ended on a cache hit.
     */
    int zoomLevel;
    /**
     * The constructor's colour with its top byte forced to 0xFF. It is painted on tiles that have
     * no ground data and is passed to AppUtils.getColor as the fallback colour.
     */
    int backgroundColor;
    /**
     * LocationIcon copies of external icons whose tile falls inside this region. Unlike iconMap,
     * the set-up methods never clear it, so each call appends further copies.
     */
    List iconList;
    int regionX;
    public static final int maxIconCount = 90;
    /**
     * Maps FontKey to Font3. Labels are measured and drawn only with fonts found here. When the
     * map or its DEFAULT_KEY entry is missing, the label builders return null and no label is
     * drawn.
     */
    final HashMap fontMap;

    /**
     * Centres the definition's sprite on (x, y) and can add two rings of radius 15 and 7 around
     * the same point. Worked example: with period 20, the rings appear for tick % 20 from 0 to 9
     * and are skipped from 10 to 19. A period of 0 makes tick % period throw ArithmeticException,
     * which the catch wraps. A null sprite draws nothing.
     */
    public static void drawHighlightedIcon(MapRegionRenderer renderer, MapElementDefinition definition, int x, int y, int tick, int period, byte guard) {
        if (renderer == null) {
            renderer.drawIconSafe(definition, x, x, x, x, guard);
        }

        try {
            SpriteImage sprite = definition.loadSprite(false, (byte) -15);
            if (null == sprite) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
                return;
            }

            // Subtracting half the width and height puts the sprite's middle on (x, y). With
            // integer division, a 15-pixel-wide sprite starts 7 pixels left of x.
            sprite.setPosition(x - sprite.width / 2, y - sprite.height / 2);
            // Blinking highlight: the rings are drawn during the first half of each period
            if (tick % period < period / 2) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
                Rasterizer2.drawCircle(x, y, 15, 16776960, 128);
                Rasterizer2.drawCircle(x, y, 7, 16777215, 256);
            }

        } catch (RuntimeException e) {
            // Every RuntimeException leaves through ErrorWrapper.wrap with a tag naming this
            // method, so callers only ever see the wrapped form.
            throw ErrorWrapper.wrap(e, "ki.ap(" + ')');
        }
    }

    /**
     * Takes orientation % 4 and makes one of four Rasterizer2 calls, with each coordinate
     * multiplied by the renderer's zoomLevel times the factors shown. In Java, a negative
     * orientation leaves a negative remainder, which matches none of the four cases and draws
     * nothing.
     */
    public static void drawSpriteAtTileStatic(MapRegionRenderer renderer, int x, int y, int orientation, int color) {
        if (renderer == null) {
            renderer.drawSpriteAtTileB(x, x, x);
        }

        int side = orientation % 4;
        if (0 == side) {
            Rasterizer2.fillTriangleA(x * (1071419349 * renderer.zoomLevel), (63 - y) * (renderer.zoomLevel * -373546867), 76288956 * renderer.zoomLevel, color);
        }

        if (1 == side) {
            Rasterizer2.drawLine(x * (-373546867 * renderer.zoomLevel), -1886854076 * renderer.zoomLevel * (1879172263 - y), renderer.zoomLevel * -373546867, color);
        }

        if (side == 2) {
            Rasterizer2.fillTriangleA(x * (-1853740082 * renderer.zoomLevel) + -1559051818 * renderer.zoomLevel - 1, (171855388 - y) * (renderer.zoomLevel * -373546867), 1142550840 * renderer.zoomLevel, color);
        }

        if (side == 3) {
            Rasterizer2.drawLine(renderer.zoomLevel * -373546867 * x, renderer.zoomLevel * -373546867 * (-248735126 - y) + renderer.zoomLevel * -895810528 - 1, -516070485 * renderer.zoomLevel, color);
        }

    }

    /**
     * Places and draws the loc elements from iconMap for a region shown at (x, y) with a side of
     * scale pixels. Elements whose definition category is in set keep their new position but are
     * not drawn. The map is a HashMap, so the drawing order is unspecified and overlapping icons
     * may stack differently from call to call.
     */
    void drawIconsInSetFiltered(int x, int y, HashSet set, int scale) {
        // A region spans 64 tiles, so each tile is scale / 64 pixels. For example, scale 256 gives
        // a tileSize of 4.0 and a halfTile of 2.0.
        float tileSize = scale / 64.0F;
        float halfTile = tileSize / 2.0F;
        Iterator iterator = this.iconMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Location key = (Location) entry.getKey();
            // Uses the key's local tile and shifts by half a tile so the element sits on the
            // tile's centre. Larger tile y is drawn higher, so drawY counts up from the bottom
            // edge y + scale. Example with x 100, y 50, scale 256 and key (10, 20): drawX = 100 +
            // 40 - 2 = 138 and drawY = 50 + 256 - 80 - 2 = 224.
            int drawX = (int) (x + -556958301 * key.tileX * tileSize - halfTile);
            int drawY = (int) (y + scale - tileSize * (1962491797 * key.tileY) - halfTile);
            WorldMapElement element = (WorldMapElement) entry.getValue();
            if (null != element && element.hasValidKind(-1979208995)) {
                // The position is stored before the category filter. A filtered element is
                // therefore still positioned, and the highlight passes read baseX and baseY back
                // from here.
                element.baseX = 1648112591 * drawX;
                element.baseY = drawY * -1955247045;
                // The filter matches set against the definition's getCategory(), whereas the
                // iconList passes match set against the element's type value.
                if (!set.contains(AppUtils.getImage(element.getTypeValue(468922444), (byte) -54).getCategory())) {
                    this.drawElementSafe(element, drawX, drawY, tileSize, -1821667953);
                }
            }
        }

    }

    /**
     * Draws this region's cached sprite at (x, y) with side length size. The key uses the
     * zoomLevel of the last render call, so a render at a different zoom can make this find
     * nothing. On a cache miss, for example while renderRegion is still waiting for data, it draws
     * nothing.
     */
    void drawSpriteAtTile(int x, int y, int size, int guard) {
        try {
            int regionXValue = 1050432489 * this.regionX;
            int regionYValue = this.regionY * 653055413;
            int zoom = -373546867 * this.zoomLevel;
            // The key is zoom << 16 | x << 8 | y. Example: zoom 4 and region (50, 50) give 262144
            // + 12800 + 50 = 274994. The three fields stay separate only while x and y are below
            // 256.
            SpriteImage sprite = (SpriteImage) ObjectCache2.get(tileCache, zoom << 16 | regionXValue << 8 | regionYValue);
            if (sprite == null) {
                return;
            }

            // A size equal to the side the sprite was created with goes through setPosition with
            // no scaling. Any other size goes through setSize and asks for a size-by-size square.
            if (size == this.zoomLevel * 1862804288) {
                if (guard == -1304045678) {
                    throw new IllegalStateException();
                }
                sprite.setPosition(x, y);
            } else {
                sprite.setSize(x, y, size, size);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.ah(" + ')');
        }
    }

    /**
     * Switches to single-source mode. It clears iconMap, which the next prepareTiles refills from
     * this source, and appends this region's external icons to iconList.
     */
    void setSourceAndLoad(MapRegion region, List icons, byte dummy) {
        try {
            this.iconMap.clear();
            this.source = region;
            this.collectMatchingLocs(icons, -1162210322);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.az(" + ')');
        }
    }

    /**
     * Switches to chunk mode. It appends every MapRegion4 in regions whose getBaseX and
     * getBaseYValue equal this region's x and y, then collects icons. HashSet iteration order sets
     * the order of sceneObjects, and renderRegion takes the colour group from its first entry.
     */
    void loadFromSet(HashSet regions, List icons, int guard) {
        try {
            this.iconMap.clear();
            Iterator iterator = regions.iterator();
            while (iterator.hasNext()) {
                if (guard <= -866812703) {
                    throw new IllegalStateException();
                }
                // The cast means every member of regions must be a MapRegion4, otherwise a
                // ClassCastException is wrapped and thrown.
                MapRegion4 region = (MapRegion4) iterator.next();
                if (region.getBaseX((byte) 16) == 1050432489 * this.regionX) {
                    if (guard <= -866812703) {
                        return;
                    }
                    if (region.getBaseYValue((byte) 35) == 653055413 * this.regionY) {
                        if (guard <= -866812703) {
                            throw new IllegalStateException();
                        }
                        this.sceneObjects.add(region);
                    }
                }
            }

            this.collectMatchingLocs(icons, -1162210322);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.ao(" + ')');
        }
    }

    /**
     * Turns one loc into a map element. It records two positions: worldPosition, from this
     * region's base, and sourcePosition, from the data the tile came from. Only elements whose
     * definition is marked visible are stored in iconMap.
     */
    void addLocationElement(LocDefinition2 definition, int plane, int x, int y, MapRegion3 map, int guard) {
        try {
            // The plane is kept as is. The local x and y are offset by this region's base tile,
            // derived from regionX and regionY.
            Location worldPosition = new Location(plane, this.regionX * -1491797440 + x, y + -1154126528 * this.regionY);
            Location sourcePosition;

            // In single-source mode the source's base fields give the origin. In chunk mode the
            // map passed in must be a MapRegion4, because it is cast below.
            if (null != this.source) {
                if (guard >= -1037617291) {
                    throw new IllegalStateException();
                }
                sourcePosition = new Location(plane + -432409417 * this.source.baseX, this.source.baseY * -1598926912 + x, y + this.source.regionX * 81772864);
            } else {
                MapRegion4 region = (MapRegion4) map;
                // Besides the chunk's base fields, 8 times region.getChunkX is added to x and 8
                // times region.getLevel to y, which moves the position by whole 8-tile chunks.
                sourcePosition = new Location(region.baseX * -432409417 + plane, -1598926912 * region.baseY + x + region.getChunkX((byte) 88) * 8, y + region.regionX * 81772864 + region.getLevel(483757753) * 8);
            }

            WorldMapElement element;
            // Locs with variants become a TileLoader, which is given this renderer and
            // refreshed by tickElements. Other locs become a fixed LocationIcon whose label is
            // built now.
            if (null != definition.variantIds) {
                element = new TileLoader(sourcePosition, worldPosition, definition.id * 2086113935, this);
            } else {
                MapElementDefinition elementDefinition = AppUtils.getImage(definition.mapElementId * 381882989, (byte) -22);
                element = new LocationIcon(sourcePosition, worldPosition, -418413189 * elementDefinition.index, createLabelStatic(this, elementDefinition, (byte) 98));
            }

            // Visibility is looked up from the element's own type value, so for a TileLoader the
            // result depends on what that value returns at creation time.
            if (AppUtils.getImage(element.getTypeValue(468922444), (byte) -118).visible) {
                if (guard >= -1037617291) {
                    throw new IllegalStateException();
                }
                // The key uses plane 0 and local coordinates. An element found on a higher plane
                // of the same tile would replace one already stored, but drawRegionTiles adds at
                // most one per tile.
                this.iconMap.put(new Location(0, x, y), element);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.an(" + ')');
        }
    }

    /**
     * Point hit test. The point must lie in the half-open square [left, left + size) by [top, top
     * + size), otherwise an empty list comes back. Example with left 100, top 50 and size 256: x
     * 355 is inside and x 356 is not. Matching map elements come first, then matching list
     * elements.
     */
    List elementsAtPointRange(int left, int top, int size, int pointX, int pointY) {
        LinkedList result = new LinkedList<>();
        if (pointX >= left && pointY >= top) {
            if (pointX < left + size && pointY < size + top) {
                Iterator iterator = this.iconMap.values().iterator();

                WorldMapElement element;
                while (iterator.hasNext()) {
                    element = (WorldMapElement) iterator.next();
                    // Only elements passing hasValidKind are tested, and containsInside decides
                    // whether the point falls within the element.
                    if (element.hasValidKind(-2072935820) && WorldMapElement.containsInside(element, pointX, pointY, (byte) 4)) {
                        result.add(element);
                    }
                }

                iterator = this.iconList.iterator();

                while (iterator.hasNext()) {
                    element = (WorldMapElement) iterator.next();
                    if (element.hasValidKind(842926181) && WorldMapElement.containsInside(element, pointX, pointY, (byte) 4)) {
                        result.add(element);
                    }
                }

                return result;
            } else {
                return result;
            }
        } else {
            return result;
        }
    }

    /**
     * Loads the tile data and rebuilds iconMap from it, returning whether all data is ready. In
     * single-source mode it loads the whole 64-by-64 area. In chunk mode it requests every chunk
     * and, only when all report loaded, places locs chunk by chunk. A false result leaves iconMap
     * empty, so a later call has to run again.
     */
    boolean prepareTiles(Archive archive, byte guard) {
        try {
            // Cleared on every call, including the calls renderRegion makes on each cache miss, so
            // elements are always rebuilt from freshly loaded data.
            this.iconMap.clear();
            if (this.source != null) {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }
                MapRegion3.loadRegion(this.source, archive, 1797083612);
                if (this.source.isLoaded(-1510656174)) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    drawRegionTiles(this, 0, 0, 64, 64, this.source, -44209391);
                    return true;
                } else {
                    return false;
                }
            } else {
                boolean loaded = true;

                MapRegion4 region;
                // The update clause runs after each body, so loadRegion is called for a chunk
                // before its isLoaded result is folded in. Every chunk is asked to load even after
                // one has failed, and loaded ends true only if all chunks report loaded.
                for (Iterator iterator = this.sceneObjects.iterator(); iterator.hasNext(); loaded &= region.isLoaded(-1510656174)) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    region = (MapRegion4) iterator.next();
                    MapRegion3.loadRegion(region, archive, 1043437314);
                }

                if (loaded) {
                    Iterator iterator = this.sceneObjects.iterator();

                    while (iterator.hasNext()) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        MapRegion4 chunk = (MapRegion4) iterator.next();
                        // Each chunk covers an 8-by-8 block starting at 8 times its getBaseY in x
                        // and 8 times getBaseYOf in y. Example: values 3 and 5 give tiles x 24 to
                        // 31 and y 40 to 47.
                        drawRegionTiles(this, chunk.getBaseY(-2068610270) * 8, MapRegion4.getBaseYOf(chunk, 315524748) * 8, 8, 8, chunk, 1877772295);
                    }
                }

                return loaded;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.ac(" + ')');
        }
    }

    /**
     * Builds and caches this region's sprite for one zoom. It returns early when there is nothing
     * set up, when the sprite is already cached, or when data or colours are not yet available.
     * Returning without caching means the next call tries again, so callers can invoke it every
     * frame until it succeeds.
     */
    void renderRegion(int zoom, TileRenderer tileRenderer, LoadedEntry[] sprites, Archive mapArchive, Archive colorArchive, double brightness) {
        try {
            // Set before any early return, so drawSpriteAtTile looks up the same zoom even when
            // this call ends on a cache hit.
            this.zoomLevel = zoom * 1392157253;
            // Neither a source nor any chunk has been set, so there is nothing to draw.
            if (null == this.source && this.sceneObjects.isEmpty()) {
                return;
            }

            int regionXValue = 1050432489 * this.regionX;
            int regionYValue = this.regionY * 653055413;
            // A cached sprite for this zoom and region already exists. Nothing is redrawn until
            // the cache drops that entry.
            if (null != (SpriteImage) ObjectCache2.get(tileCache, zoom << 16 | regionXValue << 8 | regionYValue)) {
                return;
            }

            // The brightness is global state in ColorUtil, so it is only reset when the requested
            // value differs. Colours decoded after this point depend on it.
            if (ColorUtil.getBrightness() != brightness) {
                ColorUtil.setBrightness(brightness);
            }

            // prepareTiles also clears and rebuilds iconMap, so every cache miss rebuilds the loc
            // elements.
            boolean ready = true & this.prepareTiles(mapArchive, (byte) -69);
            int groupId;
            if (this.source != null) {
                groupId = -1411211197 * this.source.groupId;
            } else {
                // The early return above ensures sceneObjects is non-empty here, so getFirst does
                // not throw. The first chunk alone decides the colour group.
                groupId = ((MapRegion3) this.sceneObjects.getFirst()).groupId * -1411211197;
            }

            // The non-short-circuit & calls hasGroup even when the tiles are not ready. When
            // either test fails, the method leaves without a cache entry and a later call retries.
            if (!(ready & colorArchive.hasGroup(groupId, -227366418))) {
                return;
            }

            // The tile colours read by tileColor come from the decoded bytes of the group
            // identified above.
            RegionColors loader = RegionColors.decode(colorArchive.readBytes(groupId, -2103907707), -185429957);
            // target.prepare() runs before the draw passes, none of which is given a target of its
            // own.
            SpriteImage target = new SpriteImage(this.zoomLevel * 1862804288, this.zoomLevel * 1862804288);
            target.prepare();
            if (null != this.source) {
                this.drawAllFromSource(tileRenderer, sprites, loader, 24705389);
            } else {
                this.renderAllTiles(tileRenderer, sprites, loader, (byte) 73);
            }

            int keyX = this.regionX * 1050432489;
            int keyY = this.regionY * 653055413;
            int keyZoom = -373546867 * this.zoomLevel;
            // The weight given to put is four times the pixel count of the new sprite.
            tileCache.put(target, ContainerStore.packKey(keyX, keyY, keyZoom, 1514847798), 4 * target.pixels.length);
            // The loaded tile data is released once the sprite is cached. A redraw after eviction
            // loads it again through prepareTiles.
            unloadRegionsStatic(this, (short) -1918);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.au(" + ')');
        }
    }

    /**
     * Loads the definition's sprite and positions it so that (x, y) is the anchor chosen by the
     * definition's elementType and layer. A null sprite is skipped.
     */
    void drawMapElementOffset(MapElementDefinition definition, int x, int y, int dummy) {
        try {
            SpriteImage sprite = definition.loadSprite(false, (byte) -12);
            if (null != sprite) {
                sprite.setPosition(this.offsetX(sprite, definition.elementType, 949804228) + x, this.offsetY(sprite, definition.layer, -497738492) + y);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.aj(" + ')');
        }
    }

    /**
     * Builds a label for the element definition with the given id, using the name-based builder.
     * It returns null under the same conditions as createLabelStatic.
     */
    LabelInfo getLabelAlt(int id) {
        return createLabelStatic(this, AppUtils.getImage(id, (byte) -124), (byte) 118);
    }

    /**
     * Paints all chunks in two full passes: first ground and upper-level overlays for every tile,
     * then walls and scene sprites. Because the second pass starts only after all ground is done,
     * a scene sprite reaching into a neighbouring tile or chunk is not painted over by that tile's
     * ground.
     */
    void renderAllTiles(TileRenderer tileRenderer, LoadedEntry[] sprites, RegionColors loader, byte guard) {
        try {
            Iterator iterator = this.sceneObjects.iterator();
            while (iterator.hasNext()) {
                if (guard == 112) {
                    throw new IllegalStateException();
                }
                MapRegion4 region = (MapRegion4) iterator.next();
                // x runs over the chunk's 8 columns starting at 8 times getBaseY, and y over its 8
                // rows starting at 8 times getBaseYOf, the same block prepareTiles used.
                for (int x = region.getBaseY(-2075510729) * 8; x < region.getBaseY(-2076824850) * 8 + 8; x++) {
                    if (guard == 112) {
                        return;
                    }
                    for (int y = MapRegion4.getBaseYOf(region, 1204659040) * 8; y < MapRegion4.getBaseYOf(region, 697555603) * 8 + 8; y++) {
                        if (guard == 112) {
                            throw new IllegalStateException();
                        }
                        this.drawTileLayers(x, y, region, tileRenderer, loader, 2099380889);
                        this.drawTileOverlaysAlt(x, y, region, tileRenderer, (byte) 72);
                    }
                }
            }

            iterator = this.sceneObjects.iterator();
            while (iterator.hasNext()) {
                if (guard == 112) {
                    throw new IllegalStateException();
                }
                MapRegion4 region = (MapRegion4) iterator.next();
                for (int x = region.getBaseY(-2126411868) * 8; x < region.getBaseY(-2062113764) * 8 + 8; x++) {
                    if (guard == 112) {
                        throw new IllegalStateException();
                    }
                    for (int y = MapRegion4.getBaseYOf(region, -611816723) * 8; y < MapRegion4.getBaseYOf(region, -200765503) * 8 + 8; y++) {
                        if (guard == 112) {
                            throw new IllegalStateException();
                        }
                        drawTileModelsStatic(this, x, y, region, tileRenderer, sprites, (byte) -12);
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.aa(" + ')');
        }
    }

    /**
     * Packs zoom, x and y into one key, computed as an int and then widened. Example: (50, 50, 4)
     * gives 274994. An x or y of 256 or more spills into the next field, so different inputs can
     * then share a key.
     */
    static long packTileKeyB(int x, int y, int zoom) {
        return zoom << 16 | x << 8 | y;
    }

    /**
     * Copies each visible external icon whose tile lies inside this region into iconList, giving
     * each copy a label built from this renderer's fonts. The list must hold only LocationIcon
     * instances, because of the cast. Each call appends, so repeated calls add duplicate copies.
     */
    void collectMatchingLocs(List icons, int guard) {
        try {
            Iterator iterator = icons.iterator();

            while (iterator.hasNext()) {
                if (guard != -1162210322) {
                    return;
                }
                LocationIcon icon = (LocationIcon) iterator.next();
                // Icons whose element definition is not visible are skipped before any position
                // test.
                if (!AppUtils.getImage(1454486399 * icon.elementId, (byte) -52).visible) {
                    if (guard != -1162210322) {
                        throw new IllegalStateException();
                    }
                    continue;
                }

                // Shifting a tile coordinate right by 6 divides it by 64, which gives the region
                // index. Example: tile x 3205 >> 6 is 50, so the icon matches a region whose x is
                // 50. Both x and y must match.
                if (1050432489 * this.regionX == icon.position.tileX * -556958301 >> 6) {
                    if (guard != -1162210322) {
                        return;
                    }
                    if (1962491797 * icon.position.tileY >> 6 == this.regionY * 653055413) {
                        // The copy uses the icon's position as both its source and world position,
                        // and its label comes from getLabel rather than from the original icon.
                        LocationIcon copy = new LocationIcon(icon.position, icon.position, 1454486399 * icon.elementId, this.getLabel(icon.elementId * 1454486399, -633165647));
                        this.iconList.add(copy);
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.ax(" + ')');
        }
    }

    /**
     * Returns the background colour when the tile's overlays value on level 0 is 0, otherwise the
     * colour that RegionColors stores for that tile.
     */
    int tileColor(int x, int y, MapRegion3 map, RegionColors loader, int guard) {
        try {
            if (0 == map.overlays[0][x][y]) {
                if (guard >= 1514325643) {
                    throw new IllegalStateException();
                }

                return this.backgroundColor * 1155673661;
            }
            return loader.getColor(x, y, 1508282537);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.ag(" + ')');
        }
    }

    /**
     * Draws scene sprites for one tile on every level, the number of levels being read from
     * map.regionX. Only locs whose type is in the centrepiece range, or which isMapSceneType
     * accepts, and which have a mapSceneId, are drawn. Each one uses sprites[mapSceneId], so that
     * array must cover every id present.
     */
    void drawTileModels(int x, int y, MapRegion3 map, LoadedEntry[] sprites, int guard) {
        try {
            for (int plane = 0; plane < map.regionX * -171903861; plane++) {
                if (guard == 473496886) {
                    return;
                }
                TileCoord[] objects = map.objects[plane][x][y];
                if (objects != null) {
                    if (guard == 473496886) {
                        throw new IllegalStateException();
                    }
                    if (objects.length == 0) {
                        if (guard == 473496886) {
                            throw new IllegalStateException();
                        }
                    } else {
                        for (int index = 0; index < objects.length; index++) {
                            if (guard == 473496886) {
                                throw new IllegalStateException();
                            }
                            TileCoord object = objects[index];
                            int type = -484641233 * object.tileY;
                            boolean centrepiece;
                            // The centrepiece range includes both CENTREPIECE_FIRST and
                            // CENTREPIECE_LAST.
                            if (type >= -1012690403 * TileConstants.CENTREPIECE_FIRST.id) {
                                if (guard == 473496886) {
                                    throw new IllegalStateException();
                                }
                                if (type <= -1012690403 * TileConstants.CENTREPIECE_LAST.id) {
                                    if (guard == 473496886) {
                                        throw new IllegalStateException();
                                    }
                                    centrepiece = true;
                                } else {
                                    centrepiece = false;
                                }
                            } else {
                                centrepiece = false;
                            }

                            if (!centrepiece) {
                                if (guard == 473496886) {
                                    throw new IllegalStateException();
                                }
                                // A loc outside the centrepiece range is still drawn when
                                // isMapSceneType accepts its type, otherwise it is skipped.
                                if (!TileConstants.isMapSceneType(-484641233 * object.tileY, -318781679)) {
                                    continue;
                                }
                                if (guard == 473496886) {
                                    throw new IllegalStateException();
                                }
                            }

                            LocDefinition2 definition = LocDefinitions.get(-814245525 * object.tileX, 1575256335);
                            // A mapSceneId of -1 means the loc has no scene sprite.
                            if (-1 != definition.mapSceneId * 1336208653) {
                                int length;
                                // Orientations 1 and 3 use the loc's x size as its extent along
                                // the map's y axis, and orientations 0 and 2 use its y size.
                                if (1 != 2020167799 * object.tileZ) {
                                    if (3 != object.tileZ * 2020167799) {
                                        length = 64993453 * definition.sizeY;
                                    } else {
                                        if (guard == 473496886) {
                                            throw new IllegalStateException();
                                        }
                                        length = -442152137 * definition.sizeX;
                                    }
                                } else {
                                    length = -442152137 * definition.sizeX;
                                }

                                // The width and height factor is exactly twice the tile factor, so
                                // the sprite spans two tiles each way. Worked example with zoom 4,
                                // tile (10, 20) and length 2: the top is (64 - 2 - 20) * 4 = 168,
                                // which is the top row of tile 21, and the 8-pixel height ends at
                                // the bottom row of tile 20.
                                LoadedEntry.drawScaled(sprites[definition.mapSceneId * 1336208653], x * (-373546867 * this.zoomLevel), (64 - length - y) * (this.zoomLevel * -373546867), -747093734 * this.zoomLevel, this.zoomLevel * -747093734);
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.aw(" + ')');
        }
    }

    /**
     * Takes orientation % 4 and makes one of four Rasterizer2 calls, each scaled from zoomLevel by
     * the factors shown. A negative orientation matches no case.
     */
    void drawTileRotated(int x, int y, int orientation, int color) {
        int side = orientation % 4;
        if (0 == side) {
            Rasterizer2.fillTriangleA(x * (-435125533 * this.zoomLevel), (63 - y) * (this.zoomLevel * -373546867), -373546867 * this.zoomLevel, color);
        }

        if (1 == side) {
            Rasterizer2.drawLine(x * (74843369 * this.zoomLevel), -1446992990 * this.zoomLevel * (63 - y), this.zoomLevel * -373546867, color);
        }

        if (side == 2) {
            Rasterizer2.fillTriangleA(x * (-373546867 * this.zoomLevel) + -373546867 * this.zoomLevel - 1, (63 - y) * (this.zoomLevel * -373546867), -1290925996 * this.zoomLevel, color);
        }

        if (side == 3) {
            Rasterizer2.drawLine(this.zoomLevel * 86173538 * x, this.zoomLevel * -1211850971 * (63 - y) + this.zoomLevel * 37015765 - 1, -373546867 * this.zoomLevel, color);
        }

    }

    /**
     * Paints the level-0 ground of one tile. The tile's top-left pixel is at (x * size, (63 - y) *
     * size), so row 0 is at the bottom. For example, with zoom 4 tile (10, 20) starts at (40,
     * 172). What is painted depends on the overlays and underlays values: background, a plain
     * colour, a full overlay, or a shaped overlay blended through tileRenderer.
     */
    void drawTileLayers(int x, int y, MapRegion3 map, TileRenderer tileRenderer, RegionColors loader, int guard) {
        try {
            int underlay = map.overlays[0][x][y] - 1;
            int overlay = map.underlays[0][x][y] - 1;
            // When both values are 0, background is painted here and the method carries on. With
            // overlay still -1, tileColor again returns the background, so such a tile is filled
            // twice with the same colour.
            if (underlay == -1) {
                if (guard != 2099380889) {
                    throw new IllegalStateException();
                }
                if (overlay == -1) {
                    if (guard != 2099380889) {
                        return;
                    }

                    Rasterizer2.fillRect(x * (-373546867 * this.zoomLevel), -373546867 * this.zoomLevel * (63 - y), -373546867 * this.zoomLevel, -373546867 * this.zoomLevel, this.backgroundColor * 1155673661);
                }
            }

            // This starting value is replaced whenever overlay is not -1, and every use below
            // happens only in that case.
            int overlayColor = 16711935;
            if (overlay != -1) {
                if (guard != 2099380889) {
                    return;
                }

                overlayColor = AppUtils.getColor(overlay, this.backgroundColor * 1155673661, (byte) 98);
            }

            if (overlay > -1) {
                if (guard != 2099380889) {
                    return;
                }

                // Shape 0 means the overlay covers the whole tile, so a plain fill is enough and
                // no underlay colour is needed.
                if (0 == map.shapes[0][x][y]) {
                    if (guard != 2099380889) {
                        return;
                    }

                    Rasterizer2.fillRect(x * (this.zoomLevel * -373546867), this.zoomLevel * -373546867 * (63 - y), -373546867 * this.zoomLevel, this.zoomLevel * -373546867, overlayColor);
                    return;
                }
            }

            // tileColor returns the background when overlays is 0, otherwise the decoded colour,
            // so a tile with an overlay but no underlay blends against the background.
            int underlayColor = this.tileColor(x, y, map, loader, 125412595);
            if (-1 == overlay) {
                if (guard != 2099380889) {
                    throw new IllegalStateException();
                }
                Rasterizer2.fillRect(x * (-373546867 * this.zoomLevel), (63 - y) * (this.zoomLevel * -373546867), this.zoomLevel * -373546867, this.zoomLevel * -373546867, underlayColor);
                return;
            }

            // Shaped overlay: tileRenderer receives both colours, the tile's pixel size, and the
            // shape and flags for level 0.
            tileRenderer.drawOverlay(this.zoomLevel * -373546867 * x, -373546867 * this.zoomLevel * (63 - y), underlayColor, overlayColor, this.zoomLevel * -373546867, -373546867 * this.zoomLevel, map.shapes[0][x][y], map.flags[0][x][y], (byte) -55);

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.al(" + ')');
        }
    }

    /**
     * Draws an element's sprite and then its label at the same point, so the label lies on top of
     * the sprite.
     */
    void drawElementSafe(WorldMapElement element, int x, int y, float tileSize, int dummy) {
        try {
            MapElementDefinition definition = AppUtils.getImage(element.getTypeValue(468922444), (byte) -24);
            this.drawMapElementOffset(definition, x, y, -1315466009);
            this.drawElementLabel(element, definition, x, y, tileSize, (byte) 0);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.ab(" + ')');
        }
    }

    /**
     * Draws the element's label centred on x. Nothing is drawn when the element has no label or
     * when label.font.fits rejects the current tile size, so labels can disappear as the zoom
     * changes.
     */
    void drawElementLabel(WorldMapElement element, MapElementDefinition definition, int x, int y, float tileSize, byte guard) {
        try {
            LabelInfo label = element.getDefinition((byte) 43);
            if (label == null) {
                if (guard != 0) {
                    return;
                }
                return;
            }

            if (!label.font.fits(tileSize, -394087721)) {
                return;
            }

            // The font is looked up by the label's key. A key missing from fontMap gives null, and
            // the drawText call then throws.
            Font3 font = (Font3) this.fontMap.get(label.font);
            // Subtracting half the label width centres the text on x. For example, a width of 40
            // at x 138 starts at 118. OR-ing 0xFF000000 makes the definition's colour fully
            // opaque.
            font.drawText(label.text, x - -289017001 * label.width / 2, y, -289017001 * label.width, -640122131 * label.height, 0xFF000000 | -1169799285 * definition.zoom, 0, 1, 0, font.lineHeight / 2);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.bu(" + ')');
        }
    }

    /**
     * Places and draws the iconList elements for a region shown at (x, y) with side scale.
     * Elements whose type value is in set get a position but are not drawn. Unlike the map-element
     * pass, no half-tile shift is applied.
     */
    void drawListIcons(int x, int y, HashSet set, int scale, byte guard) {
        try {
            float tileSize = scale / 64.0F;
            Iterator iterator = this.iconList.iterator();

            while (iterator.hasNext()) {
                if (guard <= 73) {
                    return;
                }

                WorldMapElement element = (WorldMapElement) iterator.next();
                if (!element.hasValidKind(833418435)) {
                    if (guard <= 73) {
                        throw new IllegalStateException();
                    }

                    continue;
                }

                // % 64 turns a world tile into a local tile. Worked example with tile (3205,
                // 3212), x 100, y 50 and tileSize 4: local (5, 12), baseX = 100 + 20 = 120, baseY
                // = 50 + (63 - 12) * 4 = 254.
                int localX = element.position.tileX * -556958301 % 64;
                int localY = 1962491797 * element.position.tileY % 64;
                element.baseX = 1648112591 * (int) (x + tileSize * localX);
                element.baseY = -1955247045 * (int) (y + (63 - localY) * tileSize);
                // Positions are stored before this check, so a filtered element keeps a position
                // that the highlight pass can read.
                if (set.contains(element.getTypeValue(468922444))) {
                    if (guard <= 73) {
                        return;
                    }

                    continue;
                }

                this.drawElementSafe(element, -2111048913 * element.baseX, -951866125 * element.baseY, tileSize, -1858480379);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.bh(" + ')');
        }
    }

    /**
     * Gives the x shift for the alignment. Id 0 centres the sprite, 2 puts its left edge at the
     * anchor, and any other id puts its right edge at the anchor. Example: width 15 with id 0
     * gives -7.
     */
    int offsetX(SpriteImage sprite, AccessLevel alignment, int dummy) {
        try {
            switch (alignment.id * -1606140245) {
                case 0:
                    return -sprite.width / 2;
                case 2:
                    return 0;
                default:
                    return -sprite.width;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.bw(" + ')');
        }
    }

    /**
     * Gives the y shift for the alignment. Id 1 centres the sprite, 2 puts its top at the anchor,
     * and any other id puts its bottom at the anchor. The centring id here is 1, whereas offsetX
     * uses 0.
     */
    int offsetY(SpriteImage sprite, Mode alignment, int dummy) {
        try {
            switch (alignment.id * -761626247) {
                case 1:
                    return -sprite.height / 2;
                case 2:
                    return 0;
                default:
                    return -sprite.height;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.bb(" + ')');
        }
    }

    /**
     * True when the loc can become a map element. A loc with variants qualifies if any variant has
     * a mapElementId other than -1, and its own mapElementId is then not checked. Otherwise its
     * own mapElementId decides. An empty variants array gives false.
     */
    static boolean hasRenderableModels(LocDefinition2 definition) {
        if (definition.variantIds != null) {
            int[] variants = definition.variantIds;

            for (int index = 0; index < variants.length; ++index) {
                if (381882989 * LocDefinitions.get(variants[index], 1055689365).mapElementId != -1) {
                    return true;
                }
            }
        } else if (-1 != 381882989 * definition.mapElementId) {
            return true;
        }

        return false;
    }

    /**
     * Same result as tileColor: the background when overlays on level 0 is 0, otherwise the
     * decoded colour.
     */
    int tileColorOrDefault(int x, int y, MapRegion3 map, RegionColors loader) {
        return 0 == map.overlays[0][x][y] ? this.backgroundColor * 1155673661 : loader.getColor(x, y, -156076170);
    }

    /**
     * Scans the tiles of a width-by-height block starting at (startX, startY) and turns the first
     * qualifying loc found on each tile into a map element. The block must lie within the map's
     * arrays: prepareTiles passes 0, 0, 64, 64 for a source and an 8-by-8 block per chunk.
     */
    public static void drawRegionTiles(MapRegionRenderer renderer, int startX, int startY, int width, int height, MapRegion3 map, int guard) {
        if (renderer == null) {
            renderer.placeLocations(startX, startX, startX, startX, map, startX);
            return;
        }

        try {
            for (int x = startX; x < width + startX; ++x) {
                if (guard == -1051537462) {
                    return;
                }
                for (int y = startY; y < height + startY; ++y) {
                    if (guard == -1051537462) {
                        throw new IllegalStateException();
                    }
                    planes:
                    for (int plane = 0; plane < -171903861 * map.regionX; ++plane) {
                        if (guard == -1051537462) {
                            throw new IllegalStateException();
                        }
                        TileCoord[] objects = map.objects[plane][x][y];
                        if (null != objects) {
                            if (objects.length != 0) {
                                for (int index = 0; index < objects.length; ++index) {
                                    LocDefinition2 definition = LocDefinitions.get(objects[index].tileX * -814245525, 2086579976);
                                    if (hasRenderableModels(definition)) {
                                        renderer.addLocationElement(definition, plane, x, y, map, -1610742956);
                                        // Leaving the plane loop stops after the first element for
                                        // this tile, so higher planes and remaining objects on
                                        // that tile are never examined.
                                        break planes;
                                    }
                                    if (guard == -1051537462) {
                                        throw new IllegalStateException();
                                    }
                                }
                                // After a plane's objects are all tried without a match, the scan
                                // moves to the next plane.
                                continue;
                            }
                            if (guard == -1051537462) {
                                throw new IllegalStateException();
                            }
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.ad(" + ')');
        }
    }

    /**
     * Draws one wall edge of a tile, chosen by orientation % 4. Sides 0 and 2 call fillTriangleA
     * anchored on the tile's left and right pixel columns, and sides 1 and 3 call drawLine
     * anchored on its top and bottom pixel rows, each with the tile's pixel size as length. A
     * negative orientation draws nothing.
     */
    void drawTileEdge(int x, int y, int orientation, int color, byte guard) {
        try {
            int side = orientation % 4;
            if (0 == side) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }
                Rasterizer2.fillTriangleA(x * (-373546867 * this.zoomLevel), (63 - y) * (this.zoomLevel * -373546867), -373546867 * this.zoomLevel, color);
            }

            if (1 == side) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }
                Rasterizer2.drawLine(x * (-373546867 * this.zoomLevel), -373546867 * this.zoomLevel * (63 - y), this.zoomLevel * -373546867, color);
            }

            if (side == 2) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }
                Rasterizer2.fillTriangleA(x * (-373546867 * this.zoomLevel) + -373546867 * this.zoomLevel - 1, (63 - y) * (this.zoomLevel * -373546867), -373546867 * this.zoomLevel, color);
            }

            if (side == 3) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }
                Rasterizer2.drawLine(this.zoomLevel * -373546867 * x, this.zoomLevel * -373546867 * (63 - y) + this.zoomLevel * -373546867 - 1, -373546867 * this.zoomLevel, color);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.bf(" + ')');
        }
    }

    /**
     * Highlights map elements whose type value is in set, at their stored baseX and baseY, then
     * highlights list elements by category. A placement pass must run first, otherwise the
     * positions left from the previous frame are used.
     */
    void loadIconsFromSet(HashSet set, int tick, int period, int guard) {
        try {
            Iterator iterator = this.iconMap.values().iterator();

            while (iterator.hasNext()) {
                if (guard >= 1139480134) {
                    return;
                }
                WorldMapElement element = (WorldMapElement) iterator.next();
                if (!element.hasValidKind(77476349)) {
                    continue;
                }
                int type = element.getTypeValue(468922444);
                // The map elements are matched by type value here, while drawIconsInSetCheck
                // matches list elements by category.
                if (set.contains(type)) {
                    if (guard >= 1139480134) {
                        throw new IllegalStateException();
                    }
                    drawHighlightedIcon(this, AppUtils.getImage(type, (byte) -127), element.baseX * -2111048913, -951866125 * element.baseY, tick, period, (byte) 81);
                }
            }

            this.drawIconsInSetCheck(set, tick, period, -98224507);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.aq(" + ')');
        }
    }

    /**
     * Draws an element's sprite, aligned by its definition, then its label at the same point.
     */
    public static void drawIconAtCenterB(MapRegionRenderer renderer, WorldMapElement element, int x, int y, float tileSize) {
        if (renderer == null) {
            renderer.drawElementAt(element, x, x, tileSize);
        }

        MapElementDefinition definition = AppUtils.getImage(element.getTypeValue(468922444), (byte) -51);
        renderer.drawMapElementOffset(definition, x, y, -1315466009);
        renderer.drawElementLabel(element, definition, x, y, tileSize, (byte) 0);
    }

    /**
     * Packs zoom, x and y into one key. Example: (50, 50, 4) gives 274994. x and y above 255
     * overlap the next field.
     */
    static long packChunkKeyB(int x, int y, int zoom) {
        return zoom << 16 | x << 8 | y;
    }

    /**
     * Refreshes every TileLoader in iconMap. Other element types are left unchanged.
     */
    void tickElements(int guard) {
        try {
            Iterator iterator = this.iconMap.values().iterator();

            while (iterator.hasNext()) {
                if (guard >= 1024784055) {
                    throw new IllegalStateException();
                }
                WorldMapElement element = (WorldMapElement) iterator.next();
                if (element instanceof TileLoader) {
                    if (guard >= 1024784055) {
                        return;
                    }
                    ((TileLoader) element).loadState((byte) -76);
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.ae(" + ')');
        }
    }

    /**
     * Same packing as packTileKeyB. Example: (1, 2, 3) gives 196608 + 256 + 2 = 196866.
     */
    static long packRegionKeyB(int x, int y, int zoom) {
        return zoom << 16 | x << 8 | y;
    }

    /**
     * Chunk-mode set-up for a given renderer: clears its iconMap, appends matching chunks to
     * sceneObjects and collects icons. Repeat calls add the same chunks and icons again.
     */
    public static void fillIconsFromSet(MapRegionRenderer renderer, HashSet regions, List sourceIcons) {
        if (renderer == null) {
            renderer.loadFromSetB(regions, sourceIcons);
            return;
        }

        renderer.iconMap.clear();
        Iterator iterator = regions.iterator();

        while (iterator.hasNext()) {
            MapRegion4 region = (MapRegion4) iterator.next();
            if (region.getBaseX((byte) 16) == 1050432489 * renderer.regionX && region.getBaseYValue((byte) 51) == 653055413 * renderer.regionY) {
                renderer.sceneObjects.add(region);
            }
        }

        renderer.collectMatchingLocs(sourceIcons, -1162210322);
    }

    /**
     * Same packing as packTileKeyB: zoom in bits 16 and up, x in bits 8 to 15, y in the low byte.
     */
    static long packHashKeyB(int x, int y, int zoom) {
        return zoom << 16 | x << 8 | y;
    }

    /**
     * Highlights a renderer's list elements whose definition category is in set, at their stored
     * positions. A definition that comes back null is skipped.
     */
    public static void drawListIconsFiltered(MapRegionRenderer renderer, HashSet set, int tick, int period) {
        Iterator iterator = renderer.iconList.iterator();

        while (iterator.hasNext()) {
            WorldMapElement element = (WorldMapElement) iterator.next();
            if (!element.hasValidKind(1761939177)) {
                continue;
            }
            MapElementDefinition definition = AppUtils.getImage(element.getTypeValue(468922444), (byte) -125);
            if (definition != null && set.contains(definition.getCategory())) {
                drawHighlightedIcon(renderer, definition, element.baseX * -2111048913, -951866125 * element.baseY, tick, period, (byte) 50);
            }
        }

    }

    /**
     * Same lookup and draw as drawSpriteAtTile: nothing on a cache miss, unscaled at the native
     * size, stretched to size by size otherwise.
     */
    void drawSpriteAtTileAlt(int x, int y, int size) {
        int regionXValue = 1050432489 * this.regionX;
        int regionYValue = this.regionY * 653055413;
        int zoom = -373546867 * this.zoomLevel;
        SpriteImage sprite = (SpriteImage) ObjectCache2.get(tileCache, zoom << 16 | regionXValue << 8 | regionYValue);
        if (sprite == null) {
            return;
        }

        if (size == this.zoomLevel * 1862804288) {
            sprite.setPosition(x, y);
        } else {
            sprite.setSize(x, y, size, size);
        }

    }

    /**
     * Same lookup and draw as drawSpriteAtTile, using the zoomLevel of the last render call in the
     * key.
     */
    void drawSpriteAtTileB(int x, int y, int size) {
        int regionXValue = 1050432489 * this.regionX;
        int regionYValue = this.regionY * 653055413;
        int zoom = -373546867 * this.zoomLevel;
        SpriteImage sprite = (SpriteImage) ObjectCache2.get(tileCache, zoom << 16 | regionXValue << 8 | regionYValue);
        if (sprite == null) {
            return;
        }

        if (size == this.zoomLevel * 1862804288) {
            sprite.setPosition(x, y);
        } else {
            sprite.setSize(x, y, size, size);
        }

    }

    /**
     * Starts with no source and empty lists, so every render call returns at once until a set-up
     * method supplies a source or chunks.
     */
    MapRegionRenderer(int regionX, int regionY, int color, HashMap fonts) {
        this.regionX = 1980740697 * regionX;
        this.regionY = regionY * 324219037;
        this.sceneObjects = new LinkedList<>();
        this.iconList = new LinkedList<>();
        this.iconMap = new HashMap<>();
        // The top byte is forced to 0xFF so the background is always opaque, whatever alpha the
        // caller passed.
        this.backgroundColor = 298539285 * (color | 0xFF000000);
        this.fontMap = fonts;
    }

    /**
     * Same steps as drawListIcons: list elements are positioned from their local tile and drawn
     * unless their type value is in set.
     */
    void loadLabelsFromSet(int x, int y, HashSet set, int scale) {
        float tileSize = scale / 64.0F;
        Iterator iterator = this.iconList.iterator();
        while (iterator.hasNext()) {
            WorldMapElement element = (WorldMapElement) iterator.next();
            if (!element.hasValidKind(1507015055)) {
                continue;
            }

            int localX = element.position.tileX * -556958301 % 64;
            int localY = 1962491797 * element.position.tileY % 64;
            element.baseX = 1648112591 * (int) (x + tileSize * localX);
            element.baseY = -1955247045 * (int) (y + (63 - localY) * tileSize);
            if (set.contains(element.getTypeValue(468922444))) {
                continue;
            }

            this.drawElementSafe(element, -2111048913 * element.baseX, -951866125 * element.baseY, tileSize, -2031636380);
        }

    }

    /**
     * Single-source set-up: clears iconMap, stores the region and appends its icons to iconList.
     */
    void resetWithSourceC(MapRegion region, List icons) {
        this.iconMap.clear();
        this.source = region;
        this.collectMatchingLocs(icons, -1162210322);
    }

    /**
     * Same as resetWithSourceC. iconList keeps any earlier entries.
     */
    void resetWithSourceB(MapRegion region, List icons) {
        this.iconMap.clear();
        this.source = region;
        this.collectMatchingLocs(icons, -1162210322);
    }

    /**
     * Draws walls and then scene sprites for one tile, so the sprites lie over the walls.
     */
    void drawTileLayersAt(int x, int y, MapRegion3 map, TileRenderer tileRenderer, LoadedEntry[] sprites) {
        this.drawTileLayersWithIcons(x, y, map, 396533960);
        this.drawTileModels(x, y, map, sprites, 1329715844);
    }

    /**
     * Hit test with the same square bounds as elementsAtPointRange. Map elements come first, then
     * list elements, and an empty list is returned when the point is outside.
     */
    List elementsAtPointRangeB(int left, int top, int size, int pointX, int pointY) {
        LinkedList result = new LinkedList<>();
        if (pointX >= left && pointY >= top) {
            if (pointX < left + size && pointY < size + top) {
                for (WorldMapElement element : (Collection<WorldMapElement>) this.iconMap.values()) {
                    if (element.hasValidKind(1599774263) && WorldMapElement.containsInside(element, pointX, pointY, (byte) 4)) {
                        result.add(element);
                    }
                }
                for (WorldMapElement element : (List<WorldMapElement>) this.iconList) {
                    if (element.hasValidKind(1252796285) && WorldMapElement.containsInside(element, pointX, pointY, (byte) 4)) {
                        result.add(element);
                    }
                }
                return result;
            }
            return result;
        }
        return result;
    }

    /**
     * Highlights map elements by type value and then list elements by category, both at positions
     * stored by the last placement pass.
     */
    void drawHighlightedIcons(HashSet set, int tick, int period) {
        for (WorldMapElement element : (Collection<WorldMapElement>) this.iconMap.values()) {
            if (!element.hasValidKind(-1306620153)) {
                continue;
            }
            int type = element.getTypeValue(468922444);
            if (set.contains(type)) {
                drawHighlightedIcon(this, AppUtils.getImage(type, (byte) -78), element.baseX * -2111048913, -951866125 * element.baseY, tick, period, (byte) 115);
            }
        }
        this.drawIconsInSetCheck(set, tick, period, -2104236576);
    }

    /**
     * Returns a new list holding list elements first, then map elements. Changes to the returned
     * list do not affect this renderer, but the elements themselves are the same objects.
     */
    List allElements() {
        List result = new LinkedList<>();
        result.addAll(this.iconList);
        result.addAll(this.iconMap.values());
        return result;
    }

    /**
     * Same steps as addLocationElement: two positions, a TileLoader or LocationIcon, stored under
     * its local tile only if visible.
     */
    void addLocationElementAlt(LocDefinition2 definition, int plane, int x, int y, MapRegion3 map) {
        Location worldPosition = new Location(plane, this.regionX * -1491797440 + x, y + -1154126528 * this.regionY);
        Location sourcePosition;
        if (null != this.source) {
            sourcePosition = new Location(plane + -432409417 * this.source.baseX, this.source.baseY * -1598926912 + x, y + this.source.regionX * 81772864);
        } else {
            MapRegion4 region = (MapRegion4) map;
            sourcePosition = new Location(region.baseX * -432409417 + plane, -1598926912 * region.baseY + x + region.getChunkX((byte) 89) * 8, y + region.regionX * 81772864 + region.getLevel(-643628240) * 8);
        }
        WorldMapElement element;
        if (null != definition.variantIds) {
            element = new TileLoader(sourcePosition, worldPosition, definition.id * 2086113935, this);
        } else {
            MapElementDefinition elementDefinition = AppUtils.getImage(definition.mapElementId * 381882989, (byte) -67);
            element = new LocationIcon(sourcePosition, worldPosition, -418413189 * elementDefinition.index, createLabelStatic(this, elementDefinition, (byte) 95));
        }
        if (AppUtils.getImage(element.getTypeValue(468922444), (byte) -74).visible) {
            this.iconMap.put(new Location(0, x, y), element);
        }
    }

    /**
     * Draws walls and scene sprites for one tile of the given renderer, in that order.
     */
    public static void drawTileStatic(MapRegionRenderer renderer, int x, int y, MapRegion3 map, TileRenderer tileRenderer, LoadedEntry[] sprites) {
        if (renderer == null) {
            renderer.drawTileDecor(x, x, map);
            return;
        }
        renderer.drawTileLayersWithIcons(x, y, map, -300210251);
        renderer.drawTileModels(x, y, map, sprites, -943357242);
    }

    /**
     * Calls loadState on each TileLoader in iconMap and leaves other elements unchanged.
     */
    void tickElementsB() {
        for (WorldMapElement element : (Collection<WorldMapElement>) this.iconMap.values()) {
            if (element instanceof TileLoader) {
                ((TileLoader) element).loadState((byte) -127);
            }
        }
    }

    /**
     * Same as tickElementsB: only TileLoader entries are refreshed.
     */
    void tickElementsC() {
        for (WorldMapElement element : (Collection<WorldMapElement>) this.iconMap.values()) {
            if (element instanceof TileLoader) {
                ((TileLoader) element).loadState((byte) -98);
            }
        }
    }

    /**
     * Second-pass tile drawing: walls first, then scene sprites, so sprites cover walls on the
     * same tile.
     */
    public static void drawTileModelsStatic(MapRegionRenderer renderer, int x, int y, MapRegion3 map, TileRenderer tileRenderer, LoadedEntry[] sprites, byte dummy) {
        if (renderer == null) {
            renderer.drawTileSurfaceAndCover(x, x, map, tileRenderer, sprites, dummy);
        }
        try {
            renderer.drawTileLayersWithIcons(x, y, map, 820260147);
            renderer.drawTileModels(x, y, map, sprites, 1149870919);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.ak(" + ')');
        }
    }

    /**
     * Same filter as collectMatchingLocs in one condition. An icon is copied only if visible and
     * its tile >> 6 equals this region on both axes.
     */
    void collectMatchingLocsC(List icons) {
        for (LocationIcon icon : (List<LocationIcon>) icons) {
            if (!AppUtils.getImage(1454486399 * icon.elementId, (byte) -95).visible || (1050432489 * this.regionX != icon.position.tileX * -556958301 >> 6
                    || 1962491797 * icon.position.tileY >> 6 != this.regionY * 653055413)) {
                continue;
            }
            LocationIcon copy = new LocationIcon(icon.position, icon.position, 1454486399 * icon.elementId, this.getLabel(icon.elementId * 1454486399, -633165647));
            this.iconList.add(copy);
        }
    }

    /**
     * Same test as hasRenderableModels: any variant with a map element, or, when there are no
     * variants, the loc's own map element.
     */
    static boolean hasRenderableModelsB(LocDefinition2 definition) {
        if (definition.variantIds != null) {
            int[] variants = definition.variantIds;
            for (int index = 0; index < variants.length; index++) {
                if (381882989 * LocDefinitions.get(variants[index], 973416294).mapElementId != -1) {
                    return true;
                }
            }
        } else if (-1 != 381882989 * definition.mapElementId) {
            return true;
        }
        return false;
    }

    /**
     * Appends copies of visible icons located in this region to iconList, each with a new label.
     */
    void collectIconsFromList(List icons) {
        for (LocationIcon icon : (List<LocationIcon>) icons) {
            if (!AppUtils.getImage(1454486399 * icon.elementId, (byte) -77).visible || 1050432489 * this.regionX != icon.position.tileX * -556958301 >> 6
                    || 1962491797 * icon.position.tileY >> 6 != this.regionY * 653055413) {
                continue;
            }
            LocationIcon copy = new LocationIcon(icon.position, icon.position, 1454486399 * icon.elementId, this.getLabel(icon.elementId * 1454486399, -633165647));
            this.iconList.add(copy);
        }
    }

    /**
     * Same filter and copy as collectMatchingLocs. Each call appends, including icons already
     * copied.
     */
    void collectMatchingLocsB(List icons) {
        for (LocationIcon icon : (List<LocationIcon>) icons) {
            if (!AppUtils.getImage(1454486399 * icon.elementId, (byte) -83).visible
                    || (1050432489 * this.regionX != icon.position.tileX * -556958301 >> 6 || 1962491797 * icon.position.tileY >> 6 != this.regionY * 653055413)) {
                continue;
            }
            LocationIcon copy = new LocationIcon(icon.position, icon.position, 1454486399 * icon.elementId, this.getLabel(icon.elementId * 1454486399, -633165647));
            this.iconList.add(copy);
        }
    }

    /**
     * Releases loaded tile data: the source's alone in single-source mode, otherwise every
     * chunk's.
     */
    void unloadSource() {
        if (null != this.source) {
            MapRegion3.clearData(this.source, -2083298333);
        } else {
            Iterator iterator = this.sceneObjects.iterator();

            while (iterator.hasNext()) {
                MapRegion4 region = (MapRegion4) iterator.next();
                MapRegion3.clearData(region, -2100819498);
            }
        }

    }

    /**
     * Highlights list elements whose definition category is in set, at their stored baseX and
     * baseY. Elements failing hasValidKind and definitions that come back null are skipped.
     */
    void drawIconsInSetCheck(HashSet set, int tick, int period, int guard) {
        try {
            Iterator iterator = this.iconList.iterator();

            while (iterator.hasNext()) {
                if (guard >= 443381955) {
                    return;
                }
                WorldMapElement element = (WorldMapElement) iterator.next();
                if (!element.hasValidKind(-187448868)) {
                    if (guard >= 443381955) {
                        throw new IllegalStateException();
                    }
                    continue;
                }

                MapElementDefinition definition = AppUtils.getImage(element.getTypeValue(468922444), (byte) -31);
                if (definition != null) {
                    if (guard >= 443381955) {
                        throw new IllegalStateException();
                    }
                    if (set.contains(definition.getCategory())) {
                        if (guard >= 443381955) {
                            return;
                        }
                        drawHighlightedIcon(this, definition, element.baseX * -2111048913, -951866125 * element.baseY, tick, period, (byte) 76);
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.am(" + ')');
        }
    }

    /**
     * Same as prepareTiles: clears iconMap, loads data, places locs once everything is loaded, and
     * reports readiness.
     */
    boolean isSourceReady(Archive archive) {
        this.iconMap.clear();
        if (this.source != null) {
            MapRegion3.loadRegion(this.source, archive, 1107583380);
            if (this.source.isLoaded(-1510656174)) {
                drawRegionTiles(this, 0, 0, 64, 64, this.source, -719141768);
                return true;
            } else {
                return false;
            }
        } else {
            boolean loaded = true;

            MapRegion4 region;
            // Each chunk is asked to load before its own isLoaded result is combined, so a failing
            // chunk does not stop the rest from being requested.
            for (Iterator iterator = this.sceneObjects.iterator(); iterator.hasNext(); loaded &= region.isLoaded(-1510656174)) {
                region = (MapRegion4) iterator.next();
                MapRegion3.loadRegion(region, archive, 1714924012);
            }

            if (loaded) {
                Iterator iterator = this.sceneObjects.iterator();

                while (iterator.hasNext()) {
                    MapRegion4 chunk = (MapRegion4) iterator.next();
                    drawRegionTiles(this, chunk.getBaseY(-2036087615) * 8, MapRegion4.getBaseYOf(chunk, -356189647) * 8, 8, 8, chunk, 1232402592);
                }
            }

            return loaded;
        }
    }

    /**
     * Same sequence as renderRegion: set zoom, skip if empty or cached, prepare tiles, check the
     * colour group, draw into a new sprite, cache it and release the data.
     */
    void renderFrame(int zoom, TileRenderer tileRenderer, LoadedEntry[] sprites, Archive mapArchive, Archive colorArchive, double brightness) {
        this.zoomLevel = zoom * 1392157253;
        if (null == this.source && this.sceneObjects.isEmpty()) {
            return;
        }

        int regionXValue = 1050432489 * this.regionX;
        int regionYValue = this.regionY * 653055413;
        if (null != (SpriteImage) ObjectCache2.get(tileCache, zoom << 16 | regionXValue << 8 | regionYValue)) {
            return;
        }

        if (ColorUtil.getBrightness() != brightness) {
            ColorUtil.setBrightness(brightness);
        }

        boolean ready = true & this.prepareTiles(mapArchive, (byte) -74);

        int groupId;
        if (this.source != null) {
            groupId = -1411211197 * this.source.groupId;
        } else {
            groupId = ((MapRegion3) this.sceneObjects.getFirst()).groupId * -1411211197;
        }

        // Both tests are evaluated. A false result leaves no cache entry, so a later call retries.
        if (!(ready & colorArchive.hasGroup(groupId, -1960943559))) {
            return;
        }

        RegionColors loader = RegionColors.decode(colorArchive.readBytes(groupId, -2004375933), 1682887521);
        SpriteImage target = new SpriteImage(this.zoomLevel * 1862804288, this.zoomLevel * 1862804288);
        target.prepare();

        if (null != this.source) {
            this.drawAllFromSource(tileRenderer, sprites, loader, 24705389);
        } else {
            this.renderAllTiles(tileRenderer, sprites, loader, (byte) -56);
        }

        int keyX = this.regionX * 1050432489;
        int keyY = this.regionY * 653055413;
        int keyZoom = -373546867 * this.zoomLevel;
        tileCache.put(target, ContainerStore.packKey(keyX, keyY, keyZoom, 1286374978), 4 * target.pixels.length);
        unloadRegionsStatic(this, (short) -4429);
    }

    /**
     * Takes orientation % 4 and makes one of four Rasterizer2 calls, each scaled from the
     * renderer's zoomLevel by the factors shown. A negative orientation matches no case.
     */
    public static void drawTileOrientedStatic(MapRegionRenderer renderer, int x, int y, int orientation, int color) {
        if (renderer == null) {
            renderer.drawTileInstanceAlt(x, x, x, x);
        }

        int side = orientation % 4;
        if (0 == side) {
            Rasterizer2.fillTriangleA(x * (93136332 * renderer.zoomLevel), (63 - y) * (renderer.zoomLevel * -2032341176), -989893504 * renderer.zoomLevel, color);
        }

        if (1 == side) {
            Rasterizer2.drawLine(x * (-373546867 * renderer.zoomLevel), -373546867 * renderer.zoomLevel * (63 - y), renderer.zoomLevel * -373546867, color);
        }

        if (side == 2) {
            Rasterizer2.fillTriangleA(x * (-373546867 * renderer.zoomLevel) + -373546867 * renderer.zoomLevel - 1, (63 - y) * (renderer.zoomLevel * 385898318), 954569067 * renderer.zoomLevel, color);
        }

        if (side == 3) {
            Rasterizer2.drawLine(renderer.zoomLevel * 261720274 * x, renderer.zoomLevel * 937945630 * (-239582066 - y) + renderer.zoomLevel * -156521497 - 1, -1504943219 * renderer.zoomLevel, color);
        }

    }

    /**
     * Same sequence as renderRegion. It returns without caching whenever tiles or colours are not
     * ready.
     */
    void renderFrameB(int zoom, TileRenderer tileRenderer, LoadedEntry[] sprites, Archive mapArchive, Archive colorArchive, double brightness) {
        this.zoomLevel = zoom * 1392157253;
        if (null == this.source && this.sceneObjects.isEmpty()) {
            return;
        }

        int regionXValue = 1050432489 * this.regionX;
        int regionYValue = this.regionY * 653055413;
        if (null != (SpriteImage) ObjectCache2.get(tileCache, zoom << 16 | regionXValue << 8 | regionYValue)) {
            return;
        }

        if (ColorUtil.getBrightness() != brightness) {
            ColorUtil.setBrightness(brightness);
        }

        boolean ready = true & this.prepareTiles(mapArchive, (byte) -64);

        int groupId;
        if (this.source != null) {
            groupId = -1411211197 * this.source.groupId;
        } else {
            groupId = ((MapRegion3) this.sceneObjects.getFirst()).groupId * -1411211197;
        }

        if (!(ready & colorArchive.hasGroup(groupId, -457368818))) {
            return;
        }

        RegionColors loader = RegionColors.decode(colorArchive.readBytes(groupId, -2071260906), -751978190);
        SpriteImage target = new SpriteImage(this.zoomLevel * 1862804288, this.zoomLevel * 1862804288);
        target.prepare();

        if (null != this.source) {
            this.drawAllFromSource(tileRenderer, sprites, loader, 24705389);
        } else {
            this.renderAllTiles(tileRenderer, sprites, loader, (byte) -70);
        }

        int keyX = this.regionX * 1050432489;
        int keyY = this.regionY * 653055413;
        int keyZoom = -373546867 * this.zoomLevel;
        tileCache.put(target, ContainerStore.packKey(keyX, keyY, keyZoom, 139894525), 4 * target.pixels.length);
        unloadRegionsStatic(this, (short) -3003);
    }

    /**
     * Same as offsetX: 0 centres, 2 aligns the left edge, and other ids align the right edge on
     * the anchor.
     */
    int offsetXAlt(SpriteImage sprite, AccessLevel alignment) {
        switch (alignment.id * -1606140245) {
            case 0:
                return -sprite.width / 2;
            case 2:
                return 0;
            default:
                return -sprite.width;
        }
    }

    /**
     * Builds the label for the element definition with this id from its name. It returns null
     * without fonts or name.
     */
    LabelInfo getLabel(int id, int dummy) {
        try {
            return createLabelStatic(this, AppUtils.getImage(id, (byte) -106), (byte) 106);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.bd(" + ')');
        }
    }

    /**
     * Same two passes as renderAllTiles: all ground first, then all walls and scene sprites.
     */
    void renderAllTilesAlt(TileRenderer tileRenderer, LoadedEntry[] sprites, RegionColors loader) {
        for (MapRegion4 region : (LinkedList<MapRegion4>) this.sceneObjects) {
            for (int x = region.getBaseY(-2093639534) * 8; x < region.getBaseY(-2070373384) * 8 + 8; x++) {
                for (int y = MapRegion4.getBaseYOf(region, -225575543) * 8; y < MapRegion4.getBaseYOf(region, 1902219165) * 8 + 8; y++) {
                    this.drawTileLayers(x, y, region, tileRenderer, loader, 2099380889);
                    this.drawTileOverlaysAlt(x, y, region, tileRenderer, (byte) 76);
                }
            }
        }
        for (MapRegion4 region : (LinkedList<MapRegion4>) this.sceneObjects) {
            for (int x = region.getBaseY(-2142461238) * 8; x < region.getBaseY(-2080433976) * 8 + 8; x++) {
                for (int y = MapRegion4.getBaseYOf(region, 1704786775) * 8; y < MapRegion4.getBaseYOf(region, 1848512064) * 8 + 8; y++) {
                    drawTileModelsStatic(this, x, y, region, tileRenderer, sprites, (byte) 44);
                }
            }
        }
    }

    /**
     * Places and draws map elements, then list elements, for a region shown at (x, y) with side
     * scale. A null set is replaced by an empty one, so nothing is filtered.
     */
    void drawIconsAndIconsSet(int x, int y, int scale, HashSet set, int guard) {
        try {
            if (null == set) {
                if (guard == -1385122440) {
                    throw new IllegalStateException();
                }
                set = new HashSet<>();
            }

            this.placeIconsInSet(x, y, set, scale, 837362733);
            this.drawListIcons(x, y, set, scale, (byte) 97);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.as(" + ')');
        }
    }

    /**
     * Draws the walls found on one tile across all levels. Locs whose type passes Bounds.isInRange
     * are drawn as one of four wall forms, according to type and the orientation kept in tileZ.
     * Every wall on every level of the tile is drawn, not only the first.
     */
    void drawTileLayersWithIcons(int x, int y, MapRegion3 map, int guard) {
        try {
            for (int plane = 0; plane < -171903861 * map.regionX; ++plane) {
                TileCoord[] objects = map.objects[plane][x][y];
                if (objects != null) {
                    if (objects.length == 0) {
                        if (guard == -1320792456) {
                            return;
                        }
                    } else {
                        for (int index = 0; index < objects.length; ++index) {
                            if (guard == -1320792456) {
                                return;
                            }
                            TileCoord object = objects[index];
                            if (Bounds.isInRange(-484641233 * object.tileY, 1035165513)) {
                                // Interactive walls are drawn red, others grey
                                int color = 0 != LocDefinitions.get(-814245525 * object.tileX, 907805276).interactType * -1398883391 ? -3407872
                                        : -3355444;

                                if (TileConstants.WALL_STRAIGHT.id * -1012690403 == object.tileY * -484641233) {
                                    if (guard == -1320792456) {
                                        throw new IllegalStateException();
                                    }
                                    // A straight wall draws a single edge chosen by orientation.
                                    this.drawTileEdge(x, y, 2020167799 * object.tileZ, color, (byte) 0);
                                }

                                if (TileConstants.WALL_L.id * -1012690403 == -484641233 * object.tileY) {
                                    if (guard == -1320792456) {
                                        throw new IllegalStateException();
                                    }
                                    // An L-shaped wall draws two edges: the orientation edge
                                    // always grey and the next one in the interaction colour.
                                    // Example: orientation 3 draws sides 3 and 0.
                                    this.drawTileEdge(x, y, 2020167799 * object.tileZ, -3355444, (byte) 0);
                                    this.drawTileEdge(x, y, 1 + object.tileZ * 2020167799, color, (byte) 0);
                                }

                                if (-1012690403 * TileConstants.WALL_CORNER.id == object.tileY * -484641233) {
                                    if (guard == -1320792456) {
                                        throw new IllegalStateException();
                                    }
                                    // A corner wall is a single pixel. Orientation 0 marks the
                                    // tile's top-left pixel, 1 the top-right, 2 the bottom-right
                                    // and 3 the bottom-left.
                                    if (object.tileZ * 2020167799 == 0) {
                                        if (guard == -1320792456) {
                                            throw new IllegalStateException();
                                        }
                                        Rasterizer2.drawLine(-373546867 * this.zoomLevel * x, (63 - y) * (this.zoomLevel * -373546867), 1, color);
                                    }

                                    if (1 == 2020167799 * object.tileZ) {
                                        if (guard == -1320792456) {
                                            throw new IllegalStateException();
                                        }
                                        Rasterizer2.drawLine(-373546867 * this.zoomLevel * x + -373546867 * this.zoomLevel - 1, (63 - y) * (-373546867 * this.zoomLevel), 1, color);
                                    }

                                    if (object.tileZ * 2020167799 == 2) {
                                        if (guard == -1320792456) {
                                            throw new IllegalStateException();
                                        }
                                        Rasterizer2.drawLine(this.zoomLevel * -373546867 + this.zoomLevel * -373546867 * x - 1, this.zoomLevel * -373546867 + -373546867 * this.zoomLevel * (63 - y) - 1, 1, color);
                                    }

                                    if (2020167799 * object.tileZ == 3) {
                                        Rasterizer2.drawLine(this.zoomLevel * -373546867 * x, this.zoomLevel * -373546867 + (63 - y) * (this.zoomLevel * -373546867) - 1, 1, color);
                                    }
                                }

                                if (object.tileY * -484641233 == -1012690403 * TileConstants.WALL_DIAGONAL.id) {
                                    // A diagonal draws one pixel per step across the tile. An even
                                    // orientation runs from the bottom-left pixel up to the
                                    // top-right, and an odd one from the top-left down to the
                                    // bottom-right.
                                    if (0 == object.tileZ * 2020167799 % 2) {
                                        for (int step = 0; step < this.zoomLevel * -373546867; ++step) {
                                            if (guard == -1320792456) {
                                                return;
                                            }
                                            Rasterizer2.drawLine(-373546867 * this.zoomLevel * x + step, -373546867 * this.zoomLevel * (64 - y) - 1 - step, 1, color);
                                        }
                                    } else {
                                        for (int step = 0; step < this.zoomLevel * -373546867; ++step) {
                                            if (guard == -1320792456) {
                                                return;
                                            }
                                            Rasterizer2.drawLine(x * (-373546867 * this.zoomLevel) + step, step + (63 - y) * (this.zoomLevel * -373546867), 1, color);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.ai(" + ')');
        }
    }

    /**
     * Same ground painting as drawTileLayers: background for empty tiles, full overlay for shape
     * 0, the underlay colour when there is no overlay, and otherwise a shaped overlay.
     */
    void drawTileGround(int x, int y, MapRegion3 map, TileRenderer tileRenderer, RegionColors loader) {
        int underlay = map.overlays[0][x][y] - 1;
        int overlay = map.underlays[0][x][y] - 1;
        if (underlay == -1 && overlay == -1) {
            Rasterizer2.fillRect(x * (-373546867 * this.zoomLevel), -373546867 * this.zoomLevel * (63 - y), -373546867 * this.zoomLevel, -373546867 * this.zoomLevel, this.backgroundColor * 1155673661);
        }

        int overlayColor = 16711935;
        if (overlay != -1) {
            overlayColor = AppUtils.getColor(overlay, this.backgroundColor * 1155673661, (byte) 114);
        }

        if (overlay > -1 && 0 == map.shapes[0][x][y]) {
            Rasterizer2.fillRect(x * (this.zoomLevel * -373546867), this.zoomLevel * -373546867 * (63 - y), -373546867 * this.zoomLevel, this.zoomLevel * -373546867, overlayColor);
            return;
        }

        int underlayColor = this.tileColor(x, y, map, loader, 956217139);
        if (-1 == overlay) {
            Rasterizer2.fillRect(x * (-373546867 * this.zoomLevel), (63 - y) * (this.zoomLevel * -373546867), this.zoomLevel * -373546867, this.zoomLevel * -373546867, underlayColor);
            return;
        }

        tileRenderer.drawOverlay(this.zoomLevel * -373546867 * x, -373546867 * this.zoomLevel * (63 - y), underlayColor, overlayColor, this.zoomLevel * -373546867, -373546867 * this.zoomLevel, map.shapes[0][x][y], map.flags[0][x][y], (byte) -3);

    }

    /**
     * Same placement as drawIconsInSetFiltered: centred on the key's local tile, with y counted up
     * from the bottom edge. Elements whose category is in set get a position but are not drawn.
     */
    void placeIconsInSet(int x, int y, HashSet set, int scale, int guard) {
        try {
            float tileSize = scale / 64.0F;
            float halfTile = tileSize / 2.0F;
            Iterator iterator = this.iconMap.entrySet().iterator();

            while (iterator.hasNext()) {
                if (guard <= 350172555) {
                    throw new IllegalStateException();
                }
                Map.Entry entry = (Map.Entry) iterator.next();
                Location key = (Location) entry.getKey();
                // Example with x 100, y 50, scale 256 and key (10, 20): drawX = 100 + 40 - 2 = 138
                // and drawY = 50 + 256 - 80 - 2 = 224.
                int drawX = (int) (x + -556958301 * key.tileX * tileSize - halfTile);
                int drawY = (int) (y + scale - tileSize * (1962491797 * key.tileY) - halfTile);
                WorldMapElement element = (WorldMapElement) entry.getValue();
                if (null != element) {
                    if (guard <= 350172555) {
                        throw new IllegalStateException();
                    }

                    if (element.hasValidKind(-463304875)) {
                        if (guard <= 350172555) {
                            return;
                        }

                        element.baseX = 1648112591 * drawX;
                        element.baseY = drawY * -1955247045;
                        if (!set.contains(AppUtils.getImage(element.getTypeValue(468922444), (byte) -111).getCategory())) {
                            if (guard <= 350172555) {
                                throw new IllegalStateException();
                            }
                            this.drawElementSafe(element, drawX, drawY, tileSize, -1797725706);
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.ar(" + ')');
        }
    }

    /**
     * Paints levels above 0 for one tile from the underlays arrays, skipping zero values. The
     * coordinates are products of zoomLevel and the factors shown.
     */
    void drawTileOverlaysA(int x, int y, MapRegion3 map, TileRenderer tileRenderer) {
        for (int plane = 1; plane < -171903861 * map.regionX; ++plane) {
            int overlay = map.underlays[plane][x][y] - 1;
            if (overlay > -1) {
                int color = AppUtils.getColor(overlay, 1155673661 * this.backgroundColor, (byte) 1);
                if (map.shapes[plane][x][y] == 0) {
                    Rasterizer2.fillRect(x * (-373546867 * this.zoomLevel), this.zoomLevel * 2060558317 * (63 - y), this.zoomLevel * -1848617031, this.zoomLevel * -373546867, color);
                } else {
                    tileRenderer.drawOverlay(x * (this.zoomLevel * 978080015), (63 - y) * (this.zoomLevel * -373546867), 0, color, -373546867 * this.zoomLevel, this.zoomLevel * -373546867, map.shapes[plane][x][y], map.flags[plane][x][y], (byte) -33);
                }
            }
        }
    }

    /**
     * Paints levels above 0 for one tile. A plain fill is used for shape 0, otherwise a shaped
     * overlay with 0 as the underlay colour so only the overlay shape shows.
     */
    void drawTileOverlaysB(int x, int y, MapRegion3 map, TileRenderer tileRenderer) {
        for (int plane = 1; plane < -171903861 * map.regionX; ++plane) {
            int overlay = map.underlays[plane][x][y] - 1;
            if (overlay > -1) {
                int color = AppUtils.getColor(overlay, 1155673661 * this.backgroundColor, (byte) 113);
                if (map.shapes[plane][x][y] == 0) {
                    Rasterizer2.fillRect(x * (-373546867 * this.zoomLevel), this.zoomLevel * -373546867 * (63 - y), this.zoomLevel * -373546867, this.zoomLevel * -373546867, color);
                } else {
                    tileRenderer.drawOverlay(x * (this.zoomLevel * -373546867), (63 - y) * (this.zoomLevel * -373546867), 0, color, -373546867 * this.zoomLevel, this.zoomLevel * -373546867, map.shapes[plane][x][y], map.flags[plane][x][y], (byte) -33);
                }
            }
        }

    }

    /**
     * Positions a definition's sprite at (x, y) using the renderer's alignment offsets. A null
     * sprite is skipped.
     */
    public static void drawIconsStaticB(MapRegionRenderer renderer, MapElementDefinition definition, int x, int y) {
        if (renderer == null) {
            renderer.elementsInRectAlt(x, x, x, x, x);
        }

        SpriteImage sprite = definition.loadSprite(false, (byte) -96);
        if (null != sprite) {
            sprite.setPosition(renderer.offsetX(sprite, definition.elementType, -237185055) + x, renderer.offsetY(sprite, definition.layer, 1461688459) + y);
        }

    }

    /**
     * Same as drawTileOverlaysB: each higher level with an underlays value is painted over the
     * ground in the shape and flags for that level.
     */
    void drawTileOverlaysC(int x, int y, MapRegion3 map, TileRenderer tileRenderer) {
        for (int plane = 1; plane < -171903861 * map.regionX; ++plane) {
            int overlay = map.underlays[plane][x][y] - 1;
            if (overlay > -1) {
                int color = AppUtils.getColor(overlay, 1155673661 * this.backgroundColor, (byte) 114);
                if (map.shapes[plane][x][y] == 0) {
                    Rasterizer2.fillRect(x * (-373546867 * this.zoomLevel), this.zoomLevel * -373546867 * (63 - y), this.zoomLevel * -373546867, this.zoomLevel * -373546867, color);
                } else {
                    tileRenderer.drawOverlay(x * (this.zoomLevel * -373546867), (63 - y) * (this.zoomLevel * -373546867), 0, color, -373546867 * this.zoomLevel, this.zoomLevel * -373546867, map.shapes[plane][x][y], map.flags[plane][x][y], (byte) -124);
                }
            }
        }

    }

    /**
     * Same filter and copy as collectMatchingLocs, appending matching icons to iconList.
     */
    void collectMatchingLocsD(List icons) {
        for (LocationIcon icon : (List<LocationIcon>) icons) {
            if (!AppUtils.getImage(1454486399 * icon.elementId, (byte) -117).visible || 1050432489 * this.regionX != icon.position.tileX * -556958301 >> 6
                    || 1962491797 * icon.position.tileY >> 6 != this.regionY * 653055413) {
                continue;
            }
            LocationIcon copy = new LocationIcon(icon.position, icon.position, 1454486399 * icon.elementId, this.getLabel(icon.elementId * 1454486399, -633165647));
            this.iconList.add(copy);
        }
    }

    /**
     * Background colour when overlays on level 0 is 0, otherwise the RegionColors colour.
     */
    int tileColorAlt(int x, int y, MapRegion3 map, RegionColors loader) {
        return 0 == map.overlays[0][x][y] ? this.backgroundColor * 1155673661 : loader.getColor(x, y, 1946820481);
    }

    /**
     * Draws scene sprites for one tile under the same type and mapSceneId tests as drawTileModels,
     * with coordinates taken from the factors shown.
     */
    void drawTileModelsAt(int x, int y, MapRegion3 map, LoadedEntry[] sprites) {
        for (int plane = 0; plane < map.regionX * -171903861; ++plane) {
            TileCoord[] objects = map.objects[plane][x][y];
            if (objects != null && objects.length != 0) {
                for (int index = 0; index < objects.length; ++index) {
                    TileCoord object = objects[index];
                    int type = -484641233 * object.tileY;
                    if ((type >= -1012690403 * TileConstants.CENTREPIECE_FIRST.id && type <= -1012690403 * TileConstants.CENTREPIECE_LAST.id ? 1 : 0) != 0
                            || TileConstants.isMapSceneType(-484641233 * object.tileY, 92102820)) {
                        LocDefinition2 definition = LocDefinitions.get(-814245525 * object.tileX, 671646344);
                        if (-1 != definition.mapSceneId * 1336208653) {
                            int length = 1 != 2020167799 * object.tileZ && 3 != object.tileZ * -472310842 ? 64993453 * definition.sizeY
                                    : 237403131 * definition.sizeX;
                            LoadedEntry.drawScaled(sprites[definition.mapSceneId * 1336208653], x * (1671878032 * this.zoomLevel), (-367643961 - length - y) * (this.zoomLevel * -373546867), 1377705357 * this.zoomLevel, this.zoomLevel * -747093734);
                        }
                    }
                }
            }
        }

    }

    /**
     * Same edges as drawTileEdge: sides 0 and 2 on the left and right columns, 1 and 3 on the top
     * and bottom rows. A negative orientation draws nothing.
     */
    void drawTileInstanceAlt(int x, int y, int orientation, int color) {
        int side = orientation % 4;
        if (0 == side) {
            Rasterizer2.fillTriangleA(x * (-373546867 * this.zoomLevel), (63 - y) * (this.zoomLevel * -373546867), -373546867 * this.zoomLevel, color);
        }

        if (1 == side) {
            Rasterizer2.drawLine(x * (-373546867 * this.zoomLevel), -373546867 * this.zoomLevel * (63 - y), this.zoomLevel * -373546867, color);
        }

        if (side == 2) {
            Rasterizer2.fillTriangleA(x * (-373546867 * this.zoomLevel) + -373546867 * this.zoomLevel - 1, (63 - y) * (this.zoomLevel * -373546867), -373546867 * this.zoomLevel, color);
        }

        if (side == 3) {
            Rasterizer2.drawLine(this.zoomLevel * -373546867 * x, this.zoomLevel * -373546867 * (63 - y) + this.zoomLevel * -373546867 - 1, -373546867 * this.zoomLevel, color);
        }

    }

    /**
     * Draws the element's label if it exists and its font fits the tile size, with colour and
     * geometry from the factors shown.
     */
    void drawElementLabelB(WorldMapElement element, MapElementDefinition definition, int x, int y, float tileSize) {
        LabelInfo label = element.getDefinition((byte) 110);
        if (label == null) {
            return;
        }
        if (!label.font.fits(tileSize, -2002340963)) {
            return;
        }
        Font3 font = (Font3) this.fontMap.get(label.font);
        font.drawText(label.text, x - 1336893408 * label.width / 2, y, -289017001 * label.width, -640122131 * label.height,
                0xff000000 | -838643814 * definition.zoom, 0, 1, 0, font.lineHeight / 2);
    }

    /**
     * Calls loadState on every TileLoader in the renderer's iconMap.
     */
    public static void tickElementsStatic(MapRegionRenderer renderer) {
        for (WorldMapElement element : (Collection<WorldMapElement>) renderer.iconMap.values()) {
            if (element instanceof TileLoader) {
                ((TileLoader) element).loadState((byte) -16);
            }
        }
    }

    /**
     * Same wall drawing as drawTileLayersWithIcons: straight, L-shaped, corner and diagonal forms,
     * chosen by type and orientation.
     */
    void drawTileDecor(int x, int y, MapRegion3 map) {
        for (int plane = 0; plane < -171903861 * map.regionX; plane++) {
            TileCoord[] objects = map.objects[plane][x][y];
            if (objects != null && objects.length != 0) {
                for (int index = 0; index < objects.length; index++) {
                    TileCoord object = objects[index];
                    if (Bounds.isInRange(-484641233 * object.tileY, 1035165513)) {
                        int color = 0 != LocDefinitions.get(-814245525 * object.tileX, 1525892725).interactType * -1398883391 ? -3407872 : -3355444;
                        if (TileConstants.WALL_STRAIGHT.id * -1012690403 == object.tileY * -484641233) {
                            this.drawTileEdge(x, y, 2020167799 * object.tileZ, color, (byte) 0);
                        }
                        if (TileConstants.WALL_L.id * -1012690403 == -484641233 * object.tileY) {
                            this.drawTileEdge(x, y, 2020167799 * object.tileZ, -3355444, (byte) 0);
                            this.drawTileEdge(x, y, 1 + object.tileZ * 2020167799, color, (byte) 0);
                        }
                        if (-1012690403 * TileConstants.WALL_CORNER.id == object.tileY * -484641233) {
                            if (object.tileZ * 2020167799 == 0) {
                                Rasterizer2.drawLine(-373546867 * this.zoomLevel * x, (63 - y) * (this.zoomLevel * -373546867), 1, color);
                            }
                            if (1 == 2020167799 * object.tileZ) {
                                Rasterizer2.drawLine(-373546867 * this.zoomLevel * x + -373546867 * this.zoomLevel - 1, (63 - y) * (-373546867 * this.zoomLevel), 1, color);
                            }
                            if (object.tileZ * 2020167799 == 2) {
                                Rasterizer2.drawLine(this.zoomLevel * -373546867 + this.zoomLevel * -373546867 * x - 1,
                                        this.zoomLevel * -373546867 + -373546867 * this.zoomLevel * (63 - y) - 1, 1, color);
                            }
                            if (2020167799 * object.tileZ == 3) {
                                Rasterizer2.drawLine(this.zoomLevel * -373546867 * x, this.zoomLevel * -373546867 + (63 - y) * (this.zoomLevel * -373546867) - 1, 1, color);
                            }
                        }
                        if (object.tileY * -484641233 == -1012690403 * TileConstants.WALL_DIAGONAL.id) {
                            if (0 == object.tileZ * 2020167799 % 2) {
                                for (int step = 0; step < this.zoomLevel * -373546867; step++) {
                                    Rasterizer2.drawLine(-373546867 * this.zoomLevel * x + step, -373546867 * this.zoomLevel * (64 - y) - 1 - step, 1, color);
                                }
                            } else {
                                for (int step = 0; step < this.zoomLevel * -373546867; step++) {
                                    Rasterizer2.drawLine(x * (-373546867 * this.zoomLevel) + step, step + (63 - y) * (this.zoomLevel * -373546867), 1, color);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Background colour when the tile's overlays value is 0, otherwise the decoded colour.
     */
    public static int tileColorStatic(MapRegionRenderer renderer, int x, int y, MapRegion3 map, RegionColors loader) {
        if (renderer == null) {
            return renderer.tileColorDefault(x, x, map, loader);
        }
        if (0 == map.overlays[0][x][y]) {
            return renderer.backgroundColor * 1155673661;
        }
        return loader.getColor(x, y, -759576672);
    }

    /**
     * Draws the wall forms for one tile, with types, colours and coordinates taken from the
     * factors shown.
     */
    void drawTileDecorAlt(int x, int y, MapRegion3 map) {
        for (int plane = 0; plane < -171903861 * map.regionX; plane++) {
            TileCoord[] objects = map.objects[plane][x][y];
            if (objects != null && objects.length != 0) {
                for (int index = 0; index < objects.length; index++) {
                    TileCoord object = objects[index];
                    if (Bounds.isInRange(1461055557 * object.tileY, 1035165513)) {
                        int color = 0 != LocDefinitions.get(-833184114 * object.tileX, 1645442674).interactType * -1000158186 ? -3407872 : -496177117;
                        if (TileConstants.WALL_STRAIGHT.id * 1705980545 == object.tileY * -484641233) {
                            this.drawTileEdge(x, y, 2020167799 * object.tileZ, color, (byte) 0);
                        }
                        if (TileConstants.WALL_L.id * -1012690403 == 655988899 * object.tileY) {
                            this.drawTileEdge(x, y, 2020167799 * object.tileZ, -913348930, (byte) 0);
                            this.drawTileEdge(x, y, 1 + object.tileZ * 2020167799, color, (byte) 0);
                        }
                        if (-1012690403 * TileConstants.WALL_CORNER.id == object.tileY * -484641233) {
                            if (object.tileZ * -94898935 == 0) {
                                Rasterizer2.drawLine(-373546867 * this.zoomLevel * x, (63 - y) * (this.zoomLevel * 2089837382), 1, color);
                            }
                            if (1 == 146819423 * object.tileZ) {
                                Rasterizer2.drawLine(1971369322 * this.zoomLevel * x + -1623575057 * this.zoomLevel - 1, (63 - y) * (-373546867 * this.zoomLevel), 1, color);
                            }
                            if (object.tileZ * 2020167799 == 2) {
                                Rasterizer2.drawLine(this.zoomLevel * -373546867 + this.zoomLevel * -373546867 * x - 1,
                                        this.zoomLevel * 1679432009 + -373546867 * this.zoomLevel * (1498956919 - y) - 1, 1, color);
                            }
                            if (2020167799 * object.tileZ == 3) {
                                Rasterizer2.drawLine(this.zoomLevel * -1408986787 * x, this.zoomLevel * -931231565 + (63 - y) * (this.zoomLevel * 1048249429) - 1, 1, color);
                            }
                        }
                        if (object.tileY * -1622458665 == 974739858 * TileConstants.WALL_DIAGONAL.id) {
                            if (0 == object.tileZ * 2020167799 % 2) {
                                for (int step = 0; step < this.zoomLevel * -373546867; step++) {
                                    Rasterizer2.drawLine(-1255570989 * this.zoomLevel * x + step, 913991188 * this.zoomLevel * (64 - y) - 1 - step, 1, color);
                                }
                            } else {
                                for (int step = 0; step < this.zoomLevel * -373546867; step++) {
                                    Rasterizer2.drawLine(x * (-373546867 * this.zoomLevel) + step, step + (63 - y) * (this.zoomLevel * -373546867), 1, color);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same two passes as renderAllTiles, so scene sprites are never painted over by ground from
     * later tiles.
     */
    void renderAllTilesB(TileRenderer tileRenderer, LoadedEntry[] sprites, RegionColors loader) {
        for (MapRegion4 region : (LinkedList<MapRegion4>) this.sceneObjects) {
            for (int x = region.getBaseY(-2041572092) * 8; x < region.getBaseY(-2060233978) * 8 + 8; x++) {
                for (int y = MapRegion4.getBaseYOf(region, 1832230489) * 8; y < MapRegion4.getBaseYOf(region, 101264537) * 8 + 8; y++) {
                    this.drawTileLayers(x, y, region, tileRenderer, loader, 2099380889);
                    this.drawTileOverlaysAlt(x, y, region, tileRenderer, (byte) 94);
                }
            }
        }
        for (MapRegion4 region : (LinkedList<MapRegion4>) this.sceneObjects) {
            for (int x = region.getBaseY(-2090318188) * 8; x < region.getBaseY(-2089167809) * 8 + 8; x++) {
                for (int y = MapRegion4.getBaseYOf(region, 336556306) * 8; y < MapRegion4.getBaseYOf(region, -242307109) * 8 + 8; y++) {
                    drawTileModelsStatic(this, x, y, region, tileRenderer, sprites, (byte) -20);
                }
            }
        }
    }

    /**
     * Builds a label from the definition's name. It returns null when there is no name, no
     * fontMap, no default font, no FontKey for the definition's priority, or no font under that
     * key.
     */
    public static LabelInfo createLabelStatic(MapRegionRenderer renderer, MapElementDefinition definition, byte guard) {
        if (renderer == null) {
            renderer.createLabelFromDefinition(definition, guard);
        }
        try {
            if (definition.name != null) {
                if (guard <= 50) {
                    throw new IllegalStateException();
                }
                if (renderer.fontMap != null) {
                    if (guard <= 50) {
                        throw new IllegalStateException();
                    }
                    if (renderer.fontMap.get(FontKey.DEFAULT_KEY) != null) {
                        FontKey fontKey = FontKey.forSize(definition.priority * 1570467255, -1934432977);
                        if (null == fontKey) {
                            if (guard <= 50) {
                                throw new IllegalStateException();
                            }
                            return null;
                        }
                        Font3 font = (Font3) renderer.fontMap.get(fontKey);
                        if (font == null) {
                            if (guard <= 50) {
                                throw new IllegalStateException();
                            }
                            return null;
                        }
                        // lineCount and splitLines are given a width of 1000000 and null, so lines
                        // are split on the text's own breaks rather than by wrapping.
                        String[] lines = new String[font.lineCount(definition.name, 1000000)];
                        font.splitLines(definition.name, null, lines);
                        // The label height is half a line height per line. For example, 2 lines
                        // with lineHeight 12 give 12.
                        int height = lines.length * font.lineHeight / 2;
                        int width = 0;
                        // The width is the widest line. For example, lines measuring 30 and 44
                        // give 44.
                        for (int index = 0; index < lines.length; index++) {
                            if (guard <= 50) {
                                throw new IllegalStateException();
                            }
                            int lineWidth = Font3.stringWidth(font, lines[index]);
                            if (lineWidth > width) {
                                if (guard <= 50) {
                                    throw new IllegalStateException();
                                }
                                width = lineWidth;
                            }
                        }
                        return new LabelInfo(definition.name, width, height, fontKey);
                    }
                    if (guard <= 50) {
                        throw new IllegalStateException();
                    }
                }
            }
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.bi(" + ')');
        }
    }

    /**
     * Releases the renderer's loaded tile data: the source alone in single-source mode, otherwise
     * each chunk.
     */
    public static void unloadRegionsStatic(MapRegionRenderer renderer, short guard) {
        if (renderer == null) {
            renderer.setTicks(guard);
            return;
        }

        try {
            if (null != renderer.source) {
                if (guard >= 3008) {
                    throw new IllegalStateException();
                }

                MapRegion3.clearData(renderer.source, -2138652093);
            } else {
                Iterator iterator = renderer.sceneObjects.iterator();

                while (iterator.hasNext()) {
                    if (guard >= 3008) {
                        throw new IllegalStateException();
                    }
                    MapRegion3.clearData((MapRegion4) iterator.next(), -2083285012);
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.at(" + ')');
        }
    }

    /**
     * Single-source set-up: clears iconMap, stores the region and appends its external icons to
     * iconList.
     */
    void setSourceB(MapRegion region, List icons) {
        this.iconMap.clear();
        this.source = region;
        this.collectMatchingLocs(icons, -1162210322);
    }

    /**
     * Collections.unmodifiableCollection returns a read-only view, so the collection reflects
     * later changes to iconMap rather than a snapshot.
     */
    @Override
    public Collection getMapIcons() {
        return Collections.unmodifiableCollection(this.getIconMap().values());
    }

    /**
     * Hit test for a given renderer with the same half-open square bounds. Matching map elements
     * come first, then list elements.
     */
    public static List collectIconsStatic(MapRegionRenderer renderer, int left, int top, int size, int pointX, int pointY, int guard) {
        if (renderer == null) {
            return renderer.collectIconsBounded(left, left, left, left, left, left);
        }

        try {
            LinkedList result = new LinkedList<>();
            if (pointX >= left) {
                if (guard <= -845183170) {
                    throw new IllegalStateException();
                }
                if (pointY >= top) {
                    if (pointX < left + size) {
                        if (guard <= -845183170) {
                            throw new IllegalStateException();
                        }
                        if (pointY < size + top) {
                            Iterator iterator = renderer.iconMap.values().iterator();

                            WorldMapElement element;
                            while (iterator.hasNext()) {
                                if (guard <= -845183170) {
                                    throw new IllegalStateException();
                                }
                                element = (WorldMapElement) iterator.next();
                                if (element.hasValidKind(-428697607)) {
                                    if (guard <= -845183170) {
                                        throw new IllegalStateException();
                                    }
                                    if (WorldMapElement.containsInside(element, pointX, pointY, (byte) 4)) {
                                        if (guard <= -845183170) {
                                            throw new IllegalStateException();
                                        }
                                        result.add(element);
                                    }
                                }
                            }

                            iterator = renderer.iconList.iterator();

                            while (iterator.hasNext()) {
                                element = (WorldMapElement) iterator.next();
                                if (element.hasValidKind(598277130)) {
                                    if (guard <= -845183170) {
                                        throw new IllegalStateException();
                                    }
                                    if (WorldMapElement.containsInside(element, pointX, pointY, (byte) 4)) {
                                        if (guard <= -845183170) {
                                            throw new IllegalStateException();
                                        }
                                        result.add(element);
                                    }
                                }
                            }

                            return result;
                        }
                        if (guard <= -845183170) {
                            throw new IllegalStateException();
                        }
                    }
                    return result;
                }
            }
            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.bz(" + ')');
        }
    }

    /**
     * Same ground painting as drawTileLayers, without guard checks.
     */
    void drawTileGroundB(int x, int y, MapRegion3 map, TileRenderer tileRenderer, RegionColors loader) {
        int underlay = map.overlays[0][x][y] - 1;
        int overlay = map.underlays[0][x][y] - 1;
        if (underlay == -1 && overlay == -1) {
            Rasterizer2.fillRect(x * (-373546867 * this.zoomLevel), -373546867 * this.zoomLevel * (63 - y), -373546867 * this.zoomLevel, -373546867 * this.zoomLevel,
                    this.backgroundColor * 1155673661);
        }
        int overlayColor = 16711935;
        if (overlay != -1) {
            overlayColor = AppUtils.getColor(overlay, this.backgroundColor * 1155673661, (byte) 36);
        }
        if (overlay > -1 && 0 == map.shapes[0][x][y]) {
            Rasterizer2.fillRect(x * (this.zoomLevel * -373546867), this.zoomLevel * -373546867 * (63 - y), -373546867 * this.zoomLevel, this.zoomLevel * -373546867, overlayColor);
            return;
        }
        int underlayColor = this.tileColor(x, y, map, loader, -537184286);
        if (-1 == overlay) {
            Rasterizer2.fillRect(x * (-373546867 * this.zoomLevel), (63 - y) * (this.zoomLevel * -373546867), this.zoomLevel * -373546867, this.zoomLevel * -373546867, underlayColor);
            return;
        }
        tileRenderer.drawOverlay(this.zoomLevel * -373546867 * x, -373546867 * this.zoomLevel * (63 - y), underlayColor, overlayColor, this.zoomLevel * -373546867, -373546867 * this.zoomLevel,
                map.shapes[0][x][y], map.flags[0][x][y], (byte) -82);
    }

    /**
     * Highlights list elements whose definition category is in set. It reads baseX and baseY from
     * the last placement.
     */
    void drawListIconsFilteredB(HashSet set, int tick, int period) {
        for (WorldMapElement element : (List<WorldMapElement>) this.iconList) {
            if (!element.hasValidKind(-1844304616)) {
                continue;
            }
            MapElementDefinition definition = AppUtils.getImage(element.getTypeValue(468922444), (byte) -12);
            if (definition != null && set.contains(definition.getCategory())) {
                drawHighlightedIcon(this, definition, element.baseX * -2111048913, -951866125 * element.baseY, tick, period, (byte) 89);
            }
        }
    }

    /**
     * Draws an element's aligned sprite and then its label at (x, y).
     */
    void drawElementAt(WorldMapElement element, int x, int y, float tileSize) {
        MapElementDefinition definition = AppUtils.getImage(element.getTypeValue(468922444), (byte) -69);
        this.drawMapElementOffset(definition, x, y, -1315466009);
        this.drawElementLabel(element, definition, x, y, tileSize, (byte) 0);
    }

    /**
     * Same as drawElementAt for a given renderer: sprite first, label on top.
     */
    public static void drawElementAtStatic(MapRegionRenderer renderer, WorldMapElement element, int x, int y, float tileSize) {
        if (renderer == null) {
            renderer.drawElementAt(element, x, x, tileSize);
        }
        MapElementDefinition definition = AppUtils.getImage(element.getTypeValue(468922444), (byte) -29);
        renderer.drawMapElementOffset(definition, x, y, -1315466009);
        renderer.drawElementLabel(element, definition, x, y, tileSize, (byte) 0);
    }

    /**
     * Positions the definition's sprite with alignment offsets. A null sprite is skipped.
     */
    void drawMapElementOffsetB(MapElementDefinition definition, int x, int y) {
        SpriteImage sprite = definition.loadSprite(false, (byte) -111);
        if (null != sprite) {
            sprite.setPosition(this.offsetX(sprite, definition.elementType, 1157876950) + x, this.offsetY(sprite, definition.layer, 942525697) + y);
        }
    }

    /**
     * Same as drawMapElementOffsetB: the anchor is set by elementType and layer, so the sprite is
     * centred only for the centring ids.
     */
    void drawIconCenteredStatic(MapElementDefinition definition, int x, int y) {
        SpriteImage sprite = definition.loadSprite(false, (byte) -118);
        if (null != sprite) {
            sprite.setPosition(this.offsetX(sprite, definition.elementType, 106302724) + x, this.offsetY(sprite, definition.layer, -1882257087) + y);
        }

    }

    /**
     * Chunk-mode set-up: clears iconMap, appends chunks matching this region to sceneObjects and
     * collects icons.
     */
    void fillIconsSetAlt(HashSet regions, List icons) {
        this.iconMap.clear();

        for (MapRegion4 region : (HashSet<MapRegion4>) regions) {
            if (region.getBaseX((byte) 16) == 1050432489 * this.regionX && region.getBaseYValue((byte) -23) == 653055413 * this.regionY) {
                this.sceneObjects.add(region);
            }
        }

        this.collectMatchingLocs(icons, -1162210322);
    }

    /**
     * Draws the element's label centred on x, in the definition's colour made opaque, when the
     * label exists and its font fits the tile size.
     */
    void drawLabelForElement(WorldMapElement element, MapElementDefinition definition, int x, int y, float tileSize) {
        LabelInfo label = element.getDefinition((byte) 89);
        if (label == null) {
            return;
        }

        if (!label.font.fits(tileSize, -1635771400)) {
            return;
        }

        Font3 font = (Font3) this.fontMap.get(label.font);
        font.drawText(label.text, x - -289017001 * label.width / 2, y, -289017001 * label.width, -640122131 * label.height, 0xFF000000 | -1169799285 * definition.zoom, 0, 1, 0, font.lineHeight / 2);
    }

    /**
     * Clears loaded data for the source, or for every chunk when there is no source.
     */
    void unloadAllRegions() {
        if (null != this.source) {
            MapRegion3.clearData(this.source, -2091209417);
        } else {
            Iterator iterator = this.sceneObjects.iterator();

            while (iterator.hasNext()) {
                MapRegion4 region = (MapRegion4) iterator.next();
                MapRegion3.clearData(region, -2124136115);
            }
        }

    }

    /**
     * Positions list elements from their local tile and draws those whose type value is not in
     * set.
     */
    void drawIconsInSetCenter(int x, int y, HashSet set, int scale) {
        float tileSize = scale / 64.0F;
        Iterator iterator = this.iconList.iterator();

        while (iterator.hasNext()) {
            WorldMapElement element = (WorldMapElement) iterator.next();
            if (!element.hasValidKind(-1894343164)) {
                continue;
            }

            int localX = element.position.tileX * -556958301 % 64;
            int localY = 1962491797 * element.position.tileY % 64;
            element.baseX = 1648112591 * (int) (x + tileSize * localX);
            element.baseY = -1955247045 * (int) (y + (63 - localY) * tileSize);
            if (set.contains(element.getTypeValue(468922444))) {
                continue;
            }

            this.drawElementSafe(element, -2111048913 * element.baseX, -951866125 * element.baseY, tileSize, -1556094023);
        }

    }

    /**
     * Same as drawListIcons. Example with x 0, y 0 and scale 64: local tile (5, 12) lands at (5,
     * 51).
     */
    void placeListElements(int x, int y, HashSet set, int scale) {
        float tileSize = scale / 64.0F;
        Iterator iterator = this.iconList.iterator();
        while (iterator.hasNext()) {
            WorldMapElement element = (WorldMapElement) iterator.next();
            if (!element.hasValidKind(-1495537245)) {
                continue;
            }
            int localX = element.position.tileX * -556958301 % 64;
            int localY = 1962491797 * element.position.tileY % 64;
            element.baseX = 1648112591 * (int) (x + tileSize * localX);
            element.baseY = -1955247045 * (int) (y + (63 - localY) * tileSize);
            if (set.contains(element.getTypeValue(468922444))) {
                continue;
            }
            this.drawElementSafe(element, -2111048913 * element.baseX, -951866125 * element.baseY, tileSize, -1926841895);
        }
    }

    /**
     * Same render sequence as renderRegion for a given renderer. The sprite is cached only when
     * tiles and the colour group are ready.
     */
    public static void renderFrameStatic(MapRegionRenderer renderer, int zoom, TileRenderer tileRenderer, LoadedEntry[] sprites, Archive mapArchive, Archive colorArchive, double brightness) {
        if (renderer == null) {
            renderer.isSourceReady(mapArchive);
        }

        renderer.zoomLevel = zoom * 1392157253;
        if (null == renderer.source && renderer.sceneObjects.isEmpty()) {
            return;
        }

        int regionXValue = 1050432489 * renderer.regionX;
        int regionYValue = renderer.regionY * 653055413;
        if (null != (SpriteImage) ObjectCache2.get(tileCache, zoom << 16 | regionXValue << 8 | regionYValue)) {
            return;
        }

        if (ColorUtil.getBrightness() != brightness) {
            ColorUtil.setBrightness(brightness);
        }

        boolean ready = true & renderer.prepareTiles(mapArchive, (byte) -40);
        int groupId;
        if (renderer.source != null) {
            groupId = -1411211197 * renderer.source.groupId;
        } else {
            groupId = ((MapRegion3) renderer.sceneObjects.getFirst()).groupId * -1411211197;
        }

        if (!(ready & colorArchive.hasGroup(groupId, 1948796408))) {
            return;
        }

        RegionColors loader = RegionColors.decode(colorArchive.readBytes(groupId, -2061466104), 1576621958);
        SpriteImage target = new SpriteImage(renderer.zoomLevel * 1862804288, renderer.zoomLevel * 1862804288);
        target.prepare();
        if (null != renderer.source) {
            renderer.drawAllFromSource(tileRenderer, sprites, loader, 24705389);
        } else {
            renderer.renderAllTiles(tileRenderer, sprites, loader, (byte) -90);
        }

        int keyX = renderer.regionX * 1050432489;
        int keyY = renderer.regionY * 653055413;
        int keyZoom = -373546867 * renderer.zoomLevel;
        tileCache.put(target, ContainerStore.packKey(keyX, keyY, keyZoom, 372657311), 4 * target.pixels.length);
        unloadRegionsStatic(renderer, (short) -27747);
    }

    /**
     * Draws the renderer's cached sprite at (x, y). It is unscaled at the native size and
     * stretched otherwise, and nothing is drawn on a miss.
     */
    public static void drawSpriteAtTileStaticB(MapRegionRenderer renderer, int x, int y, int size) {
        int regionXValue = 1050432489 * renderer.regionX;
        int regionYValue = renderer.regionY * 653055413;
        int zoom = -373546867 * renderer.zoomLevel;
        SpriteImage sprite = (SpriteImage) ObjectCache2.get(tileCache, zoom << 16 | regionXValue << 8 | regionYValue);
        if (sprite == null) {
            return;
        }

        if (size == renderer.zoomLevel * 1862804288) {
            sprite.setPosition(x, y);
        } else {
            sprite.setSize(x, y, size, size);
        }
    }

    /**
     * Left, centre or right alignment by id, like offsetX, with the id taken through the factor
     * shown.
     */
    int offsetXB(SpriteImage sprite, AccessLevel alignment) {
        switch (alignment.id * 830326863) {
            case 0:
                return -sprite.width / 2;
            case 2:
                return 0;
            default:
                return -sprite.width;
        }
    }

    /**
     * Paints each level above 0 for one tile where underlays is non-zero. Shape 0 gets a full
     * fill, and other shapes go through drawOverlay with 0 as the underlay colour, so the ground
     * below shows around the shape.
     */
    void drawTileOverlaysAlt(int x, int y, MapRegion3 map, TileRenderer tileRenderer, byte guard) {
        try {
            for (int plane = 1; plane < -171903861 * map.regionX; ++plane) {
                if (guard <= 63) {
                    throw new IllegalStateException();
                }
                int overlay = map.underlays[plane][x][y] - 1;
                if (overlay > -1) {
                    int color = AppUtils.getColor(overlay, 1155673661 * this.backgroundColor, (byte) 122);
                    if (map.shapes[plane][x][y] == 0) {
                        Rasterizer2.fillRect(x * (-373546867 * this.zoomLevel), this.zoomLevel * -373546867 * (63 - y), this.zoomLevel * -373546867, this.zoomLevel * -373546867, color);
                    } else {
                        tileRenderer.drawOverlay(x * (this.zoomLevel * -373546867), (63 - y) * (this.zoomLevel * -373546867), 0, color, -373546867 * this.zoomLevel, this.zoomLevel * -373546867, map.shapes[plane][x][y], map.flags[plane][x][y], (byte) -92);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.av(" + ')');
        }

    }

    /**
     * Top, centre or bottom alignment like offsetY, with the id taken through the factor shown.
     */
    int offsetYAlt(SpriteImage sprite, Mode alignment) {
        switch (alignment.id * 1899378355) {
            case 1:
                return -sprite.height / 2;
            case 2:
                return 0;
            default:
                return -sprite.height;
        }
    }

    /**
     * Same as offsetY: 1 centres, 2 puts the top at the anchor, and others put the bottom at the
     * anchor.
     */
    int offsetYAltB(SpriteImage sprite, Mode alignment) {
        switch (alignment.id * -761626247) {
            case 1:
                return -sprite.height / 2;
            case 2:
                return 0;
            default:
                return -sprite.height;
        }
    }

    /**
     * Same test as hasRenderableModels: variants decide when present, otherwise the loc's own
     * mapElementId.
     */
    static boolean hasDrawableModels(LocDefinition2 definition) {
        if (definition.variantIds != null) {
            int[] variants = definition.variantIds;

            for (int index = 0; index < variants.length; ++index) {
                if (381882989 * LocDefinitions.get(variants[index], 883050524).mapElementId != -1) {
                    return true;
                }
            }
        } else if (-1 != 381882989 * definition.mapElementId) {
            return true;
        }

        return false;
    }

    /**
     * Same ground painting as drawTileLayers. Each tile ends up with exactly one of the fill,
     * full-overlay or shaped-overlay results, after a possible background fill.
     */
    void drawTileBaseB(int x, int y, MapRegion3 map, TileRenderer tileRenderer, RegionColors loader) {
        int underlay = map.overlays[0][x][y] - 1;
        int overlay = map.underlays[0][x][y] - 1;
        if (underlay == -1 && overlay == -1) {
            Rasterizer2.fillRect(x * (-373546867 * this.zoomLevel), -373546867 * this.zoomLevel * (63 - y), -373546867 * this.zoomLevel, -373546867 * this.zoomLevel, this.backgroundColor * 1155673661);
        }

        int overlayColor = 16711935;
        if (overlay != -1) {
            overlayColor = AppUtils.getColor(overlay, this.backgroundColor * 1155673661, (byte) 13);
        }

        if (overlay > -1 && 0 == map.shapes[0][x][y]) {
            Rasterizer2.fillRect(x * (this.zoomLevel * -373546867), this.zoomLevel * -373546867 * (63 - y), -373546867 * this.zoomLevel, this.zoomLevel * -373546867, overlayColor);
            return;
        }

        int underlayColor = this.tileColor(x, y, map, loader, -1782295130);
        if (-1 == overlay) {
            Rasterizer2.fillRect(x * (-373546867 * this.zoomLevel), (63 - y) * (this.zoomLevel * -373546867), this.zoomLevel * -373546867, this.zoomLevel * -373546867, underlayColor);
            return;
        }

        tileRenderer.drawOverlay(this.zoomLevel * -373546867 * x, -373546867 * this.zoomLevel * (63 - y), underlayColor, overlayColor, this.zoomLevel * -373546867, -373546867 * this.zoomLevel, map.shapes[0][x][y], map.flags[0][x][y], (byte) -114);
    }

    /**
     * Places map elements centred on their local tiles and draws those whose category is not in
     * set.
     */
    void placeIconsFromAreaMap(int x, int y, HashSet set, int scale) {
        float tileSize = scale / 64.0F;
        float halfTile = tileSize / 2.0F;
        Iterator iterator = this.iconMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Location key = (Location) entry.getKey();
            int drawX = (int) (x + -556958301 * key.tileX * tileSize - halfTile);
            int drawY = (int) (y + scale - tileSize * (1962491797 * key.tileY) - halfTile);
            WorldMapElement element = (WorldMapElement) entry.getValue();
            if (null != element && element.hasValidKind(1994212476)) {
                element.baseX = 1648112591 * drawX;
                element.baseY = drawY * -1955247045;
                if (!set.contains(AppUtils.getImage(element.getTypeValue(468922444), (byte) -40).getCategory())) {
                    this.drawElementSafe(element, drawX, drawY, tileSize, -2060001422);
                }
            }
        }

    }

    /**
     * Same as createLabelStatic without guard checks: the name is split on its own line breaks,
     * the height is half a line height per line, and the width is the widest line.
     */
    public static LabelInfo createLabelStaticB(MapRegionRenderer renderer, MapElementDefinition definition) {
        if (renderer == null) {
            renderer.tickElementsC();
        }

        if (definition.name != null && renderer.fontMap != null && renderer.fontMap.get(FontKey.DEFAULT_KEY) != null) {
            FontKey fontKey = FontKey.forSize(definition.priority * 1570467255, -2127251388);
            if (null == fontKey) {
                return null;
            }
            Font3 font = (Font3) renderer.fontMap.get(fontKey);
            if (font == null) {
                return null;
            }
            String[] lines = new String[font.lineCount(definition.name, 1000000)];
            font.splitLines(definition.name, null, lines);
            int height = lines.length * font.lineHeight / 2;
            int width = 0;

            for (int index = 0; index < lines.length; ++index) {
                int lineWidth = Font3.stringWidth(font, lines[index]);
                if (lineWidth > width) {
                    width = lineWidth;
                }
            }

            return new LabelInfo(definition.name, width, height, fontKey);
        }
        return null;
    }

    /**
     * True if any variant, or else the loc itself, has a map element id other than -1.
     */
    static boolean hasModelsForLoc(LocDefinition2 definition) {
        if (definition.variantIds != null) {
            int[] variants = definition.variantIds;

            for (int index = 0; index < variants.length; ++index) {
                if (381882989 * LocDefinitions.get(variants[index], 1346347477).mapElementId != -1) {
                    return true;
                }
            }
        } else if (-1 != 381882989 * definition.mapElementId) {
            return true;
        }

        return false;
    }

    /**
     * Same test as hasRenderableModels. An empty variants array gives false.
     */
    static boolean hasAnyModel(LocDefinition2 definition) {
        if (definition.variantIds != null) {
            int[] variants = definition.variantIds;

            for (int index = 0; index < variants.length; ++index) {
                if (381882989 * LocDefinitions.get(variants[index], 764548855).mapElementId != -1) {
                    return true;
                }
            }
        } else if (-1 != 381882989 * definition.mapElementId) {
            return true;
        }

        return false;
    }

    /**
     * Highlights map elements by type value and then list elements by category, using stored
     * positions.
     */
    void drawIconsAndFlagsAlt(HashSet set, int tick, int period) {
        Iterator iterator = this.iconMap.values().iterator();

        while (iterator.hasNext()) {
            WorldMapElement element = (WorldMapElement) iterator.next();
            if (!element.hasValidKind(111171513)) {
                continue;
            }
            int type = element.getTypeValue(468922444);
            if (set.contains(type)) {
                drawHighlightedIcon(this, AppUtils.getImage(type, (byte) -102), element.baseX * -2111048913,
                        -951866125 * element.baseY, tick, period, (byte) 65);
            }
        }
        this.drawIconsInSetCheck(set, tick, period, -854658664);

    }

    /**
     * Instance form of createLabelStatic: returns null without name, fonts, default font or a
     * matching font, otherwise the label with its measured size.
     */
    LabelInfo createLabelForDefinition(MapElementDefinition definition) {
        if (definition.name != null && this.fontMap != null && this.fontMap.get(FontKey.DEFAULT_KEY) != null) {
            FontKey fontKey = FontKey.forSize(definition.priority * 1570467255, -2122499476);
            if (null == fontKey) {
                return null;
            }
            Font3 font = (Font3) this.fontMap.get(fontKey);
            if (font == null) {
                return null;
            }
            String[] lines = new String[font.lineCount(definition.name, 1000000)];
            font.splitLines(definition.name, null, lines);
            int height = lines.length * font.lineHeight / 2;
            int width = 0;

            for (int index = 0; index < lines.length; ++index) {
                int lineWidth = Font3.stringWidth(font, lines[index]);
                if (lineWidth > width) {
                    width = lineWidth;
                }
            }

            return new LabelInfo(definition.name, width, height, fontKey);
        }
        return null;
    }

    /**
     * Adds at most one element per tile in the block, from the first qualifying loc on the lowest
     * plane that has one.
     */
    void drawRegionBounded(int startX, int startY, int width, int height, MapRegion3 map) {
        for (int x = startX; x < width + startX; ++x) {
            for (int y = startY; y < height + startY; ++y) {
                planes:
                for (int plane = 0; plane < -171903861 * map.regionX; ++plane) {
                    TileCoord[] objects = map.objects[plane][x][y];
                    if (null != objects && objects.length != 0) {
                        for (int index = 0; index < objects.length; ++index) {
                            LocDefinition2 definition = LocDefinitions.get(objects[index].tileX * 846516195, 897191015);
                            if (hasRenderableModels(definition)) {
                                this.addLocationElement(definition, plane, x, y, map, -1388287096);
                                break planes;
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Hit test with half-open square bounds. Map elements are checked before list elements.
     */
    List elementsInRectAlt(int left, int top, int size, int pointX, int pointY) {
        LinkedList result = new LinkedList<>();
        if (pointX >= left && pointY >= top) {
            if (pointX < left + size && pointY < size + top) {
                for (WorldMapElement element : (Collection<WorldMapElement>) this.iconMap.values()) {
                    if (element.hasValidKind(1133348302) && WorldMapElement.containsInside(element, pointX, pointY, (byte) 4)) {
                        result.add(element);
                    }
                }
                for (WorldMapElement element : (List<WorldMapElement>) this.iconList) {
                    if (element.hasValidKind(-1693041608) && WorldMapElement.containsInside(element, pointX, pointY, (byte) 4)) {
                        result.add(element);
                    }
                }
                return result;
            }
            return result;
        }
        return result;
    }

    /**
     * Single-source set-up: clears iconMap, stores the region and appends its icons.
     */
    void resetWithSourceD(MapRegion region, List icons) {
        this.iconMap.clear();
        this.source = region;
        this.collectMatchingLocs(icons, -1162210322);
    }

    /**
     * A fresh list of list elements followed by map elements. The element objects are shared with
     * this renderer.
     */
    List allElementsList(int dummy) {
        try {
            List result = new LinkedList<>();
            result.addAll(this.iconList);
            result.addAll(this.iconMap.values());
            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.bt(" + ')');
        }
    }

    /**
     * Places map elements, then list elements, for the given renderer. A null iconSet becomes an
     * empty set, so every element is drawn.
     */
    public static void drawIconsAndFlags(MapRegionRenderer renderer, int x, int y, int scale, HashSet iconSet) {
        if (renderer == null) {
            renderer.drawIconsInSetFiltered(x, x, iconSet, x);
            return;
        }

        if (null == iconSet) {
            iconSet = new HashSet<>();
        }

        renderer.placeIconsInSet(x, y, iconSet, scale, 1041614358);
        renderer.drawListIcons(x, y, iconSet, scale, (byte) 120);
    }

    /**
     * Takes orientation % 4 and makes one of four Rasterizer2 calls with coordinates from the
     * factors shown. A negative orientation draws nothing.
     */
    void drawRotatedTileAlt(int x, int y, int orientation, int color) {
        int side = orientation % 4;
        if (0 == side) {
            Rasterizer2.fillTriangleA(x * (-1949473161 * this.zoomLevel), (113528702 - y) * (this.zoomLevel * -373546867), 1293304640 * this.zoomLevel, color);
        }

        if (1 == side) {
            Rasterizer2.drawLine(x * (-373546867 * this.zoomLevel), 465427166 * this.zoomLevel * (63 - y), this.zoomLevel * -1264550628, color);
        }

        if (side == 2) {
            Rasterizer2.fillTriangleA(x * (-926942042 * this.zoomLevel) + 661286123 * this.zoomLevel - 1, (63 - y) * (this.zoomLevel * -41931915), -373546867 * this.zoomLevel, color);
        }

        if (side == 3) {
            Rasterizer2.drawLine(this.zoomLevel * -1691748280 * x, this.zoomLevel * 744177205 * (63 - y) + this.zoomLevel * -782983558 - 1, 40406940 * this.zoomLevel, color);
        }

    }

    /**
     * Paints the single source over all 64-by-64 tiles in two passes: ground and upper overlays
     * for every tile first, then walls and scene sprites. This keeps sprites that span two tiles
     * from being painted over by a neighbour's ground.
     */
    void drawAllFromSource(TileRenderer tileRenderer, LoadedEntry[] sprites, RegionColors loader, int guard) {
        try {
            for (int x = 0; x < 64; ++x) {
                if (guard != 24705389) {
                    throw new IllegalStateException();
                }
                for (int y = 0; y < 64; ++y) {
                    if (guard != 24705389) {
                        throw new IllegalStateException();
                    }
                    this.drawTileLayers(x, y, this.source, tileRenderer, loader, 2099380889);
                    this.drawTileOverlaysAlt(x, y, this.source, tileRenderer, (byte) 99);
                }
            }

            for (int x = 0; x < 64; ++x) {
                if (guard != 24705389) {
                    throw new IllegalStateException();
                }
                for (int y = 0; y < 64; ++y) {
                    if (guard != 24705389) {
                        return;
                    }
                    drawTileModelsStatic(this, x, y, this.source, tileRenderer, sprites, (byte) -56);
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.af(" + ')');
        }
    }

    /**
     * Same test as hasRenderableModels: variants with any map element, or the loc's own map
     * element.
     */
    static boolean hasModelAlt(LocDefinition2 definition) {
        if (definition.variantIds != null) {
            int[] variants = definition.variantIds;

            for (int index = 0; index < variants.length; ++index) {
                if (381882989 * LocDefinitions.get(variants[index], 1276865019).mapElementId != -1) {
                    return true;
                }
            }
        } else if (-1 != 381882989 * definition.mapElementId) {
            return true;
        }

        return false;
    }

    /**
     * Builds a TileLoader or LocationIcon for a loc and stores it under its local tile when
     * visible, using the factors shown for both positions.
     */
    void placeLocationAlt(LocDefinition2 definition, int plane, int x, int y, MapRegion3 map) {
        Location worldPosition = new Location(plane, this.regionX * -904491336 + x, y + -1154126528 * this.regionY);
        Location sourcePosition;

        if (null != this.source) {
            sourcePosition = new Location(plane + -940833241 * this.source.baseX, this.source.baseY * 1850942553 + x, y + this.source.regionX * 81772864);
        } else {
            MapRegion4 region = (MapRegion4) map;
            sourcePosition = new Location(region.baseX * 1257068112 + plane, -932422693 * region.baseY + x + region.getChunkX((byte) 124) * 8, y + region.regionX * 2073829979 + region.getLevel(-1353519221) * 8);
        }

        WorldMapElement element;
        if (null != definition.variantIds) {
            element = new TileLoader(sourcePosition, worldPosition, definition.id * -787327773, this);
        } else {
            MapElementDefinition elementDefinition = AppUtils.getImage(definition.mapElementId * 381882989, (byte) -36);
            element = new LocationIcon(sourcePosition, worldPosition, -418413189 * elementDefinition.index, createLabelStatic(this, elementDefinition, (byte) 103));
        }

        if (AppUtils.getImage(element.getTypeValue(468922444), (byte) -83).visible) {
            this.iconMap.put(new Location(0, x, y), element);
        }

    }

    /**
     * Same scan as drawRegionTiles: for each tile in the block, the first loc passing
     * hasRenderableModels becomes the tile's only element.
     */
    void placeLocations(int startX, int startY, int width, int height, MapRegion3 map, int guard) {
        try {
            for (int x = startX; x < width + startX; ++x) {
                if (guard == -1051537462) {
                    return;
                }
                for (int y = startY; y < height + startY; ++y) {
                    if (guard == -1051537462) {
                        throw new IllegalStateException();
                    }
                    planes:
                    for (int plane = 0; plane < -171903861 * map.regionX; ++plane) {
                        if (guard == -1051537462) {
                            throw new IllegalStateException();
                        }
                        TileCoord[] objects = map.objects[plane][x][y];
                        if (null != objects) {
                            if (objects.length != 0) {
                                for (int index = 0; index < objects.length; ++index) {
                                    LocDefinition2 definition = LocDefinitions.get(objects[index].tileX * -814245525, 2086579976);
                                    if (hasRenderableModels(definition)) {
                                        this.addLocationElement(definition, plane, x, y, map, -1610742956);
                                        break planes;
                                    }
                                    if (guard == -1051537462) {
                                        throw new IllegalStateException();
                                    }
                                }
                                continue;
                            }
                            if (guard == -1051537462) {
                                throw new IllegalStateException();
                            }
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.ad(" + ')');
        }
    }

    /**
     * Calls loadState on every TileLoader in the renderer's iconMap.
     */
    public static void tickElementsStaticB(MapRegionRenderer renderer) {
        Iterator iterator = renderer.iconMap.values().iterator();

        while (iterator.hasNext()) {
            WorldMapElement element = (WorldMapElement) iterator.next();
            if (element instanceof TileLoader) {
                ((TileLoader) element).loadState((byte) -18);
            }
        }

    }

    /**
     * Releases loaded data for the source, or for every chunk when there is no source.
     */
    void setTicks(short guard) {
        try {
            if (null != this.source) {
                if (guard >= 3008) {
                    throw new IllegalStateException();
                }

                MapRegion3.clearData(this.source, -2138652093);
            } else {
                Iterator iterator = this.sceneObjects.iterator();

                while (iterator.hasNext()) {
                    if (guard >= 3008) {
                        throw new IllegalStateException();
                    }
                    MapRegion3.clearData((MapRegion4) iterator.next(), -2083285012);
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.at(" + ')');
        }
    }

    /**
     * Draws scene sprites for one tile, each spanning two tiles each way and lifted by the loc's
     * extent. It follows the same steps as drawTileModels.
     */
    public static void drawTileStaticAlt(MapRegionRenderer renderer, int x, int y, MapRegion3 map, LoadedEntry[] sprites) {
        if (renderer == null) {
            renderer.allElements();
        }

        for (int plane = 0; plane < map.regionX * -171903861; ++plane) {
            TileCoord[] objects = map.objects[plane][x][y];
            if (objects != null && objects.length != 0) {
                for (int index = 0; index < objects.length; ++index) {
                    TileCoord object = objects[index];
                    int type = -484641233 * object.tileY;
                    if ((type >= -1012690403 * TileConstants.CENTREPIECE_FIRST.id && type <= -1012690403 * TileConstants.CENTREPIECE_LAST.id ? 1 : 0) != 0
                            || TileConstants.isMapSceneType(-484641233 * object.tileY, -181442350)) {
                        LocDefinition2 definition = LocDefinitions.get(-814245525 * object.tileX, 2101965060);
                        if (-1 != definition.mapSceneId * 1336208653) {
                            int length = 1 != 2020167799 * object.tileZ && 3 != object.tileZ * 2020167799 ? 64993453 * definition.sizeY
                                    : -442152137 * definition.sizeX;
                            LoadedEntry.drawScaled(sprites[definition.mapSceneId * 1336208653], x * (-373546867 * renderer.zoomLevel), (64 - length - y) * (renderer.zoomLevel * -373546867), -747093734 * renderer.zoomLevel, renderer.zoomLevel * -747093734);
                        }
                    }
                }
            }
        }

    }

    /**
     * Draws the tile's walls and then its scene sprites.
     */
    void drawTileSurfaceAndCover(int x, int y, MapRegion3 map, TileRenderer tileRenderer, LoadedEntry[] sprites, byte dummy) {
        try {
            this.drawTileLayersWithIcons(x, y, map, 820260147);
            this.drawTileModels(x, y, map, sprites, 1149870919);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.ak(" + ')');
        }
    }

    /**
     * Same as drawHighlightedIcon: the centred sprite, plus rings during the first half of each
     * period. A period of 0 throws.
     */
    void drawIconSafe(MapElementDefinition definition, int x, int y, int tick, int period, byte guard) {
        try {
            SpriteImage sprite = definition.loadSprite(false, (byte) -15);
            if (null == sprite) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
                return;
            }

            sprite.setPosition(x - sprite.width / 2, y - sprite.height / 2);
            if (tick % period < period / 2) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
                Rasterizer2.drawCircle(x, y, 15, 16776960, 128);
                Rasterizer2.drawCircle(x, y, 7, 16777215, 256);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.ap(" + ')');
        }
    }

    /**
     * Centres the sprite on (x, y) and adds the two rings while tick % period is below period / 2.
     * Example: period 10 shows the rings for ticks 0 to 4.
     */
    public static void drawHighlightedIconStatic(MapRegionRenderer renderer, MapElementDefinition definition, int x, int y, int tick, int period) {
        if (renderer == null) {
            renderer.drawIconAtCenter(definition, x, x, x, x);
            return;
        }

        SpriteImage sprite = definition.loadSprite(false, (byte) -77);
        if (null == sprite) {
            return;
        }

        sprite.setPosition(x - sprite.width / 2, y - sprite.height / 2);
        if (tick % period < period / 2) {
            Rasterizer2.drawCircle(x, y, 15, 16776960, 128);
            Rasterizer2.drawCircle(x, y, 7, 16777215, 256);
        }

    }

    /**
     * Background colour when the tile's overlays value is 0, otherwise the decoded colour.
     */
    int tileColorDefault(int x, int y, MapRegion3 map, RegionColors loader) {
        return 0 == map.overlays[0][x][y] ? this.backgroundColor * 1155673661 : loader.getColor(x, y, -759576672);
    }

    /**
     * Same as createLabelStatic, but builds the label from the definition's description instead of
     * its name.
     */
    LabelInfo createLabelFromDefinition(MapElementDefinition definition, byte guard) {
        try {
            if (definition.description != null) {
                if (guard <= 50) {
                    throw new IllegalStateException();
                }

                if (this.fontMap != null) {
                    if (guard <= 50) {
                        throw new IllegalStateException();
                    }

                    if (this.fontMap.get(FontKey.DEFAULT_KEY) != null) {
                        FontKey fontKey = FontKey.forSize(definition.priority * 1570467255, -1934432977);
                        if (null == fontKey) {
                            if (guard <= 50) {
                                throw new IllegalStateException();
                            }
                            return null;
                        }

                        Font3 font = (Font3) this.fontMap.get(fontKey);
                        if (font == null) {
                            if (guard <= 50) {
                                throw new IllegalStateException();
                            }
                            return null;
                        }

                        String[] lines = new String[font.lineCount(definition.description, 1000000)];
                        font.splitLines(definition.description, null, lines);
                        int height = lines.length * font.lineHeight / 2;
                        int width = 0;

                        for (int index = 0; index < lines.length; ++index) {
                            if (guard <= 50) {
                                throw new IllegalStateException();
                            }
                            int lineWidth = Font3.stringWidth(font, lines[index]);
                            if (lineWidth > width) {
                                if (guard <= 50) {
                                    throw new IllegalStateException();
                                }
                                width = lineWidth;
                            }
                        }

                        return new LabelInfo(definition.description, width, height, fontKey);
                    }

                    if (guard <= 50) {
                        throw new IllegalStateException();
                    }
                }
            }

            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.bi(" + ')');
        }
    }

    /**
     * Returns the live map, so changes made by the caller change what this renderer draws and
     * hit-tests.
     */
    public HashMap getIconMap() {
        return this.iconMap;
    }

    /**
     * Chunk-mode set-up: appends matching chunks and icons. Neither sceneObjects nor iconList is
     * cleared first.
     */
    void loadFromSetB(HashSet regions, List icons) {
        this.iconMap.clear();

        for (MapRegion4 region : (HashSet<MapRegion4>) regions) {
            if (region.getBaseX((byte) 16) == 1050432489 * this.regionX && region.getBaseYValue((byte) 51) == 653055413 * this.regionY) {
                this.sceneObjects.add(region);
            }
        }

        this.collectMatchingLocs(icons, -1162210322);
    }

    /**
     * Top, centre or bottom alignment by id, with the id taken through the factor shown.
     */
    public static int getOffsetYStatic(MapRegionRenderer renderer, SpriteImage sprite, Mode alignment) {
        if (renderer == null) {
            renderer.getIconMap();
        }

        switch (alignment.id * -1261434212) {
            case 1:
                return -sprite.height / 2;
            case 2:
                return 0;
            default:
                return -sprite.height;
        }
    }

    /**
     * Centres the sprite on (x, y) and adds the rings during the first half of each period. A null
     * sprite draws nothing.
     */
    void drawIconAtCenter(MapElementDefinition definition, int x, int y, int tick, int period) {
        SpriteImage sprite = definition.loadSprite(false, (byte) -77);
        if (null == sprite) {
            return;
        }

        sprite.setPosition(x - sprite.width / 2, y - sprite.height / 2);
        if (tick % period < period / 2) {
            Rasterizer2.drawCircle(x, y, 15, 16776960, 128);
            Rasterizer2.drawCircle(x, y, 7, 16777215, 256);
        }

    }

    /**
     * Hit test with half-open square bounds. An empty list is returned outside the square,
     * otherwise map elements then list elements that contain the point.
     */
    List collectIconsBounded(int left, int top, int size, int pointX, int pointY, int guard) {
        try {
            LinkedList result = new LinkedList<>();
            if (pointX >= left) {
                if (guard <= -845183170) {
                    throw new IllegalStateException();
                }
                if (pointY >= top) {
                    if (pointX < left + size) {
                        if (guard <= -845183170) {
                            throw new IllegalStateException();
                        }
                        if (pointY < size + top) {
                            Iterator iterator = this.iconMap.values().iterator();

                            WorldMapElement element;
                            while (iterator.hasNext()) {
                                if (guard <= -845183170) {
                                    throw new IllegalStateException();
                                }
                                element = (WorldMapElement) iterator.next();
                                if (element.hasValidKind(-428697607)) {
                                    if (guard <= -845183170) {
                                        throw new IllegalStateException();
                                    }
                                    if (WorldMapElement.containsInside(element, pointX, pointY, (byte) 4)) {
                                        if (guard <= -845183170) {
                                            throw new IllegalStateException();
                                        }
                                        result.add(element);
                                    }
                                }
                            }

                            iterator = this.iconList.iterator();

                            while (iterator.hasNext()) {
                                element = (WorldMapElement) iterator.next();
                                if (element.hasValidKind(598277130)) {
                                    if (guard <= -845183170) {
                                        throw new IllegalStateException();
                                    }
                                    if (WorldMapElement.containsInside(element, pointX, pointY, (byte) 4)) {
                                        if (guard <= -845183170) {
                                            throw new IllegalStateException();
                                        }
                                        result.add(element);
                                    }
                                }
                            }

                            return result;
                        }
                        if (guard <= -845183170) {
                            throw new IllegalStateException();
                        }
                    }
                    return result;
                }
            }
            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ki.bz(" + ')');
        }
    }
}
