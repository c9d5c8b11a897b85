package unnamed;

/**
 * Whether the login screens lay out their own entry boxes (the date of birth digits).
 */
public class LayoutSettings {
	static boolean dynamicLayout = true;
}
