package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * Opens the containers that reference tables and groups travel in: a compression byte (0 none,
 * 2 gzip), the stored length, for compressed data the length once opened, then the data.
 */
public class Source {

	/**
	 * Returns the container's contents. A length that does not fit the container, or an unknown
	 * compression, throws.
	 */
	public static byte[] decompress(byte[] container, byte guard) {
		int compression = container[0] & 0xff;
		int length = Archive.readInt(container, 1);
		if (length < 0 || length > container.length - 5) {
			throw new RuntimeException();
		}
		if (0 == compression) {
			byte[] data = new byte[length];
			System.arraycopy(container, 5, data, 0, length);
			return data;
		}
		int size = Archive.readInt(container, 5);
		if (size < 0 || length > container.length - 9) {
			throw new RuntimeException();
		}
		if (2 != compression) {
			throw new RuntimeException(String.valueOf(compression));
		}
		byte[] data = new byte[size];
		try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(container, 9, length))) {
			int read = 0;
			while (read < size) {
				int n = in.read(data, read, size - read);
				if (n < 0) {
					throw new RuntimeException();
				}
				read += n;
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return data;
	}

	// client-script ops 5400-5599, as LazyValue.dispatchByRange hands them on. Nothing
	// in the client reads state that one of these ops alone would write, so each answers 2 and the
	// interpreter fails the script there (Quaternion.runScript).
	static int runOpcode(int op, ClientScript script, boolean primary, int guard) {
		return 2;
	}
}
