package unnamed;

/**
 * How far the menu may act on one player (WorldMapElement.isTargetActionAllowed): NORMAL allows
 * every action, RESTRICTED only the examine actions, BLOCKED none that the priorities can refuse.
 */
public enum TargetPriority
{
	NORMAL, RESTRICTED, BLOCKED
}
