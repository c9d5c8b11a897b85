package unnamed;

/**
 * Copies byte ranges.
 */
public class ByteArrays {

	/**
	 * Copies length bytes of src from srcOffset into dst at dstOffset; returns the count copied.
	 */
	static int copy(byte[] src, int srcOffset, byte[] dst, int dstOffset, int length) {
		System.arraycopy(src, srcOffset, dst, dstOffset, length);
		return length;
	}
}
