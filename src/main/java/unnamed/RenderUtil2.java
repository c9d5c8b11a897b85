/*
 * Holds rendering helpers. renderNode draws a widget's list, then the widget's children, then any
 * widget group linked to it in the client's widget table, using the scroll size when it is nonzero
 * and the plain size otherwise. Other helpers extract the high bits of a packed value and clear
 * the script cache.
 */
package unnamed;

public class RenderUtil2 extends BaseDefinition {

	public static int extractPlane(int packed, int guard) {
		try {
			// The unsigned shift keeps bits 12 and above with no sign fill, so 0x5123 gives 5.
			return packed >>> 12;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ju.ay(" + ')');
		}
	}

	static void renderNode(Widget2[] widgets, Widget2 widget, boolean flag, int guard) {
		try {
			int computedWidth;
			// If the scroll width is zero, the plain width is used instead. Height is chosen the
			// same way on the next lines.
			if (0 != widget.scrollWidth * 575245429) {
				// The guard must be below -625245881. If it is not, the method returns or throws
				// at each of these checks instead of rendering.
				if (guard >= -625245881) {
					return;
				}
				computedWidth = 575245429 * widget.scrollWidth;
			} else {
				computedWidth = 238570419 * widget.width;
			}

			int width = computedWidth;
			int height = 0 != widget.scrollHeight * -1895978207 ? widget.scrollHeight * -1895978207 : widget.height * -1528330031;
			Renderer.render(widgets, widget.id * 2074413731, width, height, flag, 1526601791);
			if (widget.children != null) {
				if (guard >= -625245881) {
					throw new IllegalStateException();
				}

				Renderer.render(widget.children, widget.id * 2074413731, width, height, flag, 1527363090);
			}

			WidgetEntry entry = (WidgetEntry) client.widgetTable.get(2074413731 * widget.id);
			if (null != entry) {
				if (guard >= -625245881) {
					throw new IllegalStateException();
				}

				int widgetId = entry.widgetId * 812877491;
				// The linked group is drawn only when ModelCache2 reports it loaded; after a
				// successful load, it is read from the shared models array at that index.
				if (!ModelCache2.ensureLoaded(ClanChannelImpl.sharedState, widgetId, -2103934752)) {
					if (guard >= -625245881) {
						return;
					}
				} else {
					Widget2[] childWidgets = ClanChannelImpl.sharedState.models[widgetId];
					// A parent id of -1 is passed here, whereas the two earlier render calls pass
					// the widget's own id.
					Renderer.render(childWidgets, -1, width, height, flag, 1425308136);
				}
			}

			if (1337 == widget.contentType * -1863322819 && guard >= -625245881) {
				throw new IllegalStateException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ju.ls(" + ')');
		}
	}

	RenderUtil2() throws Throwable {
		throw new Error();
	}

	static final int FLAG_NONE = 0;

	static void flushCache(byte guard) {
		try {
			// Empties the script cache, so the scripts it held must be loaded again the next time
			// they are used.
			LruCache.clear(ClientScript.scriptCache);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ju.an(" + ')');
		}
	}

	public static LruCache cache = new LruCache(64);

	public static final int DEPTH_LIMIT = 14;

}
