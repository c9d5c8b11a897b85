package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * The rules the menu checks before it offers an action (WorldMapElement.isTargetActionAllowed):
 * menu action codes refused outright, and each player's priority (client.playerPriorities), which
 * can refuse the actions Renderer.isRestrictedAction names. Nothing is refused until set.
 */
public class ActionRules
{
	/** Menu action codes never offered. */
	static final Set<Integer> refused = new HashSet<>();
	/** The priority of each player index; null is NORMAL. */
	final TargetPriority[] priorities = new TargetPriority[2048];

	static boolean isAllowed(int index, int action, int guard)
	{
		return !refused.contains(action);
	}

	TargetPriority getPriority(int index, byte guard)
	{
		TargetPriority priority = index >= 0 && index < this.priorities.length ? this.priorities[index] : null;
		return priority == null ? TargetPriority.NORMAL : priority;
	}
}
