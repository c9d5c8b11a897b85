package unnamed;

/**
 * The type of a database column's values, named by its type character (TypeResolver gives its
 * base type): decodes one value, an int, a long or a string.
 */
public class ColumnType {
	static final ColumnType[] BY_BASE_TYPE = {new ColumnType(GameContext.INT_KIND), new ColumnType(GameContext.LONG_KIND), new ColumnType(GameContext.STRING_KIND)};
	final GameContext base;

	ColumnType(GameContext base) {
		this.base = base;
	}

	static ColumnType forId(int type, int guard) {
		return BY_BASE_TYPE[TypeResolver.typeOf(type, guard).baseType * -1468080595];
	}

	Object decode(PacketBuffer2 buffer, byte guard) {
		switch (this.base.baseType * -1468080595) {
			case 1:
				return buffer.readLong(0);
			case 2:
				return buffer.readCString();
			default:
				return buffer.readInt((short) 0);
		}
	}
}
