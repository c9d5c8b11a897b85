// Stand-in for the host program's API (net.runelite.api.events): posted when a projectile is
// aimed at a point. Only what the client uses.
package net.runelite.api.events;

import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;

public final class ProjectileMoved
{
	private Projectile projectile;
	private LocalPoint position;
	private int z;

	public Projectile getProjectile()
	{
		return projectile;
	}

	public void setProjectile(Projectile projectile)
	{
		this.projectile = projectile;
	}

	public LocalPoint getPosition()
	{
		return position;
	}

	public void setPosition(LocalPoint position)
	{
		this.position = position;
	}

	public int getZ()
	{
		return z;
	}

	public void setZ(int z)
	{
		this.z = z;
	}

	@Override
	public String toString()
	{
		return "ProjectileMoved(position=" + position + ", z=" + z + ")";
	}
}
