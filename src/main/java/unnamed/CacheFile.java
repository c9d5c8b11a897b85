package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A file on disk that may not grow past maxSize: a write that would pass it throws EOFException.
 * A file found longer than maxSize on opening is deleted first.
 */
public final class CacheFile {
	RandomAccessFile file;
	final long maxSize;
	long position;

	public CacheFile(File path, String mode, long maxSize) throws IOException {
		if (-1L == maxSize) {
			maxSize = Long.MAX_VALUE;
		}
		if (path.length() > maxSize) {
			path.delete();
		}
		this.file = new RandomAccessFile(path, mode);
		this.maxSize = maxSize;
		this.position = 0L;
	}

	public void seek(long position) throws IOException {
		this.file.seek(position);
		this.position = position;
	}

	public void write(byte[] data, int offset, int length, int guard) throws IOException {
		if (this.position + length > this.maxSize) {
			this.file.seek(this.maxSize);
			throw new EOFException();
		}
		this.file.write(data, offset, length);
		this.position += length;
	}

	public void write(byte[] data, int offset, int length) throws IOException {
		this.write(data, offset, length, 0);
	}

	/**
	 * Reads up to length bytes; returns the count read, or -1 at the end of the file.
	 */
	public int read(byte[] data, int offset, int length, int guard) throws IOException {
		int read = this.file.read(data, offset, length);
		if (read > 0) {
			this.position += read;
		}
		return read;
	}

	public int read(byte[] data, int offset, int length) throws IOException {
		return this.read(data, offset, length, 0);
	}

	public long length(int guard) throws IOException {
		return this.file.length();
	}

	public long length() throws IOException {
		return this.file.length();
	}

	public void close(byte guard) throws IOException {
		if (null != this.file) {
			this.file.close();
			this.file = null;
		}
	}

	/**
	 * Closes the file; with sync, what was written is forced to the disk first.
	 */
	public static void close(CacheFile file, boolean sync, int guard) throws IOException {
		if (null != file.file) {
			if (sync) {
				file.file.getFD().sync();
			}
			file.close((byte) 0);
		}
	}
}
