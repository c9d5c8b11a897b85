package unnamed;

/**
 * A sound effect's shape over time: a waveform form, a start and end value (pitch in fixed-point
 * cents-like steps, or a level), and a polyline of segments, each a duration (of 65536ths of the
 * whole) and the peak it reaches (0..65535). step walks the polyline across a number of samples
 * and returns the current height, 15 bits of fraction dropped.
 */
public class Envelope {

	int segments = 2;
	int[] durations = new int[] { 0, 65535 };
	int[] peaks = new int[] { 0, 65535 };
	int start;
	int end;
	int form;
	/** Sample index at which the current segment ends. */
	int segmentEnd;
	int segment;
	int slope;
	/** Current height, with 15 bits of fraction. */
	int height;
	int position;

	Envelope() {
	}

	/**
	 * Reads the form byte, the start and end ints and then the segments.
	 */
	final void decode(PacketBuffer2 buffer) {
		this.form = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1);
		this.start = buffer.readInt((short) -19618);
		this.end = buffer.readInt((short) -19618);
		this.onRead(buffer);
	}

	/**
	 * Reads the segment count byte and each segment's duration and peak (unsigned shorts). The
	 * filter reads its envelope this way too.
	 */
	final void onRead(PacketBuffer2 buffer) {
		this.segments = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1);
		this.durations = new int[this.segments];
		this.peaks = new int[this.segments];
		for (int i = 0; i < this.segments; ++i) {
			this.durations[i] = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) -1);
			this.peaks[i] = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) -1);
		}
	}

	final void reset() {
		this.segmentEnd = 0;
		this.segment = 0;
		this.slope = 0;
		this.height = 0;
		this.position = 0;
	}

	/**
	 * Advances one sample of a sound that lasts length samples and returns the height before the
	 * step (0..65535).
	 */
	final int step(int length) {
		if (this.position >= this.segmentEnd) {
			this.height = this.peaks[this.segment++] << 15;
			if (this.segment >= this.segments) {
				this.segment = this.segments - 1;
			}
			this.segmentEnd = (int) ((double) this.durations[this.segment] / 65536.0D * (double) length);
			if (this.segmentEnd > this.position) {
				this.slope = ((this.peaks[this.segment] << 15) - this.height) / (this.segmentEnd - this.position);
			}
		}
		this.height += this.slope;
		++this.position;
		return this.height - this.slope >> 15;
	}
}
