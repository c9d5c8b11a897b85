package unnamed;

/**
 * Half the height of the mouse pick box (ItemAction.updateCamera), stored times 1860821225.
 */
public class CameraBox {
	static int halfY;
}
