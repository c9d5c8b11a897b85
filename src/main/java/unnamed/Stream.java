/*
 * Holds four int fields, seed, width, depth and height, that are read from a PacketBuffer2 as an
 * unsigned short, an int and two unsigned bytes, in that order. Each value is stored after being
 * multiplied by a fixed factor. The write overrides multiply each field by another factor and pass
 * all four to BitWriter.writeFields in the same order. Every read override has the same layout, so
 * any of them fills the fields the same way.
 */
package unnamed;

public class Stream extends Streamable {

    public static final int BUFFER_SIZE = 1024;

    /**
     * Keeps this starting value until one of the read overrides runs.
     */
    int seed = 119576675;
    int width;
   	int depth;
    int height;

    final Scene2 scene;

    /**
     * Only the scene is set here; the other fields keep their defaults until a read.
     */
    Stream(Scene2 scene) {
        this.scene = scene;
    }

    @Override
    void readCopy(PacketBuffer2 buffer) {
        // Reads the short first, then the int, then two bytes; the write overrides send the fields
        // in this same order.
        this.seed = (PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 28) * -119576675);
        this.width = buffer.readInt((short) -16287) * -259728377;
        this.depth = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -106) * -1571148079;
        this.height = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -108) * 1091278349;
    }

    @Override
    void readAlt(PacketBuffer2 buffer) {
        this.seed = (PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 10) * -119576675);
        this.width = buffer.readInt((short) -440) * -259728377;
        this.depth = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -96) * -1571148079;
        this.height = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -2) * 1091278349;
    }

    @Override
    void writeBase(BitWriter writer) {
        // The trailing byte argument is a constant passed through to writeFields.
        BitWriter.writeFields(writer, this.seed * -1977526603, this.width * 473158071, this.depth * 1330833969, height * 1943120069, (byte) 1);
    }

    @Override
    void writeWithFlag(BitWriter writer, byte flag) {
        try {
            BitWriter.writeFields(writer, this.seed * -1977526603, this.width * 473158071, this.depth * 1330833969, height * 1943120069, (byte) 1);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fa.ah(" + ')');
        }
    }

    @Override
    void writeCopy(BitWriter writer) {
        BitWriter.writeFields(writer, this.seed * -1977526603, this.width * 473158071, this.depth * 1330833969, this.height * 1943120069, (byte) 1);
    }

    @Override
    void readFlagged(PacketBuffer2 buffer, int flag) {
        try {
            this.seed = (PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 2) * -119576675);
            this.width = buffer.readInt((short) -13069) * -259728377;
            this.depth = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -118) * -1571148079;
            this.height = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -106) * 1091278349;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fa.ay(" + ')');
        }
    }

    @Override
    void readBase(PacketBuffer2 buffer) {
        this.seed = (PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 64) * -119576675);
        this.width = buffer.readInt((short) -9061) * -259728377;
        this.depth = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -5) * -1571148079;
        this.height = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -24) * 1091278349;
    }
}
