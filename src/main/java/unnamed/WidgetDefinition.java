/*
 * Holds a set of action fields: opcode, option and target strings, two params, an item id, an
 * identifier and a world-view id. Their int values are multiplied by one constant on set and by
 * another on get, so callers must go through the accessors. The class also carries static helpers
 * that act on shared client state. These are a checksum writer for PacketBuffer2, a value clamp, a
 * client update step, scrollbar input for a Widget2, and a cached Overlay loader. All but the
 * checksum writer wrap any RuntimeException through ErrorWrapper with a short tag.
 */
package unnamed;

import java.util.function.Consumer;

public class WidgetDefinition {

	int identifier;
	static final int FLAGS = 23;
	int opcode;
	String target;
	int itemId;
	public Consumer listener;
	int worldViewId;
	String option;
	int param1;
	boolean forceLeftClick;
	static final int KEY = 1076101384;
	int param0;

	public int getIdentifier() {
		// identifier is stored scaled by a constant, so read and write it only through getIdentifier
		// and setIdentifier.
		return this.identifier * -829818609;
	}

	public int getWorldViewId() {
		return this.worldViewId * -1603213755;
	}

	public String getTarget() {
		return this.target;
	}

	WidgetDefinition() {
	}

	public static int readRecord(PacketBuffer2 buf, int commandId) {
		// Computes a checksum via PacketBuffer2.crc32 over buf.data, passing commandId and the
		// decoded current offset. The same value goes to putIntBEChecked and is returned.
		int value = PacketBuffer2.crc32(buf.data, commandId, buf.offset * -1399283481);
		PacketBuffer2.putIntBEChecked(buf, value, 404427956);
		return value;
	}
	public void setTarget(String target) {
		this.target = target;
	}

	public void setParam0(int t) {
		this.param0 = t * 1949374927;
	}

	public void setParam1(int param1) {
		this.param1 = param1 * -1463908857;
	}

	static final int clampValue(int selector, int value, byte guard) {
		try {
			// Selector -2 returns a fixed value. On this path and the -1 path, guard must be
			// positive or the call throws.
			if (-2 == selector) {
				if(guard <= 0) throw new IllegalStateException();
				return 12345678;
			}
			if (selector == -1) {
				if(guard <= 0) throw new IllegalStateException();
				if (value < 2) {
					if(guard <= 0) throw new IllegalStateException();
					value = 2;
				} else if (value > 126) {
					if(guard <= 0) throw new IllegalStateException();
					value = 126;
				}
				return value;
			}
			// For other selectors, the low 7 bits scale value by n/128, the result is clamped to
			// 2..126, and bits 7-15 of the selector are added back. Example: selector 336 with
			// value 100 gives 100*80/128 = 62, plus 256, returning 318.
			int scaled = value * (selector & 127) / 128;
			if (scaled < 2) {
				scaled = 2;
			} else if (scaled > 126) {
				if(guard <= 0) throw new IllegalStateException();
				scaled = 126;
			}
			return (selector & 65408) + scaled;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cr.ag(" + ')');
		}
	}

	public int getOpcode() {
		return this.opcode * 791045811;
	}

	public int getParam0() {
		return this.param0 * 1769426223;
	}
	public void setOption(String t) {
		this.option = t;
	}

	public void setIdentifier(int identifier) {
		this.identifier = identifier * 161076719;
	}

	public void setWorldViewId(int worldViewId) {
		this.worldViewId = worldViewId * 42286221;
	}

	static final void updateClient(int guard) {
		try {
			// With pending work only processPending runs; otherwise the active task is cancelled
			// and state 40 is set. The connection is then detached into ClientInit.savedHandle
			// before it is cleared.
			if (-753899573 * client.pendingCount > 0) {
				if(guard >= 1120951355) throw new IllegalStateException();
				client.processPending((byte) 8);
			} else {
				client.activeTask.cancel(1510722758);
				client.setGameState(40, (byte) 107);
				ClientInit.savedHandle = client.connection.detach(-334638307);
				client.connection.clear((short) -14145);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cr.hp(" + ')');
		}
	}

	public void setItemId(int itemId) {
		this.itemId = itemId * 805295501;
	}

	public String getOption() {
		return this.option;
	}

	public int getParam1() {
		return this.param1 * 465307575;
	}

	static final void handleDrag(Widget2 i, int j, int k, int a, int b, int c, int d, byte guard) {
		try {
			if(client.scrollbarDragging) {
				if(guard == 16) throw new IllegalStateException();
				// A drag still active from the previous call sets a nonzero margin, widening the
				// track's horizontal hit area so the thumb keeps following a pointer that drifts
				// sideways.
				client.dragMargin = 1017905824;
			} else {
				client.dragMargin = 0;
			}

			// Reset on every call; only the track branch sets it again, so dragging ends as soon
			// as a call takes any other path.
			client.scrollbarDragging = false;
			scroll: {
				// If guard is 16, the method returns or throws at each of these checks.
				if(1 != 1366721987 * InputHandler.heldButtonSnap) {
					if(guard == 16) return;
					if(ColorDefaults.buttonFourIgnored) {
						break scroll;
					}
					if(guard == 16) throw new IllegalStateException();
					if(4 != InputHandler.heldButtonSnap * 1366721987) {
						break scroll;
					}
					if(guard == 16) return;
				}
				// Top button
				if(c >= j && (c < 16 + j && d >= k)) {
					if(guard == 16) throw new IllegalStateException();
					if(d < 16 + k) {
						i.scrollY -= -1243259684;
						PriorityComparator3.markRedraw(i, 1034774525);
						break scroll;
					}
				}
				// Bottom button
				if(c >= j && c < j+16 ) {
					if(guard == 16) throw new IllegalStateException();
					if(d >= a+k-16) {
						if(guard == 16) throw new IllegalStateException();
						if(d < k + a) {
							if(guard == 16) throw new IllegalStateException();
							i.scrollY -= 1243259684;
							PriorityComparator3.markRedraw(i, 1034774525);
							break scroll;
						}
					}
				}
				// Thumb drag along the track
				if(c >= j - 1035169597 * client.dragMargin) {
					if(guard == 16) return;
					if(c < j + 16 + 1035169597 * client.dragMargin) {
						if(guard == 16) throw new IllegalStateException();
						if(d >= 16 + k) {
							if(guard == 16) throw new IllegalStateException();
							if(d < a + k - 16) {
								if(guard == 16) throw new IllegalStateException();
								// Thumb length is the track (a-32) scaled by a/b, never below 8.
								// Example with a=100, b=400, k=0, d=60: thumb 17, y = 36, range
								// 300, travel 51, giving 36*300/51 = 211 before encoding.
								int thumbHeight = (a - 32) * a / b;
								if(thumbHeight < 8) {
									if(guard == 16 ) throw new IllegalStateException();
									thumbHeight = 8;
								}
								int y = d - k - 16 - thumbHeight / 2;
								int range = b - a;
								int maxTravel = a - 32 - thumbHeight;
								i.scrollY = y * range / maxTravel * 762926903;
								PriorityComparator3.markRedraw(i, 1034774525);
								client.scrollbarDragging = true;
							}
						}
					}
				}
			}
			// Mouse wheel
			if(0 != client.wheelDelta * -619627907) {
				if(guard == 16) return;
				if(c >= j - i.width * 238570419) {
					if(guard == 16) return;
					if(d >= k) {
						if(guard == 16) throw new IllegalStateException();
						if(c < j + 16) {
							if(guard == 16) throw new IllegalStateException();
							if(d <= k + a) {
								i.scrollY += 850859391 * client.wheelDelta;
								PriorityComparator3.markRedraw(i, 1034774525);
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cr.mi(" + ')');
		}
	}

	public void setOpcode(int opcode) {
		this.opcode = opcode * -1001080709;
	}

	public int getItemId() {
		return this.itemId * -1480952507;
	}

	public static Overlay loadDefinition(int id, int check) {
		try {
			// A cache hit returns at once, without running refreshColor again.
			Overlay def = (Overlay)LruCache.get(Overlay.overlayCache, id);
			if(def != null) {
				return def;
			}

			// When the file is missing, a default Overlay is still refreshed and cached, so later
			// calls for that id skip the archive.
			byte[] data = Overlay.archive.getFile(1, id, (byte) 0);
			def = new Overlay();
			if(null != data) {
				// check is validated only when file data exists.
				if(check != -512309802) {
					throw new IllegalStateException();
				}

				PacketBuffer2 buf = new PacketBuffer2(data);
				Overlay.decodeBody(def, buf, id, (byte) -14);
			}

			// Runs for both decoded and default definitions before they enter the cache.
			def.refreshColor(-692891777);

			LruCache.put(Overlay.overlayCache, def, id);

			return def;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cr.ay(" + ')');
		}
	}
}
