/*
 * A ByteStore that keeps its bytes outside the Java heap. It uses raw memory from sun.misc.Unsafe
 * when the static initializer can obtain it, and a direct ByteBuffer otherwise. load and
 * copyContents take the same branch, so address and size matter only on the Unsafe path. The store
 * methods always write to buffer, and copyBufferContents reads it back.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import sun.misc.Unsafe;

public class UnsafeByteStore extends ByteStore {

	public static final Unsafe unsafe;
	public int size;
	public long address;
	ByteBuffer buffer;

	public UnsafeByteStore() {}

	@Override
	public void load(byte[] data, int check) {
		if (unsafe != null) {
			// One load per instance: address must be zero, meaning never loaded or released by
			// free.
			assert address == 0L;

			long address = unsafe.allocateMemory(data.length);

			unsafe.copyMemory(data, Unsafe.ARRAY_BYTE_BASE_OFFSET, null, address, data.length);

			this.address = address;
			size = data.length;
		} else {
			buffer = ByteBuffer.allocateDirect(data.length);
			buffer.position(0);
			buffer.put(data);
		}
	}

	@Override
	byte[] copyContents(byte check) {
		if (unsafe != null) {
			byte[] contents = new byte[size];

			// Copies size bytes from the raw address into a new array, so callers never share the
			// native memory.
			unsafe.copyMemory(null, address, contents, Unsafe.ARRAY_BYTE_BASE_OFFSET, size);

			return contents;
		} else {
			byte[] array = new byte[buffer.capacity()];

			buffer.position(0);
			buffer.get(array);

			return array;
		}
	}

	@Override
	public void storeDirect(byte[] data) {
		buffer = ByteBuffer.allocateDirect(data.length);
		((Buffer) buffer).position(0);
		buffer.put(data);
	}

	/**
	 * Only raw Unsafe memory is released here; a direct buffer is left for the garbage collector.
	 * Zeroing address lets load run again.
	 */
	public void free() {
		if (unsafe != null) {
			unsafe.freeMemory(address);

			address = 0L;
			size = 0;
		}
	}

	@Override
	byte[] copyBufferContents() {
		byte[] array = new byte[buffer.capacity()];

		((Buffer) buffer).position(0);
		buffer.get(array);

		return array;
	}

	@Override
	public void store(byte[] data) {
		buffer = ByteBuffer.allocateDirect(data.length);
		((Buffer) buffer).position(0);
		buffer.put(data);
	}

	static final void handleAction(int index, int i, int opcode, int id, int clickX, int clickY, int value, byte check) {
		client.beginAction(index, i, opcode, id, clickX, clickY, value);

		try {
			// When the model at index cannot be loaded, the action is still closed with endAction
			// before returning, so begin and end always pair.
			if (!ModelCache2.ensureLoaded(ClanChannelImpl.sharedState, index, -87937638)) {
				if (check >= 0) {
					throw new IllegalStateException();
				}

				client.endAction(index, i, opcode, id, clickX, clickY, value);
				return;
			}

			SceneNode.dispatch(ClanChannelImpl.sharedState.models[index], -1, i, opcode, id, clickX, clickY, value, 2088854136);
			client.endAction(index, i, opcode, id, clickX, clickY, value);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "om.mr(" + ')');
		}
	}

	@Override
	public void storeCopy(byte[] data) {
		buffer = ByteBuffer.allocateDirect(data.length);
		((Buffer) buffer).position(0);
		buffer.put(data);
	}

	public static Unsafe getUnsafe() {
		try {
			// Reads Unsafe's static theUnsafe field reflectively, accepting it only if it has the
			// Unsafe type and is static and final. Any exception yields null.
			Field f = Unsafe.class.getDeclaredField("theUnsafe");
			if (!f.getType().equals(Unsafe.class)) {
				return null;
			} else {
				int modifiers = f.getModifiers();
				if (Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers)) {
					f.setAccessible(true);
					return (Unsafe) f.get(null);
				} else {
					return null;
				}
			}
		} catch (Exception e) {
			return null;
		}
	}

	public void loadBytes(byte[] bytes) {
		load(bytes, 1288883946);
	}

	static {
		// Runs once at class load; every instance then shares the choice between Unsafe and direct
		// buffers.
		unsafe = getUnsafe();
		if (unsafe == null) {
			client.logger.info("unable to find Unsafe, using direct buffer");
		}
	}
}
