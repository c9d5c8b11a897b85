package unnamed;

/**
 * What a skeletal animation curve drives, by the type byte each curve starts with
 * (ChatMessage2.fromIndex). PRIMARY curves pose the bones and go to MayaAnimation.channelCurves;
 * the others go to altChannelCurves, and an EXTRA curve marks the animation as having them.
 * Each kind has one curve slot per KeyIndex.
 */
public class Phase implements Layoutable {
	static final Phase FIRST = new Phase(0);
	static final Phase SECOND = new Phase(1);
	static final Phase THIRD = new Phase(2);
	static final Phase FOURTH = new Phase(3);
	static final Phase FIFTH = new Phase(4);
	static final Phase SIXTH = new Phase(5);
	static final Phase PRIMARY = SECOND;
	static final Phase EXTRA = SIXTH;

	final int id;

	Phase(int id) {
		this.id = id;
	}

	int getSlotCount(int guard) {
		return KeyIndex.COUNT;
	}

	@Override
	public int getCount() {
		return this.id;
	}

	@Override
	public int computeValue(byte check) {
		return this.id;
	}

	// the archive handle UiController.shutdown releases
	static Archive archive;
}
