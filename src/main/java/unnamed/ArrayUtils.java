/*
 * Resamples signed 8-bit audio through per-phase filter coefficients and computes an integer's bit
 * length. The constructor throws Error, so only the static methods are used.
 */
package unnamed;

public class ArrayUtils {
   static final int BUFFER_LENGTH = 64;
   static final int TABLE_SIZE = 320;

   ArrayUtils() throws Throwable {
      throw new Error();
   }

   /**
    * Each input sample adds its 14-tap coefficient row for the current phase into a 16.16
    * accumulator. Without a coefficient table the input array itself is returned; otherwise a new
    * array is returned.
    */
   public static byte[] resample(Resampler resampler, byte[] input) {
      if (resampler.coefficients != null) {
         // The 14 extra slots catch the taps that spread past the last output position.
         int length = (int)((long)(resampler.inputRate * 2125733325) * input.length / (resampler.outputRate * 801369339)) + 14;
         int[] buffer = new int[length];
         int bufPos = 0;
         int frac = 0;

         for(int i = 0; i < input.length; ++i) {
            byte sample = input[i];
            int[] c = resampler.coefficients[frac];

            for(int j = 0; j < 14; ++j) {
               buffer[j + bufPos] += c[j] * sample;
            }

            int advance = frac + resampler.inputRate * 2125733325;
            // With S = inputRate*2125733325 and D = outputRate*801369339, the position moves by
            // (frac+S)/D and frac keeps the remainder. For example, S=5 and D=3 starting from frac
            // 0 gives +1 with frac 2, then +2 with frac 1.
            bufPos += advance / (resampler.outputRate * 801369339);
            frac = advance - resampler.outputRate * 801369339 * (advance / (resampler.outputRate * 801369339));
         }

         input = new byte[length];

         // rounds the 16.16 fixed-point sums and clamps them to the byte range
         for(int i = 0; i < length; ++i) {
            // Adding 32768 before the shift rounds to nearest, so 98304 becomes 2.
            int sample = buffer[i] + 32768 >> 16;
            if (sample < -128) {
               input[i] = -128;
            } else if (sample > 127) {
               input[i] = 127;
            } else {
               input[i] = (byte)sample;
            }
         }
      }

      return input;
   }

   /**
    * Returns k's bit length by narrowing in steps of 16, 8, 4, 2 and 1: 5 gives 3, 256 gives 9, 0
    * gives 0, and any negative k gives 32. i must be below -606272323, or the first guard reached
    * throws IllegalStateException, which the catch wraps.
    */
   public static int floorLog2(int k, int i) {
      try {
         int result = 0;
         if (k >= 0) {
            if (i >= -606272323) {
               throw new IllegalStateException();
            }

            if (k >= 65536) {
               if (i >= -606272323) {
                  throw new IllegalStateException();
               }

               k >>>= 16;
               result += 16;
            }
         } else {
            k >>>= 16;
            result += 16;
         }

         if (k >= 256) {
            if (i >= -606272323) {
               throw new IllegalStateException();
            }

            k >>>= 8;
            result += 8;
         }

         if (k >= 16) {
            k >>>= 4;
            result += 4;
         }

         if (k >= 4) {
            if (i >= -606272323) {
               throw new IllegalStateException();
            }

            k >>>= 2;
            result += 2;
         }

         if (k >= 1) {
            k >>>= 1;
            ++result;
         }

         return k + result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "mv.ae(" + ')');
      }
   }
}
