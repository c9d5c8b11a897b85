package unnamed;

/**
 * The world list's location flags ("sl_flags"), loaded on first draw.
 */
public class Flags {
	static LoadedEntry[] sharedSlots;
}
