/*
 * Supplies PathPoint values by index, or as the first, second and third points.
 */
package unnamed;

public interface PointSource {

	PathPoint get(int index);

	PathPoint first();

	PathPoint second();

	PathPoint third();

}
