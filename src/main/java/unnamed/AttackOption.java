package unnamed;

/**
 * How a player's "Attack" option is placed in the menu (client.optionMode): always first, first
 * only when the player's level is higher than the local player's, first for allies (same team),
 * or left out.
 */
public final class AttackOption {

	static final AttackOption always = new AttackOption(0);
	static final AttackOption whenHigherLevel = new AttackOption(1);
	static final AttackOption whenAllied = new AttackOption(2);
	static final AttackOption hidden = new AttackOption(3);

	final int id;

	AttackOption(int id) {
		this.id = id;
	}

	// varp-driven choice (WidgetBase.applyConfigUpdates opcodes 18 and 22)
	static final AttackOption DEFAULT = whenHigherLevel;

	static AttackOption[] values(int guard) {
		return new AttackOption[] { always, whenHigherLevel, whenAllied, hidden };
	}

	/** The option whose id is id, or null. */
	static AttackOption forId(AttackOption[] values, int id, int guard) {
		for (AttackOption option : values) {
			if (option.id == id) {
				return option;
			}
		}
		return null;
	}
}
