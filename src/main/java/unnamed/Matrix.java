package unnamed;

/**
 * A row of int values with an index and a slot.
 */
public class Matrix {

	/** Read times 298514173. */
	int index;
	/** Read times -2011681545. */
	int slot;
	int[] values;

	int getSlot() {
		return this.slot * -2011681545;
	}

	// client-script ops 1300-1399 and 2300-2399 (LazyValue.dispatchByRange): the script
	// slots and names of a component the client reads and nothing else writes. 1300 the script
	// op 1927/2927 starts (Widget2.scriptArgs, UpdateOperation.runScriptCommand), 1301 the one a
	// spell-target click runs before IF_BUTTONT (targetArgs, ColorUtil2.handleMenuAction 58), 1302
	// the one a spell-target selection on it runs (eventArgs, WorldMapElement.selectTile), 1303 its
	// load listener (listenerArgs, AreaComparator.finishLoad), each popped as
	// SortComparator.handleCommand pops a listener (script id, its arguments, then the signature
	// string: 's' a string, anything else an int; id -1 clears it); 1304 the verb its targeting
	// shows (spellActionName, ColorUtil2.getSpellActionName), 1305 the name the spell shows in place
	// of its own (customName, hasCustomName), each a string. The 1300 forms work on the component the
	// op's flag picks, the 2300 forms pop its id first. Any other op answers 2.
	static int runOpcode(int op, ClientScript script, boolean primary, int guard) {
		Widget2 component;
		if (op >= 2000) {
			op -= 1000;
			component = ClanChannelImpl.sharedState.getWidget(ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447], 1962524701);
		} else {
			component = primary ? Bounds.primaryWidget : ActionState.secondaryWidget;
		}
		if (op == 1304 || op == 1305) {
			String text = ChatManager.stringStack[(ObjectCache.sequence -= -594909621) * -899894429];
			if (op == 1304) {
				component.spellActionName = text;
			} else {
				component.customName = text;
				component.hasCustomName = true;
			}
			return 1;
		}
		if (op < 1300 || op > 1303) {
			return 2;
		}
		String signature = ChatManager.stringStack[(ObjectCache.sequence -= -594909621) * -899894429];
		Object[] args = new Object[signature.length() + 1];
		for (int n = args.length - 1; n >= 1; n--) {
			if (signature.charAt(n - 1) == 's') {
				args[n] = ChatManager.stringStack[(ObjectCache.sequence -= -594909621) * -899894429];
			} else {
				args[n] = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
			}
		}
		int scriptId = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
		args[0] = scriptId;
		if (scriptId == -1) {
			args = null;
		}
		if (op == 1300) {
			component.scriptArgs = args;
		} else if (op == 1301) {
			component.targetArgs = args;
		} else if (op == 1302) {
			component.eventArgs = args;
		} else {
			component.listenerArgs = args;
		}
		return 1;
	}
}
