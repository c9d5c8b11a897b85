package unnamed;

/**
 * The login screen's check box height, read x2081606281 (15).
 */
public class ToggleMetrics {
	static int height = 127070167;
}
