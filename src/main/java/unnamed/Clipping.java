package unnamed;

/**
 * A section of a world-map area (MapRegion2, CollisionGrid, CollisionMap): it widens the area's
 * bounds to cover itself and maps tiles between the map and the world. The three kinds name
 * those operations differently, so the type itself declares none.
 */
public interface Clipping {
}
