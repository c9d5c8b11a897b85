package unnamed;

/**
 * Client-script ops 100-999 (runPrimary) and 1500-1599 (runSecondary), as LazyValue.dispatchByRange
 * hands them on. Each takes its arguments from the script stacks (ChatManager.intStack, sized by
 * ClientConfig.intStackSize) as Quaternion.runScript's own ops do, and answers 1 to go on or 2 for
 * an op it does not hold (the interpreter then fails the script).
 *
 * runPrimary holds the state the client reads that only a script can write:
 * 100 picks the component the other component ops work on (Bounds.primaryWidget when the op's flag
 * is set, ActionState.secondaryWidget otherwise, read by SortComparator.handleCommand,
 * UpdateOperation.runScriptCommand, ColorUtil2.executeScriptOp and the ops here): it pops a packed
 * component id (group << 16 | file); an id the interface store lacks leaves null;
 * 101 asks for the logout (ChatManager.logoutPending, which Quaternion.runScript turns into
 * ByteStore.sendLogout when the script ends).
 * runSecondary reads back what ComponentOpcodes.run sets and the drawing code (Renderer.render)
 * reads: 1500 x, 1501 y, 1502 width, 1503 height, 1504 hidden (1 or 0), 1505 the parent's id, as
 * MapRegion.executeIntOp reads them for its 2500 forms.
 */
public class CoreOpcodes
{
	static int runPrimary(int op, ClientScript script, boolean primary, byte guard)
	{
		if (op == 100)
		{
			int id = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
			Widget2 component = ClanChannelImpl.sharedState == null ? null : ClanChannelImpl.sharedState.getWidget(id, 1962524701);
			if (primary)
			{
				Bounds.primaryWidget = component;
			}
			else
			{
				ActionState.secondaryWidget = component;
			}
			return 1;
		}
		if (op == 101)
		{
			ChatManager.logoutPending = true;
			return 1;
		}
		return 2;
	}

	static int runSecondary(int op, ClientScript script, boolean primary, int guard)
	{
		Widget2 component = primary ? Bounds.primaryWidget : ActionState.secondaryWidget;
		int value;
		if (op == 1500)
		{
			value = component.x * -448464889;
		}
		else if (op == 1501)
		{
			value = component.y * 424966339;
		}
		else if (op == 1502)
		{
			value = component.width * 238570419;
		}
		else if (op == 1503)
		{
			value = component.height * -1528330031;
		}
		else if (op == 1504)
		{
			value = component.hidden ? 1 : 0;
		}
		else if (op == 1505)
		{
			value = component.parentId * 2112209473;
		}
		else
		{
			return 2;
		}
		ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = value;
		return 1;
	}
}
