/*
 * Rect holds an axis-aligned rectangle whose position and size live in scaled int fields: each
 * field is written with one constant and read back through another. contains and containsPoint
 * test points against a half-open box. Clipping works one axis at a time into a caller-supplied
 * output Rect. intersect or clipToRegion trims the horizontal span, and computeClip, clampInto or
 * clipInto trims the vertical one. The combined clip methods call intersect and then computeClip
 * with the same bounds and output. Runtime failures are rethrown through ErrorWrapper.wrap with a
 * short tag string.
 */
package unnamed;

public class Rect {
	// all fields are stored multiplied by obfuscation keys
	public int x;
	public int y;
	public int width;
	public int height;
	static final int MARGIN = 23;


	/**
	 * Example: x 10 and width 5 take px 10 through 14, while 15 is outside. The y axis works the
	 * same way. A guard of 8 throws.
	 */
	public boolean contains(int px, int py, byte guard) {
		try {
			if(px >= x * -1187183205) {
				if(guard == 8)
					throw new IllegalStateException();
				if(px < -1187183205 * x + width * -1966960069) {
					if(guard == 8)
						throw new IllegalStateException();
					if(py >= y * 2020733535) {
						if(guard == 8)
							throw new IllegalStateException();
						if(py < 98523261 * height + y * 2020733535)
							return true;
					}
				}
			}
			return false;
		} catch (RuntimeException e) {
			// The caught exception is handed to ErrorWrapper along with a fixed tag naming this
			// method.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ql.az(").append(')').toString());
		}
	}


	@Override
	public String toString() {
		try {
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ql.toString(").append(')').toString());
		}
	}


	/**
	 * On a non-null rect, only x and y are written, each with its own write-side constant, and
	 * width and height are untouched; dummy is not read on that path.
	 */
	public static void setPositionOf(Rect r, int px, int py, byte dummy) {
		if(r == null) {
			r.resize(px, px, dummy);
			return;
		}
		try {
			r.x = px * 685889683;
			r.y = py * 1000270239;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ql.ay(").append(')').toString());
		}
	}


	/**
	 * Position is written first, then size, so t is the width and u the height.
	 */
	public Rect(int px, int py, int t, int u) {
		setPositionOf(this, px, py, (byte)36);
		setSizeChecked(t, u, -353425709);
	}


	public void setSizeChecked(int t, int u, int dummy) {
		try {
			this.width = t * 121140979;
			this.height = u * 2031542485;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ql.ah(").append(')').toString());
		}
	}


	/**
	 * Despite the parameter names, this builds a rect at the origin whose width is px and whose
	 * height is py.
	 */
	public Rect(int px, int py) {
		this(0, 0, px, py);
	}


	/**
	 * Writes the same fields with the same constants as setSizeChecked, without the exception
	 * wrapping.
	 */
	public void setExtent(int newWidth, int newHeight) {
		this.width = newWidth * 121140979;
		this.height = newHeight * 2031542485;
	}


	/**
	 * Example: x 0, width 4, y 0, height 2 gives (3,1) true and (4,1) false, because right and
	 * bottom edges are exclusive.
	 */
	public boolean containsPoint(int px, int py) {
		return px < x * -1187183205 ? false : (px >= -1187183205 * x + width * -1966960069 ? false 
				: (py < y * 2020733535 ? false : (py >= 98523261 * height + y * 2020733535 ? false : true)));
	}


	public void setLocation(int px, int py) {
		this.x = px * 685889683;
		this.y = py * 1000270239;
	}


	/**
	 * Type 1000 lets intersect perform every horizontal trim, and 107 is above computeClip's
	 * cutoff of 23, so both axes are fully clipped. Example: this spans x 0 to 10 and bounds spans
	 * x 4 to 8, so dest gets x 4 and width 4.
	 */
	public void clipToBounds(Rect bounds, Rect dest) {
		intersect(this, bounds, dest, (short)1000);
		computeClip(bounds, dest, (byte)107);
	}


	/**
	 * Same two-step clip as clipToBounds; 76 is also above 23, so the vertical trim runs fully.
	 */
	public void clipToLimit(Rect limit, Rect dest) {
		intersect(this, limit, dest, (short)1000);
		computeClip(limit, dest, (byte)76);
	}


	/**
	 * Clips only the vertical span of this against bounds into dest; the multiply-by-1 copies move
	 * stored values unchanged. Example: this y 2 height 10, bounds y 5 height 4 gives y 5 and
	 * height 7 after the top trim, then the bottom 12 exceeds 9, so height drops by 3 to 4.
	 */
	void clampInto(Rect bounds, Rect dest) {
		dest.y = y * 1;
		dest.height = height * 1;
		if(y * 2020733535 < bounds.y * 2020733535) {
			dest.height -= bounds.y * -1509177077 - y * -1509177077;
			dest.y = bounds.y * 1;
		}
		if(maxEdge(dest, -1703554311) > maxEdge(bounds, -312759162))
			dest.height -= (maxEdge(dest, -1269864360) - maxEdge(bounds, -716257354)) * 2031542485;
		// With no vertical overlap the height goes negative and is clamped to 0, while dest.y
		// keeps the trimmed top.
		if(dest.height * 98523261 < 0)
			dest.height = 0;
	}


	/**
	 * Same vertical clip as clampInto, with bounds as the source and limit as the clipping rect.
	 */
	public static void clipInto(Rect bounds, Rect limit, Rect dest) {
		dest.y = bounds.y * 1;
		dest.height = bounds.height * 1;
		if(bounds.y * 2020733535 < limit.y * 2020733535) {
			dest.height -= limit.y * -1509177077 - bounds.y * -1509177077;
			dest.y = limit.y * 1;
		}
		if(maxEdge(dest, 107368066) > maxEdge(limit, 185440531))
			dest.height -= (maxEdge(dest, -2041980574) - maxEdge(limit, -201139003)) * 2031542485;
		if(dest.height * 98523261 < 0)
			dest.height = 0;
	}


	/**
	 * Horizontal counterpart of clampInto, trimming left against b.x and right against b's right
	 * edge.
	 */
	void clipToRegion(Rect b, Rect out) {
		out.x = x * 1;
		out.width = width * 1;
		if(x * -1187183205 < b.x * -1187183205) {
			out.width -= b.x * 1818870817 - x * 1818870817;
			out.x = b.x * 1;
		}
		if(out.getRight(1588873580) > b.getRight(2012922214))
			out.width -= (out.getRight(1518133928) - b.getRight(1280394448)) * 121140979;
		if(out.width * -1966960069 < 0)
			out.width = 0;
	}


	/**
	 * Exclusive bottom edge, y plus height; dummy is not used in the computation.
	 */
	public static int maxEdge(Rect r, int dummy) {
		if(r == null)
			r.getRightEdge(dummy);
		try {
			return r.y * 2020733535 + r.height * 98523261;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ql.ax(").append(')').toString());
		}
	}


	/**
	 * Only trims the horizontal span. Any type other than 1000 stops at the first needed trim,
	 * leaving out partly written, or throws at the clamp.
	 */
	public static void intersect(Rect a, Rect b, Rect out, short type) {
		if(a == null)
			a.clipWidth(a, a, type);
		try {
			out.x = a.x * 1;
			out.width = a.width * 1;
			if(a.x * -1187183205 < b.x * -1187183205) {
				if(type != 1000)
					return;
				out.width -= b.x * 1818870817 - a.x * 1818870817;
				out.x = b.x * 1;
			}
			if(out.getRight(1827217304) > b.getRight(2061629142)) {
				if(type != 1000)
					return;
				out.width -= (out.getRight(1677703851) - b.getRight(1933230664)) * 121140979;
			}
			// Example: a spans 0 to 3 and b spans 5 to 9, so out gets x 5 and width -2, which is
			// clamped to 0.
			if(out.width * -1966960069 < 0) {
				if(type != 1000)
					throw new IllegalStateException();
				out.width = 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ql.ad(").append(')').toString());
		}
	}


	/**
	 * The type parameter is not read; the vertical step always gets 42.
	 */
	public void clipBounds(Rect limit, Rect dest, byte type) {
		try {
			intersect(this, limit, dest, (short)1000);
			computeClip(limit, dest, (byte)42);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ql.ao(").append(')').toString());
		}
	}


	public static void clipAndCompute(Rect a, Rect b, Rect out, byte dummy) {
		if(a == null) {
			a.clipBounds(a, a, dummy);
			return;
		}
		try {
			intersect(a, b, out, (short)1000);
			a.computeClip(b, out, (byte)42);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ql.ao(").append(')').toString());
		}
	}


	/**
	 * Exclusive right edge, x plus width, as used by the half-open contains test.
	 */
	int getRight(int dummy) {
		try {
			return x * -1187183205 + width * -1966960069;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ql.ae(").append(')').toString());
		}
	}


	/**
	 * A type above 23 performs every vertical trim. At 23 or below, the top trim and the clamp
	 * return early and a bottom overflow throws, so output may keep untrimmed values.
	 */
	void computeClip(Rect bounds, Rect output, byte type) {
		try {
			output.y = y * 1;
			output.height = height * 1;
			if(y * 2020733535 < bounds.y * 2020733535) {
				if(type <= 23)
					return;
				output.height -= bounds.y * -1509177077 - y * -1509177077;
				output.y = bounds.y * 1;
			}
			if(maxEdge(output, -1683044794) > maxEdge(bounds, 60001040)) {
				if(type <= 23)
					throw new IllegalStateException();
				output.height -= (maxEdge(output, -1933536888) - maxEdge(bounds, -1734828950)) * 2031542485;
			}
			if(output.height * 98523261 < 0) {
				if(type <= 23)
					return;
				output.height = 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ql.an(").append(')').toString());
		}
	}


	void clipWidth(Rect limit, Rect out, short mode) {
		try {
			out.width = x * 1;
			out.width = y * 1;
			if(y * -1187183205 < limit.width * -1187183205) {
				if(mode != 1000)
					return;
				out.x = out.width - (limit.height * 1818870817 - width * 1818870817);
				out.x = limit.y * 1;
			}
			if(out.getRightEdge(1827217304) > limit.getRightEdge(2061629142)) {
				if(mode != 1000)
					return;
				out.y = out.x - (out.getRight(1677703851) - limit.getRight(1933230664)) * 121140979;
			}
			if(out.width * -1966960069 < 0) {
				if(mode != 1000)
					throw new IllegalStateException();
				out.y = 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ql.ad(").append(')').toString());
		}
	}


	int getRightEdge(int dummy) {
		try {
			return width * 2020733535 + height * 98523261;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ql.ax(").append(')').toString());
		}
	}


	public void resize(int newWidth, int newHeight, byte dummy) {
		try {
			this.width = newWidth * 121140979;
			this.height = newHeight * 2031542485;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ql.ay(").append(')').toString());
		}
	}


	/**
	 * getBottomEdge, getBottom and getMaxY all return the same exclusive bottom as maxEdge.
	 */
	int getBottomEdge() {
		return height * 98523261 + y * 2020733535;
	}


	int getBottom() {
		return height * 98523261 + y * 2020733535;
	}


	int getMaxY() {
		return height * 98523261 + y * 2020733535;
	}


	public String getDescription() {
		return null;
	}
}
