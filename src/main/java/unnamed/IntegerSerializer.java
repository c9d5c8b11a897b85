/*
 * Serializes Integer values to and from a PacketBuffer2. Every decode variant returns
 * buffer.readInt with a different short argument, and every write variant unboxes through
 * writeInteger into PacketBuffer2.putIntBEChecked. The checked variants rethrow runtime failures
 * through ErrorWrapper.wrap with a short tag.
 */
package unnamed;

final class IntegerSerializer implements ValueSerializer {

	@Override
	public Object decode(PacketBuffer2 buffer) {
		return buffer.readInt((short) -32406);
	}

	/**
	 * A null value fails at unboxing and surfaces as the wrapped exception.
	 */
	void writeInteger(Integer value, PacketBuffer2 buffer, short check) {
		try {
			int intValue = value.intValue();
			PacketBuffer2.putIntBEChecked(buffer, intValue, 889536930);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uy.ae(" + ')');
		}
	}

	@Override
	public Object decodeDefault(PacketBuffer2 buffer) {
		return buffer.readInt((short) -11440);
	}

	@Override
	public void writeChecked(Object value, PacketBuffer2 buffer, int check) {
		try {
			this.writeInteger((Integer) value, buffer, (short) 16384);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uy.ay(" + ')');
		}
	}

	@Override
	public void writeValue(Object value, PacketBuffer2 buffer) {
		this.writeInteger((Integer) value, buffer, (short) 16384);
	}

	@Override
	public void writeDirect(Object value, PacketBuffer2 buffer) {
		this.writeInteger((Integer) value, buffer, (short) 16384);
	}

	@Override
	public Object decodeIndexed(PacketBuffer2 buffer, int check) {
		try {
			return buffer.readInt((short) -13266);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uy.ah(" + ')');
		}
	}

	public static ChatMessage3 renderChar(TextBuffer text, char character, int first, int second) {
		if (text == null) {
			text.relayoutAll();
		}

		return TextBuffer.insertStringStatic(text, Character.toString(character), first, second, 688799447);
	}

	/**
	 * alignX is multiplied by a constant before the switch. With width 100, case 1 gives 50, case
	 * 2 gives 100 and any other value gives 0.
	 */
	public static int alignOffset(TextBuffer text, int width) {
		switch (265104411 * text.alignX) {
			case 1:
				return width / 2;
			case 2:
				return width;
			default:
				return 0;
		}
	}

}
