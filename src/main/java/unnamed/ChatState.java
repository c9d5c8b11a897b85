/*
 * Supplies three shared marker instances, NONE, ON and OFF, compared by identity as tri-state
 * values, and a helper that masks an int to 14 bits and scales it to float.
 */
package unnamed;

public class ChatState {

    ChatState() {

    }

    public static final ChatState NONE = new ChatState();

    public static final ChatState ON = new ChatState();

    public static final ChatState OFF = new ChatState();

    static SpriteImage sharedCache;

    public static float toFloatScale(int value, int mixer) {
        try {
            // Only the low 14 bits of value count, so the input is first reduced to 0..16383;
            // mixer is not used.
            return (float) (0.0003834951969714103 * (float) (value & 16383));
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sb.ay(" + ')');
        }
    }

}
