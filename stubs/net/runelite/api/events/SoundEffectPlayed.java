// Stand-in for the host program's API (net.runelite.api.events): posted when a sound effect heard
// at the sound-effect volume is queued. Only what the client uses.
package net.runelite.api.events;

public final class SoundEffectPlayed
{
	private final int soundId;
	private final int delay;

	public SoundEffectPlayed(int soundId, int delay)
	{
		this.soundId = soundId;
		this.delay = delay;
	}

	public int getSoundId()
	{
		return soundId;
	}

	public int getDelay()
	{
		return delay;
	}
}
