// Stand-in for the host program's API (net.runelite.api.events): posted when an actor's
// animation changes. Only what the client uses.
package net.runelite.api.events;

import net.runelite.api.Actor;

public final class AnimationChanged
{
	private Actor actor;

	public Actor getActor()
	{
		return actor;
	}

	public void setActor(Actor actor)
	{
		this.actor = actor;
	}

	@Override
	public String toString()
	{
		return "AnimationChanged(actor=" + actor + ")";
	}
}
