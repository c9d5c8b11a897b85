package unnamed;

/**
 * Told when a song stops playing (ActorRegistry.entries).
 */
interface Widget3 {

	void onSlotReleased(int group, int entry, byte guard);
}
