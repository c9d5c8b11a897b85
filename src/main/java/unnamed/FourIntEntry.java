/*
 * Holds a rectangle of left, top, width and height tied to a Scene2 and moves it between a
 * PacketBuffer2 and a BitWriter. Every read variant consumes the same layout: two ints for left
 * and top, then one unsigned byte each for width and height. Every write variant hands the four
 * values to writeRect in that same order. Each field holds the read value times a fixed multiplier
 * and is multiplied by a second fixed multiplier on the way out, and every method uses the same
 * pair for a given field.
 */
package unnamed;

public class FourIntEntry extends Streamable {
    int top;
    int left;
    int height;
    int width;
    final Scene2 scene;
    static final int MODE_SEVEN = 7;
    static final int MODE_ZERO = 0;

    public static final int MODE_FOUR = 4;
    static LoadedEntry[] tagArray;

    @Override
    void writeTo(final BitWriter bitWriter) {
        // Arguments go left, top, width, height, even though the fields are declared top first;
        // the other two write variants make this exact call.
        bitWriter.writeRect(this.left * -1315825767, this.top * -321006807, this.width * -1080477081, this.height * 131804473, (byte) 17);
    }

    @Override
    void writeCompact(final BitWriter bitWriter) {
        bitWriter.writeRect(this.left * -1315825767, this.top * -321006807, this.width * -1080477081, this.height * 131804473, (byte) 17);
    }

    @Override
    void writeWithFlag(final BitWriter bitWriter, final byte type) {
        try {
            bitWriter.writeRect(this.left * -1315825767, this.top * -321006807, this.width * -1080477081, this.height * 131804473, (byte) 17);
        } catch (final RuntimeException ex) {
            // A failure from the writer is rethrown wrapped with a method tag, whereas writeTo and
            // writeCompact let it pass unwrapped.
            throw ErrorWrapper.wrap(ex, "fy.ah(" + ')');
        }
    }

    @Override
    void readFrom(final PacketBuffer2 buffer) {
        this.left = buffer.readInt((short) -20390) * 940919977;
        this.top = buffer.readInt((short) -26792) * -767002343;
        // Width and height each come from a single unsigned byte, so before scaling they span only
        // 0 to 255.
        this.width = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) (-114)) * -1367391913;
        this.height = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) (-16)) * 2118103305;
    }

    @Override
    void readCompact(final PacketBuffer2 buffer) {
        this.left = buffer.readInt((short) -17288) * 940919977;
        this.top = buffer.readInt((short) -16919) * -767002343;
        this.width = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) (-107)) * -1367391913;
        this.height = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) (-40)) * 2118103305;
    }

    @Override
    void readWithFlag(final PacketBuffer2 buffer, final int type) {
        try {
            this.left = buffer.readInt((short) (-24714)) * 940919977;
            this.top = buffer.readInt((short) (-24843)) * -767002343;
            this.width = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) (-19)) * -1367391913;
            this.height = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) (-88)) * 2118103305;
        } catch (final RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "fy.ay(" + ')');
        }
    }

    FourIntEntry(final Scene2 scene) {
        super();
        this.scene = scene;
    }

    @Override
    void readExtended(final PacketBuffer2 buffer) {
        this.left = buffer.readInt((short) (-32434)) * 940919977;
        this.top = buffer.readInt((short) (-10573)) * -767002343;
        this.width = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) (-40)) * -1367391913;
        this.height = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) (-82)) * 2118103305;
    }


}
