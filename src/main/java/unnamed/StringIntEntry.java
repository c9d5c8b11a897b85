/*
 * Pairs an int value with a string label for a Scene2. Every read variant takes an int and then a
 * null-terminated string. Every write variant hands both to BitWriter.writeString, with one fixed
 * multiplier applied on read and another on write.
 */
package unnamed;

public class StringIntEntry extends Streamable {
    int value;
    String label;
    final Scene2 scene;
    static final int STEP_FIVE = 5;

    @Override
    void readFrom(final PacketBuffer2 buffer) {
        this.value = buffer.readInt((short) (-4581)) * -891341509;
        // The label ends at a terminator byte and must follow the int, the same order in which
        // writeString receives them.
        this.label = buffer.readNullString((byte) (-20));
    }

    @Override
    void writeWithFlag(final BitWriter bitWriter, final byte type) {
        try {
            // The last argument differs between the write variants, but value and label are passed
            // identically in each.
            BitWriter.writeString(bitWriter, this.value * 2102778867, this.label, 1950194387);
        } catch (final RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gb.ah(" + ')');
        }
    }

    @Override
    void writeTo(final BitWriter bitWriter) {
        BitWriter.writeString(bitWriter, this.value * 2102778867, this.label, 1760874234);
    }

    @Override
    void readExtended(final PacketBuffer2 buffer) {
        this.value = buffer.readInt((short) (-17026)) * -891341509;
        this.label = buffer.readNullString((byte) 75);
    }

    @Override
    void readCompact(final PacketBuffer2 buffer) {
        this.value = buffer.readInt((short) (-20187)) * -891341509;
        this.label = buffer.readNullString((byte) 72);
    }

    StringIntEntry(final Scene2 scene) {
        super();
        this.scene = scene;
    }

    @Override
    void writeCompact(final BitWriter bitWriter) {
        BitWriter.writeString(bitWriter, this.value * 2102778867, this.label, 1806581966);
    }

    @Override
    void readWithFlag(final PacketBuffer2 buffer, final int type) {
        try {
            this.value = buffer.readInt((short) (-27867)) * -891341509;
            this.label = buffer.readNullString((byte) (-13));
        } catch (final RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gb.ay(" + ')');
        }
    }

}
