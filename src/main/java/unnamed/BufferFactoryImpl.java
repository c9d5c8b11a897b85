/*
 * Supplies new in-memory buffers through the buffer factory interface and holds three static
 * helpers: one sets a friends-chat entry's state from friend-list membership, one pulls an 11-bit
 * field out of a long, and one replaces the client's current object.
 */
package unnamed;

public class BufferFactoryImpl implements BufferFactory {

	static String cachedName;

	public static void resolveState(FriendsChatEntry entry) {
		entry.primaryState = SocialState.instance.friendList.contains(entry.name, (byte) -1) ? ChatState.ON : ChatState.OFF;
	}

	@Override
	public DataBuffer newBuffer() {
		return new MemoryBuffer();
	}

	@Override
	public DataBuffer newBufferOfSize(int size) {
		try {
			return new MemoryBuffer();
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "am.ay(" + ')');
		}
	}

	public static int extractSlot(long value) {
		try {
			// Keeps bits 49 to 59, so 3L << 49 gives 3, and any bits above 59 are masked away.
			return (int) (value >>> 49 & 0x7ffL);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "am.at(" + ')');
		}
	}

	@Override
	public DataBuffer allocateBuffer() {
		return new MemoryBuffer();
	}

	BufferFactoryImpl() {
	}

	static void setCurrent(Current current, int ignoredFlags) {
		try {
			if (current == ClientInit.current) {
				if (ignoredFlags != 286253951) {
					return;
				}
				return;
			}
			ClientInit.current = current;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "am.oz(" + ')');
		}
	}
}
