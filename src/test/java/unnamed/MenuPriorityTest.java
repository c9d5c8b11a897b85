/*
 * Checks two menu rules: which actions a player index may receive under its stored target
 * priority, and how LazyValue.drawOverlayText orders a player's rows. Both tests change shared
 * static client state (priority slots 5 and 6, playerOptions, Selection.localPlayer) and reset it
 * in finally blocks, so later tests start from defaults.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MenuPriorityTest
{
	@Test
	void playerPrioritiesRefuseTheRestrictedActions()
	{
		client.playerPriorities.priorities[5] = TargetPriority.BLOCKED;
		client.playerPriorities.priorities[6] = TargetPriority.RESTRICTED;
		try
		{
			// Walking here (23) is never refused; a blocked player gets nothing else, a restricted
			// one only the examine actions (1002..1004).
			assertTrue(WorldMapElement.isTargetActionAllowed(5, 23, 0));
			assertFalse(WorldMapElement.isTargetActionAllowed(5, 1003, 0));
			assertTrue(WorldMapElement.isTargetActionAllowed(6, 1003, 0));
			assertFalse(WorldMapElement.isTargetActionAllowed(6, 2000, 0));
			// Index 7 has no priority set here, so even action 2000 is allowed.
			assertTrue(WorldMapElement.isTargetActionAllowed(7, 2000, 0));
		}
		finally
		{
			client.playerPriorities.priorities[5] = null;
			client.playerPriorities.priorities[6] = null;
		}
	}

	@Test
	void attackTakesPriorityOverAHigherLevelPlayerOnly()
	{
		// LazyValue.drawOverlayText, the player's rows: options 7..0, Attack lifted by 2000 when
		// the target's level is above the local player's (the default mode).
		Selection.localPlayer = new SceneNode();
		Selection.localPlayer.level = 20 * -522827041;
		SceneNode bob = new SceneNode();
		bob.index = 9 * -365783805;
		bob.name = "Bob";
		java.util.Arrays.fill(bob.nameAffixes, "");
		client.playerOptions[0] = "Attack";
		client.playerOptions[1] = "Follow";
		client.optionOrders[0] = 45;
		client.optionOrders[1] = 46;
		try
		{
			// The local player is level 20, so level 30 is above it and lifts Attack from 45 to
			// 2045; level 20 is equal, not above, so Attack stays at 45.
			for (int level : new int[] {30, 20})
			{
				bob.level = level * -522827041;
				// The menu is closed before each pass so that the count of 2 covers only the rows
				// built in that pass.
				Menu2.close(client.menu, (byte) 0);
				LazyValue.drawOverlayText(bob, 9, 0, 0, -1, 0);
				assertEquals(2, client.menu.count * -851609407);
				assertEquals("Follow", client.menu.options[0]);
				assertEquals(46, client.menu.types[0]);
				assertEquals(level > 20 ? 2045 : 45, client.menu.types[1]);
			}
		}
		finally
		{
			client.playerOptions[0] = null;
			client.playerOptions[1] = null;
			Selection.localPlayer = null;
		}
	}
}
