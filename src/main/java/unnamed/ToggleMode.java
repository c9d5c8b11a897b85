/*
 * Defines two shared instances, FIRST then SECOND; each of the three array methods builds a fresh
 * array of both, so callers may change it freely.
 */
package unnamed;

public class ToggleMode {

	public static final ToggleMode FIRST = new ToggleMode();

	public static final ToggleMode SECOND = new ToggleMode();

	public static String getLabel(Entity entity) {
		return entity.label;
	}

	public static ToggleMode[] values() {
		return (new ToggleMode[] { FIRST, SECOND });
	}

	ToggleMode() {
	}

	public static ToggleMode[] valuesCopy() {
		return (new ToggleMode[] { FIRST, SECOND });
	}

	public static ToggleMode[] valuesAlt() {
		return (new ToggleMode[] { FIRST, SECOND });
	}
}
