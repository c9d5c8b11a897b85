// Stand-in for the host program's API (net.runelite.api.events): posted when one of the client's
// volumes changes. Only what the client uses.
package net.runelite.api.events;

public final class VolumeChanged
{
	public enum Type
	{
		MUSIC,
		EFFECTS,
		AREA
	}

	private final Type type;

	public VolumeChanged(Type type)
	{
		this.type = type;
	}

	public Type getType()
	{
		return type;
	}
}
