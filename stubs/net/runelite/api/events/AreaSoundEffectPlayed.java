// Stand-in for the host program's API (net.runelite.api.events): posted when a sound effect placed
// on a scene tile, heard within a range of it, is queued. Only what the client uses.
package net.runelite.api.events;

public final class AreaSoundEffectPlayed
{
	private final int soundId;
	private final int sceneX;
	private final int sceneY;
	private final int range;
	private final int delay;

	public AreaSoundEffectPlayed(int soundId, int sceneX, int sceneY, int range, int delay)
	{
		this.soundId = soundId;
		this.sceneX = sceneX;
		this.sceneY = sceneY;
		this.range = range;
		this.delay = delay;
	}

	public int getSoundId()
	{
		return soundId;
	}

	public int getSceneX()
	{
		return sceneX;
	}

	public int getSceneY()
	{
		return sceneY;
	}

	public int getRange()
	{
		return range;
	}

	public int getDelay()
	{
		return delay;
	}
}
