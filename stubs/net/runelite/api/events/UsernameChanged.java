// Stand-in for the host program's API (net.runelite.api.events): posted when the login screen's
// username changes.
package net.runelite.api.events;

public class UsernameChanged
{
}
