/*
 * Holds five ClientUtil constants numbered 0 to 4 and two int constants, all set in the static
 * block. logClientError logs an error and forwards it to the client callbacks. compareNodes casts
 * two objects to VersionedKey and hands them to a comparator. parseArgs returns null for any
 * listener.
 */
package unnamed;

public class ClientUtil {

	static final int CONSTANT_22;
	static final int CONSTANT_89;
	static final ClientUtil FIRST;
	static final ClientUtil SECOND;
	static final ClientUtil THIRD;
	static String cachedText;
	static final ClientUtil FOURTH;
	public static final String EMPTY;
	static final ClientUtil FIFTH;

	public static void logClientError(String message, Throwable throwable, int code) {
		Throwable error = throwable;
		// A WrappedException with an empty message is unwrapped, so its cause is logged and passed
		// on instead.
		if(throwable instanceof WrappedException && "".equals(throwable.getMessage())) {
			error = throwable.getCause();
		}

		if(message == null) {
			client.logger.error("Client error", error);
		} else {
			client.logger.error("Client error: {}", message, error);
		}

		// The callbacks receive the message, which may be null, and the possibly unwrapped
		// throwable; code is unused.
		client.instance.getCallbacks().error(message, error);
	}

	public static String[] parseArgs(ChatListener listener) {
		if(listener == null) {
			listener.validate();
		}

		return null;
	}

	public static int compareNodes(ExpiryComparator comparator, Object p1, Object p2) {
		if (comparator == null) {
			comparator.validate(p1);
		}

		// Both objects must be VersionedKey instances, or the cast throws ClassCastException.
		return comparator.compare((VersionedKey) p1, (VersionedKey) p2, -339076083);
	}

	/**
	 * The id argument is not stored.
	 */
	ClientUtil(int id) {
	}

	static {
		EMPTY = "";
		CONSTANT_22 = 22;
		CONSTANT_89 = 89;
		FIRST = new ClientUtil(0);
		SECOND = new ClientUtil(1);
		THIRD = new ClientUtil(2);
		FOURTH = new ClientUtil(3);
		FIFTH = new ClientUtil(4);
	}
}
