package unnamed;

/**
 * Title-screen audio: the cache of loaded music samples, and the volume applied after the
 * title screen's sound toggle.
 */
public class Sampler {
	static LruCache cache = new LruCache(64);

	static void clearCache(int guard) {
		LruCache.clear(cache);
	}

	/** Tells the host the music volume changed after the toggle. */
	static void updateVolume(byte guard) {
		GameContext.preferences.postMusicVolumeChanged(0);
	}

	// the value of an animation curve at a frame (Curve2.recompute fills its table with it)
	/**
	 * Before the first key and after the last the curve holds that key's value; once the keys
	 * are dropped, it holds the first or last sampled value. Between two keys it follows the
	 * Bezier span their handles make: the time cubic is solved for the span parameter, and the
	 * value cubic evaluated there.
	 */
	static float sample(Curve2 curve, int frame, int guard) {
		CurveKey[] keys = curve.entries;
		if (keys == null || keys.length == 0) {
			if (curve.values == null || curve.values.length == 0) {
				return 0.0F;
			}
			return frame < curve.getStartIndex(0) ? curve.values[0] : curve.values[curve.values.length - 1];
		}
		CurveKey first = keys[0];
		CurveKey last = keys[keys.length - 1];
		if (frame <= first.frame * 59770549) {
			return first.value;
		}
		if (frame >= last.frame * 59770549) {
			return last.value;
		}
		CurveKey from = first;
		while (from.next != null && from.next.frame * 59770549 <= frame) {
			from = from.next;
		}
		CurveKey to = from.next;
		float start = from.frame * 59770549;
		float end = to.frame * 59770549;
		MayaAnimation.configureCurve(curve, start, start + from.outTangentX, end - to.inTangentX, end, from.value, from.value + from.outTangentY, to.value - to.inTangentY, to.value, (byte) 0);
		float time = (frame - curve.spareValue1) / (curve.spareValue2 - curve.spareValue1);
		float s = time;
		if (!curve.flag) {
			float[] roots = new float[3];
			float[] cubic = {curve.spareValue6 - time, curve.spareValue5, curve.spareValue4, curve.spareValue3};
			if (MayaAnimation.solveCubicRoots(cubic, 3, 0.0F, true, 1.0F, true, roots) > 0) {
				s = roots[0];
			}
		}
		return ((curve.spareValue7 * s + curve.spareValue8) * s + curve.spareValue9) * s + curve.spareValue10;
	}
}
