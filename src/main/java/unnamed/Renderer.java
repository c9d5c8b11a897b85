package unnamed;

/**
 * Interface drawing helpers: render draws the components of a list that sit in one layer, and
 * levelColor gives the colour tag a menu shows before a combat level.
 */
public class Renderer {

	/**
	 * Draws each visible component of widgets whose parent is parentId, clipped to width by
	 * height: boxes (type 3) filled or outlined in their colour, and layers (type 0) with the
	 * components inside them. flag forces hidden components to be drawn too.
	 */
	static void render(Widget2[] widgets, int parentId, int width, int height, boolean flag, int guard) {
		if (widgets == null) {
			return;
		}
		for (Widget2 widget : widgets) {
			if (widget == null || widget.parentId * 2112209473 != parentId || widget.hidden && !flag) {
				continue;
			}
			int x = widget.x * -448464889;
			int y = widget.y * 424966339;
			int w = Math.min(widget.width * 238570419, width - x);
			int h = Math.min(widget.height * -1528330031, height - y);
			if (w <= 0 || h <= 0) {
				continue;
			}
			int type = widget.type * -307708893;
			if (type == 3) {
				int color = widget.color * 94778339;
				if (widget.filled) {
					Rasterizer2.fillRect(x, y, w, h, color);
				} else {
					Rasterizer2.drawLine(x, y, w, color);
					Rasterizer2.drawLine(x, y + h - 1, w, color);
					for (int row = y + 1; row < y + h - 1; ++row) {
						Rasterizer2.fillRect(x, row, 1, 1, color);
						Rasterizer2.fillRect(x + w - 1, row, 1, 1, color);
					}
				}
			} else if (type == 0) {
				render(widgets, widget.id * 2074413731, width, height, flag, guard);
				render(widget.children, widget.id * 2074413731, width, height, flag, guard);
			}
		}
	}

	/**
	 * The colour tag for a target of level target seen by a player of level local: yellow when
	 * equal, red shades when the target is higher and green shades when it is lower, deeper every
	 * 3 levels.
	 */
	static String levelColor(int target, int local, int guard) {
		int diff = local - target;
		int color;
		if (diff < -9) {
			color = 0xff0000;
		} else if (diff < -6) {
			color = 0xff3000;
		} else if (diff < -3) {
			color = 0xff7000;
		} else if (diff < 0) {
			color = 0xffb000;
		} else if (diff > 9) {
			color = 0x00ff00;
		} else if (diff > 6) {
			color = 0x40ff00;
		} else if (diff > 3) {
			color = 0x80ff00;
		} else if (diff > 0) {
			color = 0xc0ff00;
		} else {
			color = 0xffff00;
		}
		return SceneGraph.colorTag(color, (byte) 0);
	}

	Renderer() {
	}

	/**
	 * Marks for redraw every root interface area (client.itemX/itemY/itemWidth/itemHeight) that
	 * overlaps the region left..right, top..bottom.
	 */
	static void markDirty(int left, int top, int right, int bottom, String reason, byte guard) {
		for (int index = 0; index < -1206320977 * client.itemCount; ++index) {
			if (client.itemX[index] + client.itemWidth[index] > left && client.itemX[index] < right && client.itemY[index] + client.itemHeight[index] > top && client.itemY[index] < bottom) {
				client.itemHovered[index] = true;
			}
		}
	}

	// coord: the archive handle UiController.shutdown releases
	static Archive archive;

	/**
	 * Whether a menu action is one the player priorities can refuse (WorldMapElement
	 * .isTargetActionAllowed): every action but walking here (23) and cancel (1006).
	 */
	static boolean isRestrictedAction(int action, byte guard) {
		return action != 23 && action != 1006;
	}

	// cache2: cleared by ParamUtil.clearReferences (no caller); nothing sets it yet
	static Object renderTarget;
}
