/*
 * Small static helpers: a sleep that ignores interruption, a test of the lowest flag bit, and an
 * update that writes two values into a group's tracker and then resets the group's slot.
 */
package unnamed;

public class ThreadUtil extends BaseDefinition {

	static final int CONSTANT_1 = 1;
	public static LruCache cache = new LruCache(64);
	static final int CONSTANT_10 = 10;

	static final void sleep(long millis) {
		try {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
				;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jj.ah(" + ')');
		}
	}

	ThreadUtil() throws Throwable {
		throw new Error();
	}

	public static void updateTracker(WidgetGroup group, int first, int second) {
		// The tracker is updated from the old slot before slot is overwritten, so this order is
		// required.
		group.tracker.setFromPacked4(group.slot * 1085881604, first, second, 10072221);
		group.slot = 1166415687;
	}

	public static boolean isFlagSet(int flags, byte token) {
		try {
			boolean set;
			// Only bit 0 is tested: flags 5 gives true and flags 4 gives false. A set bit with
			// token 1 throws.
			if((flags & 1) != 0) {
				if(token == 1) {
					throw new IllegalStateException();
				}

				set = true;
			} else {
				set = false;
			}

			return set;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jj.ay(" + ')');
		}
	}
}
