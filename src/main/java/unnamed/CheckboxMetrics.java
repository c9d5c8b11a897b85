package unnamed;

/**
 * The login screen's check box width, read x706986527 (15).
 */
public class CheckboxMetrics {
	static int width = -2102107119;
}
