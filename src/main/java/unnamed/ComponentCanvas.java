/*
 * Wraps an AWT Component in a Canvas that forwards update and paint calls to it, and holds static
 * client helpers for per-frame camera movement, terrain height sampling, a few script opcodes,
 * image-tag stripping and table lookups. updateCamera is the largest path. Depending on
 * client.cameraMode, it either eases toward a target location while tracking the terrain or moves
 * freely from held keys. It then turns mouse drags or keys into yaw and pitch changes. Terrain
 * heights come from sampleHeight, which interpolates corner heights of the shared
 * SceneState.worldView. Most methods rethrow runtime failures through ErrorWrapper.wrap with a
 * short context string.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;

public final class ComponentCanvas extends Canvas {

	/**
	 * Equals the 104 bound that updateCamera checks on the local player's first path coordinates.
	 */
	public static final int regionSize = 104;

	/**
	 * The wrapped component that receives every update and paint call; it is set only by the
	 * constructor.
	 */
	Component component;

	/**
	 * Forwards directly, without the error wrapping that the overridden update applies.
	 */
	public final void updateComponent(Graphics graphics) {
		this.component.update(graphics);
	}

	@Override
	public final void update(Graphics graphics) {
		try {
			this.component.update(graphics);
		} catch (RuntimeException e) {
			// Adds a context string to the failure so that errors from the wrapped component can
			// be told apart from those in the other wrapped methods.
			throw ErrorWrapper.wrap(e, "ap.update(" + ')');
		}
	}

	ComponentCanvas(Component component) {
		this.component = component;
	}

	public final void updateWrapped(Graphics graphics) {
		this.component.update(graphics);
	}

	static DebugOverlay getDebugOverlay(int guard) {
		try {
			// The guard argument is not read; the method just returns the shared
			// WorldMapManager.current.
			return WorldMapManager.current;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ap.fh(" + ')');
		}
	}

	public final void updateChild(Graphics graphics) {
		component.update(graphics);
	}

	public final void paintComponent(Graphics graphics) {
		component.paint(graphics);
	}

	public final void paintWrapped(Graphics graphics) {
		component.paint(graphics);
	}

	/**
	 * True only when the definition's kind character is 's'.
	 */
	public static boolean isSpecialChar(Definition definition) {
		return definition.kind == 's';
	}

	/**
	 * Returns text with a leading image tag removed, if the tag belongs to an InterfaceDef that
	 * has an image id; otherwise it returns text unchanged. Only the first matching definition is
	 * used. Any guard at or below 1011587230 throws on the first loop pass.
	 */
	static String stripPrefix(String text, int guard) {
		try {
			InterfaceDef[] defs = Registry.allTypes(1838023813);

			for (int index = 0; index < defs.length; ++index) {
				if (guard <= 1011587230) {
					throw new IllegalStateException();
				}

				InterfaceDef def = defs[index];
				// Skips definitions whose stored image id reads as -1, so that only defined images
				// are matched.
				if (def.imageId * -579646627 != -1) {
					if (guard <= 1011587230) {
						throw new IllegalStateException();
					}

					if (text.startsWith(MapElementDefinition.imgTag(def.imageId * -579646627, 1094097416))) {
						if (guard <= 1011587230) {
							throw new IllegalStateException();
						}

						// Removes as many characters as the id has decimal digits, plus six. For
						// id 12 that drops 8 characters.
						text = text.substring(Integer.toString(def.imageId * -579646627).length() + 6);
						return text;
					}
				}
			}

			return text;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ap.ou(" + ')');
		}
	}

	/**
	 * Runs one camera step. Mode 0 follows a target and the terrain, and mode 1 moves freely from
	 * held keys. The mouse-or-key rotation block that follows runs for every mode. Guards of
	 * 265092744 or more make the method throw or return at the first check reached.
	 */
	static final void updateCamera(int guard) {
		try {
			if (client.cameraMode * 26324039 == 0) {
				if (guard >= 265092744) {
					throw new IllegalStateException();
				}

				int targetX = LazyValue.cameraTarget.getRawX((byte) 0);
				int targetY = LazyValue.cameraTarget.getRawY(1639511379);
				// A focused entity, when set and present in the local player's world view,
				// replaces the raw camera-target coordinates.
				if (-1 != client.focusEntityIndex * 1592852041) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}

					SceneNode focused = Selection.localPlayer.worldView.entities[client.focusEntityIndex * 1592852041];
					if (focused != null) {
						if (guard >= 265092744) {
							return;
						}

						Location location = focused.getPosition(Selection.localPlayer.worldView, (byte)-32);
						targetX = location.tileX * -556958301;
						targetY = location.tileY * 1962491797;
					}
				}

				int targetPlane = LazyValue.cameraTarget.getPlane((byte)105);
				nearTarget: {
					// The labelled block is left early only when the camera is within 500 units of
					// the target on both axes. Any larger gap falls through to the snap below, so
					// the camera jumps instead of easing across a long distance.
					if (ClientInit.cameraX * 1927519643 - targetX >= -500) {
						if (guard >= 265092744) {
							return;
						}

						if (ClientInit.cameraX * 1927519643 - targetX <= 500) {
							if (guard >= 265092744) {
								return;
							}

							if (-199280175 * ColorDefaults.cameraY - targetY >= -500) {
								if (ColorDefaults.cameraY * -199280175 - targetY <= 500) {
									break nearTarget;
								}

								if (guard >= 265092744) {
									throw new IllegalStateException();
								}
							}
						}
					}

					// Too far from the target: jump straight to it
					ClientInit.cameraX = targetX * -252870509;
					client.onCameraXChanged(-1);
					ColorDefaults.cameraY = targetY * 829669169;
					client.onCameraYChanged(-1);
				}

				if (1927519643 * ClientInit.cameraX != targetX) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}

					// Eases by one sixteenth of the remaining gap each call, so a gap of 320 moves
					// by 20. Integer division means a gap under 16 moves by 0.
					ClientInit.cameraX += -252870509 * ((targetX - ClientInit.cameraX * 1927519643) / 16);
					client.onCameraXChanged(-1);
				}

				if (targetY != ColorDefaults.cameraY * -199280175) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}

					ColorDefaults.cameraY += 829669169 * ((targetY - ColorDefaults.cameraY * -199280175) / 16);
					client.onCameraYChanged(-1);
				}

				// Shifting right by 7 turns world units into tile indices, 128 units per tile.
				int tileX = 1927519643 * ClientInit.cameraX >> 7;
				int tileY = ColorDefaults.cameraY * -199280175 >> 7;
				int cameraHeight = sampleHeight(SceneState.worldView, 1927519643 * ClientInit.cameraX, -199280175 * ColorDefaults.cameraY, targetPlane, (byte)54);
				int maxRise = 0;
				// The 9 by 9 tile scan runs only when the camera tile lies between 4 and 99 on
				// both axes, which keeps x-4 and x+4 inside the height arrays.
				if (tileX > 3) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}

					if (tileY > 3 && tileX < 100) {
						if (guard >= 265092744) {
							return;
						}

						if (tileY < 100) {
							if (guard >= 265092744) {
								return;
							}

							for (int x = tileX - 4; x <= tileX + 4; ++x) {
								if (guard >= 265092744) {
									throw new IllegalStateException();
								}

								for (int y = tileY - 4; y <= tileY + 4; ++y) {
									if (guard >= 265092744) {
										throw new IllegalStateException();
									}

									int plane = targetPlane;
									// As in sampleHeight, a flag bit 2 on level 1 makes the scan
									// read the heights one level up.
									if (plane < 3 && (SceneState.worldView.tileFlags[1][x][y] & 2) == 2) {
										if (guard >= 265092744) {
											return;
										}

										++plane;
									}

									// Records how far the camera's ground height exceeds the
									// highest nearby ground. Tile heights lower than the camera
									// height give a positive rise.
									int rise = cameraHeight - SceneState.worldView.tileHeights[plane][x][y];
									if (rise > maxRise) {
										if (guard >= 265092744) {
											return;
										}

										maxRise = rise;
									}
								}
							}
						}
					}
				}

				// Scales the largest rise by 192 and clamps it to 32768..98048. For example, a
				// rise of 200 gives 38400, and a rise of 100 gives 19200, which is raised to
				// 32768.
				int followHeight = maxRise * 192;
				if (followHeight > 98048) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}

					followHeight = 98048;
				}

				if (followHeight < 32768) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}

					followHeight = 32768;
				}

				// The follow height rises toward the new value by one 24th of the gap per call,
				// but falls by only one 80th, so it climbs faster than it descends.
				if (followHeight > 1550103637 * client.cameraFollowHeight) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}

					client.cameraFollowHeight += (followHeight - client.cameraFollowHeight * 1550103637) / 24 * -1550145283;
					client.onFollowHeightChanged(-1);
				} else if (followHeight < 1550103637 * client.cameraFollowHeight) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}

					client.cameraFollowHeight += (followHeight - 1550103637 * client.cameraFollowHeight) / 80 * -1550145283;
					client.onFollowHeightChanged(-1);
				}

				// Places the camera Z at the interpolated ground height under the target, less the
				// stored offset.
				PacketType.cameraZ = (sampleHeight(SceneState.worldView, targetX, targetY, targetPlane, (byte)94) - client.cameraZOffset * 149837393) * -1681621399;
				client.onCameraZChanged(-1);
			} else if (26324039 * client.cameraMode == 1) {
				if (guard >= 265092744) {
					return;
				}

				// Snaps once to the local player's tile, and only when the first path coordinates
				// lie in 0..103. The flag is then cleared so that later calls do not snap again.
				if (client.snapCameraToPlayer) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}

					if (null != Selection.localPlayer) {
						if (guard >= 265092744) {
							return;
						}

						int pathX = Selection.localPlayer.pathX[0];
						int pathY = Selection.localPlayer.pathY[0];
						if (pathX >= 0) {
							if (guard >= 265092744) {
								return;
							}

							if (104 > pathX) {
								if (guard >= 265092744) {
									throw new IllegalStateException();
								}

								if (pathY >= 0) {
									if (guard >= 265092744) {
										return;
									}

									if (104 <= pathY) {
										if (guard >= 265092744) {
											throw new IllegalStateException();
										}
									} else {
										ClientInit.cameraX = 1537402399 * Selection.localPlayer.tileX;
										client.onCameraXChanged(-1);
										int playerZ = sampleHeight(SceneState.worldView, Selection.localPlayer.tileX * 1044338629, -44433783 * Selection.localPlayer.tileY, 2049252501 * SceneState.worldView.level, (byte)75) - 149837393 * client.cameraZOffset;
										// Z is replaced only when the player-based height is below
										// the current Z; a higher value leaves Z unchanged.
										if (playerZ < -1846480423 * PacketType.cameraZ) {
											if (guard >= 265092744) {
												throw new IllegalStateException();
											}

											PacketType.cameraZ = -1681621399 * playerZ;
											client.onCameraZChanged(-1);
										}

										ColorDefaults.cameraY = Selection.localPlayer.tileY * 866971449;
										client.onCameraYChanged(-1);
										client.snapCameraToPlayer = false;
									}
								}
							}
						}
					}
				}

				// Direction is an angle on a 2048-step circle. The first key pair picks 0 or 1024,
				// and the second pair turns that into a diagonal or side angle. For example, 0
				// with key 48 gives 1792, 0 with key 50 gives 256, and no first key with key 48
				// gives 1536.
				int direction = -1;
				if (KeyboardBuffer.checkHeldStatic(client.keyboard, 33, (byte)8)) {
					if (guard >= 265092744) {
						return;
					}

					direction = 0;
				} else if (KeyboardBuffer.checkHeldStatic(client.keyboard, 49, (byte)8)) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}

					direction = 1024;
				}

				if (KeyboardBuffer.checkHeldStatic(client.keyboard, 48, (byte)8)) {
					if (0 == direction) {
						if (guard >= 265092744) {
							throw new IllegalStateException();
						}

						direction = 1792;
					} else if (direction == 1024) {
						direction = 1280;
					} else {
						direction = 1536;
					}
				} else if (KeyboardBuffer.checkHeldStatic(client.keyboard, 50, (byte)8)) {
					if (0 == direction) {
						if (guard >= 265092744) {
							return;
						}

						direction = 256;
					} else if (direction == 1024) {
						direction = 768;
					} else {
						direction = 512;
					}
				}

				int vertical = 0;
				if (KeyboardBuffer.checkHeldStatic(client.keyboard, 35, (byte)8)) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}

					vertical = -1;
				} else if (KeyboardBuffer.checkHeldStatic(client.keyboard, 51, (byte)8)) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}

					vertical = 1;
				}

				// With no direction and no vertical key, targetSpeed stays 0 and the stored
				// direction fields keep their old values, so the speed decays below.
				int targetSpeed = 0;
				moveKeys: {
					if (direction < 0) {
						if (guard >= 265092744) {
							throw new IllegalStateException();
						}

						if (0 == vertical) {
							break moveKeys;
						}

						if (guard >= 265092744) {
							return;
						}
					}

					int baseSpeed;
					// Key 81 selects the fast speed setting instead of the normal one; either one
					// is multiplied by 16 to give the target speed.
					if (KeyboardBuffer.checkHeldStatic(client.keyboard, 81, (byte)8)) {
						if (guard >= 265092744) {
							throw new IllegalStateException();
						}

						baseSpeed = client.fastCameraSpeed * 2007883423;
					} else {
						baseSpeed = client.cameraSpeed * -1176492027;
					}

					int speed = baseSpeed;
					targetSpeed = speed * 16;
					client.cameraMoveDirection = -1285306537 * direction;
					client.cameraVerticalDirection = vertical * -1335789389;
				}

				// Speed climbs by an eighth of the target per call and is capped at the target.
				// When it is above the target, it is cut by a division by ten instead.
				if (1592670747 * client.cameraMoveSpeed < targetSpeed) {
					client.cameraMoveSpeed += 1024462867 * (targetSpeed / 8);
					if (client.cameraMoveSpeed * 1592670747 > targetSpeed) {
						if (guard >= 265092744) {
							return;
						}

						client.cameraMoveSpeed = targetSpeed * 1024462867;
					}
				} else if (1592670747 * client.cameraMoveSpeed > targetSpeed) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}

					client.cameraMoveSpeed = 1449134835 * client.cameraMoveSpeed / 10 * 1024462867;
				}

				// The step is one sixteenth of the speed. Once the speed reaches 0, the else
				// branch overwrites both stored direction fields with fixed values.
				if (client.cameraMoveSpeed * 1592670747 > 0) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}

					int step = client.cameraMoveSpeed * 1592670747 / 16;
					if (client.cameraMoveDirection * -1913121689 >= 0) {
						if (guard >= 265092744) {
							throw new IllegalStateException();
						}

						// Subtracting the yaw makes the movement relative to the camera's facing;
						// masking with 2047 wraps the angle into the 0..2047 table range.
						int angle = -1913121689 * client.cameraMoveDirection - 433204117 * Camera.yaw & 2047;
						int sin = ColorUtil.sine[angle];
						int cos = ColorUtil.cosine[angle];
						// Dividing by 65536 scales the sine and cosine table values down to world
						// units.
						ClientInit.cameraX += sin * step / 65536 * -252870509;
						client.onCameraXChanged(-1);
						ColorDefaults.cameraY += 829669169 * (step * cos / 65536);
						client.onCameraYChanged(-1);
					}

					if (client.cameraVerticalDirection * -845810053 != 0) {
						PacketType.cameraZ += step * (client.cameraVerticalDirection * -845810053) * -1681621399;
						client.onCameraZChanged(-1);
						// Vertical movement is clamped so that Z never ends above 0.
						if (PacketType.cameraZ * -1846480423 > 0) {
							if (guard >= 265092744) {
								throw new IllegalStateException();
							}

							PacketType.cameraZ = 0;
							client.onCameraZChanged(-1);
						}
					}
				} else {
					client.cameraMoveDirection = 1285306537;
					client.cameraVerticalDirection = 1335789389;
				}

				if (KeyboardBuffer.checkHeldStatic(client.keyboard, 13, (byte)8)) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}

					CameraKeys.onKey13Pressed(1128240649);
				}
			}

			mouseDrag: {
				// Mouse rotation applies only while the held-button state equals 4 and
				// Settings.mouseCamera is on; otherwise keys drive the velocities.
				if (4 == InputHandler.heldButtonSnap * 1366721987) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}

					if (Settings.mouseCamera) {
						if (guard >= 265092744) {
							throw new IllegalStateException();
						}

						int deltaX = InputHandler.mouseYCopy * -1325943563 - client.previousMouseX * 982672521;
						client.cameraPitchVelocity = -1621334430 * deltaX;
						client.onPitchVelocityChanged(-1);
						int nextX;
						// A delta of exactly plus or minus 1 snaps the stored position to the
						// current one. Larger deltas store the midpoint, which spreads a drag over
						// later calls.
						if (-1 != deltaX) {
							if (guard >= 265092744) {
								throw new IllegalStateException();
							}

							if (1 != deltaX) {
								nextX = (InputHandler.mouseYCopy * -1325943563 + client.previousMouseX * 982672521) / 2;
							} else {
								if (guard >= 265092744) {
									throw new IllegalStateException();
								}

								nextX = InputHandler.mouseYCopy * -1325943563;
							}
						} else {
							nextX = InputHandler.mouseYCopy * -1325943563;
						}

						client.previousMouseX = -1716104775 * nextX;
						int deltaY = client.previousMouseY * -1747956069 - 1010925675 * InputHandler.mouseXCopy;
						client.cameraYawVelocity = deltaY * -148252942;
						int nextY;
						if (-1 != deltaY) {
							if (guard >= 265092744) {
								throw new IllegalStateException();
							}

							if (deltaY != 1) {
								nextY = (client.previousMouseY * -1747956069 + 1010925675 * InputHandler.mouseXCopy) / 2;
							} else {
								nextY = InputHandler.mouseXCopy * 1010925675;
							}
						} else {
							nextY = InputHandler.mouseXCopy * 1010925675;
						}

						client.previousMouseY = nextY * 707782547;
						break mouseDrag;
					}
				}

				if (KeyboardBuffer.checkHeldStatic(client.keyboard, 96, (byte)8)) {
					// Each key moves the yaw velocity halfway toward -24 or +24, and with neither
					// key held the velocity is halved toward 0. For example, from 0 with key 97 it
					// goes 12, 18, 21.
					client.cameraYawVelocity += (-24 - client.cameraYawVelocity * -710504759) / 2 * 2073357177;
				} else if (KeyboardBuffer.checkHeldStatic(client.keyboard, 97, (byte)8)) {
					if (guard >= 265092744) {
						return;
					}

					client.cameraYawVelocity += 2073357177 * ((24 - -710504759 * client.cameraYawVelocity) / 2);
				} else {
					client.cameraYawVelocity = 2073357177 * (client.cameraYawVelocity * -710504759 / 2);
				}

				if (KeyboardBuffer.checkHeldStatic(client.keyboard, 98, (byte)8)) {
					if (guard >= 265092744) {
						return;
					}

					// Pitch velocity follows the same halving rule toward +12, -12 or 0.
					client.cameraPitchVelocity += (12 - -1749269039 * client.cameraPitchVelocity) / 2 * -810667215;
					client.onPitchVelocityChanged(-1);
				} else if (KeyboardBuffer.checkHeldStatic(client.keyboard, 99, (byte)8)) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}

					client.cameraPitchVelocity += -810667215 * ((-12 - client.cameraPitchVelocity * -1749269039) / 2);
					client.onPitchVelocityChanged(-1);
				} else {
					client.cameraPitchVelocity = -810667215 * (-1749269039 * client.cameraPitchVelocity / 2);
					client.onPitchVelocityChanged(-1);
				}

				// Re-syncs the stored mouse position each call without a drag, so that a later
				// drag starts from the current point instead of an old one.
				client.previousMouseX = InputHandler.mouseYCopy * 1450265101;
				client.previousMouseY = InputHandler.mouseXCopy * -702395791;
			}

			// Yaw advances by half the velocity and wraps into 0..2047; pitch advances by half its
			// velocity without wrapping.
			client.cameraYaw = (client.cameraYaw * -975398401 + -710504759 * client.cameraYawVelocity / 2 & 2047) * -2055248385;
			client.cameraPitch += -310783731 * (-1749269039 * client.cameraPitchVelocity / 2);
			client.onCameraPitchChanged(-1);
			// A pitch below 128 or above 383 is overwritten with a fixed stored value, so pitch
			// stays within that band.
			if (client.cameraPitch * 921200069 < 128) {
				if (guard >= 265092744) {
					return;
				}

				client.cameraPitch = -1125611904;
				client.onCameraPitchChanged(-1);
			}

			if (921200069 * client.cameraPitch > 383) {
				if (guard >= 265092744) {
					throw new IllegalStateException();
				}

				client.cameraPitch = 1228915315;
				client.onCameraPitchChanged(-1);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ap.hf(" + ')');
		}
	}

	/**
	 * Returns the table's value for key, or defaultValue when the table is null or has no entry
	 * for the key. The guard must equal 452391295 on the default paths, or the method throws.
	 */
	static int getIntOrDefault(EntryTable table, int key, int defaultValue, int guard) {
		try {
			if (null == table) {
				if (guard != 452391295) {
					throw new IllegalStateException();
				} else {
					return defaultValue;
				}
			} else {
				// The cast assumes that any entry found for this key is an IntValue.
				IntValue entry = (IntValue) EntryTable.lookup(table, key);
				if (null == entry) {
					if (guard != 452391295) {
						throw new IllegalStateException();
					} else {
						return defaultValue;
					}
				} else {
					return entry.value;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ap.ah(" + ')');
		}
	}

	/**
	 * Reads the store's drawDistance field, despite the method's name.
	 */
	public static int getPlane(PreferencesStore settings) {
		return settings.drawDistance * -971491863;
	}

	/**
	 * Returns the interpolated ground height at world point (x, y), or 0 when the point's tile
	 * index is negative or past the first two dimensions of tileFlags. Guards of 1 or less throw
	 * at the first check reached.
	 */
	static final int sampleHeight(WorldView worldView, int x, int y, int plane, byte guard) {
		try {
			int tileX = x >> 7;
			int tileY = y >> 7;
			if (tileX >= 0 && tileY >= 0) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}

				if (tileX < worldView.tileFlags[0].length) {
					if (tileY < worldView.tileFlags[0][0].length) {
						int level = plane;
						if (level < 3) {
							if (guard <= 1) {
								throw new IllegalStateException();
							}

							// A tile with flag bit 2 on level 1 reads its heights from the next
							// level up, but only when the requested plane is below 3.
							if ((worldView.tileFlags[1][tileX][tileY] & 2) == 2) {
								if (guard <= 1) {
									throw new IllegalStateException();
								}

								++level;
							}
						}

						// Bilinear interpolation between the four corner heights of the tile
						int offsetX = x & 127;
						int offsetY = y & 127;
						// For x=200, tileX is 1 and offsetX is 72. With corner heights 0 and 128,
						// the lower edge is (72*128 + 56*0)>>7 = 72, and the final line blends the
						// two edges the same way by offsetY.
						int lowerEdge = (offsetX * worldView.tileHeights[level][tileX + 1][tileY] + (128 - offsetX) * worldView.tileHeights[level][tileX][tileY]) >> 7;
						int upperEdge = (offsetX * worldView.tileHeights[level][tileX + 1][tileY + 1] + (128 - offsetX) * worldView.tileHeights[level][tileX][tileY + 1]) >> 7;
						return (lowerEdge * (128 - offsetY) + upperEdge * offsetY) >> 7;
					}

					if (guard <= 1) {
						throw new IllegalStateException();
					}
				}
			}

			return 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ap.jc(" + ')');
		}
	}

	/**
	 * Builds a new three-element array on each call, ordered GUEST, MEMBER, ADMIN.
	 */
	static AccessLevel[] getAccessLevels(int guard) {
		try {
			return new AccessLevel[]{AccessLevel.GUEST, AccessLevel.MEMBER, AccessLevel.ADMIN};
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ap.ay(" + ')');
		}
	}

	/**
	 * Handles script opcodes 5306 to 5310 on the shared integer stack. It returns 1 when the
	 * opcode is handled and 2 for any other opcode, so the caller can try another handler. A guard
	 * of 232 throws.
	 */
	static int executeOpcode(int opcode, ClientScript script, boolean scriptFlag, short guard) {
		try {
			int mode;
			if (opcode == 5306) {
				if (guard == 232) {
					throw new IllegalStateException();
				}

				// Adjusts the stack size and then writes into the slot just below it, which pushes
				// the scale value.
				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = TextureCache.getScale(51847337);
				return 1;
			} else if (opcode == 5307) {
				if (guard == 232) {
					throw new IllegalStateException();
				}

				// Reads the slot at the adjusted size, which pops one value. The view is refreshed
				// only when that value is 1 or 2, and any other value is consumed without effect.
				mode = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
				if (1 != mode) {
					if (guard == 232) {
						throw new IllegalStateException();
					}

					if (mode != 2) {
						return 1;
					}

					if (guard == 232) {
						throw new IllegalStateException();
					}
				}

				BitBuffer.refreshClientView(mode, (byte) 26);
				return 1;
			} else if (opcode == 5308) {
				if (guard == 232) {
					throw new IllegalStateException();
				}

				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = GameContext.preferences.getLayoutId((byte) 63);
				return 1;
			} else if (opcode == 5309) {
				if (guard == 232) {
					throw new IllegalStateException();
				}

				mode = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
				// As with 5307, only modes 1 and 2 reach setLayoutId; other popped values are
				// dropped.
				if (1 != mode) {
					if (guard == 232) {
						throw new IllegalStateException();
					}

					if (2 != mode) {
						return 1;
					}

					if (guard == 232) {
						throw new IllegalStateException();
					}
				}

				GameContext.preferences.setLayoutId(mode, 1679225530);
				return 1;
			} else if (opcode == 5310) {
				if (guard == 232) {
					throw new IllegalStateException();
				}

				// Pops and discards one stack value without using it.
				ClientConfig.intStackSize -= -1315466009;
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ap.bm(" + ')');
		}
	}

	@Override
	public final void paint(Graphics graphics) {
		try {
			// Same forwarding as update, with failures labelled by the paint context string.
			this.component.paint(graphics);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ap.paint(" + ')');
		}
	}
}
