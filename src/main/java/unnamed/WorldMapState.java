package unnamed;

/**
 * The bones of a skeleton (ModelDefinition's trailing block): a pose count byte, then for each
 * bone its parent's index (255 for none) and its pose transforms (Mesh2).
 */
public class WorldMapState {
	final Mesh2[] entries;
	final int[] parents;

	WorldMapState(PacketBuffer2 buffer, int count) {
		int poseCount = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1);
		this.entries = new Mesh2[count];
		this.parents = new int[count];
		for (int i = 0; i < count; ++i) {
			int parent = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1);
			this.parents[i] = parent == 255 ? -1 : parent;
			this.entries[i] = new Mesh2(poseCount, buffer, false);
		}
		this.init();
	}

	/** Links each bone to its parent. */
	void init() {
		for (int i = 0; i < this.entries.length; ++i) {
			int parent = this.parents[i];
			this.entries[i].parent = parent >= 0 && parent < this.entries.length ? this.entries[parent] : null;
		}
	}

	int getSubCount(int guard) {
		return this.entries.length;
	}

	// the minimap's marked tiles this frame (ChainedComparator.drawMinimapMarkers)
	static MarkerSet markers = new MarkerSet();
}
