package unnamed;

/**
 * The second colour of each recolourable body part (KEYS) and its replacements,
 * by colour choice.
 */
public class TextureSets {
	static final short[] KEYS = { 600, 700, 800, 900, 1000 };
	static short[][] sets = {
		{ 600, 1600, 2600, 3600 },
		{ 700, 1700, 2700, 3700 },
		{ 800, 1800, 2800, 3800 },
		{ 900, 1900, 2900, 3900 },
		{ 1000, 2000, 3000, 4000 },
	};
}
