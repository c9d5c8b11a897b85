package unnamed;

import java.util.Collection;

/**
 * Keeps a chat line at the end of DefinitionLoader.messageQueue: a recycled line moves there
 * instead of standing twice.
 */
public class ChatList {

	static void append(Collection queue, Object line) {
		queue.remove(line);
		queue.add(line);
	}

	ChatList() {
	}
}
