package unnamed;

/**
 * The seven body parts (index read x-2028366493), and the equipment slot each one is drawn in
 * (slotIndices, built by PlayerAppearance on first use).
 */
public class SlotMap {
	static final SlotMap SLOT_A = new SlotMap(0);
	static final SlotMap SLOT_B = new SlotMap(1);
	static final SlotMap SLOT_C = new SlotMap(2);
	static final SlotMap SLOT_D = new SlotMap(3);
	static final SlotMap SLOT_E = new SlotMap(4);
	static final SlotMap SLOT_F = new SlotMap(5);
	static final SlotMap SLOT_G = new SlotMap(6);
	static int[] slotIndices;
	final int index;

	SlotMap(int index) {
		this.index = index * 93099083;
	}

	/** slotIndices, built first the way PlayerAppearance.writeAppearance builds it when no one has yet. */
	static int[] slotIndices() {
		if (null == slotIndices) {
			slotIndices = new int[7];
			slotIndices[-2028366493 * SLOT_A.index] = -1452858941 * Stage.EIGHT.code;
			slotIndices[-2028366493 * SLOT_B.index] = Stage.ELEVEN.code * -1452858941;
			slotIndices[-2028366493 * SLOT_C.index] = Stage.FOUR.code * -1452858941;
			slotIndices[SLOT_D.index * -2028366493] = -1452858941 * Stage.SIX.code;
			slotIndices[SLOT_E.index * -2028366493] = -1452858941 * Stage.NINE.code;
			slotIndices[-2028366493 * SLOT_F.index] = -1452858941 * Stage.SEVEN.code;
			slotIndices[SLOT_G.index * -2028366493] = Stage.TEN.code * -1452858941;
		}
		return slotIndices;
	}
}
