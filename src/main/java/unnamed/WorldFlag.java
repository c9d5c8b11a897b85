package unnamed;

/**
 * The world-type bits of a world's flags (WorldEntry.typeMask), by kind. The stand-in's world list
 * uses the same bits.
 */
public class WorldFlag {
	static final BitFlag MEMBERS = BitFlag.BIT_0;
	static final BitFlag PVP = BitFlag.BIT_1;
	static final BitFlag PVP_ARENA = BitFlag.BIT_2;
	static final BitFlag HIGH_RISK = BitFlag.BIT_3;
	static final BitFlag LAST_MAN_STANDING = BitFlag.BIT_4;
	static final BitFlag TOURNAMENT = BitFlag.BIT_5;
	static final BitFlag DEADMAN = BitFlag.BIT_6;
	static final BitFlag SEASONAL = BitFlag.BIT_7;
	static final BitFlag LEAGUE = BitFlag.BIT_8;
	static final BitFlag NO_SAVE_MODE = BitFlag.BIT_9;

	WorldFlag() {
	}
}
