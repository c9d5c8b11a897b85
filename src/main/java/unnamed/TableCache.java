/*
 * Builds the colour tables of a TitleFire. It makes three gradients from rows 0 to 2 of
 * gradientStops, a 256-entry lookup and four 32768-int buffers. The other methods all empty the
 * same 64-entry cache, and getName reads a holder's name field.
 */
package unnamed;

public class TableCache extends BaseDefinition {

	static final int CONSTANT_3 = 3;
	static LruCache cache = new LruCache(64);
	static final int CONSTANT_1 = 1;
	static final int CONSTANT_13 = 13;
	public static final double DOUBLE_CONSTANT = 325.94932345220167;

	public static void clearBuffers() {
		LruCache.clear(cache);
	}

	TableCache() throws Throwable {
		throw new Error();
	}

	public static void clearMaps() {
		LruCache.clear(cache);
	}

	public static void clearTables() {
		LruCache.clear(cache);
	}

	public static void initTables(TitleFire codec) {
		if (codec == null) {
			codec.validate();
		}

		// Each gradient takes the five values of one row, so gradientStops needs at least three
		// rows of at least five entries each.
		codec.firstGradient = GradientTable.buildGradient(codec.gradientStops[0][0], codec.gradientStops[0][1], codec.gradientStops[0][2], codec.gradientStops[0][3], codec.gradientStops[0][4], 2004102191);
		codec.secondGradient = GradientTable.buildGradient(codec.gradientStops[1][0], codec.gradientStops[1][1], codec.gradientStops[1][2], codec.gradientStops[1][3], codec.gradientStops[1][4], 2004102191);
		codec.thirdGradient = GradientTable.buildGradient(codec.gradientStops[2][0], codec.gradientStops[2][1], codec.gradientStops[2][2], codec.gradientStops[2][3], codec.gradientStops[2][4], 2004102191);
		codec.lookup = new int[256];
		// count restarts at zero along with the new lookup table.
		codec.count = 0;
		codec.firstBuffer = new int[32768];
		codec.secondBuffer = new int[32768];
		// apply runs after the first two buffers are allocated and before the third and fourth are
		// replaced with new arrays.
		codec.apply(null, -806271091);
		codec.thirdBuffer = new int[32768];
		codec.fourthBuffer = new int[32768];
	}

	public static String getName(NameHolder holder) {
		return holder.name;
	}

	public static void clearPools() {
		LruCache.clear(cache);
	}
}
