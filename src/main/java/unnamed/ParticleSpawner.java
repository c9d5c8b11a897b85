package unnamed;

/**
 * A particle effect a zone update starts on a tile: particle particleId sent from sourceId in
 * colour, its offsets at the start and the end, its speed and how many cycles it lasts. The view's
 * scene holds it (ClientCache.particles) until its end cycle.
 */
public class ParticleSpawner {
	final int level;
	final int x;
	final int y;
	final int sourceId;
	final int particleId;
	final int endOffset;
	final int color;
	final int startOffset;
	final int speed;
	final int endCycle;

	ParticleSpawner(int level, int x, int y, int sourceId, int particleId, int endOffset, int color, int startOffset, int speed, int endCycle) {
		this.level = level;
		this.x = x;
		this.y = y;
		this.sourceId = sourceId;
		this.particleId = particleId;
		this.endOffset = endOffset;
		this.color = color;
		this.startOffset = startOffset;
		this.speed = speed;
		this.endCycle = endCycle;
	}

	static void spawn(int level, int x, int y, int sourceId, int particleId, int endOffset, int color, int startOffset, int speed, int duration, byte guard) {
		SceneState.worldView.scene.particles.add(new ParticleSpawner(level, x, y, sourceId, particleId, endOffset, color, startOffset, speed, client.cycle * -449024203 + duration));
	}

	/** Drops the effects of the scene whose end cycle has come. */
	static void expire(ClientCache scene, int cycle) {
		scene.particles.removeIf(effect -> effect.endCycle <= cycle);
	}
}
