package unnamed;

/**
 * The part of a frame that has passed since the last whole one; skeletal curves are sampled at
 * the whole frame plus this.
 */
public class AnimationClock {
	static float frameOffset;
}
