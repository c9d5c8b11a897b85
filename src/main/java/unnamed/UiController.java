/*
 * Static helpers for a client's title and login screens. The largest part, handleMouseInput, runs
 * once per input tick. It reads the press, mouse and held-button copies kept in InputHandler and
 * drains a KeyboardBuffer, then acts on the shared static state in DateFields, client and
 * GameContext.preferences, handing each action to another class. The world-list dialog is handled
 * first whenever DateFields.dialogOpen is set; otherwise DateFields.screenState selects which
 * screen's buttons, links and text fields respond. The other helpers create sources from a drawer
 * mode, project a scene point to screen coordinates stored in client.camX and client.camY, and
 * tear down caches, worker threads and archives in a fixed order on shutdown.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Holds static members only; its constructor throws Error unconditionally, so no instance can be
 * created.
 */
public final class UiController {

	static final int BUTTON_HEIGHT = 25;
	static int[] cachedValues;
	/**
	 * Same value as the first held-key code that handleMouseInput checks through
	 * KeyboardBuffer.checkHeldStatic before pasting into the password.
	 */
	public static final int KEY_R = 82;
	static final int KEY_S = 83;
	static final int KEY_LEFT = 37;
	static final int KEY_SPACE = 32;
	static final int TABLE_SIZE = 256;

	/**
	 * Only the mode whose product with the constant is 0 yields a ChatTask; every other mode
	 * throws IllegalArgumentException, so callers must pass a drawer already in that mode.
	 */
	public static Source createPrimarySource(Drawer drawer) {
		switch(drawer.mode * 1595182735) {
			case 0:
				return new ChatTask();
			default:
				throw new IllegalArgumentException();
		}
	}

	/**
	 * Follows the same rule as createPrimarySource: a ChatTask for the single accepted mode,
	 * IllegalArgumentException for any other.
	 */
	public static Source createSecondarySource(Drawer drawer) {
		switch(drawer.mode * 1595182735) {
			case 0:
				return new ChatTask();
			default:
				throw new IllegalArgumentException();
		}
	}

	/**
	 * Builds a new four-element array on each call, in a fixed order; the argument is not read.
	 */
	public static SourceType[] getSourceTypes(int dummy) {
		try {
			return new SourceType[] { SourceType.PRIMARY, SourceType.SECONDARY, SourceType.TERTIARY, SourceType.QUATERNARY };
		} catch (RuntimeException e) {
			// Any RuntimeException is rethrown wrapped by ErrorWrapper with a tag naming this
			// method, the pattern each method in this class follows.
			throw ErrorWrapper.wrap(e, "ad.ay(" + ')');
		}
	}

	/**
	 * Finds the entry for cls through DefinitionLoader2, casts it to GameContext and pops a value
	 * from it through SyncState; the byte argument is not read.
	 */
	static Object lookupValue(int cls, byte dummy) {
		try {
			// A ClassCastException from the cast, or any other runtime failure inside the chain,
			// leaves through the wrapping catch below.
			return SyncState.popValueOfType2((GameContext) DefinitionLoader2.find(GameContext.get(-1608939894), cls, -1891811484), 1496692321);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ad.cp(" + ')');
		}
	}

	/**
	 * Throws at once, keeping the class uninstantiable.
	 */
	UiController() throws Throwable {
		throw new Error();
	}

	/**
	 * Projects a local scene position to screen coordinates and stores them in the client,
	 * or stores the off-screen marker when the position is outside the scene or behind the camera.
	 */
	static void updateCameraTarget(WorldView cls, int type, int z, int i, int heightTileY, int layerY, int x) {
		try {
			// Both horizontal coordinates must lie in 128..13056 inclusive. For example type 128
			// with z 13056 is projected, while type 127 or z 13057 falls to the off-screen marker
			// stores at the end.
			if (type >= 128) {
				// A final argument at or above the fixed bound makes the method return or throw
				// without storing anything, so callers must pass a value below it for any result
				// to be written.
				if (x >= -1554022961) {
					return;
				}
				if (13056 >= type) {
					if (x >= -1554022961) {
						throw new IllegalStateException();
					}
					if (z >= 128) {
						if (x >= -1554022961) {
							throw new IllegalStateException();
						}
						if (13056 >= z) {
							// Ground height is sampled at (i, heightTileY) on the view's current
							// level, then layerY is subtracted so a positive layerY lifts the
							// point above the ground.
							int height = ComponentCanvas.sampleHeight(cls, i, heightTileY, cls.level * 2049252501, (byte) 121) - layerY;
							// All three offsets are taken relative to the camera position before
							// any rotation.
							int offsetX = type - 130611919 * Camera.cameraX;
							int offsetHeight = height - -1531834981 * Camera.cameraZ;
							int offsetY = z - -2011348113 * Camera.cameraY;
							// Sine and cosine tables are indexed by the camera angles; each
							// product below is shifted right 16 bits, treating the entries as
							// fixed-point values with 16 fractional bits.
							int pitchSin = ColorUtil.sine[Camera.cameraPitch * 340683139];
							int pitchCos = ColorUtil.cosine[340683139 * Camera.cameraPitch];
							int yawSin = ColorUtil.sine[433204117 * Camera.yaw];
							int yawCos = ColorUtil.cosine[Camera.yaw * 433204117];
							// Yaw rotation about the vertical axis comes first, giving the
							// sideways offset and the forward distance on the ground plane.
							int rotatedX = offsetX * yawCos + yawSin * offsetY >> 16;
							int rotatedY = offsetY * yawCos - offsetX * yawSin >> 16;
							// Pitch then tilts the forward distance and the height, giving the
							// vertical screen offset and the depth used for the perspective
							// divide.
							int screenY = offsetHeight * pitchCos - pitchSin * rotatedY >> 16;
							int depth = rotatedY * pitchCos + pitchSin * offsetHeight >> 16;
							// A depth below 50 counts as behind or too close to the camera and
							// stores the marker, which also keeps the divide away from zero and
							// negative depths.
							if (depth >= 50) {
								if (x >= -1554022961) {
									throw new IllegalStateException();
								}
								// Perspective divide scaled by zoom, then centred on half the view
								// width. Example: a zoom product of 512, rotatedX 100 and depth
								// 500 give 100*512/500 = 102 pixels right of centre.
								client.camX = 1733643147
										* (rotatedX * (-1463071545 * client.cameraZoom) / depth + client.viewW * -1034761467 / 2);
								// Same divide for the vertical offset, centred on half the view
								// height.
								client.camY = -1245390869
										* (client.viewH * 2037360197 / 2 + -1463071545 * client.cameraZoom * screenY / depth);
							} else {
								// The same pair of marker values is stored as in the out-of-range
								// path at the end, so callers can test for a single off-screen
								// result.
								client.camX = -1733643147;
								client.camY = 1245390869;
							}
							return;
						}
						// A z above 13056 reaches here and returns without storing when the final
						// argument is at or above the bound; otherwise it falls through to the
						// marker.
						if (x >= -1554022961) {
							return;
						}
					}
				}
			}
			// Reached when type or z is out of range: stores the off-screen marker.
			client.camX = -1733643147;
			client.camY = 1245390869;
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ad.jx(" + ')');
		}
	}

	/**
	 * Runs one tick of title-screen input. The world-list dialog takes priority and returns when
	 * done; otherwise the bottom-right toggle, load timing and HUD button are handled, then the
	 * branch for the current screenState. Button 1 is a press; button 4 counts as button 1 unless
	 * ColorDefaults.buttonFourIgnored is set. Whenever guard equals 1170, the method returns at
	 * any guard check it passes through.
	 */
	@SuppressWarnings("unused")
	static void handleMouseInput(ClientHolder clientHolder, Font3 smallFont, Font3 fancyFont2, short guard) {
		// World-list dialog: queued keys are handled first, then a single click, and the method
		// always returns from inside this block.
		if (DateFields.dialogOpen) {
			KeyboardBuffer keyboard = ObjectCache.get(-1509113256);
			// Drains the key queue. Once it is empty the click handling runs once and returns; key
			// code 13 instead leaves the loop and closes the dialog without handling the click.
			while (true) {
				if (!keyboard.pollCharChecked(-1914191137)) {
					// Clicks act only for button 1, or for button 4 when
					// ColorDefaults.buttonFourIgnored is not set; any other button returns with
					// nothing done.
					if (1 != InputHandler.heldButtonCopy * 820326979) {
						if (ColorDefaults.buttonFourIgnored) {
							return;
						}
						if (guard == 1170) {
							return;
						}
						if (820326979 * InputHandler.heldButtonCopy != 4) {
							return;
						}
					}
					// sort arrows above the world list columns
					int firstColumnX = DateFields.baseX * 842190767 + 280;
					// Each of the four columns has two sort boxes on the row y 4..18: the first
					// spans the column's x..x+14 and the second x+15..x+80. Columns start 280,
					// 390, 500 and 610 right of baseX. With baseX 0, a press at (300, 10) hits
					// column 0's second box and calls moveSortFieldToFront(0, 1).
					if (107791339 * InputHandler.pressXCopy >= firstColumnX && InputHandler.pressXCopy * 107791339 <= firstColumnX + 14
							&& 54128059 * InputHandler.pressYCopy >= 4) {
						if (guard == 1170) {
							return;
						}
						// The first hit sort box changes the sort order and returns, so only one
						// box can act per click.
						if (54128059 * InputHandler.pressYCopy <= 18) {
							WorldEntry.moveSortFieldToFront(0, 0);
							return;
						}
					}
					if (107791339 * InputHandler.pressXCopy >= 15 + firstColumnX) {
						if (guard == 1170) {
							return;
						}
						if (107791339 * InputHandler.pressXCopy <= firstColumnX + 80 && 54128059 * InputHandler.pressYCopy >= 4) {
							if (guard == 1170) {
								return;
							}
							if (InputHandler.pressYCopy * 54128059 <= 18) {
								WorldEntry.moveSortFieldToFront(0, 1);
								return;
							}
						}
					}
					// Second column, 110 pixels right of the first; the boxes have the same
					// layout.
					int secondColumnX = 390 + 842190767 * DateFields.baseX;
					if (InputHandler.pressXCopy * 107791339 >= secondColumnX && InputHandler.pressXCopy * 107791339 <= 14 + secondColumnX) {
						if (guard == 1170) {
							return;
						}
						if (54128059 * InputHandler.pressYCopy >= 4 && 54128059 * InputHandler.pressYCopy <= 18) {
							WorldEntry.moveSortFieldToFront(1, 0);
							return;
						}
					}
					if (InputHandler.pressXCopy * 107791339 >= secondColumnX + 15 && InputHandler.pressXCopy * 107791339 <= 80 + secondColumnX) {
						if (guard == 1170) {
							return;
						}
						if (54128059 * InputHandler.pressYCopy >= 4 && InputHandler.pressYCopy * 54128059 <= 18) {
							if (guard == 1170) {
								return;
							}
							WorldEntry.moveSortFieldToFront(1, 1);
							return;
						}
					}
					// Third column; its second box is tested together with the later columns in
					// one else chain.
					int thirdColumnX = 842190767 * DateFields.baseX + 500;
					if (InputHandler.pressXCopy * 107791339 >= thirdColumnX && 107791339 * InputHandler.pressXCopy <= 14 + thirdColumnX) {
						if (guard == 1170) {
							return;
						}
						if (54128059 * InputHandler.pressYCopy >= 4 && 54128059 * InputHandler.pressYCopy <= 18) {
							WorldEntry.moveSortFieldToFront(2, 0);
							return;
						}
					}
					if (InputHandler.pressXCopy * 107791339 >= thirdColumnX + 15 && 107791339 * InputHandler.pressXCopy <= thirdColumnX + 80
							&& 54128059 * InputHandler.pressYCopy >= 4 && InputHandler.pressYCopy * 54128059 <= 18) {
						WorldEntry.moveSortFieldToFront(2, 1);
					} else {
						// Fourth column; a press missing all eight boxes goes on to the close box,
						// then to world choice or the page arrows.
						int fourthColumnX = 610 + 842190767 * DateFields.baseX;
						if (107791339 * InputHandler.pressXCopy >= fourthColumnX && InputHandler.pressXCopy * 107791339 <= fourthColumnX + 14
								&& InputHandler.pressYCopy * 54128059 >= 4 && InputHandler.pressYCopy * 54128059 <= 18) {
							if (guard == 1170) {
								return;
							}
							WorldEntry.moveSortFieldToFront(3, 0);
						} else if (107791339 * InputHandler.pressXCopy >= 15 + fourthColumnX && 107791339 * InputHandler.pressXCopy <= fourthColumnX + 80
								&& InputHandler.pressYCopy * 54128059 >= 4 && InputHandler.pressYCopy * 54128059 <= 18) {
							WorldEntry.moveSortFieldToFront(3, 1);
						} else {
							// close button in the top right corner
							if (107791339 * InputHandler.pressXCopy >= 842190767 * DateFields.baseX + 708) {
								if (guard == 1170) {
									return;
								}
								if (InputHandler.pressYCopy * 54128059 >= 4 && InputHandler.pressXCopy * 107791339 <= 842190767 * DateFields.baseX + 708 + 50
										&& InputHandler.pressYCopy * 54128059 <= 20) {
									// When screenState is 34, chat state is reset before the
									// dialog closes; the other two close paths in this dialog do
									// the same.
									if (DateFields.screenState * -1665646229 == 34) {
										ScriptCondition.resetChatState(false, (byte) 123);
									}
									// Closing clears the flag, restores the full-view viewport and
									// puts the title sprites and panel back in place. The
									// world-choice and key-13 paths repeat the same steps in the
									// same order.
									DateFields.dialogOpen = false;
									Rasterizer2.setViewport(0, 0, Rasterizer2.viewWidth, Rasterizer2.viewHeight, 0);
									TitleSprites.left.setPosition(DateFields.baseX * 842190767, 0);
									ChatState.sharedCache.setPosition(842190767 * DateFields.baseX + 382, 0);
									FriendManager.drawSprite(DateFields.panel, 842190767 * DateFields.baseX + 382 - DateFields.panel.width / 2, 18);
									return;
								}
							}
							// A hovered index of -1 means no world is under the pointer, so the
							// click is tested against the page arrows instead.
							if (-379107653 * DateFields.hoveredWorldIndex != -1) {
								WorldEntry world = WorldEntry.worlds[DateFields.hoveredWorldIndex * -379107653];
								boolean wasBeta;
								// The beta flag is read from client.clientFlags before the world
								// change, so it can be compared with the chosen world's flag
								// afterwards.
								if ((client.clientFlags * 731808139 & BitFlag.BETA_WORLD.computeValue((byte) 96)) != 0) {
									if (guard == 1170) {
										return;
									}
									wasBeta = true;
								} else {
									wasBeta = false;
								}
								boolean isBeta = world.isBeta();
								WorldState.betaSelected = isBeta;
								// A beta world's activity text is replaced with the literal "beta"
								// before the change is applied.
								world.activity = isBeta ? "beta" : world.activity;
								Direction.changeWorld(world, -1719770110);
								if (-1665646229 * DateFields.screenState == 34) {
									if (guard == 1170) {
										return;
									}
									ScriptCondition.resetChatState(false, (byte) 102);
								}
								DateFields.dialogOpen = false;
								Rasterizer2.setViewport(0, 0, Rasterizer2.viewWidth, Rasterizer2.viewHeight, 0);
								TitleSprites.left.setPosition(DateFields.baseX * 842190767, 0);
								ChatState.sharedCache.setPosition(DateFields.baseX * 842190767 + 382, 0);
								FriendManager.drawSprite(DateFields.panel, 382 + DateFields.baseX * 842190767 - DateFields.panel.width / 2, 18);
								// The title screen reloads only when the click moves between beta
								// and non-beta worlds.
								if (wasBeta != isBeta) {
									TitleLoader.reload(2138033295);
								}
							} else {
								// page arrows at the left and right edge
								if (DateFields.worldSelectPage * 1580884855 > 0 && TitleSprites.leftArrow != null && 107791339 * InputHandler.pressXCopy >= 0) {
									if (guard == 1170) {
										return;
									}
									if (107791339 * InputHandler.pressXCopy <= TitleSprites.leftArrow.width
											&& InputHandler.pressYCopy * 54128059 >= -1493208141 * client.canvasHeight / 2 - 50
											&& 54128059 * InputHandler.pressYCopy <= 50 + -1493208141 * client.canvasHeight / 2) {
										// The left arrow and the right arrow change
										// worldSelectPage by the same constant in opposite
										// directions; the keyboard branches below use the same two
										// steps.
										DateFields.worldSelectPage -= -1334090169;
									}
								}
								// The right arrow works only before the last page. It covers the
								// arrow's width plus 5 pixels in from the canvas's right edge,
								// with the same vertical band as the left arrow.
								if (1580884855 * DateFields.worldSelectPage < DateFields.worldSelectPagesCount * -677325775) {
									if (guard == 1170) {
										return;
									}
									if (TitleSprites.rightArrow != null
											&& 107791339 * InputHandler.pressXCopy >= 139576529 * client.canvasWidth - TitleSprites.rightArrow.width - 5
											&& InputHandler.pressXCopy * 107791339 <= client.canvasWidth * 139576529
											&& 54128059 * InputHandler.pressYCopy >= client.canvasHeight * -1493208141 / 2 - 50
											&& 54128059 * InputHandler.pressYCopy <= client.canvasHeight * -1493208141 / 2 + 50) {
										DateFields.worldSelectPage -= 1334090169;
									}
								}
							}
						}
					}
					// After the single click has been handled, the method ends for this tick.
					return;
				}
				// Key 13 leaves the loop and runs the close sequence below, skipping any keys
				// still queued.
				if (13 == keyboard.lastKeyCode * -821031549) {
					break;
				}
				// Keys 96 and 97 move one page, with the same page-count and arrow-sprite
				// conditions as the clickable arrows.
				if (keyboard.lastKeyCode * -821031549 == 96) {
					if (guard == 1170) {
						return;
					}
					if (1580884855 * DateFields.worldSelectPage > 0 && null != TitleSprites.leftArrow) {
						if (guard == 1170) {
							return;
						}
						DateFields.worldSelectPage -= -1334090169;
					}
					continue;
				}
				if (97 == keyboard.lastKeyCode * -821031549 && 1580884855 * DateFields.worldSelectPage < -677325775 * DateFields.worldSelectPagesCount
						&& TitleSprites.rightArrow != null) {
					if (guard == 1170) {
						return;
					}
					DateFields.worldSelectPage -= 1334090169;
				}
			}
			// Key-13 close: the same reset, viewport and sprite placement steps as the close box.
			if (guard == 1170) {
				return;
			}
			if (-1665646229 * DateFields.screenState == 34) {
				ScriptCondition.resetChatState(false, (byte) 38);
			}
			DateFields.dialogOpen = false;
			Rasterizer2.setViewport(0, 0, Rasterizer2.viewWidth, Rasterizer2.viewHeight, 0);
			TitleSprites.left.setPosition(842190767 * DateFields.baseX, 0);
			ChatState.sharedCache.setPosition(382 + DateFields.baseX * 842190767, 0);
			FriendManager.drawSprite(DateFields.panel, 842190767 * DateFields.baseX + 382 - DateFields.panel.width / 2, 18);
			return;
		}

		// toggle button in the bottom right corner
		if ((1 == InputHandler.heldButtonCopy * 820326979 || !ColorDefaults.buttonFourIgnored && 4 == 820326979 * InputHandler.heldButtonCopy)
				&& InputHandler.pressXCopy * 107791339 >= 765 + DateFields.baseX * 842190767 - 50 && InputHandler.pressYCopy * 54128059 >= 453
				&& 107791339 * InputHandler.pressXCopy < 765 + 842190767 * DateFields.baseX && InputHandler.pressYCopy * 54128059 < 503) {
			// Runs for a press in the 50-pixel-wide box ending at baseX+765, y 453..502. The
			// effects flag is flipped first so the audio settings and volume applied next read the
			// new value.
			GameContext.preferences.setEffectsEnabledFlag(!GameContext.preferences.isEffectsAlt((byte) 1), (byte) 60);
			Strings.applyAudioSettings((byte) -29);
			Sampler.updateVolume((byte) -44);
		}

		// In game state 5 only the toggle above is handled.
		if (5 == client.gameState * -599201185) {
			return;
		}

		// A deadline of -1 means unset; it is set to 1000 past the current Clock.now value.
		if (-1L == DateFields.deadline * 1896037882520525433L) {
			DateFields.deadline = (Clock.now(-373546867) + 1000L) * -5488908167393218615L;
		}

		long now = Clock.now(-373546867);
		// The first tick on which every sprite is ready records the start stamp once, and the
		// deadline is pushed out to that stamp if the stamp comes later.
		if (SpriteFactory.allReady(1037305055) && 7759505693981960565L * DateFields.startStamp == -1L) {
			DateFields.startStamp = 6954671425835917021L * now;
			if (7759505693981960565L * DateFields.startStamp > 1896037882520525433L * DateFields.deadline) {
				DateFields.deadline = -226183337014491171L * DateFields.startStamp;
			}
		}

		// Login screens respond only in game states 10 and 11.
		if (10 != -599201185 * client.gameState && 11 != client.gameState * -599201185) {
			return;
		}

		// HUD button at baseX+5..baseX+105, y 463..498, reached only by button 1 or an allowed
		// button 4; a hit resets the HUD state and ends the tick.
		if (Direction.currentMode == Direction.DEFAULT) {
			hudButton: {
				if (820326979 * InputHandler.heldButtonCopy != 1) {
					if (ColorDefaults.buttonFourIgnored) {
						break hudButton;
					}
					if (guard == 1170) {
						return;
					}
					if (4 != 820326979 * InputHandler.heldButtonCopy) {
						break hudButton;
					}
				}
				int buttonLeft = DateFields.baseX * 842190767 + 5;
				int buttonTop = 463;
				int buttonWidth = 100;
				int buttonHeight = 35;
				if (107791339 * InputHandler.pressXCopy >= buttonLeft) {
					if (guard == 1170) {
						return;
					}
					if (InputHandler.pressXCopy * 107791339 <= buttonWidth + buttonLeft && 54128059 * InputHandler.pressYCopy >= buttonTop
							&& 54128059 * InputHandler.pressYCopy <= buttonHeight + buttonTop) {
						ResourceLoader.resetHudState(-2107152466);
						return;
					}
				}
			}
			// A pending overlay dialog also resets the HUD state, even without a click.
			if (Overlay.pendingDialog != null) {
				ResourceLoader.resetHudState(-2113223016);
			}
		}

		// Pressed coordinates are used when a button went down; with button 0 the current pointer
		// position is used instead, so the checkbox hover flags on screen 2 follow the pointer.
		int button = InputHandler.heldButtonCopy * 820326979;
		int mouseX = InputHandler.pressXCopy * 107791339;
		int mouseY = InputHandler.pressYCopy * 54128059;
		if (button == 0) {
			mouseX = InputHandler.mouseXCopy * 1010925675;
			mouseY = InputHandler.mouseYCopy * -1325943563;
		}

		// From here on, an allowed button 4 behaves exactly like button 1.
		if (!ColorDefaults.buttonFourIgnored && button == 4) {
			button = 1;
		}

		KeyboardBuffer keyboard = ObjectCache.get(69715061);
		// Screen 0. Most buttons on the login screens are 150 by 40 boxes: centre x ±75 and centre
		// y ±20.
		if (0 == DateFields.screenState * -1665646229) {
			if (guard == 1170) {
				return;
			}
			boolean enterPressed = false;
			// Drains every queued key; only the presence of key code 84 is remembered.
			while (keyboard.pollCharChecked(-1914191137)) {
				if (keyboard.lastKeyCode * -821031549 == 84) {
					enterPressed = true;
				}
			}

			int leftButtonX = DateFields.centerX * 1260367595 - 80;
			int buttonY = 291;
			// Left button, 80 left of centreX at y 291, opens an account-creation page in the
			// browser and does not end the tick.
			if (1 == button && mouseX >= leftButtonX - 75 && mouseX <= leftButtonX + 75 && mouseY >= buttonY - 20 && mouseY <= buttonY + 20) {
				AppUtils.launchBrowser(Record.urlFor("secure", true, (byte) 59) + "m=account-creation/g=oldscape/create_account_funnel.ws", true, false);
			}

			int rightButtonX = 80 + DateFields.centerX * 1260367595;
			// Proceeds past this block only for a press on the right button or when key 84 was
			// seen; otherwise the tick ends here.
			existingUser: {
				if (1 == button) {
					if (guard == 1170) {
						return;
					}
					if (mouseX >= rightButtonX - 75) {
						if (guard == 1170) {
							return;
						}
						if (mouseX <= 75 + rightButtonX && mouseY >= buttonY - 20 && mouseY <= buttonY + 20) {
							break existingUser;
						}
					}
				}
				if (!enterPressed) {
					return;
				}
			}

			// Client flags are checked in a fixed order and the first match wins. BIT_25, BIT_2
			// (with the BIT_10 text variant) and BIT_10 each fill the response lines and call
			// setCurrentId(1) and resetLoginFlag; with none of them set, chat state is reset
			// instead.
			if ((client.clientFlags * 731808139 & BitFlag.BIT_25.computeValue((byte) 69)) != 0) {
				DateFields.response0 = "";
				DateFields.response1 = GameStrings.worldNoticeLine1;
				DateFields.response2 = GameStrings.worldNoticeLine2;
				DateFields.response3 = GameStrings.worldNoticeLine3;
				VarcStore.setCurrentId(1, (byte) -110);
				Bounds.resetLoginFlag((byte) 56);
			} else if ((client.clientFlags * 731808139 & BitFlag.BIT_2.computeValue((byte) 80)) != 0) {
				// When BIT_2 is set, BIT_10 only picks which set of restricted lines is shown.
				if ((731808139 * client.clientFlags & BitFlag.BIT_10.computeValue((byte) 75)) != 0) {
					DateFields.response1 = GameStrings.restrictedSpecialLine1;
					DateFields.response2 = GameStrings.restrictedSpecialLine2;
					DateFields.response3 = GameStrings.restrictedSpecialLine3;
				} else {
					DateFields.response1 = GameStrings.restrictedLine1;
					DateFields.response2 = GameStrings.restrictedLine2;
					DateFields.response3 = GameStrings.restrictedLine3;
				}
				DateFields.response0 = GameStrings.warningHeader;
				VarcStore.setCurrentId(1, (byte) 37);
				Bounds.resetLoginFlag((byte) 108);
			} else if ((client.clientFlags * 731808139 & BitFlag.BIT_10.computeValue((byte) 112)) != 0) {
				DateFields.response1 = GameStrings.specialLine1;
				DateFields.response2 = GameStrings.specialLine2;
				DateFields.response3 = GameStrings.specialLine3;
				DateFields.response0 = GameStrings.warningHeader;
				VarcStore.setCurrentId(1, (byte) -72);
				Bounds.resetLoginFlag((byte) 84);
			} else {
				ScriptCondition.resetChatState(false, (byte) 47);
			}
		} else if (-1665646229 * DateFields.screenState == 1) {
			// Screen 1: key 84 resets chat state and key 13 calls setCurrentId(0); the buttons
			// below do the same with the left and right box at y 321.
			while (keyboard.pollCharChecked(-1914191137)) {
				if (keyboard.lastKeyCode * -821031549 == 84) {
					if (guard == 1170) {
						return;
					}
					ScriptCondition.resetChatState(false, (byte) 85);
					continue;
				}
				if (-821031549 * keyboard.lastKeyCode == 13) {
					if (guard == 1170) {
						return;
					}
					VarcStore.setCurrentId(0, (byte) 12);
				}
			}
			// Same button layout as screen 0 but 30 pixels lower.
			int leftButtonX = 1260367595 * DateFields.centerX - 80;
			int buttonY = 321;
			if (button == 1) {
				if (guard == 1170) {
					return;
				}
				if (mouseX >= leftButtonX - 75 && mouseX <= 75 + leftButtonX) {
					if (guard == 1170) {
						return;
					}
					if (mouseY >= buttonY - 20 && mouseY <= 20 + buttonY) {
						ScriptCondition.resetChatState(false, (byte) 127);
					}
				}
			}
			int rightButtonX = DateFields.centerX * 1260367595 + 80;
			if (1 == button && mouseX >= rightButtonX - 75 && mouseX <= 75 + rightButtonX && mouseY >= buttonY - 20) {
				if (guard == 1170) {
					return;
				}
				if (mouseY <= 20 + buttonY) {
					VarcStore.setCurrentId(0, (byte) -25);
				}
			}
		} else if (DateFields.screenState * -1665646229 == 2) {
			// username and password rows
			int rowY = 201;
			// Username row is centred at y 253 and accepts y 241..254; the password row 15 lower
			// accepts 256..269. The two rows store different focus values, which the key loop
			// tests as field 0 and field 1.
			rowY += 52;
			if (1 == button && mouseY >= rowY - 12 && mouseY < rowY + 2) {
				DateFields.focusedField = 0;
			}
			rowY += 15;
			if (button == 1) {
				if (guard == 1170) {
					return;
				}
				if (mouseY >= rowY - 12 && mouseY < 2 + rowY) {
					DateFields.focusedField = 2024420415;
				}
			}
			rowY += 15;
			int linkY = 361;
			// Help link box: the link's x ±half its width, y 346..360. Type 1 opens the support
			// page and ends the tick, type 2 opens a help page and carries on, and any other type
			// does nothing.
			if (null != LoginLayout.helpLink) {
				int halfWidth = -1966960069 * LoginLayout.helpLink.width / 2;
				if (1 == button) {
					if (guard == 1170) {
						return;
					}
					if (mouseX >= -1187183205 * LoginLayout.helpLink.x - halfWidth && mouseX <= -1187183205 * LoginLayout.helpLink.x + halfWidth
							&& mouseY >= linkY - 15 && mouseY < linkY) {
						switch (-530189941 * DateFields.helpLinkType) {
							case 1:
								AppUtils.launchBrowser(GameStrings.supportUrl, true, false);
								return;
							case 2:
								AppUtils.launchBrowser("https://support.runescape.com/hc/en-gb", true, false);
								break;
							default:
								break;
						}
					}
				}
			}
			// Login button left of centreX at y 321 applies the login and ends the tick.
			int loginButtonX = DateFields.centerX * 1260367595 - 80;
			int buttonY = 321;
			if (1 == button && mouseX >= loginButtonX - 75 && mouseX <= 75 + loginButtonX) {
				if (guard == 1170) {
					return;
				}
				if (mouseY >= buttonY - 20 && mouseY <= buttonY + 20) {
					PreferencesStore.applyLogin(-1874840281);
					return;
				}
			}
			// Cancel button is placed from panelY rather than centreX. It clears username,
			// password, the one-time code and its status, and sets rememberDevice back to true.
			int cancelButtonX = -1302722243 * DateFields.panelY + 180 + 80;
			if (1 == button && mouseX >= cancelButtonX - 75 && mouseX <= cancelButtonX + 75) {
				if (guard == 1170) {
					return;
				}
				if (mouseY >= buttonY - 20) {
					if (guard == 1170) {
						return;
					}
					if (mouseY <= 20 + buttonY) {
						VarcStore.setCurrentId(0, (byte) 38);
						DateFields.username = "";
						client.onUsernameChanged(-1);
						DateFields.password = "";
						OtpState.status = 0;
						OtpInput.code = "";
						DateFields.rememberDevice = true;
					}
				}
			}
			// Remember-username box at centreX-117, y 277, sized by CheckboxMetrics and
			// ToggleMetrics. The hover flag is written on every tick, so it also tracks the bare
			// pointer position.
			int rememberBoxX = -117 + DateFields.centerX * 1260367595;
			int rememberBoxY = 277;
			boolean rememberHovered;
			if (mouseX >= rememberBoxX && mouseX < rememberBoxX + CheckboxMetrics.width * 706986527 && mouseY >= rememberBoxY
					&& mouseY < rememberBoxY + ToggleMetrics.height * 2081606281) {
				if (guard == 1170) {
					return;
				}
				rememberHovered = true;
			} else {
				rememberHovered = false;
			}
			DateFields.rememberUsernameHovered = rememberHovered;
			if (button == 1 && DateFields.rememberUsernameHovered) {
				// Flips the preference. When the flip turns it off, any stored username is dropped
				// as well.
				GameContext.preferences.setRememberUsername(!GameContext.preferences.checkRememberUsername((byte) 0), (byte) 117);
				if (!GameContext.preferences.checkRememberUsername((byte) 0)) {
					if (guard == 1170) {
						return;
					}
					if (PreferencesStore.usernameOf(GameContext.preferences, -1521571253) != null) {
						GameContext.preferences.setRememberedUsernameRaw(null, (byte) -23);
					}
				}
			}
			// Hide-username box 24 right of centreX, same row and size as the remember box.
			int hideBoxX = 1260367595 * DateFields.centerX + 24;
			int hideBoxY = 277;
			DateFields.hideUsernameHovered = mouseX >= hideBoxX && mouseX < hideBoxX + CheckboxMetrics.width * 706986527 && mouseY >= hideBoxY
					&& mouseY < hideBoxY + ToggleMetrics.height * 2081606281;
			if (1 == button && DateFields.hideUsernameHovered) {
				PreferencesStore prefs = GameContext.preferences;
				boolean hide;
				// The new value is the opposite of the current one. After it is stored, turning it
				// off clears the typed username and the stored username and resets the login flag.
				if (!GameContext.preferences.isHideUsernameChecked((byte) -46)) {
					if (guard == 1170) {
						return;
					}
					hide = true;
				} else {
					hide = false;
				}
				prefs.setHideUsername(hide, -417120502);
				if (!GameContext.preferences.isHideUsernameChecked((byte) -127)) {
					DateFields.username = "";
					client.onUsernameChanged(-1);
					GameContext.preferences.setRememberedUsernameRaw(null, (byte) -3);
					Bounds.resetLoginFlag((byte) 26);
				}
			}
			// Key loop for the text fields. Key 13 clears every credential field exactly like the
			// cancel button and moves on to the next key.
			while (keyboard.pollCharChecked(-1914191137)) {
				if (13 == keyboard.lastKeyCode * -821031549) {
					VarcStore.setCurrentId(0, (byte) 22);
					DateFields.username = "";
					client.onUsernameChanged(-1);
					DateFields.password = "";
					OtpState.status = 0;
					OtpInput.code = "";
					DateFields.rememberDevice = true;
					continue;
				}
				// Username field: every character is passed to InputFilter first. Key 85 removes
				// the last character, and keys 84 and 80 move focus to the password row.
				if (DateFields.focusedField * -2132296769 == 0) {
					InputFilter.onChar(keyboard.lastKeyChar, -1477331175);
					if (keyboard.lastKeyCode * -821031549 == 85 && DateFields.username.length() > 0) {
						DateFields.username = DateFields.username.substring(0, DateFields.username.length() - 1);
						client.onUsernameChanged(-1);
					}
					if (84 != -821031549 * keyboard.lastKeyCode) {
						if (-821031549 * keyboard.lastKeyCode == 80) {
							if (guard == 1170) {
								return;
							}
							DateFields.focusedField = 2024420415;
						}
					} else {
						DateFields.focusedField = 2024420415;
					}
					// Typable characters are appended while the username is shorter than 320, so
					// it never grows past 320.
					if (CharFilter.isTypable(keyboard.lastKeyChar, 2001552610)) {
						if (guard == 1170) {
							return;
						}
						if (DateFields.username.length() < 320) {
							DateFields.username = DateFields.username + keyboard.lastKeyChar;
							client.onUsernameChanged(-1);
						}
					}
					continue;
				}
				// Password field: key 85 trims one character, keys 84 and 80 move focus back to
				// the username, and 84 also applies the login and ends the tick.
				if (1 == -2132296769 * DateFields.focusedField) {
					passwordKeys: {
						if (keyboard.lastKeyCode * -821031549 == 85) {
							if (guard == 1170) {
								return;
							}
							if (DateFields.password.length() > 0) {
								DateFields.password = DateFields.password.substring(0, DateFields.password.length() - 1);
								break passwordKeys;
							}
						}
						if (keyboard.lastKeyCode * -821031549 != 84) {
							if (guard == 1170) {
								return;
							}
							if (keyboard.lastKeyCode * -821031549 != 80) {
								break passwordKeys;
							}
						}
						DateFields.focusedField = 0;
						if (keyboard.lastKeyCode * -821031549 == 84) {
							PreferencesStore.applyLogin(2115912446);
							return;
						}
					}
					pasteKeys: {
						// Paste needs one of the two held-key codes 82 or 87 down together with
						// key 67; otherwise the typed character is handled below.
						if (!KeyboardBuffer.checkHeldStatic(keyboard, 82, (byte) 8)) {
							if (guard == 1170) {
								return;
							}
							if (!KeyboardBuffer.checkHeldStatic(keyboard, 87, (byte) 8)) {
								break pasteKeys;
							}
						}
						if (-821031549 * keyboard.lastKeyCode == 67) {
							if (guard == 1170) {
								return;
							}
							// paste from the system clipboard into the password
							Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard()
									.getContents(client.instance);
							// Room left under the 20-character cap. Example: with 15 characters
							// typed and 8 on the clipboard, only the first 5 are checked and
							// appended.
							int remaining = 20 - DateFields.password.length();
							if (remaining > 0) {
								try {
									String transferData = (String) contents.getTransferData(DataFlavor.stringFlavor);
									int min = Math.min(remaining, transferData.length());
									int index = 0;
									while (index < min) {
										// Each checked character must be both alphanumeric and
										// typable. The first one that fails calls setCurrentId(3)
										// and returns without changing the password.
										if (TileCoordinate.isAlphanumeric(transferData.charAt(index), (byte) -90)) {
											if (guard == 1170) {
												return;
											}
											if (CharFilter.isTypable(transferData.charAt(index), 2045720944)) {
												index++;
												continue;
											}
											if (guard == 1170) {
												return;
											}
										}
										VarcStore.setCurrentId(3, (byte) 6);
										return;
									}
									// Appended only after every checked character has passed; an
									// unsupported flavor or I/O error is swallowed and leaves the
									// password as it was.
									DateFields.password = DateFields.password + transferData.substring(0, min);
								} catch (UnsupportedFlavorException | IOException e) {}
							}
							// Skips the typed-character append so the paste key's own character is
							// not added.
							continue;
						}
					}
					// Single typed characters must be alphanumeric and typable, and are added only
					// while the password is shorter than 20.
					if (TileCoordinate.isAlphanumeric(keyboard.lastKeyChar, (byte) -37) && CharFilter.isTypable(keyboard.lastKeyChar, 2065917119)
							&& DateFields.password.length() < 20) {
						DateFields.password = DateFields.password + keyboard.lastKeyChar;
					}
				}
			}
		} else if (3 == DateFields.screenState * -1665646229) {
			if (guard == 1170) {
				return;
			}
			// Screen 3: the account link box is measured by smallFont from part of accountLinkText
			// and is checked before the two stacked buttons at y 276 and 326.
			int centerX = -1302722243 * DateFields.panelY + 180;
			Rect accountLink = smallFont.measure(25, GameStrings.accountLinkText.length() - 34, GameStrings.accountLinkText, centerX, 241);
			if (1 == button && accountLink.contains(mouseX, mouseY, (byte) -2)) {
				if (guard == 1170) {
					return;
				}
				AppUtils.launchBrowser(GameStrings.accountUrl, true, false);
			}
			int firstButtonX = -1302722243 * DateFields.panelY + 180;
			int firstButtonY = 276;
			// The upper button proceeds without ending the tick; the lower one opens the support
			// page and ends the tick.
			if (button == 1 && mouseX >= firstButtonX - 75 && mouseX <= 75 + firstButtonX && mouseY >= firstButtonY - 20 && mouseY <= 20 + firstButtonY) {
				LoginFlow.proceed(false, (byte) -97);
			}
			int secondButtonX = DateFields.panelY * -1302722243 + 180;
			int secondButtonY = 326;
			if (button == 1 && mouseX >= secondButtonX - 75 && mouseX <= secondButtonX + 75 && mouseY >= secondButtonY - 20 && mouseY <= secondButtonY + 20) {
				AppUtils.launchBrowser(GameStrings.supportUrl, true, false);
				return;
			}
		} else if (4 == -1665646229 * DateFields.screenState) {
			if (guard == 1170) {
				return;
			}
			// Screen 4, the one-time-code screen: the left button at y 321 submits through
			// LoaderHelper.parseWorldSelection and ends the tick.
			int leftButtonX = -1302722243 * DateFields.panelY + 180 - 80;
			int buttonY = 321;
			if (1 == button && mouseX >= leftButtonX - 75) {
				if (guard == 1170) {
					return;
				}
				if (mouseX <= 75 + leftButtonX && mouseY >= buttonY - 20 && mouseY <= 20 + buttonY) {
					LoaderHelper.parseWorldSelection((byte) 12);
					return;
				}
			}
			// Checkbox area from 9 left of the panel centre to 130 right of it, y 263..296, flips
			// rememberDevice.
			if (1 == button && mouseX >= 180 + -1302722243 * DateFields.panelY - 9 && mouseX <= 130 + (-1302722243 * DateFields.panelY + 180)
					&& mouseY >= 263 && mouseY <= 296) {
				DateFields.rememberDevice = !DateFields.rememberDevice;
			}
			// Small link within 34 of the panel centre, y 351..363, opens the support page.
			if (1 == button && mouseX >= 180 + DateFields.panelY * -1302722243 - 34) {
				if (guard == 1170) {
					return;
				}
				if (mouseX <= 34 + (-1302722243 * DateFields.panelY + 180)) {
					if (guard == 1170) {
						return;
					}
					if (mouseY >= 351 && mouseY <= 363) {
						AppUtils.launchBrowser(GameStrings.supportUrl, true, false);
					}
				}
			}
			// Right button clears the credentials and the code; unlike the screen-2 cancel it
			// leaves rememberDevice as it is.
			int rightButtonX = DateFields.panelY * -1302722243 + 180 + 80;
			if (1 == button) {
				if (guard == 1170) {
					return;
				}
				if (mouseX >= rightButtonX - 75 && mouseX <= rightButtonX + 75) {
					if (guard == 1170) {
						return;
					}
					if (mouseY >= buttonY - 20 && mouseY <= 20 + buttonY) {
						if (guard == 1170) {
							return;
						}
						VarcStore.setCurrentId(0, (byte) 46);
						DateFields.username = "";
						client.onUsernameChanged(-1);
						DateFields.password = "";
						OtpState.status = 0;
						OtpInput.code = "";
					}
				}
			}
			while (keyboard.pollCharChecked(-1914191137)) {
				if (guard == 1170) {
					return;
				}
				// Linear scan of allowedChars; a character that is not found can still act as an
				// editing key but is never appended.
				boolean allowed = false;
				int charIndex = 0;
				while (charIndex < DateFields.allowedChars.length()) {
					if (keyboard.lastKeyChar != DateFields.allowedChars.charAt(charIndex)) {
						charIndex++;
						continue;
					}
					if (guard == 1170) {
						return;
					}
					allowed = true;
					break;
				}
				// Key 13 clears the same fields as the right button.
				if (13 == -821031549 * keyboard.lastKeyCode) {
					if (guard == 1170) {
						return;
					}
					VarcStore.setCurrentId(0, (byte) -98);
					DateFields.username = "";
					client.onUsernameChanged(-1);
					DateFields.password = "";
					OtpState.status = 0;
					OtpInput.code = "";
				} else {
					if (-821031549 * keyboard.lastKeyCode == 85) {
						if (guard == 1170) {
							return;
						}
						if (OtpInput.code.length() > 0) {
							OtpInput.code = OtpInput.code.substring(0, OtpInput.code.length() - 1);
						}
					}
					// Key 84 submits like the left button and ends the tick, leaving any further
					// queued keys unread.
					if (84 == keyboard.lastKeyCode * -821031549) {
						if (guard == 1170) {
							return;
						}
						LoaderHelper.parseWorldSelection((byte) -29);
						return;
					}
					if (allowed) {
						if (guard == 1170) {
							return;
						}
						// The code is capped at 6 characters; allowed characters beyond that are
						// dropped.
						if (OtpInput.code.length() < 6) {
							OtpInput.code = OtpInput.code + keyboard.lastKeyChar;
						}
					}
				}
			}
		} else if (5 == -1665646229 * DateFields.screenState) {
			// Screen 5: the left button and key 84 close the Session and end the tick; the right
			// button and key 13 reset chat state with true.
			int leftButtonX = 180 + -1302722243 * DateFields.panelY - 80;
			int buttonY = 321;
			if (button == 1 && mouseX >= leftButtonX - 75 && mouseX <= 75 + leftButtonX && mouseY >= buttonY - 20 && mouseY <= 20 + buttonY) {
				Session.close(192939260);
				return;
			}
			int rightButtonX = -1302722243 * DateFields.panelY + 180 + 80;
			if (1 == button && mouseX >= rightButtonX - 75 && mouseX <= 75 + rightButtonX && mouseY >= buttonY - 20 && mouseY <= buttonY + 20) {
				ScriptCondition.resetChatState(true, (byte) 4);
			}
			int linkY = 361;
			// Link box: the link's x ±half its width, y 346..360, opens a secure-site page.
			if (LoginLayout.cantLoginLink != null) {
				int halfWidth = -1966960069 * LoginLayout.cantLoginLink.width / 2;
				if (button == 1 && mouseX >= -1187183205 * LoginLayout.cantLoginLink.x - halfWidth
						&& mouseX <= LoginLayout.cantLoginLink.x * -1187183205 + halfWidth && mouseY >= linkY - 15) {
					if (guard == 1170) {
						return;
					}
					if (mouseY < linkY) {
						AppUtils.launchBrowser(Record.urlFor("secure", true, (byte) 38) + "m=weblogin/g=oldscape/cant_log_in", true, false);
					}
				}
			}
			while (keyboard.pollCharChecked(-1914191137)) {
				if (guard == 1170) {
					return;
				}
				boolean allowed = false;
				int charIndex = 0;
				while (charIndex < DateFields.allowedCharsAlt.length()) {
					if (guard == 1170) {
						return;
					}
					if (keyboard.lastKeyChar != DateFields.allowedCharsAlt.charAt(charIndex)) {
						charIndex++;
						continue;
					}
					if (guard == 1170) {
						return;
					}
					allowed = true;
					break;
				}
				if (13 == -821031549 * keyboard.lastKeyCode) {
					ScriptCondition.resetChatState(true, (byte) 98);
				} else {
					if (-821031549 * keyboard.lastKeyCode == 85 && DateFields.username.length() > 0) {
						DateFields.username = DateFields.username.substring(0, DateFields.username.length() - 1);
						client.onUsernameChanged(-1);
					}
					if (84 == keyboard.lastKeyCode * -821031549) {
						Session.close(-1097641492);
						return;
					}
					// Characters found in allowedCharsAlt are appended to the username while it is
					// shorter than 320.
					if (allowed && DateFields.username.length() < 320) {
						DateFields.username = DateFields.username + keyboard.lastKeyChar;
						client.onUsernameChanged(-1);
					}
				}
			}
		} else if (6 == -1665646229 * DateFields.screenState) {
			// Screen 6: key 84 or 13, or a button-1 press anywhere in the band y 301..341 (x is
			// not checked), resets chat state with true.
			while (keyboard.pollCharChecked(-1914191137)) {
				if (84 != -821031549 * keyboard.lastKeyCode && -821031549 * keyboard.lastKeyCode != 13) {
					continue;
				}
				ScriptCondition.resetChatState(true, (byte) 47);
			}
			int buttonY = 321;
			if (button == 1 && mouseY >= buttonY - 20) {
				if (guard == 1170) {
					return;
				}
				if (mouseY <= 20 + buttonY) {
					ScriptCondition.resetChatState(true, (byte) 11);
				}
			}
		} else if (7 == -1665646229 * DateFields.screenState) {
			// Screen 7 shows digit entry only with dynamic layout while the client is not busy;
			// otherwise it shows two browser and reset buttons.
			if (LayoutSettings.dynamicLayout && !client.busy) {
				// digit boxes of the date entry
				int boxesLeft = 1260367595 * DateFields.centerX - 150;
				// The box strip spans 305 pixels from boxesLeft, y 231..271. Example: centreX 382
				// gives 232..537, and PickUtil.pick turns the press x into the stored digit index.
				int boxesRight = 40 + (25 + (240 + boxesLeft));
				int boxesTop = 231;
				int boxesBottom = boxesTop + 40;
				if (button == 1 && mouseX >= boxesLeft && mouseX <= boxesRight && mouseY >= boxesTop) {
					if (guard == 1170) {
						return;
					}
					if (mouseY <= boxesBottom) {
						DateFields.digitIndex = PickUtil.pick(boxesLeft, mouseX, 1320044401) * 1498669073;
					}
				}
				int leftButtonX = DateFields.panelY * -1302722243 + 180 - 80;
				int buttonY = 321;
				if (1 == button && mouseX >= leftButtonX - 75) {
					if (guard == 1170) {
						return;
					}
					// Submitting moves to game state 50 only once Engine.isReady; otherwise the
					// click does nothing.
					if (mouseX <= 75 + leftButtonX && mouseY >= buttonY - 20 && mouseY <= 20 + buttonY && Engine.isReady(1982481347)) {
						ObjectIdCodec.setGameState(50, (byte) 79);
						return;
					}
				}
				int rightButtonX = 80 + (DateFields.panelY * -1302722243 + 180);
				if (1 == button && mouseX >= rightButtonX - 75 && mouseX <= rightButtonX + 75 && mouseY >= buttonY - 20 && mouseY <= buttonY + 20) {
					if (guard == 1170) {
						return;
					}
					// The right button discards the typed digits by replacing the array with eight
					// empty slots before resetting chat state.
					DateFields.codeDigits = new String[8];
					ScriptCondition.resetChatState(true, (byte) 44);
				}
				while (keyboard.pollCharChecked(-1914191137)) {
					// Key 101 clears the current slot without moving the index.
					if (-821031549 * keyboard.lastKeyCode == 101) {
						if (guard == 1170) {
							return;
						}
						DateFields.codeDigits[DateFields.digitIndex * -1569124111] = null;
					}
					if (-821031549 * keyboard.lastKeyCode == 85) {
						if (guard == 1170) {
							return;
						}
						// Key 85 on an empty slot first steps back one place, unless already at
						// index 0, then clears that slot, so repeated presses erase backwards.
						if (DateFields.codeDigits[DateFields.digitIndex * -1569124111] == null && DateFields.digitIndex * -1569124111 > 0) {
							DateFields.digitIndex -= 1498669073;
						}
						DateFields.codeDigits[-1569124111 * DateFields.digitIndex] = null;
					}
					// A digit character fills the current slot and advances the index, stopping at
					// 7 so it stays inside the eight slots.
					if (keyboard.lastKeyChar >= '0' && keyboard.lastKeyChar <= '9') {
						DateFields.codeDigits[-1569124111 * DateFields.digitIndex] = "" + keyboard.lastKeyChar;
						if (DateFields.digitIndex * -1569124111 < 7) {
							DateFields.digitIndex += 1498669073;
						}
					}
					// Key 84 ends the tick whether or not the engine is ready; it changes game
					// state only when it is.
					if (84 == keyboard.lastKeyCode * -821031549) {
						if (Engine.isReady(1982481347)) {
							if (guard == 1170) {
								return;
							}
							ObjectIdCodec.setGameState(50, (byte) 104);
						}
						return;
					}
				}
			} else {
				int leftButtonX = 180 + DateFields.panelY * -1302722243 - 80;
				int buttonY = 321;
				if (button == 1) {
					if (guard == 1170) {
						return;
					}
					if (mouseX >= leftButtonX - 75 && mouseX <= 75 + leftButtonX && mouseY >= buttonY - 20 && mouseY <= buttonY + 20) {
						// Opens a secure-site page, shows the browser response lines and calls
						// setCurrentId(6), ending the tick.
						AppUtils.launchBrowser(Record.urlFor("secure", true, (byte) 25) + "m=dob/set_dob.ws", true, false);
						ConfigKeys.setResponse(GameStrings.browserLine1, GameStrings.browserLine2, GameStrings.browserLine3, (byte) 1);
						VarcStore.setCurrentId(6, (byte) 98);
						return;
					}
				}
				int rightButtonX = 180 + -1302722243 * DateFields.panelY + 80;
				if (button == 1 && mouseX >= rightButtonX - 75 && mouseX <= rightButtonX + 75 && mouseY >= buttonY - 20 && mouseY <= buttonY + 20) {
					ScriptCondition.resetChatState(true, (byte) 54);
				}
			}
		} else if (-1665646229 * DateFields.screenState == 8) {
			// Screen 8: the left button opens a terms page with the same browser response lines;
			// the right button resets chat state with true.
			int leftButtonX = 180 + DateFields.panelY * -1302722243 - 80;
			int buttonY = 321;
			if (button == 1 && mouseX >= leftButtonX - 75 && mouseX <= 75 + leftButtonX && mouseY >= buttonY - 20 && mouseY <= 20 + buttonY) {
				AppUtils.launchBrowser("https://www.jagex.com/terms/privacy", true, false);
				ConfigKeys.setResponse(GameStrings.browserLine1, GameStrings.browserLine2, GameStrings.browserLine3, (byte) 1);
				VarcStore.setCurrentId(6, (byte) -67);
				return;
			}
			int rightButtonX = DateFields.panelY * -1302722243 + 180 + 80;
			if (button == 1) {
				if (guard == 1170) {
					return;
				}
				if (mouseX >= rightButtonX - 75) {
					if (guard == 1170) {
						return;
					}
					if (mouseX <= 75 + rightButtonX && mouseY >= buttonY - 20 && mouseY <= 20 + buttonY) {
						ScriptCondition.resetChatState(true, (byte) 103);
					}
				}
			}
		} else if (9 == -1665646229 * DateFields.screenState) {
			int buttonX = 180 + DateFields.panelY * -1302722243;
			int buttonY = 311;
			// Screen 9 reads lastKeyCode as it stands, without draining the queue. Key 84 or 13,
			// or a press on the single button at y 311, proceeds.
			if (84 != -821031549 * keyboard.lastKeyCode && -821031549 * keyboard.lastKeyCode != 13) {
				if (guard == 1170) {
					return;
				}
				if (button != 1 || mouseX < buttonX - 75 || mouseX > 75 + buttonX || mouseY < buttonY - 20 || mouseY > 20 + buttonY) {
					return;
				}
			}
			LoginFlow.proceed(false, (byte) -26);
		} else if (DateFields.screenState * -1665646229 == 10) {
			int buttonX = DateFields.panelY * -1302722243 + 180;
			int buttonY = 209;
			// Screen 10: key 84, or a press in the 218 by 68 box from y 209 downwards, starts
			// connecting.
			if (84 != -821031549 * keyboard.lastKeyCode) {
				if (button != 1 || mouseX < buttonX - 109 || mouseX > buttonX + 109 || mouseY < buttonY) {
					return;
				}
				if (guard == 1170) {
					return;
				}
				if (mouseY > buttonY + 68) {
					return;
				}
			}
			ConfigKeys.setResponse(GameStrings.connectingLine1, GameStrings.connectingLine2, GameStrings.connectingLine3, (byte) 1);
			client.loginOption = OptionType.FIRST;
			// Login mode is REMEMBERED when the preferences hold a setting for the typed username,
			// otherwise DEFAULT; game state 20 is set last, after both fields.
			client.loginMode = GameContext.preferences.hasSetting(DateFields.username, -673907911) ? ConfigKeys.REMEMBERED : ConfigKeys.DEFAULT;
			ObjectIdCodec.setGameState(20, (byte) 81);
		} else if (12 == DateFields.screenState * -1665646229) {
			int centerX = DateFields.centerX * 1260367595;
			int lineY = 233;
			Rect termsLink = fancyFont2.measure(0, 30, GameStrings.legalLinksText, centerX, lineY);
			Rect privacyLink = fancyFont2.measure(32, 32, GameStrings.legalLinksText, centerX, lineY);
			Rect eulaLink = fancyFont2.measure(70, 34, GameStrings.legalLinksText, centerX, lineY);
			lineY += 17;
			Rect eulaLinkSecondLine = fancyFont2.measure(0, 34, GameStrings.eulaLinkText, centerX, lineY);
			// The links are tested in order and only the first box hit opens a page.
			if (1 == button) {
				if (termsLink.contains(mouseX, mouseY, (byte) -34)) {
					AppUtils.launchBrowser("https://www.jagex.com/terms", true, false);
				} else if (privacyLink.contains(mouseX, mouseY, (byte) 92)) {
					AppUtils.launchBrowser("https://www.jagex.com/terms/privacy", true, false);
				} else if (eulaLink.contains(mouseX, mouseY, (byte) 5) || eulaLinkSecondLine.contains(mouseX, mouseY, (byte) -9)) {
					AppUtils.launchBrowser("https://www.jagex.com/en-GB/legal/eula-runescape-oldschool", true, false);
				}
			}
			// Accept stores the current ambient volume in the preferences before proceeding with
			// true.
			int acceptButtonX = 1260367595 * DateFields.centerX - 80;
			int buttonY = 311;
			if (1 == button && mouseX >= acceptButtonX - 75 && mouseX <= 75 + acceptButtonX && mouseY >= buttonY - 20 && mouseY <= 20 + buttonY) {
				GameContext.preferences.setAmbientVolume(-848356977 * client.ambientVolume, -1193428060);
				LoginFlow.proceed(true, (byte) -23);
			}
			int declineButtonX = DateFields.centerX * 1260367595 + 80;
			if (button == 1 && mouseX >= declineButtonX - 75 && mouseX <= declineButtonX + 75 && mouseY >= buttonY - 20 && mouseY <= 20 + buttonY) {
				if (guard == 1170) {
					return;
				}
				// Decline writes a fixed screenState value directly instead of going through a
				// reset call.
				DateFields.screenState = 273582695;
			}
		} else if (-1665646229 * DateFields.screenState == 13) {
			int buttonX = DateFields.centerX * 1260367595;
			int buttonY = 321;
			if (button == 1 && mouseX >= buttonX - 75 && mouseX <= 75 + buttonX && mouseY >= buttonY - 20 && mouseY <= 20 + buttonY) {
				LoginFlow.proceed(true, (byte) 0);
			}
		} else if (DateFields.screenState * -1665646229 == 14) {
			// Screen 14: appealIndex 0..2 picks the page for the upper button. Any other index
			// resets chat state but still checks both buttons, with the URL left empty.
			String appealUrl = "";
			switch (1208359389 * DateFields.appealIndex) {
				case 0:
					appealUrl = "https://secure.runescape.com/m=offence-appeal/account-history";
					break;
				case 1:
					appealUrl = "https://secure.runescape.com/m=accountappeal/passwordrecovery";
					break;
				case 2:
					appealUrl = "https://support.runescape.com/hc/en-gb/articles/207256855-Settle-an-Unpaid-Balance";
					break;
				default:
					ScriptCondition.resetChatState(false, (byte) 122);
					break;
			}
			int firstButtonX = 180 + DateFields.panelY * -1302722243;
			int firstButtonY = 276;
			if (1 == button && mouseX >= firstButtonX - 75 && mouseX <= firstButtonX + 75 && mouseY >= firstButtonY - 20 && mouseY <= firstButtonY + 20) {
				AppUtils.launchBrowser(appealUrl, true, false);
				ConfigKeys.setResponse(GameStrings.browserLine1, GameStrings.browserLine2, GameStrings.browserLine3, (byte) 1);
				VarcStore.setCurrentId(6, (byte) -5);
				return;
			}
			int secondButtonX = 180 + -1302722243 * DateFields.panelY;
			int secondButtonY = 326;
			if (1 == button) {
				if (guard == 1170) {
					return;
				}
				if (mouseX >= secondButtonX - 75 && mouseX <= 75 + secondButtonX && mouseY >= secondButtonY - 20 && mouseY <= secondButtonY + 20) {
					if (guard == 1170) {
						return;
					}
					ScriptCondition.resetChatState(false, (byte) 16);
				}
			}
		} else if (DateFields.screenState * -1665646229 == 24) {
			// Screen 24: a single button at y 301 proceeds with false.
			int buttonX = DateFields.panelY * -1302722243 + 180;
			int buttonY = 301;
			if (button == 1 && mouseX >= buttonX - 75) {
				if (guard == 1170) {
					return;
				}
				if (mouseX <= 75 + buttonX) {
					if (guard == 1170) {
						return;
					}
					if (mouseY >= buttonY - 20 && mouseY <= 20 + buttonY) {
						LoginFlow.proceed(false, (byte) -68);
					}
				}
			}
		} else if (DateFields.screenState * -1665646229 == 32) {
			// Screen 32 has the same two buttons as the non-digit layout of screen 7.
			int leftButtonX = 180 + -1302722243 * DateFields.panelY - 80;
			int buttonY = 321;
			if (button == 1 && mouseX >= leftButtonX - 75) {
				if (guard == 1170) {
					return;
				}
				if (mouseX <= 75 + leftButtonX) {
					if (guard == 1170) {
						return;
					}
					if (mouseY >= buttonY - 20 && mouseY <= 20 + buttonY) {
						AppUtils.launchBrowser(Record.urlFor("secure", true, (byte) 87) + "m=dob/set_dob.ws", true, false);
						ConfigKeys.setResponse(GameStrings.browserLine1, GameStrings.browserLine2, GameStrings.browserLine3, (byte) 1);
						VarcStore.setCurrentId(6, (byte) -36);
						return;
					}
				}
			}
			int rightButtonX = -1302722243 * DateFields.panelY + 180 + 80;
			if (1 == button && mouseX >= rightButtonX - 75 && mouseX <= rightButtonX + 75 && mouseY >= buttonY - 20 && mouseY <= buttonY + 20) {
				ScriptCondition.resetChatState(true, (byte) 84);
			}
		} else if (33 == DateFields.screenState * -1665646229) {
			if (guard == 1170) {
				return;
			}
			// Screen 33: the upper button opens the account page; the lower one resets chat state
			// with true.
			int firstButtonX = -1302722243 * DateFields.panelY + 180;
			int firstButtonY = 276;
			if (button == 1 && mouseX >= firstButtonX - 75 && mouseX <= 75 + firstButtonX && mouseY >= firstButtonY - 20) {
				if (guard == 1170) {
					return;
				}
				if (mouseY <= 20 + firstButtonY) {
					AppUtils.launchBrowser(GameStrings.accountUrl, true, false);
				}
			}
			int secondButtonX = 180 + -1302722243 * DateFields.panelY;
			int secondButtonY = 326;
			if (button == 1 && mouseX >= secondButtonX - 75 && mouseX <= 75 + secondButtonX && mouseY >= secondButtonY - 20 && mouseY <= secondButtonY + 20) {
				ScriptCondition.resetChatState(true, (byte) 110);
			}
		} else if (-1665646229 * DateFields.screenState == 34) {
			// Screen 34: the upper button resets the HUD state and ends the tick. A pending
			// overlay dialog also triggers that reset, and the lower button resets chat state with
			// false.
			int firstButtonX = 180 + -1302722243 * DateFields.panelY;
			int firstButtonY = 276;
			if (button == 1 && mouseX >= firstButtonX - 75 && mouseX <= 75 + firstButtonX && mouseY >= firstButtonY - 20 && mouseY <= 20 + firstButtonY) {
				ResourceLoader.resetHudState(-2098267359);
				return;
			}
			if (Overlay.pendingDialog != null) {
				if (guard == 1170) {
					return;
				}
				ResourceLoader.resetHudState(-2131015049);
			}
			int secondButtonX = DateFields.panelY * -1302722243 + 180;
			int secondButtonY = 326;
			if (button == 1 && mouseX >= secondButtonX - 75 && mouseX <= 75 + secondButtonX) {
				if (guard == 1170) {
					return;
				}
				if (mouseY >= secondButtonY - 20 && mouseY <= secondButtonY + 20) {
					ScriptCondition.resetChatState(false, (byte) 27);
				}
			}
		}
	}

	/**
	 * Clears caches and shared state first, then shuts down the two worker threads, clears more
	 * caches and releases every loaded archive. Each worker and archive is null-checked, so parts
	 * never loaded are skipped. Callers must pass 1: with any other guard value, reaching certain
	 * loaded members returns early, leaving the rest untouched, or throws IllegalStateException,
	 * which the catch wraps.
	 */
	static final void shutdown(byte guard) {
		try {
			IntToken.clearCache((byte) -83);
			UpdateOperation.flushJobs((byte) 47);
			LruCache.clear(LoaderHelper.cache);
			LruCache.clear(DbRowType.cache);
			LruCache.clear(ArrayDataTable.cache);
			WorldEntry.releaseCacheEntries(1610335580);
			LruCache.clear(LocDefinition2.primaryCache);
			LruCache.clear(Overlay.overlayCache);
			CacheFlusher.flush(595905120);
			LruCache.clear(LocationDef.defCache);
			LruCache.clear(LocationDef.modelCache);
			LruCache.clear(LocationDef.worldModelCache);
			LruCache.clear(ThreadUtil.cache);
			LruCache.clear(LocDefinition.modelCache);
			ConfigLoader.clear(-1951312105);
			CacheManager.clearAllCaches(878177340);
			WorldEntry.resetStatics(712989272);
			LruCache.clear(RenderUtil2.cache);
			TextureCache.reset(1398740013);
			LruCache.clear(IdentKit.bodyCache);
			LruCache.clear(IdentKit.headCache);
			LruCache.clear(IdentKit.legCache);
			SyncTimer.reset(1022286879);
			LruCache.clear(AnimationSequence.primaryCache);
			LruCache.clear(AnimationSequence.secondaryCache);
			LruCache.clear(AnimationSequence.tertiaryCache);
			LruCache.clear(ModelDefinition2.instanceCache);
			LruCache.clear(ModelDefinition2.modelCache);
			LruCache.clear(DefinitionLoader2.defaultStore);
			SceneGraph.flushDisplay((byte) 1);
			// This worker is shut down whatever the guard; the next one depends on it.
			if (null != TextUtil.worker) {
				TextUtil.worker.shutdown(1867919389);
			}
			if (null != SortEntry.worker) {
				if (guard != 1) {
					return;
				}
				SortEntry.worker.shutdown(1452447962);
			}
			LruCache.clear(CacheLoader.cache);
			LruCache.clear(SortUtil.cache);
			TextUtil.reset(-1536678022);
			Sampler.clearCache(-1157377129);
			LruCache.clear(FrameManager.frameCache);
			LruCache.clear(ObjectDefinition.cache);
			ModelDefinition2.clearCache(-1699365126);
			Codec.reset(-1012588797);
			RestThreadFactory.clear(908157200);
			LruCache.clear(client.interfaceCache);
			LruCache.clear(client.interfaceModelCache);
			LruCache.clear(PlayerAppearance.modelCache);
			// The id cache is emptied before idCounter goes back to 0, so new ids start again from
			// zero with no old entries left to clash.
			ExpiringCache.clearStatic(PlayerAppearance.idCache, -1000767985);
			PlayerAppearance.idCounter = 0;
			// The shared clan state clears its own caches rather than being dropped.
			if (null != ClanChannelImpl.sharedState) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				ClanChannelImpl.sharedState.clearCaches((byte) -21);
			}
			// The rasterizer's texture loader is cast to TextureCache; a loader of another type
			// raises ClassCastException, which the catch wraps.
			if (ColorUtil.rasterizer.textureLoader != null) {
				((TextureCache) ColorUtil.rasterizer.textureLoader).clearCache(608282356);
			}
			RenderUtil2.flushCache((byte) -48);
			ExpiringCache.clearStatic(client.varpCache, 1332831636);
			// Each archive is released only if it was loaded. Some guard checks return early and
			// others throw, so a wrong guard can leave later archives unreleased.
			if (null != ConfigDefinition.archive) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				ConfigDefinition.archive.release((byte) 15);
			}
			if (null != Renderer.archive) {
				Renderer.archive.release((byte) 29);
			}
			if (null != UpdateOperation.archive) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				UpdateOperation.archive.release((byte) -114);
			}
			if (UpdateBundle.archive != null) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				UpdateBundle.archive.release((byte) -19);
			}
			if (ConditionNode.archive != null) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				ConditionNode.archive.release((byte) -46);
			}
			if (LocationDef.archive != null) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				LocationDef.archive.release((byte) -116);
			}
			if (FaceNormal.archive != null) {
				if (guard != 1) {
					return;
				}
				FaceNormal.archive.release((byte) -97);
			}
			if (LabelOption.archive != null) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				LabelOption.archive.release((byte) -29);
			}
			if (SoundBank.archive != null) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				SoundBank.archive.release((byte) -97);
			}
			if (null != MusicBank.archive) {
				if (guard != 1) {
					return;
				}
				MusicBank.archive.release((byte) -81);
			}
			if (null != WorldEntry.archive) {
				WorldEntry.archive.release((byte) -90);
			}
			if (CollisionMap.archive != null) {
				CollisionMap.archive.release((byte) 4);
			}
			if (Current.archive != null) {
				Current.archive.release((byte) -64);
			}
			if (GameContext.archive != null) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				GameContext.archive.release((byte) -82);
			}
			if (null != CharCheck.archive) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				CharCheck.archive.release((byte) -55);
			}
			if (BitWriter.archive != null) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				BitWriter.archive.release((byte) -114);
			}
			if (null != PacketBuffer2.archive) {
				PacketBuffer2.archive.release((byte) -73);
			}
			if (null != ModelDefinition2.archive) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				ModelDefinition2.archive.release((byte) -118);
			}
			if (null != Session.archive) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				Session.archive.release((byte) -52);
			}
			if (null != Phase.archive) {
				if (guard != 1) {
					return;
				}
				Phase.archive.release((byte) -89);
			}
			if (null != DefinitionLoader2.archive) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				DefinitionLoader2.archive.release((byte) -53);
			}
			if (ResourceQueue.archive != null) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				ResourceQueue.archive.release((byte) -35);
			}
			return;
		} catch (RuntimeException e) {
			// Any runtime failure during teardown is rethrown wrapped with this method's tag,
			// leaving the remaining steps undone.
			throw ErrorWrapper.wrap(e, "ad.hu(" + ')');
		}
	}
}
