// Stand-in for the host program's API (net.runelite.api): the client's stored options as the host
// sees them. Only the members the client's PreferencesStore overrides.
package net.runelite.api;

public interface Preferences
{
	String getRememberedUsername();

	void setRememberedUsername(String username);

	boolean getHideUsername();

	int getSoundEffectVolume();

	void setSoundEffectVolume(int volume);

	int getAreaSoundEffectVolume();

	void setAreaSoundEffectVolume(int volume);
}
