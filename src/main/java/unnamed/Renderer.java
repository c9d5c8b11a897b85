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
			int y = widget.y * 424966339 - scrolledY;
			int w = Math.min(widget.width * 238570419, width - x);
			int h = Math.min(widget.height * -1528330031, height - y);
			if (w <= 0 || h <= 0) {
				continue;
			}
			int type = widget.type * -307708893;
			if (type == 3) {
				// A component whose conditions hold (ConditionNode) shows its second colour.
				int color = ConditionNode.checkConditions(widget, (byte) 0) ? widget.color2 * 877544811 : widget.color * 94778339;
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
				// The layer's components, its children and the group linked to it, moved up by
				// the layer's scroll; a layer taller inside than outside gets a scroll bar.
				int saved = scrolledY;
				scrolledY += widget.scrollY * 850529927;
				RenderUtil2.renderNode(widgets, widget, flag, -700000000);
				scrolledY = saved;
				if (widget.scrollHeight * -1895978207 > h && CollisionMap.cachedViews != null) {
					PathedWorldEntity.drawScrollbar(x + w, y, widget.scrollY * 850529927, h, widget.scrollHeight * -1895978207, 0);
				}
			} else if (type == 12 && widget.editor != null) {
				// A text field: its editor's text, selection and caret in the component's box.
				TextEditor editor = widget.editor;
				if (editor.text.font == null && Bounds.fonts != null) {
					editor.applyChangeSet(Bounds.fonts, Integer.MAX_VALUE);
				}
				ComponentLayout layout = new ComponentLayout();
				layout.updateLayout(x, y, w, h, editor.getScrollX((byte) 0), editor.scrollY * 2005463583, editor.cursorLine * -455222829, editor.cursorColumn * 1797435683, editor.isFocused((byte) 0));
				layout.setColors(widget.color * 94778339, widget.color2 * 877544811, widget.color2 * 877544811, 0);
				int[] clip = new int[4];
				Rasterizer2.saveState(clip);
				layout.paint(editor.text, editor.text.font, (short) 0);
				Rasterizer2.restoreState(clip);
			}
		}
	}

	// ui: the scroll (y) of the layers being drawn, added up while render goes down into them
	static int scrolledY;

	/**
	 * The innermost visible component of widgets under parentId that holds the point x, y, placed
	 * as render places it, or null.
	 */
	static Widget2 componentAt(Widget2[] widgets, int parentId, int x, int y) {
		Widget2 found = null;
		if (widgets == null) {
			return null;
		}
		for (Widget2 widget : widgets) {
			if (widget == null || widget.parentId * 2112209473 != parentId || widget.hidden) {
				continue;
			}
			int left = widget.x * -448464889;
			int top = widget.y * 424966339 - scrolledY;
			if (x < left || y < top || x >= left + widget.width * 238570419 || y >= top + widget.height * -1528330031) {
				continue;
			}
			found = widget;
			if (widget.type * -307708893 == 0) {
				int saved = scrolledY;
				scrolledY += widget.scrollY * 850529927;
				Widget2 inner = componentAt(widgets, widget.id * 2074413731, x, y);
				if (inner == null) {
					inner = componentAt(widget.children, widget.id * 2074413731, x, y);
				}
				scrolledY = saved;
				if (inner != null) {
					found = inner;
				}
			}
		}
		return found;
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
