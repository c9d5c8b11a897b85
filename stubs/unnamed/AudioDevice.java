// Stand-in for the machine's sound device where it has none (CI, headless runs): it takes the PCM
// bytes the client's player would send to the audio line, keeps count of them and keeps the last
// block, so a run can show that sound was produced.
package unnamed;

public final class AudioDevice
{
	/** Bytes taken since the start. */
	public static long written;
	/** The last block taken. */
	public static byte[] lastBlock = new byte[0];

	private AudioDevice()
	{
	}

	public static synchronized void write(byte[] data, int offset, int length)
	{
		written += length;
		lastBlock = java.util.Arrays.copyOfRange(data, offset, offset + length);
	}
}
