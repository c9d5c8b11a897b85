package unnamed;

import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * The chat box's lines: one ChatLineList per message type (what the host's getChatLineMap
 * returns), every line by its id, and every line in the order it was last written.
 */
public class DefinitionLoader {

	static final HashMap chatLineLists = new HashMap();
	static final EntryTable messagesById = new EntryTable(1024);
	static final LinkedHashSet messageQueue = new LinkedHashSet();

	DefinitionLoader() {
	}
}
