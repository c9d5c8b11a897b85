// Stand-in for the machine's sound device where it has none (CI, headless runs): it takes the PCM
// bytes the client's players would send to the audio line and keeps count of them, so a run can
// show that sound was produced. Each line (0 the sound effects' player, 1 the
// music's) is summed up once per 22050 samples (a second of 22050 Hz mono 16-bit PCM) that held
// sound: printed with its peak and its zero crossings (twice the pitch of a plain tone).
package unnamed;

public final class AudioDevice
{
	/** Bytes taken since the start. */
	public static long written;
	/** Per line: samples, peak, zero crossings of the second being summed, the last sample, seconds. */
	static final int[][] seconds = new int[2][5];

	private AudioDevice()
	{
	}

	public static synchronized void write(int line, byte[] data, int offset, int length)
	{
		written += length;
		int[] sum = seconds[line];
		for (int i = offset; i + 1 < offset + length; i += 2)
		{
			int sample = (short) (data[i] & 255 | data[i + 1] << 8);
			sum[1] = Math.max(sum[1], Math.abs(sample));
			if (sample != 0)
			{
				if (sum[3] != 0 && sample > 0 != sum[3] > 0)
				{
					sum[2]++;
				}
				sum[3] = sample;
			}
			if (++sum[0] == 22050)
			{
				if (sum[1] > 0)
				{
					System.out.println("audio line " + line + " second " + sum[4] + ": peak " + sum[1] + ", " + sum[2] + " zero crossings");
				}
				sum[0] = sum[1] = sum[2] = 0;
				sum[4]++;
			}
		}
	}
}
