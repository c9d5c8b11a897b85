package unnamed;

import java.util.ArrayList;

/**
 * The reflection checks read from the server and not yet answered, oldest first.
 */
public class ScriptBindings {
	static final ArrayList<ReflectionCheck> pendingLoads = new ArrayList<>();

	ScriptBindings() {
	}
}
