/*
 * Static helpers for actor bookkeeping. resetEntries clears every pending slot held by
 * ActorRegistry, binds each one to the given archive and group, and passes the batch to
 * SlotScheduler with the registry's timing values. updateMovement runs per actor update in three
 * stages. It aims the actor at its interaction target, then at a face tile or fixed direction,
 * then turns the current orientation toward the target orientation by at most the turn speed while
 * picking a turn or walk animation. Orientations use a 0..2047 scale where 2048 units make a full
 * circle. Runtime failures are rethrown through ErrorWrapper with a short tag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ActorUtils {

	static final int LIST_LIMIT = 100;
	public static final int BUFFER_SIZE = 512;

	/**
	 * Throws IllegalStateException when guard is 1 or less and the loop would run or the pending
	 * set is empty; otherwise it returns silently when nothing is pending.
	 */
	public static void resetEntries(Archive archive, int groupId, byte guard) {
		try{
			if (ActorRegistry.pendingSlots.isEmpty()) {
				if (guard <= 1) throw new IllegalStateException();
			} else {
				// Collected into a fresh list so the scheduler receives the reset slots in the
				// pending set's iteration order.
				ArrayList slots = new ArrayList();
				Iterator iterator = ActorRegistry.pendingSlots.iterator();

				while (iterator.hasNext()) {
					if (guard <= 1) throw new IllegalStateException();
					ActorSlot slot = (ActorSlot) iterator.next();
					// All four status flags and the progress are cleared so a reused slot starts
					// from an unloaded state for the new archive and group.
					slot.active = false;
					slot.loaded = false;
					slot.finished = false;
					slot.failed = false;
					slot.archive = archive;
					slot.groupId = groupId * -613656837;
					slot.progress = 0.0F;
					slots.add(slot);
				}

				// The four registry timing values are passed through scaled, with false and the
				// trailing int as fixed arguments.
				SlotScheduler.scheduleAll(slots, 1151624493 * ActorRegistry.startDelay, 2077797037 * ActorRegistry.startDuration, 959714837 * ActorRegistry.endDelay, 709477055 * ActorRegistry.endDuration, false, -1322829904);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dy.ac(" + ')');
		}
	}

	public static int compareByOrder(SortableItem sa, SortableItem sb) {
		// Returns a's scaled value minus b's, so the sign alone gives the ordering.
		return sa.value * -1452578339 - sb.value * -1452578339;
	}

	static final void updateMovement(WorldView view, Actor2 actor, int stepDelta) {
		try{
			if (-1 != 22371881 * actor.interactingIndex) {
				if (stepDelta == 1508234575) return;

				WorldView targetView = null;
				Actor2 target = null;
				// indices at or above this offset refer to the second actor table
				int playerOffset = 65536;

				// Below the 65536 offset the index selects an entry in a world view's npcs array;
				// at or above it, the offset is subtracted and the index selects an entry in
				// players.
				if (actor.interactingIndex * 22371881 < playerOffset) {
					if (stepDelta == 1508234575) throw new IllegalStateException();
					int index = actor.interactingIndex * 22371881;
					targetView = ColorUtil2.findObjectInList(index, client.worldViews, (byte) 54);
					target = targetView.npcs[index];
				} else {
					int index = actor.interactingIndex * 22371881 - playerOffset;
					targetView = SlotFinder.findFirst(index, client.worldViews);
					target = targetView.players[index];
				}

				if (null != target) {
					// Plain tile coordinates with height 0 are the default; they are replaced by
					// the view's model-matrix position when the actor's view has an id other than
					// -1.
					Vector3 sourcePos = VarBits.obtainVector(actor.tileX * 1044338629, 0.0F, actor.tileY * -44433783, 798739498);
					Vector3 targetPos = VarBits.obtainVector(target.tileX * 1044338629, 0.0F, target.tileY * -44433783, -340596119);

					if (-654168689 * view.id != -1) {
						sourcePos = SceneState.worldView.views[-654168689 * view.id].buildModelMatrix(actor.tileX * 1044338629, actor.tileY * -44433783);
					}

					if (-1 != -654168689 * targetView.id) {
						if (stepDelta == 1508234575) throw new IllegalStateException();
						targetPos = SceneState.worldView.views[-654168689 * targetView.id].buildModelMatrix(target.tileX * 1044338629, target.tileY * -44433783);
					}

					// Source minus target, so the angle computed below points from the target back
					// toward the actor in the same convention as the face-tile case.
					int deltaX = (int) (sourcePos.x - targetPos.x);
					int deltaY = (int) (sourcePos.z - targetPos.z);
					// angle converted to the 2048-unit orientation scale
					if (0 == deltaX) {
						if (stepDelta == 1508234575) throw new IllegalStateException();
						if (deltaY != 0) {
							if (stepDelta == 1508234575) throw new IllegalStateException();
							actor.targetOrientation = 192889551 * (((int) (Math.atan2(deltaX, deltaY) * 325.94932345220167D) & 2047));
						}
					} else {
						// atan2 yields -π..π; multiplying by 1024/π (about 325.949) maps that onto
						// -1024..1024 and masking with 2047 folds it into 0..2047, e.g. deltaX 5,
						// deltaY 0 gives 512, and deltaX 0, deltaY 5 gives 0.
						actor.targetOrientation = 192889551 * (((int) (Math.atan2(deltaX, deltaY) * 325.94932345220167D) & 2047));
					}
				} else if (actor.pendingInteractClear) {
					actor.interactingIndex = 2101797351;
					actor.updateInteracting(-1);
					actor.pendingInteractClear = false;
				}
			}

			boolean updateFacing = true;
			// While a path is queued, facing is only recomputed if the face timer is still
			// positive.
			if (0 != -3955027 * actor.pathLength) {
				if (stepDelta == 1508234575) throw new IllegalStateException();

				if (actor.faceTimer * 1053384727 <= 0) {
					updateFacing = false;
				} else if (stepDelta == 1508234575) throw new IllegalStateException();
			}

			if (updateFacing) {
				int faceAngle = -1;
				boolean faceTile = false;
				if (-1 != actor.faceTileX * 915871279) {
					if (stepDelta == 1508234575) throw new IllegalStateException();

					if (811066719 * actor.faceTileY != -1) {
						if (stepDelta == 1508234575) throw new IllegalStateException();

						faceTile = true;
						// The face tile is converted to scene-local coordinates by subtracting the
						// world view's base, then to a tile centre before measuring the offset
						// from the actor.
						int tileX = Location.tileCenter(915871279 * actor.faceTileX - -1670285575 * SceneState.worldView.baseX, 1709089067);
						int tileY = Location.tileCenter(811066719 * actor.faceTileY - 1186505997 * SceneState.worldView.baseY, 1574849555);
						int offsetX = actor.tileX * 1044338629 - tileX;
						int offsetY = actor.tileY * -44433783 - tileY;
						if (0 != offsetX || 0 != offsetY) {
							if (0 == offsetX && stepDelta == 1508234575) throw new IllegalStateException();

							faceAngle = (int) (Math.atan2(offsetX, offsetY) * 325.94932345220167D) & 2047;
						}
					}
				}

				// A fixed face direction is used only when no face tile applied.
				if (!faceTile && actor.faceDirection * 494164555 != -1) {
					if (stepDelta == 1508234575) throw new IllegalStateException();

					faceAngle = actor.faceDirection * 494164555;
				}

				if (-1 != faceAngle) {
					if (stepDelta == 1508234575) throw new IllegalStateException();

					actor.targetOrientation = 192889551 * faceAngle;
					// An instant turn copies the target into the current orientation so the
					// rotation step below finds no difference.
					if (actor.instantTurn) {
						if (stepDelta == 1508234575) return;

						actor.currentOrientation = 22657973 * actor.targetOrientation;
					}
				}

				Actor2.refreshFacing(actor, -1711623629);
			}

			// Masking gives the clockwise gap in 0..2047, e.g. target 100 and current 2000 give
			// (100 - 2000) & 2047 = 148.
			int angleDiff = actor.targetOrientation * 1943045167 - actor.currentOrientation * 1109153491 & 2047;
			if (0 != angleDiff) {
				int direction = -1;
				int step = 1;
				actor.turnCounter -= 623494135;
				// A gap over half a circle is shorter the other way, so the actor turns with
				// direction -1.
				if (angleDiff > 1024) {
					if (stepDelta == 1508234575) throw new IllegalStateException();

					direction = -1;
				} else {
					direction = 1;
				}

				actor.currentOrientation += direction * (692684441 * actor.turnSpeed) * 532574555;
				boolean turning = true;
				// Snaps to the target when the remaining gap is smaller than one turn step in
				// either direction, e.g. turn speed 32 snaps at gaps below 32 or above 2016.
				if (angleDiff >= actor.turnSpeed * 692684441) {
					if (stepDelta == 1508234575) throw new IllegalStateException();

					if (angleDiff > 2048 - actor.turnSpeed * 692684441) {
						if (stepDelta == 1508234575) return;

						actor.currentOrientation = 22657973 * actor.targetOrientation;
						turning = false;
					}
				} else {
					actor.currentOrientation = 22657973 * actor.targetOrientation;
					turning = false;
				}

				if (actor.turnSpeed * 692684441 > 0) {
					if (stepDelta == 1508234575) throw new IllegalStateException();

					// Turn animations replace only the idle sequence, so any other playing
					// animation is left alone.
					if (actor.idleSequence * 408666501 == actor.animationId * 1390751545) {
						if (stepDelta == 1508234575) throw new IllegalStateException();

						boolean changeSequence = true;
						// With the counter at 25 or less, an actor that just snapped into place
						// keeps its idle sequence.
						if (actor.turnCounter * 1920209465 <= 25) {
							if (!turning) {
								changeSequence = false;
							} else if (stepDelta == 1508234575) return;
						}

						if (changeSequence) {
							// Left turns fall back to the walk sequence when no left-turn sequence
							// is set, and right turns do the same without a right-turn sequence.
							if (direction == -1 && 1781032555 * actor.turnLeftSequence != -1) {
								actor.animationId = 968023747 * actor.turnLeftSequence;
							} else if (direction == 1) {
								if (stepDelta == 1508234575) return;

								if (1665125451 * actor.turnRightSequence != -1) {
									if (stepDelta == 1508234575) return;

									actor.animationId = 635278243 * actor.turnRightSequence;
								} else {
									actor.animationId = -1060448763 * actor.walkSequence;
								}
							} else {
								actor.animationId = -1060448763 * actor.walkSequence;
							}
						}
					}
				}

				// Re-masks the current orientation into 0..2047 after the step may have gone below
				// 0 or past 2047.
				actor.currentOrientation = (actor.currentOrientation * 1109153491 & 2047) * 532574555;
			} else {
				// Facing is reached, so a pending interaction clear happens now and the turn
				// counter restarts from zero.
				if (actor.pendingInteractClear) {
					if (stepDelta == 1508234575) throw new IllegalStateException();

					actor.interactingIndex = 2101797351;
					actor.updateInteracting(-1);
					actor.pendingInteractClear = false;
				}

				actor.turnCounter = 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dy.il(" + ')');
		}
	}

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	ActorUtils() throws Throwable {
		throw new Error();
	}
}
