/*
 * Tracks a movable world entity through its current TileCoordinate, a fixed array of ten Target
 * waypoints whose slot 0 holds the newest target, and an Interpolator that walks the position
 * toward that target. A move request either snaps the entity through resetTo when the target lies
 * outside tiles 0..103 on either axis, or pushes the target to the front through pushWaypoint. A
 * per-tick call (stepPath or an updatePath variant) then starts and advances one leg at a time,
 * with pathStarted making sure begin runs once per leg. The worldView supplies the size and scene
 * fields behind the render radius, the origin offsets and the model-matrix projection, and a
 * static helper draws a bevelled scrollbar.
 */
package unnamed;

import net.runelite.api.WorldEntity;

public class PathedWorldEntity implements Metrics, WorldEntity {

	public int plane;
	/**
	 * Written only by setTileCoords and setTileStatic, with a constant factor, and read back with
	 * another factor in the world offset getters.
	 */
	int destX;
	int destY;
	int heading;
	public final TileCoordinate position;
	/**
	 * The constructor creates all ten slots. pushWaypoint rotates these slots instead of
	 * allocating new ones, so the same Target objects are reused for the object's whole life.
	 */
	Target[] waypoints;
	/**
	 * Stored scaled. Every read multiplies it by -1637372317 and every change adds or subtracts
	 * 970212171, so any new write has to use the same constants. Zero reads as zero.
	 */
	int waypointCount;
	AbstractAnimation pathFinder;
	/**
	 * Set once pathFinder.begin has run for the current leg. It is cleared when advance reports
	 * the leg finished, so the next step begins a fresh leg.
	 */
	boolean pathStarted;
	public WorldView worldView;

	public int getLocalX() {
		return position.getIndex((byte) -18);
	}

	public int getWorldOffsetX(byte guard) {
		// Runtime failures are rethrown through ErrorWrapper with a tag for this method, so
		// callers see the wrapped exception rather than the raw one. The other try blocks here
		// work the same way.
		try {
			// Subtracts the scaled destX from the scaled world view width. The matrix builders
			// subtract this offset from a target X to get a coordinate local to the entity.
			return this.worldView.sizeX * -1709687488 - -1859350753 * this.destX;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.av(" + ')');
		}
	}

	public static void syncBounds(PathedWorldEntity entity) {
		// Copies the world view id into its scene, scaled by a constant. updateWorldView does the
		// same from an instance.
		entity.worldView.scene.worldViewId = 2049252501 * entity.worldView.id;
	}

	public void setPosition(int x, int y) {
		// The guard has to be 0, because any other value makes shiftOrigin return before it moves
		// anything.
		this.shiftOrigin(x, y, (byte) 0);
	}

	@Override
	public int getCount(byte guard) {
		try {
			return this.heading * 539044777;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.az(" + ')');
		}
	}

	public int getRenderRadius(int guard) {
		try {
			// Takes the larger of the two scaled world view sides and multiplies it by 128. For
			// example, sides that come to 4 and 6 give 768.
			return Math.max(-1436000011 * this.worldView.sizeX, 780525675 * this.worldView.sizeY) * 128;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.aa(" + ')');
		}
	}

	public Vector3 buildModelMatrix(int targetX, int targetY) {
		// The transform is created fresh on each call. The matrix comes from MapRegion3.acquire
		// and is handed back with recycle at the end.
		Transform transform = new Transform();
		Mat4 matrix = MapRegion3.acquire(1867901922);
		// The rotation is a single Euler angle on the first axis, taken from position.getIndex
		// through TrigTable.radiansOf. The other two angles stay zero.
		Quaternion.setEulerOf(transform.rotation, TrigTable.radiansOf(this.position.getIndex((byte) -73)), 0.0F, 0.0F, -133004832);
		// The translation puts the entity's raw X and Y on the first and third axes with zero
		// height, so the ground plane is X/Z.
		Vector3.assignComponents(transform.position, this.position.getRawX((byte) 80), 0.0F, this.position.getRawY(1349306758), 1431425318);
		// Moves the target into the entity's frame by subtracting the world offsets. For example,
		// targetX 3300 with an offset of 3200 gives localX 100.
		int localX = targetX - this.getWorldOffsetX((byte) 81);
		int localY = targetY - this.getWorldOffsetY(106);
		// setFromQuaternion reads the transform, so it has to run before transform.reset.
		matrix.setFromQuaternion(transform, -252359772);
		transform.reset(-841889556);
		// The point is projected with a middle component of 0. recycle comes only after this call,
		// because the projection still reads the matrix.
		Vector3 out = matrix.projectPointW(localX, 0.0F, localY, 528665851);
		matrix.recycle(-49108239);
		return out;
	}

	public int getCurrentX(int guard) {
		try {
			return this.position.getIndex((byte) -69);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.af(" + ')');
		}
	}

	public void resetPath(TileCoordinate targetPoint) {
	    // Both copies are needed. getActivePosition falls back to position when the queue is
	    // empty, and stepPath on an empty queue snaps position onto waypoints[0], so the two must
	    // agree.
	    TileCoordinate.copyFrom(position, targetPoint, -33689973);
	    TileCoordinate.copyFrom(waypoints[0].position, targetPoint, -33689973);
	    this.waypointCount = 0;
	}

	@Override
	public int getDepth() {
		// The depth, width, limit, stride and index getters report the raw X of position; base,
		// margin, padding and offset report its raw Y.
		return this.position.getRawX((byte) 80);
	}

	@Override
	public int getWidth() {
		return this.position.getRawX((byte) 80);
	}

	@Override
	public int getBase() {
		return this.position.getRawY(1237811097);
	}

	@Override
	public int getMargin() {
		return this.position.getRawY(280601796);
	}

	public int getTileX() {
		return position.getIndex((byte) -73);
	}

	public final void applyMoveRequest(TileCoordinate targetPoint) {
		int direction = TileCoordinate.tileXOf(targetPoint, 431390191);
		int axis = targetPoint.getTileY((byte) -80);
		// Targets outside tiles 0..103 on either axis are snapped to at once rather than queued.
		// For example, tile (104, 5) goes to resetTo, while (103, 5) is pushed.
		if (direction < 0 || direction >= 104 || axis < 0 || axis >= 104) {
			this.resetTo(targetPoint, (byte) 10);
		} else {
			int deltaA = targetPoint.getRawX((byte) 80) - this.waypoints[0].position.getRawX((byte) 80);
			int deltaB = targetPoint.getRawY(1998425187) - this.waypoints[0].position.getRawY(1200984138);
			this.pushWaypoint(targetPoint, Math.abs(deltaA), Math.abs(deltaB), (byte) -63);
		}
	}

	@Override
	public int getPadding() {
		return this.position.getRawY(414172951);
	}

	/**
	 * The sequence counts as ready when its flags, scaled by a constant, are non-negative.
	 */
	public static boolean isReady(AnimationSequence sequence) {
		if (sequence == null) {
			sequence.validate();
		}

		return 60028421 * sequence.flags >= 0;
	}

	public int getWorldOffsetY(int guard) {
		try {
			// Y counterpart of getWorldOffsetX, using sizeY and destY.
			return this.worldView.sizeY * -1585964352 - this.destY * 11080905;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.ag(" + ')');
		}
	}

	@Override
	public int getOffsetDefault() {
		return this.getIndex(392218032);
	}

	@Override
	public int getCapacity() {
		// Same value as getCount: the heading field scaled by a constant.
		return this.heading * 539044777;
	}

	public void shiftOrigin(int newTileX, int newTileY, byte guard) {
		try {
			// Every waypoint, the position and the pathFinder shift by the same amount, so queued
			// targets stay aligned with the entity.
			for (int i = 0; i < this.waypoints.length; ++i) {
				// A non-zero guard returns on the first pass, before any slot, the position or the
				// pathFinder has shifted.
				if (guard != 0) {
					return;
				}
				this.waypoints[i].position.shiftPosition(newTileX, newTileY, -612719980);
			}

			this.position.shiftPosition(newTileX, newTileY, 251491445);
			this.pathFinder.translate(newTileX, newTileY, 1212488341);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.aw(" + ')');
		}
	}

	@Override
	public int getDefaultCount() {
		return this.getOffset(251050381);
	}

	public int getCurrentValue() {
		return this.position.getPlane((byte) -128);
	}

	@Override
	public int getIndexDefault() {
		return this.getCount((byte) 105);
	}

	public final void handleMoveRequest(TileCoordinate targetPoint, int guard) {
		try {
			int direction = TileCoordinate.tileXOf(targetPoint, 431390191);
			int axis = targetPoint.getTileY((byte) -53);
			// With guard -1554046541 this gives the same result as applyMoveRequest. With any
			// other guard, a non-negative tile X throws IllegalStateException, which the catch
			// wraps; a negative X still goes to resetTo.
			if (direction >= 0) {
				if (guard != -1554046541) {
					throw new IllegalStateException();
				}
				if (direction < 104) {
					if (guard != -1554046541) {
						return;
					}
					if (axis >= 0) {
						if (guard != -1554046541) {
							return;
						}
						if (axis < 104) {
							int deltaA = targetPoint.getRawX((byte) 80) - this.waypoints[0].position.getRawX((byte) 80);
							int deltaB = targetPoint.getRawY(1709198341) - this.waypoints[0].position.getRawY(1429490497);
							this.pushWaypoint(targetPoint, Math.abs(deltaA), Math.abs(deltaB), (byte) -88);
							return;
						}
						if (guard != -1554046541) {
							return;
						}
					}
				}
			}

			this.resetTo(targetPoint, (byte) 58);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.ai(" + ')');
		}
	}

	@Override
	public float getRatio() {
		return this.position.x * 1846867525;
	}

	@Override
	public float getScale() {
		return this.position.y * 1806402917;
	}

	public int getScaledRadius(int guard) {
		try {
			return Math.max(-1436000011 * this.worldView.sizeX, 780525675 * this.worldView.sizeY) * 128;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.aa(" + ')');
		}
	}

	public int getWorldOffsetZ() {
	    return this.worldView.sizeX * -1709687488 - -1859350753 * this.destX;
	}

	// Shifts the queue back by one slot and stores the new target at the front.
	void pushWaypoint(TileCoordinate targetPoint, int deltaA, int deltaB, byte guard) {
		try {
			// The count grows only while it reads below 9, so the highest index the loop touches
			// stays inside the ten slots. At the cap, the last slot rotates to the front and is
			// overwritten, which drops the oldest target.
			if (this.waypointCount * -1637372317 < 9) {
				// A non-negative guard throws IllegalStateException, wrapped by the catch. All
				// callers shown here pass negative bytes.
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				this.waypointCount += 970212171;
			}

			// Each swap moves the slot at the count index one place toward 0. For example, with
			// the count reading 3, slot 3 ends at 0 and slots 0..2 move to 1..3.
			for (int i = this.waypointCount * -1637372317; i > 0; --i) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				Target wp = this.waypoints[i];
				this.waypoints[i] = this.waypoints[i - 1];
				this.waypoints[i - 1] = wp;
			}

			TileCoordinate.copyFrom(this.waypoints[0].position, targetPoint, -33689973);
			// The front slot is stamped with the client cycle, scaled by a constant.
			this.waypoints[0].stamp = client.cycle * -410101721;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.am(" + ')');
		}
	}

	public final void stepPath(int simTime, byte guard) {
		try {
			// With nothing queued, the entity snaps onto slot 0, which holds the last target
			// pushed or reset to.
			if (-1637372317 * this.waypointCount == 0) {
				this.resetTo(waypoints[0].position, (byte) 79);
			} else {
				// The flag limits begin to one call per leg toward waypoints[0].
				if (!this.pathStarted) {
					this.pathFinder.begin(this.position, this.waypoints[0], simTime, -1318895003);
					this.pathStarted = true;
				}

				// advance moves the position for this tick and receives the queue length. A true
				// result ends the leg: the count shrinks and pathStarted clears, so the next call
				// begins again. A guard of 64 throws here, and the catch wraps it.
				if (this.pathFinder.advance(this.position, simTime, -1637372317 * this.waypointCount, (byte) -65)) {
					if (guard == 64) {
						throw new IllegalStateException();
					}
					this.waypointCount -= 970212171;
					this.pathStarted = false;
				}

			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.ap(" + ')');
		}
	}

	public TileCoordinate getActivePosition() {
	    // An empty queue means there is no pending target, so the entity's own position is
	    // returned; otherwise the result is the newest target in slot 0.
	    return -1637372317 * this.waypointCount == 0 ? position : this.waypoints[0].position;
	}

	public Vector3 buildTransform(int offsetX, int offsetY, int height) {
		try {
			// Same matrix steps as buildModelMatrix, with failures wrapped by ErrorWrapper.
			Transform transform = new Transform();
			Mat4 matrix = MapRegion3.acquire(1411520419);
			Quaternion.setEulerOf(transform.rotation, TrigTable.radiansOf(this.position.getIndex((byte) -33)), 0.0F, 0.0F, -29318803);
			Vector3.assignComponents(transform.position, this.position.getRawX((byte) 80), 0.0F, this.position.getRawY(768054422), 1252843564);
			int localX = offsetX - this.getWorldOffsetX((byte) 72);
			int localY = offsetY - this.getWorldOffsetY(52);
			matrix.setFromQuaternion(transform, 1687351949);
			transform.reset(-841889556);
			Vector3 worldPos = matrix.projectPointW(localX, 0.0F, localY, -510918344);
			matrix.recycle(-1585352490);
			return worldPos;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.ab(" + ')');
		}
	}

	public int getMaxSize() {
	    return Math.max(-1436000011 * this.worldView.sizeX, 780525675 * this.worldView.sizeY) * 128;
	}

	@Override
	public int getLimit() {
	    return this.position.getRawX((byte) 80);
	}

	public void resetTo(TileCoordinate point, byte guard) {
		try {
			// Snaps the position and the front slot to the point and empties the queue. resetPath,
			// resetPathA, resetPathC and clearQueue do the same without wrapping.
			TileCoordinate.copyFrom(this.position, point, -33689973);
			TileCoordinate.copyFrom(this.waypoints[0].position, point, -33689973);
			this.waypointCount = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.ar(" + ')');
		}
	}

	public int getElevationOffset() {
		return Math.max(-1436000011 * this.worldView.sizeX, 780525675 * this.worldView.sizeY) * 128;
	}

	public int getMaxScaledSize() {
	    return Math.max(-1436000011 * this.worldView.sizeX, 780525675 * this.worldView.sizeY) * 128;
	}

	public TileCoordinate getActiveBase() {
	    return -1637372317 * waypointCount == 0 ? position : waypoints[0].position;
	}

	public int getElevationBase() {
	    return this.worldView.sizeX * -1709687488 - -1859350753 * this.destX;
	}

	public TileCoordinate getActiveTarget() {
	    return -1637372317 * waypointCount == 0 ? position : waypoints[0].position;
	}

	public int getElevationTop() {
	    return this.worldView.sizeX * -1709687488 - -1859350753 * this.destX;
	}

	public int getElevationMid() {
	    return this.worldView.sizeX * -1709687488 - -1859350753 * this.destX;
	}

	public int getElevationBottom() {
	    return this.worldView.sizeX * -1709687488 - -1859350753 * this.destX;
	}

	@Override
	public WorldView getWorldView() {
		return worldView;
	}

	public void clearQueue(TileCoordinate tilePoint) {
		TileCoordinate.copyFrom(position, tilePoint, -33689973);
		TileCoordinate.copyFrom(waypoints[0].position, tilePoint, -33689973);
		waypointCount = 0;
	}

	@Override
	public int getOffset(int guard) {
		try {
			return this.position.getRawY(864235813);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.ah(" + ')');
		}
	}

	public static void moveWithRequest(PathedWorldEntity entity, TileCoordinate targetPoint) {
		if (entity == null) {
			// Static counterpart of applyMoveRequest, with the same 0..103 test and the same
			// snap-or-push outcome.
			entity.getRemainingX();
		}

		int direction = TileCoordinate.tileXOf(targetPoint, 431390191);
		int axis = targetPoint.getTileY((byte) -77);
		if (direction < 0 || direction >= 104 || axis < 0 || axis >= 104) {
			entity.resetTo(targetPoint, (byte) -112);
		} else {
			int deltaA = targetPoint.getRawX((byte) 80) - entity.waypoints[0].position.getRawX((byte) 80);
			int deltaB = targetPoint.getRawY(878903412) - entity.waypoints[0].position.getRawY(886555935);
			entity.pushWaypoint(targetPoint, Math.abs(deltaA), Math.abs(deltaB), (byte) -54);
		}
	}

	public void setTileCoords(int targetX, int targetY, int guard) {
		try {
			// Keeps two copies of the origin: scaled values in destX and destY for the world
			// offset getters, and raw values in the scene's originX and originY.
			this.destX = targetX * 1235889375;
			this.destY = targetY * 371410297;
			this.worldView.scene.originX = targetX;
			this.worldView.scene.originY = targetY;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.al(" + ')');
		}
	}

	public int getRemainingX() {
	    // Same value as getWorldOffsetY.
	    return this.worldView.sizeY * -1585964352 - this.destY * 11080905;
	}

	@Override
	public int getStride() {
	    return this.position.getRawX((byte) 80);
	}

	public int getRemainingY() {
	    return this.worldView.sizeY * -1585964352 - this.destY * 11080905;
	}

	public void resetPathA(TileCoordinate targetPoint) {
	    TileCoordinate.copyFrom(position, targetPoint, -33689973);
	    TileCoordinate.copyFrom(waypoints[0].position, targetPoint, -33689973);
	    this.waypointCount = 0;
	}

	public void resetPathC(TileCoordinate targetPoint) {
	    TileCoordinate.copyFrom(position, targetPoint, -33689973);
	    TileCoordinate.copyFrom(waypoints[0].position, targetPoint, -33689973);
	    this.waypointCount = 0;
	}

	void pushFrontA(TileCoordinate targetPoint, int deltaA, int deltaB) {
		// Same rotation and stamping as pushWaypoint, without the guard check or error wrapping.
		// pushFrontB, pushFrontC and pushFrontD repeat it.
		if (this.waypointCount * -1637372317 < 9) {
			this.waypointCount += 970212171;
		}

		for (int i = this.waypointCount * -1637372317; i > 0; --i) {
			Target wp = this.waypoints[i];
			this.waypoints[i] = this.waypoints[i - 1];
			this.waypoints[i - 1] = wp;
		}

		TileCoordinate.copyFrom(this.waypoints[0].position, targetPoint, -33689973);
		this.waypoints[0].stamp = client.cycle * -410101721;
	}

	public int getBoundsSize() {
	    return this.worldView.sizeY * -1585964352 - this.destY * 11080905;
	}

	void pushFrontB(TileCoordinate targetPoint, int deltaA, int deltaB) {
		if (this.waypointCount * -1637372317 < 9) {
			this.waypointCount += 970212171;
		}

		for (int i = this.waypointCount * -1637372317; i > 0; --i) {
			Target wp = this.waypoints[i];
			this.waypoints[i] = this.waypoints[i - 1];
			this.waypoints[i - 1] = wp;
		}

		TileCoordinate.copyFrom(this.waypoints[0].position, targetPoint, -33689973);
		this.waypoints[0].stamp = client.cycle * -410101721;
	}

	public final void updatePathB(TileCoordinate targetPoint) {
		// Same snap-or-push choice as applyMoveRequest. resetPathB repeats it.
		int direction = TileCoordinate.tileXOf(targetPoint, 431390191);
		int axis = targetPoint.getTileY((byte) -21);
		if (direction < 0 || direction >= 104 || axis < 0 || axis >= 104) {
			this.resetTo(targetPoint, (byte) -35);
		} else {
			int deltaA = targetPoint.getRawX((byte) 80) - this.waypoints[0].position.getRawX((byte) 80);
			int deltaB = targetPoint.getRawY(417580042) - this.waypoints[0].position.getRawY(811661152);
			this.pushWaypoint(targetPoint, Math.abs(deltaA), Math.abs(deltaB), (byte) -8);
		}
	}

	void pushFrontC(TileCoordinate targetPoint, int deltaA, int deltaB) {
		if (this.waypointCount * -1637372317 < 9) {
			this.waypointCount += 970212171;
		}

		for (int i = this.waypointCount * -1637372317; i > 0; --i) {
			Target wp = this.waypoints[i];
			this.waypoints[i] = this.waypoints[i - 1];
			this.waypoints[i - 1] = wp;
		}

		TileCoordinate.copyFrom(this.waypoints[0].position, targetPoint, -33689973);
		this.waypoints[0].stamp = client.cycle * -410101721;
	}

	void pushFrontD(TileCoordinate targetPoint, int deltaA, int deltaB) {
		if (this.waypointCount * -1637372317 < 9) {
			this.waypointCount += 970212171;
		}

		for (int i = this.waypointCount * -1637372317; i > 0; --i) {
			Target wp = this.waypoints[i];
			this.waypoints[i] = this.waypoints[i - 1];
			this.waypoints[i - 1] = wp;
		}

		TileCoordinate.copyFrom(this.waypoints[0].position, targetPoint, -33689973);
		this.waypoints[0].stamp = client.cycle * -410101721;
	}

	public final void resetPathB(TileCoordinate targetPoint) {
		int direction = TileCoordinate.tileXOf(targetPoint, 431390191);
		int axis = targetPoint.getTileY((byte) -12);
		if (direction < 0 || direction >= 104 || axis < 0 || axis >= 104) {
			this.resetTo(targetPoint, (byte) -15);
		} else {
			int deltaA = targetPoint.getRawX((byte) 80) - this.waypoints[0].position.getRawX((byte) 80);
			int deltaB = targetPoint.getRawY(830574087) - this.waypoints[0].position.getRawY(411899204);
			this.pushWaypoint(targetPoint, Math.abs(deltaA), Math.abs(deltaB), (byte) -17);
		}
	}

	public final void updatePathA(int simTime) {
		// Same per-tick step as stepPath without the guard check. updatePathC and updatePathD
		// repeat it.
		if (-1637372317 * this.waypointCount == 0) {
			this.resetTo(waypoints[0].position, (byte) -72);
		} else {
			if (!this.pathStarted) {
				this.pathFinder.begin(this.position, this.waypoints[0], simTime, -2096865272);
				this.pathStarted = true;
			}

			if (this.pathFinder.advance(this.position, simTime, -1637372317 * this.waypointCount, (byte) -96)) {
				this.waypointCount -= 970212171;
				this.pathStarted = false;
			}

		}
	}

	public int getPositionBase() {
	    return position.getIndex((byte) -47);
	}

	public static Vector3 buildStaticTransform(PathedWorldEntity entity, int targetX, int targetY) {
		if (entity == null) {
			entity.getElevationBottom();
		}

		// Static copy of the buildModelMatrix steps for the given entity.
		Transform transform = new Transform();
		Mat4 matrix = MapRegion3.acquire(1698179981);
		Quaternion.setEulerOf(transform.rotation, TrigTable.radiansOf(entity.position.getIndex((byte) -26)), 0.0F, 0.0F, 153183594);
		Vector3.assignComponents(transform.position, entity.position.getRawX((byte) 80), 0.0F, entity.position.getRawY(1700017089), 691746068);
		int localX = targetX - entity.getWorldOffsetX((byte) 107);
		int localY = targetY - entity.getWorldOffsetY(100);
		matrix.setFromQuaternion(transform, 231153575);
		transform.reset(-841889556);
		Vector3 out = matrix.projectPointW(localX, 0.0F, localY, -1836001327);
		matrix.recycle(-2057936386);
		return out;
	}

	public final void updatePathC(int simTime) {
		if (-1637372317 * this.waypointCount == 0) {
			this.resetTo(waypoints[0].position, (byte) -52);
		} else {
			if (!this.pathStarted) {
				this.pathFinder.begin(this.position, this.waypoints[0], simTime, 255209970);
				this.pathStarted = true;
			}

			if (this.pathFinder.advance(this.position, simTime, -1637372317 * this.waypointCount, (byte) -79)) {
				this.waypointCount -= 970212171;
				this.pathStarted = false;
			}

		}
	}

	public final void updatePathD(int simTime) {
		if (-1637372317 * this.waypointCount == 0) {
			this.resetTo(waypoints[0].position, (byte) -85);
		} else {
			if (!this.pathStarted) {
				this.pathFinder.begin(this.position, this.waypoints[0], simTime, 865957427);
				this.pathStarted = true;
			}

			if (this.pathFinder.advance(this.position, simTime, -1637372317 * this.waypointCount, (byte) -47)) {
				this.waypointCount -= 970212171;
				this.pathStarted = false;
			}

		}
	}

	public void updateWorldView(int guard) {
		try {
			// Same assignment as syncBounds, wrapped by ErrorWrapper.
			this.worldView.scene.worldViewId = this.worldView.id * 2049252501;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.as(" + ')');
		}
	}

	public static TileCoordinate getCurrentPosition(PathedWorldEntity entity, int guard) {
		if (entity == null) {
			entity.getPositionOr(guard);
		}

		try {
			TileCoordinate current;
			// Picks the same position as getActivePosition. A guard of -188284339 on an empty
			// queue throws IllegalStateException, which is wrapped and rethrown.
			if (-1637372317 * entity.waypointCount == 0) {
				if (guard == -188284339) {
					throw new IllegalStateException();
				}
				current = entity.position;
			} else {
				current = entity.waypoints[0].position;
			}
			return current;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.ak(" + ')');
		}
	}

	public static int getRadiusOf(PathedWorldEntity entity) {
		return Math.max(-1436000011 * entity.worldView.sizeX, 780525675 * entity.worldView.sizeY) * 128;
	}

	public static void applyMoveStatic(PathedWorldEntity entity, TileCoordinate targetPoint) {
	    if (entity == null) {
	        entity.getDefaultCount();
	    }

	    int direction = TileCoordinate.tileXOf(targetPoint, 431390191);
	    int axis = targetPoint.getTileY((byte) 59);
	    if (direction >= 0 && direction < 104 && axis >= 0 && axis < 104) {
	        int deltaA = targetPoint.getRawX((byte) 80) - entity.waypoints[0].position.getRawX((byte) 80);
	        int deltaB = targetPoint.getRawY(853671937) - entity.waypoints[0].position.getRawY(348431975);
	        // Same choice as applyMoveRequest with the test inverted: in-range targets are pushed
	        // and all others are snapped to.
	        entity.pushWaypoint(targetPoint, Math.abs(deltaA), Math.abs(deltaB), (byte) -20);
	    } else {
	        entity.resetTo(targetPoint, (byte) 13);
	    }
	}

	@Override
	public int getIndex(int guard) {
		try {
			return this.position.getRawX((byte) 80);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.ay(" + ')');
		}
	}

	public Vector3 buildTransformAt(int offsetX, int offsetY) {
		// Same matrix steps as buildModelMatrix.
		Transform transform = new Transform();
		Mat4 matrix = MapRegion3.acquire(1886928071);
		Quaternion.setEulerOf(transform.rotation, TrigTable.radiansOf(this.position.getIndex((byte) -22)), 0.0F, 0.0F, -158684829);
		Vector3.assignComponents(transform.position, this.position.getRawX((byte) 80), 0.0F, this.position.getRawY(406736589), 306135194);
		int localX = offsetX - this.getWorldOffsetX((byte) 61);
		int localY = offsetY - this.getWorldOffsetY(113);
		matrix.setFromQuaternion(transform, 1325150693);
		transform.reset(-841889556);
		Vector3 out = matrix.projectPointW(localX, 0.0F, localY, -2090718535);
		matrix.recycle(987745029);
		return out;
	}

	public static int getWorldSize(PathedWorldEntity entity, int guard) {
		if (entity == null) {
			return entity.getScaledRadius(guard);
		}

		try {
			// Returns the plane of position.
			return entity.position.getPlane((byte) -58);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.aq(" + ')');
		}
	}

	public static void setTileStatic(PathedWorldEntity entity, int tileXCoord, int tileYCoord) {
		if (entity == null) {
			entity.getWorldView();
		}

		// Static form of setTileCoords, without wrapping.
		entity.destX = 1235889375 * tileXCoord;
		entity.destY = 371410297 * tileYCoord;
		entity.worldView.scene.originX = tileXCoord;
		entity.worldView.scene.originY = tileYCoord;
	}

	public int getScaledSize() {
	    return Math.max(-1436000011 * this.worldView.sizeX, 780525675 * this.worldView.sizeY) * 128;
	}

	public TileCoordinate getPositionOr(int guard) {
	    try {
	        TileCoordinate current;
	        if (-1637372317 * this.waypointCount == 0) {
	            // Same guard rule as the static getCurrentPosition.
	            if (guard == -188284339) {
	                throw new IllegalStateException();
	            }
	            current = this.position;
	        } else {
	            current = this.waypoints[0].position;
	        }
	        return current;
	    } catch (RuntimeException e) {
	        throw ErrorWrapper.wrap(e, "sg.ak(" + ')');
	    }
	}

	public PathedWorldEntity(int id, WorldView worldView) {
	    this.plane = 0;
	    this.destX = 0;
	    this.destY = 0;
	    this.heading = 0;
	    this.position = new TileCoordinate();
	    // Every slot gets its own Target up front, because resetTo, pushWaypoint and stepPath read
	    // waypoints[0].position and rotate slots without creating any.
	    this.waypoints = new Target[10];
	    this.waypointCount = 0;
	    // The Interpolator drives each leg through begin and advance, and shiftOrigin translates
	    // it along with the waypoints.
	    this.pathFinder = new Interpolator();
	    this.pathStarted = false;
	    this.worldView = worldView;
	    this.waypointCount = 0;

	    for (int i = 0; i < 10; ++i) {
	        this.waypoints[i] = new Target();
	    }
	}

	static final void drawScrollbar(int xOffset, int yOffset, int scrollPos, int trackHeight, int windowHeight, int waste) {
		try {
			// The arrow sprites from CollisionMap.cachedViews take the top and bottom 16 pixels.
			// The track fills the 16-wide strip between them, trackHeight - 32 tall.
			FriendManager.drawSprite(CollisionMap.cachedViews[0], xOffset, yOffset);
			FriendManager.drawSprite(CollisionMap.cachedViews[1], xOffset, yOffset + trackHeight - 16);
			Rasterizer2.fillRect(xOffset, yOffset + 16, 16, trackHeight - 32, -1304757713 * client.scrollbarTrackColor);
			// The thumb's share of the track is trackHeight / windowHeight, in integer math. For
			// example, trackHeight 100 and windowHeight 400 give 100 * 68 / 400 = 17.
			int thumbHeight = trackHeight * (trackHeight - 32) / windowHeight;
			// Thumbs under 8 pixels are raised to 8. The guard throws here unless it is below
			// -42868813.
			if (thumbHeight < 8) {
				if (waste >= -42868813) {
					throw new IllegalStateException();
				}

				thumbHeight = 8;
			}

			// Maps scrollPos over windowHeight - trackHeight onto the free track. With the numbers
			// above and scrollPos 150, (68 - 17) * 150 / 300 = 25. A windowHeight equal to
			// trackHeight, or a zero windowHeight in the thumb height step, raises
			// ArithmeticException, which the catch wraps.
			int thumbOffset = (trackHeight - 32 - thumbHeight) * scrollPos / (windowHeight - trackHeight);
			Rasterizer2.fillRect(xOffset, yOffset + 16 + thumbOffset, 16, thumbHeight, -792412525 * client.scrollbarThumbColor);
			// Drawn after the fill so they sit on top: the light colour covers the thumb's two
			// left columns and its two top rows.
			Rasterizer2.fillRectAlt(xOffset, yOffset + 16 + thumbOffset, thumbHeight, -1169670661 * client.scrollbarLightColor);
			Rasterizer2.fillRectAlt(xOffset + 1, yOffset + 16 + thumbOffset, thumbHeight, -1169670661 * client.scrollbarLightColor);
			Rasterizer2.drawLine(xOffset, yOffset + 16 + thumbOffset, 16, -1169670661 * client.scrollbarLightColor);
			Rasterizer2.drawLine(xOffset, yOffset + 17 + thumbOffset, 16, -1169670661 * client.scrollbarLightColor);
			// The dark colour covers the two right columns and the two bottom rows. The inner
			// column and row start one pixel in, so they meet the light edges without overlapping
			// the corner.
			Rasterizer2.fillRectAlt(xOffset + 15, yOffset + 16 + thumbOffset, thumbHeight, -1837613567 * client.scrollbarDarkColor);
			Rasterizer2.fillRectAlt(xOffset + 14, yOffset + 17 + thumbOffset, thumbHeight - 1, -1837613567 * client.scrollbarDarkColor);
			Rasterizer2.drawLine(xOffset, yOffset + 15 + thumbOffset + thumbHeight, 16, -1837613567 * client.scrollbarDarkColor);
			Rasterizer2.drawLine(xOffset + 1, yOffset + 14 + thumbOffset + thumbHeight, 15, -1837613567 * client.scrollbarDarkColor);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.mp(" + ')');
		}
	}

}
