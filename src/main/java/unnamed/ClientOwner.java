package unnamed;

/**
 * What a RestThreadFactory makes threads for; its name begins each thread's name.
 */
public class ClientOwner {
	String name;
}
