/*
 * Models one projectile in flight: a source point, a target and a cycle window give it a straight
 * horizontal path and a parabolic height curve, and advance steps along both while also stepping
 * animation frames. Construction fixes the source, heights, cycles and animation, and setPosition
 * (through moveTo) or one of the matching retarget methods must run before the first advance so
 * velocities and acceleration exist. spawn creates and aims a projectile and adds it to the
 * current view's list. tickProjectiles then drops expired ones and, each cycle, re-aims started
 * ones at their actor and advances them. The moving flag is the state that tells the retarget code
 * whether to rebuild the start point.
 */
package unnamed;

import java.io.IOException;

import net.runelite.api.Actor;
import net.runelite.api.Animation;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.ProjectileMoved;

// Stored ints are scrambled by constant multipliers; the getters multiply them back.
public final class ActiveProjectile extends BaseModel implements Projectile {

	/**
	 * Launch angle input; the retarget code turns it into the initial vertical velocity through a
	 * tangent.
	 */
	int slope;
	int endHeight;
	/**
	 * Height that the acceleration is solved to reach at endCycle.
	 */
	int targetZ;
	/**
	 * Source point y; the real start point sits startHeight units from the source toward the
	 * target.
	 */
	int y1;
	int animationFrame;
	int targetY;
	/**
	 * Cycle by which the projectile must reach its target; tickProjectiles removes it once the
	 * game cycle is past this.
	 */
	int endCycle;
	public WorldView scene;
	int projectileId;
	/**
	 * Constant vertical acceleration per cycle, solved so z lands on targetZ at endCycle.
	 */
	double acceleration;
	double z;
	int floor;
	double velocityY;
	int startHeight;
	int extraParameter;
	/**
	 * Signed target: positive for an NPC, negative for a player, zero for none; getInteracting
	 * decodes it.
	 */
	int interactingIndex;
	int height;
	double x;
	double y;
	/**
	 * False until the first advance; while false, retargeting rebuilds the start point, z and
	 * velocityZ, and after that it keeps the current position and vertical velocity.
	 */
	boolean moving;
	double velocityX;
	int startCycle;
	/**
	 * Horizontal speed per cycle, the length of (velocityX, velocityY); pitch is measured against
	 * it.
	 */
	double scalar;
	double velocityZ;
	int targetX;
	/**
	 * Decoded, yaw and pitch lie in 0..2047 because of the 0x7ff mask in the step code.
	 */
	int yaw;
	int pitch;
	AnimationSequence animation;
	int x1;
	/**
	 * Cycles spent in the current frame, used only for non-skeletal animations.
	 */
	int animationTime;
	
	@Override
	public double getY()
	{
		return y;
	}
	
	/**
	 * Aims the projectile at (x, y, z) so it arrives at endCycle, given the current cycle.
	 */
	final void moveTo(int x, int y, int z, int cycle, byte guard)
	{
		LocalPoint movedPoint = new LocalPoint(x, y, scene);
		// The event is posted before any field of the path changes.
		ProjectileMoved projectileMoved = new ProjectileMoved();
		projectileMoved.setProjectile(this);
		projectileMoved.setPosition(movedPoint);
		projectileMoved.setZ(z);
		client.instance.getCallbacks()
				.post(projectileMoved);
		try
		{
			targetX = x * -1080486045;
			targetY = y * -511705683;
			targetZ = z * -456205025;
			if (!moving) {
				// A guard of -1 returns here with the target stored but no start point or
				// velocities set; setPosition passes 36.
				if (guard == -1) {
					return;
				}
				// Only before the first advance: the start point is moved startHeight units from
				// the source along the line to the target, and z starts at height. If the target
				// lies on the source, distance is zero and x and y become NaN.
				double dx = (double) (targetX * -1673977269 - x1 * -865782673);
				double dy = (double) (targetY * 1065381413 - y1 * -141392581);
				double distance = Math.sqrt(dx * dx + dy * dy);
				this.x = dx * (double) (1795420119 * startHeight) / distance + x1 * -865782673;
				this.y = dy * (double) (1795420119 * startHeight) / distance + y1 * -141392581;
				this.z = height * -1900685121;
			}
			// Cycles left including the current one: endCycle 60 at cycle 30 gives 31. At cycle
			// endCycle + 1 it is zero.
			double duration = (double) (1 + endCycle * 1931084429 - cycle);
			// Horizontal velocity is constant, so these cover the remaining distance in exactly
			// duration steps.
			velocityX = (-1673977269 * targetX - this.x) / duration;
			velocityY = (1065381413 * targetY - this.y) / duration;
			scalar = Math.sqrt(velocityY * velocityY + velocityX * velocityX);
			if (!moving) {
				if (guard == -1) {
					throw new IllegalStateException();
				}
				// The initial climb is the horizontal speed times the tangent of the slope angle,
				// negated; it is set only once, so later retargets bend the curve through
				// acceleration alone.
				velocityZ = -scalar * Math.tan((double) (slope * 1958929093) * 0.02454369);
			}
			// Solves z + velocityZ*d + a*d*d/2 = targetZ for a: z 0, target 100, velocityZ 0, d 10
			// gives a = 2, and ten one-cycle advances then land z on 100.
			double qvy = 2.0 * ((double) (-706453793 * targetZ) - this.z - velocityZ * duration) / (duration * duration);
			acceleration = qvy;
		}
		catch (RuntimeException runtimeexception)
		{
			// Runtime failures are rethrown wrapped with a method tag.
			throw ErrorWrapper.wrap(runtimeexception, "dn.ay(" + ')');
		}
	}

	// Every 50 calls (or when forced) a packet is queued and the connection flushed.
	static final void tickLocalPlayer(boolean bool, byte guard) {
		try {
			ClientTickHelper.update((byte) -88);
			// Bumps the tick counter, which the next line reads back decoded.
			client.connection.pendingTicks += 2090960683;
			// Below 50 with bool false the call ends here; bool true sends right away.
			if (555548547 * client.connection.pendingTicks < 50) {
				// A guard of 8 aborts every path; real callers pass another value.
				if (guard == 8) {
					throw new IllegalStateException();
				}
				if (!bool) {
					return;
				}
			}
			// The counter restarts at zero whether or not a packet actually goes out.
			client.connection.pendingTicks = 0;
			if (!client.networkError) {
				if (guard == 8) {
					return;
				}
				// Without a socket no packet is built, though the counter was already reset.
				if (client.connection.getSocket(-561323607) != null) {
					if (guard == 8) {
						throw new IllegalStateException();
					}
					PooledBuffer packet = PooledBuffer.create(PacketType.KEEPALIVE, client.connection.cipher, (byte) 18);
					PacketSender.send(client.connection, packet, 1090801846);
					try {
						// A failed flush is not rethrown; it only sets networkError, which makes
						// later ticks skip the keepalive.
						client.connection.flush(911985798);
					} catch (IOException ioexception) {
						client.networkError = true;
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "dn.jb(" + ')');
		}
	}

	static final int projectileFlag = 1076101603;
	@Override
	public double getX() {
		return x;
	}

	@Override
	public int getAnimationFrame() {
		return animationFrame * -1645215705;
	}

	@Override
	protected final Model2 getSubModel(byte i) {
		try {
			// Builds the model for the current animation frame from the projectile's definition,
			// then tilts it by the pitch that advance computes.
			Model2 model = ModelDefinition2.getModel(ModelDefinition2.getInstance(739120569 * projectileId), -1645215705 * animationFrame);
			if (model == null) {
				// With no model, an i of 1 throws instead of returning null.
				if (i == 1) {
					throw new IllegalStateException();
				}
				return null;
			}
			model.rotatePitch(pitch * 1117073495);
			return model;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "dn.as(" + ')');
		}
	}

	public int getInteractingIndex() {
		return interactingIndex * -278059355;
	}

	static void submitPreferences(int dummy) {
		// Encoding happens on the calling thread, so the saved buffer is a snapshot taken at call
		// time; only the save runs on the background executor.
		PacketBuffer2 preferencesBuffer = client.instance.getPreferences().encode();
		client.instance.backgroundExecutor.execute(() -> {
			client.savePreferences(preferencesBuffer);
		});
	}

	@Override
	public int getStartCycle() {
		return startCycle * -1633593095;
	}

	// Packs the given values into bit fields of a single long key.
	public static long packKey(int modifier, int clickY, int clickX, boolean forceLeftClick, int option, int clickedWidget, int guard)
	{
		try
		{
			// Layout from bit 0: modifier in 7 bits, clickY in 7 bits, clickX in 2 bits (14-15),
			// the forceLeftClick flag at bit 16, option in 32 bits (17-48), clickedWidget in 11
			// bits (49-59).
			long hash = (long) (modifier & 0x7F) << 0;
			// Masks truncate wide inputs: clickY 200 keeps 200 & 0x7F = 72.
			hash |= (long) (clickY & 0x7F) << 7;
			hash |= (long) (clickX & 0x3) << 14;
			// The 0xFFFFFFFFL mask keeps a negative option from sign-extending into the widget
			// bits.
			hash |= (option & 0xFFFFFFFFL) << 17;
			hash |= (clickedWidget & 0x7FFL) << 49;
			if (forceLeftClick)
			{
				// Setting forceLeftClick needs guard 959258606, or the call throws.
				if (guard != 959258606)
					throw new IllegalStateException();
				hash |= 65536L;
			}
			// Example: modifier 5, clickY 3, clickX 1, option 2, widget 0 and no flag give 5 + 384
			// + 16384 + 262144 = 278917.
			return hash;

		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "dn.ac(" + ')');
		}
	}

	@Override
	public double getVelocityY() {
		return velocityY;
	}

	@Override
	protected final Model2 getOtherSubModel()
	{
		// Same model build as getSubModel, without the guard check.
		Model2 model = ModelDefinition2.getModel(ModelDefinition2.getInstance(739120569 * projectileId), -1645215705 * animationFrame);
		if (model == null) return null;
		model.rotatePitch(pitch * 1117073495);
		return model;
	}

	@Override
	public LocalPoint getTarget() {
		// Only x and y are returned; targetZ is not part of the point.
		return new LocalPoint(targetX * -1673977269, targetY * 1065381413, scene);
	}

	@Override
	public int getStartHeight() {
		return startHeight * 1795420119;
	}

	@Override
	public int getX1() {
		return x1 * -865782673;
	}
	/**
	 * Same path solve as moveTo, without the ProjectileMoved event or the guard.
	 */
	final void setTarget(int x, int y, int z, int cycle) {
		targetX = x * -1080486045;
		targetY = y * -511705683;
		targetZ = z * -456205025;
		if (!moving) {
			double dx = (double) (targetX * -1673977269 - x1 * -865782673);
			double dy = (double) (targetY * 1065381413 - y1 * -141392581);
			double distance = Math.sqrt(dx * dx + dy * dy);
			this.x = dx * (double) (1795420119 * startHeight) / distance + x1 * -865782673;
			this.y = dy * (double) (1795420119 * startHeight) / distance + y1 * -141392581;
			this.z = height * -1900685121;
		}
		double duration = (double) (1 + endCycle * 1931084429 - cycle);
		velocityX = (-1673977269 * targetX - this.x) / duration;
		velocityY = (1065381413 * targetY - this.y) / duration;
		scalar = Math.sqrt(velocityY * velocityY + velocityX * velocityX);
		if (!moving) velocityZ = -scalar * Math.tan((double) (1958929093 * slope) * 0.02454369);
		double qvy = 2.0 * ((double) (-706453793 * targetZ) - this.z - velocityZ * duration) / (duration * duration);
		acceleration = qvy;
		
	}

	@Override
	public double getScalar() {
		return scalar;
	}
	/**
	 * Changes the source only; it moves the start point only if a retarget runs while moving is
	 * still false.
	 */
	public void setX1(int x)
	{
		this.x1 = x * -625300849;
	}
	
	public void setY1(int y)
	{
		this.y1 = y * 829819891;
	}

	/**
	 * Same path solve as setTarget.
	 */
	final void resetPath(int x, int y, int z, int cycle) {
		targetX = x * -1080486045;
		targetY = y * -511705683;
		targetZ = z * -456205025;
		if (!moving) {
			double dx = (double) (targetX * -1673977269 - x1 * -865782673);
			double dy = (double) (targetY * 1065381413 - y1 * -141392581);
			double distance = Math.sqrt(dx * dx + dy * dy);
			this.x = dx * (double) (1795420119 * startHeight) / distance + x1 * -865782673;
			this.y = dy * (double) (1795420119 * startHeight) / distance + y1 * -141392581;
			this.z = height * -1900685121;
		}
		double duration = (double) (1 + endCycle * 1931084429 - cycle);
		velocityX = (-1673977269 * targetX - this.x) / duration;
		velocityY = (1065381413 * targetY - this.y) / duration;
		scalar = Math.sqrt(velocityY * velocityY + velocityX * velocityX);
		if (!moving) velocityZ = -scalar * Math.tan((double) (1958929093 * slope) * 0.02454369);
		double qvy = 2.0 * ((double) (-706453793 * targetZ) - this.z - velocityZ * duration) / (duration * duration);
		acceleration = qvy;
	}

	@Override
	public int getRemainingCycles() {
		// Negative once the game cycle is past endCycle, which is the cycle on which
		// tickProjectiles removes the projectile.
		int gameCycle = client.instance.getGameCycle();
		return getEndCycle() - gameCycle;
	}

	public static void stepProjectile(ActiveProjectile projectile, int cycles, int check) {
		if (projectile == null) {
			projectile.updateMotion(cycles, cycles);
			return;
		}
		try
		{
			// Same motion and animation step as advance, except that a check at or below
			// 1052758046 throws once an animation is attached.
			projectile.moving = true;
			projectile.x += projectile.velocityX * cycles;
			projectile.y += cycles * projectile.velocityY;
			projectile.z += projectile.velocityZ * cycles + cycles * (0.5 * projectile.acceleration) * cycles;
			projectile.velocityZ += cycles * projectile.acceleration;
			projectile.yaw = ((int) (Math.atan2(projectile.velocityX, projectile.velocityY) * 325.949) + 1024 & 0x7ff) * -1345438751;
			projectile.pitch = ((int) (Math.atan2(projectile.velocityZ, projectile.scalar) * 325.949) & 0x7ff) * 795261799;
			if (null != projectile.animation) {
				if (check <= 1052758046) {
					throw new IllegalStateException();
				}
				if (!projectile.animation.isSkeletal(-836005709)) {
					projectile.animationTime += -2075393691 * cycles;
					while (projectile.animationTime * -1043117971 > projectile.animation.frameLengths[projectile.animationFrame * -1645215705]) {
						if (check <= 1052758046) {
							throw new IllegalStateException();
						}
						projectile.animationTime -= -2075393691 * projectile.animation.frameLengths[-1645215705 * projectile.animationFrame];
						projectile.animationFrame -= 905351273;
						if (-1645215705 * projectile.animationFrame >= projectile.animation.frameIds.length) {
							if (check <= 1052758046) {
								throw new IllegalStateException();
							}
							projectile.animationFrame -= projectile.animation.loopOffset * 40177671;
							if (-1645215705 * projectile.animationFrame >= 0) {
								if (-1645215705 * projectile.animationFrame < projectile.animation.frameIds.length) {
									continue;
								}
								if (check <= 1052758046) {
									throw new IllegalStateException();
								}
							}
							projectile.animationFrame = 0;
						}
					}
				} else {
					projectile.animationFrame += -905351273 * cycles;
					int frameCount = projectile.animation.getFrameCount(-216476961);
					if (-1645215705 * projectile.animationFrame >= frameCount) {
						if (check <= 1052758046) {
							throw new IllegalStateException();
						}
						projectile.animationFrame = -905351273 * (frameCount - -1359646447 * projectile.animation.loopOffset);
					}
				}
			}
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "dn.ah(" + ')');
		}
	}

	/**
	 * Same motion and animation step as advance.
	 */
	final void advanceCycles(int cycles) {
		moving = true;
		x += velocityX * cycles;
		y += cycles * velocityY;
		z += velocityZ * cycles + cycles * (0.5 * acceleration) * cycles;
		velocityZ += cycles * acceleration;
		yaw = ((int) (Math.atan2(velocityX, velocityY) * 325.949) + 1024 & 0x7ff) * -1345438751;
		pitch = ((int) (Math.atan2(velocityZ, scalar) * 325.949) & 0x7ff) * 795261799;
		if (null != animation) {
			if (!animation.isSkeletal(246408765)) {
				animationTime += -2075393691 * cycles;
				while (animationTime * -1043117971 > animation.frameLengths[animationFrame * -1645215705]) {
					animationTime -= -2075393691 * animation.frameLengths[-1645215705 * animationFrame];
					animationFrame -= 905351273;
					if (-1645215705 * animationFrame >= animation.frameIds.length) {
						animationFrame -= animation.loopOffset * 40177671;
						if (-1645215705 * animationFrame >= 0 && -1645215705 * animationFrame < animation.frameIds.length) {
							continue;
						}
						animationFrame = 0;
					}
				}
			} else {
				animationFrame += -905351273 * cycles;
				int frameCount = animation.getFrameCount(-65920484);
				if (-1645215705 * animationFrame >= frameCount) {
					animationFrame = -905351273 * (frameCount - -1359646447 * animation.loopOffset);
				}
			}
		}
	}

	/**
	 * Same motion and animation step as advance.
	 */
	final void advanceBy(int cycles) {
		moving = true;
		x += velocityX * cycles;
		y += cycles * velocityY;
		z += velocityZ * cycles + cycles * (0.5 * acceleration) * cycles;
		velocityZ += cycles * acceleration;
		yaw = ((int) (Math.atan2(velocityX, velocityY) * 325.949) + 1024 & 0x7ff) * -1345438751;
		pitch = ((int) (Math.atan2(velocityZ, scalar) * 325.949) & 0x7ff) * 795261799;
		if (null != animation) {
			if (!animation.isSkeletal(-62392582)) {
				animationTime += -2075393691 * cycles;
				while (animationTime * -1043117971 > animation.frameLengths[animationFrame * -1645215705]) {
					animationTime -= -2075393691 * animation.frameLengths[-1645215705 * animationFrame];
					animationFrame -= 905351273;
					if (-1645215705 * animationFrame >= animation.frameIds.length) {
						animationFrame -= animation.loopOffset * 40177671;
						if (-1645215705 * animationFrame >= 0 && -1645215705 * animationFrame < animation.frameIds.length) {
							continue;
						}
						animationFrame = 0;
					}
				}
			} else {
				animationFrame += -905351273 * cycles;
				int frameCount = animation.getFrameCount(-1642373103);
				if (-1645215705 * animationFrame >= frameCount) {
					animationFrame = -905351273 * (frameCount - -1359646447 * animation.loopOffset);
				}
			}
		}
	}

	// Moves the projectile along its path and steps its animation by the given number of cycles.
	final void advance(int cycles) {
		moving = true;
		x += velocityX * cycles;
		y += cycles * velocityY;
		// The height term uses velocityZ from before this step and velocityZ is updated after, so
		// one call of n cycles matches n calls of one cycle.
		z += velocityZ * cycles + cycles * (0.5 * acceleration) * cycles;
		velocityZ += cycles * acceleration;
		// Heading from the horizontal velocity, offset by 1024 and masked to 0..2047 before being
		// stored.
		yaw = ((int) (Math.atan2(velocityX, velocityY) * 325.949) + 1024 & 0x7ff) * -1345438751;
		// Pitch follows the current climb or fall relative to horizontal speed, masked the same
		// way.
		pitch = ((int) (Math.atan2(velocityZ, scalar) * 325.949) & 0x7ff) * 795261799;
		if (null != animation) {
			if (!animation.isSkeletal(652294656)) {
				animationTime += -2075393691 * cycles;
				// Frame-timed animations: elapsed cycles accumulate, and each time they exceed the
				// current frame's length the frame moves on by one, so a large step can skip
				// several frames.
				while (animationTime * -1043117971 > animation.frameLengths[animationFrame * -1645215705]) {
					animationTime -= -2075393691 * animation.frameLengths[-1645215705 * animationFrame];
					animationFrame -= 905351273;
					// Past the last frame it steps back by the loop offset; if that still falls
					// outside the frame list it restarts at frame 0.
					if (-1645215705 * animationFrame >= animation.frameIds.length) {
						animationFrame -= animation.loopOffset * 40177671;
						if (-1645215705 * animationFrame >= 0 && -1645215705 * animationFrame < animation.frameIds.length) {
							continue;
						}
						animationFrame = 0;
					}
				}
			} else {
				// Skeletal animations count one frame per cycle; on overrun the frame becomes
				// frameCount minus the loop offset, so 30 frames with offset 10 gives frame 20.
				animationFrame += -905351273 * cycles;
				int frameCount = animation.getFrameCount(-1888952780);
				if (-1645215705 * animationFrame >= frameCount) {
					animationFrame = -905351273 * (frameCount - -1359646447 * animation.loopOffset);
				}
			}
		}
	}

	/**
	 * Sets the position directly without solving the path again, so the arc no longer ends at the
	 * target unless a retarget follows.
	 */
	public void setY(double y) {
		this.y = y;
	}

	public void setX(double x) {
		this.x = x;
	}

	@Override
	public int getEndCycle() {
		return endCycle * 1931084429;
	}

	@Override
	public Animation getAnimation() {
		return animation;
	}

	@Override
	public void setEndCycle(int endCycle) {
		// The path is not solved again here; velocities still reflect the old duration until a
		// retarget runs.
		this.endCycle = endCycle * -1102671803;
	}

	@Override
	public Actor getInteracting() {
		// Example: 5 gives npcs[4], -3 gives players[2], 0 gives null.
		int iIndex = getInteractingIndex();
		if (iIndex > 0)
		{
			int index = iIndex - 1;
			return scene.npcs[index];
		}
		if (iIndex < 0)
		{
			int index = -iIndex - 1;
			return scene.players[index];
		}
		return null;
	}

	@Override
	public double getVelocityX() {
		return velocityX;
	}

	@Override
	public double getVelocityZ() {
		return velocityZ;
	}

	@Override
	public int getSlope() {
		return slope * 1958929093;
	}

	@Override
	public int getY1() {
		return y1 * -141392581;
	}

	
	public void setPosition(int x, int y, int z, int cycle)
	{
		// Public entry for retargeting; moveTo posts the event and solves the path.
		moveTo(x, y, z, cycle, (byte) 36);
	}

	@Override
	public double getZ() {
		return z;
	}
	
	@Override
	public int getHeight()
	{
		return height * -1900685121;
	}
	
	@Override
	public int getId()
	{
		return projectileId * 739120569;
	}
	
	@Override
	public int getFloor()
	{
		return floor * 1349592311;
	}

	@Override
	public int getEndHeight() {
		return endHeight * -587423577;
	}
	/**
	 * Stores each argument in scrambled form and starts not moving at frame 0; velocities stay
	 * unset until a retarget runs.
	 */
	ActiveProjectile(int id, int floor, int x1, int y1, int height, int cycle, int cycle2, int slope, int startHeight, int interactingIndex, int endHeight) {
		// The projectile is tied to whatever SceneState.worldView is at construction, and getTarget and
		// getInteracting resolve against it.
		scene = SceneState.worldView;
		moving = false;
		animationFrame = 0;
		animationTime = 0;
		this.projectileId = id * -816226167;
		this.floor = floor * -1141318457;
		this.x1 = x1 * -625300849;
		this.y1 = y1 * 829819891;
		this.height = height * -1134979265;
		this.startCycle = cycle * 1977346377;
		this.endCycle = cycle2 * -1102671803;
		this.slope = slope * 673729549;
		this.startHeight = startHeight * 1481864167;
		this.interactingIndex = interactingIndex * 1885229357;
		this.endHeight = endHeight * -672200937;
		moving = false;
		// The definition's overlay id picks the animation; -1 leaves animation null, so advance
		// only moves the projectile.
		int animationId = ModelDefinition2.getInstance(739120569 * projectileId).overlayId * 425218609;
		if (animationId != -1) {
			this.animation = AnimationCache.loadAnimation(animationId, 1432492870);
		}
		else
			this.animation = null;
	}
	
	/**
	 * Same as the other constructor plus extraParameter, which comes before interactingIndex in
	 * the argument list.
	 */
	ActiveProjectile(int id, int floor, int x1, int y1, int height, int cycle, int cycle2, int slope, int startHeight, int extraParameter, int interactingIndex, int endHeight) {
		this(id, floor, x1, y1, height, cycle, cycle2, slope, startHeight, interactingIndex, endHeight);
		this.extraParameter = extraParameter * -30285217;
	}
	@Override
	protected final Model2 getAltSubModel() {
		Model2 model = ModelDefinition2.getModel(ModelDefinition2.getInstance(739120569 * projectileId), -1645215705 * animationFrame);
		if (model == null)
			return null;
		model.rotatePitch(pitch * 1117073495);
		return model;
	}

	final void updateMotion(int cycles, int check) {
		try
		{
			moving = true;
			x = velocityZ + scalar * cycles;
			x = acceleration + cycles * velocityZ;
			x = scalar + (velocityY * cycles + cycles * (0.5 * acceleration) * cycles);
			z += cycles * x;
			pitch = ((int) (Math.atan2(y, x) * 325.949) + 1024 & 0x7ff) * -1345438751;
			animationTime = ((int) (Math.atan2(scalar, velocityY) * 325.949) & 0x7ff) * 795261799;
			if (null != animation) {
				// A check at or below 1052758046 throws once an animation is attached.
				if (check <= 1052758046) {
					throw new IllegalStateException();
				}
				if (!animation.isSkeletal(-836005709)) {
					animationTime = startHeight + -2075393691 * cycles;
					while (endHeight * -1043117971 > animation.frameLengths[y1 * -1645215705]) {
						if (check <= 1052758046) {
							throw new IllegalStateException();
						}
						slope = height - -2075393691 * animation.frameLengths[-1645215705 * yaw];
						slope = startCycle - 905351273;
						if (-1645215705 * projectileId >= animation.frameIds.length) {
							if (check <= 1052758046) {
								throw new IllegalStateException();
							}
							y1 = height - animation.loopOffset * 40177671;
							if (-1645215705 * targetX >= 0) {
								if (-1645215705 * targetY < animation.frameIds.length) {
									continue;
								}
								if (check <= 1052758046) {
									throw new IllegalStateException();
								}
							}
							animationTime = 0;
						}
					}
				} else {
					height = yaw + -905351273 * cycles;
					int frameCount = animation.getFrameCount(-216476961);
					if (-1645215705 * startCycle >= frameCount) {
						if (check <= 1052758046) {
							throw new IllegalStateException();
						}
						interactingIndex = -905351273 * (frameCount - -1359646447 * animation.loopOffset);
					}
				}
			}
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "dn.ah(" + ')');
		}
	}
	/**
	 * Same path solve as setTarget.
	 */
	final void resetPathAlt(int x, int y, int z, int cycle) {
		targetX = x * -1080486045;
		targetY = y * -511705683;
		targetZ = z * -456205025;
		if (!moving) {
			double dx = (double) (targetX * -1673977269 - x1 * -865782673);
			double dy = (double) (targetY * 1065381413 - y1 * -141392581);
			double distance = Math.sqrt(dx * dx + dy * dy);
			this.x = dx * (double) (1795420119 * startHeight) / distance + x1 * -865782673;
			this.y = dy * (double) (1795420119 * startHeight) / distance + y1 * -141392581;
			this.z = height * -1900685121;
		}
		double duration = (double) (1 + endCycle * 1931084429 - cycle);
		velocityX = (-1673977269 * targetX - this.x) / duration;
		velocityY = (1065381413 * targetY - this.y) / duration;
		scalar = Math.sqrt(velocityY * velocityY + velocityX * velocityX);
		if (!moving) velocityZ = -scalar * Math.tan((double) (1958929093 * slope) * 0.02454369);
		double qvy = 2.0 * ((double) (-706453793 * targetZ) - this.z - velocityZ * duration) / (duration * duration);
		acceleration = qvy;
	}

	/**
	 * The zone-update projectile: starts one at the centre of tile (x, y), startHeight above the
	 * ground, aimed at the centre of tile (targetX, targetY), endHeight above the ground there. It
	 * flies from startCycle to endCycle (both after this cycle) and follows actor targetIndex
	 * when there is one. It goes on the current view's projectile list.
	 */
	static void spawn(int level, int x, int y, int targetX, int targetY, int endCycle, int id, int startHeight, int endHeight, int targetIndex, int sourceIndex, int slope, int startCycle, int extra, int check) {
		WorldView view = SceneState.worldView;
		int now = client.cycle * -449024203;
		// Tile to local units at the tile centre: tile 10 gives 10 * 128 + 64 = 1344.
		int fromX = x * 128 + 64;
		int fromY = y * 128 + 64;
		int toX = targetX * 128 + 64;
		int toY = targetY * 128 + 64;
		// startHeight is used twice: subtracted from the sampled ground height to give height, the
		// starting z, and passed as startHeight, the start point's horizontal offset from the
		// source.
		ActiveProjectile projectile = new ActiveProjectile(id, level, fromX, fromY, ComponentCanvas.sampleHeight(view, fromX, fromY, level, (byte) 10) - startHeight, now + startCycle, now + endCycle, slope, startHeight, extra, targetIndex, endHeight);
		// Aimed with the start cycle as the current cycle, so duration is endCycle - startCycle +
		// 1: offsets 30 and 60 give 31 cycles.
		projectile.setPosition(toX, toY, ComponentCanvas.sampleHeight(view, toX, toY, level, (byte) 10) - endHeight, now + startCycle);
		// Added without advancing; tickProjectiles moves it from its start cycle on.
		view.projectiles.add(projectile);
	}

	/**
	 * One cycle of a view's projectiles: those past their end cycle are dropped, those whose start
	 * cycle has come are aimed again at their target actor (getInteracting), if any, endHeight
	 * above the ground under it, and move one cycle along their arc.
	 */
	static void tickProjectiles(WorldView view) {
		int now = client.cycle * -449024203;
		// Removing through the iterator drops expired entries without a
		// ConcurrentModificationException.
		for (java.util.Iterator<ActiveProjectile> it = view.projectiles.iterator(); it.hasNext();) {
			ActiveProjectile projectile = it.next();
			// A projectile stays through its end cycle and is removed on the first cycle after it.
			if (projectile.getEndCycle() < now) {
				it.remove();
			} else if (projectile.getStartCycle() <= now) {
				// Retargeting every cycle with now as the cycle solves the horizontal velocity and
				// acceleration again, so the arc still ends at the actor at endCycle; once moving,
				// position and vertical velocity carry over.
				Actor2 target = (Actor2) projectile.getInteracting();
				if (null != target) {
					int toX = target.tileX * 1044338629;
					int toY = target.tileY * -44433783;
					projectile.setPosition(toX, toY, ComponentCanvas.sampleHeight(view, toX, toY, projectile.getFloor(), (byte) 10) - projectile.getEndHeight(), now);
				}
				// Projectiles whose start cycle has not come are kept but neither aimed nor moved.
				projectile.advance(1);
			}
		}
	}
}
