package unnamed;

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
			assertTrue(WorldMapElement.isTargetActionAllowed(7, 2000, 0));
		}
		finally
		{
			client.playerPriorities.priorities[5] = null;
			client.playerPriorities.priorities[6] = null;
		}
	}
}
