package unnamed;

/**
 * Holder of the client's varcs (the client-side variables scripts read and write).
 */
public class GlobalVars {

	static VarcStore varcs;

	GlobalVars() {
	}
}
