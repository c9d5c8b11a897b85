package unnamed;

/**
 * One group of animation frames: each file of the frames archive's group is a frame (FrameData)
 * whose first two bytes name its frame map (ModelDefinition) in the skeleton archive. A sequence
 * frame id is group << 16 | file. Groups read are kept in FrameManager.frameCache, which the
 * shutdown empties.
 */
public class Layer {
	static Archive frameArchive;
	static Archive skeletonArchive;
	static final LruCache skeletons = new LruCache(100);

	final FrameData[] frames;

	Layer(FrameData[] frames) {
		this.frames = frames;
	}

	/**
	 * The frames of a group, or null while the group or a frame map it needs is not held.
	 */
	static Layer get(int group, int guard) {
		Layer layer = (Layer) LruCache.get(FrameManager.frameCache, group);
		if (layer != null) {
			return layer;
		}
		if (frameArchive == null || skeletonArchive == null) {
			return null;
		}
		int[] files = frameArchive.getFileIds(group, 0);
		if (files == null) {
			return null;
		}
		int size = 0;
		for (int file : files) {
			size = Math.max(size, file + 1);
		}
		FrameData[] frames = new FrameData[size];
		for (int file : files) {
			byte[] data = frameArchive.getFile(group, file, (byte) 0);
			if (data == null) {
				return null;
			}
			int skeletonId = (data[0] & 0xff) << 8 | data[1] & 0xff;
			ModelDefinition skeleton = (ModelDefinition) LruCache.get(skeletons, skeletonId);
			if (skeleton == null) {
				byte[] base = skeletonArchive.getFile(skeletonId, 0, (byte) 0);
				if (base == null) {
					return null;
				}
				skeleton = new ModelDefinition(skeletonId, base);
				LruCache.put(skeletons, skeleton, skeletonId);
			}
			frames[file] = new FrameData(data, skeleton);
		}
		layer = new Layer(frames);
		LruCache.put(FrameManager.frameCache, layer, group);
		return layer;
	}

	/**
	 * Whether the frame changes transparency (a frame-map entry of type 5), which the model copy
	 * for animating must then not share.
	 */
	static boolean transformsFrame(Layer layer, int frame, byte guard) {
		return layer.frames[frame] != null && layer.frames[frame].hasSpecialFrame;
	}
}
