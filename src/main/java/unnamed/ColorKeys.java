package unnamed;

/**
 * The colours the served body kits are made with, one per recolourable body part; a player's
 * colour choice replaces each with its entry in PlayerAppearance.recolorTables.
 */
public class ColorKeys {
	static short[] keys = { 100, 200, 300, 400, 500 };
	/** The replacement colours for each part's keys[part], by colour choice. */
	static final short[][] RECOLORS = {
		{ 100, 1100, 2100, 3100 },
		{ 200, 1200, 2200, 3200 },
		{ 300, 1300, 2300, 3300 },
		{ 400, 1400, 2400, 3400 },
		{ 500, 1500, 2500, 3500 },
	};
}
