package unnamed;

import java.io.EOFException;
import java.io.IOException;

/**
 * The cache's view of a CacheFile: a position and whole reads (a read that runs past the end of the
 * file throws EOFException). DataStore locks on it around each entry it reads or writes.
 */
public final class CacheWrapper {
	CacheFile file;
	long position;

	public CacheWrapper(CacheFile file) {
		this.file = file;
	}

	public void seek(long position) throws IOException {
		if (position < 0L) {
			throw new IOException();
		}
		this.position = position;
	}

	public void moveTo(long position) throws IOException {
		this.seek(position);
	}

	public void position(long position) throws IOException {
		this.seek(position);
	}

	public long length(byte guard) throws IOException {
		return this.file.length();
	}

	public long size() throws IOException {
		return this.file.length();
	}

	/**
	 * Reads exactly length bytes at the position and moves past them.
	 */
	public void read(byte[] data, int offset, int length, int guard) throws IOException {
		this.file.seek(this.position);
		while (length > 0) {
			int read = this.file.read(data, offset, length);
			if (read < 0) {
				throw new EOFException();
			}
			this.position += read;
			offset += read;
			length -= read;
		}
	}

	public void readFully(byte[] data, int offset, int length) throws IOException {
		this.read(data, offset, length, 0);
	}

	public void write(byte[] data, int offset, int length, byte guard) throws IOException {
		this.file.seek(this.position);
		this.file.write(data, offset, length);
		this.position += length;
	}

	public void writeFully(byte[] data, int offset, int length) throws IOException {
		this.write(data, offset, length, (byte) 0);
	}
}
