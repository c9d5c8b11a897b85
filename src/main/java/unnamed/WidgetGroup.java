/*
 * Keeps a group of scene nodes that share one tracker location, an owner buffer, a label array, a
 * delay, an orientation value and a default move kind, and pushes changes to those shared values
 * out to every member of the members list. The create methods build a new node and place it at the
 * tracker tile minus its world view's base; the caller must then add it with addWidget or
 * addWidgetEntry. The slot field reads -1 while the record is placed, and the slot methods either
 * fill it from tracker.packSelf or pass it to tracker.setFromPacked4. Many methods take a guard
 * argument that must hold a set value once there is a member, and rethrow any runtime failure
 * through ErrorWrapper.wrap with a short tag.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Members are held untyped and cast to SceneNode or Actor3 at each use, so every element must be
 * an instance of the type the calling method casts to, or that method fails with
 * ClassCastException (wrapped where the method has a try block).
 */
public class WidgetGroup {
	/**
	 * Most int fields here are written as a value times one constant and read back by multiplying
	 * with another; new code touching a field must use the same write and read constants as its
	 * existing sites, or it reads a different number.
	 */
	int groupId;
	/**
	 * A fresh group holds 0, and 0 times the read multiplier 47291785 is 0, not -1, so isSlotFree
	 * is false until the slot is set otherwise.
	 */
	int slot;
	/**
	 * Attached to every member by setOwner and to each node built while it is set; the clear
	 * methods drop it but leave members that were attached earlier unchanged.
	 */
	PacketBuffer2 owner;
	byte mode;
	int baseDelay;
	int scrollOffset;
	/**
	 * Shared location: its tileX and tileY minus a view's baseX and baseY give the local
	 * coordinates used to place members, and its plane is copied to members.
	 */
	Location tracker;
	ScaleFactor defaultKind;
	int originX;
	/**
	 * Initial capacity 1; add does not check for duplicates, and remove drops only the first equal
	 * entry.
	 */
	final ArrayList members;
	/**
	 * Starts as three empty strings; the label setters replace it with a copy, so a caller editing
	 * its own array afterwards does not change the group.
	 */
	String[] labels;
	public static final int DEFAULT_FLAG = 1;
	static LoadedEntry[] sharedSlots;
	static int sharedCounter;
	static final int DEFAULT_COUNT = 20;

	/**
	 * Writes the same six recolor values to every member: start and end go through their field
	 * multipliers, the four bytes are stored as given. With no members nothing changes.
	 * applyWidgetStyle and applyWidgetMetrics do exactly the same.
	 */
	void applyWidgetLayout(int widthPart, int baseHeight, byte mode2, byte widthPart2, byte heightPart, byte heightPart2) {
		for (int i = 0; i < members.size(); i++) {
			SceneNode widget = (SceneNode) members.get(i);
			widget.recolorStart = widthPart * -1766113997;
			widget.recolorEnd = baseHeight * 1015806535;
			widget.recolorHue = mode2;
			widget.recolorSaturation = widthPart2;
			widget.recolorLightness = heightPart;
			widget.recolorAmount = heightPart2;
		}
	}

	/**
	 * Stores the delay on the group, then copies it into each member's interactingIndex and resets
	 * that member's animation. Once there is a member, flags must be 1042863806 or the loop
	 * throws.
	 */
	public static void setBaseDelayStatic(WidgetGroup group, int delta, int flags) {
		if (group == null) {
			group.resetSlot(delta, delta);
			return;
		}
		try {
			group.baseDelay = delta * 1935195427;
			for (int i = 0; i < group.members.size(); i++) {
				if (flags != 1042863806) {
					throw new IllegalStateException();
				}
				((Actor3) group.members.get(i)).interactingIndex = delta * -2101797351;
				((Actor3) group.members.get(i)).resetAnimation(-1);
			}
		} catch (RuntimeException e) {
			// The group's baseDelay is already written before any member is touched, so a failure
			// part-way leaves the group and earlier members updated and later members not.
			throw ErrorWrapper.wrap(e, "cs.af(" + ')');
		}
	}

	/**
	 * Every member gets the new faceDirection; only members whose pathLength is zero also get
	 * targetOrientation and a rotation refresh. The multiplier -3955027 is odd, so its product is
	 * zero exactly when pathLength is zero.
	 */
	public static void applyScrollOffset(WidgetGroup group, int offset) {
		if (group == null) {
			group.getTrackerLevel();
		}
		group.scrollOffset = offset * -360390877;
		for (int i = 0; i < group.members.size(); i++) {
			SceneNode widget = (SceneNode) group.members.get(i);
			widget.faceDirection = group.scrollOffset * -279977279;
			if (-3955027 * widget.pathLength == 0) {
				widget.targetOrientation = group.scrollOffset * -138379675;
				Actor3.refreshRotation(widget, -2064326062);
			}
		}
	}

	/**
	 * Drops the owner and empties the list in place; members is final, so any holder of the list
	 * sees it empty. flags is not used.
	 */
	void clearAll(int flags) {
		try {
			this.owner = null;
			this.members.clear();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.ay(" + ')');
		}
	}

	public static void clearMembersStatic(WidgetGroup group) {
		if (group == null) {
			group.getTrackerTotal();
		}
		group.owner = null;
		group.members.clear();
	}

	/**
	 * Rewrites slot from the argument and sets origin, scroll, delay, mode, default kind and owner
	 * back to their starting values; members, labels, tracker and groupId are left as they are.
	 */
	void resetState(int slot, int flags) {
		try {
			this.slot = -1166415687 * slot;
			this.originX = 0;
			this.scrollOffset = 360390877;
			this.baseDelay = -1935195427;
			this.mode = 0;
			this.defaultKind = ScaleFactor.ONE;
			this.owner = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.ah(" + ')');
		}
	}

	void applyWidgetStyle(int widthPart, int baseHeight, byte mode2, byte widthPart2, byte heightPart, byte heightPart2) {
		for (int i = 0; i < members.size(); i++) {
			SceneNode widget = (SceneNode) members.get(i);
			widget.recolorStart = widthPart * -1766113997;
			widget.recolorEnd = baseHeight * 1015806535;
			widget.recolorHue = mode2;
			widget.recolorSaturation = widthPart2;
			widget.recolorLightness = heightPart;
			widget.recolorAmount = heightPart2;
		}
	}

	public static void setLabelsStatic(WidgetGroup group, String[] labels, byte mode2) {
		if (group == null) {
			group.setLabelsQuiet(labels, mode2);
		}
		try {
			group.labels = Arrays.copyOf(labels, labels.length);
			for (int i = 0; i < group.members.size(); i++) {
				if (mode2 <= 8) {
					throw new IllegalStateException();
				}
				((SceneNode) group.members.get(i)).nameAffixes = Arrays.copyOf(labels, labels.length);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.ar(" + ')');
		}
	}

	/**
	 * Overwrites slot with the tracker's packed value, so isSlotFree is true afterwards only if
	 * that value reads back as -1.
	 */
	void refreshSlot() {
		this.slot = this.tracker.packSelf((short) 27655) * -1166415687;
	}

	/**
	 * True only when slot reads -1; in that case flags 1102146793 throws instead of returning,
	 * while any other flags value just returns.
	 */
	boolean isSlotEmpty(int flags) {
		try {
			boolean result;
			if (-1 == 47291785 * this.slot) {
				if (flags == 1102146793) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.an(" + ')');
		}
	}

	void updateSlot(int flags) {
		try {
			this.slot = this.tracker.packSelf((short) 30362) * -1166415687;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.ae(" + ')');
		}
	}

	/**
	 * Passes the current client cycle (through its multiplier) as the second argument of
	 * applyGraphic for each member; the other values go to every member unchanged.
	 */
	void layoutSprites(int x, int y, int x2, int y2, int r) {
		for (int i = 0; i < members.size(); i++) {
			((Actor3) members.get(i)).applyGraphic(x, client.cycle * -449024203, y, x2, y2, r, 135395804);
		}
	}

	void applyWidgetMetrics(int widthPart, int baseHeight, byte mode2, byte widthPart2, byte heightPart, byte heightPart2) {
		for (int i = 0; i < this.members.size(); i++) {
			SceneNode widget = (SceneNode) members.get(i);
			widget.recolorStart = widthPart * -1766113997;
			widget.recolorEnd = baseHeight * 1015806535;
			widget.recolorHue = mode2;
			widget.recolorSaturation = widthPart2;
			widget.recolorLightness = heightPart;
			widget.recolorAmount = heightPart2;
		}
	}

	/**
	 * False for a null model array, a negative index, an index at or past the length, or an empty
	 * entry, so callers can probe any index; cache itself must not be null.
	 */
	public static boolean hasModelAt(ModelCache2 cache, int index) {
		return cache.models != null && index >= 0 && index < cache.models.length && cache.models[index] != null;
	}

	/**
	 * Writes the tracker plane; setTrackerMax, setTrackerMin and setTrackerLevel do the same, and
	 * the getTracker methods read it back.
	 */
	void setTrackerValue(int value) {
		this.tracker.plane = 638483209 * value;
	}

	/**
	 * groupId is first set to a fixed value and then overwritten from the argument; the later
	 * write decides the result.
	 */
	WidgetGroup(int groupid) {
		this.groupId = -51297153;
		this.slot = 0;
		// Each group gets its own Location, so moving one group's tracker never moves another's.
		this.tracker = new Location();
		this.originX = 0;
		this.scrollOffset = 360390877;
		this.baseDelay = -1935195427;
		this.members = new ArrayList(1);
		this.labels = new String[3];
		this.groupId = 51297153 * groupid;

		// Filling with empty strings means nodes built from a new group receive no null label
		// entries.
		for (int i = 0; i < 3; ++i) {
			this.labels[i] = "";
		}

	}

	/**
	 * Same as applyScrollOffset but guarded: once there is a member, flags 1 throws before any
	 * member is touched.
	 */
	void setScroll(int offset, byte flags) {
		try {
			this.scrollOffset = offset * -360390877;
			for (int i = 0; i < this.members.size(); i++) {
				if (flags == 1) {
					throw new IllegalStateException();
				}
				SceneNode widget = (SceneNode) this.members.get(i);
				widget.faceDirection = scrollOffset * -279977279;
				if (widget.pathLength * -3955027 == 0) {
					if (flags == 1) {
						throw new IllegalStateException();
					}
					widget.targetOrientation = scrollOffset * -138379675;
					Actor3.refreshRotation(widget, -1694378504);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.ag(" + ')');
		}
	}

	/**
	 * For each member that has a name label and an appearance, is not hidden, and is not on the
	 * ignore list when definition.filtering is set, sets the overhead text, color, effect, timer
	 * and color list, and only when chatFilterMode reads 0. If any member was updated, one chat
	 * message is added using the name of the last updated member. mode2 55 returns or throws
	 * before anything is changed.
	 */
	void buildContextMenu(int actionData, InterfaceDef definition, boolean skipNestedDepth, String action, byte[] colors, byte mode2) {
		try {
			boolean updated = false;
			String name = null;
			for (int i = 0; i < members.size(); i++) {
				if (mode2 == 55) {
					return;
				}
				SceneNode widget = (SceneNode) members.get(i);
				if (null != widget.nameLabel) {
					if (mode2 == 55) {
						throw new IllegalStateException();
					}
					if (widget.appearance != null) {
						boolean ignored = false;
						if (definition.filtering) {
							if (mode2 == 55) {
								return;
							}
							// The ignore check runs only when the definition filters; otherwise
							// every named member with an appearance goes on.
							if (SocialState.instance.ignoreList.contains(widget.nameLabel, (byte) 0)) {
								if (mode2 == 55) {
									throw new IllegalStateException();
								}
								ignored = true;
							}
						}

						if (!ignored) {
							if (mode2 == 55) {
								throw new IllegalStateException();
							}
							if (0 == -726804691 * client.chatFilterMode) {
								if (mode2 == 55) {
									throw new IllegalStateException();
								}
								if (!widget.hidden) {
									updated = true;
									name = Label.textOf(widget.nameLabel, -559840134);
									widget.overheadText = action.trim();
									widget.textChanged(-1);
									// The high bits of actionData give the color and the low byte
									// the effect: actionData 0x0312 gives color 3 and effect 0x12.
									widget.textColor = 1222653221 * (actionData >> 8);
									widget.textEffect = 1304606121 * (actionData & 0xff);
									widget.textTimer = 1626422434;
									byte[] colorIds = colors;
									int[] resolved;
									if (colors != null) {
										if (mode2 == 55) {
											throw new IllegalStateException();
										}

										resolve:
										{
											// A list of 1 to 8 ids is mapped through
											// Palette2.colors; an empty list or one longer than 8
											// gives null. Ids 0 and 3 give the palette entries at
											// those two positions.
											if (colorIds.length != 0 && colorIds.length <= 8) {
												int[] mapped = new int[colorIds.length];

												for (int j = 0; j < colorIds.length; ++j) {
													if (mode2 == 55) {
														throw new IllegalStateException();
													}

													// ids outside the palette drop the whole color list
													if (colorIds[j] < 0 || mode2 == 55 || colorIds[j] >= Palette2.colors.length) {
														resolved = null;
														break resolve;
													}

													if (mode2 == 55) {
														throw new IllegalStateException();
													}

													mapped[j] = Palette2.colors[colorIds[j]];
												}

												resolved = mapped;
											} else {
												resolved = null;
											}
										}
									} else {
										resolved = null;
									}

									widget.textColors = resolved;
									widget.autoText = skipNestedDepth;
									boolean filtered = false;
									// Only members other than the local player can be filtered,
									// and only when the definition filters and client.chatFilter
									// is non-empty; then the text is filtered when the lowercased
									// action does not contain the filter string.
									if (Selection.localPlayer != widget) {
										if (mode2 == 55) {
											throw new IllegalStateException();
										}

										if (definition.filtering) {
											if (mode2 == 55) {
												throw new IllegalStateException();
											}

											if (!client.chatFilter.isEmpty()) {
												if (mode2 == 55) {
													throw new IllegalStateException();
												}

												if (action.toLowerCase().indexOf(client.chatFilter) == -1) {
													if (mode2 == 55) {
														throw new IllegalStateException();
													}

													filtered = true;
												}
											}
										}
									}

									widget.textFiltered = filtered;
								}
							}
						}
					}
				}
			}

			if (updated) {
				if (mode2 == 55) {
					throw new IllegalStateException();
				}

				if (null != name) {
					int type;
					if (mode2 == 55) {
						return;
					}

					// Chat type by case: primary channel with skipNestedDepth gives 91, primary
					// alone 1, skipNestedDepth alone 90, neither 2.
					if (definition.primaryChannel) {
						if (mode2 == 55) {
							throw new IllegalStateException();
						}

						if (skipNestedDepth) {
							if (mode2 == 55) {
								throw new IllegalStateException();
							}

							type = 91;
						} else {
							type = 1;
						}
					} else if (skipNestedDepth) {
						if (mode2 == 55) {
							throw new IllegalStateException();
						}

						type = 90;
					} else {
						type = 2;
					}

					int chatType = type;
					// When the definition has an image, its image tag is put in front of the name
					// in the chat message; otherwise the plain name is used.
					if (definition.imageId * -579646627 != -1) {
						if (mode2 == 55) {
							return;
						}

						ChatManager.addMessage(chatType, MapElementDefinition.imgTag(definition.imageId * -579646627, -1832901313) + name, action, -1228306620);
					} else {
						ChatManager.addMessage(chatType, name, action, -1674720132);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.aw(" + ')');
		}
	}

	/**
	 * Sets each member's move start, end, queue bounds and direction, then shifts start and end
	 * either by the tracker's local offset (forceReset, pathLength 0) or by the member's first
	 * path step. Because each sum uses one multiplier, widthPart 2 plus an offset of 10 stores the
	 * same as 12. mode2 must be above 2 once there is a member.
	 */
	void moveWidgets(int widthPart, int baseHeight, int depth, int y, int x2, int y2, int offset, boolean forceReset, byte mode2) {
		try {
			for (int i = 0; i < members.size(); i++) {
				if (mode2 <= 2) {
					throw new IllegalStateException();
				}
				SceneNode widget = (SceneNode) members.get(i);
				widget.moveStartX = widthPart * 1578112839;
				widget.moveStartY = 1567842583 * baseHeight;
				widget.moveEndX = 1175621809 * depth;
				widget.moveEndY = y * -1761603339;
				widget.queueStart = -1404262969 * x2;
				widget.queueEnd = y2 * 1870389691;
				widget.moveDirection = offset * 1732933697;
				if (forceReset) {
					if (mode2 <= 2) {
						return;
					}
					WorldView view = widget.worldView;
					int dx = -556958301 * tracker.tileX - -1670285575 * view.baseX;
					int dy = tracker.tileY * 1962491797 - 1186505997 * view.baseY;
					widget.moveStartX += dx * 1578112839;
					widget.moveStartY += 1567842583 * dy;
					widget.moveEndX += 1175621809 * dx;
					widget.moveEndY += -1761603339 * dy;
					widget.pathLength = 0;
				} else {
					// This branch reads pathX[0] and pathY[0], so without forceReset every member
					// needs a path array with at least one entry.
					widget.moveStartX += 1578112839 * widget.pathX[0];
					widget.moveStartY += 1567842583 * widget.pathY[0];
					widget.moveEndX += widget.pathX[0] * 1175621809;
					widget.moveEndY += widget.pathY[0] * -1761603339;
					widget.pathLength = 372157733;
				}

				// The path step restarts at 0 on both branches, so members begin the new movement
				// from its first step.
				widget.pathStep = 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.ai(" + ')');
		}
	}

	/**
	 * Removes the first entry equal to node; a node not in the group is ignored. flags is not
	 * used.
	 */
	void removeWidget(SceneNode node, int flags) {
		try {
			this.members.remove(node);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.ao(" + ')');
		}
	}

	/**
	 * Steps every member toward x, y with SceneNode.stepTo; once there is a member, flags
	 * -877517708 throws.
	 */
	public static void updateRenderAll(WidgetGroup group, int x, int y, int flags) {
		if (group == null) {
			group.renderWithTracker(x, x, x);
		}

		try {
			for (int i = 0; i < group.members.size(); i++) {
				if (flags == -877517708) {
					throw new IllegalStateException();
				}
				SceneNode.stepTo((SceneNode) group.members.get(i), x, y, 1847065324);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.aq(" + ')');
		}
	}

	/**
	 * Same recolor as applyWidgetLayout, except that flags at or below -1253668414 returns at the
	 * first member and leaves every member unchanged.
	 */
	void applyWidgetMetricsEx(int widthPart, int baseHeight, byte mode2, byte widthPart2, byte heightPart, byte heightPart2, int flags) {
		try {
			for (int i = 0; i < members.size(); i++) {
				if (flags <= -1253668414) {
					return;
				}
				SceneNode widget = (SceneNode) members.get(i);
				widget.recolorStart = widthPart * -1766113997;
				widget.recolorEnd = baseHeight * 1015806535;
				widget.recolorHue = mode2;
				widget.recolorSaturation = widthPart2;
				widget.recolorLightness = heightPart;
				widget.recolorAmount = heightPart2;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.am(" + ')');
		}
	}

	/**
	 * Reads the tracker plane; getTrackerTotal, getTrackerLevel and getTrackerBase return the same
	 * value.
	 */
	int getTrackerValue() {
		return tracker.plane * -1769372871;
	}

	/**
	 * Each member gets its own copy of the labels, so a later change to one member's array does
	 * not reach the group or other members.
	 */
	void setLabelArray(String[] labels) {
		this.labels = Arrays.copyOf(labels, labels.length);
		for (int i = 0; i < this.members.size(); i++) {
			((SceneNode) this.members.get(i)).menuLabels = Arrays.copyOf(labels, labels.length);
		}
	}

	/**
	 * Only adds to the list; owner, labels and position are applied by the create methods, not
	 * here.
	 */
	void addWidget(SceneNode widget) {
		this.members.add(widget);
	}

	void clearWidgets() {
		this.owner = null;
		this.members.clear();
	}

	/**
	 * Places every member at the tracker tile relative to its own world view. Kind is passed on as
	 * given except for the local player (Selection.localPlayer), which is placed directly. flags must be
	 * -1396544331, or the first member throws.
	 */
	void updateWidgetPositions(ScaleFactor kind, int flags) {
		try {
			for (int i = 0; i < this.members.size(); i++) {
				if (flags != -1396544331) {
					throw new IllegalStateException();
				}
				SceneNode widget = (SceneNode) this.members.get(i);
				WorldView view = widget.worldView;
				// Local coordinate: tracker tile minus the member's view base, both as read
				// values; a tileX of 3200 with a baseX of 3136 gives 64.
				int x = -556958301 * tracker.tileX - view.baseX * -1670285575;
				int y = tracker.tileY * 1962491797 - 1186505997 * view.baseY;
				ScaleFactor shape2 = kind;
				int minCoord = 1536;
				int maxCoord = 11776;
				// outside the 1536..11776 range the local player is placed directly
				if (widget == Selection.localPlayer) {
					if (flags != -1396544331) {
						throw new IllegalStateException();
					}

					if (1044338629 * widget.tileX >= 1536) {
						if (flags != -1396544331) {
							throw new IllegalStateException();
						}

						if (-44433783 * widget.tileY >= 1536) {
							if (flags != -1396544331) {
								throw new IllegalStateException();
							}

							if (widget.tileX * 1044338629 < 11776) {
								if (flags != -1396544331) {
									return;
								}

								if (-44433783 * widget.tileY >= 11776) {
									if (flags != -1396544331) {
										return;
									}

									shape2 = ScaleFactor.NONE;
								}
							} else {
								shape2 = ScaleFactor.NONE;
							}
						} else {
							shape2 = ScaleFactor.NONE;
						}
					} else {
						shape2 = ScaleFactor.NONE;
					}
				}

				// The plane is copied from the tracker for every member, whichever positioning
				// call follows.
				widget.plane = 1373287869 * tracker.plane;
				// NONE places the member directly with setPosition; any other kind goes through
				// moveTo with the member's view.
				if (ScaleFactor.NONE == shape2) {
					widget.setPosition(x, y, 1528166638);
				} else {
					widget.moveTo(view, x, y, shape2, -1857557654);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.au(" + ')');
		}
	}

	/**
	 * Same as removeWidget without the error wrapping.
	 */
	void removeWidgetEntry(SceneNode node) {
		this.members.remove(node);
	}

	/**
	 * Builds a node at the tracker tile relative to view but does not add it to members; the
	 * caller adds it. The node shares the group's labels array, so it is not a copy, and a later
	 * label setter replaces the group's array, not this one.
	 */
	SceneNode createWidget(int frame, WorldView view) {
		SceneNode widget = new SceneNode();
		widget.index = frame * -365783805;
		if (this.owner != null) {
			// Attached only when the group already has an owner; a node made before setOwner gets
			// the owner later through setOwner's loop only if it was added to members.
			widget.attach(this.owner, (byte) -104);
		}

		widget.rotation = -83452597 * this.originX;
		widget.memberDelay = this.baseDelay * 901849491;
		widget.moveTypes[0] = this.defaultKind;
		widget.plane = 1373287869 * tracker.plane;
		widget.worldView = view;
		widget.menuLabels = this.labels;
		widget.setPosition(-556958301 * tracker.tileX - -1670285575 * view.baseX, tracker.tileY * 1962491797 - 1186505997 * view.baseY, 1616657539);
		return widget;
	}

	/**
	 * A leading '~' (char 126) is stripped and forces the chat message; otherwise the message goes
	 * to chat only when groupId matches the local player index. "~hi" shows "hi" overhead and adds
	 * a type 2 chat line. An empty string throws from charAt.
	 */
	void broadcastMessage(String message) {
		boolean prefixed = message.charAt(0) == 126;
		if (prefixed) {
			message = message.substring(1);
		}

		Label name = null;

		for (int i = 0; i < this.members.size(); i++) {
			SceneNode widget = (SceneNode) this.members.get(i);
			widget.autoText = false;
			widget.textColor = 0;
			widget.textEffect = 0;
			widget.textTimer = 1626422434;
			widget.overheadText = message;
			// name ends as the last member's label, so with no members, or a last member without a
			// label, no chat message is added even though the earlier members show the text.
			name = widget.nameLabel;
		}

		if (name == null) {
			return;
		}

		if (prefixed || 1667597441 * this.groupId == client.localPlayerIndex * -574230191) {
			ChatManager.addMessage(2, Label.textOf(name, 2105005274), message, -747707412);
		}
	}

	void clearOwner() {
		this.owner = null;
		this.members.clear();
	}

	/**
	 * Same as broadcastMessage, plus a textChanged call per member, with flags required to be
	 * -1038905866: a leading '~' with any other flags throws even when there are no members.
	 */
	public static void setActionTextStatic(WidgetGroup group, String action, int flags) {
		if (group == null) {
			group.setActionText(action, flags);
			return;
		}
		try {
			boolean hasPrefix;
			if (action.charAt(0) == 126) {
				if (flags != -1038905866) {
					throw new IllegalStateException();
				}
				hasPrefix = true;
			} else {
				hasPrefix = false;
			}

			boolean prefixed = hasPrefix;
			if (prefixed) {
				if (flags != -1038905866) {
					throw new IllegalStateException();
				}
				action = action.substring(1);
			}

			Label name = null;

			for (int i = 0; i < group.members.size(); i++) {
				if (flags != -1038905866) {
					throw new IllegalStateException();
				}
				SceneNode widget = (SceneNode) group.members.get(i);
				widget.autoText = false;
				widget.textColor = 0;
				widget.textEffect = 0;
				widget.textTimer = 1626422434;
				widget.overheadText = action;
				widget.textChanged(-1);
				name = widget.nameLabel;
			}

			if (name == null) {
				if (flags != -1038905866) {
					throw new IllegalStateException();
				}
				return;
			}

			if (prefixed || 1667597441 * group.groupId == client.localPlayerIndex * -574230191) {
				if (flags != -1038905866) {
					throw new IllegalStateException();
				}

				ChatManager.addMessage(2, Label.textOf(name, -1261564824), action, 2111809791);
				return;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.aa(" + ')');
		}

	}

	public static void setLabelsAll(WidgetGroup group, String[] labels) {
		if (group == null) {
			group.getTrackerValue();
		}

		group.labels = Arrays.copyOf(labels, labels.length);

		for (int i = 0; i < group.members.size(); i++) {
			((SceneNode) group.members.get(i)).menuLabels = Arrays.copyOf(labels, labels.length);
		}

	}

	/**
	 * The slot is read into the tracker before it is overwritten; swapping the two lines would
	 * unpack the new fixed value instead.
	 */
	void sendTrackerUpdate(int x, int y) {
		this.tracker.setFromPacked4(47291785 * this.slot, x, y, -451579786);
		this.slot = 1166415687;
	}

	int getTrackerTotal() {
		return this.tracker.plane * -1769372871;
	}

	/**
	 * Passes the current client cycle as the fifth argument of applyEffect for each member.
	 */
	void updateSpritesB(int x, int y, int x2, int y2, int r) {
		for (int i = 0; i < this.members.size(); i++) {
			((Actor3) this.members.get(i)).applyEffect(x, y, x2, y2, client.cycle * -449024203, r, 883891521);
		}
	}

	void setTrackerMax(int value) {
		this.tracker.plane = 638483209 * value;
	}

	/**
	 * Once there is a member, flags at or below 63 throws before any state is applied.
	 */
	void setSpriteState(int mask, byte flags) {
		try {
			for (int i = 0; i < this.members.size(); i++) {
				if (flags <= 63) {
					throw new IllegalStateException();
				}
				((Actor3) this.members.get(i)).applyState(mask, -120031092);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.av(" + ')');
		}
	}

	void setTrackerMin(int value) {
		this.tracker.plane = 638483209 * value;
	}

	/**
	 * Same placement as updateWidgetPositions without the flags guard.
	 */
	void updateAllWidgets(ScaleFactor kind) {
		for (int i = 0; i < this.members.size(); i++) {
			SceneNode widget = (SceneNode) this.members.get(i);
			WorldView view = widget.worldView;
			int x = -556958301 * tracker.tileX - view.baseX * -1670285575;
			int y = tracker.tileY * 1962491797 - 1186505997 * view.baseY;
			ScaleFactor shape2 = kind;
			int minCoord = 1536;
			int maxCoord = 11776;
			// Same rule as updateWidgetPositions: the local player is placed directly unless both
			// local coordinates are within 1536 inclusive to 11776 exclusive.
			if (widget == Selection.localPlayer && (1044338629 * widget.tileX < 1536 || (-44433783 * widget.tileY < 1536 || (widget.tileX * 1044338629 >= 11776 || -44433783 * widget.tileY >= 11776)))) {
				shape2 = ScaleFactor.NONE;
			}

			widget.plane = 1373287869 * tracker.plane;
			if (ScaleFactor.NONE == shape2) {
				widget.setPosition(x, y, 1433332831);
			} else {
				widget.moveTo(view, x, y, shape2, -1857557654);
			}
		}

	}

	/**
	 * renderRegion and renderStatic step every member the same way.
	 */
	void renderAll(int x, int y) {
		for (int i = 0; i < this.members.size(); i++) {
			SceneNode.stepTo((SceneNode) this.members.get(i), x, y, 1711825732);
		}
	}

	/**
	 * Same unpack-then-overwrite order as sendTrackerUpdate, with failures wrapped.
	 */
	public static void sendTrackerStatic(WidgetGroup group, int x, int y, byte flags) {
		if (group == null) {
			group.sendTrackerSlot(x, x, flags);
		}

		try {
			group.tracker.setFromPacked4(47291785 * group.slot, x, y, -331645768);
			group.slot = 1166415687;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.ax(" + ')');
		}
	}

	void renderRegion(int x, int y) {
		for (int i = 0; i < this.members.size(); i++) {
			SceneNode.stepTo((SceneNode) this.members.get(i), x, y, 2026023326);
		}
	}

	/**
	 * Unlike setBaseDelayStatic, members keep their current animation; only the delay values are
	 * written.
	 */
	void setBaseHeight(int value) {
		this.baseDelay = value * 1935195427;

		for (int i = 0; i < this.members.size(); i++) {
			((Actor3) this.members.get(i)).interactingIndex = value * -2101797351;
		}
	}

	/**
	 * Once there is a member, flags 0 throws before applyGraphic runs.
	 */
	public static void applySpriteBounds(WidgetGroup group, int x, int y, int x2, int y2, int r, byte flags) {
		if (group == null) {
			group.updateSpriteWithTracker(x, x, x, x, x, flags);
		}

		try {
			for (int i = 0; i < group.members.size(); i++) {
				if (flags == 0) {
					throw new IllegalStateException();
				}
				((Actor3) group.members.get(i)).applyGraphic(x, client.cycle * -449024203, y, x2, y2, r, 25085568);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.al(" + ')');
		}
	}

	void updateSpriteLayout(int x, int y, int x_2, int y_2, int r) {
		for (int i = 0; i < this.members.size(); i++) {
			((Actor3) this.members.get(i)).applyEffect(x, y, x_2, y_2, client.cycle * -449024203, r, 1553318557);
		}
	}

	boolean isSlotFree() {
		return -1 == 47291785 * this.slot;
	}

	void updateSpriteStyle(int x, int y, int x2, int y2, int r) {
		for (int i = 0; i < this.members.size(); i++) {
			((Actor3) this.members.get(i)).applyEffect(x, y, x2, y2, client.cycle * -449024203, r, 1503560954);
		}
	}

	public static void setLabelsGlobal(WidgetGroup group, String[] labels) {
		if (group == null) {
			group.clearWidgets();
		}

		group.labels = Arrays.copyOf(labels, labels.length);

		for (int i = 0; i < group.members.size(); i++) {
			((SceneNode) group.members.get(i)).menuLabels = Arrays.copyOf(labels, labels.length);
		}

	}

	/**
	 * flags 31 returns at the first member, so no member is updated; any other value updates all
	 * of them.
	 */
	void updateSpriteBatch(int x, int y, int x2, int y2, int r, byte flags) {
		try {
			for (int i = 0; i < this.members.size(); i++) {
				if (flags == 31) {
					return;
				}
				((Actor3) this.members.get(i)).applyEffect(x, y, x2, y2, client.cycle * -449024203, r, 1674324539);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.ak(" + ')');
		}
	}

	void updateSpriteBounds(int x, int y, int x2, int y2, int r) {
		for (int i = 0; i < this.members.size(); i++) {
			((Actor3) this.members.get(i)).applyGraphic(x, client.cycle * -449024203, y, x2, y2, r, -892172376);
		}
	}

	void setSpriteStateAll(int mask) {
		for (int i = 0; i < this.members.size(); i++) {
			((Actor3) this.members.get(i)).applyState(mask, 71400329);
		}
	}

	/**
	 * group must not be null; the check is the same as isSlotFree.
	 */
	public static boolean isSlotFreeStatic(WidgetGroup group) {
		return -1 == 47291785 * group.slot;
	}

	/**
	 * Same as applyScrollOffset on this group; setScrollValue is identical.
	 */
	void setScrollTarget(int value) {
		this.scrollOffset = value * -360390877;

		for (int i = 0; i < this.members.size(); i++) {
			SceneNode widget = (SceneNode) this.members.get(i);
			widget.faceDirection = scrollOffset * -279977279;
			if (widget.pathLength * -3955027 == 0) {
				widget.targetOrientation = scrollOffset * -138379675;
				Actor3.refreshRotation(widget, -1826488822);
			}
		}

	}

	void setScrollValue(int value) {
		this.scrollOffset = value * -360390877;

		for (int i = 0; i < this.members.size(); i++) {
			SceneNode widget = (SceneNode) this.members.get(i);
			widget.faceDirection = scrollOffset * -279977279;
			if (widget.pathLength * -3955027 == 0) {
				widget.targetOrientation = scrollOffset * -138379675;
				Actor3.refreshRotation(widget, -1680568285);
			}
		}

	}

	/**
	 * Concatenates DateFields.codeDigits in order as day, month and year digits for the
	 * fixed-width pattern, then parses strictly. A null part shows a response message and returns
	 * null; a value such as month 13 makes parse throw ParseException, which is not a
	 * RuntimeException and so leaves unwrapped. Once there is a part, flags must be above
	 * 964637215.
	 */
	static Date parseDateInput(int flags) throws ParseException {
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyyHH", Locale.ENGLISH);
			// With leniency off, out-of-range fields are rejected instead of rolled over into the
			// next month or year.
			dateFormat.setLenient(false);
			StringBuilder dateString = new StringBuilder();
			String[] parts = DateFields.codeDigits;

			for (int i = 0; i < parts.length; ++i) {
				if (flags <= 964637215) {
					throw new IllegalStateException();
				}
				String part = parts[i];
				if (null == part) {
					if (flags <= 964637215) {
						throw new IllegalStateException();
					}
					ConfigKeys.setResponse("Date not valid.", "Please ensure all characters are populated.", "", (byte) 0);
					return null;
				}
				dateString.append(part);
			}

			// the hour is always fixed at 12
			dateString.append("12");
			return dateFormat.parse(dateString.toString());
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.au(" + ')');
		}
	}

	/**
	 * Same as updateSpritesB but for a group passed in.
	 */
	public static void updateSpritesStatic(WidgetGroup group, int x, int y, int x2, int y2, int r) {
		if (group == null) {
			group.renderRegion(x, x);
		}

		for (int i = 0; i < group.members.size(); i++) {
			((Actor3) group.members.get(i)).applyEffect(x, y, x2, y2, client.cycle * -449024203, r, 1904117971);
		}

	}

	int getTrackerLevel() {
		return tracker.plane * -1769372871;
	}

	void setLabelsLocal(String[] labels) {
		this.labels = Arrays.copyOf(labels, labels.length);

		for (int i = 0; i < this.members.size(); i++) {
			((SceneNode) this.members.get(i)).menuLabels = Arrays.copyOf(labels, labels.length);
		}

	}

	/**
	 * Same as moveWidgets without the mode2 guard or the error wrapping.
	 */
	void layoutWidgets(int widthPart, int baseHeight, int depth, int y, int x2, int y2, int offset, boolean forceReset) {
		for (int i = 0; i < this.members.size(); i++) {
			SceneNode widget = (SceneNode) this.members.get(i);
			widget.moveStartX = widthPart * 1578112839;
			widget.moveStartY = 1567842583 * baseHeight;
			widget.moveEndX = 1175621809 * depth;
			widget.moveEndY = y * -1761603339;
			widget.queueStart = -1404262969 * x2;
			widget.queueEnd = y2 * 1870389691;
			widget.moveDirection = offset * 1732933697;
			if (forceReset) {
				WorldView view = widget.worldView;
				int dx = -556958301 * tracker.tileX - -1670285575 * view.baseX;
				int dy = tracker.tileY * 1962491797 - 1186505997 * view.baseY;
				widget.moveStartX += dx * 1578112839;
				widget.moveStartY += 1567842583 * dy;
				widget.moveEndX += 1175621809 * dx;
				widget.moveEndY += -1761603339 * dy;
				widget.pathLength = 0;
			} else {
				widget.moveStartX += 1578112839 * widget.pathX[0];
				widget.moveStartY += 1567842583 * widget.pathY[0];
				widget.moveEndX += widget.pathX[0] * 1175621809;
				widget.moveEndY += widget.pathY[0] * -1761603339;
				widget.pathLength = 372157733;
			}

			widget.pathStep = 0;
		}
	}

	void addWidgetEntry(SceneNode node, int flags) {
		try {
			this.members.add(node);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.az(" + ')');
		}
	}

	/**
	 * Unlike createWidget, this sets id instead of index, copies baseDelay into interactingIndex
	 * and calls setPoseAnimation. When the group has an owner, flags must be -905733026.
	 */
	SceneNode createWidgetAt(int frame, WorldView view, int flags) {
		try {
			SceneNode widget = new SceneNode();
			widget.id = frame * -365783805;
			if (this.owner != null) {
				if (flags != -905733026) {
					throw new IllegalStateException();
				}

				widget.attach(this.owner, (byte) 3);
			}

			widget.rotation = -83452597 * this.originX;
			widget.interactingIndex = this.baseDelay * 901849491;
			widget.setPoseAnimation(-1);
			widget.moveTypes[0] = this.defaultKind;
			widget.plane = 1373287869 * tracker.plane;
			widget.worldView = view;
			widget.menuLabels = this.labels;
			widget.setPosition(-556958301 * tracker.tileX - -1670285575 * view.baseX, tracker.tileY * 1962491797 - 1186505997 * view.baseY, 1461697436);
			return widget;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.ad(" + ')');
		}
	}

	/**
	 * Same as setBaseHeight for a group passed in.
	 */
	public static void setBaseDelayAll(WidgetGroup group, int delta) {
		if (group == null) {
			group.renderAll(delta, delta);
		}

		group.baseDelay = delta * 1935195427;

		for (int i = 0; i < group.members.size(); i++) {
			((Actor3) group.members.get(i)).interactingIndex = delta * -2101797351;
		}

	}

	/**
	 * Like createWidgetAt but sets index, calls resetAnimation and shares the labels array as
	 * nameAffixes rather than menuLabels.
	 */
	public static SceneNode createWidgetStatic(WidgetGroup group, int frame, WorldView view, int flags) {
		if (group == null) {
			group.createWidgetAt(frame, view, frame);
		}

		try {
			SceneNode widget = new SceneNode();
			widget.index = frame * -365783805;
			if (group.owner != null) {
				if (flags != -905733026) {
					throw new IllegalStateException();
				}

				widget.attach(group.owner, (byte) 3);
			}

			widget.rotation = -83452597 * group.originX;
			widget.interactingIndex = group.baseDelay * 901849491;
			widget.resetAnimation(-1);
			widget.moveTypes[0] = group.defaultKind;
			widget.plane = 1373287869 * group.tracker.plane;
			widget.worldView = view;
			widget.nameAffixes = group.labels;
			widget.setPosition(-556958301 * group.tracker.tileX - -1670285575 * view.baseX, group.tracker.tileY * 1962491797 - 1186505997 * view.baseY, 1461697436);
			return widget;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.ad(" + ')');
		}
	}

	/**
	 * flags is not checked; every member gets applyBounds with the same four values.
	 */
	public static void updateSpriteStatic(WidgetGroup group, int x, int y, int x2, int y2, byte flags) {
		if (group == null) {
			group.updateSpriteNoStyle(x, x, x, x, flags);
		}

		try {
			for (int i = 0; i < group.members.size(); i++) {
				((Actor3) group.members.get(i)).applyBounds(x, y, x2, y2, -594909621);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.ap(" + ')');
		}

	}

	/**
	 * owner is stored before the loop, so a guard failure (flags at or below 115 with members
	 * present) still leaves the new owner on the group with no member attached.
	 */
	void setOwner(PacketBuffer2 buffer, byte flags) {
		try {
			this.owner = buffer;
			for (int i = 0; i < this.members.size(); i++) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				((SceneNode) this.members.get(i)).attach(this.owner, (byte) 40);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.as(" + ')');
		}
	}

	public static void setOwnerStatic(WidgetGroup group, PacketBuffer2 buffer, byte flags) {
		if (group == null) {
			group.setOwner(buffer, flags);
		}

		try {
			group.owner = buffer;
			for (int i = 0; i < group.members.size(); i++) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				((SceneNode) group.members.get(i)).attach(group.owner, (byte) 40);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.as(" + ')');
		}
	}

	/**
	 * Same as updateRenderAll on this group.
	 */
	void renderWithTracker(int x, int y, int flags) {
		try {
			for (int i = 0; i < this.members.size(); i++) {
				if (flags == -877517708) {
					throw new IllegalStateException();
				}
				SceneNode.stepTo((SceneNode) this.members.get(i), x, y, 1847065324);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.aq(" + ')');
		}
	}

	public static void setTrackerStatic(WidgetGroup group, int value, int flags) {
		if (group == null) {
			group.setTrackerLevel(value, value);
			return;
		}
		try {
			group.tracker.plane = 638483209 * value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.ac(" + ')');
		}

	}

	public static void updateSpriteBatchStatic(WidgetGroup group, int x, int y, int x2, int y2) {
		for (int i = 0; i < group.members.size(); i++) {
			((Actor3) group.members.get(i)).applyBounds(x, y, x2, y2, -594909621);
		}

	}

	/**
	 * Unpacks a value derived from groupId, not from slot, into the tracker, then sets slot to a
	 * fixed value.
	 */
	void resetSlot(int x, int y) {
		this.tracker.setFromPacked4(-2114220420 * this.groupId, x, y, -851516030);
		this.slot = -837304608;
	}

	/**
	 * Same as setActionTextStatic except each member gets setActionFrame instead of textChanged.
	 */
	void setActionText(String action, int flags) {
		try {
			boolean hasPrefix;
			if (action.charAt(0) == 126) {
				if (flags != -1038905866) {
					throw new IllegalStateException();
				}
				hasPrefix = true;
			} else {
				hasPrefix = false;
			}

			boolean prefixed = hasPrefix;
			if (prefixed) {
				if (flags != -1038905866) {
					throw new IllegalStateException();
				}
				action = action.substring(1);
			}

			Label name = null;

			for (int i = 0; i < this.members.size(); i++) {
				if (flags != -1038905866) {
					throw new IllegalStateException();
				}
				SceneNode widget = (SceneNode) this.members.get(i);
				widget.autoText = false;
				widget.textColor = 0;
				widget.textEffect = 0;
				widget.textTimer = 1626422434;
				widget.overheadText = action;
				widget.setActionFrame(-1);
				name = widget.nameLabel;
			}

			if (name == null) {
				if (flags != -1038905866) {
					throw new IllegalStateException();
				}
			} else if (prefixed || this.groupId * 1667597441 == client.localPlayerIndex * -574230191) {
				if (flags != -1038905866) {
					throw new IllegalStateException();
				}

				ChatManager.addMessage(2, Label.textOf(name, -1261564824), action, 2111809791);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.aa(" + ')');
		}

	}

	public static int getTrackerValueStatic(WidgetGroup group, byte flags) {
		if (group == null) {
			return group.getTrackerBase(flags);
		}
		try {
			return group.tracker.plane * -1769372871;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.at(" + ')');
		}
	}

	/**
	 * Same as broadcastMessage for a group passed in; broadcastMessageAlt is identical.
	 */
	public static void broadcastMessageStatic(WidgetGroup group, String message) {
		if (group == null) {
			group.getTrackerTotal();
		}

		boolean prefixed = message.charAt(0) == 126;
		if (prefixed) {
			message = message.substring(1);
		}

		Label name = null;

		for (int i = 0; i < group.members.size(); i++) {
			SceneNode widget = (SceneNode) group.members.get(i);
			widget.autoText = false;
			widget.textColor = 0;
			widget.textEffect = 0;
			widget.textTimer = 1626422434;
			widget.overheadText = message;
			name = widget.nameLabel;
		}

		if (name == null) {
			return;
		}

		if (prefixed || 1667597441 * group.groupId == client.localPlayerIndex * -574230191) {
			ChatManager.addMessage(2, Label.textOf(name, 433207646), message, 1741504875);
		}
	}

	public static void broadcastMessageAlt(WidgetGroup group, String message) {
		if (group == null) {
			group.getTrackerValue();
		}

		boolean prefixed = message.charAt(0) == 126;
		if (prefixed) {
			message = message.substring(1);
		}

		Label name = null;

		for (int i = 0; i < group.members.size(); i++) {
			SceneNode widget = (SceneNode) group.members.get(i);
			widget.autoText = false;
			widget.textColor = 0;
			widget.textEffect = 0;
			widget.textTimer = 1626422434;
			widget.overheadText = message;
			name = widget.nameLabel;
		}

		if (name == null) {
			return;
		}

		if (prefixed || 1667597441 * group.groupId == client.localPlayerIndex * -574230191) {
			ChatManager.addMessage(2, Label.textOf(name, 1176898053), message, 1624944885);
		}
	}

	/**
	 * Once there is a member, flags at or below 8 throws; labels on the group are already replaced
	 * by then.
	 */
	void setLabelsQuiet(String[] labels, byte flags) {
		try {
			this.labels = Arrays.copyOf(labels, labels.length);
			for (int i = 0; i < this.members.size(); i++) {
				if (flags <= 8) {
					throw new IllegalStateException();
				}
				((SceneNode) this.members.get(i)).menuLabels = Arrays.copyOf(labels, labels.length);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.ar(" + ')');
		}
	}

	/**
	 * Like updateSpritesB with a guard: flags 0 throws once there is a member.
	 */
	void updateSpriteWithTracker(int x, int y, int x2, int y2, int r, byte flags) {
		try {
			for (int i = 0; i < this.members.size(); i++) {
				if (flags == 0) {
					throw new IllegalStateException();
				}
				((Actor3) this.members.get(i)).applyEffect(x, y, x2, y2, client.cycle * -449024203, r, 25085568);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.al(" + ')');
		}
	}

	/**
	 * Same as applyScrollOffset.
	 */
	public static void setScrollOffsetStatic(WidgetGroup group, int offset) {
		if (group == null) {
			group.isSlotEmpty(offset);
		}

		group.scrollOffset = offset * -360390877;

		for (int i = 0; i < group.members.size(); i++) {
			SceneNode widget = (SceneNode) group.members.get(i);
			widget.faceDirection = group.scrollOffset * -279977279;
			if (widget.pathLength * -3955027 == 0) {
				widget.targetOrientation = group.scrollOffset * -138379675;
				Actor3.refreshRotation(widget, -1803373290);
			}
		}

	}

	/**
	 * flags is not checked; same as updateSpriteStatic.
	 */
	void updateSpriteNoStyle(int x, int y, int x2, int y2, byte flags) {
		try {
			for (int i = 0; i < this.members.size(); i++) {
				((Actor3) this.members.get(i)).applyBounds(x, y, x2, y2, -594909621);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.ap(" + ')');
		}

	}

	public static void renderStatic(WidgetGroup group, int x, int y) {
		if (group == null) {
			group.refreshSlot();
		}

		for (int i = 0; i < group.members.size(); i++) {
			SceneNode.stepTo((SceneNode) group.members.get(i), x, y, 1654131453);
		}

	}

	void setTrackerLevel(int value, int flags) {
		try {
			this.tracker.plane = 638483209 * value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.ac(" + ')');
		}
	}

	/**
	 * Unpacks the slot into the tracker with slot and flags as the two coordinates, then
	 * overwrites slot with a fixed value.
	 */
	public static void setTrackerSlot(WidgetGroup group, int slot, int flags) {
		if (group == null) {
			group.setTrackerMin(slot);
			return;
		}
		group.tracker.setFromPacked4(47291785 * group.slot, slot, flags, -851516030);
		group.slot = 1166415687;
	}

	int getTrackerBase(byte flags) {
		try {
			return this.tracker.plane * -1769372871;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.at(" + ')');
		}
	}

	/**
	 * Same as sendTrackerStatic on this group; mode is not used.
	 */
	void sendTrackerSlot(int slot, int flags, byte mode) {
		try {
			this.tracker.setFromPacked4(47291785 * this.slot, slot, flags, -331645768);
			this.slot = 1166415687;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cs.ax(" + ')');
		}
	}

	/** A placed player (the local one, or one added to the view) holds slot -1 instead of a packed coarse position. */
	boolean isActive(int check) {
		return this.isSlotFree();
	}

	/** The player has left: its slot holds its coarse position again; its nodes are detached when the removed list is flushed. */
	void markRemoved(int check) {
		// After this, isActive depends on whatever the tracker packs to rather than on a stored
		// -1.
		this.updateSlot(0);
	}

	/** Forgets the player: not active, no nodes, no appearance, no per-cycle flags. */
	void clear(int check) {
		// slot 0 reads back as 0, never -1, so isActive is false afterwards; labels, tracker,
		// delay and scroll are kept.
		this.slot = 0;
		this.members.clear();
		this.owner = null;
		this.mode = 0;
	}

	/** Clears the per-cycle flags (mode bits) player sync sets. */
	void clearUpdate(int check) {
		this.mode = 0;
	}

	/** The tint block as player sync reads it (lightness as a short): applyWidgetMetricsEx. */
	void setTimedMove(int start, int end, int hue, byte saturation, int lightness, byte amount, int flags) {
		// hue and lightness are cut to a byte: a lightness of 300 becomes 44. flags is passed on,
		// so a value at or below -1253668414 applies nothing.
		this.applyWidgetMetricsEx(start, end, (byte) hue, saturation, (byte) lightness, amount, flags);
	}

	/**
	 * Every member starts the action sequence animation (65535 stops it) after delay cycles; the
	 * host is told once the sync has run.
	 */
	public static void setAnimation(WidgetGroup group, int animation, int delay, int flags) {
		// Only 65535 becomes -1; any other value is used as given.
		int id = 65535 == animation ? -1 : animation;
		for (int i = 0; i < group.members.size(); i++) {
			Actor3 actor = (Actor3) group.members.get(i);
			actor.queuedAnim = id * 129722357;
			// The three counters are zeroed for every member so each starts the new sequence from
			// the same state.
			actor.secondFrame = 0;
			actor.secondTimer = 0;
			actor.secondLoop = 0;
			actor.queueDelay = delay * -1642777193;
			// AnimationChanged, held back while player sync runs: SceneNode.update posts it.
			actor.flags |= 2;
		}
	}

	/** Text the server makes the player say: shown overhead on every member. */
	void applyText(String text, byte flags) {
		// Unlike broadcastMessage, color, effect and autoText are left as they were, no '~' is
		// stripped and no chat message is added.
		for (int i = 0; i < this.members.size(); i++) {
			SceneNode widget = (SceneNode) this.members.get(i);
			widget.overheadText = text;
			widget.textTimer = 1626422434;
			widget.textChanged(-1);
		}
	}

	/** resetState keeping the packed position the record has. */
	void resetState(int flags) {
		// Reads slot back and writes it again, so the slot value is unchanged while the other
		// fields are reset.
		this.resetState(this.slot * 47291785, flags);
	}
}
