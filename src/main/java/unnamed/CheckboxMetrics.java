package unnamed;

/**
 * The login screen's check box width, read x706986527; LoginLayout.draw sets it to the box it draws.
 */
public class CheckboxMetrics {
	static int width;
}
