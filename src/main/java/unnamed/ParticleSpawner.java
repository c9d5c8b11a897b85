package unnamed;

/**
 * Particle effects a zone update starts on a tile. The first commit holds no particle system, so
 * the effect is not shown.
 */
public class ParticleSpawner {

	static void spawn(int level, int x, int y, int sourceId, int particleId, int endOffset, int color, int startOffset, int speed, int duration, byte guard) {
	}
}
