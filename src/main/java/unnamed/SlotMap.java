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
}
