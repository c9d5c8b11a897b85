package unnamed;

/**
 * Interface drawing helpers: render draws the components of a list that sit in one layer, and
 * levelColor gives the colour tag a menu shows before a combat level.
 */
public class Renderer {

	/**
	 * Draws each visible component of widgets whose parent is parentId, in an area width by height
	 * whose top left is (originX, originY) on screen (the parent's place less its scroll): boxes
	 * (3), text (4) in its font, colour and alignment, sprites (5; the minimap for content type
	 * MINIMAP), models (6) through the renderer, lines (9), text fields (12), and layers (0) with
	 * the components inside them, clipped to the layer (a type-11 component shows nothing: the
	 * client reads only its click fields). A layer
	 * drawn over the rest (onTop) is left for Bounds.apply to draw last. drawHidden forces hidden
	 * components to be drawn too.
	 */
	static void render(Widget2[] widgets, int parentId, int width, int height, boolean drawHidden, int guard) {
		if (widgets == null) {
			return;
		}
		for (Widget2 widget : widgets) {
			if (widget == null || widget.parentId * 2112209473 != parentId || widget.hidden && !drawHidden) {
				continue;
			}
			int w = Math.min(widget.width * 238570419, width - widget.x * -448464889);
			int h = Math.min(widget.height * -1528330031, height - widget.y * 424966339);
			if (w <= 0 || h <= 0) {
				continue;
			}
			int x = originX + widget.x * -448464889;
			int y = originY + widget.y * 424966339;
			int type = widget.type * -307708893;
			// A component whose conditions hold (ConditionNode) shows its second colour.
			int color = ConditionNode.checkConditions(widget, (byte) 0) ? widget.color2 * 877544811 : widget.color * 94778339;
			if (type == 3) {
				int top = widget.transparencyTop * 671833981;
				int bottom = widget.transparencyBottom * 2072081719;
				if (widget.filled && (top != 0 || bottom != 0)) {
					// see-through: from the top's transparency to the bottom's
					Rasterizer2.blendGradient(x, y, w, h, color, color, 256 - top, 256 - bottom);
				} else if (widget.filled) {
					Rasterizer2.fillRect(x, y, w, h, color);
				} else {
					Rasterizer2.drawRect(x, y, w, h, color);
				}
			} else if (type == 4) {
				Font3 font = widget.fontSettings == null ? null : font(widget.fontSettings.fontId * 887651347);
				if (font != null) {
					// the baseline script op 1620 reads is the font's ascent
					widget.fontSettings.baseline = font.ascent * 275969405;
					int lineHeight = widget.fontSettings.lineHeight * 1120993141;
					if (widget.textShadowed) {
						font.drawText(widget.text, x + 1, y + 1, w, h, 0, 0, widget.textAlignX, widget.textAlignY, lineHeight);
					}
					font.drawText(widget.text, x, y, w, h, color, 0, widget.textAlignX, widget.textAlignY, lineHeight);
				}
			} else if (type == 5) {
				if (widget.contentType * -1863322819 == MINIMAP) {
					// the minimap draw clips to the sprite's box
					int[] clip = new int[4];
					Rasterizer2.saveState(clip);
					WorldMapElement.drawMinimapIcon(widget, x, y, w, h);
					Rasterizer2.restoreState(clip);
				} else if (widget.loadSprite() != null) {
					widget.sprite.setPosition(x, y);
				}
			} else if (type == 6) {
				drawModel(widget, x, y, w, h);
			} else if (type == 9) {
				Rasterizer2.closeRaster(x, y, x + widget.width * 238570419, y + widget.height * -1528330031, color, widget.lineWidth);
			} else if (type == 0) {
				if (widget.onTop && !drawingOnTop && ClientContext.pendingRegion == null) {
					// drawn last, over the rest, at its place (Bounds.apply)
					ClientContext.pendingRegion = widgets;
					ClientContext.pendingParent = widget.id * 2074413731;
					RegionConfig.scale = (x - widget.scrollX * 1838023813) * -1363074127;
					MapElementDefinition.pendingCount = (y - widget.scrollY * 850529927) * -1697153255;
					continue;
				}
				// The layer's components, its children and the group linked to it, at the
				// layer's place less its scroll and inside its box; a layer taller inside than
				// outside gets a scroll bar.
				int savedX = originX;
				int savedY = originY;
				int[] clip = new int[4];
				Rasterizer2.saveState(clip);
				Rasterizer2.setClip(Math.max(x, clip[0]), Math.max(y, clip[1]), Math.min(x + w, clip[2]), Math.min(y + h, clip[3]));
				originX = x - widget.scrollX * 1838023813;
				originY = y - widget.scrollY * 850529927;
				RenderUtil2.renderNode(widgets, widget, drawHidden, -700000000);
				originX = savedX;
				originY = savedY;
				Rasterizer2.restoreState(clip);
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
				layout.updateLayout(x, y, w, h, editor.getScrollX((byte) 0), editor.scrollY * 2005463583, editor.cursorLine * -455222829, editor.cursorColumn * 1797435683, editor.isCursorVisible(-1666922979));
				layout.setColors(widget.color * 94778339, widget.color2 * 877544811, widget.color2 * 877544811, 0);
				int[] clip = new int[4];
				Rasterizer2.saveState(clip);
				layout.paint(editor.text, editor.text.font, (short) 0);
				Rasterizer2.restoreState(clip);
			}
		}
	}

	/**
	 * The content type of the sprite component that shows the minimap in its sprite's shape. The
	 * rest of the client names none for it; the one it tests, 1337 (RenderUtil2.renderNode), is a
	 * layer's, whose children are drawn, while the minimap is drawn in a sprite's shape.
	 */
	static final int MINIMAP = 1338;

	// the screen place of the layer being drawn (its place less its scroll), set while
	// render goes down into it, and whether the layer drawn over the rest is being drawn
	static int originX;
	static int originY;
	static boolean drawingOnTop;

	/** Fonts by id: 0 the small font, 1 the bold one, others as client.loadFont builds them. */
	static final java.util.Map<Integer, Font3> fonts = new java.util.HashMap<>();

	static Font3 font(int id) {
		Font3 font = id == 0 ? client.smallFont : id == 1 ? client.boldFont : fonts.get(id);
		if (font == null && id > 1) {
			font = client.loadFont(id);
			if (font != null) {
				fonts.put(id, font);
			}
		}
		return font;
	}

	/**
	 * A model component's model (archive 7), lit, handed to the renderer turned by its rotations
	 * (x the pitch, y the yaw, z about the view axis) at its zoom's distance, centred on the box.
	 */
	static void drawModel(Widget2 widget, int x, int y, int w, int h) {
		if (widget.modelId < 0 || ModelDefinition2.modelArchive == null) {
			return;
		}
		// lit once, kept in the interface model cache the shutdown empties (UiController:1429)
		Model2 model = (Model2) LruCache.get(client.interfaceModelCache, widget.modelId);
		if (model == null) {
			Model data = Model.loadModel(ModelDefinition2.modelArchive, widget.modelId, 0);
			if (data == null) {
				return;
			}
			model = data.light(64, 768, -50, -10, -50);
			LruCache.put(client.interfaceModelCache, model, widget.modelId);
		}
		int pitch = widget.rotationX * 862496725 & 2047;
		int yaw = widget.rotationY * 421491339 & 2047;
		int zoom = widget.modelZoom * -1730904993;
		int depth = zoom * ColorUtil.cosine[pitch] >> 16;
		int rise = zoom * ColorUtil.sine[pitch] >> 16;
		model.drawFaceAt(widget.rotationZ * -752612347 & 2047, ColorUtil.sine[pitch], ColorUtil.cosine[pitch], ColorUtil.sine[yaw], ColorUtil.cosine[yaw], x + w / 2 - ColorUtil.getOriginX(), rise + y + h / 2 - ColorUtil.getOriginY(), depth, widget.id * 2074413731);
	}

	/** The screen place of the component componentAt last found (its top left). */
	static int foundX;
	static int foundY;

	/**
	 * The innermost visible component of widgets under parentId that holds the point x, y, placed
	 * as render places it (its top left left in foundX, foundY), or null.
	 */
	static Widget2 componentAt(Widget2[] widgets, int parentId, int x, int y) {
		Widget2 found = null;
		if (widgets == null) {
			return null;
		}
		int baseX = originX;
		int baseY = originY;
		for (Widget2 widget : widgets) {
			if (widget == null || widget.parentId * 2112209473 != parentId || widget.hidden) {
				continue;
			}
			int left = baseX + widget.x * -448464889;
			int top = baseY + widget.y * 424966339;
			if (x < left || y < top || x >= left + widget.width * 238570419 || y >= top + widget.height * -1528330031) {
				continue;
			}
			found = widget;
			foundX = left;
			foundY = top;
			if (widget.type * -307708893 == 0) {
				originX = left - widget.scrollX * 1838023813;
				originY = top - widget.scrollY * 850529927;
				int savedX = foundX;
				int savedY = foundY;
				Widget2 inner = componentAt(widgets, widget.id * 2074413731, x, y);
				if (inner == null) {
					inner = componentAt(widget.children, widget.id * 2074413731, x, y);
				}
				originX = baseX;
				originY = baseY;
				if (inner != null) {
					found = inner;
				} else {
					foundX = savedX;
					foundY = savedY;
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

	// the archive handle UiController.shutdown releases
	static Archive archive;

	/**
	 * Whether a menu action is one the player priorities can refuse (WorldMapElement
	 * .isTargetActionAllowed): every action but walking here (23) and cancel (1006).
	 */
	static boolean isRestrictedAction(int action, byte guard) {
		return action != 23 && action != 1006;
	}

	// cleared by ParamUtil.clearReferences (no caller); nothing sets it yet
	static Object renderTarget;
}
