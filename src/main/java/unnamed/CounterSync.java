/*
 * Carries one integer counter for a Scene2 as a Streamable. Every read override replaces counter
 * with a compressed int from the PacketBuffer2 multiplied by 477738583. Every encode override
 * writes counter multiplied by -722365081 as one BitWriter value, so the read and write sides must
 * agree on that single field. The checked variants rethrow any runtime failure through
 * ErrorWrapper with a fixed tag.
 */
package unnamed;

public class CounterSync extends Streamable {

    int counter;
    static Rect sceneState;

    static LoadedEntry[] sceneSlots;
    public static final int MAX_LEVEL = 74;
    public static final int BLOCK_SIZE = 16;
    final Scene2 scene2;
    static int instanceCount;
    // the pick ray's middle height, stored times -1768886263 (ItemAction.updateCamera)
    static int midZ;

    static final int FLAG_LIMIT = 3;

    @Override
    void readHeader(PacketBuffer2 buffer) {
        this.counter = PacketBuffer2.readCompressedInt(buffer, (byte) 71) * 477738583;
    }

    @Override
    void readChecked(PacketBuffer2 buffer, int arg) {
        try {
            this.counter = PacketBuffer2.readCompressedInt(buffer, (byte) 23) * 477738583;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("gm.ay(").append(')').toString());
        }
    }

    @Override
    void encodeBody(BitWriter bitWriter1) {
        bitWriter1.writeValue(-722365081 * this.counter, -570731008);
    }

    @Override
    void readBody(PacketBuffer2 buffer) {
        this.counter = PacketBuffer2.readCompressedInt(buffer, (byte) 54) * 477738583;
    }

    @Override
    void readPrefix(PacketBuffer2 buffer) {
        this.counter = PacketBuffer2.readCompressedInt(buffer, (byte) 107) * 477738583;
    }

    CounterSync(Scene2 scene2) {
        super();
        // Starts at a fixed non-zero stored value, so encoding before any read still writes a
        // defined number.
        this.counter = -477738583;
        this.scene2 = scene2;
    }

    @Override
    void encodeHeader(BitWriter bitWriter1) {
        bitWriter1.writeValue(-722365081 * this.counter, -1085426964);
    }

    @Override
    void encodeChecked(BitWriter bitWriter1, byte flags) {
        try {
            bitWriter1.writeValue(-722365081 * this.counter, -635673545);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("gm.ah(").append(')').toString());
        }
    }
}
