package unnamed;

/**
 * The frame map a group of animation frames is built against: one transform type per index
 * (faceColors) and, per index, the vertex labels it moves. Layout: a count byte, count type bytes,
 * count label-count bytes, then the labels of each index in turn.
 */
public class FrameDefinitions {
	final int id;
	int[] faceColors;
	int[][] labels;

	FrameDefinitions(int id, byte[] data) {
		this.id = id;
		PacketBuffer2 buffer = new PacketBuffer2(data);
		int count = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1);
		this.faceColors = new int[count];
		this.labels = new int[count][];
		for (int i = 0; i < count; ++i) {
			this.faceColors[i] = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1);
		}
		for (int i = 0; i < count; ++i) {
			this.labels[i] = new int[PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1)];
		}
		for (int i = 0; i < count; ++i) {
			for (int j = 0; j < this.labels[i].length; ++j) {
				this.labels[i][j] = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1);
			}
		}
	}
}
