/*
 * Collects static helpers used across the program. These are fixed-point sine and cosine tables
 * with a matching atan2 conversion, a chat id accessor, a handler that sends a packet for a clan
 * member entry, and wrap, which catch blocks use to turn a runtime exception into one
 * WrappedException carrying context text. The class can't be instantiated, because its constructor
 * always throws.
 */
package unnamed;

public class ErrorWrapper {

    static final int TABLE_SIZE = 16384;
    static final int TABLE_MASK = 16383;
    static final int ANGLE_STEPS = 16384;

    static final int[] COS_TABLE = new int[TABLE_SIZE];
    static final int[] SIN_TABLE = new int[TABLE_SIZE];

    // sine and cosine tables scaled by 16384, one full turn in 16384 steps
    static {
        double step = 0.0003834951969714103D;
        int i;
        for (i = 0; i < TABLE_SIZE; ++i) {
            // Values run from -16384 to 16384, and the cast truncates toward zero.
            SIN_TABLE[i] = (int) (16384D * Math.sin(step * i));
            COS_TABLE[i] = (int) (16384D * Math.cos(step * i));
        }
    }

    public static int angleFromAtan(int y, int x) {
        // Scales the radian result of atan2 by a fixed factor and rounds it. The 0x3fff mask then
        // wraps negative angles into 0..16383, the index range of the tables. angleOf, angleOfB
        // and angleOfC compute the same thing.
        return (int) Math.round(Math.atan2(y, x) * 2607.5945876176133D) & 0x3fff;
    }

    public static float toRadians(int i) {
        double angle = 0.0003834951969714103D;
        // Masks first, so any int maps to one of the 16384 steps before it is scaled to radians.
        return (float) (angle * (float) (i & TABLE_MASK));
    }

    ErrorWrapper() throws Throwable {
        throw new Error();
    }

    public static int sinFromTable(int angle) {
        // The mask makes any int a valid index, including negatives: -1 & 16383 = 16383.
        return SIN_TABLE[angle & TABLE_MASK];
    }

    public static int angleOf(int y, int x) {
        return (int) Math.round(Math.atan2(y, x) * 2607.5945876176133D) & 0x3fff;
    }

    public static int angleOfB(int y, int x) {
        return (int) Math.round(Math.atan2(y, x) * 2607.5945876176133D) & 0x3fff;
    }

    public static int angleOfC(int y, int x) {
        return (int) Math.round(Math.atan2(y, x) * 2607.5945876176133D) & 0x3fff;
    }

    public static int getChatId(final ChatMessage3 chatEntry) {
        return 1590574509 * chatEntry.position;
    }

    public static int sinLookup(int angle) {
        return SIN_TABLE[angle & TABLE_MASK];
    }

    public static int cosLookup(int angle) {
        return COS_TABLE[angle & TABLE_MASK];
    }

    public static int cosLookupB(int angle) {
        return COS_TABLE[angle & TABLE_MASK];
    }

    static final void handleWidgetClick(int type, int index, int group) {
        try {
        // An empty channel slot or a negative index sends nothing. When index is non-negative,
        // group must be above -899451948 or IllegalStateException is thrown.
        if(null == client.clanChannels[type]) {
            return;
        }

        if(index >= 0) {
            if (group <= -899451948)
                throw new IllegalStateException();
            else if(index < client.clanChannels[type].getMemberCountAt(234984052)) {
                ClanMember widget = (ClanMember)client.clanChannels[type].members.get(index);
                // A member whose rank is not -1 gets no packet.
                if(-1 != widget.rank) {
                    if (group <= -899451948)
                        throw new IllegalStateException();
                    else return;
                }

                PooledBuffer packet = PooledBuffer.create(PacketType.entryAction, client.connection.cipher, (byte) 18);
                // The size byte counts one byte for type, two for index and the encoded length of
                // the label, so it must change with the fields written below.
                packet.buffer.putByte(3 + PacketBuffer2.cStringLength(Label.textOf(widget.label, -393438538)), (short)-11835);
                packet.buffer.putByte(type, (short)-14603);
                packet.buffer.putShort(index, 1680087208);
                packet.buffer.putCStringSafe(Label.textOf(widget.label, -1256908114), (byte) -77);
                PacketSender.send(client.connection, packet, 1202690329);
                return;
            }

            if (group <= -899451948) throw new IllegalStateException();
        }

        } catch (RuntimeException ex) {
            throw wrap(ex, "td.nj(" + ')');
        }

    }

    public static WrappedException wrap(Throwable wrapped, String message) {
        WrappedException e;
        // An exception that is already a WrappedException is reused, so nested catch blocks add
        // text to one wrapper instead of nesting wrappers.
        if (wrapped instanceof WrappedException) {
            e = (WrappedException)wrapped;
        } else {
            e = new WrappedException(wrapped, "");
        }

        // A message ending in "()" leaves the text unchanged. Other messages are appended after a
        // space separator, so "a" followed by "b" gives "a b".
        if (!message.endsWith("()")) {
            if (e.message.length() != 0) {
                e.message = e.message + " ";
            }

            e.message = e.message + message;
        }

        return e;
    }


}
