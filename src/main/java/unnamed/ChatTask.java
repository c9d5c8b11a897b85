package unnamed;

/**
 * The audio source of kind 0, which the audio stream opens.
 */
public class ChatTask extends Source {
}
