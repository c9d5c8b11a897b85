package unnamed;

/**
 * The text component that has the keyboard (client.selection): a click on a type-12 component
 * selects it (RouteSegment.processInteraction).
 */
public class ComponentFocus {

	Widget2 component;

	void select(Widget2 component, byte guard) {
		this.component = component;
	}
}
