package unnamed;

/**
 * Client-script ops 1000-1099 and 2000-2099 (LazyValue.dispatchByRange): they set what
 * Renderer.render and Renderer.componentAt read of a component to place, size and show it. The
 * 1000 forms work on the component the op's flag picks (Bounds.primaryWidget or
 * ActionState.secondaryWidget, CoreOpcodes op 100); the 2000 forms pop a packed component id
 * first, as SortComparator.handleCommand's do. Values are popped from ChatManager.intStack, the
 * last pushed on top:
 * 1000 position (x, y), 1001 size (width, height), 1002 hidden (0 or 1). Any other op answers 2.
 */
public class ComponentOpcodes
{
	static int run(int op, ClientScript script, boolean primary, byte guard)
	{
		Widget2 component;
		if (op >= 2000)
		{
			op -= 1000;
			component = ClanChannelImpl.sharedState.getWidget(ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447], 1962524701);
		}
		else
		{
			component = primary ? Bounds.primaryWidget : ActionState.secondaryWidget;
		}
		if (op == 1000 || op == 1001)
		{
			ClientConfig.intStackSize -= 1664035278;
			int first = ChatManager.intStack[ClientConfig.intStackSize * 688799447];
			int second = ChatManager.intStack[1 + ClientConfig.intStackSize * 688799447];
			if (op == 1000)
			{
				component.x = first * 906818999;
				component.y = second * 1312552939;
			}
			else
			{
				component.width = first * 642341755;
				component.height = second * 2037764145;
			}
			return 1;
		}
		if (op == 1002)
		{
			component.hidden = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447] == 1;
			return 1;
		}
		return 2;
	}
}
