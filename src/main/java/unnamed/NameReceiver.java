package unnamed;

/**
 * Told of the names an ignore-list update links (DescriptorReader's name-link records).
 */
public interface NameReceiver {
	void handleName(String name, boolean added, byte guard);
}
