package unnamed;

/**
 * The kinds of value a varc can hold, each with the id that tags it in the varcs file and the
 * serializer that reads and writes it.
 */
public class VarcType implements Layoutable {

	static final VarcType INTEGER = new VarcType(0, Integer.class, new IntegerSerializer());
	static final VarcType STRING = new VarcType(2, String.class, new StringSerializer());
	/** Read times -1822348369. */
	final int typeId;
	final Class type;
	final ValueSerializer serializer;

	VarcType(int typeId, Class type, ValueSerializer serializer) {
		this.typeId = typeId * -1278407857;
		this.type = type;
		this.serializer = serializer;
	}

	static VarcType[] all(int guard) {
		return new VarcType[] { INTEGER, STRING };
	}

	/**
	 * The kind of a value's class, or null for a class no kind holds.
	 */
	static VarcType forClass(Class type, byte guard) {
		for (VarcType kind : all(0)) {
			if (kind.type == type) {
				return kind;
			}
		}
		return null;
	}

	Object read(PacketBuffer2 buffer, byte guard) {
		return this.serializer.decode(buffer);
	}

	static void write(Object value, PacketBuffer2 buffer, byte guard) {
		forClass(value.getClass(), guard).serializer.writeValue(value, buffer);
	}

	@Override
	public int getCount() {
		return this.typeId * -1822348369;
	}

	@Override
	public int computeValue(byte check) {
		return this.typeId * -1822348369;
	}
}
