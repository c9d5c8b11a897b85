package unnamed;

/**
 * Converts 8-bit samples from one rate to another: each input sample is spread over 14 output
 * slots by the coefficient row of its fractional phase (ArrayUtils.resample). Rates and positions
 * given in input samples are scaled to output samples alike. Without coefficients the rates are
 * equal and nothing changes.
 */
public class Resampler {

	int inputRate;
	int outputRate;
	int[][] coefficients;

	byte[] processBytes(byte[] samples, byte guard) {
		return ArrayUtils.resample(this, samples);
	}

	/**
	 * Scales a sample rate to the output rate.
	 */
	int processInt(int rate, int guard) {
		if (this.coefficients != null) {
			rate = (int) ((long) rate * (long) (this.outputRate * 801369339) / (long) (this.inputRate * 2125733325));
		}
		return rate;
	}

	/**
	 * Scales a sample position to the output rate.
	 */
	int processIndex(int position, int guard) {
		if (this.coefficients != null) {
			position = (int) ((long) position * (long) (this.outputRate * 801369339) / (long) (this.inputRate * 2125733325));
		}
		return position;
	}
}
