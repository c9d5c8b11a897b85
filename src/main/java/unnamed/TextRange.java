/*
 * TextRange marks a half-open span [start, end) of character cells in a TextBuffer, with both ends
 * held in scaled form. Offsets passed to the glyph lookups are relative to start and map to
 * absolute buffer indexes. Width methods measure only the span's last cell from the buffer font's
 * advance table. The point methods add that width to the last cell's x, giving the position just
 * past the span. Break and boundary checks depend on the buffer's mask. The class also carries
 * static helpers that post a chat message, open a URL by one of several routes, and remove a
 * widget from ActorRegistry.
 */
package unnamed;

import java.net.URL;

import netscape.javascript.JSObject;

public class TextRange {
	
	// start and end are stored multiplied by obfuscation keys
	int start = 0;
	/**
	 * Exclusive end; the last cell of a non-empty range is at end minus one.
	 */
	int end = 0;
	/**
	 * Every cell, the font advances and the mask are read through this buffer, so it must be set
	 * before any lookup.
	 */
	TextBuffer buffer;

	/**
	 * Returns null for a negative offset or one at or past the size. In range, it maps to buffer
	 * index start + offset. A guard of 2061969773 or more throws instead.
	 */
	public CharCell glyphAtOffset(int offset, int guard) {
		try {
			if(offset >= 0) {
				if(guard >= 2061969773)
					throw new IllegalStateException();
				// Example: start 5 and size 3, so offset 2 reads buffer index 7 and offset 3 falls
				// through to null.
				if(offset < getSize((byte)-40))
					return buffer.getChar(start * -2067313247 + offset, (byte)64);
				if(guard >= 2061969773)
					throw new IllegalStateException();
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qk.ax(").append(')').toString());
		}
	}

	static int[] table;


	/**
	 * If the mask is 2 the cell always counts as a boundary (drawn as '*'), and if it is 0 it never
	 * does. Otherwise every cell but the buffer's last char is a boundary. The true paths require guard
	 * 1163269871.
	 */
	boolean isBoundary(CharCell cell, int guard) {
		try {
			if(buffer.mask * 1973607425 == 2) {
				if(guard != 1163269871)
					throw new IllegalStateException();
				return true;
			}
			if(buffer.mask * 1973607425 == 0)
				return false;
			// The test compares by reference, so only that exact cell object is excluded, not an
			// equal character.
			if(buffer.getLastChar((byte)81) != cell) {
				if(guard != 1163269871)
					throw new IllegalStateException();
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qk.ad(").append(')').toString());
		}
	}

	/**
	 * Same rule as the instance form.
	 */
	public static boolean isBoundary(TextRange range, CharCell cell, int guard) {
		if(range == null)
			return range.isBoundary(cell, guard);
		try {
			if(range.buffer.mask * 1973607425 == 2) {
				if(guard != 1163269871)
					throw new IllegalStateException();
				return true;
			}
			if(range.buffer.mask * 1973607425 == 0)
				return false;
			if(range.buffer.getLastChar((byte)81) != cell) {
				if(guard != 1163269871)
					throw new IllegalStateException();
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qk.ad(").append(')').toString());
		}
	}


	/**
	 * Empty means start equals end; the argument is not read.
	 */
	public boolean isEmpty(int dummy) {
		try {
			return start * -2067313247 == end * 506750791;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qk.az(").append(')').toString());
		}
	}


	/**
	 * Same bounds check and index mapping as glyphAtOffset, without the guard.
	 */
	public CharCell getGlyph(int offset) {
		if(offset < 0 || offset >= getSize((byte)25))
			return null;
		return buffer.getChar(start * -2067313247 + offset, (byte)5);
	}


	public boolean isCollapsed() {
		return start * -2067313247 == end * 506750791;
	}


	/**
	 * Span length is end minus start, and it also sizes the getText buffer.
	 */
	public int getSize(byte dummy) {
		try {
			return end * 506750791 - start * -2067313247;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qk.ao(").append(')').toString());
		}
	}


	/**
	 * Reads the mask through getMask. Mask 2 always allows a break and 1 allows one when
	 * buffer.enabled is false. Otherwise it allows a break at every index except end minus one;
	 * any other mask forbids it. Example: end 10 gives i 9 false and i 8 true.
	 */
	boolean canBreakAfter(int i) {
		return buffer.getMask((byte)-34) == 2 ? true : buffer.getMask((byte)-74) == 1 ? buffer.enabled == false ? true 
				: end * 506750791 - 1 != i ? true : false : false;
	}


	public String getText() {
		if(isEmpty(980845300))
			return "";
		StringBuilder b = new StringBuilder(getSize((byte)57));
		// Copies the character of each cell from start up to, but not including, end.
		for(int offset = start * -2067313247;offset < end * 506750791;offset++)
			b.append(buffer.getChar(offset, (byte)28).character);
		return b.toString();
	}


	public boolean isZeroWidth() {
		return start * -2067313247 == end * 506750791;
	}


	public int getLength() {
		return end * 506750791 - start * -2067313247;
	}


	public int getSpanLength() {
		return end * 506750791 - start * -2067313247;
	}


	public CharCell getGlyphOrNull(int offset) {
		if(offset < 0 || offset >= getSize((byte)30))
			return null;
		return buffer.getChar(start * -2067313247 + offset, (byte)-122);
	}


	/**
	 * The advance table is indexed by char code, so the last cell's character must fall within the
	 * table. A zero advance falls back to the space advance, and a tab gets three of them.
	 * Example: space advance 4 makes a tab 12.
	 */
	int getWidth() {
		if(isEmpty(1918843484))
			return 0;
		CharCell c = buffer.getChar(end * 506750791 - 1, (byte)-65);
		if(c.character == '\n')
			return 0;
		if(isBoundary(this, c, 1163269871))
			return buffer.font.advances[42];
		int width = buffer.font.advances[c.character];
		if(width == 0) {
			if(c.character == '\t')
				return buffer.font.advances[32] * 3;
			return buffer.font.advances[32];
		}
		return width;
	}


	/**
	 * Guard-free form of the same mask rule, with the last-char comparison again by reference.
	 */
	boolean isBoundary(CharCell cell) {
		return buffer.mask * 1973607425 == 2 ? true : buffer.mask * 1973607425 == 0 ? false
				: buffer.getLastChar((byte)39) == cell ? false : true;
	}


	boolean canBreakBefore(int i) {
		return buffer.getMask((byte)-111) == 2 ? true : buffer.getMask((byte)-93) == 1 ? buffer.enabled == false ? true 
				: end * 506750791 - 1 != i ? true : false : false;
	}


	boolean canBreakBetween(int i) {
		return buffer.getMask((byte)-59) == 2 ? true : buffer.getMask((byte)-89) == 1 ? buffer.enabled == false ? true 
				: end * 506750791 - 1 != i ? true : false : false;
	}


	boolean canBreakAt(int i) {
		return buffer.getMask((byte)-88) == 2 ? true : buffer.getMask((byte)-1) == 1 ? buffer.enabled == false ? true 
				: end * 506750791 - 1 != i ? true : false : false;
	}


	/**
	 * Example: a last cell at x 20 with a measured width of 6 gives (26, y of that cell); an empty
	 * range gives (0, 0).
	 */
	public Pair getEndPoint() {
		if(isEmpty(569675894))
			return new Pair(0, 0);
		CharCell c = buffer.getChar(end * 506750791 - 1, (byte)-7);
		return new Pair(c.x * 1702317789 + measureWidth(this, 1245574388), c.y * -1974958435);
	}


	public static Pair endPoint(TextRange range) {
		if(range == null)
			range.isZeroWidth();
		if(range.isEmpty(1710889521))
			return new Pair(0, 0);
		CharCell c = range.buffer.getChar(range.end * 506750791 - 1, (byte)-8);
		return new Pair(c.x * 1702317789 + measureWidth(range, 900265244), c.y * -1974958435);
	}


	public static Pair getPointOf(TextRange range, int guard) {
		if(range == null)
			return range.getPointAt(guard);
		try {
			if(range.isEmpty(1718640324)) {
				if(guard <= 688799447)
					throw new IllegalStateException();
				return new Pair(0, 0);
			}
			CharCell c = range.buffer.getChar(range.end * 506750791 - 1, (byte)-25);
			// The guard passed here is above measureWidth's cutoff, so measuring cannot throw from
			// the guard checks.
			return new Pair(c.x * 1702317789 + measureWidth(range, 931589017), c.y * -1974958435);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qk.ae(").append(')').toString());
		}
	}


	public Pair getCaretPoint() {
		if(isEmpty(1575722530))
			return new Pair(0, 0);
		CharCell c = buffer.getChar(end * 506750791 - 1, (byte)-15);
		return new Pair(c.x * 1702317789 + measureWidth(this, 1852673504), c.y * -1974958435);
	}


	/**
	 * Same break rule as canBreakAfter. On most paths a guard of 16 or less throws.
	 */
	boolean isAtEnd(int i, byte guard) {
		// When the mask is 2, true is returned before any guard check, so the guard matters only
		// for other masks.
		try {
			if(buffer.getMask((byte)-67) != 2) {
				if(guard <= 16)
					throw new IllegalStateException();
				if(buffer.getMask((byte)-94) == 1) {
					if(buffer.enabled == false)
						return true;
					if(guard <= 16)
						throw new IllegalStateException();
					if(end * 506750791 - 1 != i) {
						if(guard <= 16)
							throw new IllegalStateException();
						return true;
					}
				}
				return false;
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qk.ah(").append(')').toString());
		}
	}


	public Pair getPointAt(int guard) {
		try {
			// An empty range returns (0, 0) only when guard exceeds 688799447; otherwise it
			// throws, and the throw is wrapped.
			if(isEmpty(1718640324)) {
				if(guard <= 688799447)
					throw new IllegalStateException();
				return new Pair(0, 0);
			}
			CharCell c = buffer.getChar(end * 506750791 - 1, (byte)-25);
			return new Pair(c.x * 1702317789 + measureWidth(this, 931589017), c.y * -1974958435);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qk.ae(").append(')').toString());
		}
	}


	/**
	 * Same rules as getWidth, read from the advances table. The tab fallback uses fallbackWidths,
	 * and a guard of 693749281 or less throws on most paths.
	 */
	int measureWidthOf(int guard) {
		try {
			if(isEmpty(2000273160)) {
				if(guard <= 693749281)
					throw new IllegalStateException();
				return 0;
			}
			CharCell c = buffer.getChar(end * 506750791 - 1, (byte)-4);
			if(c.character == '\n') {
				if(guard <= 693749281)
					throw new IllegalStateException();
				return 0;
			}
			// isBoundary is called with its accepted guard value, so it never throws from its own
			// guard checks.
			if(isBoundary(this, c, 1163269871)) {
				if(guard <= 693749281)
					throw new IllegalStateException();
				return buffer.font.advances[42];
			}
			int width = buffer.font.advances[c.character];
			if(width == 0) {
				if(guard <= 693749281)
					throw new IllegalStateException();
				if(c.character == '\t') {
					if(guard <= 693749281)
						throw new IllegalStateException();
					return buffer.font.advances[32] * 3;
				}
				return buffer.font.advances[32];
			}
			return width;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qk.an(").append(')').toString());
		}
	}


	/**
	 * Every guard passed in by the point methods is above 693749281, so those callers never hit
	 * the guard throws below.
	 */
	public static int measureWidth(TextRange range, int guard) {
		if(range == null)
			return range.measureWidthOf(guard);
		try {
			if(range.isEmpty(2000273160)) {
				if(guard <= 693749281)
					throw new IllegalStateException();
				return 0;
			}
			CharCell c = range.buffer.getChar(range.end * 506750791 - 1, (byte)-4);
			if(c.character == '\n') {
				if(guard <= 693749281)
					throw new IllegalStateException();
				return 0;
			}
			if(isBoundary(range, c, 1163269871)) {
				if(guard <= 693749281)
					throw new IllegalStateException();
				return range.buffer.font.advances[42];
			}
			int width = range.buffer.font.advances[c.character];
			if(width == 0) {
				if(guard <= 693749281)
					throw new IllegalStateException();
				if(c.character == '\t') {
					if(guard <= 693749281)
						throw new IllegalStateException();
					return range.buffer.font.advances[32] * 3;
				}
				return range.buffer.font.advances[32];
			}
			return width;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qk.an(").append(')').toString());
		}
	}


	/**
	 * Like getText, except a guard of 1193233198 throws as soon as there is a char to copy.
	 */
	public String getTextChecked(int guard) {
		try {
			if(isEmpty(1552927293))
				return "";
			StringBuilder b = new StringBuilder(getSize((byte)21));
			// The guard is checked once per character, so an empty range returns "" even with the
			// throwing guard.
			for(int offset = start * -2067313247;offset < end * 506750791;offset++) {
				if(guard == 1193233198)
					throw new IllegalStateException();
				b.append(buffer.getChar(offset, (byte)-25).character);
			}
			return b.toString();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qk.ay(").append(')').toString());
		}
	}


	/**
	 * Both ends are multiplied into stored form here; s is inclusive and e exclusive.
	 */
	TextRange(TextBuffer pb, int s, int e) {
		this.buffer = pb;
		start = 1748489825 * s;
		end = -1994976649 * e;
	}


	/**
	 * Same offset-to-index mapping and null-on-out-of-range rule as getGlyph.
	 */
	public CharCell getGlyphSafe(int i) {
		if(i < 0 || i >= getSize((byte)11))
			return null;
		return buffer.getChar(start * -2067313247 + i, (byte)55);
	}


	/**
	 * context is not read; this posts an empty message of type 30 from MessageSource.current.
	 */
	static final void reportError(int context) {
		try {
			MessageSource source = (MessageSource) null;
			ChatManager.addMessage(30, "", MessageSource.current, 349546335);
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder()
					.append("qk.at(").append(')').toString());
		}
	}


	/**
	 * Opens url by one of four routes chosen by urlCase; any other value throws
	 * IllegalArgumentException. In each route, failures inside the inner try, including the guard
	 * checks, are caught and give false rather than an exception.
	 */
	static boolean openUrl(String url, int urlCase, String methodName, int guard) {
		try {
			if(0 == urlCase) {
				// This guard check sits outside the inner try, so a bad guard is wrapped and
				// thrown instead of giving false.
				if(guard != -71588071)
					throw new IllegalStateException();
				try {
					// The cmd route only runs when osName starts with "win"; otherwise the inner
					// catch turns the thrown Exception into false.
					if(!AppUtils.osName.startsWith("win")) {
						if(guard != -71588071)
							throw new IllegalStateException();
						throw new Exception();
					}
					if(!url.startsWith("http://") && !url.startsWith("https://")) {
						if(guard != -71588071)
							throw new IllegalStateException();
						throw new Exception();
					}
					String valid = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";
					// Any character outside the allowed set, such as a space or a quote, makes the
					// method return false before any command runs.
					for(int i = 0;i < url.length();i++) {
						if(guard != -71588071)
							throw new IllegalStateException();
						if(valid.indexOf(url.charAt(i)) == -1) {
							if(guard != -71588071)
								throw new IllegalStateException();
							throw new Exception();
						}
					}
					// cmd's start takes the first quoted argument as a window title, so "j" fills
					// that slot and the quoted url is what gets opened.
					Runtime.getRuntime().exec(new StringBuilder().append("cmd /c start \"j\" \"")
							.append(url).append("\"").toString());
					return true;
				} catch (Throwable e) {
					return false;
				}
			}
			if(1 == urlCase) {
				if(guard != -71588071)
					throw new IllegalStateException();
				try {
					boolean ready;
					if(Invoker.invoke(AppUtils.applet, methodName, new Object[]{
					new URL(AppUtils.applet.getCodeBase(), url).toString()}, -260622984) != null) {
						if(guard != -71588071)
							throw new IllegalStateException();
						ready = true;
					} else {
						ready = false;
					}
					return ready;
				} catch (Throwable e) {
					return false;
				}
			}
			if(2 == urlCase) {
				if(guard != -71588071)
					throw new IllegalStateException();
				try {
					// "_blank" asks the browser to show the document in a new window.
					AppUtils.applet.getAppletContext().showDocument(
							new URL(AppUtils.applet.getCodeBase(), url), "_blank");
					return true;
				} catch (Exception e) {
					return false;
				}
			}
			if(urlCase == 3) {
				if(guard != -71588071)
					throw new IllegalStateException();
				try {
					// The page's loggedout function is called first, and any failure is ignored so
					// the navigation still happens. "_top" then replaces the whole page.
					JSObject w = JSObject.getWindow(AppUtils.applet);
					w.call("loggedout", null);
				} catch (Throwable e) {}
				try {
					AppUtils.applet.getAppletContext().showDocument(new URL(
							AppUtils.applet.getCodeBase(), url), "_top");
					return true;
				} catch (Exception e) {
					return false;
				}
			}
			throw new IllegalArgumentException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qk.ao(").append(')').toString());
		}
	}


	/**
	 * The dummy argument is not read; the widget is removed from the shared ActorRegistry.entries
	 * collection.
	 */
	public static void unregister(Widget3 widget, int dummy) {
		try {
			ActorRegistry.entries.remove(widget);
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qk.az(").append(')').toString());
		}
	}
}
