package unnamed;

/**
 * A player as one world view shows it: a player record (WidgetGroup) keeps one SceneNode per
 * world view it stands in. Holds the name shown, overhead text, recolour, forced move and path.
 */
public class SceneNode extends Actor3
{
	WorldView worldView;
	int id;
	int index;
	int plane;
	int level;
	int secondaryLevel;
	int team;
	String name;
	String[] nameAffixes = new String[3];
	String[] menuLabels = new String[3];
	boolean hidden;
	// Overhead text, its colour, effect and timer.
	String overheadText;
	int textColor;
	int textEffect;
	int textTimer;
	boolean autoText;
	boolean textFiltered;
	// Recolour (tint) span and values.
	int recolorStart;
	int recolorEnd;
	int recolorHue;
	int recolorSaturation;
	int recolorLightness;
	int recolorAmount;
	int rotation;
	int targetRotation;
	int memberDelay;
	int pathStep;
}
