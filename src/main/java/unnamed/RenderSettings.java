package unnamed;

/**
 * The render settings a scene load is made for (ClientHolder.settings): the mode, stored times
 * 1051905725 (read times 2049252501).
 */
public class RenderSettings {
	int mode;
}
