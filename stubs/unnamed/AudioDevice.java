// Stand-in for the machine's sound device where it has none (CI, headless runs): it takes the PCM
// bytes the client's player would send to the audio line, keeps count of them and keeps the last
// block, so a run can show that sound was produced; each stretch of sound between silences is
// printed once it ends, with its length and its peak (16-bit little-endian samples).
package unnamed;

public final class AudioDevice
{
	/** Bytes taken since the start. */
	public static long written;
	/** The last block taken. */
	public static byte[] lastBlock = new byte[0];
	/** Bytes and peak of the stretch of sound under way (0 bytes: silence). */
	static long soundBytes;
	static int soundPeak;

	private AudioDevice()
	{
	}

	public static synchronized void write(byte[] data, int offset, int length)
	{
		written += length;
		lastBlock = java.util.Arrays.copyOfRange(data, offset, offset + length);
		int peak = 0;
		for (int i = offset; i + 1 < offset + length; i += 2)
		{
			peak = Math.max(peak, Math.abs((short) (data[i] & 0xff | data[i + 1] << 8)));
		}
		if (peak > 0)
		{
			soundBytes += length;
			soundPeak = Math.max(soundPeak, peak);
		}
		else if (soundBytes > 0)
		{
			System.out.println("audio device: " + soundBytes + " bytes of sound, peak " + soundPeak);
			soundBytes = 0;
			soundPeak = 0;
		}
	}
}
