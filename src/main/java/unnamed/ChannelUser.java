package unnamed;

/**
 * Who holds a Channel.
 */
public class ChannelUser {
}
