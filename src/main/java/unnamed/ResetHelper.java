/*
 * Closes the sub-menu at a Menu2's selected index when one exists and then resets the selection;
 * selectedIndex must lie within subMenus.
 */
package unnamed;

public class ResetHelper {

	public static final int FLAG_ONE = 1;
	public static final int FLAG_ZERO = 0;
	public static final int FLAG_TWO = 2;

	public static void releaseSlot(Menu2 menu) {
		if (-1 != 458338547 * menu.selectedIndex) {
			if (menu.subMenus[menu.selectedIndex * 458338547] != null) {
				Menu2.close(menu.subMenus[458338547 * menu.selectedIndex], (byte) 8);
			}

			menu.selectedIndex = -418441275;
		}
	}

	ResetHelper() throws Throwable {
		throw new Error();
	}
}
