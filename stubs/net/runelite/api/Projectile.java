// Stand-in for the host program's API (net.runelite.api): a projectile in flight. The client's
// projectiles implement it; only the members the client overrides.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

public interface Projectile
{
	int getId();

	int getX1();

	int getY1();

	int getFloor();

	int getHeight();

	int getEndHeight();

	int getStartCycle();

	int getEndCycle();

	void setEndCycle(int endCycle);

	int getRemainingCycles();

	int getSlope();

	int getStartHeight();

	double getX();

	double getY();

	double getZ();

	double getScalar();

	double getVelocityX();

	double getVelocityY();

	double getVelocityZ();

	int getAnimationFrame();

	Animation getAnimation();

	Actor getInteracting();

	LocalPoint getTarget();
}
