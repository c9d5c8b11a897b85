/*
 * Reads opcode-tagged records from a packet buffer. Both decode loops read unsigned bytes until a
 * zero terminator and hand each nonzero opcode to dispatch, which sets the ready flag when opcode
 * 2 arrives with the expected token. A static 64-entry LRU cache can be emptied through either of
 * two static methods.
 */
package unnamed;

public class BufferOpcodeReader extends BaseDefinition {

	public boolean ready = false;
	public static LruCache cache = new LruCache(64);
	public static Registry registry;
	static final int CONSTANT_7 = 7;

	void handleOpcode(PacketBuffer2 buffer, int opcode, int token) {
		try {
			if(opcode == 2) {
				// Any other token returns early and leaves ready unchanged.
				if(token != 995631844) {
					return;
				}

				this.ready = true;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jh.az(" + ')');
		}
	}

	public void decode(PacketBuffer2 buffer) {
		while (true) {
			// No bytes are read for an opcode, so the input 2, 0 sets ready and stops, and unknown
			// opcodes are skipped.
			int opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -62);
			if (0 == opcode) {
				return;
			}

			dispatch(this, buffer, opcode, 995631844);
		}
	}

	public void decodeChecked(PacketBuffer2 buffer, int token) {
		try {
			while (true) {
				int opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -7);
				if (0 == opcode) {
					// This token makes the terminator throw IllegalStateException, which the catch
					// rewraps through ErrorWrapper.
					if (token == -2090572903) {
						throw new IllegalStateException();
					}

					return;
				}

				dispatch(this, buffer, opcode, 995631844);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jh.ah(" + ')');
		}
	}

	// Stores the negated value as a single byte in the payload.
	public static void writeNegatedByte(PacketBuffer2 buffer, int value) {
		buffer.data[(buffer.offset -= 1555664169) * -329069751 - 1] = (byte) (0 - value);
	}

	/**
	 * flushCache and clearCache both empty the same shared cache.
	 */
	public static void flushCache() {
		LruCache.clear(cache);
	}

	public static void dispatch(BufferOpcodeReader buffer, PacketBuffer2 reader, int opcode, int token) {
		if (buffer == null) {
			buffer.handleOpcode(reader, opcode, opcode);
		}

		try {
			if (opcode == 2) {
				if (token != 995631844) {
					return;
				}

				buffer.ready = true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jh.az(" + ')');
		}
	}

	public static void clearCache() {
		LruCache.clear(cache);
	}
}
