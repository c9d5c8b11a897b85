package unnamed;

/**
 * The login screen's check box height, read x2081606281; LoginLayout.draw sets it to the box it draws.
 */
public class ToggleMetrics {
	static int height;
}
